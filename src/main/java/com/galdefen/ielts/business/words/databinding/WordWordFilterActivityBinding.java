/*
 * Binds the word_word_filter_activity layout, which has a LinearLayout root, a confirm TextView,
 * four LinearLayout rows and four CheckBoxes. The inflate overloads inflate the layout and
 * delegate to bind. bind resolves the nine child ids in turn and either builds the binding or
 * throws for the first one not found. The binding stores no state of its own; any checked flags
 * live in the CheckBox views it references.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

/**
 * @see #inflate(LayoutInflater,ViewGroup,boolean)
 * @see #inflate(LayoutInflater)
 */
@SuppressWarnings("all")
public final class WordWordFilterActivityBinding implements ViewBinding {
  /**
   * This is the same view passed to bind, typed as LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llNever;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llWrong;

  /**
   * The four CheckBox fields are separate views. Reading or setting their checked state goes
   * straight to the widget, and the binding caches nothing.
   */
  @NonNull
  public final CheckBox swCollect;

  @NonNull
  public final CheckBox swNever;

  @NonNull
  public final CheckBox swRight;

  @NonNull
  public final CheckBox swWrong;

  private WordWordFilterActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull LinearLayout llLike, @NonNull LinearLayout llNever,
      @NonNull LinearLayout llRight, @NonNull LinearLayout llWrong, @NonNull CheckBox swCollect,
      @NonNull CheckBox swNever, @NonNull CheckBox swRight, @NonNull CheckBox swWrong) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llLike = llLike;
    this.llNever = llNever;
    this.llRight = llRight;
    this.llWrong = llWrong;
    this.swCollect = swCollect;
    this.swNever = swNever;
    this.swRight = swRight;
    this.swWrong = swWrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordWordFilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the view returned is always the layout root
   * and never the parent. That keeps the LinearLayout cast in bind valid either way.
   */
  @NonNull
  public static WordWordFilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.word_word_filter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordWordFilterActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // findViewById searches the root and its descendants. The nine lookups run in the order
    // written, and the first null one ends the block with id still set to it.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llLike;
      LinearLayout llLike = rootView.findViewById(id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.llNever;
      LinearLayout llNever = rootView.findViewById(id);
      if (llNever == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.llWrong;
      LinearLayout llWrong = rootView.findViewById(id);
      if (llWrong == null) {
        break missingId;
      }

      id = R.id.swCollect;
      CheckBox swCollect = rootView.findViewById(id);
      if (swCollect == null) {
        break missingId;
      }

      id = R.id.swNever;
      CheckBox swNever = rootView.findViewById(id);
      if (swNever == null) {
        break missingId;
      }

      id = R.id.swRight;
      CheckBox swRight = rootView.findViewById(id);
      if (swRight == null) {
        break missingId;
      }

      id = R.id.swWrong;
      CheckBox swWrong = rootView.findViewById(id);
      if (swWrong == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all nine lookups succeed. A root of another type
      // throws ClassCastException even when every id is present.
      return new WordWordFilterActivityBinding((LinearLayout) rootView, btnConfirm, llLike, llNever,
          llRight, llWrong, swCollect, swNever, swRight, swWrong);
    }
    // For example, with btnConfirm and all four rows present but swCollect missing, id holds
    // R.id.swCollect, and getResourceName returns its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
