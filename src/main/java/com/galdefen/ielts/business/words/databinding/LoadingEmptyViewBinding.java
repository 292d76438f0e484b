/*
 * Wraps the loading_empty_view layout in typed references. inflate builds the view tree and hands
 * its root to bind. bind finds the error image, the message, load and refresh texts, and the
 * load_btn subtree, then stores them in final fields that stay tied to that one tree.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

public final class LoadingEmptyViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView errorImg;

  public final TextView errorMsgTv;

  public final TextView load;

  public final TextLoadButtonBinding loadBtn;

  public final TextView refreshTv;

  private LoadingEmptyViewBinding(LinearLayout rootView, ImageView errorImg, TextView errorMsgTv,
      TextView load, TextLoadButtonBinding loadBtn, TextView refreshTv) {
    this.rootView = rootView;
    this.errorImg = errorImg;
    this.errorMsgTv = errorMsgTv;
    this.load = load;
    this.loadBtn = loadBtn;
    this.refreshTv = refreshTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent still shapes the root's layout
    // params, and addView below attaches it, so the layout's own root is what gets bound.
    View root = inflater.inflate(R.layout.loading_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingEmptyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.error_img;
      ImageView errorImg = (ImageView) rootView.findViewById(id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.error_msg_tv;
      TextView errorMsgTv = (TextView) rootView.findViewById(id);
      if (errorMsgTv == null) {
        break missingId;
      }

      id = R.id.load;
      TextView load = (TextView) rootView.findViewById(id);
      if (load == null) {
        break missingId;
      }

      id = R.id.load_btn;
      // load_btn is found like any child, but it is not stored directly as a view.
      View loadBtn = rootView.findViewById(id);
      if (loadBtn == null) {
        break missingId;
      }
      // The nested binding searches for its own children inside the load_btn subtree, and loadBtn
      // holds that binding rather than the raw view.
      TextLoadButtonBinding binding_loadBtn = TextLoadButtonBinding.bind(loadBtn);

      id = R.id.refresh_tv;
      TextView refreshTv = (TextView) rootView.findViewById(id);
      if (refreshTv == null) {
        break missingId;
      }

      return new LoadingEmptyViewBinding((LinearLayout) rootView, errorImg, errorMsgTv, load,
          binding_loadBtn, refreshTv);
    }
    // Reached only through a break. id still holds the last id assigned, so a missing refresh_tv
    // produces a message naming id/refresh_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
