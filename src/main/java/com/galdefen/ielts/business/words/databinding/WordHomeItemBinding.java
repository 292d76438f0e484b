/*
 * Binds the word_home_item layout, whose root is a CardView, and exposes fourteen required child
 * views: text fields, a progress bar, a start image, two divider views and three nested layouts.
 * Both inflate overloads hand the root to bind. bind checks every id in a fixed order and stops at
 * the first one missing. Once built, the binding only holds final view references, so any values
 * shown on screen live in the views themselves.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

/**
 * @see #inflate(LayoutInflater,ViewGroup,boolean)
 * @see #inflate(LayoutInflater)
 */
@SuppressWarnings("all")
public final class WordHomeItemBinding implements ViewBinding {
  /**
   * getRoot returns this as a CardView, matching the cast done in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView FinishPercentT;

  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final ConstraintLayout L2;

  @NonNull
  public final ConstraintLayout L3;

  @NonNull
  public final TextView RightPercentTitle;

  /**
   * The divider fields are typed as plain View, so a view of any class with the divider id passes
   * the lookup.
   */
  @NonNull
  public final View divideLine1;

  @NonNull
  public final View divideLine2;

  @NonNull
  public final TextView finishPercent;

  /**
   * Because a ProgressBar is exposed, callers set its progress directly. The binding adds no range
   * checks of its own.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rightPercent;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDesc;

  @NonNull
  public final TextView wordCount;

  private WordHomeItemBinding(@NonNull CardView rootView, @NonNull TextView FinishPercentT,
      @NonNull LinearLayout L1, @NonNull ConstraintLayout L2, @NonNull ConstraintLayout L3,
      @NonNull TextView RightPercentTitle, @NonNull View divideLine1, @NonNull View divideLine2,
      @NonNull TextView finishPercent, @NonNull ProgressBar progressBar,
      @NonNull TextView rightPercent, @NonNull ImageView startButton, @NonNull TextView title,
      @NonNull TextView titleDesc, @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.FinishPercentT = FinishPercentT;
    this.L1 = L1;
    this.L2 = L2;
    this.L3 = L3;
    this.RightPercentTitle = RightPercentTitle;
    this.divideLine1 = divideLine1;
    this.divideLine2 = divideLine2;
    this.finishPercent = finishPercent;
    this.progressBar = progressBar;
    this.rightPercent = rightPercent;
    this.startButton = startButton;
    this.title = title;
    this.titleDesc = titleDesc;
    this.wordCount = wordCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WordHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false is the usual way to get correct layout parameters,
   * for example when the layout is inflated as a list item and the list adds it later.
   */
  @NonNull
  public static WordHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.word_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordHomeItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups run in declaration order, with the underscore-prefixed ids first, so that order
    // decides which id is reported when several are absent.
    missingId: {
      id = R.id._finish_percent_t;
      TextView FinishPercentT = rootView.findViewById(id);
      if (FinishPercentT == null) {
        break missingId;
      }

      id = R.id._l1;
      LinearLayout L1 = rootView.findViewById(id);
      if (L1 == null) {
        break missingId;
      }

      id = R.id._l2;
      ConstraintLayout L2 = rootView.findViewById(id);
      if (L2 == null) {
        break missingId;
      }

      id = R.id._l3;
      ConstraintLayout L3 = rootView.findViewById(id);
      if (L3 == null) {
        break missingId;
      }

      id = R.id._right_percent_title;
      TextView RightPercentTitle = rootView.findViewById(id);
      if (RightPercentTitle == null) {
        break missingId;
      }

      id = R.id.divide_line_1;
      View divideLine1 = rootView.findViewById(id);
      if (divideLine1 == null) {
        break missingId;
      }

      id = R.id.divide_line_2;
      View divideLine2 = rootView.findViewById(id);
      if (divideLine2 == null) {
        break missingId;
      }

      id = R.id.finish_percent;
      TextView finishPercent = rootView.findViewById(id);
      if (finishPercent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_percent;
      TextView rightPercent = rootView.findViewById(id);
      if (rightPercent == null) {
        break missingId;
      }

      id = R.id.start_button;
      ImageView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_desc;
      TextView titleDesc = rootView.findViewById(id);
      if (titleDesc == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = rootView.findViewById(id);
      if (wordCount == null) {
        break missingId;
      }

      // The CardView cast is reached only after all fourteen lookups succeed. It throws
      // ClassCastException if bind was called on some other view.
      return new WordHomeItemBinding((CardView) rootView, FinishPercentT, L1, L2, L3,
          RightPercentTitle, divideLine1, divideLine2, finishPercent, progressBar, rightPercent,
          startButton, title, titleDesc, wordCount);
    }
    // For example, with only word_count missing, thirteen lookups succeed, id is left at
    // R.id.word_count, and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
