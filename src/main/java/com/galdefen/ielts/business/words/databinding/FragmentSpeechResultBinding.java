/*
 * Gives typed access to the views of the fragment_speech_result layout, whose root must be a
 * NestedScrollView. Both inflate methods only build the tree and then defer to bind; callers can
 * also pass bind a tree they already hold. bind looks up every required child by ID in a fixed
 * order and builds a binding only when all of them exist, so each final field is non-null. A
 * missing view stops binding with a NullPointerException that names the first absent ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

public final class FragmentSpeechResultBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root class; getRoot is its only accessor and returns it
   * as a NestedScrollView rather than a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The accurate, complete and fluent groups each hold a label, a progress bar, a score text and
   * an icon, fetched one after another in bind.
   */
  @NonNull
  public final TextView accurateLable;

  @NonNull
  public final ProgressBar accurateProgressBar;

  @NonNull
  public final TextView accurateScoreTv;

  @NonNull
  public final TextView completeLable;

  @NonNull
  public final ProgressBar completeProgressBar;

  @NonNull
  public final TextView completeScoreTv;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final TextView fluentLable;

  @NonNull
  public final ProgressBar fluentProgressBar;

  @NonNull
  public final TextView fluentScoreTv;

  @NonNull
  public final ImageView iconAccurate;

  @NonNull
  public final ImageView iconComplete;

  @NonNull
  public final ImageView iconFluent;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView lableErrorTv;

  @NonNull
  public final TextView lableMissTv;

  @NonNull
  public final TextView nextTesting;

  @NonNull
  public final ImageView playRecordImg;

  @NonNull
  public final TextView reRecordBtn;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final TextView sentenceTv;

  @NonNull
  public final TextView totalScoreTv;

  /**
   * Only stores references and does no lookups or checks. It is private, so bind alone creates
   * instances, and bind passes only views it has confirmed are present.
   */
  private FragmentSpeechResultBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView accurateLable, @NonNull ProgressBar accurateProgressBar,
      @NonNull TextView accurateScoreTv, @NonNull TextView completeLable,
      @NonNull ProgressBar completeProgressBar, @NonNull TextView completeScoreTv,
      @NonNull FrameLayout fl, @NonNull TextView fluentLable,
      @NonNull ProgressBar fluentProgressBar, @NonNull TextView fluentScoreTv,
      @NonNull ImageView iconAccurate, @NonNull ImageView iconComplete,
      @NonNull ImageView iconFluent, @NonNull ImageView ivResult, @NonNull TextView lableErrorTv,
      @NonNull TextView lableMissTv, @NonNull TextView nextTesting,
      @NonNull ImageView playRecordImg, @NonNull TextView reRecordBtn, @NonNull TextView resultTv,
      @NonNull TextView sentenceTv, @NonNull TextView totalScoreTv) {
    this.rootView = rootView;
    this.accurateLable = accurateLable;
    this.accurateProgressBar = accurateProgressBar;
    this.accurateScoreTv = accurateScoreTv;
    this.completeLable = completeLable;
    this.completeProgressBar = completeProgressBar;
    this.completeScoreTv = completeScoreTv;
    this.fl = fl;
    this.fluentLable = fluentLable;
    this.fluentProgressBar = fluentProgressBar;
    this.fluentScoreTv = fluentScoreTv;
    this.iconAccurate = iconAccurate;
    this.iconComplete = iconComplete;
    this.iconFluent = iconFluent;
    this.ivResult = ivResult;
    this.lableErrorTv = lableErrorTv;
    this.lableMissTv = lableMissTv;
    this.nextTesting = nextTesting;
    this.playRecordImg = playRecordImg;
    this.reRecordBtn = reRecordBtn;
    this.resultTv = resultTv;
    this.sentenceTv = sentenceTv;
    this.totalScoreTv = totalScoreTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The root therefore gets no layout parameters
   * from a container, and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentSpeechResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it directly.
   */
  @NonNull
  public static FragmentSpeechResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // that parent. It also returns the layout's own root instead of parent, which is what bind
    // needs to cast.
    View root = inflater.inflate(R.layout.fragment_speech_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById call searches rootView and its descendants. A view found under the right ID
   * but of another class throws ClassCastException at its assignment instead of being reported as
   * missing.
   */
  @NonNull
  public static FragmentSpeechResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absence, so only one ID is reported even
      // when several are missing. For example, a tree lacking both complete_lable and fluent_lable
      // passes the three accurate lookups and then breaks out at complete_lable.
      id = R.id.accurate_lable;
      TextView accurateLable = rootView.findViewById(id);
      if (accurateLable == null) {
        break missingId;
      }

      id = R.id.accurate_progress_bar;
      ProgressBar accurateProgressBar = rootView.findViewById(id);
      if (accurateProgressBar == null) {
        break missingId;
      }

      id = R.id.accurate_score_tv;
      TextView accurateScoreTv = rootView.findViewById(id);
      if (accurateScoreTv == null) {
        break missingId;
      }

      id = R.id.complete_lable;
      TextView completeLable = rootView.findViewById(id);
      if (completeLable == null) {
        break missingId;
      }

      id = R.id.complete_progress_bar;
      ProgressBar completeProgressBar = rootView.findViewById(id);
      if (completeProgressBar == null) {
        break missingId;
      }

      id = R.id.complete_score_tv;
      TextView completeScoreTv = rootView.findViewById(id);
      if (completeScoreTv == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fluent_lable;
      TextView fluentLable = rootView.findViewById(id);
      if (fluentLable == null) {
        break missingId;
      }

      id = R.id.fluent_progress_bar;
      ProgressBar fluentProgressBar = rootView.findViewById(id);
      if (fluentProgressBar == null) {
        break missingId;
      }

      id = R.id.fluent_score_tv;
      TextView fluentScoreTv = rootView.findViewById(id);
      if (fluentScoreTv == null) {
        break missingId;
      }

      id = R.id.icon_accurate;
      ImageView iconAccurate = rootView.findViewById(id);
      if (iconAccurate == null) {
        break missingId;
      }

      id = R.id.icon_complete;
      ImageView iconComplete = rootView.findViewById(id);
      if (iconComplete == null) {
        break missingId;
      }

      id = R.id.icon_fluent;
      ImageView iconFluent = rootView.findViewById(id);
      if (iconFluent == null) {
        break missingId;
      }

      id = R.id.ivResult;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.lable_error_tv;
      TextView lableErrorTv = rootView.findViewById(id);
      if (lableErrorTv == null) {
        break missingId;
      }

      id = R.id.lable_miss_tv;
      TextView lableMissTv = rootView.findViewById(id);
      if (lableMissTv == null) {
        break missingId;
      }

      id = R.id.next_testing;
      TextView nextTesting = rootView.findViewById(id);
      if (nextTesting == null) {
        break missingId;
      }

      id = R.id.play_record_img;
      ImageView playRecordImg = rootView.findViewById(id);
      if (playRecordImg == null) {
        break missingId;
      }

      id = R.id.re_record_btn;
      TextView reRecordBtn = rootView.findViewById(id);
      if (reRecordBtn == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = rootView.findViewById(id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.sentence_tv;
      TextView sentenceTv = rootView.findViewById(id);
      if (sentenceTv == null) {
        break missingId;
      }

      id = R.id.total_score_tv;
      TextView totalScoreTv = rootView.findViewById(id);
      if (totalScoreTv == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed. The cast assumes the root itself is a
      // NestedScrollView, so a tree with another root class throws ClassCastException here even
      // though every child was found.
      return new FragmentSpeechResultBinding((NestedScrollView) rootView, accurateLable,
          accurateProgressBar, accurateScoreTv, completeLable, completeProgressBar,
          completeScoreTv, fl, fluentLable, fluentProgressBar, fluentScoreTv, iconAccurate,
          iconComplete, iconFluent, ivResult, lableErrorTv, lableMissTv, nextTesting, playRecordImg,
          reRecordBtn, resultTv, sentenceTv, totalScoreTv);
    }
    // Turns the numeric ID left in id into its full resource name, in package:type/entry form, so
    // the message names the layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any binding object exists, so a caller never receives a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
