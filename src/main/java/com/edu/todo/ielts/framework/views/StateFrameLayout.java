/*
 * Lays a full-size white panel over its children to show a loading, empty or error state, and
 * hides the panel for CONTENT. The panel holds a spinner, visible only while loading, and a text
 * line that shows the caller's message or a default for the state. State changes arrive either
 * through direct showViewState calls or through onChanged when it observes a LiveData of ViewData.
 * In an error state a tap on the panel calls the OnReloadListener. The panel is clickable in every
 * state, so touches never reach the content underneath while it shows.
 */
package com.edu.todo.ielts.framework.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.edu.todo.ielts.framework.views.mvvm.ViewData;

/**
 * Shows its content, or in its place a loading, empty or error state; an error state reloads on a tap.
 * It observes a LiveViewData directly.
 */
public class StateFrameLayout extends FrameLayout implements Observer<ViewData<?>> {

    public interface OnReloadListener {
        void onReload(View view);
    }

    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private OnReloadListener onReloadListener;
    private boolean showLoadingWhenRefresh = true;
    private ViewState viewState = null;

    public StateFrameLayout(Context context) {
        this(context, null);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);
        stateView.setClickable(true);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setGravity(Gravity.CENTER);
        stateView.addView(progressBar);
        stateView.addView(messageView);
        stateView.setOnClickListener(v -> {
            // Taps during LOADING or EMPTY do nothing; only the two error states trigger a reload.
            if ((viewState == ViewState.NET_ERROR || viewState == ViewState.OTHER_ERROR) && onReloadListener != null) {
                onReloadListener.onReload(this);
            }
        });
        // The panel stays hidden until the first state arrives, so inflated content shows by
        // default.
        stateView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding the panel after inflation makes it the last child, so it draws above the children
        // declared in XML.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    /** Whether a reload over content already shown covers it with the loading state. */
    public void showLoadingWhenRefresh(boolean show) {
        showLoadingWhenRefresh = show;
    }

    /** Where the state's text sits, from 0 (top) to 1 (bottom). */
    public void setVerticalBias(float bias) {
        // The bias falls into one of three bands: below 0.4 gives top, above 0.6 gives bottom, and
        // anything else gives centre. For example, 0.3 gives TOP and 0.5 gives CENTER_VERTICAL.
        stateView.setGravity(Gravity.CENTER_HORIZONTAL | (bias < 0.4f ? Gravity.TOP : bias > 0.6f ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL));
    }

    public void showViewState(ViewState state) {
        showViewState(state, null);
    }

    public void showViewState(ViewState state, String message) {
        // When refresh loading is turned off, a LOADING request over content already shown is
        // dropped. viewState stays CONTENT, so the content remains visible during a reload.
        if (state == ViewState.LOADING && viewState == ViewState.CONTENT && !showLoadingWhenRefresh) return;
        viewState = state;
        // This covers a layout built in code, where onFinishInflate never runs and the panel would
        // otherwise never be attached.
        if (stateView.getParent() == null) addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView.setVisibility(state == ViewState.CONTENT ? GONE : VISIBLE);
        // The panel is brought to front because children added after it would otherwise draw over
        // it.
        stateView.bringToFront();
        progressBar.setVisibility(state == ViewState.LOADING ? VISIBLE : GONE);
        // A null or empty message falls back to the state's default text; CONTENT maps to an empty
        // string.
        messageView.setText(message != null && !message.isEmpty() ? message : defaultMessage(state));
    }

    private static String defaultMessage(ViewState state) {
        switch (state) {
            case LOADING: return "加载中…";
            case EMPTY: return "暂无内容";
            case NET_ERROR: return "网络异常，点击重新加载";
            case OTHER_ERROR: return "加载失败，点击重新加载";
            default: return "";
        }
    }

    @Override
    public void onChanged(ViewData<?> viewData) {
        // A null value is ignored, and the current state stays as it is.
        if (viewData != null) showViewState(viewData.getViewState(), viewData.getMessage());
    }
}
