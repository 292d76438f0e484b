/*
 * Binds the word_legacytitlebar layout, exposing a RelativeLayout root and ten children: three
 * ImageButtons, an ImageButton1, four TextViews, a LinearLayout and the root again as titlebar. As
 * in the other bindings, inflate always routes through bind. bind resolves each child by id and
 * throws NullPointerException naming the first missing one. The titlebar field gets no lookup:
 * bind reuses the root for it, so both getRoot and titlebar return the same object.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.ImageButton1;

/**
 * @see #inflate(LayoutInflater,ViewGroup,boolean)
 * @see #inflate(LayoutInflater)
 */
@SuppressWarnings("all")
public final class WordLegacytitlebarBinding implements ViewBinding {
  /**
   * This is the same instance as titlebar, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  /**
   * The lookup assigns to ImageButton1, so the view with id back_bar must be of that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageButton1 backBar;

  @NonNull
  public final TextView bianji;

  @NonNull
  public final TextView danxiang;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final LinearLayout shuatiBiaoti;

  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final TextView tvBar;

  @NonNull
  public final TextView zhengtao;

  private WordLegacytitlebarBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull ImageButton1 backBar, @NonNull TextView bianji, @NonNull TextView danxiang,
      @NonNull ImageButton menu, @NonNull ImageButton share, @NonNull LinearLayout shuatiBiaoti,
      @NonNull RelativeLayout titlebar, @NonNull TextView tvBar, @NonNull TextView zhengtao) {
    this.rootView = rootView;
    this.back = back;
    this.backBar = backBar;
    this.bianji = bianji;
    this.danxiang = danxiang;
    this.menu = menu;
    this.share = share;
    this.shuatiBiaoti = shuatiBiaoti;
    this.titlebar = titlebar;
    this.tvBar = tvBar;
    this.zhengtao = zhengtao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordLegacytitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly. With
   * false, the caller is responsible for adding getRoot to a container.
   */
  @NonNull
  public static WordLegacytitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.word_legacytitlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordLegacytitlebarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_bar;
      ImageButton1 backBar = rootView.findViewById(id);
      if (backBar == null) {
        break missingId;
      }

      id = R.id.bianji;
      TextView bianji = rootView.findViewById(id);
      if (bianji == null) {
        break missingId;
      }

      id = R.id.danxiang;
      TextView danxiang = rootView.findViewById(id);
      if (danxiang == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shuati_biaoti;
      LinearLayout shuatiBiaoti = rootView.findViewById(id);
      if (shuatiBiaoti == null) {
        break missingId;
      }

      // titlebar is the root itself, cast directly without findViewById, so this step can never
      // take the missing-id path. If the root is not a RelativeLayout, it throws
      // ClassCastException here, before tv_bar and zhengtao are checked.
      RelativeLayout titlebar = (RelativeLayout) rootView;

      id = R.id.tv_bar;
      TextView tvBar = rootView.findViewById(id);
      if (tvBar == null) {
        break missingId;
      }

      id = R.id.zhengtao;
      TextView zhengtao = rootView.findViewById(id);
      if (zhengtao == null) {
        break missingId;
      }

      // This second cast is of the same object as titlebar and cannot fail once the earlier cast
      // has passed.
      return new WordLegacytitlebarBinding((RelativeLayout) rootView, back, backBar, bianji,
          danxiang, menu, share, shuatiBiaoti, titlebar, tvBar, zhengtao);
    }
    // For example, if back through shuati_biaoti resolve but tv_bar does not, id holds
    // R.id.tv_bar. The message names it even if zhengtao is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
