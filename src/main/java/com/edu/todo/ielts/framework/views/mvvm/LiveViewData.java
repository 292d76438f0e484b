/*
 * Wraps each load outcome into a ViewData and publishes it through LiveData. The setters can be
 * called from any thread.
 */
package com.edu.todo.ielts.framework.views.mvvm;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.edu.todo.ielts.framework.views.ViewState;

/** LiveData of a load: loading, then the data, empty, or an error with its message. */
public class LiveViewData<T> extends LiveData<ViewData<T>> {

    public void setLoading() { publish(ViewState.LOADING, null, null); }

    public void setData(T data) { publish(ViewState.CONTENT, null, data); }

    /**
     * Returns null both when nothing has been published and when the latest state carries no data,
     * since only setData stores any.
     */
    public T getData() { ViewData<T> value = getValue(); return value == null ? null : value.getData(); }

    public void setEmpty() { publish(ViewState.EMPTY, null, null); }

    public void setError() { setError(null); }

    public void setError(String message) { publish(ViewState.OTHER_ERROR, message, null); }

    public void setNetError() { setNetError(null); }

    public void setNetError(String message) { publish(ViewState.NET_ERROR, message, null); }

    public boolean isLoadSuccess() {
        ViewData<T> value = getValue();
        return value != null && value.getViewState() == ViewState.CONTENT;
    }

    private void publish(ViewState state, String message, T data) {
        ViewData<T> value = new ViewData<>(state, message, data);
        // On the main thread, setValue delivers at once. Other threads go through postValue, which
        // hands the value to the main thread and keeps only the last of several posts made before
        // delivery.
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value);
        else postValue(value);
    }
}
