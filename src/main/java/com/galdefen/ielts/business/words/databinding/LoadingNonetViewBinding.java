/*
 * Binds the loading_nonet_view layout. inflate builds the tree and hands its root to bind. bind
 * checks for the error image, the message text and the refresh text in that order, then returns a
 * holder with the root and the three views; a failed lookup stops the checks, so later views are
 * not searched.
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

public final class LoadingNonetViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView errorImg;

  public final TextView errorMsgTv;

  public final TextView refreshTv;

  private LoadingNonetViewBinding(LinearLayout rootView, ImageView errorImg, TextView errorMsgTv,
      TextView refreshTv) {
    this.rootView = rootView;
    this.errorImg = errorImg;
    this.errorMsgTv = errorMsgTv;
    this.refreshTv = refreshTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingNonetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingNonetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_nonet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingNonetViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id the exception reports. If both error_msg_tv and
      // refresh_tv are absent, only error_msg_tv is named.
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

      id = R.id.refresh_tv;
      TextView refreshTv = (TextView) rootView.findViewById(id);
      if (refreshTv == null) {
        break missingId;
      }

      // Every lookup has passed at this point, so no field of the holder is null. The cast needs
      // the layout's top element to be a LinearLayout.
      return new LoadingNonetViewBinding((LinearLayout) rootView, errorImg, errorMsgTv, refreshTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
