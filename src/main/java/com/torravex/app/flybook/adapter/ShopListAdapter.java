/*
 * Lists ShopListBean goods with logo, name and point cost on item_shop_layout, using
 * BaseHeadRecyclerAdapter with no header rows. Tapping a row opens SignUpDetail3Activity with the
 * item id. Tapping the buy label compares the point balance stored through SPUtils under "mypoint"
 * with the item's cost. It then shows either an exchange dialog or a centred toast.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.SignUpDetail3Activity;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.model.ShopListBean;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.SPUtils;
import com.torravex.app.flybook.util.ToastUtils;

public class ShopListAdapter extends BaseHeadRecyclerAdapter<ShopListBean> {
    private String type;

    public ShopListAdapter(Context context, String type) {
        super(context, 0);
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated through the base class's mInflater with attachToRoot false, so RecyclerView
        // adds the row itself.
        View view = mInflater.inflate(R.layout.item_shop_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ShopListBean entity, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(entity);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvPoint;
        TextView tvBuy;
        LinearLayout llRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void setData(final ShopListBean item) {
            // point is final so the buy listener compares against the cost captured when this row
            // was bound.
            final int point = item.getIntegral();
            tvPoint.setText(point + "积分");
            ImageLoaderUtil.getmInstance().diaplayCommonImage(item.getImg(), ivLogo);
            tvName.setText(item.getName());
            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SignUpDetail3Activity.goInto(mContext, item.getId());
                }
            });
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The balance is read at click time, so changes after binding count. The cast
                    // needs an Integer under that key. When nothing is stored, the default -1
                    // fails the check for any cost of zero or more, so the toast is shown.
                    int integral = (Integer) SPUtils.get(mContext, "mypoint", -1);
                    // The check includes equality: a balance of 100 against a cost of 100 opens
                    // the dialog, while 99 shows the toast.
                    if (integral >= point) {
                        // The item id is turned into a string by concatenation before it reaches
                        // the dialog helper.
                        CommonDialogHelper.getInstance().getExchangeInfoDialog(mContext, item.getId() + "");
                    } else {
                        ToastUtils.showToastCenter("积分不足");
                    }
                }
            });
        }
    }
}
