/*
 * Shows a list of photo paths in a RecyclerView, each item with a photo and a delete button, and
 * reports taps on either to the listener given at construction. getLayoutId and createHolder
 * supply the item layout and holder, and onBindDefaultViewHolder forwards each path and position
 * to the holder's setData. The isShowDelete flag is read inside setData, so it decides the delete
 * button's visibility for items bound after it is set.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseRecycleListAdapter;
import com.torravex.app.flybook.util.ImageLoaderUtil;

import java.io.File;
import java.util.List;

public class UploadPhotoAdapter extends BaseRecycleListAdapter<String> {
    OnComponentsListener onComponentsListener;

    public UploadPhotoAdapter(List<String> list, Context context, OnComponentsListener onComponentsListener) {
        super(list, context);
        this.onComponentsListener = onComponentsListener;
    }

    /**
     * Defaults to showing the delete button; setShowDelete only stores the flag, so items already
     * on screen keep their old visibility until they are bound again.
     */
    private boolean isShowDelete = true;

    public void setShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, String path, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(path, position);
        }
    }

    public interface OnComponentsListener {
        void OnDeleteClick(String path, int position);

        void OnPhotoClick(String path, int position);

    }

    @Override
    public int getLayoutId() {
        return R.layout.up_load_photo_item;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final Context mContext;
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.v_delete)
        View vDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void setData(String path, int position) {


            if(isShowDelete){
                ivDelete.setVisibility(View.VISIBLE);
            }else {
                ivDelete.setVisibility(View.GONE);
            }
            // A path naming an existing local file is loaded as a File; any other string is handed
            // to the loader as is.
            File file = new File(path);
            if (file.exists()) {
                ImageLoaderUtil.getmInstance().diaplayCommonImage(file, ivPhoto);
            } else {
                ImageLoaderUtil.getmInstance().diaplayCommonImage(path, ivPhoto);
            }

            // Both listeners capture the path and position of this bind, so a tap reports the
            // position the item had when last bound; they are replaced on every bind and do
            // nothing when no listener was supplied.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onComponentsListener != null) {
                        onComponentsListener.OnDeleteClick(path, position);
                    }
                }
            });

            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onComponentsListener != null) {
                        onComponentsListener.OnPhotoClick(path, position);
                    }
                }
            });

        }
    }
}
