/*
 * Lists borrow records in two modes, chosen by the type string given at construction. With type
 * "1" a row is a current loan: it shows the borrow date and daily price, and its action opens the
 * return screen. Its fix button shows a tip dialog, then passes the book id and number to an
 * OnSelectPhoto listener. Any other type shows a finished order with its total cost and date
 * range. Its action deletes the order on the server and then removes the row.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.ReturnBookActivity;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.model.BrrowReturnBean;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.ToastUtils;

public class BrrowReturnListAdapter extends BaseHeadRecyclerAdapter<BrrowReturnBean> {
    /**
     * Compared with "1" on every bind; null or any other value selects the finished-order mode.
     */
    private String type;

    public BrrowReturnListAdapter(Context context, String type) {
        // 0 is passed as the header count, where ActivityListAdapter takes it from its caller.
        super(context, 0);
        this.type = type;
    }

    /**
     * Optional: while it is null, confirming the fix dialog does nothing.
     */
    OnSelectPhoto onSelectPhoto;

    public void setOnSelectPhoto(OnSelectPhoto onSelectPhoto) {
        this.onSelectPhoto = onSelectPhoto;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_brrow_return_layout, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final BrrowReturnBean bean, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(bean, position);
        }
    }

    public interface OnSelectPhoto {
        //选择的照片
        void OnSelectPhotoClick(int id, String bookNumber);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLogo;
        TextView tvName;
        TextView tvPrice;
        TextView tvTime;
        TextView tvFix;
        TextView tvReturn;
        View viewLine;
        TextView tvTotalPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(final BrrowReturnBean bean, final int position) {
            // Each branch sets the visibility of viewLine, tvFix and tvTotalPrice and the action
            // text, because a recycled holder may last have shown the other mode.
            if ("1".equals(type)) {
                viewLine.setVisibility(View.VISIBLE);
                tvFix.setVisibility(View.VISIBLE);
                tvTotalPrice.setVisibility(View.INVISIBLE);
                tvReturn.setText("我要还书");
                tvTime.setText("借书日期：" + bean.getBorrow_day());
                // day_price is divided by 100.0, so 250 shows as 2.5 and 300 as 3.0.
                double dayPrice = bean.getDay_price() / 100.0;
                tvPrice.setText("每天¥" + dayPrice + "元");
                tvReturn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReturnBookActivity.goInto(mContext);
                    }
                });
                tvFix.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonDialogHelper.getInstance().getBookTipDialog2(mContext, "温馨提示", "请您描述书本损坏原因，以及上传书本损坏部分照片，我们将尽快帮您审核", new CommonDialogHelper.DialogConfirmCallBack() {
                            @Override
                            public void onButtonConfirmClick() {
                                // The null check lets the dialog be confirmed before any listener
                                // has been set.
                                if (onSelectPhoto != null) {
                                    onSelectPhoto.OnSelectPhotoClick(bean.getBook_id(), bean.getBook_number());
                                }
                            }
                        });
                    }
                });
            } else {
                viewLine.setVisibility(View.INVISIBLE);
                tvFix.setVisibility(View.INVISIBLE);
                tvTotalPrice.setVisibility(View.VISIBLE);
                tvReturn.setText("删除订单");
                double dayPrice = bean.getDay_price() / 100.0;
                tvPrice.setText("每天¥" + dayPrice + "元");
                // use_money is scaled the same way, so 1234 becomes 12.34.
                double usePrice = bean.getUse_money() / 100.0;
                tvTotalPrice.setText("一共¥" + usePrice + "元");
                // Only this mode shows a range from the borrow day to the return time; the loan
                // mode shows just the borrow date.
                tvTime.setText("日期：" + bean.getBorrow_day() + " 至 " + bean.getReturn_time());
                tvReturn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order id is sent as a string built by concatenation.
                        FlyBookApi.deleteOrder(bean.getId()+"", new JsonCallback<MyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<MyResponse<String>> response) {
                                // The row is removed only on success, using the position captured
                                // when this row was bound.
                                removeItem(position);
                                // The toast text is the msg field of the server's response body.
                                ToastUtils.showToastCenter(response.body().msg);
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    }
                });
            }
            // Name and cover are set after the mode branches, so both modes show them the same
            // way.
            String bname = bean.getBname();
            ImageLoaderUtil.getmInstance().diaplayCommonImage(bean.getImg(), ivLogo);
            tvName.setText(bname);
        }
    }
}
