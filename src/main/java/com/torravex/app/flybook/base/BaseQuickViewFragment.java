/*
 * Runs a paged list inside a fragment. initView finds the views, builds the adapter from
 * getRecyclerAdapter and wires the refresh layout's pull and load-more gestures to loadPage, which
 * records the page and calls requestData. A subclass's requestData fetches page mCurrentPage and
 * answers with setListData. setListData replaces or appends rows according to requestedPage,
 * updates load-more and the empty view, and ends the spinners. initData asks for page 0 as soon as
 * the view exists.
 */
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
 * A paged list on a BaseQuickAdapter, with a line of text under it (bottomItem, hidden until a
 * subclass shows it). Paging works as in BaseRecyclerViewFragment.
 */
public abstract class BaseQuickViewFragment<T> extends BaseFragment {

  protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
  protected RecyclerView mRecyclerView;
  protected TextView bottomItem;
  /**
   * The page requestData should fetch, counting from 0; it is set right before each requestData
   * call.
   */
  protected int mCurrentPage = 0;

  private SmartRefreshLayout refreshLayout;
  private CommonEmptyView emptyView;
  /**
   * A private copy of the page asked for. Load-more and setListData read this one, so a subclass
   * that writes mCurrentPage cannot shift the paging.
   */
  private int requestedPage;

  protected abstract BaseQuickAdapter<T, BaseViewHolder> getRecyclerAdapter();

  /**
   * Empty by default. An override answers with setListData, or calls onComplete itself, so that
   * the refresh or load-more finishes.
   */
  protected void requestData() {
  }

  public boolean isNeedLoadMore() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.base_quick_fragment_layout;
  }

  @Override
  public void initView(View view) {
    mRecyclerView = view.findViewById(R.id.base_recycler_view);
    bottomItem = view.findViewById(R.id.base_bottom_item);
    emptyView = view.findViewById(R.id.base_empty_view);
    refreshLayout = view.findViewById(R.id.base_refresh_layout);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter = getRecyclerAdapter();
    mRecyclerView.setAdapter(mAdapter);
    refreshLayout.setEnableLoadMore(isNeedLoadMore());
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout layout) {
        loadPage(0);
      }

      @Override
      public void onLoadMore(RefreshLayout layout) {
        // Asks for the page after the last one requested: after pages 0 and 1, this asks for 2.
        loadPage(requestedPage + 1);
      }
    });
  }

  @Override
  public void initData() {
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
      mAdapter.setNewData(list);
    } else {
      mAdapter.addData(list);
    }
    // An empty page ends paging: if page 2 comes back empty, load-more stays off until a refresh
    // brings back a non-empty page 0.
    refreshLayout.setEnableLoadMore(isNeedLoadMore() && !list.isEmpty());
    // Tests all rows the adapter holds, not just this page, so an empty later page still keeps the
    // earlier rows on screen.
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
