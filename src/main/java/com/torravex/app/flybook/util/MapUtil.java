package com.torravex.app.flybook.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.torravex.app.flybook.AppContext;

/**
 * Route planning in the installed map apps (Baidu, Tencent, AMap), started by their URI schemes.
 * A start of (0, 0) means the app's current position. Coordinates are AMap's (GCJ-02), except
 * Baidu's, which the caller converts with gaoDeToBaidu.
 */
public class MapUtil {

  private static final String BAIDU_MAP = "com.baidu.BaiduMap";
  private static final String TENCENT_MAP = "com.tencent.map";
  private static final String GAODE_MAP = "com.autonavi.minimap";

  public static boolean isBaiduMapInstalled() {
    return isInstalled(BAIDU_MAP);
  }

  public static boolean isTencentMapInstalled() {
    return isInstalled(TENCENT_MAP);
  }

  public static boolean isGdMapInstalled() {
    return isInstalled(GAODE_MAP);
  }

  private static boolean isInstalled(String packageName) {
    try {
      AppContext.getmInstance().getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** AMap (GCJ-02) to Baidu (BD-09) coordinates: returns {lat, lng}. */
  public static double[] gaoDeToBaidu(double lat, double lng) {
    double xPi = Math.PI * 3000.0 / 180.0;
    double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
    double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
    return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
  }

  /** Coordinates in Baidu's BD-09. */
  public static void openBaiDuNavi(Context context, double startLat, double startLng, String startName,
                                   double endLat, double endLng, String endName) {
    String origin = hasStart(startLat, startLng)
        ? "origin=latlng:" + startLat + "," + startLng + "|name:" + Uri.encode(startName) + "&" : "";
    open(context, BAIDU_MAP, "baidumap://map/direction?" + origin
        + "destination=latlng:" + endLat + "," + endLng + "|name:" + Uri.encode(endName)
        + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName());
  }

  public static void openTencentMap(Context context, double startLat, double startLng, String startName,
                                    double endLat, double endLng, String endName) {
    String from = hasStart(startLat, startLng)
        ? "&from=" + Uri.encode(startName) + "&fromcoord=" + startLat + "," + startLng : "&fromcoord=CurrentLocation";
    open(context, TENCENT_MAP, "qqmap://map/routeplan?type=drive" + from
        + "&to=" + Uri.encode(endName) + "&tocoord=" + endLat + "," + endLng
        + "&referer=" + context.getPackageName());
  }

  public static void openGaoDeNavi(Context context, double startLat, double startLng, String startName,
                                   double endLat, double endLng, String endName) {
    String from = hasStart(startLat, startLng)
        ? "&slat=" + startLat + "&slon=" + startLng + "&sname=" + Uri.encode(startName) : "";
    open(context, GAODE_MAP, "amapuri://route/plan/?sourceApplication=" + context.getPackageName() + from
        + "&dlat=" + endLat + "&dlon=" + endLng + "&dname=" + Uri.encode(endName) + "&dev=0&t=0");
  }

  private static boolean hasStart(double lat, double lng) {
    return lat != 0 || lng != 0;
  }

  private static void open(Context context, String packageName, String uri) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    intent.setPackage(packageName);
    context.startActivity(intent);
  }
}
