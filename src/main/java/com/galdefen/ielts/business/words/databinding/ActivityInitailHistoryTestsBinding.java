/*
 * Wraps the activity_initail_history_tests layout with typed references to its views, including
 * two included layouts held as their own binding types, emptyView and loadingView. inflate builds
 * the tree and passes it to bind. bind fetches each view by id in field order, stops at the first
 * one it cannot find, and throws NullPointerException with that id's resource name. Callers reach
 * the included layouts' children through the nested bindings.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.ImageButton1;

public final class ActivityInitailHistoryTestsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton1 back;

  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView testAgainBtn;

  @NonNull
  public final FrameLayout title;

  @NonNull
  public final TextView tvBar;

  @NonNull
  public final RecyclerView wordsList;

  private ActivityInitailHistoryTestsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton1 back, @NonNull LayoutEmptyBinding emptyView,
      @NonNull LoadingViewBinding loadingView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView testAgainBtn, @NonNull FrameLayout title, @NonNull TextView tvBar,
      @NonNull RecyclerView wordsList) {
    this.rootView = rootView;
    this.back = back;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.testAgainBtn = testAgainBtn;
    this.title = title;
    this.tvBar = tvBar;
    this.wordsList = wordsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitailHistoryTestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitailHistoryTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_initail_history_tests, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitailHistoryTestsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton1 back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Looked up as a plain View because the included layout's root is not kept as is but wrapped
      // by LayoutEmptyBinding.bind.
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      // Same pattern as empty_view: a missing loading_view breaks out before
      // LoadingViewBinding.bind is called.
      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.test_again_btn;
      TextView testAgainBtn = rootView.findViewById(id);
      if (testAgainBtn == null) {
        break missingId;
      }

      id = R.id.title;
      FrameLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bar;
      TextView tvBar = rootView.findViewById(id);
      if (tvBar == null) {
        break missingId;
      }

      id = R.id.words_list;
      RecyclerView wordsList = rootView.findViewById(id);
      if (wordsList == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new ActivityInitailHistoryTestsBinding((LinearLayout) rootView, back,
          binding_emptyView, binding_loadingView, refreshLayout, testAgainBtn, title, tvBar,
          wordsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
