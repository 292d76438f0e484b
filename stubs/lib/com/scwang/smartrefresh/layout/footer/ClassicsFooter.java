// Stand-in for library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the footer text line shown below the content.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A bare TextView; the library footer also shows arrow and progress images.
 */
public class ClassicsFooter extends TextView {
    protected String mTextPulling = "上拉加载更多";
    protected String mTextRelease = "释放立即加载";
    protected String mTextLoading = "正在加载...";
    protected String mTextNothing = "没有更多数据了";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    public void onPulling(boolean overThreshold, boolean noMoreData) {
        setText(noMoreData ? mTextNothing : overThreshold ? mTextRelease : mTextPulling);
    }

    public void onLoading() {
        setText(mTextLoading);
    }
}
