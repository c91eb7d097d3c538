/*
 * Shows borrowing history for BookBean items through BaseQuickAdapter, which inflates
 * history_list_item for each row and calls convert to fill it. convert binds a plain ViewHolder's
 * fields over the row with ButterKnife, then writes the book name, the user name and a single date
 * line.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.model.BookBean;

public class HistoryListAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    public HistoryListAdapter() {
        super(R.layout.history_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookBean bean) {
        // A holder is bound on every convert, so its fields always point at the views of the row
        // being filled.
        ViewHolder viewHolder = new ViewHolder(baseViewHolder.itemView);
        viewHolder.setData(bean);

    }

    class ViewHolder {
        @BindView(R.id.tv_book_name)
        TextView tvBookName;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_position)
        TextView tvPosition;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void setData(final BookBean bean) {
            tvBookName.setText("书名: " + bean.getBook_name());
            tvName.setText("|   用户姓名: " + bean.getUser_name());
            // is_return 1 shows return_time under the return label. 0 or any other value shows
            // borrow_day under the borrow label.
            if (bean.getIs_return() == 1) {
                tvTime.setText("还书时间:" + bean.getReturn_time());
            } else {
                tvTime.setText("借书时间:" + bean.getBorrow_day());
            }
        }
    }

}
