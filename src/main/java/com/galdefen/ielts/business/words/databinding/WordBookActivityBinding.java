/*
 * View binding for the word_book_activity layout. It exposes a ViewPager, a translation TextView,
 * a TabLayout and a TitleBar under a root LinearLayout. inflate creates the layout and calls bind.
 * bind looks up the four views by id in a fixed order and throws NullPointerException naming the
 * first one not found. The object only holds references and does not connect the pager to the
 * tabs.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galdefen.android.design.TitleBar;
import com.galdefen.ielts.business.words.R;

public final class WordBookActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView showTranslation;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  private WordBookActivityBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull TextView showTranslation, @NonNull TabLayout tabLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.pager = pager;
    this.showTranslation = showTranslation;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordBookActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordBookActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added manually when attachToParent is true; a null parent
    // in that case throws at addView.
    View root = inflater.inflate(R.layout.word_book_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordBookActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order pager, show_translation, tabLayout, title_bar; the first null
    // breaks out with id naming that view.
    missingId: {
      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.show_translation;
      TextView showTranslation = rootView.findViewById(id);
      if (showTranslation == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast requires a LinearLayout root.
      return new WordBookActivityBinding((LinearLayout) rootView, pager, showTranslation,
          tabLayout, titleBar);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
