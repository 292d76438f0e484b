/*
 * Connects ChoiceTestingFragment's annotated fields to views in the inflated layout. It routes
 * clicks on the word text, voice icon and confirm button to the fragment's single onClick, which
 * tells them apart by view. The constructor fills the fields and keeps each clickable view so that
 * unbind can later clear the fields and detach the listeners. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdefen.ielts.business.words.R;

public class ChoiceTestingFragment_ViewBinding implements Unbinder {
  private ChoiceTestingFragment target;

  private View view;

  private View view2;

  private View view3;

  public ChoiceTestingFragment_ViewBinding(final ChoiceTestingFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the layout has no view with this id; the description string names
    // the field and method in that error.
    View view = Utils.findRequiredView(source, R.id.testing_word_tv, "field 'mWordTv' and method 'onClick'");
    target.mWordTv = Utils.castView(view, R.id.testing_word_tv, "field 'mWordTv'", TextView.class);
    this.view = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // with the previous one, so rapid taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.voice_img, "field 'mPlayVoiceImg' and method 'onClick'");
    target.mPlayVoiceImg = Utils.castView(view2, R.id.voice_img, "field 'mPlayVoiceImg'", ImageView.class);
    this.view2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChoiceWidget = Utils.findRequiredViewAsType(source, R.id.choice_widget, "field 'mChoiceWidget'", ChoiceTestingWidget.class);
    // The frame with id fragment and the choice widget are bound without click handlers, so only
    // three views are kept for unbinding.
    target.mWrongFrame = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mWrongFrame'", FrameLayout.class);
    view3 = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onClick'");
    target.confirm_btn = Utils.castView(view3, R.id.confirm_btn, "field 'confirm_btn'", TextView.class);
    this.view3 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChoiceTestingFragment target = this.target;
    // Clearing target first marks the binding as used, which makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWordTv = null;
    target.mPlayVoiceImg = null;
    target.mChoiceWidget = null;
    target.mWrongFrame = null;
    target.confirm_btn = null;

    // Removing the listeners drops the views' references back to the fragment.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
