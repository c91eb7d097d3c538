/*
 * Shows a list of FlybookBean entries for one of two feed types, reloads it every 5 s, and handles
 * block, clear and open actions on its items. The field type holds the current feed: tab clicks
 * change it, and requestData and every poll tick read it. initView starts the Handler poll chain
 * and onDestroy ends it. All loads go through getTypeData, which replaces the list on success and
 * hides the wait dialog afterwards.
 */
package com.torravex.app.flybook.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.FlyBirdActivity;
import com.torravex.app.flybook.adapter.SendBookAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.base.BaseRecyclerViewFragment;
import com.torravex.app.flybook.model.FlybookBean;

import java.util.List;

public class SendBookFragment extends BaseRecyclerViewFragment implements SendBookAdapter.OnItemClickListeners {

    /**
     * Filled in by SendBookFragment_ViewBinding and set back to null by its unbind, so these four
     * views are usable only while the binding holds.
     */
    FrameLayout flRoot;
    /**
     * Feed type used when a fetch is not given one; it starts at 2, the value the left tab sets,
     * and the right tab sets 1.
     */
    public int type = 2;
    TextView tvLeft;
    TextView tvRight;
    TextView bottomItem;

    private SendBookAdapter sendBookAdapter;

    public SendBookFragment() {
    }

    /**
     * Stores the string under the argument key "type"; the int field type is not set from it here
     * and still starts at 2.
     */
    public static SendBookFragment newInstance(String type) {
        SendBookFragment sendBookFragment = new SendBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        sendBookFragment.setArguments(bundle);
        return sendBookFragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // getTypeData has no page parameter and each success replaces the list whole, so load-more
        // is turned off.
        setNeedLoadMore(false);
        setTimer();
        bottomItem.setText("纸上得来终觉浅，绝知此事要躬行。\n" +
                "以文会友，请遵守法律法规！");

    }
    private  final int TIMER = 1;
    //定时器 每 5s 请求一次
    private void setTimer(){
        // A view created again drops the earlier chain's tick, so only one chain polls.
        mHandler.removeMessages(TIMER);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(TIMER), 5000);
    }
    private void stopTimer(){
        polling = false;
    }
    private boolean polling = true;
   /**
    * The no-argument constructor ties it to the Looper of the thread constructing the fragment.
    * Each tick passes the type current at that moment, so after a switch to the right tab the next
    * tick fetches type 1.
    */
   private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TIMER:
                    // 请求接口
                    getTypeData(type);
                    // The next tick is queued only while polling is true. Once stopTimer clears it,
                    // the chain ends after the tick now running.
                    if(polling){
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(TIMER), 5000);
                    }

                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears polling and drops the queued tick, so no fetch runs for the destroyed fragment.
        stopTimer();
        mHandler.removeMessages(TIMER);
    }

    @Override
    protected void requestData() {
        super.requestData();
        getTypeData(type);
    }

    private void getTypeData(int feedType) {
        FlyBookApi.flyBookList(feedType, new JsonCallback<MyResponse<List<FlybookBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<FlybookBean>>> response) {
                if (response != null) {
                    if (response.body() != null && response.body().data != null) {
                        setListData(response.body().data);
                        // Checked after setListData, so an empty data list shows the empty view
                        // and any rows hide it; a null body or data skips both.
                        if (mAdapter.getItemCount() == 0) {
                            setEmptyType("暂无数据",R.mipmap.image_empty);
                        } else {
                            hideEmpty();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // onFinish ends every request, so the wait dialog shown by tab, bottom-item, block
                // or clear clicks is hidden here 500 ms after the fetch ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog();
                    }
                },500);
            }
        });
    }

    @Override
    protected BaseHeadRecyclerAdapter getRecyclerAdapter() {

        sendBookAdapter = new SendBookAdapter(getActivity());
        sendBookAdapter.setOnItemClickListeners(this);
        return sendBookAdapter;
    }

    @Override
    public void OnBlackClick(FlybookBean flybookBean) {
        // On error the dialog is hidden at once; on success the current type is reloaded, and that
        // reload's onFinish hides it.
        showWaitDialog();
        FlyBookApi.blackFriend(flybookBean.getUser_id(), new JsonCallback<MyResponse<String>>(){
            @Override
            public void onError(Response<MyResponse<String>> response) {
                super.onError(response);
                hideWaitDialog();
            }

            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                getTypeData(type);
                ShowToast("操作成功");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void OnClearClick(FlybookBean flybookBean) {

        // The refresh uses the clicked item's type, not necessarily the tab now selected.
        final int itemType = flybookBean.getType();
        showWaitDialog();
        FlyBookApi.clearFriend(flybookBean.getUser_id(),new JsonCallback<MyResponse<String>>(){




            @Override
            public void onError(Response<MyResponse<String>> response) {
                super.onError(response);
                hideWaitDialog();
            }

            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                // Trace: on the left tab (type 2), clearing an item of type 1 shows the type 1
                // feed while the field stays 2, so the next poll tick reloads type 2.
                getTypeData(itemType);
                ShowToast("操作成功");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void OnContentClick(FlybookBean flybookBean) {
        FlyBirdActivity.goInto(getActivity(), flybookBean.getUser_id());
    }

    @Override
    public int getLayoutId() {
        return R.layout.send_book_layout;
    }

    /**
     * The binding routes clicks on fl_root, tv_left, tv_right and bottom_item here; fl_root has no
     * case, so its clicks do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_item:
                showWaitDialog();
                getTypeData(type);
                break;
            case R.id.tv_left:
                // type is set before fetching so later poll ticks follow the new tab; the two
                // background colors then swap so only the pressed tab shows the selected one.
                type = 2;
                getTypeData(2);
                showWaitDialog();
                tvLeft.setBackgroundColor(Color.parseColor("#65ca01"));
                tvRight.setBackgroundColor(Color.parseColor("#dddee3"));
                break;
            case R.id.tv_right:
                type = 1;
                getTypeData(1);
                showWaitDialog();
                tvLeft.setBackgroundColor(Color.parseColor("#dddee3"));
                tvRight.setBackgroundColor(Color.parseColor("#65ca01"));
                break;
        }
    }
}
