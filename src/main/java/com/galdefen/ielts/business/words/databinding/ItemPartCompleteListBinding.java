/*
 * Binds the item_part_complete_list layout, a CardView root holding one SuperLayout child, and
 * exposes that child as a field. inflate builds the tree and passes its root to bind, which throws
 * if the child is absent.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lxj.androidktx.widget.SuperLayout;
import com.galdefen.ielts.business.words.R;

public final class ItemPartCompleteListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SuperLayout superLayout;

  private ItemPartCompleteListBinding(@NonNull CardView rootView,
      @NonNull SuperLayout superLayout) {
    this.rootView = rootView;
    this.superLayout = superLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartCompleteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartCompleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_part_complete_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartCompleteListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.superLayout;
      SuperLayout superLayout = rootView.findViewById(id);
      // With only one lookup, a failure here always reports superLayout in the exception.
      if (superLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a CardView.
      return new ItemPartCompleteListBinding((CardView) rootView, superLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
