/*
 * Shows a list of activities from FlyBookApi in the recycler view that the base fragment supplies,
 * with load-more turned off. When the fragment resumes with an empty adapter it calls refresh, and
 * requestData hands the returned list to setListData.
 */
package com.torravex.app.flybook.fragment;

import android.os.Bundle;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.adapter.ActivityListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.base.BaseRecyclerViewFragment;
import com.torravex.app.flybook.model.ActivityBeanSec;

/**
 * 活动列表fragment
 */

public class ActivityFragment extends BaseRecyclerViewFragment {

    /**
     * 实例化fragment
     *
     * @param type
     */
    public static ActivityFragment newInstance(String type) {
        ActivityFragment activityFragment = new ActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        activityFragment.setArguments(bundle);
        return activityFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned off so that only the refresh path fetches data.
        setNeedLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only while nothing is shown, so returning to a filled screen keeps its rows
        // without a new request.
        if(this.mAdapter.getItems().size() == 0){
            refresh();
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        // mCurrentPage is sent and then incremented, so a request for page N leaves the counter at
        // N+1.
        FlyBookApi.getActivityList(mCurrentPage++, new JsonCallback<MyResponse<ActivityBeanSec>>() {
            @Override
            public void onSuccess(Response<MyResponse<ActivityBeanSec>> response) {
                MyResponse<ActivityBeanSec> myResponse = response.body();
                // A null body leaves the current rows untouched.
                if (myResponse != null) {
                    setListData(myResponse.data.getList());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected BaseHeadRecyclerAdapter getRecyclerAdapter() {
        return new ActivityListAdapter(getActivity(),0);
    }
}
