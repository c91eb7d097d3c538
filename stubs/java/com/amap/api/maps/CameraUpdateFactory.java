// Stand-in for AMap 3D map SDK's CameraUpdateFactory: only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate(null, zoom, 0);
  }

  public static CameraUpdate zoomIn() {
    return new CameraUpdate(null, Float.NaN, 1);
  }

  public static CameraUpdate zoomOut() {
    return new CameraUpdate(null, Float.NaN, -1);
  }

  public static CameraUpdate newLatLng(LatLng target) {
    return new CameraUpdate(target, Float.NaN, 0);
  }
}
