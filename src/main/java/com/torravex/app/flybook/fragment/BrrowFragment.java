/*
 * Shows a map of nearby book facilities around the saved location, with buttons for zoom,
 * locating, calling, membership and login. The MapView is created in onViewCreated and gets every
 * lifecycle callback forwarded to it. init attaches the click listeners and the location dot.
 * initData reads the saved coordinates and asks MainActivity for a location when they are missing;
 * otherwise it fetches facilities, and each marker is added once its icon is found on disk or
 * downloaded. Marker and info-window taps open an action sheet to view the book cabinet or
 * navigate with an installed map app, and the fragment draws the info windows itself.
 */
package com.torravex.app.flybook.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.maps.model.Poi;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.torravex.app.flybook.AppConfig;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.MainActivity;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.BookListActivity;
import com.torravex.app.flybook.activity.BookMachineActivity;
import com.torravex.app.flybook.activity.BuyVipActivity;
import com.torravex.app.flybook.activity.LoginActivity;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseFragment;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.ui.ActionSheetDialog;
import com.torravex.app.flybook.util.FileUtil;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.MapUtil;
import com.torravex.app.flybook.util.MathUtil;
import com.torravex.app.flybook.util.PhoneUtil;

import java.io.File;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 借阅fragment
 */

public class BrrowFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnPOIClickListener, AMap.InfoWindowAdapter {
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.id_local)
    ImageView idLocal;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.iv_brrow)
    ImageView ivBrrow;
    @BindView(R.id.iv_kefu)
    ImageView ivKefu;
    @BindView(R.id.iv_qianbao)
    ImageView ivQianbao;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    /**
     * Taken from the map view once in init and reused for listeners, camera moves and markers.
     */
    private AMap aMap;

    /**
     * Zoom level chosen by the location, refresh and marker actions: 17 or 12.
     */
    private int currentZoom = 0;
    /**
     * Facilities from the last successful fetch. onPOIClick matches tapped points against this
     * list and returns early while it is null.
     */
    private List<LocationBean> data;
    private String TAG = getClass().getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.brrow_book_layout;
    }

    /**
     * 实例化fragment
     *
     * @param type
     */
    public static BrrowFragment newInstance(String type) {
        BrrowFragment borrowFragment = new BrrowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        borrowFragment.setArguments(bundle);
        return borrowFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must get onCreate with the saved state before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The map and its UI settings are fetched only while aMap is null; later calls reuse the
        // stored objects but register the listeners again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnMarkerClickListener(this);
        aMap.setOnPOIClickListener(this);
        setupLocationStyle();
        // Starts at zoom 17, the same level the location button and marker taps use.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
    }

    @Override
    public void initView(View view) {
        setLoginVisibility();
    }

    private void setLoginVisibility() {
        // The login banner shows only when logged out. onResume calls this again, so the banner
        // updates after the user comes back from the login screen.
        if (!AppContext.getmInstance().isLogin()) {
            llLogin.setVisibility(View.VISIBLE);
        } else {
            llLogin.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        String latitude = AppContext.getmInstance().getProperty("latitude");//纬度
        String longitude = AppContext.getmInstance().getProperty("longitude");//经度
        //这里如果获取不到,则请求定位
        if (TextUtils.isEmpty(latitude) || "-1001".equals(longitude)) {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.requestLocation();
                }
            }
            return;
        }
        // Sends longitude first, then latitude.
        FlyBookApi.getNearFacility(longitude, latitude, 0, new JsonCallback<MyResponse<List<LocationBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<LocationBean>>> response) {
                if (response.body() != null && response.body().data != null) {
                    // Kept so that later POI taps can be matched to facilities.
                    data = response.body().data;
                    createMarkerOptions(data);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map SDK needs each fragment lifecycle call forwarded to its MapView, as done here
        // and in onPause, onSaveInstanceState and onDestroy.
        mapView.onResume();
        setLoginVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * Options of the most recently added marker; each addMarker call overwrites them.
     */
    private MarkerOptions markerOption;

    /**
     * For each facility, it builds a position and looks for the icon under AppConfig.DEFAULT_DOWN,
     * using the name FileUtil.getFileName derives from the icon URL. A cached file adds the marker
     * at once; otherwise the icon is downloaded first. An x or y value that does not parse throws,
     * and the facilities after it are skipped.
     */
    public void createMarkerOptions(final List<LocationBean> list) {
        for (LocationBean dto : list) {
            // getX holds the longitude and getY the latitude, matching showMapSelectDialog.
            String longitudeText = dto.getX();
            String latitudeText = dto.getY();

            double parsedLongitude = Double.parseDouble(longitudeText);
            // Both coordinates go through MathUtil.getFiveDecimal before the LatLng is built.
            final Double latitude = MathUtil.getFiveDecimal((Double.parseDouble(latitudeText)));
            final Double longitude = MathUtil.getFiveDecimal((parsedLongitude));
            final LatLng latLng = new LatLng(latitude, longitude);
            String icon = dto.getIcon();
            String fileName = FileUtil.getFileName(icon);
            File file = new File(AppConfig.DEFAULT_DOWN + fileName);
            if (file.exists()) {
                addMarker(file, latLng, dto);
            } else {
                // The download is tagged with the icon URL. The marker is added only in onFinish,
                // so a download that ends in onError leaves its facility with no marker.
                OkDownload.request(icon, OkGo.get(icon))
                        .save()
                        .register(new DownloadListener(icon) {
                            @Override
                            public void onStart(Progress progress) {
                            }

                            @Override
                            public void onProgress(Progress progress) {
                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                //下载完成后添加标记
                                Log.e(TAG, "onFinish: " + file.getPath());
                                // Uses the latLng and dto captured from this loop pass. Downloads
                                // finish independently, so markers can appear in any order.
                                addMarker(file, latLng, dto);
                            }

                            @Override
                            public void onError(Progress progress) {
                            }

                            @Override
                            public void onRemove(Progress progress) {
                            }
                        })
                        .start();
            }


        }
    }

    private void addMarker(File file, LatLng latLng, LocationBean dto) {
        // decodeFile gives null for an unreadable file, and bitMapScale then also returns null.
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        // The icon is drawn at twice its decoded size. The title and snippet come from the
        // facility's address fields and appear again in render.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitMapScale(image, 2.0f)))
                .position(latLng)//标记位置
                .title(dto.getAddress())//图标上方大字体
                .snippet(dto.getAddress_detail())//图标下方小字体
                .infoWindowEnable(true)//设置是否允许弹出信息窗口
                .draggable(true);//设置点可拖动
        Marker marker = aMap.addMarker(markerOption);
        // The info window adapter applies to the whole map, so setting it on every add is harmless
        // but needed at least once before showInfoWindow.
        aMap.setInfoWindowAdapter(this);
        // Attaching the LocationBean lets onMarkerClick and render recover the facility;
        // showInfoWindow then opens the window at once.
        marker.setObject(dto);
        marker.showInfoWindow();
    }

    @OnClick({R.id.id_local, R.id.iv_add, R.id.iv_reduce, R.id.iv_refresh, R.id.iv_brrow, R.id.iv_kefu, R.id.iv_qianbao, R.id.ll_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_local:
                // Turns the location dot on again and zooms back to 17.
                currentZoom = 17;
                setupLocationStyle();
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                break;
            case R.id.iv_add:
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.iv_reduce:
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.iv_refresh:
                // Only zooms out to 12; facilities are not fetched again.
                currentZoom = 12;
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                break;
            case R.id.iv_brrow:
                BookMachineActivity.goInto(getActivity());
                break;
            case R.id.iv_kefu:
                //客服
                PhoneUtil.callPhoneNumber(getActivity(), "02800000000");
                break;
            case R.id.iv_qianbao:
                if (AppContext.getmInstance().isLogin()) {
                    BuyVipActivity.goInto(getActivity());
                } else {
                    LoginActivity.goInto(getActivity());
                    // When logged out, the wallet button opens login and finishes the host
                    // activity, while the login banner keeps the host open.
                    getActivity().finish();
                }
                break;
            case R.id.ll_login:
                LoginActivity.goInto(getActivity());
                break;
        }
    }


    private UiSettings mUiSettings;
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        // 2000 * 100 = 200000 ms, so the location dot updates every 200 seconds.
        myLocationStyle.interval(2000 * 100);
        aMap.setMyLocationStyle(myLocationStyle);
        // 启用定位
        aMap.setMyLocationEnabled(true);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            LatLng position = marker.getPosition();
            showMapSelectDialog((LocationBean) marker.getObject());
            zoomToSpan(position);
        }
        // Returning false leaves the map SDK's default marker-click handling in place after the
        // dialog and camera move.
        return false;
    }

    /**
     * 移动到指定位置并缩放到17级
     *
     * @param latLng
     */
    public void zoomToSpan(LatLng latLng) {
        if (aMap == null) return;
        currentZoom = 17;
        // Centers first and then zooms, as two separate camera moves.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
    }

    @Override
    public void onPOIClick(Poi poi) {
        if (data == null) {
            return;
        }
        for (LocationBean locationBean : data) {
            // A tapped point counts as a facility when its name equals a facility address. Each
            // match adds a text-bubble marker at the point's coordinates, so repeated taps add
            // more markers.
            if (locationBean.getAddress().equals(poi.getName())) {
                MarkerOptions poiMarkerOptions = new MarkerOptions();
                poiMarkerOptions.position(poi.getCoordinate());

                TextView textView = new TextView(getActivity());
                textView.setText(poi.getName());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundResource(R.mipmap.custom_info_bubble);

                poiMarkerOptions.icon(BitmapDescriptorFactory.fromView(textView));
                aMap.addMarker(poiMarkerOptions);
            }
        }
    }

    /**
     * Fills the custom info window: the badge image comes from the facility, and the title and
     * snippet come from the marker. Tapping the window reopens the action sheet. Markers with no
     * attached facility get no image and no tap action.
     */
    public void render(Marker marker, View view) {
        LocationBean dto = (LocationBean) marker.getObject();

        ImageView badge = view.findViewById(R.id.badge);
        String title = marker.getTitle();
        if (dto != null) {
            ImageLoaderUtil.getmInstance().diaplayCommonImage(dto.getImg(), badge);
        }

        TextView titleUi = view.findViewById(R.id.title);
        titleUi.setText(title);

        String snippet = marker.getSnippet();
        TextView snippetUi = view.findViewById(R.id.snippet);
        snippetUi.setText(snippet);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dto) {
                    showMapSelectDialog(dto);
                }
            }
        });
    }

    /**
     * Builds an action sheet with four items: the first opens the cabinet's book list with the
     * facility id and address, and the other three navigate with a specific map app, each checking
     * first that the app is installed.
     */
    private void showMapSelectDialog(final LocationBean locationBean) {
        // As in createMarkerOptions: getX is the longitude and getY is the latitude.
        String longitudeText = locationBean.getX();//经度
        String latitudeText = locationBean.getY();//纬度

        final double longitude = Double.parseDouble(longitudeText);
        final double latitude = Double.parseDouble(latitudeText);
        final String address = locationBean.getAddress();
        new ActionSheetDialog(getActivity()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("\u67e5\u770b\u4e66\u67dc\u8be6\u60c5", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                BookListActivity.goInto(getActivity(), locationBean.getId() + "", locationBean.getAddress());
                            }
                        })
                .addSheetItem("\u767e\u5ea6\u5730\u56fe", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (MapUtil.isBaiduMapInstalled()) {
                                    // The coordinates are converted with MapUtil.gaoDeToBaidu. The
                                    // returned pair is passed, in its own order, into the slots
                                    // where the other apps receive latitude and then longitude.
                                    double[] baidu = MapUtil.gaoDeToBaidu(latitude, longitude);
                                    MapUtil.openBaiDuNavi(getActivity(), 0, 0, "", baidu[0], baidu[1], address);
                                } else {
                                    ShowToast("\u6ca1\u6709\u68c0\u6d4b\u5230\u8be5\u5e94\u7528");
                                }
                            }
                        })
                .addSheetItem("\u817e\u8baf\u5730\u56fe", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (MapUtil.isTencentMapInstalled()) {
                                    MapUtil.openTencentMap(getActivity(), 0, 0, "", latitude, longitude, address);
                                } else {
                                    ShowToast("\u6ca1\u6709\u68c0\u6d4b\u5230\u8be5\u5e94\u7528");
                                }
                            }
                        })
                .addSheetItem("\u9ad8\u5fb7\u5730\u56fe", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (MapUtil.isGdMapInstalled()) {
                                    MapUtil.openGaoDeNavi(getActivity(), 0, 0, "", latitude, longitude, address);
                                } else {
                                    ShowToast("\u6ca1\u6709\u68c0\u6d4b\u5230\u8be5\u5e94\u7528");
                                }
                            }
                        })
                .show();
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated with no parent. A non-null view returned here replaces the whole default
        // window, so getInfoContents is not consulted.
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
        render(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    //放大图标
    public static Bitmap bitMapScale(Bitmap bitMap, float scale) {
        if (bitMap == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.postScale(scale, scale);   //长和宽放大缩小的比例
        return Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), m, true);
    }


    /**
     * Builds decode options with the given sample size; for example, 2 decodes at half width and
     * half height.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }
}
