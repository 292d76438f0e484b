/*
 * Holds typed references to the views of the popup_part_complete layout, so callers can reach its
 * close image and four SizedTextView entries without repeated lookups. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root straight to bind. bind resolves every child by id before the private constructor
 * runs, so an instance exists only when all five views were found. getRoot then hands back the
 * LinearLayout root to place on screen.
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

import com.lxj.androidktx.widget.SizedTextView;
import com.galdefen.ielts.business.words.R;

public final class PopupPartCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SizedTextView tvCircle;

  @NonNull
  public final SizedTextView tvDownload;

  @NonNull
  public final SizedTextView tvFriend;

  @NonNull
  public final SizedTextView tvWeibo;

  private PopupPartCompleteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull SizedTextView tvCircle, @NonNull SizedTextView tvDownload,
      @NonNull SizedTextView tvFriend, @NonNull SizedTextView tvWeibo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCircle = tvCircle;
    this.tvDownload = tvDownload;
    this.tvFriend = tvFriend;
    this.tvWeibo = tvWeibo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPartCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPartCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout parameters from the
    // parent without being added to it. Adding is then done by hand below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_part_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPartCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so on a break the exception below names the first view in
    // this order that was not found. For example, if tvCircle alone is missing, the message
    // carries tvCircle's resource name and the later lookups are skipped.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCircle;
      SizedTextView tvCircle = rootView.findViewById(id);
      if (tvCircle == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      SizedTextView tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvFriend;
      SizedTextView tvFriend = rootView.findViewById(id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tvWeibo;
      SizedTextView tvWeibo = rootView.findViewById(id);
      if (tvWeibo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed; a root of another type
      // throws ClassCastException here.
      return new PopupPartCompleteBinding((LinearLayout) rootView, ivClose, tvCircle, tvDownload,
          tvFriend, tvWeibo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
