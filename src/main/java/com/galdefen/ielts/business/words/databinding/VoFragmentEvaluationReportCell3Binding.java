/*
 * Binds the vo_fragment_evaluation_report_cell3 layout, exposing three required TextViews under a
 * QMUIRoundLinearLayout root. Inflation goes through bind, which finds tvSuggestDuration,
 * tvSuggestLevel and tvSuggestMethod in that order and builds the binding only when all three
 * exist.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.galdefen.ielts.business.words.R;

public final class VoFragmentEvaluationReportCell3Binding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final TextView tvSuggestDuration;

  @NonNull
  public final TextView tvSuggestLevel;

  @NonNull
  public final TextView tvSuggestMethod;

  private VoFragmentEvaluationReportCell3Binding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull TextView tvSuggestDuration, @NonNull TextView tvSuggestLevel,
      @NonNull TextView tvSuggestMethod) {
    this.rootView = rootView;
    this.tvSuggestDuration = tvSuggestDuration;
    this.tvSuggestLevel = tvSuggestLevel;
    this.tvSuggestMethod = tvSuggestMethod;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoFragmentEvaluationReportCell3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoFragmentEvaluationReportCell3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent while leaving attach false keeps the parent's layout parameters
    // on the root; whether the root joins the parent is decided by the check below.
    View root = inflater.inflate(R.layout.vo_fragment_evaluation_report_cell3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoFragmentEvaluationReportCell3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup, control leaves the block with id still set. For example, a layout
    // lacking tvSuggestLevel yields a NullPointerException naming that id, and tvSuggestMethod is
    // never looked up.
    missingId: {
      id = R.id.tvSuggestDuration;
      TextView tvSuggestDuration = rootView.findViewById(id);
      if (tvSuggestDuration == null) {
        break missingId;
      }

      id = R.id.tvSuggestLevel;
      TextView tvSuggestLevel = rootView.findViewById(id);
      if (tvSuggestLevel == null) {
        break missingId;
      }

      id = R.id.tvSuggestMethod;
      TextView tvSuggestMethod = rootView.findViewById(id);
      if (tvSuggestMethod == null) {
        break missingId;
      }

      // The root is cast to QMUIRoundLinearLayout after the lookups, so a wrong root type surfaces
      // as ClassCastException only once every text view has been found.
      return new VoFragmentEvaluationReportCell3Binding((QMUIRoundLinearLayout) rootView,
          tvSuggestDuration, tvSuggestLevel, tvSuggestMethod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
