/*
 * Binds the loading_view2 layout, whose root is a RelativeLayout containing a LoadingAnimationView
 * with id iv. bind finds that view, then stores the root twice, as rootView and as loadingRl, so
 * both fields point to the same object.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.todo.ielts.framework.views.LoadingAnimationView;
import com.galdefen.ielts.business.words.R;

public final class LoadingView2Binding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LoadingAnimationView iv;

  public final RelativeLayout loadingRl;

  private LoadingView2Binding(RelativeLayout rootView, LoadingAnimationView iv,
      RelativeLayout loadingRl) {
    this.rootView = rootView;
    this.iv = iv;
    this.loadingRl = loadingRl;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingView2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv;
      LoadingAnimationView iv = (LoadingAnimationView) rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // loadingRl is not looked up by id; it is the root itself. Changes made through loadingRl,
      // such as visibility, act on the whole inflated tree.
      RelativeLayout loadingRl = (RelativeLayout) rootView;

      return new LoadingView2Binding((RelativeLayout) rootView, iv, loadingRl);
    }
    // Only the iv lookup can break out of the block, so a failure message always names the iv id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
