/*
 * Shows shelf slots from a list of BookBean. A slot with no book name shows its column number in
 * large text, and a slot with a name shows the title in small text.
 */
package com.torravex.app.flybook.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.model.BookBean;

public class BookShowAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    public BookShowAdapter() {
        super(R.layout.book_show_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookBean bookBean) {
        String bname = bookBean.getBname();
        TextView tvPosition = baseViewHolder.getView(R.id.tv_position);
        // Text size is set in both branches because rows are reused. TextUtils.isEmpty treats null
        // and an empty name alike.
        if (TextUtils.isEmpty(bname)){
            tvPosition.setTextSize(20);
            tvPosition.setText("第"+bookBean.getColumn()+"列");
        }else {
            tvPosition.setTextSize(12);
            tvPosition.setText("书名:"+bname);

        }
    }
}
