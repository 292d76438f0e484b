/*
 * Binds the initial-testing fragment layout, rooted in a LinearLayout, into final fields for five
 * children. Its ids match those in FragmentChoiceTestingBinding except that down_time_pb, a
 * ProgressBar, takes the place of confirm_btn. The inflate overloads end in bind, which looks up
 * each child in a fixed order and throws naming the first id it cannot find.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.testing.view.ChoiceTestingWidget;

/**
 * Fields are final and set only through bind, so none can be null or replaced after construction.
 */
public final class FragmentInitalTestingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChoiceTestingWidget choiceWidget;

  @NonNull
  public final ProgressBar downTimePb;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final TextView testingWordTv;

  @NonNull
  public final ImageView voiceImg;

  private FragmentInitalTestingBinding(@NonNull LinearLayout rootView,
      @NonNull ChoiceTestingWidget choiceWidget, @NonNull ProgressBar downTimePb,
      @NonNull FrameLayout fragment, @NonNull TextView testingWordTv, @NonNull ImageView voiceImg) {
    this.rootView = rootView;
    this.choiceWidget = choiceWidget;
    this.downTimePb = downTimePb;
    this.fragment = fragment;
    this.testingWordTv = testingWordTv;
    this.voiceImg = voiceImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitalTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitalTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand, not by the inflater, so the binding wraps the inflated layout.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_inital_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitalTestingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break carries the failing id to the exception
    // below. For example, a layout without down_time_pb stops here after choice_widget was found.
    missingId: {
      id = R.id.choice_widget;
      ChoiceTestingWidget choiceWidget = (ChoiceTestingWidget) rootView.findViewById(id);
      if (choiceWidget == null) {
        break missingId;
      }

      id = R.id.down_time_pb;
      // The cast throws ClassCastException if the view under this id is not a ProgressBar.
      ProgressBar downTimePb = (ProgressBar) rootView.findViewById(id);
      if (downTimePb == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = (FrameLayout) rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.testing_word_tv;
      TextView testingWordTv = (TextView) rootView.findViewById(id);
      if (testingWordTv == null) {
        break missingId;
      }

      id = R.id.voice_img;
      ImageView voiceImg = (ImageView) rootView.findViewById(id);
      if (voiceImg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups passed.
      return new FragmentInitalTestingBinding((LinearLayout) rootView, choiceWidget, downTimePb,
          fragment, testingWordTv, voiceImg);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
