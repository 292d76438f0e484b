// Stand-in for library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh container as listeners and callers see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void finishLoadMoreWithNoMoreData();

    void closeHeaderOrFooter();
}
