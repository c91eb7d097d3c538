// Stand-in for AMap 3D map SDK's CameraUpdate: one camera move, made by CameraUpdateFactory and
// applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

  /** The new centre, or null to keep it. */
  final LatLng target;
  /** The new zoom level, or NaN to keep it. */
  final float zoom;
  /** Added to the zoom level. */
  final float zoomBy;

  CameraUpdate(LatLng target, float zoom, float zoomBy) {
    this.target = target;
    this.zoom = zoom;
    this.zoomBy = zoomBy;
  }
}
