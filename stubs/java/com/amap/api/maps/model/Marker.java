// Stand-in for AMap 3D map SDK's Marker: a marker on the stand-in AMap, made by addMarker.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

  private final AMap map;
  private final MarkerOptions options;
  private Object object;

  public Marker(AMap map, MarkerOptions options) {
    this.map = map;
    this.options = options;
  }

  public LatLng getPosition() {
    return options.getPosition();
  }

  public String getTitle() {
    return options.getTitle();
  }

  public String getSnippet() {
    return options.getSnippet();
  }

  public BitmapDescriptor getIcon() {
    return options.getIcon();
  }

  public void setObject(Object object) {
    this.object = object;
  }

  public Object getObject() {
    return object;
  }

  /** Opens this marker's info window on its map, unless the options disabled it. */
  public void showInfoWindow() {
    if (options.isInfoWindowEnable()) {
      map.showInfoWindow(this);
    }
  }

  public boolean isInfoWindowShown() {
    return map.getInfoWindowMarker() == this;
  }
}
