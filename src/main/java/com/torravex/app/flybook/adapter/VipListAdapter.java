/*
 * Lists VIP plans in a RecyclerView as one clickable text row each, and passes the tapped plan's
 * bean to an optional listener set through setOnItemClickListener. onBindDefaultViewHolder
 * forwards each bean to the holder's setData, which builds the row text and attaches the click
 * handler.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseRecycleListAdapter;
import com.torravex.app.flybook.model.VipListBean;

import java.util.List;

public class VipListAdapter extends BaseRecycleListAdapter<VipListBean> {
    OnItemClickListener onItemClickListener;

    public VipListAdapter(List<VipListBean> list, Context context) {
        super(list, context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, VipListBean model, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(model);
        }
    }

    public interface OnItemClickListener {
        void OnItemLick(VipListBean model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_list_item;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_vip)
        TextView tvVip;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(VipListBean bean) {
            // price is given in cents
            double moneyStr = bean.getPrice() / 100.0;
            tvVip.setText(bean.getName() + "."+bean.getBorrow_num() + "本" + "/次 " + "总计"+bean.getTotal_borrow_num() + "本." + moneyStr +"元/年" + "\n点击办理");
            // The listener field is read at tap time, so one set after binding still receives
            // taps; with none set, taps are ignored.
            tvVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.OnItemLick(bean);
                    }
                }
            });
        }
    }
}
