package com.torravex.app.flybook;

import android.os.Environment;

/**
 * Where the app keeps its files, and the address of its server.
 */
public class AppConfig {

  /** The app server's address, ending with "/". Runs and tests point it at the server they use. */
  public static String SERVER_URL = System.getProperty("flybook.server", "http://localhost:8098/");

  private static final String ROOT = Environment.getExternalStorageDirectory() + "/flybook/";

  /** Photos taken with the camera. */
  public static final String DEFAULT_SAVE_IMAGE_PATH = ROOT + "image/";
  /** The downloaded update. */
  public static final String DEFAULT_SAVE_APK_PATH = ROOT + "apk/";
  /** Downloaded marker icons; file names are appended directly. */
  public static final String DEFAULT_DOWN = ROOT + "down/";
}
