package com.torravex.app.flybook.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.widget.CommonEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list on a BaseHeadRecyclerAdapter. Pages count from 0: requestData() (subclasses call
 * super first) runs with mCurrentPage set to the page wanted (0 on start, refresh() and
 * pull-to-refresh, the next page on load-more) and answers with setListData. A page that comes
 * back empty is the last one. A layout of its own (getLayoutId()) must hold the ids of
 * base_recycler_fragment_layout.
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment {

  protected BaseHeadRecyclerAdapter<T> mAdapter;
  protected int mCurrentPage = 0;

  private RecyclerView recyclerView;
  private SmartRefreshLayout refreshLayout;
  private CommonEmptyView emptyView;
  private boolean needLoadMore = true;
  private int requestedPage;

  protected abstract BaseHeadRecyclerAdapter<T> getRecyclerAdapter();

  protected void requestData() {
  }

  public boolean isNeedLoadMore() {
    return needLoadMore;
  }

  public void setNeedLoadMore(boolean needLoadMore) {
    this.needLoadMore = needLoadMore;
    if (refreshLayout != null) {
      refreshLayout.setEnableLoadMore(isNeedLoadMore());
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.base_recycler_fragment_layout;
  }

  @Override
  public void initView(View view) {
    recyclerView = view.findViewById(R.id.base_recycler_view);
    emptyView = view.findViewById(R.id.base_empty_view);
    refreshLayout = view.findViewById(R.id.base_refresh_layout);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter = getRecyclerAdapter();
    recyclerView.setAdapter(mAdapter);
    refreshLayout.setEnableLoadMore(isNeedLoadMore());
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout layout) {
        loadPage(0);
      }

      @Override
      public void onLoadMore(RefreshLayout layout) {
        loadPage(requestedPage + 1);
      }
    });
  }

  @Override
  public void initData() {
    loadPage(0);
  }

  /** Loads the list again from the first page. */
  public void refresh() {
    loadPage(0);
  }

  private void loadPage(int page) {
    requestedPage = page;
    mCurrentPage = page;
    requestData();
  }

  /** Rows of the page asked for: the first page replaces the rows, later pages append. */
  protected void setListData(List<T> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    if (requestedPage == 0) {
      mAdapter.getItems().clear();
    }
    mAdapter.getItems().addAll(list);
    mAdapter.notifyDataSetChanged();
    refreshLayout.setEnableLoadMore(isNeedLoadMore() && !list.isEmpty());
    if (mAdapter.getItems().isEmpty()) {
      setEmptyType("暂无数据", R.mipmap.image_empty);
    } else {
      hideEmpty();
    }
    onComplete();
  }

  protected void setEmptyType(String text, int drawableRes) {
    emptyView.setNoData(text, drawableRes);
  }

  protected void hideEmpty() {
    emptyView.setVisibility(View.GONE);
  }

  /** Ends the refresh or load-more in progress. */
  protected void onComplete() {
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
  }
}
