/*
 * Shows the points shop as a single list with no further pages. initView turns off loading more
 * pages. requestData fetches the whole shop in one request with no page number and passes it to
 * setListData. getRecyclerAdapter builds a ShopListAdapter from the type that newInstance stored.
 */
package com.torravex.app.flybook.fragment;

import android.os.Bundle;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.adapter.ShopListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.base.BaseRecyclerViewFragment;
import com.torravex.app.flybook.model.ShopListBean;

import java.util.List;

/**
 * The points shop: every gift with its price, to exchange or to open (ShopListAdapter).
 */
public class PointShopListFragment extends BaseRecyclerViewFragment<ShopListBean> {

    /**
     * The type stored here is read back in getRecyclerAdapter, so this fragment should be built
     * through this method to have its arguments set.
     */
    public static PointShopListFragment newInstance(String type) {
        PointShopListFragment fragment = new PointShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The whole shop comes in one answer.
        setNeedLoadMore(false);
    }

    @Override
    protected void requestData() {
        super.requestData();
        FlyBookApi.getShopList(new JsonCallback<MyResponse<List<ShopListBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<ShopListBean>>> response) {
                setListData(response.body().data);
            }

            @Override
            public void onError(Response<MyResponse<List<ShopListBean>>> response) {
                // Closes the load after the callback's own error handling, so a failed request
                // still ends it.
                super.onError(response);
                onComplete();
            }
        });
    }

    @Override
    protected BaseHeadRecyclerAdapter<ShopListBean> getRecyclerAdapter() {
        // Reads getArguments(), which is set only when the fragment was made by newInstance.
        return new ShopListAdapter(getActivity(), getArguments().getString("type"));
    }
}
