/*
 * Lists DreamBean rows, each with an image, a name, a progress bar and a percentage of people
 * against a target, plus a joined time. The type string given at construction decides, for every
 * row, whether a join control and its divider line appear, and only "1" shows them. Tapping the
 * control posts the row's bwid through FlyBookApi.addBookWish. On a 200 reply the row's bean is
 * marked joined and the whole list is rebound, so the control becomes a label with no listener.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.model.DreamBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.ToastUtils;

public class DreamListAdapter extends BaseHeadRecyclerAdapter<DreamBean> {

    /**
     * Compared with "1" in setData. Null or any other value hides the join control on every row.
     */
    String type;

    public DreamListAdapter(Context context, String type) {
        super(context, 0);
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because the RecyclerView attaches the item view
        // itself.
        View view = mInflater.inflate(R.layout.item_dream_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, DreamBean item, final int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(item);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_target)
        TextView tvTarget;
        @BindView(R.id.progress_bar_parent)
        ProgressBar progressBarParent;
        @BindView(R.id.tv_target_num)
        TextView tvTargetNum;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        @BindView(R.id.view_line)
        View viewLine;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final DreamBean item) {
            ImageLoaderUtil.getmInstance().diaplayCommonImage(item.getImg(), ivLogo);
            tvName.setText(item.getBname());
            // The maximum is set before the progress so that people are scaled against target.
            // ProgressBar clamps progress into its range, so 150 people with a target of 100 draws
            // a full bar.
            progressBarParent.setMax(item.getTarget());
            progressBarParent.setProgress(item.getPeople());
            // The people count as a share of the target, in whole percent; for example 12 of 100
            // shows as "12%".
            tvTargetNum.setText((item.getTarget() > 0 ? item.getPeople() * 100 / item.getTarget() : 0) + "%");
            tvTime.setText("加入许愿时间：" + item.getCreated_at());
            tvTarget.setText("许愿目标：" + item.getTarget() + "人");
            // Only type "1" shows the join control. The other branch sets both tvAdd and viewLine
            // to GONE, so they take no space in the row.
            if ("1".equals(type)) {
                tvAdd.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                if (item.getIs_join() == 1) {
                    tvAdd.setText("已经加入");
                    tvAdd.setTextColor(mContext.getResources().getColor(R.color.font_desc_color3));
                    // The listener is cleared because holders are reused. Without this, a row that
                    // last showed the join prompt would keep sending join requests.
                    tvAdd.setOnClickListener(null);
                } else {
                    tvAdd.setText("快速加入");
                    tvAdd.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // bwid is turned into a string by concatenation. The bean and views
                            // used in the callback are the ones captured when this listener was
                            // set.
                            FlyBookApi.addBookWish(item.getBwid() + "", new JsonCallback<MyResponse<String>>() {
                                @Override
                                public void onSuccess(Response<MyResponse<String>> response) {
                                    // The server's message is shown whatever the code. Only code
                                    // 200 marks the bean as joined.
                                    ToastUtils.showToastCenter(response.body().msg);
                                    if (response.body().code == 200) {
                                        item.setIs_join(1);
                                        tvAdd.setText("已经加入");
                                        tvAdd.setTextColor(mContext.getResources().getColor(R.color.font_desc_color3));
                                        // Rebinding every row reruns setData, which now takes the
                                        // is_join == 1 branch and removes this listener, so a
                                        // second tap sends nothing.
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                        }
                    });
                }
            } else {
                tvAdd.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }
        }
    }
}
