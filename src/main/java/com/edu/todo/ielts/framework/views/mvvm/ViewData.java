package com.edu.todo.ielts.framework.views.mvvm;

import com.edu.todo.ielts.framework.views.ViewState;

/** What a screen part shows: its state, a message for it and, once loaded, the data. */
public class ViewData<T> {
    private final ViewState viewState;
    private final String message;
    private final T data;

    public ViewData(ViewState viewState, String message, T data) {
        this.viewState = viewState;
        this.message = message;
        this.data = data;
    }

    public ViewState getViewState() { return viewState; }
    public String getMessage() { return message; }
    public T getData() { return data; }
}
