/*
 * Shows where a book has drifted on an AMap map. In single-flow mode it fetches one route by id.
 * It then draws either a single marker with a custom info window or a dotted line through the
 * recorded points. Otherwise it collects every route's points into mList, and the book button
 * opens that list in a bottom sheet. The map is created in onCreate and receives each activity
 * lifecycle call, as the map SDK requires; both drawing paths clear the map before adding their
 * own overlay.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.fragment.BookListFragment;
import com.torravex.app.flybook.model.BookFlowBean;
import com.torravex.app.flybook.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class BookFlowActivity extends BaseTitleBarActivity implements AMap.InfoWindowAdapter {

    private TextView tvBook;
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private MarkerOptions markerOption;
    private Polyline polyline;
    private BottomSheetLayout bottomSheetLayout;
    private ImageView ivLocal;
    private String TAG = getClass().getSimpleName();
    /**
     * Filled from the all-routes response by flattening each route's list. It stays empty in
     * single-flow mode, so the book button then does nothing.
     */
    List<BookFlowBean> mList = new ArrayList<>();

    public static void goInto(Context mContext, String book_id, boolean singleFlow) {
        Intent intent = new Intent();
        intent.setClass(mContext, BookFlowActivity.class);
        intent.putExtra("book_id", book_id);
        intent.putExtra("singleFlow", singleFlow);//是否只显示单个。
        mContext.startActivity(intent);
    }

    boolean singleFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);
        tvBook = findViewById(R.id.tv_book);
        ivLocal = findViewById(R.id.id_local);
        // MapView must receive onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();// 实例化UiSettings类
            mUiSettings.setScaleControlsEnabled(false);//比例尺
            mUiSettings.setZoomControlsEnabled(false);//缩放按钮
            mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        }
        bottomSheetLayout = findViewById(R.id.bottomsheet);
        bottomSheetLayout.setPeekOnDismiss(true);
        // With no extra present, the mode defaults to showing all routes.
        boolean isSingleFlow = getIntent().getBooleanExtra("singleFlow", false);
        String book_id = getIntent().getStringExtra("book_id");
        if (isSingleFlow) {
            tvBook.setVisibility(View.GONE);
            getBookFlowData(book_id);
        } else {
            tvBook.setVisibility(View.VISIBLE);
            FlyBookApi.getAllBookFlow(book_id, new JsonCallback<MyResponse<List<List<BookFlowBean>>>>() {

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(Response<MyResponse<List<List<BookFlowBean>>>> response) {
                    List<List<BookFlowBean>> data = response.body().data;
                    // Each inner list is one route, and flattening them loses which point belongs
                    // to which route.
                    for (List<BookFlowBean> beans : data) {
                        mList.addAll(beans);
                    }

                }

            });
        }
        tvBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the all-routes response has added at least one point.
                if (mList.size() > 0) {
                    BookListFragment.newInstance(mList).show(getSupportFragmentManager(), R.id.bottomsheet);
                }
            }
        });
        showLine(true);
        showMyLocation();
        ivLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyLocation();
            }
        });
    }

    private void showMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.showMyLocation(true);
        // MyLocationStyle's interval is in milliseconds, so the position refreshes every 200
        // seconds; the camera then jumps to zoom level 17.
        myLocationStyle.interval(200000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
    }

    @Override
    protected void initView() {
        setTitle("图书漂流");
    }

    public void getBookFlowData(String book_id) {
        // Closes any open bottom sheet before the request goes out.
        bottomSheetLayout.dismissSheet();
        FlyBookApi.getBookFlow(book_id, new JsonCallback<MyResponse<List<BookFlowBean>>>() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Response<MyResponse<List<BookFlowBean>>> response) {
                List<BookFlowBean> beanList = response.body().data;
                if (beanList.size() > 0) {
                    // Only the first route is drawn. An empty list draws nothing and leaves the
                    // map as it was.
                    BookFlowBean bookFlowBean = beanList.get(0);
                    String book_number = bookFlowBean.getBook_number();
                    String[] split = book_number.split("-");
                    String bookName = split[0];
                    String longitude = bookFlowBean.getLongitude();
                    String latitude = bookFlowBean.getLatitude();
                    // Both coordinates arrive as comma-separated strings paired by index. For
                    // latitude "30.1,30.2" and longitude "120.1,120.2", the loop builds the points
                    // (30.1,120.1) and (30.2,120.2).
                    String[] longitudes = longitude.split(",");
                    String[] latitudes = latitude.split(",");
                    // One latitude value means one stop, which is drawn as a marker. Otherwise
                    // longitudes must hold at least as many entries as latitudes, or the loop
                    // below goes out of bounds.
                    if (latitudes.length == 1) {
                        createMarkerOptions(latitude, longitude, bookFlowBean);
                    } else {
                        List<LatLng> list = new ArrayList<>();
                        for (int x = 0; x < latitudes.length; x++) {
                            list.add(new LatLng(MathUtil.getFiveDecimal(latitudes[x]), MathUtil.getFiveDecimal(longitudes[x])));
                        }
                        addDottedPolyline(list);
                    }
                }
            }
        });
    }

    //虚线的添加
    private void addDottedPolyline(List<LatLng> list) {
        // Clearing first removes any earlier marker or line, so only this route remains.
        aMap.clear();
        polyline = aMap.addPolyline(new PolylineOptions().
                addAll(list).width(10).setDottedLine(true).
                setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.jiantou)));
        // Centers on the route's first point.
        zoomToSpan(list.get(0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override forwards to the MapView, so the map pauses, resumes, saves and
        // releases in step with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁地图
        mapView.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_flow_layout;
    }

    @Override
    protected void initData() {
    }

    public void createMarkerOptions(String latitude, String longitude, BookFlowBean bookFlowBean) {
        String book_number = bookFlowBean.getBook_number();
        String[] split = book_number.split("-");
        String bookName = split[0];
        String f_name = bookFlowBean.getF_name();
        aMap.clear();
        // Double.parseDouble throws NumberFormatException on a non-numeric coordinate, which would
        // end the callback here.
        double lng = Double.parseDouble(longitude);
        double lat = Double.parseDouble(latitude);
        Log.e(TAG, "parseDoubleY: " + lng + "=parseDoubleY=" + lat);
        Double roundedLat = MathUtil.getFiveDecimal(lat);
        Double roundedLng = MathUtil.getFiveDecimal(lng);
        Log.e(TAG, "createMarkerOptions: " + roundedLat + "====" + roundedLng);
        LatLng latLng = new LatLng(roundedLat, roundedLng);
        markerOption = new MarkerOptions().
                icon(BitmapDescriptorFactory.
                        fromResource(R.mipmap.store_local)).
                position(latLng).infoWindowEnable(true).
                draggable(true);
        // Registering this activity as the adapter makes AMap call getInfoWindow to build the
        // marker's window.
        aMap.setInfoWindowAdapter(this);
        Marker marker = aMap.addMarker(markerOption);
        // Attaching the bean lets render read the book, reader, bookcase and time back from the
        // marker.
        marker.setObject(bookFlowBean);
        // Opens the window at once instead of waiting for a tap.
        marker.showInfoWindow();
        zoomToSpan(latLng);
    }

    public void zoomToSpan(LatLng point) {
        // Returns quietly if the map was never obtained.
        if (aMap == null) {
            return;
        }
        // Makes two moves: first centering on the point, then setting zoom 10. The second move
        // replaces any zoom set earlier, such as the 17 from showMyLocation.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(point));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
    }

    public void render(Marker marker, View view) {
        BookFlowBean object = (BookFlowBean) marker.getObject();
        String book_number = object.getBook_number();
        String loc_time = object.getLoc_time();
        // The book name is the text before the first dash of the book number, so "Title-3" gives
        // "Title". Without a dash, the whole number is used.
        String[] split = book_number.split("-");
        book_number = "书籍名称: " + split[0];
        String f_name = "书柜: " + object.getF_name();
        loc_time = "归还时间: " + loc_time;
        String username = "读者: " + object.getUsername();

        TextView tv_book_name = view.findViewById(R.id.tv_book_name);
        TextView tv_user = view.findViewById(R.id.tv_user);
        TextView tv_machine = view.findViewById(R.id.tv_machine);
        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_book_name.setText(book_number);
        tv_user.setText(username);
        tv_machine.setText(f_name);
        tv_time.setText(loc_time);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated with no parent on every call, so no state carries over between
        // markers.
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window_flow, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
