/*
 * Robolectric tests for two read-only screens: the about page, opened from the profile fragment,
 * and the membership agreement, which shows the HTML it is handed as plain text. The about test
 * checks both the URL the web view was given and what the test server returns for that URL.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.fragment.MyinfosFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class InfoPagesTest extends FlyBookTestCase {

  @Test
  public void aboutUsLoadsItsPageFromTheServer() throws IOException {
    MyinfosFragment profile = show(MyinfosFragment.newInstance("mine"));
    profile.getView().findViewById(R.id.rl_about).performClick();
    WebviewActivity about = this.<WebviewActivity>startedFrom(profile.getActivity()).get();
    assertEquals("关于我们", about.getTitle().toString());
    // The page is not drawn under Robolectric, so the URL last handed to the web view is what the
    // test can inspect.
    String address = shadowOf((WebView) about.findViewById(R.id.wv_protocol)).getLastLoadedUrl();
    assertEquals(server.url() + "about", address);

    // Fetching the address directly proves the server answers it with the about page, not only
    // that the view was pointed there.
    HttpURLConnection page = (HttpURLConnection) new URL(address).openConnection();
    assertEquals(200, page.getResponseCode());
    assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<title>关于我们</title>"));
  }

  @Test
  public void membershipAgreementShowsTheGivenText() {
    VipAgreeMentActivity.goInto(host, "<p>会员协议正文</p>");
    VipAgreeMentActivity agreement = this.<VipAgreeMentActivity>startedFrom(host).get();
    // The text is trimmed, so whitespace left around the paragraph's text does not fail the check.
    assertEquals("会员协议正文", ((TextView) agreement.findViewById(R.id.tv_vip_protocol)).getText().toString().trim());
  }
}
