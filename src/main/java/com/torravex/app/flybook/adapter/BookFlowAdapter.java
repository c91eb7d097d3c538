/*
 * Lists book-flow entries from the list given to the base adapter and shows at most the first 20.
 * Each row shows a numbered book name and a machine name. Tapping a row asks the hosting
 * BookFlowActivity to load flow data for that row's book number.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.BookFlowActivity;
import com.torravex.app.flybook.base.BaseRecycleListAdapter;
import com.torravex.app.flybook.model.BookFlowBean;

import java.util.List;

public class BookFlowAdapter extends BaseRecycleListAdapter<BookFlowBean> {
	public BookFlowAdapter(List<BookFlowBean> list, Context context) {
		super(list, context);
	}

	@Override
	public RecyclerView.ViewHolder createHolder(View itemView) {
		return new ViewHolder(itemView);
	}

	@Override
	protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final BookFlowBean bean, int position) {
		if (holder instanceof ViewHolder) {
			((ViewHolder) holder).setData(bean, position);
		}
	}


	@Override
	public int getItemCount() {
		// Caps the count at 20: a list of 35 shows positions 0 to 19, while a list of 7 shows all
		// 7.
		if (mList.size() <= 20) {
			return mList.size();
		}else {
			return 20;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.book_flow_item;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		TextView tvName;
		TextView tvMachineName;
		RelativeLayout llItem;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void setData(final BookFlowBean bean, int position) {
			// Only the text before the first hyphen is shown as the name. A book_number without a
			// hyphen gives a one-element array and is shown whole.
			String[] split = bean.getBook_number().split("-");
			// position is zero-based, so the first row is numbered 1.
			tvName.setText((position+1)+". 书籍名称: "+split[0]);
			tvMachineName.setText(bean.getF_name());
			llItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click does nothing unless the adapter's context is a BookFlowActivity.
					if (context instanceof BookFlowActivity) {
						((BookFlowActivity) context).getBookFlowData(bean.getBook_number());
					}
				}
			});
		}
	}

}
