package com.torravex.app.flybook;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.model.UserinfosBean;
import com.torravex.app.flybook.server.FlyBookServer;
import com.torravex.app.flybook.util.UpLoadQueue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs each test against its own backend stand-in, with a plain activity to start screens from.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FlyBookTestCase {

  protected FlyBookServer server;
  protected Activity host;

  @Before
  public void startServer() throws IOException {
    // The upload queue is the app's singleton and outlives a test; an upload whose answer a
    // finished test never delivered would leave it busy, and queued paths would carry over.
    try {
      Field instance = UpLoadQueue.class.getDeclaredField("mInstance");
      instance.setAccessible(true);
      instance.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    server = FlyBookServer.start(0);
    AppConfig.SERVER_URL = server.url();
    host = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void stopServer() {
    // Runs what the last step left, such as ButterKnife re-enabling clicks for the next test.
    shadowOf(Looper.getMainLooper()).idle();
    server.stop();
  }

  /** Lets the main thread's clock run until the condition holds; fails after 10 s. */
  protected static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Signs a user in as the WeChat sign-in would, through the app's own loginUser request; answers the uid. */
  protected static String signIn(String name) {
    AppContext.getmInstance().setProperty("accessUid", "");
    FlyBookApi.loginUser(name, "", "union-" + name, "", "1", new JsonCallback<MyResponse<UserinfosBean>>() {
      @Override
      public void onSuccess(Response<MyResponse<UserinfosBean>> response) {
        AppContext.getmInstance().setProperty("accessUid", response.body().data.getUid());
      }
    });
    waitFor(() -> AppContext.getmInstance().isLogin());
    return AppContext.getmInstance().getProperty("accessUid");
  }

  /** Grants storage, taps the form's photo and answers the picker as the gallery would. */
  protected static byte[] pickPhoto(Activity screen, Dialog form) throws IOException {
    shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    form.findViewById(R.id.iv_add).performClick();
    ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
    File photo = new File(screen.getCacheDir(), "photo.jpg");
    byte[] bytes = "a photo".getBytes("UTF-8");
    Files.write(photo.toPath(), bytes);
    shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    return bytes;
  }

  protected static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  protected static String text(Activity screen, int id) {
    return text(screen.getWindow().getDecorView(), id);
  }

  protected static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  /** Whether an ImageView at or under view shows a picture. */
  protected static boolean showsPicture(View view) {
    if (view instanceof ImageView) {
      return ((ImageView) view).getDrawable() != null;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (showsPicture(((ViewGroup) view).getChildAt(i))) {
        return true;
      }
    }
    return false;
  }

  /** Shows the fragment in a screen of its own, as a tab or page would be shown. */
  protected static <T extends Fragment> T show(T fragment) {
    FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    return fragment;
  }

  /** Creates and shows the activity that the given one asked to start last. */
  @SuppressWarnings("unchecked")
  protected static <T extends Activity> ActivityController<T> startedFrom(Activity from) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    try {
      Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildActivity(type, intent).setup();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }
}
