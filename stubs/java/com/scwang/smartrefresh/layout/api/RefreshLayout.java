// Stand-in for SmartRefreshLayout 1.1's RefreshLayout: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

  RefreshLayout setEnableRefresh(boolean enabled);

  RefreshLayout setEnableLoadMore(boolean enabled);

  RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

  boolean autoRefresh();

  RefreshLayout finishRefresh();

  RefreshLayout finishLoadMore();
}
