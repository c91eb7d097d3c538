/*
 * Opens with a gift id in the intent, asks the server for that gift, and fills four views from the
 * answer. goInto writes the "id" extra that initData reads. initData's asynchronous callback
 * writes into the views that initView looks up, so initView must have run before the answer
 * arrives.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.ShopListBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;

/**
 * A points-shop gift's details: picture, name, price and description.
 */
public class SignUpDetail3Activity extends BaseTitleBarActivity {
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvPoint;
    private TextView tvContent;

    public static void goInto(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, SignUpDetail3Activity.class);
        // The key "id" must match the one initData reads back.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_up_detail3_layout;
    }

    @Override
    protected void initView() {
        setTitle("礼品详情");
        ivLogo = findViewById(R.id.iv_logo);
        tvName = findViewById(R.id.tv_name);
        tvPoint = findViewById(R.id.tv_point);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        // Without an "id" extra, -1 is sent to the server as the id.
        FlyBookApi.getShopDetail(getIntent().getIntExtra("id", -1), new JsonCallback<MyResponse<ShopListBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<ShopListBean>> response) {
                ShopListBean item = response.body().data;
                ImageLoaderUtil.getmInstance().diaplayCommonImage(item.getImg(), ivLogo);
                tvName.setText(item.getName());
                // The integral value is joined to the points suffix as text, so 500 shows as
                // "500积分".
                tvPoint.setText(item.getIntegral() + "积分");
                tvContent.setText(item.getContent());
            }
        });
    }
}
