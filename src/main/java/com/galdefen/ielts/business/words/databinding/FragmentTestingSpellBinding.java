/*
 * Binds the fragment_testing_spell layout: a ConstraintLayout root holding a confirm TextView, a
 * FrameLayout, an ImageView and a WordInput. Inflation always flows into bind. bind checks the
 * four IDs in order, then either returns the filled binding or throws, naming the first absent
 * one.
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
import com.galdefen.ielts.business.words.vocabulary.testing.model.WordInput;

public final class FragmentTestingSpellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ImageView voiceImg;

  /**
   * The view under word_input must be a WordInput or a subclass. Any other class throws
   * ClassCastException in bind rather than the missing-view exception.
   */
  @NonNull
  public final WordInput wordInput;

  private FragmentTestingSpellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmBtn, @NonNull FrameLayout fragment, @NonNull ImageView voiceImg,
      @NonNull WordInput wordInput) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.fragment = fragment;
    this.voiceImg = voiceImg;
    this.wordInput = wordInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestingSpellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestingSpellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout root. attachToParent true
    // requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_testing_spell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestingSpellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Example: if voice_img is absent, confirm_btn and fragment resolve and id is left at
    // R.id.voice_img, so the exception message carries that ID's resource name.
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

      id = R.id.voice_img;
      ImageView voiceImg = rootView.findViewById(id);
      if (voiceImg == null) {
        break missingId;
      }

      id = R.id.word_input;
      WordInput wordInput = rootView.findViewById(id);
      if (wordInput == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new FragmentTestingSpellBinding((ConstraintLayout) rootView, confirmBtn, fragment,
          voiceImg, wordInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
