// Stand-in for AMap 3D map SDK's Polyline: a line on the stand-in AMap, made by addPolyline.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

  private final PolylineOptions options;

  public Polyline(PolylineOptions options) {
    this.options = options;
  }

  public List<LatLng> getPoints() {
    return new ArrayList<>(options.getPoints());
  }

  /** What the line was drawn with (width, dotted, texture). */
  public PolylineOptions getOptions() {
    return options;
  }
}
