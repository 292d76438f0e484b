/*
 * Gives typed access to the eleven TextViews of the fragment_spell_wrong layout, under a
 * ConstraintLayout root. Both inflate methods feed the inflated tree to bind. bind looks up each
 * required ID in turn, then either returns a binding holding final references to all of them or
 * throws on the first one absent.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

/**
 * Instances are built only inside bind, through the private constructor, so a binding never exists
 * with any of its views unset.
 */
public final class FragmentSpellWrongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final TextView exampleTv;

  @NonNull
  public final TextView lable;

  /**
   * lable1 and lable2 are found under the IDs lable_1 and lable_2; renaming either ID in the
   * layout must be matched in bind.
   */
  @NonNull
  public final TextView lable1;

  @NonNull
  public final TextView lable2;

  @NonNull
  public final TextView lableSentence;

  @NonNull
  public final TextView nextTesting;

  @NonNull
  public final TextView phoneticSymbolTv;

  @NonNull
  public final TextView sentenceTv;

  @NonNull
  public final TextView translateTv;

  @NonNull
  public final TextView wordTv;

  private FragmentSpellWrongBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answerTv,
      @NonNull TextView exampleTv, @NonNull TextView lable, @NonNull TextView lable1,
      @NonNull TextView lable2, @NonNull TextView lableSentence, @NonNull TextView nextTesting,
      @NonNull TextView phoneticSymbolTv, @NonNull TextView sentenceTv,
      @NonNull TextView translateTv, @NonNull TextView wordTv) {
    this.rootView = rootView;
    this.answerTv = answerTv;
    this.exampleTv = exampleTv;
    this.lable = lable;
    this.lable1 = lable1;
    this.lable2 = lable2;
    this.lableSentence = lableSentence;
    this.nextTesting = nextTesting;
    this.phoneticSymbolTv = phoneticSymbolTv;
    this.sentenceTv = sentenceTv;
    this.translateTv = translateTv;
    this.wordTv = wordTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, which leaves the caller to place getRoot in a
   * hierarchy.
   */
  @NonNull
  public static FragmentSpellWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpellWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root itself and parent
    // only supplies layout parameters. When attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_spell_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided its root is a ConstraintLayout holding all
   * eleven IDs. A view under one of these IDs that is not a TextView throws ClassCastException at
   * its assignment.
   */
  @NonNull
  public static FragmentSpellWrongBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.answer_tv;
      TextView answerTv = rootView.findViewById(id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.example_tv;
      TextView exampleTv = rootView.findViewById(id);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.lable;
      TextView lable = rootView.findViewById(id);
      if (lable == null) {
        break missingId;
      }

      id = R.id.lable_1;
      TextView lable1 = rootView.findViewById(id);
      if (lable1 == null) {
        break missingId;
      }

      id = R.id.lable_2;
      TextView lable2 = rootView.findViewById(id);
      if (lable2 == null) {
        break missingId;
      }

      id = R.id.lable_sentence;
      TextView lableSentence = rootView.findViewById(id);
      if (lableSentence == null) {
        break missingId;
      }

      id = R.id.next_testing;
      TextView nextTesting = rootView.findViewById(id);
      if (nextTesting == null) {
        break missingId;
      }

      id = R.id.phonetic_symbol_tv;
      TextView phoneticSymbolTv = rootView.findViewById(id);
      if (phoneticSymbolTv == null) {
        break missingId;
      }

      id = R.id.sentence_tv;
      TextView sentenceTv = rootView.findViewById(id);
      if (sentenceTv == null) {
        break missingId;
      }

      id = R.id.translate_tv;
      TextView translateTv = rootView.findViewById(id);
      if (translateTv == null) {
        break missingId;
      }

      id = R.id.word_tv;
      TextView wordTv = rootView.findViewById(id);
      if (wordTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a ConstraintLayout, even
      // after every child lookup succeeded.
      return new FragmentSpellWrongBinding((ConstraintLayout) rootView, answerTv, exampleTv, lable,
          lable1, lable2, lableSentence, nextTesting, phoneticSymbolTv, sentenceTv, translateTv,
          wordTv);
    }
    // For example, if word_tv is the only absent view, the ten earlier lookups pass and id is left
    // at R.id.word_tv. The message then ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
