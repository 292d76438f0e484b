/*
 * Binds the fragment_testing_fill layout: a ConstraintLayout root with a confirm TextView, a
 * FrameLayout, two further TextViews and a WordInput view. Either inflate method hands its tree to
 * bind. bind returns a binding only when all five IDs resolve, and otherwise throws, naming the
 * first that does not.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.testing.model.WordInput;

public final class FragmentTestingFillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final TextView lable;

  @NonNull
  public final TextView sentenceTv;

  /**
   * WordInput comes from the testing model package. findViewById's generic return lets it be
   * assigned directly, so the view under word_input must be of that class or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final WordInput wordInput;

  private FragmentTestingFillBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmBtn, @NonNull FrameLayout fragment, @NonNull TextView lable,
      @NonNull TextView sentenceTv, @NonNull WordInput wordInput) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.fragment = fragment;
    this.lable = lable;
    this.sentenceTv = sentenceTv;
    this.wordInput = wordInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestingFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestingFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the layout root, not parent, is returned for
    // bind to cast. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_testing_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestingFillBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups go confirm_btn, fragment, lable, sentence_tv, word_input. If both lable and
    // word_input are missing, only lable is reported, because the block is left there.
    missingId: {
      id = R.id.confirm_btn;
      TextView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.lable;
      TextView lable = rootView.findViewById(id);
      if (lable == null) {
        break missingId;
      }

      id = R.id.sentence_tv;
      TextView sentenceTv = rootView.findViewById(id);
      if (sentenceTv == null) {
        break missingId;
      }

      id = R.id.word_input;
      WordInput wordInput = rootView.findViewById(id);
      if (wordInput == null) {
        break missingId;
      }

      return new FragmentTestingFillBinding((ConstraintLayout) rootView, confirmBtn, fragment,
          lable, sentenceTv, wordInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
