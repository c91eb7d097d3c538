/*
 * Map screen for finding a facility to return a book. onCreate ties the MapView to the activity
 * lifecycle, registers marker and POI listeners, turns on the my-location dot and zooms to level
 * 17. initData sends the stored coordinates to getNearFacility, and each returned LocationBean
 * becomes a marker that carries the bean. Tapping such a marker opens LocationDetailActivity for
 * that bean and centres the camera on it. Tapping a map POI whose name equals a facility address
 * adds a text-bubble marker there. The lifecycle overrides forward to the MapView.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.util.MathUtil;

import java.util.List;

public class ReturnBookActivity extends BaseTitleBarActivity implements AMap.OnMarkerClickListener, AMap.OnPOIClickListener {
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private MarkerOptions markerOption;
    /**
     * Stays null until a successful response arrives. onPOIClick returns early until then.
     */
    private List<LocationBean> data;


    public static void goInto(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ReturnBookActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);
        // The MapView must receive the saved state here. onResume, onPause, onSaveInstanceState
        // and onDestroy below forward the matching calls.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // aMap is null on creation, so the map and its settings are fetched once before any
        // listener or style is applied.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnMarkerClickListener(this);
        aMap.setOnPOIClickListener(this);

        setupLocationStyle();
        // Starts at zoom level 17, the same level zoomToSpan uses later.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));

        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
    }

    @Override
    protected void initData() {
        String latitude = AppContext.getmInstance().getProperty("latitude");
        String longitude = AppContext.getmInstance().getProperty("longitude");
        // No request is sent when latitude is empty or longitude equals "-1001". In that case the
        // map shows no facility markers.
        if (!TextUtils.isEmpty(latitude)&&!"-1001".equals(longitude)){
            // Longitude is passed before latitude, as strings read straight from the stored
            // properties.
            FlyBookApi.getNearFacility(longitude, latitude, 0, new JsonCallback<MyResponse<List<LocationBean>>>() {
                @Override
                public void onSuccess(Response<MyResponse<List<LocationBean>>> response) {
                    if (response.body()!=null&&response.body().data!=null){
                        data = response.body().data;
                        // Markers are built only from a non-null list. data stays null until then,
                        // which onPOIClick relies on.
                        createMarkerOptions(data);
                    }
                }


                @Override
                public void onFinish() {

                }
            });
        }
    }


    /**
     * The list must be non-null. A bean with non-numeric X or Y makes parseDouble throw, which
     * stops the loop and leaves only the markers already added.
     */
    public void createMarkerOptions(List<LocationBean> list){
        for (LocationBean bean : list) {
            // The bean's Y value is used as latitude and its X value as longitude.
            String x = bean.getX();
            String y = bean.getY();
            double latitude = Double.parseDouble(y);
            double longitude = Double.parseDouble(x);
            LatLng mLatLng = new LatLng(MathUtil.getFiveDecimal(latitude).doubleValue(), MathUtil.getFiveDecimal(longitude).doubleValue());
            // markerOption is a field but is rebuilt for each bean, so it ends up holding only the
            // last bean's options.
            markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.store_local))
                    .position(mLatLng)
                    .title(bean.getAddress())
                    .snippet(bean.getAddress_detail())
                    .infoWindowEnable(true)
                    .draggable(true);
            Marker marker = aMap.addMarker(markerOption);
            // Attaching the bean is what lets onMarkerClick recover the facility for a tapped
            // marker.
            marker.setObject(bean);
            marker.showInfoWindow();
        }
    }

    @Override
    protected void initView() {
        setTitle("去还书");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.return_book_layout;
    }
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        // Sets a location update interval of 200000 ms, which is 200 seconds.
        myLocationStyle.interval(200000);
        aMap.setMyLocationStyle(myLocationStyle);

        // Enabling my-location after setting the style makes the dot use that style.
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            LatLng latLng = marker.getPosition();
            // Markers from createMarkerOptions carry their LocationBean. Bubble markers added in
            // onPOIClick carry no object.
            LocationBean bean = (LocationBean) marker.getObject();
            LocationDetailActivity.goInto(mContext,bean);
            zoomToSpan(latLng);
        }
        // Returning false leaves the click unconsumed, so the map's own marker-click handling
        // still runs after this one.
        return false;
    }

    @Override
    public void onPOIClick(Poi poi) {
        if (data == null) {
            return;
        }
        for (LocationBean bean : data) {
            // The match is exact string equality between the POI name and the facility address.
            // Each matching tap adds another bubble marker, and earlier bubbles are never removed.
            if (bean.getAddress().equals(poi.getName())){
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(poi.getCoordinate());
                TextView textView = new TextView(mContext);
                textView.setText(poi.getName());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundResource(R.mipmap.custom_info_bubble);
                // The TextView is rendered into the marker's icon, so its text, colour and bubble
                // background become the marker image.
                markerOptions.icon(BitmapDescriptorFactory.fromView(textView));
                aMap.addMarker(markerOptions);
            }
        }

    }
    /**
     * 移动视角
     * @param location
     */
    public void zoomToSpan(LatLng location) {
        if (aMap == null) {
            return;
        }
        // The camera is centred on the point first and then set to zoom 17, as two immediate moves
        // with no animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(location);
        aMap.moveCamera(cameraUpdate); //移动到中心点
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
    }

}
