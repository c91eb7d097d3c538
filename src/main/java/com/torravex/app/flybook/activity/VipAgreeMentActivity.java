/*
 * Shows an agreement text passed in by the caller as HTML in a single text view, under a fixed
 * title. goInto stores the text in the intent extra "desc", and initData reads it back and renders
 * it.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;

public class VipAgreeMentActivity extends BaseTitleBarActivity {

    public static void goInto(Context context, String desc) {
        Intent intent = new Intent();
        intent.setClass(context, VipAgreeMentActivity.class);
        intent.putExtra("desc", desc);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        String desc = getIntent().getStringExtra("desc");
        // An absent or empty extra leaves the text view as the layout defines it.
        if (!TextUtils.isEmpty(desc)) {
            tvVipProtocol.setText(Html.fromHtml(desc));
        }
    }

    @Override
    protected void initView() {
        setTitle("协议详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_agreement_layout;
    }


    @BindView(R.id.tv_vip_protocol)
    TextView tvVipProtocol;

}
