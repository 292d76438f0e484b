/*
 * Binds the choice-testing fragment layout, rooted in a ConstraintLayout, into final fields for
 * its five children, among them a ChoiceTestingWidget. Both inflate overloads end in bind, which
 * looks each child up by id in a fixed order. bind throws for the first absent child, so an
 * instance exists only when all five are present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.testing.view.ChoiceTestingWidget;

/**
 * Built only by bind, so every field refers to a view inside the same root that getRoot returns.
 */
public final class FragmentChoiceTestingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChoiceTestingWidget choiceWidget;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final TextView testingWordTv;

  @NonNull
  public final ImageView voiceImg;

  private FragmentChoiceTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChoiceTestingWidget choiceWidget, @NonNull TextView confirmBtn,
      @NonNull FrameLayout fragment, @NonNull TextView testingWordTv, @NonNull ImageView voiceImg) {
    this.rootView = rootView;
    this.choiceWidget = choiceWidget;
    this.confirmBtn = confirmBtn;
    this.fragment = fragment;
    this.testingWordTv = testingWordTv;
    this.voiceImg = voiceImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoiceTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoiceTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so bind always gets the inflated layout. With attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_choice_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoiceTestingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break leaves it at the first id that was not found.
    missingId: {
      id = R.id.choice_widget;
      // The cast throws ClassCastException if the view under this id is not a ChoiceTestingWidget.
      ChoiceTestingWidget choiceWidget = (ChoiceTestingWidget) rootView.findViewById(id);
      if (choiceWidget == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = (TextView) rootView.findViewById(id);
      if (confirmBtn == null) {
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

      // The root is cast to ConstraintLayout only after all five children were found.
      return new FragmentChoiceTestingBinding((ConstraintLayout) rootView, choiceWidget, confirmBtn,
          fragment, testingWordTv, voiceImg);
    }
    // Turns the numeric id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
