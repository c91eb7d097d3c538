package com.torravex.app.flybook.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache: its internal cache directory and, when the storage is mounted, its external one.
 */
public class CacheUtil {

  /** The size of the cache, readable: "0K" under one kilobyte, then e.g. "12.5K", "3.2M", "1.1G". */
  public static String getTotalCacheSize(Context context) throws Exception {
    long size = getFolderSize(context.getCacheDir());
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      size += getFolderSize(context.getExternalCacheDir());
    }
    return getFormatSize(size);
  }

  /** Deletes everything inside the cache directories; the directories themselves stay. */
  public static void clearAllCache(Context context) {
    deleteContents(context.getCacheDir());
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      deleteContents(context.getExternalCacheDir());
    }
  }

  private static long getFolderSize(File file) {
    if (file == null || !file.exists()) {
      return 0;
    }
    if (file.isFile()) {
      return file.length();
    }
    long size = 0;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        size += getFolderSize(child);
      }
    }
    return size;
  }

  private static void deleteContents(File dir) {
    File[] children = dir == null ? null : dir.listFiles();
    if (children == null) {
      return;
    }
    for (File child : children) {
      if (child.isDirectory()) {
        deleteContents(child);
      }
      child.delete();
    }
  }

  private static String getFormatSize(long size) {
    double kilo = size / 1024d;
    if (kilo < 1) {
      return "0K";
    }
    String[] units = {"K", "M", "G"};
    int unit = 0;
    while (kilo >= 1024 && unit < units.length - 1) {
      kilo /= 1024;
      unit++;
    }
    return new BigDecimal(kilo).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
  }
}
