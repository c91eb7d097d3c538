/*
 * Renders LocationBean rows on item_nearby_layout with BaseHeadRecyclerAdapter, which receives a
 * header count at construction. onCreateDefaultViewHolder inflates a row through the base class's
 * mInflater and wraps it once per created holder. onBindDefaultViewHolder passes each entity to
 * ViewHolder.setData. setData fills the image, the split address, detail text, remaining count and
 * a kilometre label, and unlike ManagerListAdapter it leaves that label visible.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;

import java.text.DecimalFormat;

public class NearbyAdapter extends BaseHeadRecyclerAdapter<LocationBean> {
    public NearbyAdapter(Context context, int headCount) {
        // headCount is handed to the base adapter unchanged.
        super(context, headCount);


    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent still supplies layout params, but RecyclerView
        // attaches the row itself.
        View view = mInflater.inflate(R.layout.item_nearby_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, LocationBean entity, int position) {
        // Holders of any other type are skipped and left untouched.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(entity);
        }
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
            // TextUtils.isEmpty treats null and "" alike, and both clear the number and location
            // fields.
            if (!TextUtils.isEmpty(address)) {
                String[] split = address.split(" ");
                // Only the first two space-separated tokens are used: "B3 Library Hall" shows "B3"
                // and "Library".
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
            tvRemain.setText("剩余:" + item.getBook_num() + "本");

            double distance = item.getDistance();
            // Under 1000, DecimalFormat forces three decimals, so 85 becomes 0.085km. From 1000
            // up, the raw quotient is concatenated: 1234 shows 1.234km and 1500 shows 1.5km.
            if (distance < 1000) {
                DecimalFormat df = new DecimalFormat("##0.000");
                tvLocalKm.setText(df.format(distance / 1000) + "km");
            } else {
                tvLocalKm.setText(distance / 1000 + "km");
            }
        }
    }
}
