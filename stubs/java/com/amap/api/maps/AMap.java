// Stand-in for AMap 3D map SDK's AMap: only the members this app calls. Nothing is drawn; the map
// keeps what the code hands it (markers, polylines, camera, listeners, info window adapter) so a
// run can read it back, and tapMarker/tapPoi fire the listeners as a tap on the map would.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

  public interface OnMarkerClickListener {
    /** True when the click is consumed; false lets the map show the marker's info window. */
    boolean onMarkerClick(Marker marker);
  }

  public interface OnPOIClickListener {
    void onPOIClick(Poi poi);
  }

  public interface InfoWindowAdapter {
    /** The whole window, or null to use getInfoContents. */
    View getInfoWindow(Marker marker);

    View getInfoContents(Marker marker);
  }

  private static final float MIN_ZOOM = 3;
  private static final float MAX_ZOOM = 20;

  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private final List<Polyline> polylines = new ArrayList<>();
  private OnMarkerClickListener markerClickListener;
  private OnPOIClickListener poiClickListener;
  private InfoWindowAdapter infoWindowAdapter;
  private MyLocationStyle myLocationStyle;
  private boolean myLocationEnabled;
  private LatLng cameraTarget;
  private float zoom = 10;
  private Marker infoWindowMarker;
  private View infoWindowView;

  AMap() {
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void setOnPOIClickListener(OnPOIClickListener listener) {
    poiClickListener = listener;
  }

  public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    infoWindowAdapter = adapter;
  }

  public void moveCamera(CameraUpdate update) {
    if (update.target != null) {
      cameraTarget = update.target;
    }
    if (!Float.isNaN(update.zoom)) {
      zoom = update.zoom;
    }
    zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + update.zoomBy));
  }

  public void setMyLocationStyle(MyLocationStyle style) {
    myLocationStyle = style;
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(this, options);
    markers.add(marker);
    return marker;
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(options);
    polylines.add(polyline);
    return polyline;
  }

  /** Removes every marker, polyline and the open info window. */
  public void clear() {
    markers.clear();
    polylines.clear();
    infoWindowMarker = null;
    infoWindowView = null;
  }

  /** Opens the marker's window (one at a time), built by the info window adapter if one is set. */
  public void showInfoWindow(Marker marker) {
    infoWindowMarker = marker;
    infoWindowView = null;
    if (infoWindowAdapter != null) {
      infoWindowView = infoWindowAdapter.getInfoWindow(marker);
      if (infoWindowView == null) {
        infoWindowView = infoWindowAdapter.getInfoContents(marker);
      }
    }
  }

  // Read-back and taps, for a run with no screen to touch.

  public List<Marker> getMarkers() {
    return new ArrayList<>(markers);
  }

  public List<Polyline> getPolylines() {
    return new ArrayList<>(polylines);
  }

  /** Where the camera was last centred, or null if it never was. */
  public LatLng getCameraTarget() {
    return cameraTarget;
  }

  public float getZoom() {
    return zoom;
  }

  public MyLocationStyle getMyLocationStyle() {
    return myLocationStyle;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  /** The marker whose info window is open, or null. */
  public Marker getInfoWindowMarker() {
    return infoWindowMarker;
  }

  /** The adapter's view of the open info window, or null (none open, or the default window). */
  public View getInfoWindowView() {
    return infoWindowView;
  }

  /** A tap on the marker: the click listener first, then the info window unless it consumed it. */
  public void tapMarker(Marker marker) {
    if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
      return;
    }
    marker.showInfoWindow();
  }

  /** A tap on a point of interest of the base map. */
  public void tapPoi(Poi poi) {
    if (poiClickListener != null) {
      poiClickListener.onPOIClick(poi);
    }
  }
}
