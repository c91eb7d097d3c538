/*
 * Shows the operations available at one location: it reads a LocationBean from the launching
 * intent, titles the screen with its address, and lists six fixed labelled entries in a two-column
 * grid. goInto stores the bean under the key "bean", and initView reads it back under that key.
 * recyclerView and tvRepare are assigned by OperationDetailActivity_ViewBinding, not in this
 * class.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.OpeartionItemAdapter;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.model.TextBean;

import java.util.ArrayList;
import java.util.List;

public class OperationDetailActivity extends BaseTitleBarActivity {
    private OpeartionItemAdapter mAdapter;
    RecyclerView recyclerView;
    List<TextBean> mList = new ArrayList<>();
    TextView tvRepare;
    private LocationBean bean;

    public static void goInto(Context context, LocationBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, OperationDetailActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // If the activity is started without a "bean" extra, this returns null and the next line
        // throws a NullPointerException.
        bean = (LocationBean) getIntent().getSerializableExtra("bean");
        setTitle(bean.getAddress());
        showLine(true);
        // The list must be filled before the adapter is built, because the adapter is given mList
        // itself. Each call appends six more entries, since the list is never cleared.
        createData();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        mAdapter = new OpeartionItemAdapter(mList,mContext);
        recyclerView.setAdapter(mAdapter);
    }

    private void createData(){
        // Each entry pairs a label with a number from 1 to 6 in display order.
        mList.add(new TextBean("书柜注册",1));
        mList.add(new TextBean("添加书柜",2));
        mList.add(new TextBean("图书上架",3));
        mList.add(new TextBean("清除图书",4));
        mList.add(new TextBean("库存详情",5));
        mList.add(new TextBean("图书补充",6));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.operation_detail_layout;
    }


    /**
     * The binding class calls this on taps of tv_repare. The body is empty, so those taps do
     * nothing.
     */
    public void onViewClicked() {
    }
}
