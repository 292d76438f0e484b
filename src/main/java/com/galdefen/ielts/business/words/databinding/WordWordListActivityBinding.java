/*
 * Holds typed references to the word list screen, whose root is a LinearLayout: an image, a
 * RecyclerView, a SmartRefreshLayout, the title bar and three text views. inflate inflates the
 * layout unattached, adds it to the parent only when asked and hands the root to bind. bind can
 * also be called directly on an already inflated tree. bind resolves the seven ids in declaration
 * order and throws on the first one absent, naming it, so every field of a returned binding is
 * non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdefen.android.design.TitleBar;
import com.galdefen.ielts.business.words.R;

public final class WordWordListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAlreadyLearn;

  @NonNull
  public final TextView tvRightRating;

  @NonNull
  public final TextView wordBookButton;

  private WordWordListActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TitleBar titleBar, @NonNull TextView tvAlreadyLearn,
      @NonNull TextView tvRightRating, @NonNull TextView wordBookButton) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rv = rv;
    this.smartRefresh = smartRefresh;
    this.titleBar = titleBar;
    this.tvAlreadyLearn = tvAlreadyLearn;
    this.tvRightRating = tvRightRating;
    this.wordBookButton = wordBookButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordWordListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordWordListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false keeps the inflater from attaching, so the
    // returned view is this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.word_word_list_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordWordListActivityBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before searching, so the exception after the block reports exactly
    // the id that failed, and every earlier id in the order is known to be present.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAlreadyLearn;
      TextView tvAlreadyLearn = rootView.findViewById(id);
      if (tvAlreadyLearn == null) {
        break missingId;
      }

      id = R.id.tvRightRating;
      TextView tvRightRating = rootView.findViewById(id);
      if (tvRightRating == null) {
        break missingId;
      }

      id = R.id.word_book_button;
      TextView wordBookButton = rootView.findViewById(id);
      if (wordBookButton == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast fails if the root passed to bind is
      // not a LinearLayout.
      return new WordWordListActivityBinding((LinearLayout) rootView, ivImage, rv, smartRefresh,
          titleBar, tvAlreadyLearn, tvRightRating, wordBookButton);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
