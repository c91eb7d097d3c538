/*
 * Renders HeaderTabBean names as tabs. The position held in currentPosition is drawn as selected,
 * with a white background and title-coloured text, and the rest get the common background and a
 * dimmer text colour. Callers move the selection with setCurrentPosition and read it with
 * getCurrentPosition.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseRecycleListAdapter;
import com.torravex.app.flybook.model.HeaderTabBean;

import java.util.List;

public class HeaderTabAdapter extends BaseRecycleListAdapter<HeaderTabBean> {

    /**
     * Starts at 0, so the first tab shows as selected before any call. Nothing checks the value
     * against the list size.
     */
    private int currentPosition = 0;

    public HeaderTabAdapter(List<HeaderTabBean> list, Context context) {
        super(list, context);
    }

    /**
     * Stores the index only and does not notify. Rows on screen keep their colours until they are
     * rebound, so callers refresh the adapter afterwards.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, HeaderTabBean item, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(item, position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(HeaderTabBean bean, int position) {
            tvType.setText(bean.getName());
            // Both branches set the background and the text colour, so a recycled row drops the
            // selected look.
            if (position == HeaderTabAdapter.this.getCurrentPosition()) {
                llItem.setBackgroundColor(context.getResources().getColor(R.color.white));
                tvType.setTextColor(context.getResources().getColor(R.color.font_title_color));
            } else {
                tvType.setTextColor(context.getResources().getColor(R.color.font_desc_color3));
                llItem.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_tab_item;
    }
}
