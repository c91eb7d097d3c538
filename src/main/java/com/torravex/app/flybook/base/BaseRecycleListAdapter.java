/*
 * Inflates one getLayoutId() row per element of mList, gets its holder from createHolder, and
 * passes the element and its index to onBindDefaultViewHolder. The click listener is set once per
 * created row, on the row's root view. It reports the holder's position at the moment of the tap,
 * not at creation.
 */
package com.torravex.app.flybook.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One getLayoutId() row per element of a list shared with the caller (who changes it and calls
 * notifyDataSetChanged). A tap on a row goes to the OnItemClickListener.
 */
public abstract class BaseRecycleListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public interface OnItemClickListener {
    /**
     * id is getItemId(position), which stays RecyclerView.NO_ID unless a subclass overrides
     * getItemId.
     */
    void onItemClick(int position, long id);
  }

  /**
   * Held as given, so size and contents always follow the caller's list.
   */
  protected List<T> mList;
  protected Context context;
  private OnItemClickListener rowClickListener;

  public BaseRecycleListAdapter(List<T> list, Context context) {
    this.mList = list;
    this.context = context;
  }

  public abstract RecyclerView.ViewHolder createHolder(View itemView);

  public abstract int getLayoutId();

  protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

  public void setOnItemClickListener(OnItemClickListener listener) {
    rowClickListener = listener;
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    final RecyclerView.ViewHolder holder = createHolder(view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Read at tap time because a holder is reused for other rows; NO_POSITION, as while the
        // row is being removed, sends no click.
        int position = holder.getAdapterPosition();
        if (rowClickListener != null && position != RecyclerView.NO_POSITION) {
          rowClickListener.onItemClick(position, getItemId(position));
        }
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    onBindDefaultViewHolder(holder, mList.get(position), position);
  }
}
