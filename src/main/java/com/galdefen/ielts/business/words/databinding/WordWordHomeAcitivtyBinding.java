/*
 * Binds the word_word_home_acitivty layout to a LinearLayout root with four required children: a
 * RecyclerView, a StateFrameLayout, a TitleBar and a TextView. Either inflate overload inflates
 * the layout and passes the root to bind. bind checks all four ids before the private constructor
 * runs, so every field is non-null once an instance exists.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.todo.ielts.framework.views.StateFrameLayout;
import com.galdefen.android.design.TitleBar;
import com.galdefen.ielts.business.words.R;

/**
 * @see #inflate(LayoutInflater,ViewGroup,boolean)
 * @see #inflate(LayoutInflater)
 */
@SuppressWarnings("all")
public final class WordWordHomeAcitivtyBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout. It is the same object bind was called with.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held here. The adapter and layout manager for the RecyclerView must
   * be set up by the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateFrameLayout stateFrame;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView vocabularyTestBtn;

  private WordWordHomeAcitivtyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StateFrameLayout stateFrame,
      @NonNull TitleBar titleBar, @NonNull TextView vocabularyTestBtn) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stateFrame = stateFrame;
    this.titleBar = titleBar;
    this.vocabularyTestBtn = vocabularyTestBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordWordHomeAcitivtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent, so parent must be non-null in that case. With
   * false, parent only affects the layout parameters of the root.
   */
  @NonNull
  public static WordWordHomeAcitivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.word_word_home_acitivty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is recycler_view, state_frame, title_bar, then vocabulary_test_btn, and the
   * first one that returns null is the one reported.
   */
  @NonNull
  public static WordWordHomeAcitivtyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state_frame;
      StateFrameLayout stateFrame = rootView.findViewById(id);
      if (stateFrame == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vocabulary_test_btn;
      TextView vocabularyTestBtn = rootView.findViewById(id);
      if (vocabularyTestBtn == null) {
        break missingId;
      }

      // The LinearLayout cast follows the four successful lookups. Binding a root of another type
      // throws ClassCastException.
      return new WordWordHomeAcitivtyBinding((LinearLayout) rootView, recyclerView, stateFrame,
          titleBar, vocabularyTestBtn);
    }
    // For example, if title_bar is missing, id was last set to R.id.title_bar, so its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
