// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, 1.0.x API): the
// RefreshLayout interface, handed to onRefresh/onLoadmore as the layout that called them.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishLoadmore();
}
