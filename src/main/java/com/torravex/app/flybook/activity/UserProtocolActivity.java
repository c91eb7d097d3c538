/*
 * Shows one of two agreement texts, chosen by the "type" extra and fetched from the server. On
 * success the title bar takes the returned title and the text view shows the content rendered from
 * HTML.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.ProtocolBean;

public class UserProtocolActivity extends BaseTitleBarActivity {

    /**
     * type 0 loads getProtocol and 1 loads getProtocol2.
     */
    public static void goInto(Context context, int type){
        Intent intent = new Intent();
        intent.setClass(context, UserProtocolActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_protocol_text_layout;
    }

    @Override
    protected void initData() {

    }

    TextView tvContent;

    @Override
    protected void initView() {
        JsonCallback<MyResponse<ProtocolBean>> callback = new JsonCallback<MyResponse<ProtocolBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<ProtocolBean>> response) {
                ProtocolBean data = response.body().data;
                setTitle(data.getTitle());
                // Html.fromHtml turns basic HTML tags into styled text.
                tvContent.setText(Html.fromHtml(data.getContent()));
            }

            @Override
            public void onFinish() {

            }
        };
        // A missing extra reads as 0; any other value matches no case, so no request is sent and
        // the text stays empty.
        int type = getIntent().getIntExtra("type", 0);
        switch (type){
            case 0:
                FlyBookApi.getProtocol(callback);
                break;
            case 1:
                FlyBookApi.getProtocol2(callback);
                break;
        }

    }



}
