/*
 * Binds the initial-testing screen's views, rooted in a ConstraintLayout, into one object with a
 * final field per view. Both inflate overloads inflate the same layout and pass the result to
 * bind. bind finds each child by id in a fixed order and throws for the first one that is absent.
 * The loading view is not kept as a raw view: bind wraps it in its own LoadingViewBinding, so
 * callers reach its children through that nested object.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lxj.androidktx.widget.ShapeTextView;
import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.CountDownView;

/**
 * Instances come only from bind through the private constructor, so every field is non-null once
 * an instance exists.
 */
public final class ActivityWordsInitialTestingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final FrameLayout countDownContainer;

  @NonNull
  public final CountDownView countDownView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final TextView lable;

  @NonNull
  public final TextView lable1;

  @NonNull
  public final TextView lable2;

  /**
   * This is a nested binding rather than a View, built from the view found under the loading_view
   * id.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final TextView startTesting;

  @NonNull
  public final FrameLayout title;

  @NonNull
  public final TextView tvBar;

  @NonNull
  public final ShapeTextView tvExit;

  private ActivityWordsInitialTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back, @NonNull FrameLayout countDownContainer,
      @NonNull CountDownView countDownView, @NonNull FrameLayout fragment, @NonNull TextView lable,
      @NonNull TextView lable1, @NonNull TextView lable2, @NonNull LoadingViewBinding loadingView,
      @NonNull TextView skipTv, @NonNull TextView startTesting, @NonNull FrameLayout title,
      @NonNull TextView tvBar, @NonNull ShapeTextView tvExit) {
    this.rootView = rootView;
    this.back = back;
    this.countDownContainer = countDownContainer;
    this.countDownView = countDownView;
    this.fragment = fragment;
    this.lable = lable;
    this.lable1 = lable1;
    this.lable2 = lable2;
    this.loadingView = loadingView;
    this.skipTv = skipTv;
    this.startTesting = startTesting;
    this.title = title;
    this.tvBar = tvBar;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordsInitialTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordsInitialTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the binding always wraps the inflated root and not
    // the parent. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_words_initial_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordsInitialTestingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so a break leaves it at the id that was not found. The
    // code after the block then reports exactly that one.
    missingId: {
      id = R.id.back;
      ImageButton back = (ImageButton) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.countDownContainer;
      FrameLayout countDownContainer = (FrameLayout) rootView.findViewById(id);
      if (countDownContainer == null) {
        break missingId;
      }

      id = R.id.countDownView;
      CountDownView countDownView = (CountDownView) rootView.findViewById(id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = (FrameLayout) rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.lable;
      TextView lable = (TextView) rootView.findViewById(id);
      if (lable == null) {
        break missingId;
      }

      id = R.id.lable1;
      TextView lable1 = (TextView) rootView.findViewById(id);
      if (lable1 == null) {
        break missingId;
      }

      id = R.id.lable2;
      TextView lable2 = (TextView) rootView.findViewById(id);
      if (lable2 == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Looked up as a plain View with no cast, since its only use is the LoadingViewBinding.bind
      // call that follows.
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // before skip_tv and the later ids are checked.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.skip_tv;
      TextView skipTv = (TextView) rootView.findViewById(id);
      if (skipTv == null) {
        break missingId;
      }

      id = R.id.start_testing;
      TextView startTesting = (TextView) rootView.findViewById(id);
      if (startTesting == null) {
        break missingId;
      }

      id = R.id.title;
      FrameLayout title = (FrameLayout) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bar;
      TextView tvBar = (TextView) rootView.findViewById(id);
      if (tvBar == null) {
        break missingId;
      }

      id = R.id.tvExit;
      ShapeTextView tvExit = (ShapeTextView) rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all children were found. A root of
      // another type fails at this point with ClassCastException.
      return new ActivityWordsInitialTestingBinding((ConstraintLayout) rootView, back,
          countDownContainer, countDownView, fragment, lable, lable1, lable2, binding_loadingView,
          skipTv, startTesting, title, tvBar, tvExit);
    }
    // Converts the failing numeric id to its full resource name, so the exception message names
    // the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
