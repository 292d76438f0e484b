/*
 * Binds the word_course_recommend layout: it inflates it or takes an inflated root, then holds
 * final references to the ConstraintLayout root and four required children. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order and builds the instance from those
 * views, or throws naming the first id it could not find. The constructor is private, so inflate
 * and bind are the only ways to get an instance.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

/**
 * @see #inflate(LayoutInflater,ViewGroup,boolean)
 * @see #inflate(LayoutInflater)
 */
@SuppressWarnings("all")
public final class WordCourseRecommendBinding implements ViewBinding {
  /**
   * This is the same object bind received, typed as ConstraintLayout so getRoot needs no cast at
   * the call site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView Button;

  @NonNull
  public final ImageView Icon;

  @NonNull
  public final TextView recommendCourseDesc;

  @NonNull
  public final TextView recommendCourseTitle;

  private WordCourseRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull TextView Button,
      @NonNull ImageView Icon, @NonNull TextView recommendCourseDesc,
      @NonNull TextView recommendCourseTitle) {
    this.rootView = rootView;
    this.Button = Button;
    this.Icon = Icon;
    this.recommendCourseDesc = recommendCourseDesc;
    this.recommendCourseTitle = recommendCourseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordCourseRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent only lends its layout parameters to the inflated root.
   * When it is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static WordCourseRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.word_course_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordCourseRecommendBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id._button;
      TextView Button = rootView.findViewById(id);
      if (Button == null) {
        break missingId;
      }

      id = R.id._icon;
      ImageView Icon = rootView.findViewById(id);
      if (Icon == null) {
        break missingId;
      }

      id = R.id.recommend_course_desc;
      TextView recommendCourseDesc = rootView.findViewById(id);
      if (recommendCourseDesc == null) {
        break missingId;
      }

      id = R.id.recommend_course_title;
      TextView recommendCourseTitle = rootView.findViewById(id);
      if (recommendCourseTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // even when all four ids were found.
      return new WordCourseRecommendBinding((ConstraintLayout) rootView, Button, Icon,
          recommendCourseDesc, recommendCourseTitle);
    }
    // Resources.getResourceName gives the full package:type/entry name. For example, if _button is
    // found but _icon is not, id still holds R.id._icon and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
