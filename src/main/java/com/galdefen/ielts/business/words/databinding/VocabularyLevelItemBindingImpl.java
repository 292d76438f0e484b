/*
 * Concrete binding for the level row. It fills four view slots from the inflated layout and
 * records each changed variable as a bit in mDirtyFlags. executeBindings later copies LevelEntity
 * values into the two texts and the progress bar. The entity's score goes to levelName and its
 * display name, passed through String.valueOf, goes to wordsCount. A click on the root
 * LinearLayout reaches an OnClickListener built with this object and source id 1. That listener
 * calls _internalCallbackOnClick, which forwards the view and the current entity to the
 * LevelClickCallback. The setters only set bits and request a rebind.
 */
package com.galdefen.ielts.business.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdefen.ielts.business.words.BR;

public class VocabularyLevelItemBindingImpl extends VocabularyLevelItemBinding implements com.galdefen.ielts.business.words.generated.callback.OnClickListener.Listener {

    /**
     * Both null: the layout has no included layouts and no views found only by id, so mapBindings
     * locates every view through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public VocabularyLevelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 slots: 0 is the root LinearLayout, 1 levelName, 2
        // wordsCount, 3 progressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VocabularyLevelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.coorchice.library.SuperTextView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find each view.
        this.levelName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.wordsCount.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.galdefen.ielts.business.words.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial mask with 0x4. The first pass therefore writes the texts
        // and progress values, and installs the click listener, even before any entity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any bits set earlier are discarded, and 0x4 alone selects
                // both update branches of executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, since the mask can change from another
            // thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.levelEntity == variableId) {
            setLevelEntity((com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.galdefen.ielts.business.words.vocabulary.mvvm.ui.LevelClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLevelEntity(@Nullable com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity LevelEntity) {
        this.mLevelEntity = LevelEntity;
        synchronized(this) {
            // Bit 0x1 is part of the 0x5 mask in executeBindings, so a new entity refreshes the
            // texts and progress bar.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.levelEntity);
        // Only schedules executeBindings; the views still show old values when this returns.
        super.requestRebind();
    }
    public void setCallback(@Nullable com.galdefen.ielts.business.words.vocabulary.mvvm.ui.LevelClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x2 is in no update mask of executeBindings: a new callback changes no view,
            // because the click handler reads mCallback when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask inside the lock, so a setter called during this pass sets
            // its bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity levelEntity = mLevelEntity;
        java.lang.String levelEntityDisplayName = null;
        int progressBarProgress = 0;
        int progressBarMax = 0;
        java.lang.String levelEntityDisplayNameStr = null;
        com.galdefen.ielts.business.words.vocabulary.mvvm.ui.LevelClickCallback callback = mCallback;
        int progressBarSecondaryProgress = 0;
        java.lang.String levelEntityScore = null;
        int levelEntityIncorrectCount = 0;
        int levelEntityCount = 0;

        // 0x5 is the entity bit 0x1 or the full-refresh bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null entity, every value keeps its default: null strings and zero counts.
                if (levelEntity != null) {
                    // read levelEntity.displayName
                    levelEntityDisplayName = levelEntity.getDisplayName();
                    // read levelEntity.count
                    levelEntityCount = levelEntity.getCount();
                    // read levelEntity.score
                    levelEntityScore = levelEntity.getScore();
                    // read levelEntity.IncorrectCount
                    levelEntityIncorrectCount = levelEntity.getIncorrectCount();
                    // read levelEntity.CorrectCount
                    progressBarProgress = levelEntity.getCorrectCount();
                }


                // read String.valueOf(levelEntity.displayName)
                levelEntityDisplayNameStr = java.lang.String.valueOf(levelEntityDisplayName);
                // read (levelEntity.IncorrectCount) + (levelEntity.CorrectCount)
                progressBarSecondaryProgress = (levelEntityIncorrectCount) + (progressBarProgress);
                // read levelEntity.Count
                progressBarMax = levelEntityCount;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelName, levelEntityScore);
            // The max is set before the progress, so ProgressBar does not clamp the new progress
            // against the previous max.
            this.progressBar.setMax(progressBarMax);
            this.progressBar.setProgress(progressBarProgress);
            this.progressBar.setSecondaryProgress(progressBarSecondaryProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wordsCount, levelEntityDisplayNameStr);
        }
        // The listener object never changes, so it is installed only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // levelEntity
        com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity levelEntity = mLevelEntity;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.galdefen.ielts.business.words.vocabulary.mvvm.ui.LevelClickCallback callback = mCallback;



        // A null callback makes clicks a no-op; the entity handed on may still be null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onClick(callbackArg_0, levelEntity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): levelEntity
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
