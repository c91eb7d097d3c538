// Stand-in for AMap 3D map SDK's BitmapDescriptorFactory: only the members this app calls.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptorFactory {

  public static BitmapDescriptor fromResource(int resourceId) {
    return new BitmapDescriptor(resourceId, null, null);
  }

  public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
    return new BitmapDescriptor(0, bitmap, null);
  }

  public static BitmapDescriptor fromView(View view) {
    return new BitmapDescriptor(0, null, view);
  }
}
