// Stand-in for SmartRefreshLayout 1.1's SmartRefreshLayout: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content child (no header or footer drawn). Pulling down while the content is at its
 * top, or autoRefresh() (once the pull has shown), calls onRefresh; scrolling a RecyclerView
 * content (or the content's first child) to its end calls onLoadMore. Each state lasts until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

  private OnRefreshLoadMoreListener listener;
  private boolean enableRefresh = true;
  private boolean enableLoadMore = true;
  private boolean refreshing;
  private boolean loading;
  private float downY;
  private final int touchSlop;

  public SmartRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    View content = getChildAt(0);
    if (content instanceof ViewGroup && !(content instanceof RecyclerView)) {
      content = ((ViewGroup) content).getChildAt(0);
    }
    if (content instanceof RecyclerView) {
      ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          if (dy > 0 && !recyclerView.canScrollVertically(1) && enableLoadMore && !loading && !refreshing
              && listener != null) {
            loading = true;
            listener.onLoadMore(SmartRefreshLayout.this);
          }
        }
      });
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = ev.getY();
    }
    return ev.getActionMasked() == MotionEvent.ACTION_MOVE && enableRefresh && !refreshing
        && ev.getY() - downY > touchSlop && !canScrollUp(getChildAt(0));
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > 3 * touchSlop) {
      autoRefresh();
    }
    return true;
  }

  private static boolean canScrollUp(View view) {
    if (view == null) {
      return false;
    }
    if (view.canScrollVertically(-1)) {
      return true;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (canScrollUp(group.getChildAt(i))) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public RefreshLayout setEnableRefresh(boolean enabled) {
    enableRefresh = enabled;
    return this;
  }

  @Override
  public RefreshLayout setEnableLoadMore(boolean enabled) {
    enableLoadMore = enabled;
    return this;
  }

  @Override
  public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  public boolean autoRefresh() {
    // Without a listener this refuses and returns false; the library enters the refreshing state
    // anyway and only skips the onRefresh call.
    if (!enableRefresh || refreshing || loading || listener == null) {
      return false;
    }
    refreshing = true;
    post(new Runnable() {
      @Override
      public void run() {
        listener.onRefresh(SmartRefreshLayout.this);
      }
    });
    return true;
  }

  @Override
  public RefreshLayout finishRefresh() {
    // The state ends at once here; the library ends it only after the header's finish animation.
    refreshing = false;
    return this;
  }

  @Override
  public RefreshLayout finishLoadMore() {
    // Like finishRefresh, loading ends at once, without the footer's finish animation the library
    // plays first.
    loading = false;
    return this;
  }
}
