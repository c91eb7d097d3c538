/*
 * Lists TextBean entries as single-text rows with BaseRecycleListAdapter, which gets the list and
 * context up front. The base class is given the row layout through getLayoutId and a holder
 * factory through createHolder. Binding then hands each item to ViewHolder.setData, which shows
 * the item's title.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseRecycleListAdapter;
import com.torravex.app.flybook.model.TextBean;

import java.util.List;

public class OpeartionItemAdapter extends BaseRecycleListAdapter<TextBean> {
    public OpeartionItemAdapter(List<TextBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, TextBean item, int position) {
        // Holders not of this adapter's ViewHolder type are ignored.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.operation_text_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view) {
        // The view arrives already inflated from getLayoutId's layout. ButterKnife binds it in the
        // ViewHolder constructor.
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(final TextBean item) {
            tvType.setText(item.getTitle());
            // Each bind replaces the previous listener, so a recycled row refers to the item bound
            // most recently.
            tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.getType();
                }
            });
        }
    }
}
