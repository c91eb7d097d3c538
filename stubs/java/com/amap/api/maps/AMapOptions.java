// Stand-in for AMap 3D map SDK's AMapOptions: only the constant this app reads.
package com.amap.api.maps;

public class AMapOptions {

  public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;
}
