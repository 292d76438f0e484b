/*
 * Binds the popup_confirm layout. inflate builds the tree, and bind collects a content text, two
 * SuperTextView views on left and right, and a title text, then returns a holder with them and the
 * root. The ll field is the root itself, so getRoot and ll return the same LinearLayout.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.coorchice.library.SuperTextView;
import com.galdefen.ielts.business.words.R;

public final class PopupConfirmBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout ll;

  public final TextView tvContent;

  public final SuperTextView tvLeft;

  public final SuperTextView tvRight;

  public final TextView tvTitle;

  private PopupConfirmBinding(LinearLayout rootView, LinearLayout ll, TextView tvContent,
      SuperTextView tvLeft, SuperTextView tvRight, TextView tvTitle) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvContent = tvContent;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ll needs no lookup and cannot fail, so it is taken before the id checks and no id is
      // assigned for it.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      // The cast assumes the layout declares SuperTextView for tvLeft. A plain TextView at this id
      // would throw ClassCastException, not the missing-view exception.
      SuperTextView tvLeft = (SuperTextView) rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      SuperTextView tvRight = (SuperTextView) rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupConfirmBinding((LinearLayout) rootView, ll, tvContent, tvLeft, tvRight,
          tvTitle);
    }
    // The reported id is the one assigned just before the failing lookup. A missing tvRight gives
    // a message ending in id/tvRight even when tvTitle is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
