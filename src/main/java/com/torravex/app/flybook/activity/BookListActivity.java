/*
 * Shows the books of one cabinet in a two-column grid, fetched by the id passed in the "fid"
 * extra. goInto packs that id and a header name into the intent, and initData shows the name and
 * narrows the list margins. The base class then drives requestData and sends taps to onItemClick.
 * A tap sends a logged-out user to login, or otherwise opens the book's detail with its cabinet
 * position. Loading more on scroll is switched off.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.BookListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseRecyclerViewActivity;
import com.torravex.app.flybook.model.BookBean;
import com.torravex.app.flybook.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  图书列表
 */
public class BookListActivity extends BaseRecyclerViewActivity<BookBean> {

    /**
     * The header name travels under the "machine" key and the id under "fid"; initData and
     * requestData read those same keys back.
     */
    public static void goInto(Context mContext, String fid, String headName) {
        Intent intent = new Intent();
        intent.setClass(mContext,BookListActivity.class);
        intent.putExtra("fid",fid);
        intent.putExtra("machine",headName);
        mContext.startActivity(intent);
    }


    @Override
    protected void requestData() {
        String fid = getIntent().getStringExtra("fid");
        // mCurrentPage++ passes the current page and only then advances it, so a counter at 1
        // requests page 1 and is left at 2.
        FlyBookApi.getBookList(mCurrentPage++, fid, new JsonCallback<MyResponse<List<BookBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<BookBean>>> response) {
                // A missing body is handled as an empty page, so the empty-notice check below
                // still runs.
                if (response.body() == null) {
                    setListData(new ArrayList<BookBean>());
                } else {
                    setListData(response.body().data);
                }
                // Decides on the adapter's data after setListData, not on this response alone, so
                // the notice depends on what the list now holds.
                if (mAdapter.getData().size() == 0){
                    setEmptyType("本柜图书正在补充中,谢谢您的关注!", R.mipmap.image_empty);
                } else
                    hideEmpty();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showLine(true);
        String headName = getIntent().getStringExtra("machine");
        if (!TextUtils.isEmpty(headName)){
            tvHead.setVisibility(View.VISIBLE);
            tvHead.setText(headName);
        }

        // The cast requires the RecyclerView's parent to be a FrameLayout; any other parent makes
        // it throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Applies 5dp, converted to pixels for the screen density, to both sides at once.
        params.leftMargin=params.rightMargin=DensityUtil.dip2px(this,5);
        mRecyclerView.setLayoutParams(params);
    }



    @Override
    protected BaseQuickAdapter getRecyclerAdapter() {
        return new BookListAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        BookBean bookBean = mAdapter.getItem(position);
        // Login is checked only when a book is tapped, so the list itself is visible without an
        // account.
        if (!AppContext.getmInstance().isLogin()) {
            LoginActivity.goInto(mContext);
        }else {
            // The extra BookBean carries only the case number, line and column, which give the
            // book's place in the cabinet.
            BookDetailActivity.goInto(this, bookBean.getBook_id(), bookBean.getBook_number(), new BookBean(bookBean.getCase_number(),bookBean.getLine(),bookBean.getColumn()));
        }
    }

    @Override
    protected String getCustomTitle() {
        return "书柜图书列表";
    }

    @Override
    public boolean isNeedLoadMore() {
        // Returning false turns off paging when the list is scrolled to its end.
        return false;
    }
}
