/*
 * Takes the trimmed text, refuses it when empty, and sends it with feedBack while a wait dialog
 * shows. The dialog is hidden in onFinish. The screen closes only in onSuccess.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;

/**
 * The feedback form: a text sent with feedBack; the screen closes once the server has it.
 */
public class FeedBackActivity extends BaseTitleBarActivity {

    private EditText etContent;

    public static void goInto(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_back_layout;
    }

    @Override
    protected void initView() {
        setTitle("意见反馈");
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void submit() {
        // Trimming first means input made only of spaces counts as empty and is never sent.
        String content = etContent.getText().toString().trim();
        if (content.isEmpty()) {
            ShowToast("请输入反馈内容");
            return;
        }
        ShowWaitDialog("提交中....");
        FlyBookApi.feedBack(content, new JsonCallback<MyResponse<String>>() {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                ShowToast(response.body().msg);
                // Closing happens only on success. After a failure the typed text stays in the
                // form for another try.
                finish();
            }

            @Override
            public void onFinish() {
                // okgo calls onFinish after either success or error, so the wait dialog is hidden
                // on both paths.
                HideWaitDialog();
            }
        });
    }
}
