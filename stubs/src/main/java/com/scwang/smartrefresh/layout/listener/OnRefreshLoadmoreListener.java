// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, 1.0.x API): the listener
// a SmartRefreshLayout calls when the user pulls down to refresh or reaches the end to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {

    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
