/*
 * Lists facilities near the stored position and routes taps by the type given to goInto.
 * requestData reads latitude and longitude from AppContext properties and, when they pass its
 * check, asks getNearFacility for page mCurrentPage and gives the result to setListData.
 * onItemClick sends type 1 to ManageActivity and any other type to EnterBookActivity.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.adapter.ManagerListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseRecyclerViewActivity;
import com.torravex.app.flybook.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class ManagerListActivity extends BaseRecyclerViewActivity<LocationBean> {
    private String TAG=this.getClass().getSimpleName();

    /**
     * type decides where a tapped row leads; onItemClick defaults it to 1 when missing.
     */
    public static void goInto(Context context, int type){
        Intent intent=new Intent();
        intent.setClass(context,ManagerListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void requestData() {
        // Coordinates are read as strings from AppContext properties.
        String latitude=AppContext.getmInstance().getProperty("latitude");
        String longitude=AppContext.getmInstance().getProperty("longitude");
        // A request is made only when latitude is non-empty and longitude is not the string -1001;
        // otherwise only an error is logged and setListData is not called.
        if(!TextUtils.isEmpty(latitude) && !"-1001".equals(longitude)){
            // Longitude is passed before latitude.
            FlyBookApi.getNearFacility(longitude,latitude,mCurrentPage,new JsonCallback<MyResponse<List<LocationBean>>>(){
                @Override
                public void onSuccess(Response<MyResponse<List<LocationBean>>> response) {
                    // No body yields an empty list.
                    if(response.body()==null){
                        setListData(new ArrayList<LocationBean>());
                    }else
                    {
                        setListData(response.body().data);
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
        else
        {
            Log.e(TAG, "requestData: null" );
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        LocationBean bean=mAdapter.getData().get(position);
        // For example, type 3 opens EnterBookActivity with the bean, its id as a string, and 3.
        int type=getIntent().getIntExtra("type",1);
        if(type==1){
            // ManageActivity reads this id string back as its id extra.
            ManageActivity.goInto(mContext,""+bean.getId());

        }else
        {
            EnterBookActivity.goInto(mContext,bean,""+bean.getId(),type);
        }
    }

    @Override
    protected BaseQuickAdapter<LocationBean, BaseViewHolder> getRecyclerAdapter() {
        return new ManagerListAdapter();
    }

    @Override
    protected String getCustomTitle() {
        return "管理员";
    }
}
