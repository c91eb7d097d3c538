/*
 * Lists cloud cabinets through the shared BaseRecyclerViewActivity: requestData asks
 * getCloudMashineList for the page in mCurrentPage and hands the cabinet list to setListData, and
 * tapping a row opens MainMachineActivity for that cabinet.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.adapter.ManagerListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseRecyclerViewActivity;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.model.MashinePack;

import java.util.ArrayList;

public class ManagerList2Activity extends BaseRecyclerViewActivity<LocationBean> {
    public static void goInto(Context context){
        Intent intent=new Intent();
        intent.setClass(context,ManagerList2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void requestData() {

        JsonCallback callback=new JsonCallback<MyResponse<MashinePack>>() {
            @Override
            public void onSuccess(Response<MyResponse<MashinePack>> response) {
                // A reply with no body still calls setListData, with an empty list, so the screen
                // is updated either way.
                if(response.body()==null){
                    setListData(new ArrayList<LocationBean>());
                }else
                {
                    // The cabinets sit in the list inside the MashinePack payload.
                    setListData(response.body().data.getList());
                }
            }

            @Override
            public void onFinish() {

            }
        };
        FlyBookApi.getCloudMashineList(mCurrentPage,callback);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The base handler runs first, then the tapped bean is read from the adapter's data at the
        // same position.
        super.onItemClick(adapter, view, position);
        LocationBean bean=mAdapter.getData().get(position);
        MainMachineActivity.goInto(mContext,bean);
    }
    @Override
    protected BaseQuickAdapter<LocationBean, BaseViewHolder> getRecyclerAdapter() {
        return new ManagerListAdapter();
    }
    @Override
    public boolean isNeedLoadMore() {
        return false;
    }
    @Override
    protected String getCustomTitle() {
        return "云书柜";
    }
}
