/*
 * Shows one facility's book history filtered to either borrow or return records, plus a footer
 * with the server's total for that kind. newInstance stores the facility id and the wanted
 * is_return value as arguments. requestData reads them, fetches the history, keeps the matching
 * records, sets the footer text and fills the list or shows the empty state. Paging is switched
 * off, so one request supplies the whole list.
 */
package com.torravex.app.flybook.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.HistoryListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseQuickViewFragment;
import com.torravex.app.flybook.model.BookBean;
import com.torravex.app.flybook.model.BookBeanPack;

import java.util.ArrayList;
import java.util.List;

public class HistoryListFragment extends BaseQuickViewFragment<BookBean> {
    /**
     * is_return is stored under "type". A value of 0 picks the borrow footer, and any other value
     * picks the return footer. Records are filtered by exact equality with this value.
     */
    public static HistoryListFragment newInstance(String id, int is_return) {
        HistoryListFragment fragment = new HistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", id);
        bundle.putInt("type", is_return);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Adds a vertical divider line between the history rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void requestData() {
        super.requestData();
        Bundle bundle = getArguments();
        // fid falls back to an empty string when the argument is absent.
        String fid = bundle.getString("fid", "");
        final int type = bundle.getInt("type");
        FlyBookApi.getFacilityHistory(fid, new JsonCallback<MyResponse<BookBeanPack>>() {
            @Override
            public void onSuccess(Response<MyResponse<BookBeanPack>> response) {
                // With a null response or an empty list, setListData is skipped, so the adapter
                // keeps whatever rows it already had. The empty check below then works on those
                // rows.
                if (response != null && response.body() != null) {
                    BookBeanPack pack = response.body().data;
                    List<BookBean> data = pack == null ? null : pack.getList();
                    if (data != null && data.size() > 0) {
                        // keep only the records matching the requested borrow/return type
                        List<BookBean> needList = new ArrayList<>();
                        for (BookBean bookBean : data) {
                            // Example: with type 1 and records whose is_return values are 0, 1 and
                            // 1, needList ends up with the two records whose value is 1.
                            if (bookBean.getIs_return() == type) {
                                needList.add(bookBean);
                            }
                        }
                        // The footer total comes from the pack's server-side counters, not from
                        // needList.size(). The label can therefore show a non-zero total even when
                        // the filter leaves no rows.
                        if (type == 0) {
                            bottomItem.setText("总计借出" + pack.getBorrow_total_num() + "本书");
                        } else {
                            bottomItem.setText("总计还入" + pack.getReturn_total_num() + "本书");
                        }
                        // needList can be empty here when no record matches. The adapter size then
                        // decides the empty state below.
                        setListData(needList);
                    }
                }
                // The footer is shown on every successful callback, including the no-data case.
                bottomItem.setVisibility(View.VISIBLE);
                // The decision uses the adapter's data rather than needList, because on the
                // skipped path the adapter still holds earlier rows.
                if (mAdapter.getData().size() == 0) {
                    setEmptyType("暂无数据", R.drawable.ic_empty_zhihu);
                } else {
                    hideEmpty();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected BaseQuickAdapter<BookBean, BaseViewHolder> getRecyclerAdapter() {
        return new HistoryListAdapter();
    }

    @Override
    public boolean isNeedLoadMore() {
        // Returning false disables load-more, so the one history request is the only page.
        return false;
    }
}
