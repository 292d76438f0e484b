/*
 * Wraps the views of the fragment_word_card layout, whose root is a CardView, in one object so
 * callers read them as fields instead of looking each one up. The inflate overloads build the view
 * tree and pass its root to bind. bind finds fourteen child views by ID and either returns a
 * populated binding or throws naming the first ID it could not find. Fields are final and set once
 * in the private constructor, so a binding always describes a single inflated tree. bind may also
 * be called directly on a tree inflated elsewhere.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.WordView;
import com.galdefen.ielts.business.words.vocabulary.lesson.view.MemoryFlagWidget;
import com.galdefen.ielts.business.words.vocabulary.lesson.view.WordTagWidget;

public final class FragmentWordCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final MemoryFlagWidget memoryTag;

  @NonNull
  public final TextView pairLableTv;

  @NonNull
  public final TextView pairTv;

  @NonNull
  public final TextView phoneticSymbolTv;

  @NonNull
  public final TextView senLableTv;

  @NonNull
  public final TextView senTv;

  @NonNull
  public final TextView synLableTv;

  @NonNull
  public final TextView synTv;

  @NonNull
  public final TextView translateTv;

  @NonNull
  public final ImageView voiceImg;

  @NonNull
  public final WordTagWidget wordTagWidget;

  @NonNull
  public final WordView wordTv;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private FragmentWordCardBinding(@NonNull CardView rootView, @NonNull ImageView ivLike,
      @NonNull ImageView ivPlay, @NonNull MemoryFlagWidget memoryTag,
      @NonNull TextView pairLableTv, @NonNull TextView pairTv, @NonNull TextView phoneticSymbolTv,
      @NonNull TextView senLableTv, @NonNull TextView senTv, @NonNull TextView synLableTv,
      @NonNull TextView synTv, @NonNull TextView translateTv, @NonNull ImageView voiceImg,
      @NonNull WordTagWidget wordTagWidget, @NonNull WordView wordTv) {
    this.rootView = rootView;
    this.ivLike = ivLike;
    this.ivPlay = ivPlay;
    this.memoryTag = memoryTag;
    this.pairLableTv = pairLableTv;
    this.pairTv = pairTv;
    this.phoneticSymbolTv = phoneticSymbolTv;
    this.senLableTv = senLableTv;
    this.senTv = senTv;
    this.synLableTv = synLableTv;
    this.synTv = synTv;
    this.translateTv = translateTv;
    this.voiceImg = voiceImg;
    this.wordTagWidget = wordTagWidget;
    this.wordTv = wordTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root rather than
    // the parent, which bind must cast to CardView; the parent is still passed so the root gets
    // layout params from it.
    View root = inflater.inflate(R.layout.fragment_word_card, parent, false);
    // Attachment is done by hand here, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordCardBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and lands on the error path with id
    // still holding the ID that failed; for example, if memory_tag is absent, ivLike and ivPlay
    // are found, id equals R.id.memory_tag and the message names it.
    missingId: {
      id = R.id.ivLike;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.memory_tag;
      MemoryFlagWidget memoryTag = rootView.findViewById(id);
      if (memoryTag == null) {
        break missingId;
      }

      id = R.id.pair_lable_tv;
      TextView pairLableTv = rootView.findViewById(id);
      if (pairLableTv == null) {
        break missingId;
      }

      id = R.id.pair_tv;
      TextView pairTv = rootView.findViewById(id);
      if (pairTv == null) {
        break missingId;
      }

      id = R.id.phonetic_symbol_tv;
      TextView phoneticSymbolTv = rootView.findViewById(id);
      if (phoneticSymbolTv == null) {
        break missingId;
      }

      id = R.id.sen_lable_tv;
      TextView senLableTv = rootView.findViewById(id);
      if (senLableTv == null) {
        break missingId;
      }

      id = R.id.sen_tv;
      TextView senTv = rootView.findViewById(id);
      if (senTv == null) {
        break missingId;
      }

      id = R.id.syn_lable_tv;
      TextView synLableTv = rootView.findViewById(id);
      if (synLableTv == null) {
        break missingId;
      }

      id = R.id.syn_tv;
      TextView synTv = rootView.findViewById(id);
      if (synTv == null) {
        break missingId;
      }

      id = R.id.translate_tv;
      TextView translateTv = rootView.findViewById(id);
      if (translateTv == null) {
        break missingId;
      }

      id = R.id.voice_img;
      ImageView voiceImg = rootView.findViewById(id);
      if (voiceImg == null) {
        break missingId;
      }

      id = R.id.word_tag_widget;
      WordTagWidget wordTagWidget = rootView.findViewById(id);
      if (wordTagWidget == null) {
        break missingId;
      }

      id = R.id.word_tv;
      // Assigning to WordView throws ClassCastException if the view with this ID is another class;
      // each typed lookup above behaves the same way.
      WordView wordTv = rootView.findViewById(id);
      if (wordTv == null) {
        break missingId;
      }

      // The cast assumes bind received a CardView root; any other root type throws
      // ClassCastException even after all children were found.
      return new FragmentWordCardBinding((CardView) rootView, ivLike, ivPlay, memoryTag, pairLableTv,
          pairTv, phoneticSymbolTv, senLableTv, senTv, synLableTv, synTv, translateTv, voiceImg,
          wordTagWidget, wordTv);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message
    // identifies the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
