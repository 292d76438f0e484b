/*
 * Abstract data-binding class for the vocabulary_set_item layout. It exposes a name TextView and a
 * ProgressBar and holds three bindable variables: a VocabularySetEntity, a SetClickCallback and a
 * boxed position. A subclass implements the abstract setters by storing the value and scheduling a
 * view update. Each static factory resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, falling back to DataBindingUtil's default component.
 * The getters return the last stored value.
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

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity;
import com.galdefen.ielts.business.words.vocabulary.mvvm.ui.SetClickCallback;

public abstract class VocabularySetItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar pb;

  @Bindable
  protected VocabularySetEntity mSetEntity;

  @Bindable
  protected SetClickCallback mCallback;

  /**
   * Boxed Integer, so it can be null; it is handed to the click callback unchanged.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * The subclass locates the views in the inflated layout and passes them here; _localFieldCount
   * counts observed fields for ViewDataBinding.
   */
  protected VocabularySetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, ProgressBar pb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.pb = pb;
  }

  public abstract void setSetEntity(@Nullable VocabularySetEntity setEntity);

  @Nullable
  public VocabularySetEntity getSetEntity() {
    return mSetEntity;
  }

  public abstract void setCallback(@Nullable SetClickCallback callback);

  @Nullable
  public SetClickCallback getCallback() {
    return mCallback;
  }

  /**
   * Implementations store the position for click handling only; it is not shown in any view.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * root may be null when attachToRoot is false; it then only supplies nothing to the layout.
   */
  @NonNull
  public static VocabularySetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static VocabularySetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.vocabulary_set_item and returns its binding typed as this class.
    return ViewDataBinding.<VocabularySetItemBinding>inflateInternal(inflater, R.layout.vocabulary_set_item, root, attachToRoot, component);
  }

  @NonNull
  public static VocabularySetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static VocabularySetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false, so no parent layout parameters are applied.
    return ViewDataBinding.<VocabularySetItemBinding>inflateInternal(inflater, R.layout.vocabulary_set_item, null, false, component);
  }

  @NonNull
  public static VocabularySetItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static VocabularySetItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from vocabulary_set_item.
    return (VocabularySetItemBinding)bind(component, view, R.layout.vocabulary_set_item);
  }
}
