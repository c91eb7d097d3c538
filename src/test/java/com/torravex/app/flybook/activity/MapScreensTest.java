/*
 * Tests for the screens built on AMap: return points, a cabinet's details with its navigation
 * sheet, and the book drift list. The stored location or the test server's data feeds each screen.
 * The tests then read markers, polylines, the camera target and the info window back from the map.
 * For navigation, the package manager's installed apps decide whether a map app is started or a
 * toast says it is missing.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MapScreensTest extends FlyBookTestCase {

  @Test
  public void returnPointsShowsTheNearestCabinetsAndOpensOneWithItsSheet() {
    // The stored position sits right next to 中关村书柜, so that cabinet sorts first.
    AppContext.getmInstance().setProperty("latitude", "39.98400");
    AppContext.getmInstance().setProperty("longitude", "116.31600");
    ReturnBookActivity.goInto(host);
    ReturnBookActivity screen = this.<ReturnBookActivity>startedFrom(host).get();
    AMap map = mapOf(screen);
    waitFor(() -> map.getMarkers().size() == 4);
    List<String> titles = new ArrayList<>();
    for (Marker marker : map.getMarkers()) {
      titles.add(marker.getTitle());
    }
    // Markers keep the order of the list, nearest cabinet first.
    assertEquals("[中关村书柜, 五道口书柜, 西直门书柜, 国贸书柜]", titles.toString());
    Marker nearest = map.getMarkers().get(0);
    // Only the nearest marker is checked for the store_local icon.
    assertEquals(R.mipmap.store_local, nearest.getIcon().getResourceId());

    // Tapping a marker opens that cabinet's detail screen from the return screen.
    map.tapMarker(nearest);
    LocationDetailActivity detail = this.<LocationDetailActivity>startedFrom(screen).get();
    assertEquals("中关村书柜", ((TextView) detail.findViewById(R.id.poi_name)).getText().toString());
    assertEquals("北京市海淀区中关村大街27号", ((TextView) detail.findViewById(R.id.poi_address)).getText().toString());
    AMap detailMap = mapOf(detail);
    // The detail map sets its camera later, so the test waits for a target before reading the
    // marker.
    waitFor(() -> detailMap.getCameraTarget() != null);
    LatLng shown = detailMap.getMarkers().get(0).getPosition();
    // A cabinet's y is latitude and its x is longitude, so y=39.98395 and x=116.31636 put the
    // marker at (39.98395, 116.31636).
    assertEquals(39.98395, shown.latitude, 1e-9);
    assertEquals(116.31636, shown.longitude, 1e-9);
    assertEquals(shown, detailMap.getCameraTarget());

    detail.findViewById(R.id.poi_detail).performClick();
    Dialog sheet = ShadowDialog.getLatestDialog();
    assertTrue(sheet.isShowing());
    // sheetItem fails unless each of the four entries appears exactly once in the sheet.
    for (String item : new String[]{"百度地图", "腾讯地图", "高德地图", "取消"}) {
      sheetItem(sheet, item);
    }
    waitFor(() -> true);
  }

  @Test
  public void aMapChoiceStartsThatAppOrSaysItIsMissing() {
    // Only the AMap package is installed, so the AMap choice can start its app and the Baidu
    // choice finds no app.
    PackageInfo amap = new PackageInfo();
    amap.packageName = "com.autonavi.minimap";
    shadowOf(host.getPackageManager()).installPackage(amap);
    // x and y are strings in the JSON and hold longitude and latitude.
    LocationDetailActivity.goInto(host, JsonUtil.json2Bean("{\"id\":1,\"address\":\"中关村书柜\","
        + "\"address_detail\":\"北京市海淀区中关村大街27号\",\"x\":\"116.31636\",\"y\":\"39.98395\"}", LocationBean.class));
    LocationDetailActivity detail = this.<LocationDetailActivity>startedFrom(host).get();

    detail.findViewById(R.id.iv_go).performClick();
    sheetItem(ShadowDialog.getLatestDialog(), "高德地图").performClick();
    Intent started = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    // The intent is sent to the AMap package by name, not to any app that can handle the URI.
    assertEquals("com.autonavi.minimap", started.getPackage());
    Uri route = started.getData();
    assertEquals("amapuri", route.getScheme());
    // The destination comes from the cabinet: dlat from y, dlon from x, and dname from address.
    assertEquals("39.98395", route.getQueryParameter("dlat"));
    assertEquals("116.31636", route.getQueryParameter("dlon"));
    assertEquals("中关村书柜", route.getQueryParameter("dname"));

    waitFor(() -> true);
    detail.findViewById(R.id.iv_go).performClick();
    Dialog sheet = ShadowDialog.getLatestDialog();
    sheetItem(sheet, "百度地图").performClick();
    // With Baidu not installed, the sheet still closes, a toast reports the missing app and no
    // activity is started.
    assertFalse(sheet.isShowing());
    assertEquals("没有检测到该应用", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(detail).getNextStartedActivity());
    waitFor(() -> true);
  }

  @Test
  public void theDriftListSwitchesTheRouteOnTheMap() {
    BookFlowActivity.goInto(host, "", false);
    BookFlowActivity screen = this.<BookFlowActivity>startedFrom(host).get();
    AMap map = mapOf(screen);
    BottomSheetLayout sheet = screen.findViewById(R.id.bottomsheet);
    // Waiting for four entries in mList makes sure the list has loaded before the sheet is opened.
    waitFor(() -> screen.mList.size() == 4);

    RecyclerView rows = openList(screen, sheet);
    assertEquals("1. 书籍名称: 小王子", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    rows.getChildAt(0).performClick();
    waitFor(() -> map.getPolylines().size() == 1);
    // Picking a row closes the bottom sheet.
    assertFalse(sheet.isSheetShowing());
    Polyline route = map.getPolylines().get(0);
    // The first book's route is a dotted polyline of three points; the check on its last point is
    // (39.9087, 116.4593).
    assertTrue(route.getOptions().isDottedLine());
    assertEquals(3, route.getPoints().size());
    assertEquals(39.9087, route.getPoints().get(2).latitude, 1e-9);
    assertEquals(116.4593, route.getPoints().get(2).longitude, 1e-9);

    rows = openList(screen, sheet);
    assertEquals("4. 书籍名称: 活着", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
    rows.getChildAt(3).performClick();
    // The fourth book gets a single marker and no route, and its info window names the reader and
    // the cabinet.
    waitFor(() -> map.getMarkers().size() == 1);
    assertTrue(map.getPolylines().isEmpty());
    View window = map.getInfoWindowView();
    assertEquals("读者: 赵六", ((TextView) window.findViewById(R.id.tv_user)).getText().toString());
    assertEquals("书柜: 五道口书柜", ((TextView) window.findViewById(R.id.tv_machine)).getText().toString());
  }

  private static AMap mapOf(android.app.Activity screen) {
    return ((MapView) screen.findViewById(R.id.map)).getMap();
  }

  /**
   * Taps tv_book and waits until the sheet is showing with all four rows laid out; the sheet view
   * is returned as the list of rows.
   */
  private static RecyclerView openList(BookFlowActivity screen, BottomSheetLayout sheet) {
    screen.findViewById(R.id.tv_book).performClick();
    waitFor(() -> sheet.isSheetShowing() && ((RecyclerView) sheet.getSheetView()).getChildCount() == 4);
    return (RecyclerView) sheet.getSheetView();
  }

  /** The sheet's entry with that text. */
  private static View sheetItem(Dialog sheet, String text) {
    ArrayList<View> found = new ArrayList<>();
    // findViewsWithText with FIND_VIEWS_WITH_TEXT matches text that contains the given string,
    // ignoring case. The assertion, which uses the text as its message, therefore requires exactly
    // one such view.
    sheet.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    assertEquals(text, 1, found.size());
    return found.get(0);
  }
}
