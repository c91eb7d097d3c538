/*
 * Shows one saved location on an AMap map with a marker, its name and detail address, and offers
 * to hand the point to an external navigation app. The LocationBean arrives as the intent extra
 * "bean"; onCreate forwards the map lifecycle, configures the map in init, parses the bean's x and
 * y strings into a point, adds the marker and recenters after a short delay. The other lifecycle
 * callbacks forward to mapView, and taps on the arrow or detail panel open the action sheet from
 * showMapSelectDialog.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.ui.ActionSheetDialog;
import com.torravex.app.flybook.util.MapUtil;
import com.torravex.app.flybook.util.MathUtil;

public class LocationDetailActivity extends BaseTitleBarActivity implements AMap.OnMarkerClickListener {
  @BindView(R.id.map)
  MapView mapView;

  @BindView(R.id.poi_name)
  TextView poiName;
  @BindView(R.id.poi_address)
  TextView poiAddress;
  @BindView(R.id.iv_go)
  ImageView ivGo;
  @BindView(R.id.poi_detail)
  RelativeLayout poiDetail;
  LocationBean bean;

  /**
   * Fetched once from mapView in init; onMarkerClick and zoomToSpan check it for null before use.
   */
  private AMap aMap;
  private UiSettings mUiSettings;    //定义一个UiSettings对象

  @Override
  protected int getLayoutId() {
    return R.layout.location_detail_layout;
  }

  @Override
  protected void initData() {

  }

  /**
   * The key "bean" must match the extra read in onCreate and showMapSelectDialog, and the bean's x
   * and y must parse as doubles or onCreate throws.
   */
  public static void goInto(Context mContext, LocationBean bean) {
    Intent intent = new Intent();
    intent.setClass(mContext, LocationDetailActivity.class);
    intent.putExtra("bean", bean);
    mContext.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
    mapView.onCreate(savedInstanceState);
    // mapView is used straight after super.onCreate, which must already have bound it; init then
    // has to run before createMarkerOptions, which adds the marker through aMap.
    init();
    bean = (LocationBean) getIntent().getSerializableExtra("bean");
    String x = bean.getX();
    String y = bean.getY();
    double db_x = Double.parseDouble(x);
    double db_y = Double.parseDouble(y);
    // LatLng takes latitude first, so y is the latitude and x the longitude; both pass through
    // MathUtil.getFiveDecimal before use.
    final LatLng latlng = new LatLng(MathUtil.getFiveDecimal(db_y).doubleValue(), MathUtil.getFiveDecimal(db_x).doubleValue());
    String name = bean.getAddress();
    String address = bean.getAddress_detail();
    poiName.setText(name);
    poiAddress.setText(address);
    createMarkerOptions(bean);
    // The Handler is created on the main thread, so zoomToSpan runs there 500 ms after onCreate
    // and recenters on the point at zoom 17; this is a fixed wait, not a map-loaded callback.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // 实现地图生成之后的操作
        zoomToSpan(latlng);
      }
    }, 500);

  }

  /**
   * 初始化AMap对象
   */
  private void init() {
    if (aMap == null) {
      aMap = mapView.getMap();
      mUiSettings = aMap.getUiSettings();
    }
    // Registering this activity lets onMarkerClick recenter on a tapped marker; the starting zoom
    // of 17 matches the one zoomToSpan applies later.
    aMap.setOnMarkerClickListener(this);
    setupLocationStyle();
    aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
    mUiSettings.setScaleControlsEnabled(false);
    mUiSettings.setZoomControlsEnabled(false);
    mUiSettings.setMyLocationButtonEnabled(true);
    mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
  }


  @Override
  protected void initView() {
    setTitle("位置信息");
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }

  @Override
  public void onResume() {
    super.onResume();
    //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
    mapView.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
    mapView.onPause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
    mapView.onSaveInstanceState(outState);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }


  @OnClick({R.id.iv_go, R.id.poi_detail})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_go:
      case R.id.poi_detail:
        showMapSelectDialog();
        break;
    }
  }

  /**
   * 跳出地图选择 dialog
   */
  private void showMapSelectDialog() {
    // The bean is read from the intent and parsed again, so every sheet item uses the raw parsed
    // values, not the rounded ones used for the marker.
    bean = (LocationBean) getIntent().getSerializableExtra("bean");
    final String x = bean.getX();
    final String y = bean.getY();
    double db_x = Double.parseDouble(x);
    double db_y = Double.parseDouble(y);
    final String name = bean.getAddress();

    new ActionSheetDialog(LocationDetailActivity.this).builder()
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                if (MapUtil.isBaiduMapInstalled()) {
                  // Only this branch converts the point, through MapUtil.gaoDeToBaidu, and passes
                  // the returned pair on; the other two launchers get db_y and db_x directly, with
                  // the same zero and empty start arguments.
                  double[] bd = MapUtil.gaoDeToBaidu(db_y, db_x);
                  MapUtil.openBaiDuNavi(mContext, 0, 0, "", bd[0], bd[1], name);
                } else {
                  ShowToast("没有检测到该应用");
                }
              }
            })
            .addSheetItem("腾讯地图", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                if (MapUtil.isTencentMapInstalled()) {
                  MapUtil.openTencentMap(mContext, 0, 0, "", db_y, db_x, name);
                } else {
                  ShowToast("没有检测到该应用");
                }
              }
            })
            .addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                if (MapUtil.isGdMapInstalled()) {
                  MapUtil.openGaoDeNavi(mContext, 0, 0, "", db_y, db_x, name);
                } else {
                  ShowToast("没有检测到该应用");
                }
              }
            })
            .show();
  }

  /**
   * 设置自定义定位蓝点
   */
  private void setupLocationStyle() {
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    myLocationStyle.showMyLocation(true);
    // AMap takes this interval in milliseconds, so the position refreshes about every 200 seconds.
    myLocationStyle.interval(200000);
    aMap.setMyLocationStyle(myLocationStyle);
    aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
  }


  @Override
  public boolean onMarkerClick(Marker marker) {
    if (aMap != null) {
      LatLng latLng = marker.getPosition();
      zoomToSpan(latLng);
    }
    // Returning true marks the click as handled, so AMap runs no default marker action after the
    // recenter.
    return true;
  }

  /**
   * 单击marker时, 让地图平移到该marker位置
   */
  public void zoomToSpan(LatLng latLng) {
    if (aMap == null) {
      return;
    }
    // Two instant moves: first center on the point, then force zoom 17, so any zoom the user chose
    // is reset.
    aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
  }

  // 标记属性
  private MarkerOptions markerOption;

  // 添加位置标记
  public void createMarkerOptions(LocationBean markerData) {
    String x = markerData.getX();
    String y = markerData.getY();
    double db_x = Double.parseDouble(x);
    double db_y = Double.parseDouble(y);
    // Same rounding and latitude/longitude order as in onCreate, so the marker sits on the point
    // the delayed zoom targets.
    LatLng latLng = new LatLng(MathUtil.getFiveDecimal(db_y).doubleValue(), MathUtil.getFiveDecimal(db_x).doubleValue());

    //构建Marker的设置项
    markerOption = new MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.store_local))
            .position(latLng)
            .title(markerData.getId() + "")
            .draggable(true);
    // 将Marker添加至地图
    aMap.addMarker(markerOption);
  }

}
