/*
 * Plays one full start of the app and prints each screen's visible texts instead of asserting. It
 * does not extend FlyBookTestCase, so it starts its own FlyBookServer, points AppConfig.SERVER_URL
 * at it and stops it itself. The clock is moved with run(), which idles the main looper, while
 * print and printTexts walk the view tree.
 */
package com.torravex.app.flybook;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.torravex.app.flybook.activity.SplashActivity;
import com.torravex.app.flybook.server.FlyBookServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its users would (README, "Starting the app"; run with
 * {@code mvn -q test -Dtest=StartApp}): the backend stand-in, then the launcher under Robolectric,
 * on to the main screen, printing what each screen shows. The run does the person's and the
 * device's part only: it agrees to the privacy dialog, allows the location and gives the fix.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    FlyBookServer server = FlyBookServer.start(0);
    // The app reads its server address from AppConfig.SERVER_URL, so this is set before any screen
    // is built.
    AppConfig.SERVER_URL = server.url();
    System.out.println("Backend stand-in at " + server.url());
    Application app = RuntimeEnvironment.getApplication();
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(39.98400);
    here.setLongitude(116.31600);
    here.setTime(System.currentTimeMillis());
    // The GPS fix is handed to the location service, as the device would deliver it.
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    print(splash);
    Dialog privacy = ShadowDialog.getLatestDialog();
    // The agreement is answered only if a dialog is up; getLatestDialog is null when no dialog was
    // shown.
    if (privacy != null && privacy.isShowing()) {
      print("privacy dialog", privacy.getWindow().getDecorView());
      System.out.println("> tap 同意");
      privacy.findViewById(R.id.bt_agree).performClick();
    }
    // Three seconds of looper time let the splash move on; the main screen is then built from the
    // intent the splash started.
    run(3000);
    MainActivity main = Robolectric.buildActivity(MainActivity.class,
        shadowOf(splash).getNextStartedActivity()).setup().get();
    // If the main screen asked for a permission, the grant is recorded and handed back through
    // onRequestPermissionsResult with request code 1, as the system dialog would do.
    if (shadowOf(main).getLastRequestedPermission() != null) {
      System.out.println("> allow the location");
      shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
          new int[]{PackageManager.PERMISSION_GRANTED});
    }
    MapView map = main.findViewById(R.id.map);
    // Polls up to 100 times, each with 50 ms of looper time plus 50 ms of real sleep for the
    // server's answers, and stops once four markers exist; this takes about 5 s at most.
    for (int i = 0; i < 100 && map.getMap().getMarkers().size() < 4; i++) {
      run(50);
      Thread.sleep(50);
    }
    // A further second lets the remaining posted work run before printing.
    run(1000);
    print(main);
    for (Marker marker : map.getMap().getMarkers()) {
      System.out.println("  map marker: " + marker.getTitle() + " (" + marker.getSnippet() + ")");
    }
    server.stop();
  }

  private static void run(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private static void print(Activity screen) {
    print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
  }

  private static void print(String title, View root) {
    System.out.println("== " + title);
    printTexts(root);
  }

  private static void printTexts(View view) {
    // Skips views that are hidden or have no visible rectangle on screen, together with their
    // children.
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return;
    }
    // Only non-empty texts are printed, with each line break shown as " / ", so a text of two
    // lines prints as one.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
