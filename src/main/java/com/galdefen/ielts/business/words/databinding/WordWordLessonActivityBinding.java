/*
 * Wraps the lesson screen layout, whose root is a FrameLayout, in typed references to its view
 * pager, filter button, test and index text views, title bar and an included loading view. Callers
 * either call inflate or call bind on an existing view tree. inflate always inflates unattached,
 * adds the root to the parent only when asked, and then delegates to bind. bind looks up each
 * required id in a fixed order and stops at the first missing one, throwing an exception that
 * names that resource, so a binding object exists only when every view was found.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.galdefen.android.design.TitleBar;
import com.galdefen.ielts.business.words.R;

public final class WordWordLessonActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager cardViewpager;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final TextView testBtn;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvIndex;

  private WordWordLessonActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager cardViewpager, @NonNull ImageView filterButton,
      @NonNull LoadingViewBinding loadingView, @NonNull TextView testBtn,
      @NonNull TitleBar titleBar, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.cardViewpager = cardViewpager;
    this.filterButton = filterButton;
    this.loadingView = loadingView;
    this.testBtn = testBtn;
    this.titleBar = titleBar;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordWordLessonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordWordLessonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout params without attaching, so the returned
    // view is this layout's own root and attaching is then done by hand.
    View root = inflater.inflate(R.layout.word_word_lesson_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordWordLessonActivityBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.card_viewpager;
      ViewPager cardViewpager = rootView.findViewById(id);
      if (cardViewpager == null) {
        break missingId;
      }

      id = R.id.filter_button;
      ImageView filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      // The included view is kept as its own binding type rather than as a plain View.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.test_btn;
      TextView testBtn = rootView.findViewById(id);
      if (testBtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a FrameLayout.
      return new WordWordLessonActivityBinding((FrameLayout) rootView, cardViewpager, filterButton,
          binding_loadingView, testBtn, titleBar, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
