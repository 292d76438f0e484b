/*
 * Binds the vo_fragment_evaluation_report_cell1 layout, whose root is a ConstraintLayout, and
 * exposes eleven required views: six TextViews, two LinearLayout parents, a QMUIRoundButton, a
 * QMUIRadiusImageView and an ImageView. Both inflate methods create the tree and call bind. bind
 * looks up each id under the root and stops at the first one not found. Only when all eleven are
 * present does the private constructor store them, so callers may use any field without a null
 * check.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdefen.ielts.business.words.R;

public final class VoFragmentEvaluationReportCell1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Date and date are separate fields bound to separate ids, R.id._date and R.id.date, and only
   * the letter case of the field name tells them apart; Duration and duration pair up the same
   * way.
   */
  @NonNull
  public final TextView Date;

  @NonNull
  public final LinearLayout DateParent;

  @NonNull
  public final TextView Duration;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout durationParent;

  @NonNull
  public final TextView score;

  @NonNull
  public final QMUIRoundButton testAgain;

  @NonNull
  public final QMUIRadiusImageView userIcon;

  @NonNull
  public final ImageView voImageview;

  @NonNull
  public final TextView wordCount;

  private VoFragmentEvaluationReportCell1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView Date, @NonNull LinearLayout DateParent, @NonNull TextView Duration,
      @NonNull TextView date, @NonNull TextView duration, @NonNull LinearLayout durationParent,
      @NonNull TextView score, @NonNull QMUIRoundButton testAgain,
      @NonNull QMUIRadiusImageView userIcon, @NonNull ImageView voImageview,
      @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.Date = Date;
    this.DateParent = DateParent;
    this.Duration = Duration;
    this.date = date;
    this.duration = duration;
    this.durationParent = durationParent;
    this.score = score;
    this.testAgain = testAgain;
    this.userIcon = userIcon;
    this.voImageview = voImageview;
    this.wordCount = wordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoFragmentEvaluationReportCell1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoFragmentEvaluationReportCell1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the ConstraintLayout root the parent's layout
    // parameters; addView below attaches it when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.vo_fragment_evaluation_report_cell1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoFragmentEvaluationReportCell1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the order of the fields, starting with R.id._date. If both _date and date
    // were absent, the message would name only _date, since the block is left at the first miss.
    missingId: {
      id = R.id._date;
      TextView Date = rootView.findViewById(id);
      if (Date == null) {
        break missingId;
      }

      id = R.id._date_parent;
      LinearLayout DateParent = rootView.findViewById(id);
      if (DateParent == null) {
        break missingId;
      }

      id = R.id._duration;
      TextView Duration = rootView.findViewById(id);
      if (Duration == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_parent;
      LinearLayout durationParent = rootView.findViewById(id);
      if (durationParent == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.test_again;
      QMUIRoundButton testAgain = rootView.findViewById(id);
      if (testAgain == null) {
        break missingId;
      }

      id = R.id.user_icon;
      QMUIRadiusImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.vo_imageview;
      ImageView voImageview = rootView.findViewById(id);
      if (voImageview == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = rootView.findViewById(id);
      if (wordCount == null) {
        break missingId;
      }

      // The cast targets ConstraintLayout; a root of another type throws ClassCastException, and
      // only after all lookups have passed.
      return new VoFragmentEvaluationReportCell1Binding((ConstraintLayout) rootView, Date,
          DateParent, Duration, date, duration, durationParent, score, testAgain, userIcon,
          voImageview, wordCount);
    }
    // The id kept from the failed step is turned into its resource name for the
    // NullPointerException message; an id with no resource entry would instead raise
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
