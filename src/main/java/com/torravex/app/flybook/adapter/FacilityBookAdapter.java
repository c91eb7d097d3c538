/*
 * Turns a cabinet's slot list into a fixed-size grid. The cell count is the cabinet's capacity or
 * the list size, whichever is larger. Each cell binds the slot at the same index or, past the end
 * of the list, a blank placeholder. ViewHolder caches the two text views so that binding does not
 * look them up again.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.model.BookBean;

import java.util.List;

/**
 * The slot grid of one cabinet: total cells, filled in order from the sorted slots (BookBean by
 * line and column); a slot with a book shows its name, an empty one "空".
 */
public class FacilityBookAdapter extends RecyclerView.Adapter<FacilityBookAdapter.ViewHolder> {

    private final List<BookBean> list;
    private final Context context;
    private final int total;

    /**
     * The raw List is stored as List<BookBean>, so its elements must be BookBean or the cast in
     * onBindViewHolder fails. The reference is kept as given, so changes made through it show on
     * the next bind.
     */
    public FacilityBookAdapter(List list, Context context, int total) {
        this.list = list;
        this.context = context;
        this.total = total;
    }

    @Override
    public int getItemCount() {
        // With total 12 and 9 slots there are 12 cells; with 14 slots and total 12, all 14 still
        // show.
        return Math.max(total, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.facility_book_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Cells past the list, such as positions 9 to 11 in the example above, get no position
        // text and the empty label.
        if (position >= list.size()) {
            holder.tvPosition.setText("");
            holder.tvName.setText("空");
            return;
        }
        BookBean slot = list.get(position);
        holder.tvPosition.setText(slot.getLine() + "行" + slot.getColumn() + "列");
        holder.tvName.setText(TextUtils.isEmpty(slot.getBname()) ? "空" : slot.getBname());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPosition;
        final TextView tvName;

        ViewHolder(View view) {
            super(view);
            tvPosition = view.findViewById(R.id.tv_position);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
