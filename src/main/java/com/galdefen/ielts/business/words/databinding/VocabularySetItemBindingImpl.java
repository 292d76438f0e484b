/*
 * Concrete binding for the vocabulary set card. It fills three view slots, tracks changed
 * variables as bits in mDirtyFlags, and in executeBindings writes the set's display name and its
 * right, wrong and total counts into the name text and the progress bar. Clicks on the root
 * CardView reach an OnClickListener built with this object and source id 1, which calls
 * _internalCallbackOnClick. That method passes the view, the position and the entity to the
 * SetClickCallback. The setters only mark bits and request a rebind.
 */
package com.galdefen.ielts.business.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdefen.ielts.business.words.BR;

public class VocabularySetItemBindingImpl extends VocabularySetItemBinding implements com.galdefen.ielts.business.words.generated.callback.OnClickListener.Listener {

    /**
     * Both null: no included layouts and no views located by id alone; mapBindings finds views by
     * their binding tags.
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
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public VocabularySetItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root CardView, 1 the name TextView, 2 the ProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VocabularySetItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tags mapBindings used to locate the views.
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.pb.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.galdefen.ielts.business.words.generated.callback.OnClickListener(this, 1);
        // Sets only the full-refresh bit 0x8. That bit belongs to the 0xa mask too, so the first
        // pass writes the name and progress bar as well as installing the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Checks position, then set entity, then callback; an unknown id returns false, and a
        // wrong value type fails at its cast.
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.setEntity == variableId) {
            setSetEntity((com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.galdefen.ielts.business.words.vocabulary.mvvm.ui.SetClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x1 is in no update mask, so a new position changes no view and only affects
            // what the next click reports.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setSetEntity(@Nullable com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity SetEntity) {
        this.mSetEntity = SetEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.setEntity);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.galdefen.ielts.business.words.vocabulary.mvvm.ui.SetClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x4 also triggers no view update, since the click handler reads mCallback at
            // click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and cleared atomically; a setter running during the pass sets its
            // bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity setEntity = mSetEntity;
        int pbMax = 0;
        com.galdefen.ielts.business.words.vocabulary.mvvm.ui.SetClickCallback callback = mCallback;
        int pbProgress = 0;
        int setEntityCount = 0;
        int setEntityWrongCount = 0;
        java.lang.String setEntityDisplayName = null;
        int setEntityRightCount = 0;
        int pbSecondaryProgress = 0;

        // 0xa is the entity bit 0x2 or the full-refresh bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null entity leaves a null name and zero counts, so the bar shows empty with
                // max 0.
                if (setEntity != null) {
                    // read setEntity.count
                    setEntityCount = setEntity.getCount();
                    // read setEntity.WrongCount
                    setEntityWrongCount = setEntity.getWrong_count();
                    // read setEntity.RightCount
                    setEntityRightCount = setEntity.getRight_count();
                    // read setEntity.displayName
                    setEntityDisplayName = setEntity.getDisplay_name();
                }


                // read setEntity.Count
                pbMax = setEntityCount;
                // read (setEntity.RightCount) + (setEntity.WrongCount)
                pbSecondaryProgress = (setEntityRightCount) + (setEntityWrongCount);
                // read setEntity.RightCount
                pbProgress = setEntityRightCount;
        }
        // The listener never changes, so it is installed only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, setEntityDisplayName);
            // The max comes first, so the new progress is not clamped to an older, smaller max.
            this.pb.setMax(pbMax);
            this.pb.setProgress(pbProgress);
            this.pb.setSecondaryProgress(pbSecondaryProgress);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // position
        java.lang.Integer position = mPosition;
        // setEntity
        com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity setEntity = mSetEntity;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.galdefen.ielts.business.words.vocabulary.mvvm.ui.SetClickCallback callback = mCallback;



        // A null callback turns clicks into no-ops; position and entity may still be null when
        // passed on.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onClick(callbackArg_0, position, setEntity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): setEntity
        flag 2 (0x4L): callback
        flag 3 (0x8L): null
    flag mapping end*/
}
