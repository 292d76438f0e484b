/*
 * Binds the share_layout layout, whose LinearLayout root holds four SizedTextView entries looked
 * up by the same ids as the text views in popup_part_complete, but with no close image. The
 * inflate methods create the view tree and then call bind. bind resolves the four ids in a fixed
 * order before the private constructor stores them, so no instance can hold a null field.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lxj.androidktx.widget.SizedTextView;
import com.galdefen.ielts.business.words.R;

public final class ShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizedTextView tvCircle;

  @NonNull
  public final SizedTextView tvDownload;

  @NonNull
  public final SizedTextView tvFriend;

  @NonNull
  public final SizedTextView tvWeibo;

  private ShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull SizedTextView tvCircle,
      @NonNull SizedTextView tvDownload, @NonNull SizedTextView tvFriend,
      @NonNull SizedTextView tvWeibo) {
    this.rootView = rootView;
    this.tvCircle = tvCircle;
    this.tvDownload = tvDownload;
    this.tvFriend = tvFriend;
    this.tvWeibo = tvWeibo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters on the
    // root; addView below then attaches it only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each found view is kept in a local until the end. A miss at, say, tvFriend jumps past the
    // constructor with id set to tvFriend's id, and the views already found are dropped.
    missingId: {
      id = R.id.tvCircle;
      SizedTextView tvCircle = rootView.findViewById(id);
      if (tvCircle == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      SizedTextView tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvFriend;
      SizedTextView tvFriend = rootView.findViewById(id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tvWeibo;
      SizedTextView tvWeibo = rootView.findViewById(id);
      if (tvWeibo == null) {
        break missingId;
      }

      return new ShareLayoutBinding((LinearLayout) rootView, tvCircle, tvDownload, tvFriend,
          tvWeibo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
