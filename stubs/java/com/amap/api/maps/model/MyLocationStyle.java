// Stand-in for AMap 3D map SDK's MyLocationStyle: only the members this app calls, plus getters.
package com.amap.api.maps.model;

public class MyLocationStyle {

  private boolean showMyLocation = true;
  private long interval = 1000;

  public MyLocationStyle showMyLocation(boolean show) {
    this.showMyLocation = show;
    return this;
  }

  public MyLocationStyle interval(long millis) {
    this.interval = millis;
    return this;
  }

  public boolean isMyLocationShowing() {
    return showMyLocation;
  }

  public long getInterval() {
    return interval;
  }
}
