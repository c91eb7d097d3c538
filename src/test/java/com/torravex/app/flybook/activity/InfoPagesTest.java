package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;

import org.junit.Test;

public class InfoPagesTest extends FlyBookTestCase {

  @Test
  public void aboutUsLoadsItsPage() {
    WebviewActivity.goInto(host, "关于我们", "https://about.example/us");
    WebviewActivity about = this.<WebviewActivity>startedFrom(host).get();
    assertEquals("关于我们", about.getTitle().toString());
    assertEquals("https://about.example/us", shadowOf((WebView) about.findViewById(R.id.wv_protocol)).getLastLoadedUrl());
  }

  @Test
  public void membershipAgreementShowsTheGivenText() {
    VipAgreeMentActivity.goInto(host, "<p>会员协议正文</p>");
    VipAgreeMentActivity agreement = this.<VipAgreeMentActivity>startedFrom(host).get();
    assertEquals("会员协议正文", ((TextView) agreement.findViewById(R.id.tv_vip_protocol)).getText().toString().trim());
  }
}
