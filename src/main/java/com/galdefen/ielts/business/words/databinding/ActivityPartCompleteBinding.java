/*
 * Wraps the activity_part_complete layout with typed references to its twelve child views. Among
 * them are a ViewPager beside a TabLayout, two ShapeTextView fields and five TextView fields.
 * inflate builds the view tree without attaching it and hands it to bind, which fetches all twelve
 * by id in declaration order. The first missing id ends the search and is reported in a
 * NullPointerException, so the constructor only runs once every view has been found.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lxj.androidktx.widget.ShapeTextView;
import com.galdefen.ielts.business.words.R;

public final class ActivityPartCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lvRightNum;

  @NonNull
  public final LinearLayout lvWrongNum;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * ShapeTextView must match the runtime class of the view with id tvGoOn; findViewById casts to
   * the declared type, so a mismatch throws ClassCastException in bind.
   */
  @NonNull
  public final ShapeTextView tvGoOn;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvRetry;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWrong;

  private ActivityPartCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lvRightNum, @NonNull LinearLayout lvWrongNum,
      @NonNull ViewPager pager, @NonNull RelativeLayout rl, @NonNull TabLayout tabLayout,
      @NonNull ShapeTextView tvGoOn, @NonNull TextView tvName, @NonNull ShapeTextView tvRetry,
      @NonNull TextView tvRight, @NonNull TextView tvShare, @NonNull TextView tvTime,
      @NonNull TextView tvWrong) {
    this.rootView = rootView;
    this.lvRightNum = lvRightNum;
    this.lvWrongNum = lvWrongNum;
    this.pager = pager;
    this.rl = rl;
    this.tabLayout = tabLayout;
    this.tvGoOn = tvGoOn;
    this.tvName = tvName;
    this.tvRetry = tvRetry;
    this.tvRight = tvRight;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvWrong = tvWrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as LinearLayout, narrower than the View the interface requires, so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityPartCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params apply to the
    // root while still returning the root itself.
    View root = inflater.inflate(R.layout.activity_part_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if every view through tvRetry is found but tvRight is missing, id still holds
    // R.id.tvRight when the block is left, and the message names that resource.
    missingId: {
      id = R.id.lvRightNum;
      LinearLayout lvRightNum = rootView.findViewById(id);
      if (lvRightNum == null) {
        break missingId;
      }

      id = R.id.lvWrongNum;
      LinearLayout lvWrongNum = rootView.findViewById(id);
      if (lvWrongNum == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvGoOn;
      ShapeTextView tvGoOn = rootView.findViewById(id);
      if (tvGoOn == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      ShapeTextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWrong;
      TextView tvWrong = rootView.findViewById(id);
      if (tvWrong == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several neighbours share a type,
      // so a swapped pair would still compile.
      return new ActivityPartCompleteBinding((LinearLayout) rootView, lvRightNum, lvWrongNum, pager,
          rl, tabLayout, tvGoOn, tvName, tvRetry, tvRight, tvShare, tvTime, tvWrong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
