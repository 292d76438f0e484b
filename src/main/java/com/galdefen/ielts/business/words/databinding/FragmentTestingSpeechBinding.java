/*
 * Binds the fragment_testing_speech layout: a ConstraintLayout root holding twelve text, image,
 * progress bar and frame views. The inflate methods only create the tree and defer to bind. bind
 * finds each required ID in order and stops at the first missing one, throwing with its resource
 * name. Otherwise it returns a binding whose final fields point at every view.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

public final class FragmentTestingSpeechBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fakeEnvironmentTv;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ImageView hideSentence;

  @NonNull
  public final ImageView playVoiceImg;

  @NonNull
  public final ProgressBar recordProgressbar;

  @NonNull
  public final TextView sentenceTv;

  @NonNull
  public final TextView speechRecordTipTv;

  @NonNull
  public final ProgressBar speechTestingBar;

  /**
   * startSpeech is bound as a FrameLayout, so the view under start_speech must be a FrameLayout or
   * a subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout startSpeech;

  @NonNull
  public final TextView translateTv;

  @NonNull
  public final ImageView voiceInsideImg;

  @NonNull
  public final ImageView voiceOutImg;

  /**
   * Stores the views that bind has already checked. The constructor is private, so no binding can
   * be made with a null field.
   */
  private FragmentTestingSpeechBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fakeEnvironmentTv, @NonNull FrameLayout fragment,
      @NonNull ImageView hideSentence, @NonNull ImageView playVoiceImg,
      @NonNull ProgressBar recordProgressbar, @NonNull TextView sentenceTv,
      @NonNull TextView speechRecordTipTv, @NonNull ProgressBar speechTestingBar,
      @NonNull FrameLayout startSpeech, @NonNull TextView translateTv,
      @NonNull ImageView voiceInsideImg, @NonNull ImageView voiceOutImg) {
    this.rootView = rootView;
    this.fakeEnvironmentTv = fakeEnvironmentTv;
    this.fragment = fragment;
    this.hideSentence = hideSentence;
    this.playVoiceImg = playVoiceImg;
    this.recordProgressbar = recordProgressbar;
    this.sentenceTv = sentenceTv;
    this.speechRecordTipTv = speechRecordTipTv;
    this.speechTestingBar = speechTestingBar;
    this.startSpeech = startSpeech;
    this.translateTv = translateTv;
    this.voiceInsideImg = voiceInsideImg;
    this.voiceOutImg = voiceOutImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The caller must add getRoot to a hierarchy, and the
   * root's layout parameters from the layout file are not applied without a parent.
   */
  @NonNull
  public static FragmentTestingSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestingSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; with it true,
    // parent would be returned and bind would cast the wrong view. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_testing_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains these IDs under a ConstraintLayout root. findViewById searches
   * rootView and its descendants, and the first ID that resolves to null ends the search.
   */
  @NonNull
  public static FragmentTestingSpeechBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.fake_environment_tv;
      TextView fakeEnvironmentTv = rootView.findViewById(id);
      if (fakeEnvironmentTv == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.hide_sentence;
      ImageView hideSentence = rootView.findViewById(id);
      if (hideSentence == null) {
        break missingId;
      }

      id = R.id.play_voice_img;
      ImageView playVoiceImg = rootView.findViewById(id);
      if (playVoiceImg == null) {
        break missingId;
      }

      id = R.id.record_progressbar;
      ProgressBar recordProgressbar = rootView.findViewById(id);
      if (recordProgressbar == null) {
        break missingId;
      }

      id = R.id.sentence_tv;
      TextView sentenceTv = rootView.findViewById(id);
      if (sentenceTv == null) {
        break missingId;
      }

      id = R.id.speech_record_tip_tv;
      TextView speechRecordTipTv = rootView.findViewById(id);
      if (speechRecordTipTv == null) {
        break missingId;
      }

      id = R.id.speech_testing_bar;
      ProgressBar speechTestingBar = rootView.findViewById(id);
      if (speechTestingBar == null) {
        break missingId;
      }

      id = R.id.start_speech;
      FrameLayout startSpeech = rootView.findViewById(id);
      if (startSpeech == null) {
        break missingId;
      }

      id = R.id.translate_tv;
      TextView translateTv = rootView.findViewById(id);
      if (translateTv == null) {
        break missingId;
      }

      id = R.id.voice_inside_img;
      ImageView voiceInsideImg = rootView.findViewById(id);
      if (voiceInsideImg == null) {
        break missingId;
      }

      id = R.id.voice_out_img;
      ImageView voiceOutImg = rootView.findViewById(id);
      if (voiceOutImg == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root cast still throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentTestingSpeechBinding((ConstraintLayout) rootView, fakeEnvironmentTv,
          fragment, hideSentence, playVoiceImg, recordProgressbar, sentenceTv, speechRecordTipTv,
          speechTestingBar, startSpeech, translateTv, voiceInsideImg, voiceOutImg);
    }
    // For instance, a tree missing only voice_out_img passes eleven lookups and reports
    // voice_out_img by its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
