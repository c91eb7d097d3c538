/*
 * Shows a message list in which each MessageBean row puts its content and the sender's round
 * avatar on one side. The right side is used when the sender id equals the logged-in user's id,
 * and the left side otherwise. That id is read from the AppContext property "accessUid" on every
 * bind, so it is not cached in the adapter.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseRecycleListAdapter;
import com.torravex.app.flybook.model.MessageBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;

import java.util.List;

public class FlyBirdMessageAdapter extends BaseRecycleListAdapter<MessageBean> {
    public FlyBirdMessageAdapter(List<MessageBean> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MessageBean item, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(item);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_left)
        ImageView ivLeft;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.iv_right)
        ImageView ivRight;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(MessageBean item) {
            // 自己发的消息都在右边
            String accessUid = AppContext.getmInstance().getProperty("accessUid");
            // With no stored id, the method returns before touching any view of the row.
            if (TextUtils.isEmpty(accessUid)) {
                return;
            }
            boolean isMe;
            // accessUid must be a decimal integer string. "12" gives 12, while a value such as
            // "abc" makes Integer.valueOf throw NumberFormatException.
            int uid = Integer.valueOf(accessUid).intValue();
            // With accessUid "12", a message whose from_mid is 12 goes on the right and one from 7
            // goes on the left.
            if (item.getFrom_mid() == uid) {
                isMe = true;
            } else {
                isMe = false;
            }
            // Both avatars load the sender's from_img on every bind. The visibility below picks
            // which side is seen.
            ImageLoaderUtil.getmInstance().diaplayRoundImage(item.getFrom_img(), ivRight);
            ImageLoaderUtil.getmInstance().diaplayRoundImage(item.getFrom_img(), ivLeft);
            // Each branch sets all four visibilities, so a recycled holder never shows both sides
            // at once.
            if (isMe) {
                tvLeft.setVisibility(View.GONE);
                ivLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            } else {
                tvLeft.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
            }
            // Both texts receive the content, and only the visible side is seen.
            tvLeft.setText(item.getContent());
            tvRight.setText(item.getContent());
        }
    }

    /**
     * Row layout holding the paired left and right views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fly_bird_message_adapter;
    }
}
