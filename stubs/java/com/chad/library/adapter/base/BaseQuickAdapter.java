// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter: only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One row layout (mLayoutResId) per item; convert binds an item into its row, and a tap on a row
 * reports the row's position to the OnItemClickListener.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

  public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
  }

  protected Context mContext;
  protected int mLayoutResId;
  private List<T> mData = new ArrayList<>();
  private OnItemClickListener mOnItemClickListener;

  public BaseQuickAdapter(int layoutResId) {
    mLayoutResId = layoutResId;
  }

  protected abstract void convert(K helper, T item);

  public void setNewData(List<T> data) {
    mData = data == null ? new ArrayList<T>() : data;
    notifyDataSetChanged();
  }

  public void addData(Collection<? extends T> newData) {
    mData.addAll(newData);
    notifyDataSetChanged();
  }

  public List<T> getData() {
    return mData;
  }

  public T getItem(int position) {
    return position >= 0 && position < mData.size() ? mData.get(position) : null;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    mOnItemClickListener = listener;
  }

  @Override
  public int getItemCount() {
    return mData.size();
  }

  // This app's adapters all use BaseViewHolder itself as K.
  @SuppressWarnings("unchecked")
  @Override
  public K onCreateViewHolder(ViewGroup parent, int viewType) {
    mContext = parent.getContext();
    final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
          mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
        }
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(K holder, int position) {
    convert(holder, mData.get(position));
  }
}
