package com.torravex.app.flybook.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * headCount header rows, then one row per item of getItems(). Data rows are created by
 * onCreateDefaultViewHolder and bound by onBindDefaultViewHolder with the item and its index in
 * getItems().
 */
public abstract class BaseHeadRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_HEAD = -1;

  protected Context mContext;
  protected LayoutInflater mInflater;
  private final int headCount;
  private final List<T> items = new ArrayList<>();

  public BaseHeadRecyclerAdapter(Context context, int headCount) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    this.headCount = headCount;
  }

  protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

  protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

  /** A header row; an empty view unless overridden. */
  protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    return new RecyclerView.ViewHolder(new View(mContext)) {
    };
  }

  /** The live list of items; call notifyDataSetChanged after changing it. */
  public List<T> getItems() {
    return items;
  }

  /** Removes the item at this index of getItems() and rebinds the rows. */
  public void removeItem(int position) {
    items.remove(position);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return headCount + items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return position < headCount ? TYPE_HEAD : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return viewType == TYPE_HEAD ? onCreateHeaderViewHolder(parent) : onCreateDefaultViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (position >= headCount) {
      onBindDefaultViewHolder(holder, items.get(position - headCount), position - headCount);
    }
  }
}
