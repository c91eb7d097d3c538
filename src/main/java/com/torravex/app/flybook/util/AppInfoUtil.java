package com.torravex.app.flybook.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtil {

  /** {versionCode, versionName} of this app, or {"", ""} when the package cannot be read. */
  public static String[] getVersionInfo(Context context) {
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return new String[]{String.valueOf(info.versionCode), info.versionName};
    } catch (PackageManager.NameNotFoundException e) {
      return new String[]{"", ""};
    }
  }
}
