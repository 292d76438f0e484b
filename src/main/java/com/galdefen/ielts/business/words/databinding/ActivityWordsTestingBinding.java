/*
 * Binds the words-testing screen, whose root is a FrameLayout, to typed fields for four children.
 * One of these is a WordStatisticsView, and the loading view is wrapped in a nested
 * LoadingViewBinding. The inflate overloads inflate the layout and call bind, which finds the
 * children by id in a fixed order. bind throws an exception naming the first child that is absent.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.WordStatisticsView;

/**
 * Fields are final and assigned only through bind, so a live instance always holds all four
 * children.
 */
public final class ActivityWordsTestingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final WordStatisticsView statisticView;

  @NonNull
  public final ScrollView sv;

  private ActivityWordsTestingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragment, @NonNull LoadingViewBinding loadingView,
      @NonNull WordStatisticsView statisticView, @NonNull ScrollView sv) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.loadingView = loadingView;
    this.statisticView = statisticView;
    this.sv = sv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordsTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordsTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so the binding wraps the inflated layout rather than the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_words_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordsTestingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first missing id, which id still holds when control leaves the block.
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = (FrameLayout) rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding before the statistics view is looked up,
      // so a failure in the nested bind comes first.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.statisticView;
      WordStatisticsView statisticView = (WordStatisticsView) rootView.findViewById(id);
      if (statisticView == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = (ScrollView) rootView.findViewById(id);
      if (sv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here; a root of another type throws ClassCastException
      // after all lookups passed.
      return new ActivityWordsTestingBinding((FrameLayout) rootView, fragment, binding_loadingView,
          statisticView, sv);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
