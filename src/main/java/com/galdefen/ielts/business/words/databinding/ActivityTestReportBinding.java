/*
 * Holds typed references to the report screen's views, so callers reach them without repeated
 * lookups. Callers either inflate the layout through one of the two inflate overloads, which both
 * end in bind, or pass an already inflated root straight to bind. bind finds every required child
 * by id and throws on the first one that is absent. Only after all are found does it call the
 * private constructor, so an instance never exists with a view missing. The root is a
 * NestedScrollView, and getRoot returns it as that type.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.coorchice.library.SuperTextView;
import com.lxj.androidktx.widget.ShapeLinearLayout;
import com.lxj.androidktx.widget.ShapeTextView;
import com.galdefen.ielts.business.words.R;

/**
 * Every public field is final and set once by the private constructor, which only bind calls, so
 * the set of views is fixed for the life of the instance and comes from one inflated layout.
 */
public final class ActivityTestReportBinding implements ViewBinding {
  /**
   * bind casts the passed root to NestedScrollView only after all children were found, so a layout
   * whose top element has another type fails there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final LinearLayout ll;

  /**
   * This field holds the view found under the id ll5_, while ll51 below holds the one under the id
   * ll5. Field names do not map one to one onto ids, so check bind before using either.
   */
  @NonNull
  public final ShapeLinearLayout ll5;

  @NonNull
  public final ShapeLinearLayout ll51;

  @NonNull
  public final ShapeLinearLayout ll55;

  @NonNull
  public final ShapeLinearLayout ll6;

  @NonNull
  public final ShapeLinearLayout ll65;

  @NonNull
  public final ShapeLinearLayout ll7;

  @NonNull
  public final ShapeLinearLayout ll75;

  @NonNull
  public final LinearLayout llQrCode;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final SuperTextView tvStudy;

  @NonNull
  public final TextView tvSuggestDuration;

  @NonNull
  public final TextView tvSuggestLevel;

  @NonNull
  public final TextView tvSuggestMethod;

  @NonNull
  public final ShapeTextView tvTest;

  @NonNull
  public final TextView tvWordsCount;

  /**
   * Receives views that bind has already checked for null; it does no lookups of its own.
   */
  private ActivityTestReportBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivReport,
      @NonNull LinearLayout ll, @NonNull ShapeLinearLayout ll5, @NonNull ShapeLinearLayout ll51,
      @NonNull ShapeLinearLayout ll55, @NonNull ShapeLinearLayout ll6,
      @NonNull ShapeLinearLayout ll65, @NonNull ShapeLinearLayout ll7,
      @NonNull ShapeLinearLayout ll75, @NonNull LinearLayout llQrCode, @NonNull TextView tvDate,
      @NonNull TextView tvDuration, @NonNull TextView tvName, @NonNull SuperTextView tvStudy,
      @NonNull TextView tvSuggestDuration, @NonNull TextView tvSuggestLevel,
      @NonNull TextView tvSuggestMethod, @NonNull ShapeTextView tvTest,
      @NonNull TextView tvWordsCount) {
    this.rootView = rootView;
    this.ivReport = ivReport;
    this.ll = ll;
    this.ll5 = ll5;
    this.ll51 = ll51;
    this.ll55 = ll55;
    this.ll6 = ll6;
    this.ll65 = ll65;
    this.ll7 = ll7;
    this.ll75 = ll75;
    this.llQrCode = llQrCode;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvStudy = tvStudy;
    this.tvSuggestDuration = tvSuggestDuration;
    this.tvSuggestLevel = tvSuggestLevel;
    this.tvSuggestMethod = tvSuggestMethod;
    this.tvTest = tvTest;
    this.tvWordsCount = tvWordsCount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater uses parent only to build layout params.
    // Attaching is done by hand below, so bind receives the inflated layout itself rather than the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_test_report, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so on any break the code after the block knows
    // which id failed. For example, if tvDate is absent, the break leaves id at the tvDate id and
    // the exception names it. Lookups run in this fixed order and stop at the first miss, so only
    // one absent id is ever reported.
    missingId: {
      id = R.id.ivReport;
      // findViewById searches rootView and its descendants. The cast fails with ClassCastException
      // if a view with this id exists but has another type.
      ImageView ivReport = (ImageView) rootView.findViewById(id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = (LinearLayout) rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll5_;
      ShapeLinearLayout ll5 = (ShapeLinearLayout) rootView.findViewById(id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll5;
      ShapeLinearLayout ll51 = (ShapeLinearLayout) rootView.findViewById(id);
      if (ll51 == null) {
        break missingId;
      }

      id = R.id.ll55;
      ShapeLinearLayout ll55 = (ShapeLinearLayout) rootView.findViewById(id);
      if (ll55 == null) {
        break missingId;
      }

      id = R.id.ll6;
      ShapeLinearLayout ll6 = (ShapeLinearLayout) rootView.findViewById(id);
      if (ll6 == null) {
        break missingId;
      }

      id = R.id.ll65;
      ShapeLinearLayout ll65 = (ShapeLinearLayout) rootView.findViewById(id);
      if (ll65 == null) {
        break missingId;
      }

      id = R.id.ll7;
      ShapeLinearLayout ll7 = (ShapeLinearLayout) rootView.findViewById(id);
      if (ll7 == null) {
        break missingId;
      }

      id = R.id.ll75;
      ShapeLinearLayout ll75 = (ShapeLinearLayout) rootView.findViewById(id);
      if (ll75 == null) {
        break missingId;
      }

      id = R.id.llQrCode;
      LinearLayout llQrCode = (LinearLayout) rootView.findViewById(id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStudy;
      SuperTextView tvStudy = (SuperTextView) rootView.findViewById(id);
      if (tvStudy == null) {
        break missingId;
      }

      id = R.id.tvSuggestDuration;
      TextView tvSuggestDuration = (TextView) rootView.findViewById(id);
      if (tvSuggestDuration == null) {
        break missingId;
      }

      id = R.id.tvSuggestLevel;
      TextView tvSuggestLevel = (TextView) rootView.findViewById(id);
      if (tvSuggestLevel == null) {
        break missingId;
      }

      id = R.id.tvSuggestMethod;
      TextView tvSuggestMethod = (TextView) rootView.findViewById(id);
      if (tvSuggestMethod == null) {
        break missingId;
      }

      id = R.id.tvTest;
      ShapeTextView tvTest = (ShapeTextView) rootView.findViewById(id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tvWordsCount;
      TextView tvWordsCount = (TextView) rootView.findViewById(id);
      if (tvWordsCount == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ActivityTestReportBinding((NestedScrollView) rootView, ivReport, ll, ll5, ll51,
          ll55, ll6, ll65, ll7, ll75, llQrCode, tvDate, tvDuration, tvName, tvStudy,
          tvSuggestDuration, tvSuggestLevel, tvSuggestMethod, tvTest, tvWordsCount);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for a
    // readable message. It throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning keeps the @NonNull result of bind: no partial binding is
    // ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
