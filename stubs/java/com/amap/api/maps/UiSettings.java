// Stand-in for AMap 3D map SDK's UiSettings: only the members this app calls; it keeps the settings.
package com.amap.api.maps;

/**
 * Setters only store values for the getters; in AMap they also change the controls and logo on
 * screen.
 */
public class UiSettings {

  private boolean scaleControlsEnabled;
  private boolean zoomControlsEnabled = true;
  private boolean myLocationButtonEnabled;
  private int logoPosition;

  UiSettings() {
  }

  public void setScaleControlsEnabled(boolean enabled) {
    scaleControlsEnabled = enabled;
  }

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControlsEnabled = enabled;
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
  }

  public void setLogoPosition(int position) {
    logoPosition = position;
  }

  public boolean isScaleControlsEnabled() {
    return scaleControlsEnabled;
  }

  public boolean isZoomControlsEnabled() {
    return zoomControlsEnabled;
  }

  public boolean isMyLocationButtonEnabled() {
    return myLocationButtonEnabled;
  }

  public int getLogoPosition() {
    return logoPosition;
  }
}
