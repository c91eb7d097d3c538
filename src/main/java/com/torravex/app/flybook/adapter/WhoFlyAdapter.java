/*
 * Fills BaseQuickAdapter rows with WhoFlyBean entries in one of two modes chosen by isAllPost. In
 * all-posts mode a row shows the thumbnail, title and formatted creation time, hides the
 * add-friend button and opens the detail screen by id; otherwise it shows the avatar, like count
 * and post time, shows the add-friend button and opens the detail by post id. Tapping add-friend
 * asks FlyBookApi for the remaining count and opens the add-friend dialog with it.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.SignUpDetail2Activity;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.model.WhoFlyBean;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WhoFlyAdapter extends BaseQuickAdapter<WhoFlyBean, BaseViewHolder> {

    /**
     * Read on each bind and on each content tap, so a change restyles only rows bound afterwards,
     * while a tap on an older row already follows the new value.
     */
    boolean isAllPost = false;

    public boolean isAllPost() {
        return isAllPost;
    }

    public void setAllPost(boolean allPost) {
        isAllPost = allPost;
    }

    public WhoFlyAdapter() {
        super(R.layout.send_book_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WhoFlyBean item) {
        // A fresh ViewHolder is created and bound with ButterKnife on every convert, so no view
        // references are kept between binds.
        ViewHolder viewHolder = new ViewHolder(helper.itemView);
        viewHolder.setData(item);

    }


    class ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_clear)
        TextView tvClear;
        @BindView(R.id.tv_black)
        TextView tvBlack;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setData(final WhoFlyBean item) {
            // tvBlack is hidden for every row in both modes.
            tvBlack.setVisibility(View.GONE);
            if (isAllPost) {
                ImageLoaderUtil.getmInstance().diaplayCommonImage(item.getThumbnail(), ivAvatar);
                tvContent.setText("标题：" + item.getPost_title() + "\n投稿时间：" + stampToDate(item.getCreate_time()));
            } else {
                tvContent.setText("投稿票数：" + item.getPost_like() + "\n投稿时间：" + item.getPost_time() );
                ImageLoaderUtil.getmInstance().diaplayCommonImage(item.getAvatarUrl(), ivAvatar);
            }
            tvClear.setText("添加好友");
            if (isAllPost) {
                tvClear.setVisibility(View.GONE);
            } else {
                tvClear.setVisibility(View.VISIBLE);
            }

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAllPost) {
                        SignUpDetail2Activity.goInto(mContext, item.getId());
                    } else {
                        SignUpDetail2Activity.goInto(mContext, item.getPost_id());
                    }
                }
            });


            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's user id and name; the dialog opens only after the count
                    // arrives.
                    getRemainNumber(item.getUser_id(),item.getName());
                }
            });

        }

        public void getRemainNumber(final int uid, final String name) {
            FlyBookApi.getRemainNumber(new JsonCallback<MyResponse<Integer>>() {
                @Override
                public void onSuccess(Response<MyResponse<Integer>> response) {
                    // The dialog opens only when both the body and its data are present; errors
                    // and empty replies show nothing.
                    if (response.body() != null && response.body().data != null) {
                        CommonDialogHelper.getInstance().getAddFriendDialog(mContext,name,uid,response.body().data);
                    }
                }

                @Override
                public void onError(Response<MyResponse<Integer>> response) {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Treats time as whole seconds since the epoch: "60" becomes 60000 ms, which in UTC formats as
     * 1970-01-01 00:01:00; output uses the device's default time zone, and a non-numeric or null
     * string throws NumberFormatException.
     */
    public static String stampToDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = new Long(time);
        return simpleDateFormat.format(new Date(timestamp * 1000));
    }
}
