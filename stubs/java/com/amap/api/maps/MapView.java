// Stand-in for AMap 3D map SDK's MapView (its native GL engine can't load off a device): a plain
// FrameLayout that holds one AMap. Only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

  private AMap map;

  public MapView(Context context) {
    super(context);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AMap getMap() {
    if (map == null) {
      map = new AMap();
    }
    return map;
  }

  // Lifecycle calls: there is no GL surface to create, pause or free here.

  public void onCreate(Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onSaveInstanceState(Bundle outState) {
  }

  public void onDestroy() {
  }
}
