/*
 * Binds the popup_no_medal layout. inflate builds the tree from that resource, and bind finds the
 * tvKnow ShapeTextView in it, returning a holder with the root and that single view.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lxj.androidktx.widget.ShapeTextView;
import com.galdefen.ielts.business.words.R;

public final class PopupNoMedalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ShapeTextView tvKnow;

  private PopupNoMedalBinding(LinearLayout rootView, ShapeTextView tvKnow) {
    this.rootView = rootView;
    this.tvKnow = tvKnow;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so parent has to be non-null then.
    // With attachToParent false, parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.popup_no_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoMedalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvKnow;
      // The cast requires the layout to use ShapeTextView at tvKnow. The root cast below further
      // requires a LinearLayout top element.
      ShapeTextView tvKnow = (ShapeTextView) rootView.findViewById(id);
      if (tvKnow == null) {
        break missingId;
      }

      return new PopupNoMedalBinding((LinearLayout) rootView, tvKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
