/*
 * Gives typed access to the five child views of the item_initail_history_test layout, whose root
 * is a CardView. inflate builds the tree and hands its root to bind, which resolves each view by
 * ID in field order and either builds the binding or throws naming the first missing ID.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;

public final class ItemInitailHistoryTestBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView vocabularyTv;

  /**
   * Only bind calls this, after every lookup has returned non-null, so all fields hold real views.
   */
  private ItemInitailHistoryTestBinding(@NonNull CardView rootView, @NonNull LinearLayout ll,
      @NonNull TextView name, @NonNull TextView timeTv, @NonNull TextView tvLevel,
      @NonNull TextView vocabularyTv) {
    this.rootView = rootView;
    this.ll = ll;
    this.name = name;
    this.timeTv = timeTv;
    this.tvLevel = tvLevel;
    this.vocabularyTv = vocabularyTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInitailHistoryTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInitailHistoryTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, not the parent; the
    // parent is then added to by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_initail_history_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInitailHistoryTestBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id left on the ID that failed; for example, a
    // missing time_tv leaves ll and name resolved, skips tvLevel and vocabulary_tv, and reports
    // time_tv.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.vocabulary_tv;
      TextView vocabularyTv = rootView.findViewById(id);
      if (vocabularyTv == null) {
        break missingId;
      }

      // Casting the root assumes bind received a CardView; another root type throws
      // ClassCastException.
      return new ItemInitailHistoryTestBinding((CardView) rootView, ll, name, timeTv, tvLevel,
          vocabularyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
