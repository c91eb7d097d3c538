/*
 * Lists ranked TabListBean entries, each showing a rank, a thumbnail, a title, an author name
 * coloured by user_vip, and a vote total. Tapping the row opens SignUpDetail2Activity for the
 * entry's id. The vote and solicit-votes buttons pass the bean and its position to the single
 * OnButtonClicklistener set through setOnButtonClicklistener. The adapter sends no requests of its
 * own; what a vote or share does is left to that listener.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.SignUpDetail2Activity;
import com.torravex.app.flybook.base.BaseRecycleListAdapter;
import com.torravex.app.flybook.model.TabListBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;

import java.util.List;

public class FlyArticleAdapter extends BaseRecycleListAdapter<TabListBean> {

    /**
     * May stay null. Both button clicks read it at click time, so a listener set after binding
     * still receives clicks from rows already on screen.
     */
    OnButtonClicklistener onButtonClicklistener;

    public FlyArticleAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, TabListBean item, int position) {

        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(item, position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_taker_number)
        TextView tvTakerNumber;
        @BindView(R.id.tv_vote)
        TextView tvVote;
        @BindView(R.id.tv_solicit_votes)
        TextView tvSolicitVotes;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final TabListBean bean, final int position) {
            tvPosition.setText(bean.getPost_rank());
            // user_vip picks the name colour: 1 purple, 2 black, 3 blue, and 0, negative or any
            // other value the default title colour. Every branch sets a colour, so a reused row
            // never keeps the previous entry's colour.
            switch (bean.getUser_vip()) {
                case 1:
                    tvName.setTextColor(context.getResources().getColor(R.color.app_color_purple));
                    break;
                case 2:
                    tvName.setTextColor(context.getResources().getColor(R.color.app_color_black));
                    break;
                case 3:
                    tvName.setTextColor(context.getResources().getColor(R.color.app_color_blue));
                    break;
                default:
                    tvName.setTextColor(context.getResources().getColor(R.color.font_title_color));
                    break;
            }
            tvName.setText(bean.getName());
            tvTitle.setText(bean.getPost_title());
            // post_like follows the vote label, so 37 likes shows as "总票: 37".
            tvTakerNumber.setText("总票: " + bean.getPost_like());
            ImageLoaderUtil.getmInstance().diaplayCommonImage(bean.getThumbnail(), ivPhoto);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen using the adapter's context and this entry's id,
                    // with no listener involved.
                    SignUpDetail2Activity.goInto(context, bean.getId());
                }
            });
            tvVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value passed when the row was bound, not one looked up at
                    // click time.
                    if (onButtonClicklistener != null) {
                        onButtonClicklistener.OnVoteClick(bean, position);
                    }
                }
            });
            tvSolicitVotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onButtonClicklistener != null) {
                        onButtonClicklistener.OnShareClick(bean, position);
                    }
                }
            });
        }
    }

    /**
     * Layout resource id for the base adapter. Its views must include every id the binding class
     * requires.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fly_article_item;
    }

    public void setOnButtonClicklistener(OnButtonClicklistener onButtonClicklistener) {
        this.onButtonClicklistener = onButtonClicklistener;
    }

    /**
     * Callback for the two row buttons. Each method receives the bound bean and its bind-time
     * position.
     */
    public interface OnButtonClicklistener {
        void OnVoteClick(TabListBean bean, int position);

        void OnShareClick(TabListBean bean, int position);
    }
}
