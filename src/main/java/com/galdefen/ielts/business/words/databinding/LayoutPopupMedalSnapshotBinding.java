/*
 * Binds the layout_popup_medal_snapshot layout, a ConstraintLayout root with a medal image, a
 * circular header image and four TextViews. inflate builds the tree and passes its root to bind,
 * which looks up the children by ID and throws naming the first missing one. snapshotContainer is
 * not looked up: it is the root itself, so it and getRoot() return the same view.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutPopupMedalSnapshotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMedal;

  /**
   * Same object as rootView, so layout or visibility changes through this field apply to the whole
   * popup root.
   */
  @NonNull
  public final ConstraintLayout snapshotContainer;

  @NonNull
  public final CircleImageView snapshotHeaderImage;

  @NonNull
  public final TextView tvGreat;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView wordLevel;

  private LayoutPopupMedalSnapshotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMedal, @NonNull ConstraintLayout snapshotContainer,
      @NonNull CircleImageView snapshotHeaderImage, @NonNull TextView tvGreat,
      @NonNull TextView tvNick, @NonNull TextView tvTip, @NonNull TextView wordLevel) {
    this.rootView = rootView;
    this.ivMedal = ivMedal;
    this.snapshotContainer = snapshotContainer;
    this.snapshotHeaderImage = snapshotHeaderImage;
    this.tvGreat = tvGreat;
    this.tvNick = tvNick;
    this.tvTip = tvTip;
    this.wordLevel = wordLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupMedalSnapshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupMedalSnapshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the ConstraintLayout root that bind casts;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_medal_snapshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupMedalSnapshotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivMedal;
      ImageView ivMedal = rootView.findViewById(id);
      if (ivMedal == null) {
        break missingId;
      }

      // Taken directly from the root with no ID lookup, so it can never be the cause of the
      // missing-ID exception; id still holds ivMedal here but is reassigned before the next break
      // can happen.
      ConstraintLayout snapshotContainer = (ConstraintLayout) rootView;

      id = R.id.snapshot_header_image;
      // A view with this ID that is not a CircleImageView makes this assignment throw
      // ClassCastException.
      CircleImageView snapshotHeaderImage = rootView.findViewById(id);
      if (snapshotHeaderImage == null) {
        break missingId;
      }

      id = R.id.tvGreat;
      TextView tvGreat = rootView.findViewById(id);
      if (tvGreat == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = rootView.findViewById(id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.word_level;
      TextView wordLevel = rootView.findViewById(id);
      if (wordLevel == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field; if the root were not a
      // ConstraintLayout the earlier cast would already have thrown.
      return new LayoutPopupMedalSnapshotBinding((ConstraintLayout) rootView, ivMedal,
          snapshotContainer, snapshotHeaderImage, tvGreat, tvNick, tvTip, wordLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
