// Stand-in for library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull down past the header to refresh, pull up past the end to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore, manualLoadMore, noMoreData;
    private int state = IDLE;
    private float downY;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float threshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
        header = new ClassicsHeader(context);
        footer = new ClassicsFooter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is always taken as the content in this stub, unlike SmartRefreshLayout, which
        // can also take a header or footer from its XML children.
        content = getChildAt(0);
        if (content != null) content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        setRefreshHeader(header);
        setRefreshFooter(footer);
    }

    public void setRefreshHeader(ClassicsHeader newHeader) {
        removeView(header);
        header = newHeader;
        header.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ClassicsHeader getRefreshHeader() {
        return header;
    }

    public void setRefreshFooter(ClassicsFooter newFooter) {
        removeView(footer);
        footer = newFooter;
        footer.setVisibility(state == LOADING ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    private void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        manualLoadMore = true;
        enableLoadMore = enable;
    }

    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
    }

    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    public boolean autoRefresh(int delayed) {
        if (!enableRefresh) return false;
        handler.postDelayed(this::startRefresh, delayed);
        return true;
    }

    private void startRefresh() {
        if (state == REFRESHING || state == LOADING) return;
        state = REFRESHING;
        header.onRefreshing();
        header.setVisibility(VISIBLE);
        footer.setVisibility(GONE);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        footer.onLoading();
        footer.setVisibility(VISIBLE);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    public void finishRefresh() {
        finishRefresh(0, true, null);
    }

    public void finishRefresh(int delayed) {
        finishRefresh(delayed, true, null);
    }

    public void finishRefresh(boolean success) {
        finishRefresh(0, success, null);
    }

    public void finishRefresh(int delayed, boolean success, Boolean noMoreData) {
        handler.postDelayed(() -> {
            if (state == REFRESHING) {
                header.onFinish(success);
                closeHeaderOrFooter();
            }
            if (noMoreData != null) setNoMoreData(noMoreData);
        }, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0, true, false);
    }

    public void finishLoadMore(boolean success) {
        finishLoadMore(0, success, false);
    }

    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        handler.postDelayed(() -> {
            if (state == LOADING) closeHeaderOrFooter();
            if (noMoreData) setNoMoreData(true);
        }, delayed);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(0, true, true);
    }

    @Override
    public void closeHeaderOrFooter() {
        state = IDLE;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private boolean beginPull(float dy) {
        if (state != IDLE || content == null) return false;
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) state = PULL_DOWN;
        else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) state = PULL_UP;
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && beginPull(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                beginPull(dy);
                // The header or footer is only made visible here and nothing moves with the
                // finger, unlike SmartRefreshLayout, which drags the content and header along with
                // the pull.
                if (state == PULL_DOWN) {
                    header.onPulling(dy >= threshold);
                    header.setVisibility(VISIBLE);
                } else if (state == PULL_UP) {
                    footer.onPulling(-dy >= threshold, noMoreData);
                    footer.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = state;
                if (pulled == PULL_DOWN || pulled == PULL_UP) closeHeaderOrFooter();
                if (pulled == PULL_DOWN && dy >= threshold) startRefresh();
                else if (pulled == PULL_UP && -dy >= threshold && !noMoreData) startLoadMore();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
