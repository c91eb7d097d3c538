/*
 * Shows the activity notice. The screen opens with no arguments, requests the notice and renders
 * the returned content as HTML in tvContent. Unlike the detail screen, it loads no images from the
 * HTML. Its click handler has no cases, so photo and button clicks sent to it do nothing.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.EmptyModel;

public class AcDetailNoteActivity extends BaseTitleBarActivity {

    /**
     * Assigned by AcDetailNoteActivity_ViewBinding; only tvContent is written to in this class.
     */
    ImageView ivPhoto;
    TextView tvContent;
    TextView tvTitle2;
    Button btConfirm;

    public static void goInto(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AcDetailNoteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        FlyBookApi.getThreeAcDetailNote(new JsonCallback<MyResponse<EmptyModel>>() {
            @Override
            public void onSuccess(Response<MyResponse<EmptyModel>> response) {
                // Parsed without an image getter, so no pictures are fetched for img tags.
                tvContent.setText(Html.fromHtml(response.body().data.getContent()));

            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_detail_note_layout;
    }

    @Override
    protected void initView() {
        showLine(true);
        setTitle("活动须知详情");
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

}
