package com.torravex.app.flybook.util.runtimepermissions;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What to do once a permission request is answered: onGranted when every permission asked for is
 * granted, else onDenied with the first one refused.
 */
public abstract class PermissionsResultAction {

  private final List<String> awaited = new ArrayList<>();

  public abstract void onGranted();

  public abstract void onDenied(String permission);

  void await(String[] permissions) {
    awaited.addAll(Arrays.asList(permissions));
  }

  /** Takes the answer to a request; true once this action has been called back. */
  boolean onResult(String[] permissions, int[] grantResults) {
    for (int i = 0; i < permissions.length; i++) {
      if (awaited.remove(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        onDenied(permissions[i]);
        return true;
      }
    }
    if (awaited.isEmpty()) {
      onGranted();
      return true;
    }
    return false;
  }
}
