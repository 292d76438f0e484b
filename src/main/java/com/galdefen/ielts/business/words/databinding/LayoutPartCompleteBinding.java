/*
 * Binds the layout_part_complete layout, whose root is a LinearLayout holding two images, a QR
 * container and image, a SuperLayout and three TextViews. inflate builds the tree and hands its
 * root to bind, which looks up each child by ID in field order and throws naming the first one
 * missing. One field, llCard, is not looked up at all but is the root itself, so getRoot() and
 * llCard return the same object.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lxj.androidktx.widget.SuperLayout;
import com.galdefen.ielts.business.words.R;

public final class LayoutPartCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final AppCompatImageView ivImage2;

  /**
   * Refers to the same LinearLayout as rootView; changes made through either field affect the one
   * view.
   */
  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llQrCode;

  @NonNull
  public final ImageView qr;

  @NonNull
  public final SuperLayout superLayout;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvTime;

  private LayoutPartCompleteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage1,
      @NonNull AppCompatImageView ivImage2, @NonNull LinearLayout llCard,
      @NonNull LinearLayout llQrCode, @NonNull ImageView qr, @NonNull SuperLayout superLayout,
      @NonNull TextView tvLevel, @NonNull TextView tvPercent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.llCard = llCard;
    this.llQrCode = llQrCode;
    this.qr = qr;
    this.superLayout = superLayout;
    this.tvLevel = tvLevel;
    this.tvPercent = tvPercent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_part_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivImage1;
      ImageView ivImage1 = rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      // Typed as AppCompatImageView, so a view with this ID of another class makes the assignment
      // throw ClassCastException.
      AppCompatImageView ivImage2 = rootView.findViewById(id);
      if (ivImage2 == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused as llCard, so id is not updated and still
      // holds ivImage2, which has no effect because nothing breaks before id is reassigned to
      // llQrCode. If the root is not a LinearLayout this cast throws ClassCastException.
      LinearLayout llCard = (LinearLayout) rootView;

      // Lookups resume here; for example, a missing qr leaves ivImage1, ivImage2, llCard and
      // llQrCode resolved and the exception names qr.
      id = R.id.llQrCode;
      LinearLayout llQrCode = rootView.findViewById(id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = rootView.findViewById(id);
      if (qr == null) {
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

      // The root appears twice in effect, once as rootView and once as llCard, and the cast here
      // repeats the one above that has already succeeded.
      return new LayoutPartCompleteBinding((LinearLayout) rootView, ivImage1, ivImage2, llCard,
          llQrCode, qr, superLayout, tvLevel, tvPercent, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
