/*
 * Binds the popup_word layout, giving callers its ivCLose image and the wordPopupContainer
 * FrameLayout alongside the LinearLayout root. Instances come only from bind, reached directly or
 * through either inflate method, and bind checks both children before constructing. Every field is
 * therefore non-null once a binding exists.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

public final class PopupWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCLose;

  @NonNull
  public final FrameLayout wordPopupContainer;

  private PopupWordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCLose,
      @NonNull FrameLayout wordPopupContainer) {
    this.rootView = rootView;
    this.ivCLose = ivCLose;
    this.wordPopupContainer = wordPopupContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent even when it is not attached; with attachToParent
    // true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.popup_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run ivCLose first, then word_popup_container; if both are missing, only ivCLose is
    // named, because the block is left at the first miss.
    missingId: {
      id = R.id.ivCLose;
      ImageView ivCLose = rootView.findViewById(id);
      if (ivCLose == null) {
        break missingId;
      }

      id = R.id.word_popup_container;
      FrameLayout wordPopupContainer = rootView.findViewById(id);
      if (wordPopupContainer == null) {
        break missingId;
      }

      return new PopupWordBinding((LinearLayout) rootView, ivCLose, wordPopupContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
