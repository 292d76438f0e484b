/*
 * Binds the loading_error_view layout to a typed holder. inflate builds the tree and passes its
 * root to bind. bind must find error_img before it constructs the holder from the root and that
 * one image.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

public final class LoadingErrorViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView errorImg;

  private LoadingErrorViewBinding(LinearLayout rootView, ImageView errorImg) {
    this.rootView = rootView;
    this.errorImg = errorImg;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingErrorViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.error_img;
      // findViewById searches the root and all its descendants, so error_img may sit at any depth.
      // A null result jumps to the exception below.
      ImageView errorImg = (ImageView) rootView.findViewById(id);
      if (errorImg == null) {
        break missingId;
      }

      return new LoadingErrorViewBinding((LinearLayout) rootView, errorImg);
    }
    // error_img is the only lookup, so id is always error_img here and every failure message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
