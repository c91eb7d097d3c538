/*
 * Shows a list of wish entries, loading them with one of two API calls chosen by the "type" string
 * stored in the fragment's arguments. The same type is passed to the list adapter. The response's
 * list is handed to the base class through setListData.
 */
package com.torravex.app.flybook.fragment;

import android.os.Bundle;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.adapter.DreamListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.base.BaseRecyclerViewFragment;
import com.torravex.app.flybook.model.DreamBean;
import com.torravex.app.flybook.model.DreamLisrSec;

import java.util.ArrayList;

public class DreamListFragment extends BaseRecyclerViewFragment<DreamBean> {
    private JsonCallback<MyResponse<DreamLisrSec>> callback;

    /**
     * Both requestData and getRecyclerAdapter read "type" from getArguments(), so instances must
     * be created through this method.
     */
    public static DreamListFragment newInstance(String type) { // 1 心愿单，其他为我的心愿单
        DreamListFragment fragment = new DreamListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void requestData() {
        super.requestData();
        String type = getArguments().getString("type");
        // A new callback replaces the stored one on each request.
        callback = new JsonCallback<MyResponse<DreamLisrSec>>() {
            @Override
            public void onSuccess(Response<MyResponse<DreamLisrSec>> response) {
                // A response without a body still updates the list, here with an empty one.
                if (response.body() == null) {
                    setListData(new ArrayList<DreamBean>());
                    return;
                }
                setListData(response.body().data.getList());
            }

            @Override
            public void onFinish() {
            }
        };
        // Only the exact string "1" picks wishList. A null type or any other value, such as "2",
        // goes to myWishList.
        if ("1".equals(type)) {
            FlyBookApi.wishList(callback);
        } else {
            FlyBookApi.myWishList(callback);
        }
    }

    @Override
    protected BaseHeadRecyclerAdapter getRecyclerAdapter() {
        return new DreamListAdapter(getActivity(), getArguments().getString("type"));
    }
}
