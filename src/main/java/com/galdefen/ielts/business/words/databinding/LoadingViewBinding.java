/*
 * Holds typed references into the loading_view layout. inflate creates the tree, and bind checks
 * it for the iv LoadingAnimationView before returning. Fields and lookup match
 * LoadingView2Binding; the two differ only in the layout resource inflate reads.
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

public final class LoadingViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LoadingAnimationView iv;

  public final RelativeLayout loadingRl;

  private LoadingViewBinding(RelativeLayout rootView, LoadingAnimationView iv,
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
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent's layout params shape the root
    // without adding it. Adding happens only in the branch below.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv;
      LoadingAnimationView iv = (LoadingAnimationView) rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // Reuses the root as loadingRl. If the layout's top element is not a RelativeLayout, this
      // cast throws ClassCastException before the constructor is reached.
      RelativeLayout loadingRl = (RelativeLayout) rootView;

      return new LoadingViewBinding((RelativeLayout) rootView, iv, loadingRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
