// Stand-in for SmartRefreshLayout 1.1's OnRefreshLoadMoreListener: only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

  void onRefresh(RefreshLayout refreshLayout);

  void onLoadMore(RefreshLayout refreshLayout);
}
