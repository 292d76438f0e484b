/*
 * Connects WordCardFragment's annotated fields to views in its inflated layout and routes clicks
 * on ivLike and ivPlay to its onClick. The constructor looks up each required view by id and keeps
 * the two clickable views in viewbcf and viewbd1. unbind uses those two to detach their listeners,
 * nulls every bound field and may run only once per binding.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.WordView;

public class WordCardFragment_ViewBinding implements Unbinder {
  private WordCardFragment target;

  private View viewbcf;

  private View viewbd1;

  public WordCardFragment_ViewBinding(final WordCardFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description when the id is missing from the layout or the view is not
    // of the expected class.
    target.wordTagWidget = Utils.findRequiredViewAsType(source, R.id.word_tag_widget, "field 'wordTagWidget'", WordTagWidget.class);
    target.wordTv = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTv'", WordView.class);
    target.phoneticSymbolTv = Utils.findRequiredViewAsType(source, R.id.phonetic_symbol_tv, "field 'phoneticSymbolTv'", TextView.class);
    target.explanationTv = Utils.findRequiredViewAsType(source, R.id.translate_tv, "field 'explanationTv'", TextView.class);
    target.voiceImg = Utils.findRequiredViewAsType(source, R.id.voice_img, "field 'voiceImg'", ImageView.class);
    // ivLike is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    viewbcf = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pairLableTv = Utils.findRequiredViewAsType(source, R.id.pair_lable_tv, "field 'pairLableTv'", TextView.class);
    target.pairTv = Utils.findRequiredViewAsType(source, R.id.pair_tv, "field 'pairTv'", TextView.class);
    target.synLableTv = Utils.findRequiredViewAsType(source, R.id.syn_lable_tv, "field 'synLableTv'", TextView.class);
    target.synTv = Utils.findRequiredViewAsType(source, R.id.syn_tv, "field 'synTv'", TextView.class);
    target.senLableTv = Utils.findRequiredViewAsType(source, R.id.sen_lable_tv, "field 'senLableTv'", TextView.class);
    target.senTv = Utils.findRequiredViewAsType(source, R.id.sen_tv, "field 'senTv'", TextView.class);
    target.memoryFlagWidget = Utils.findRequiredViewAsType(source, R.id.memory_tag, "field 'memoryFlagWidget'", MemoryFlagWidget.class);
    // ivPlay has no field, so viewbd1 holds the only reference needed to clear its listener.
    view = Utils.findRequiredView(source, R.id.ivPlay, "method 'onClick'");
    viewbd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WordCardFragment target = this.target;
    // target is nulled below, so a second unbind call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordTagWidget = null;
    target.wordTv = null;
    target.phoneticSymbolTv = null;
    target.explanationTv = null;
    target.voiceImg = null;
    target.ivLike = null;
    target.pairLableTv = null;
    target.pairTv = null;
    target.synLableTv = null;
    target.synTv = null;
    target.senLableTv = null;
    target.senTv = null;
    target.memoryFlagWidget = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous click
    // classes.
    viewbcf.setOnClickListener(null);
    viewbcf = null;
    viewbd1.setOnClickListener(null);
    viewbd1 = null;
  }
}
