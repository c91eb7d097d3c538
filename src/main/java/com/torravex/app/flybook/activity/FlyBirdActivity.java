/*
 * The other user's id comes from the intent. The messages list is shared with the adapter, so each
 * load empties and refills it in place and then notifies the adapter. Sending a letter does not
 * add it locally: on success the input is cleared and the whole thread is fetched again.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.FlyBirdMessageAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The letters with one user, mine on the right. A letter written here is sent, then the thread is
 * loaded again from the server.
 */
public class FlyBirdActivity extends BaseTitleBarActivity {
    private RecyclerView rvMessage;
    private EditText etContent;
    /**
     * The adapter holds this same list, and final keeps the reference from changing. Loads must
     * mutate it in place for the adapter to see them.
     */
    private final List<MessageBean> messages = new ArrayList<>();
    private FlyBirdMessageAdapter adapter;
    private int userId;

    public static void goInto(Context context, int userId) {
        Intent intent = new Intent();
        intent.setClass(context, FlyBirdActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fly_bird_layout;
    }

    @Override
    protected void initView() {
        setTitle("飞鸽传书");
        // Without the extra the id is -1, and that value is used for both loading and sending.
        userId = getIntent().getIntExtra("user_id", -1);
        rvMessage = findViewById(R.id.rv_message);
        etContent = findViewById(R.id.et_content);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlyBirdMessageAdapter(messages, this);
        rvMessage.setAdapter(adapter);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void initData() {
        getMessages();
    }

    private void getMessages() {
        FlyBookApi.getMessageList(userId, new JsonCallback<MyResponse<List<MessageBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<MessageBean>>> response) {
                messages.clear();
                // The whole thread is replaced with the server's copy on each load, not appended
                // to.
                messages.addAll(response.body().data);
                adapter.notifyDataSetChanged();
                if (!messages.isEmpty()) {
                    // Scrolls to the newest letter at the end. The guard avoids scrolling to
                    // position -1 when the thread is empty.
                    rvMessage.scrollToPosition(messages.size() - 1);
                }
            }
        });
    }

    /** A letter in a thread goes as type 2 (type 1 is the first letter to someone, "飞书一封"). */
    private void send() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ShowToast("请输入内容");
            return;
        }
        ShowWaitDialog("发送中...");
        FlyBookApi.sendMessage(2, userId, content, new JsonCallback<MyResponse<String>>() {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                // The input is cleared only on success. A failed send keeps the text so it can be
                // sent again.
                etContent.setText("");
                // Reloading shows the sent letter as the server stored it, in its place in the
                // thread.
                getMessages();
            }

            @Override
            public void onFinish() {
                HideWaitDialog();
            }
        });
    }
}
