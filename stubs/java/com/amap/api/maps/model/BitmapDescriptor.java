// Stand-in for AMap 3D map SDK's BitmapDescriptor: an icon or texture as the code handed it (a
// resource id, a bitmap or a view); nothing is rendered.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

  private final int resourceId;
  private final Bitmap bitmap;
  private final View view;

  BitmapDescriptor(int resourceId, Bitmap bitmap, View view) {
    this.resourceId = resourceId;
    this.bitmap = bitmap;
    this.view = view;
  }

  /** The drawable resource, or 0. */
  public int getResourceId() {
    return resourceId;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public View getView() {
    return view;
  }
}
