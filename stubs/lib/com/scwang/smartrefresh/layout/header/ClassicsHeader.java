// Stand-in for library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the header text line (and last refresh time) shown above the content.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Only title and last-update text; the library header also shows arrow and progress images beside
 * them.
 */
public class ClassicsHeader extends LinearLayout {
    protected String mTextPulling = "下拉可以刷新";
    protected String mTextRelease = "释放立即刷新";
    protected String mTextRefreshing = "正在刷新...";
    protected String mTextFinish = "刷新完成";
    protected String mTextFailed = "刷新失败";
    protected final TextView mTitleText;
    protected final TextView mLastUpdateText;
    private boolean enableLastTime = true;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mTitleText = new TextView(context);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setVisibility(GONE);
        addView(mTitleText);
        addView(mLastUpdateText);
    }

    public void setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        if (!enable) mLastUpdateText.setVisibility(GONE);
    }

    public void onPulling(boolean overThreshold) {
        mTitleText.setText(overThreshold ? mTextRelease : mTextPulling);
    }

    public void onRefreshing() {
        mTitleText.setText(mTextRefreshing);
    }

    public void onFinish(boolean success) {
        mTitleText.setText(success ? mTextFinish : mTextFailed);
        if (success && enableLastTime) {
            mLastUpdateText.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
            mLastUpdateText.setVisibility(View.VISIBLE);
        }
    }
}
