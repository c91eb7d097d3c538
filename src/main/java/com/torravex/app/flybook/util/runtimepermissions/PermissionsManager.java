package com.torravex.app.flybook.util.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for the permissions the manifest declares and are not granted yet, and hands the
 * answers (forwarded from the activity's onRequestPermissionsResult) to the waiting actions.
 */
public class PermissionsManager {

  private static final int REQUEST_CODE = 43;

  private static PermissionsManager mInstance;

  private final List<PermissionsResultAction> pending = new ArrayList<>();

  public static synchronized PermissionsManager getInstance() {
    if (mInstance == null) {
      mInstance = new PermissionsManager();
    }
    return mInstance;
  }

  /** Calls action.onGranted at once when every declared permission is granted already. */
  public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
    String[] declared = null;
    try {
      declared = activity.getPackageManager()
          .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    } catch (PackageManager.NameNotFoundException e) {
      // Our own package is always there.
    }
    List<String> missing = new ArrayList<>();
    if (declared != null) {
      for (String permission : declared) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
          missing.add(permission);
        }
      }
    }
    if (missing.isEmpty()) {
      action.onGranted();
      return;
    }
    String[] asked = missing.toArray(new String[0]);
    action.await(asked);
    pending.add(action);
    ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
  }

  public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
    for (PermissionsResultAction action : new ArrayList<>(pending)) {
      if (action.onResult(permissions, grantResults)) {
        pending.remove(action);
      }
    }
  }
}
