/*
 * Covers the user settings screen and the feedback screen reached from it. The first test shows
 * the version and cache size, clears the cache, and tries to open the market for rating, both with
 * and without an app that resolves the market intent. The update tests release a package on the
 * server field that is not a valid APK. They check that the download runs to 100% and is then
 * refused without starting an installer, and that a stopped server also ends in 更新失败. The feedback
 * test checks that an empty text is refused and a filled one is stored for the signed-in user.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends FlyBookTestCase {

  @Test
  public void versionAndCacheAreShownTheCacheIsClearedAndRatingOpensTheMarket() throws IOException {
    // A 2048-byte file in the cache directory is displayed as 2.0K. After clearing, the size shows
    // 0K and the file is gone.
    File junk = new File(host.getCacheDir(), "junk");
    try (FileOutputStream out = new FileOutputStream(junk)) {
      out.write(new byte[2048]);
    }
    UserSettingActivity settings = openSettings();
    assertEquals("v1.0", text(settings, R.id.tv_version));
    assertEquals("2.0K", text(settings, R.id.tv_cache));

    settings.findViewById(R.id.rl_cache).performClick();
    assertEquals("0K", text(settings, R.id.tv_cache));
    assertFalse(junk.exists());

    waitFor(() -> true);
    settings.findViewById(R.id.rl_common).performClick();
    // Robolectric records the started market intent rather than resolving it, so the data URI can
    // be checked directly.
    Intent market = shadowOf(settings).getNextStartedActivity();
    assertEquals("market://details?id=com.torravex.app.flybook", market.getDataString());

    // With activity checking on, starting an intent that no activity resolves throws
    // ActivityNotFoundException, and the screen reports the missing market with a toast instead.
    shadowOf(settings.getApplication()).checkActivities(true);
    waitFor(() -> true);
    settings.findViewById(R.id.rl_common).performClick();
    assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    waitFor(() -> true);
  }

  @Test
  public void anOfferedUpdateIsDownloadedAndNotInstalledWhenItFailsTheCheck() {
    UserSettingActivity settings = openSettings();
    // With no update released, the click shows a LoadingDialog that closes by itself without
    // offering anything.
    settings.findViewById(R.id.rl_update).performClick();
    waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);

    server.releaseUpdate("修复了已知问题", "not an apk".getBytes());
    settings.findViewById(R.id.rl_update).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    Dialog update = ShadowDialog.getLatestDialog();
    assertEquals("修复了已知问题", ((TextView) update.findViewById(R.id.tv_desc)).getText().toString());

    // Storage permission is granted before confirming, so the download goes ahead without stopping
    // at a permission request.
    shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    update.findViewById(R.id.tv_confirm).performClick();
    waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
    Dialog progress = ShadowDialog.getLatestDialog();
    // The progress dialog reached 100% and was then closed. Because the bytes fail the package
    // check, no install activity is started.
    assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
    assertFalse(progress.isShowing());
    assertNull(shadowOf(settings).getNextStartedActivity());
  }

  @Test
  public void aFailedDownloadOfTheUpdateIsReported() {
    server.releaseUpdate("修复了已知问题", "not an apk".getBytes());
    UserSettingActivity settings = openSettings();
    settings.findViewById(R.id.rl_update).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // The server is stopped after the offer is shown and before confirming, so only the download
    // itself fails.
    server.stop();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void feedbackIsSentOnlyWithAText() {
    signIn("reader");
    UserSettingActivity settings = openSettings();
    settings.findViewById(R.id.rl_feed_back).performClick();
    FeedBackActivity feedback = this.<FeedBackActivity>startedFrom(settings).get();

    // Submitting with no text shows 请输入反馈内容 and sends nothing.
    feedback.findViewById(R.id.bt_submit).performClick();
    assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

    ((EditText) feedback.findViewById(R.id.et_content)).setText("希望多一些绘本");
    feedback.findViewById(R.id.bt_submit).performClick();
    waitFor(feedback::isFinishing);
    assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    assertEquals(Collections.singletonList("希望多一些绘本"),
        server.feedbackOf(AppContext.getmInstance().getProperty("accessUid")));
  }

  private UserSettingActivity openSettings() {
    UserSettingActivity.goInto(host);
    return this.<UserSettingActivity>startedFrom(host).get();
  }
}
