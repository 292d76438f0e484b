/*
 * Abstract data-binding class for the vocabulary_level_item layout. It exposes the layout's three
 * child views as final fields and holds two bindable variables: a LevelEntity and a
 * LevelClickCallback. The abstract setters are implemented by a subclass, which stores the value
 * and schedules the views to update. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, using
 * DataBindingUtil's default component when none is passed. Callers inflate first and then set the
 * entity and callback; the getters return whatever value was stored last.
 */
package com.galdefen.ielts.business.words.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity;
import com.galdefen.ielts.business.words.vocabulary.mvvm.ui.LevelClickCallback;

public abstract class VocabularyLevelItemBinding extends ViewDataBinding {
  @NonNull
  public final SuperTextView levelName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView wordsCount;

  @Bindable
  protected LevelEntity mLevelEntity;

  @Bindable
  protected LevelClickCallback mCallback;

  /**
   * The views are located by the subclass from the inflated layout and handed in here;
   * _localFieldCount goes to ViewDataBinding and counts observed fields.
   */
  protected VocabularyLevelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperTextView levelName, ProgressBar progressBar, TextView wordsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.levelName = levelName;
    this.progressBar = progressBar;
    this.wordsCount = wordsCount;
  }

  /**
   * Implementations store the entity and request a rebind, so the views change on the next binding
   * pass, not during this call.
   */
  public abstract void setLevelEntity(@Nullable LevelEntity levelEntity);

  @Nullable
  public LevelEntity getLevelEntity() {
    return mLevelEntity;
  }

  /**
   * May be null, in which case row clicks do nothing.
   */
  public abstract void setCallback(@Nullable LevelClickCallback callback);

  @Nullable
  public LevelClickCallback getCallback() {
    return mCallback;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and may be null.
   */
  @NonNull
  public static VocabularyLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static VocabularyLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.vocabulary_level_item and returns its binding typed as this class.
    return ViewDataBinding.<VocabularyLevelItemBinding>inflateInternal(inflater, R.layout.vocabulary_level_item, root, attachToRoot, component);
  }

  @NonNull
  public static VocabularyLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static VocabularyLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the row is neither attached nor given layout parameters
    // from a parent.
    return ViewDataBinding.<VocabularyLevelItemBinding>inflateInternal(inflater, R.layout.vocabulary_level_item, null, false, component);
  }

  @NonNull
  public static VocabularyLevelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static VocabularyLevelItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from vocabulary_level_item.
    return (VocabularyLevelItemBinding)bind(component, view, R.layout.vocabulary_level_item);
  }
}
