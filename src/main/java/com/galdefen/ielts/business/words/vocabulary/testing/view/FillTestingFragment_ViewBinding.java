/*
 * Binds FillTestingFragment's fields to the inflated layout. It sends clicks on the sentence text
 * and the confirm button to the fragment's onClick, which acts only on the confirm button. unbind
 * clears the fields and both listeners, and throws IllegalStateException if called a second time.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.testing.model.WordInput;

public class FillTestingFragment_ViewBinding implements Unbinder {
  private FillTestingFragment target;

  private View view;

  private View view2;

  public FillTestingFragment_ViewBinding(final FillTestingFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the layout lacks this id; the string names the field and method
    // for that error.
    View view = Utils.findRequiredView(source, R.id.sentence_tv, "field 'sentenceTv' and method 'onClick'");
    target.sentenceTv = Utils.castView(view, R.id.sentence_tv, "field 'sentenceTv'", TextView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // wordInput and mWrongFrame get no click handler, so only two views are kept for unbinding.
    target.wordInput = Utils.findRequiredViewAsType(source, R.id.word_input, "field 'wordInput'", WordInput.class);
    target.mWrongFrame = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mWrongFrame'", FrameLayout.class);
    view2 = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onClick'");
    target.confirm_btn = Utils.castView(view2, R.id.confirm_btn, "field 'confirm_btn'", TextView.class);
    this.view2 = view2;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // one press grades or advances only once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillTestingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sentenceTv = null;
    target.wordInput = null;
    target.mWrongFrame = null;
    target.confirm_btn = null;

    // Detaching the listeners drops the views' references back to the fragment.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
