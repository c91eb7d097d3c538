/*
 * Shows activities in a RecyclerView through a base adapter that is given a header count. Each row
 * is inflated from item_activity_layout and filled by ViewHolder.setData. That sets the title,
 * HTML content, start time and image, and opens the activity detail when the image is tapped.
 * Tapping the sign-up label sends a sign-up request and reports the result as a toast.
 */
package com.torravex.app.flybook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.AcDetailActivity;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.model.ActivityListBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.JsonUtil;
import com.torravex.app.flybook.util.ToastUtils;

public class ActivityListAdapter extends BaseHeadRecyclerAdapter<ActivityListBean> {

    /**
     * headCount is passed unchanged to the base adapter.
     */
    public ActivityListAdapter(Context context, int headCount) {
        super(context, headCount);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView adds
        // the view itself.
        View convertView = mInflater.inflate(R.layout.item_activity_layout, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final ActivityListBean bean, int position) {
        // Holders of any other type fail this check and are left unbound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(bean);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBg;
        TextView tvTitle;
        TextView tvDesc;
        TextView tvTime;
        TextView tvSign;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the five view fields from the row. They are package-private
            // so the binding class in this package can assign them.
            ButterKnife.bind(this, view);
        }

        public void setData(final ActivityListBean bean) {
            // The label is set on every bind because holders are recycled between rows.
            tvSign.setText("我要报名");
            tvTitle.setText(bean.getTitle());
            // Html.fromHtml turns the content's markup into styled text, so tags are not shown
            // raw.
            tvDesc.setText(Html.fromHtml(bean.getContent()));
            tvTime.setText(bean.getStime());
            // Listeners are replaced on every bind, so each captures the bean of the row now
            // shown, not one this holder showed earlier.
            ivBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AcDetailActivity.goInto(mContext,bean.getAcid());
                }
            });
            ImageLoaderUtil.getmInstance().diaplayCostomRoundImage(bean.getImg(),ivBg,2);
            //报名
            tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity id becomes a string by concatenation with an empty string. Only
                    // onSuccess is overridden in this callback.
                    FlyBookApi.signActivity(bean.getAcid()+"", new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The result comes from the code of the JSON body: 200 signed up,
                            // 500 already signed up.
                            int code = JsonUtil.json2Bean(response.body(), MyResponse.class).code;
                            // Any code other than 200 or 500, for example 400, falls through to
                            // the sign-up-failed toast.
                            if (code == 200){
                                ToastUtils.showToast(mContext,"报名成功");
                            }else if (code == 500){
                                ToastUtils.showToast(mContext,"已经报过名了");
                            }else {
                                ToastUtils.showToast(mContext,"报名失败");
                            }
                        }
                    });
                }
            });
        }
    }
}
