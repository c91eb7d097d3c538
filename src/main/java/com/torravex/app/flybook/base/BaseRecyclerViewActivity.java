package com.torravex.app.flybook.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.widget.CommonEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list screen titled getCustomTitle(). Pages count from 0: requestData() runs with
 * mCurrentPage set to the page wanted (0 on start and pull-to-refresh, the next page on load-more)
 * and answers with setListData. A page that comes back empty is the last one.
 * A layout of its own (getLayoutId()) must hold the ids of base_recycler_activity_layout.
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseTitleBarActivity implements BaseQuickAdapter.OnItemClickListener {

  protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
  protected RecyclerView mRecyclerView;
  protected TextView tvHead;
  protected int mCurrentPage = 0;

  private SmartRefreshLayout refreshLayout;
  private CommonEmptyView emptyView;
  private int requestedPage;

  protected abstract void requestData();

  protected abstract BaseQuickAdapter<T, BaseViewHolder> getRecyclerAdapter();

  protected abstract String getCustomTitle();

  public boolean isNeedLoadMore() {
    return true;
  }

  protected RecyclerView.LayoutManager getLayoutManager() {
    return new LinearLayoutManager(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.base_recycler_activity_layout;
  }

  @Override
  protected void initView() {
    tvHead = findViewById(R.id.base_list_head);
    mRecyclerView = findViewById(R.id.base_recycler_view);
    emptyView = findViewById(R.id.base_empty_view);
    refreshLayout = findViewById(R.id.base_refresh_layout);
    setTitle(getCustomTitle());
    mRecyclerView.setLayoutManager(getLayoutManager());
    mAdapter = getRecyclerAdapter();
    mAdapter.setOnItemClickListener(this);
    mRecyclerView.setAdapter(mAdapter);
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

  /** The first page loads once the screen's own initData has run, as a pull would. */
  @Override
  protected void initData() {
    refreshLayout.autoRefresh();
  }

  private void loadPage(int page) {
    requestedPage = page;
    mCurrentPage = page;
    requestData();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
  }

  /** Rows of the page asked for: the first page replaces the rows, later pages append. */
  protected void setListData(List<T> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    if (requestedPage == 0) {
      mAdapter.setNewData(list);
    } else {
      mAdapter.addData(list);
    }
    refreshLayout.setEnableLoadMore(isNeedLoadMore() && !list.isEmpty());
    if (mAdapter.getData().isEmpty()) {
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
