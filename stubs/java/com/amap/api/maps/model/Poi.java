// Stand-in for AMap 3D map SDK's Poi: a point of interest of the base map, as a POI tap reports it.
package com.amap.api.maps.model;

public class Poi {

  private final String name;
  private final LatLng coordinate;

  public Poi(String name, LatLng coordinate) {
    this.name = name;
    this.coordinate = coordinate;
  }

  public String getName() {
    return name;
  }

  public LatLng getCoordinate() {
    return coordinate;
  }
}
