/*
 * Shows LocationBean entries in item_nearby_layout rows through BaseQuickAdapter. For each bound
 * row, convert wraps the supplied row view in a new ViewHolder, which binds its fields through
 * ButterKnife. setData then fills the image, two address parts, detail text, remaining count and a
 * distance label from the bean. The distance label is filled and then hidden.
 */
package com.torravex.app.flybook.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;

import java.text.DecimalFormat;

public class ManagerListAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {
    public ManagerListAdapter() {
        // The base adapter inflates this layout for each row. It must contain every id the
        // matching ViewBinding looks up.
        super(R.layout.item_nearby_layout);


    }

    @Override
    protected void convert(BaseViewHolder helper, LocationBean item) {
        // A ViewHolder is built on every call from the row view the base adapter hands over, so
        // the ButterKnife lookup runs on every bind.
        ViewHolder holder= new ViewHolder(helper.itemView);
        holder.setData(item);


    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMachine;
        TextView tvNumber;
        TextView tvRemain;
        TextView tvLocation;
        TextView tvLocalKm;
        LinearLayout llItem;
        TextView tvLocationMachine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(LocationBean item) {
            ImageLoaderUtil.getmInstance().diaplayCostomRoundImage(item.getImg(), ivMachine, 2);
            String address = item.getAddress();
            if (!TextUtils.isEmpty(address)) {
                // The address is split on single spaces: "A12 North Gate" puts "A12" in tvNumber
                // and "North" in tvLocation, and later tokens are dropped.
                String[] split = address.split(" ");
                if (split.length > 1) {
                    tvNumber.setText(split[0]);
                    tvLocation.setText(split[1]);
                } else {
                    tvNumber.setText("");
                    tvLocation.setText(address);
                }
            } else {
                tvNumber.setText("");
                tvLocation.setText("");
            }

            tvLocationMachine.setText(item.getAddress_detail());
            tvRemain.setText("剩余:" + item.getBook_num()+"本");

            // Dividing by 1000 gives km. Below 1000, 350 is forced to three decimals as 0.350km.
            // From 1000 up, the raw double is concatenated, so 2500 prints as 2.5km.
            double distance = item.getDistance();
            if (distance < 1000) {
                DecimalFormat df = new DecimalFormat("##0.000");
                tvLocalKm.setText(df.format(distance / 1000) + "km");
            } else {
                tvLocalKm.setText(distance / 1000 + "km");
            }
            // This runs after the text is set on every bind, so in this adapter the km label stays
            // hidden whatever the distance.
            tvLocalKm.setVisibility(View.GONE);
        }
    }
}
