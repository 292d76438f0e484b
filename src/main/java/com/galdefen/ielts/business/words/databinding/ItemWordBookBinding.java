/*
 * Binds the item_word_book layout, whose CardView root holds an explanation TextView and an
 * AutoTextView for the word. inflate builds the tree and passes its root to bind. bind looks up
 * tvExplain then tvWord and throws on the first one missing, so a layout lacking both reports
 * tvExplain.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.AutoTextView;

public final class ItemWordBookBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final AutoTextView tvWord;

  private ItemWordBookBinding(@NonNull CardView rootView, @NonNull TextView tvExplain,
      @NonNull AutoTextView tvWord) {
    this.rootView = rootView;
    this.tvExplain = tvExplain;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent shape the layout params while
    // the call still returns the card itself; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_word_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvExplain;
      TextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvWord;
      // Assigning to AutoTextView throws ClassCastException if the view with this ID is a plain
      // TextView or another class.
      AutoTextView tvWord = rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      return new ItemWordBookBinding((CardView) rootView, tvExplain, tvWord);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
