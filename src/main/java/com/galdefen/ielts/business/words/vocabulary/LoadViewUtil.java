/*
 * Toggles the layout's loading_view by id and inflates one of three error layouts into the
 * Activity's content frame. At most one error view exists at a time: starting a load or showing a
 * new error removes the old one first. A tap on the error view's refresh_tv, or on the whole view
 * if it has none, removes the view and then calls the listener.
 */
package com.galdefen.ielts.business.words.vocabulary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdefen.ielts.business.words.R;

/**
 * Loading and error overlays of an Activity: the layout's included loading_view, and an error view
 * (0 general, 1 no network, 2 empty) laid over the content whose refresh removes it.
 */
public class LoadViewUtil {
    public interface LoadingErrorListener {
        void onClickRefresh();
    }

    private final Activity activity;
    private View errorView;

    private LoadViewUtil(Activity activity) {
        this.activity = activity;
    }

    public static LoadViewUtil init(Activity activity) {
        return new LoadViewUtil(activity);
    }

    public void startLoading() {
        removeErrorView();
        setLoadingVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        setLoadingVisibility(View.GONE);
    }

    public void showLoadingErrorView(int type, LoadingErrorListener listener) {
        stopLoading();
        removeErrorView();
        // Types 1 and 2 pick their own layouts; any other value, 0 included, gives the general
        // error layout.
        int layout = type == 1 ? R.layout.loading_nonet_view : type == 2 ? R.layout.loading_empty_view : R.layout.loading_error_view;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view is inflated against the content frame for its layout params but not attached;
        // it is added as the last child so it draws over the content.
        errorView = LayoutInflater.from(activity).inflate(layout, content, false);
        View refresh = errorView.findViewById(R.id.refresh_tv);
        (refresh != null ? refresh : errorView).setOnClickListener(v -> {
            removeErrorView();
            if (listener != null) listener.onClickRefresh();
        });
        content.addView(errorView);
    }

    private void removeErrorView() {
        if (errorView != null && errorView.getParent() instanceof ViewGroup) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
        }
        errorView = null;
    }

    private void setLoadingVisibility(int visibility) {
        View loading = activity.findViewById(R.id.loading_view);
        // A layout without a loading_view is left alone.
        if (loading != null) loading.setVisibility(visibility);
    }
}
