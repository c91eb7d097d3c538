// Stand-in for AMap 3D map SDK's MarkerOptions: only the members this app calls, plus getters.
package com.amap.api.maps.model;

/**
 * Chained setters store each marker setting for Marker to read back; the info window starts
 * enabled and dragging starts off.
 */
public class MarkerOptions {

  private BitmapDescriptor icon;
  private LatLng position;
  private String title;
  private String snippet;
  private boolean infoWindowEnable = true;
  private boolean draggable;

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions title(String title) {
    this.title = title;
    return this;
  }

  public MarkerOptions snippet(String snippet) {
    this.snippet = snippet;
    return this;
  }

  public MarkerOptions infoWindowEnable(boolean enable) {
    this.infoWindowEnable = enable;
    return this;
  }

  public MarkerOptions draggable(boolean draggable) {
    this.draggable = draggable;
    return this;
  }

  public BitmapDescriptor getIcon() {
    return icon;
  }

  public LatLng getPosition() {
    return position;
  }

  public String getTitle() {
    return title;
  }

  public String getSnippet() {
    return snippet;
  }

  public boolean isInfoWindowEnable() {
    return infoWindowEnable;
  }

  public boolean isDraggable() {
    return draggable;
  }
}
