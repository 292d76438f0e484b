/*
 * Wraps the activity_score_complete layout, whose root is a NestedScrollView, with typed
 * references to thirteen views. These are four ImageView fields, four layout containers, a
 * SuperLayout and four TextView fields. Construction runs inflate and then bind. bind resolves
 * each id in declaration order and either returns a binding with every field set or throws
 * NullPointerException naming the first missing view.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lxj.androidktx.widget.SuperLayout;
import com.galdefen.ielts.business.words.R;

public final class ActivityScoreCompleteBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final FrameLayout ll;

  @NonNull
  public final LinearLayout llCard;

  /**
   * Declared as RelativeLayout despite its ll prefix, so the view with this id must be a
   * RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout llQrCode;

  @NonNull
  public final ImageView qr;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * SuperLayout comes from the androidktx widget package; the view with id superLayout must be of
   * that class or bind throws ClassCastException.
   */
  @NonNull
  public final SuperLayout superLayout;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  private ActivityScoreCompleteBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivImage1, @NonNull ImageView ivImage2,
      @NonNull FrameLayout ll, @NonNull LinearLayout llCard, @NonNull RelativeLayout llQrCode,
      @NonNull ImageView qr, @NonNull RelativeLayout rlContainer, @NonNull SuperLayout superLayout,
      @NonNull TextView tvLevel, @NonNull TextView tvPercent, @NonNull TextView tvTime,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ll = ll;
    this.llCard = llCard;
    this.llQrCode = llQrCode;
    this.qr = qr;
    this.rlContainer = rlContainer;
    this.superLayout = superLayout;
    this.tvLevel = tvLevel;
    this.tvPercent = tvPercent;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here because inflating with true would return the parent instead
    // of this layout's root, which bind must receive.
    View root = inflater.inflate(R.layout.activity_score_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order shown, starting at ivClose, so when several views are missing only
    // the earliest one is reported.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage1;
      ImageView ivImage1 = rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      ImageView ivImage2 = rootView.findViewById(id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.ll;
      FrameLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.llCard;
      LinearLayout llCard = rootView.findViewById(id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.llQrCode;
      RelativeLayout llQrCode = rootView.findViewById(id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = rootView.findViewById(id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.superLayout;
      SuperLayout superLayout = rootView.findViewById(id);
      if (superLayout == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a NestedScrollView; all
      // thirteen views are non-null by this point.
      return new ActivityScoreCompleteBinding((NestedScrollView) rootView, ivClose, ivImage1,
          ivImage2, ll, llCard, llQrCode, qr, rlContainer, superLayout, tvLevel, tvPercent, tvTime,
          tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
