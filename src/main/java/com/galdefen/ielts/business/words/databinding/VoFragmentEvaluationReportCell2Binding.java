/*
 * Binds the vo_fragment_evaluation_report_cell2 layout, whose root is a QMUIRoundLinearLayout. No
 * child is looked up: bind checks the root for null and casts it, and stageParent is that same
 * root. Both inflate methods end in bind.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.galdefen.ielts.business.words.R;

public final class VoFragmentEvaluationReportCell2Binding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final QMUIRoundLinearLayout stageParent;

  private VoFragmentEvaluationReportCell2Binding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull QMUIRoundLinearLayout stageParent) {
    this.rootView = rootView;
    this.stageParent = stageParent;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoFragmentEvaluationReportCell2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoFragmentEvaluationReportCell2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters at inflate time; addView attaches the root
    // afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.vo_fragment_evaluation_report_cell2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoFragmentEvaluationReportCell2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // stageParent and rootView end up as the same object, so changes made through either field
    // also show through getRoot.
    QMUIRoundLinearLayout stageParent = (QMUIRoundLinearLayout) rootView;

    return new VoFragmentEvaluationReportCell2Binding((QMUIRoundLinearLayout) rootView,
        stageParent);
  }
}
