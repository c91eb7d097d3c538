/*
 * Displays FlybookBean entries with an avatar, content text and two action labels, using
 * BaseHeadRecyclerAdapter with zero header rows. Each bind wires three click handlers that report
 * the bound item to one OnItemClickListeners set through setOnItemClickListeners. The two action
 * labels first open a confirmation dialog through CommonDialogHelper and call back only on
 * confirm. A tap on the content calls back at once. Every callback checks for a null listener, so
 * rows work before one is set.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.model.FlybookBean;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;

public class SendBookAdapter extends BaseHeadRecyclerAdapter<FlybookBean> {
  /**
   * The listener is read when a click happens, not when a row is bound. A listener set after
   * binding still gets later clicks, and null means clicks are ignored.
   */
  OnItemClickListeners onItemClickListeners;
    public SendBookAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Wraps an already inflated view. onCreateDefaultViewHolder below inflates its own row instead
     * of using this.
     */
    public RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The row comes from getLayoutId, so overriding that method changes the layout. The layout
        // must still hold the four ids ViewBinding needs.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);

        return new ViewHolder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, FlybookBean item, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(item);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvContent;
        TextView tvClear;
        TextView tvBlack;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * item is final so the anonymous listeners can capture it. All three listeners are
         * replaced on each bind, so a recycled row always reports its current bean.
         */
        public void setData(final FlybookBean item) {
            item.getType();
            ImageLoaderUtil.getmInstance().diaplayCommonImage(item.getImg(), ivAvatar);
            tvContent.setText(item.getContent());
            // tvClear and tvBlack both show the same confirmation prompt. The callback fires only
            // on confirm: tvClear leads to OnClearClick and tvBlack to OnBlackClick.
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonDialogHelper.getInstance().getCommonDialog(mContext, "确定删除吗？", new CommonDialogHelper.DialogConfirmCallBack() {
                        @Override
                        public void onButtonConfirmClick() {
                            if (onItemClickListeners!=null){
                                onItemClickListeners.OnClearClick(item);
                            }
                        }
                    });
                }
            });

            tvBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonDialogHelper.getInstance().getCommonDialog(mContext, "确定删除吗？", new CommonDialogHelper.DialogConfirmCallBack() {
                        @Override
                        public void onButtonConfirmClick() {
                            if (onItemClickListeners!=null){
                                onItemClickListeners.OnBlackClick(item);
                            }
                        }
                    });
                }
            });
            // No dialog here: the content tap goes straight to OnContentClick.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListeners!=null){
                        onItemClickListeners.OnContentClick(item);
                    }
                }
            });
        }
    }
    /**
     * Row callbacks that all receive the row's bean. OnClearClick and OnBlackClick are reached
     * only after the dialog is confirmed.
     */
    public interface OnItemClickListeners{
        void OnClearClick(FlybookBean item);
        void OnBlackClick(FlybookBean item);
        void OnContentClick(FlybookBean item);
    }

    /**
     * Can be called at any time, and passing null turns all three callbacks off.
     */
    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    /**
     * Read by onCreateDefaultViewHolder for every new row.
     */
    public int getLayoutId() {
        return R.layout.send_book_item;
    }
}
