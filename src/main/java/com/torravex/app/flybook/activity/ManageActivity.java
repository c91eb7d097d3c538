/*
 * Administrator screen for one cabinet: the id from goInto is sent to getBookMachineDetail, then
 * the reply's grid list is sorted, the total and empty grid counts are shown in tvTotal, and a
 * FacilityBookAdapter built with the total capacity fills the four-column grid.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.FacilityBookAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.FacilityDetailBean;

import java.util.Collections;
import java.util.List;

public class ManageActivity extends BaseTitleBarActivity {

    TextView tvTotal;
    TextView tvNull;
    RecyclerView recyclerview;

    public static void goInto(Context context, String id){
        Intent intent=new Intent();
        intent.setClass(context,ManageActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    @Override
    protected void initData() {
        showLine(true);
        // Extra put by goInto; ManagerListActivity passes the bean id as a string.
        String id=getIntent().getStringExtra("id");
        FlyBookApi.getBookMachineDetail(id, new JsonCallback<MyResponse<FacilityDetailBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<FacilityDetailBean>> response) {
                FacilityDetailBean data=response.body().data;
                List list=data.getList();
                // Sorts the raw list in place by its elements' natural order before the adapter
                // sees it.
                Collections.sort(list);
                String nullNumber=data.getNullGrids();
                String totalNumber=data.getTotalGrids();
                // totalGrids arrives as a string; Integer.valueOf needs plain decimal digits, for
                // example 40 gives 40, and throws NumberFormatException otherwise.
                Integer total=Integer.valueOf(totalNumber);
                tvTotal.setText("书柜总容量"+totalNumber+"本，空余书格"+nullNumber+"个");
                // Hidden once data arrives.
                tvNull.setVisibility(View.GONE);

                recyclerview.setAdapter(new FacilityBookAdapter(list,mContext,total));

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initView() {
        setTitle("管理员");
        // Set here so the adapter created later in onSuccess only needs attaching.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext,4));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.manager_layout;
    }
}
