/*
 * Binds the popup_medal layout to a holder with seventeen view fields plus the root. inflate
 * builds the tree, and bind looks up sixteen ids in a fixed order from ivAvatar through tvWeibo,
 * stopping at the first absent one. lc is not searched for but is the root itself. The fields mix
 * plain ImageView and TextView children with a ShapeLinearLayout, a RelativeLayout, a nested
 * LinearLayout and several SizedTextView labels.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lxj.androidktx.widget.ShapeLinearLayout;
import com.lxj.androidktx.widget.SizedTextView;
import com.galdefen.ielts.business.words.R;

public final class PopupMedalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivAvatar;

  public final ImageView ivClose;

  public final ImageView ivMedal;

  public final LinearLayout lc;

  public final ShapeLinearLayout ll;

  public final RelativeLayout llQrCode;

  public final LinearLayout llShare;

  public final ImageView logo;

  public final ImageView qr;

  public final SizedTextView tvCircle;

  public final SizedTextView tvDownload;

  public final SizedTextView tvFriend;

  public final TextView tvGreat;

  public final TextView tvNick;

  public final TextView tvQrCode;

  public final TextView tvTip;

  public final SizedTextView tvWeibo;

  /**
   * Parameter order matches field order, and bind passes arguments in that same order. Several
   * parameters share a type (ImageView, SizedTextView, TextView), so swapping two would still
   * compile but wire the wrong views.
   */
  private PopupMedalBinding(LinearLayout rootView, ImageView ivAvatar, ImageView ivClose,
      ImageView ivMedal, LinearLayout lc, ShapeLinearLayout ll, RelativeLayout llQrCode,
      LinearLayout llShare, ImageView logo, ImageView qr, SizedTextView tvCircle,
      SizedTextView tvDownload, SizedTextView tvFriend, TextView tvGreat, TextView tvNick,
      TextView tvQrCode, TextView tvTip, SizedTextView tvWeibo) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivMedal = ivMedal;
    this.lc = lc;
    this.ll = ll;
    this.llQrCode = llQrCode;
    this.llShare = llShare;
    this.logo = logo;
    this.qr = qr;
    this.tvCircle = tvCircle;
    this.tvDownload = tvDownload;
    this.tvFriend = tvFriend;
    this.tvGreat = tvGreat;
    this.tvNick = tvNick;
    this.tvQrCode = tvQrCode;
    this.tvTip = tvTip;
    this.tvWeibo = tvWeibo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMedalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMedal;
      ImageView ivMedal = (ImageView) rootView.findViewById(id);
      if (ivMedal == null) {
        break missingId;
      }

      // lc is the root itself rather than a looked-up child. lc and getRoot return the same
      // LinearLayout, and no id check guards it.
      LinearLayout lc = (LinearLayout) rootView;

      id = R.id.ll;
      // Unlike lc, ll is searched by id and cast to ShapeLinearLayout. The layout must declare
      // that class at this id, or the cast throws ClassCastException.
      ShapeLinearLayout ll = (ShapeLinearLayout) rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.llQrCode;
      // llQrCode is cast to RelativeLayout while llShare below is cast to LinearLayout. Each id
      // needs its matching class in the resource.
      RelativeLayout llQrCode = (RelativeLayout) rootView.findViewById(id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = (LinearLayout) rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = (ImageView) rootView.findViewById(id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.tvCircle;
      // tvCircle, tvDownload, tvFriend and tvWeibo are cast to SizedTextView. The other labels
      // (tvGreat, tvNick, tvQrCode, tvTip) are plain TextView.
      SizedTextView tvCircle = (SizedTextView) rootView.findViewById(id);
      if (tvCircle == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      SizedTextView tvDownload = (SizedTextView) rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvFriend;
      SizedTextView tvFriend = (SizedTextView) rootView.findViewById(id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tvGreat;
      TextView tvGreat = (TextView) rootView.findViewById(id);
      if (tvGreat == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = (TextView) rootView.findViewById(id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvQrCode;
      TextView tvQrCode = (TextView) rootView.findViewById(id);
      if (tvQrCode == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvWeibo;
      SizedTextView tvWeibo = (SizedTextView) rootView.findViewById(id);
      if (tvWeibo == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded, so none of the views passed here is
      // null.
      return new PopupMedalBinding((LinearLayout) rootView, ivAvatar, ivClose, ivMedal, lc, ll,
          llQrCode, llShare, logo, qr, tvCircle, tvDownload, tvFriend, tvGreat, tvNick, tvQrCode,
          tvTip, tvWeibo);
    }
    // Checks stop at the first failure, so a layout missing several ids reports only the earliest
    // in lookup order. With both qr and tvTip absent, the message names qr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
