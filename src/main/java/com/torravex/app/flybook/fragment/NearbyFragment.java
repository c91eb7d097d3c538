/*
 * Lists the cabinets near the location saved in the app properties, one page per request, and
 * opens a cabinet's book list when its row is tapped. requestData does one of two things. With no
 * saved location it shows an empty message and ends the load without a request. Otherwise it asks
 * the server for the page at mCurrentPage and hands the rows to setListData. getRecyclerAdapter
 * supplies the row adapter, and each bound row gets its own click listener.
 */
package com.torravex.app.flybook.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.BookListActivity;
import com.torravex.app.flybook.adapter.NearbyAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.base.BaseRecyclerViewFragment;
import com.torravex.app.flybook.model.LocationBean;

import java.util.List;

/**
 * The cabinets nearest the stored location, page by page; a tap opens the cabinet's books.
 */
public class NearbyFragment extends BaseRecyclerViewFragment<LocationBean> {

    /**
     * The type is put in the arguments Bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static NearbyFragment newInstance(String type) {
        NearbyFragment fragment = new NearbyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void requestData() {
        super.requestData();
        String latitude = AppContext.getmInstance().getProperty("latitude");
        String longitude = AppContext.getmInstance().getProperty("longitude");
        // The same "no location" test as the map's: an empty latitude or a longitude of "-1001".
        if (TextUtils.isEmpty(latitude) || "-1001".equals(longitude)) {
            setEmptyType("暂未获取到您的位置", R.mipmap.image_empty);
            // Ends this load without contacting the server; the empty message and image were set
            // just before.
            onComplete();
            return;
        }
        // Longitude goes before latitude here, the reverse of the order they were read in.
        // mCurrentPage is the page number the base class keeps.
        FlyBookApi.getNearFacility(longitude, latitude, mCurrentPage, new JsonCallback<MyResponse<List<LocationBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<LocationBean>>> response) {
                // Passes on the list from the data field of the response body as this page's
                // cabinets.
                setListData(response.body().data);
            }

            @Override
            public void onError(Response<MyResponse<List<LocationBean>>> response) {
                super.onError(response);
                // Closes the load after the callback's own error handling, as the no-location path
                // does.
                onComplete();
            }
        });
    }

    @Override
    protected BaseHeadRecyclerAdapter<LocationBean> getRecyclerAdapter() {
        return new NearbyAdapter(getActivity(), 0) {
            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final LocationBean entity, int position) {
                super.onBindDefaultViewHolder(holder, entity, position);
                // A fresh listener is set on every bind and replaces the one for the item the
                // recycled view showed before, so a tap opens the cabinet now bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The int id becomes text, so 12 is sent as "12", with the cabinet's
                        // address as the next value.
                        BookListActivity.goInto(getActivity(), entity.getId() + "", entity.getAddress());
                    }
                });
            }
        };
    }
}
