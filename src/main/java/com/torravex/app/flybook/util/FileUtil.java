package com.torravex.app.flybook.util;

import java.io.File;

public class FileUtil {

  public static void deleteFile(String path) {
    File file = new File(path);
    if (file.isFile()) {
      file.delete();
    }
  }

  /** The local name of a downloaded URL: its last path segment. */
  public static String getFileName(String url) {
    String path = url.split("\\?")[0];
    return path.substring(path.lastIndexOf('/') + 1);
  }
}
