// Stand-in for AMap 3D map SDK's PolylineOptions: only the members this app calls, plus getters.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Chained setters gather the line style and points, each addAll appending to earlier ones, for
 * Polyline to read back.
 */
public class PolylineOptions {

  private final List<LatLng> points = new ArrayList<>();
  private float width = 10;
  private boolean dottedLine;
  private BitmapDescriptor customTexture;

  public PolylineOptions addAll(Iterable<LatLng> points) {
    for (LatLng point : points) {
      this.points.add(point);
    }
    return this;
  }

  public PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

  public PolylineOptions setDottedLine(boolean dottedLine) {
    this.dottedLine = dottedLine;
    return this;
  }

  public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
    this.customTexture = texture;
    return this;
  }

  public List<LatLng> getPoints() {
    return points;
  }

  public float getWidth() {
    return width;
  }

  public boolean isDottedLine() {
    return dottedLine;
  }

  public BitmapDescriptor getCustomTexture() {
    return customTexture;
  }
}
