/*
 * Binds the popup_guide layout. inflate builds the tree, and bind looks up ivKnow, images t1 and
 * t2, and texts t3 and t4, returning a holder only when all of them exist. rl is taken from the
 * root rather than searched for, so rl and getRoot refer to the same view.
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

public final class PopupGuideBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivKnow;

  public final LinearLayout rl;

  public final ImageView t1;

  public final ImageView t2;

  public final TextView t3;

  public final TextView t4;

  private PopupGuideBinding(LinearLayout rootView, ImageView ivKnow, LinearLayout rl,
      ImageView t1, ImageView t2, TextView t3, TextView t4) {
    this.rootView = rootView;
    this.ivKnow = ivKnow;
    this.rl = rl;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.t4 = t4;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivKnow;
      ImageView ivKnow = (ImageView) rootView.findViewById(id);
      if (ivKnow == null) {
        break missingId;
      }

      // This cast sits between the ivKnow and t1 checks, so it runs only once ivKnow was found. It
      // assigns no id, so it never appears in the exception message.
      LinearLayout rl = (LinearLayout) rootView;

      id = R.id.t1;
      ImageView t1 = (ImageView) rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      ImageView t2 = (ImageView) rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      // t3 and t4 are cast to TextView while t1 and t2 are ImageView. A view of another class at
      // these ids throws ClassCastException before the null check.
      TextView t3 = (TextView) rootView.findViewById(id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView t4 = (TextView) rootView.findViewById(id);
      if (t4 == null) {
        break missingId;
      }

      return new PopupGuideBinding((LinearLayout) rootView, ivKnow, rl, t1, t2, t3, t4);
    }
    // Five lookups can fail. The first absent id in the order ivKnow, t1, t2, t3, t4 is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
