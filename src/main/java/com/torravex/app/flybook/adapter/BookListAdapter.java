/*
 * Displays books in a BaseQuickAdapter list with book_list_item rows. For each row, convert wraps
 * the row view in a new ViewHolder that fills the texts and cover image and sets the borrow
 * handler. A user who is not logged in goes to the login screen. Otherwise the borrow-code screen
 * opens with the book id and a BookBean that carries only case number, line and column.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.BorrowBookCodeActivity;
import com.torravex.app.flybook.activity.LoginActivity;
import com.torravex.app.flybook.model.BookBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;

public class BookListAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    /**
     * Kept to start activities from the borrow click; the base class receives only the layout id.
     */
    Context context;

    public BookListAdapter(Context context) {
        super(R.layout.book_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookBean bookBean) {
        // A new ViewHolder is built on every convert, so the views are looked up again each time a
        // row is bound.
        ViewHolder holder = new ViewHolder(baseViewHolder.itemView);
        holder.setData(bookBean);
    }

    public class ViewHolder {
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvBrrow;
        TextView tvVipName;
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setData(final BookBean item) {
            // The member name is shown with a fixed suffix meaning "available to borrow".
            tvVipName.setText(item.getVip_name() + "  可借");
            tvTitle.setText(item.getBname());
            ImageLoaderUtil.getmInstance().diaplayCostomRoundImage(item.getImg(), ivLogo, 5);
            tvBrrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at click time, not bind time, so logging in after the list
                    // appears takes effect without a rebind.
                    if (!AppContext.getmInstance().isLogin()) {
                        LoginActivity.goInto(context);
                    } else {
                        BorrowBookCodeActivity.goInto(context, item.getBook_id(), new BookBean(item.getCase_number(), item.getLine(), item.getColumn()));
                    }
                }
            });
        }
    }
}
