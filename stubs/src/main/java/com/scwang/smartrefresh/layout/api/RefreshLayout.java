// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, 1.0.x API): the
// RefreshLayout interface. The app only receives it as the argument of onRefresh/onLoadmore
// and never calls anything on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
