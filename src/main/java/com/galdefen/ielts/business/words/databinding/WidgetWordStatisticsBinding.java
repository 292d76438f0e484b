/*
 * View binding for the widget_word_statistics layout: it holds the root LinearLayout plus a star
 * image and two SizedTextViews looked up by id. inflate builds the layout and passes it to bind.
 * bind looks up each view in turn and throws NullPointerException naming the first id it cannot
 * find.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lxj.androidktx.widget.SizedTextView;
import com.galdefen.ielts.business.words.R;

public final class WidgetWordStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public final SizedTextView tvRight;

  @NonNull
  public final SizedTextView tvWrong;

  private WidgetWordStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivStar, @NonNull SizedTextView tvRight,
      @NonNull SizedTextView tvWrong) {
    this.rootView = rootView;
    this.ivStar = ivStar;
    this.tvRight = tvRight;
    this.tvWrong = tvWrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWordStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWordStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, then adds the view itself; parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.widget_word_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWordStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the missing view's id,
    // which the code after the block reports.
    missingId: {
      id = R.id.ivStar;
      AppCompatImageView ivStar = rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tvRight;
      SizedTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvWrong;
      SizedTextView tvWrong = rootView.findViewById(id);
      if (tvWrong == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new WidgetWordStatisticsBinding((LinearLayout) rootView, ivStar, tvRight, tvWrong);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
