/*
 * Binds the item_word_level layout, a ConstraintLayout root with a ProgressBar, two TextViews and
 * a SuperTextView. The inflate overloads create the tree and pass its root to bind. bind resolves
 * pb, tvGo, tvLevel and tvWordsCount in that order and throws naming the first ID it cannot find.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.coorchice.library.SuperTextView;
import com.galdefen.ielts.business.words.R;

public final class ItemWordLevelBinding implements ViewBinding {
  /**
   * Unlike the card bindings, the root here is a ConstraintLayout, and getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final SuperTextView tvLevel;

  @NonNull
  public final TextView tvWordsCount;

  private ItemWordLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pb,
      @NonNull TextView tvGo, @NonNull SuperTextView tvLevel, @NonNull TextView tvWordsCount) {
    this.rootView = rootView;
    this.pb = pb;
    this.tvGo = tvGo;
    this.tvLevel = tvLevel;
    this.tvWordsCount = tvWordsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the ConstraintLayout root; attaching afterwards
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_word_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      // tvLevel must be a SuperTextView in the layout; a different class with this ID makes this
      // assignment throw ClassCastException.
      SuperTextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvWordsCount;
      TextView tvWordsCount = rootView.findViewById(id);
      if (tvWordsCount == null) {
        break missingId;
      }

      // bind assumes its argument is a ConstraintLayout; passing any other root throws
      // ClassCastException here.
      return new ItemWordLevelBinding((ConstraintLayout) rootView, pb, tvGo, tvLevel, tvWordsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
