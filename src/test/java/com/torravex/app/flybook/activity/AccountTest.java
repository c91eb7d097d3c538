/*
 * Checks the document screens and the WeChat sign-in under Robolectric, against the per-test
 * server. Sign-in runs in two halves. The login screen sends an auth request, which is recorded in
 * WXAPIFactory.sentRequests; WXEntryActivity is then built with the reply intent that weChatReply
 * makes, as WeChat would deliver it. Each reply case is judged by whether the entry screen
 * finishes, its loading dialog closes and AppContext reports a login.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends FlyBookTestCase {

  @Test
  public void agreementAndPrivacyPolicyShowTheServersTexts() {
    // Type 0 opens the user agreement and type 1 the privacy policy; each title is awaited because
    // it appears only after loading.
    UserProtocolActivity.goInto(host, 0);
    UserProtocolActivity agreement = this.<UserProtocolActivity>startedFrom(host).get();
    waitFor(() -> "用户协议".contentEquals(agreement.getTitle()));
    assertTrue(((TextView) agreement.findViewById(R.id.tv_content)).getText().length() > 0);

    UserProtocolActivity.goInto(host, 1);
    UserProtocolActivity privacy = this.<UserProtocolActivity>startedFrom(host).get();
    waitFor(() -> "法律声明及隐私权政策".contentEquals(privacy.getTitle()));
  }

  @Test
  public void weChatSignInStoresTheUserAndClosesTheLoginScreen() {
    LoginActivity.goInto(host);
    ActivityController<LoginActivity> controller = startedFrom(host);
    LoginActivity login = controller.get();

    // Without the agreement box ticked, the login icon only shows a toast.
    login.findViewById(R.id.iv_login).performClick();
    assertEquals("请勾选同意隐私协议", ShadowToast.getTextOfLatestToast());
    // sentRequests is shared across tests, so the count before the real tap is kept and compared
    // against.
    int sent = WXAPIFactory.sentRequests.size();

    login.findViewById(R.id.cb_agree).performClick();
    // One looper step lets the next click through.
    waitFor(() -> true);
    login.findViewById(R.id.iv_login).performClick();
    assertEquals(sent + 1, WXAPIFactory.sentRequests.size());
    // The request asks for the snsapi_userinfo scope.
    assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.sentRequests.get(sent)).scope);

    // The reply carrying code-1 is exchanged with the server; the entry screen finishes once that
    // is done and the user is stored.
    WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_OK, "code-1")).setup().get();
    waitFor(entry::isFinishing);
    assertTrue(AppContext.getmInstance().isLogin());

    // Returning to the login screen makes it close, now that someone is signed in.
    controller.pause().resume();
    assertTrue(login.isFinishing());
  }

  @Test
  public void cancelledOrFailedSignInStoresNothing() {
    // A cancel finishes the entry screen at once and stores nothing.
    WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
    assertTrue(entry.isFinishing());
    assertFalse(AppContext.getmInstance().isLogin());

    // A failed send still shows a loading dialog, which must close.
    entry = Robolectric.buildActivity(WXEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_SENT_FAILED, null)).setup().get();
    Dialog loading = ShadowDialog.getLatestDialog();
    assertTrue(entry.isFinishing());
    waitFor(() -> !loading.isShowing());
    assertFalse(AppContext.getmInstance().isLogin());
  }

  @Test
  public void aSignInWhoseCodeIsRefusedEndsWithoutAUser() {
    // An empty code is refused; the screen still finishes and closes its dialog.
    WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_OK, "")).setup().get();
    waitFor(refused::isFinishing);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(AppContext.getmInstance().isLogin());
  }

  @Test
  public void aSignInThatCannotReachTheServerEnds() {
    // With the server stopped, the request fails, and the sign-in must end the same way.
    server.stop();
    WXEntryActivity offline = Robolectric.buildActivity(WXEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_OK, "code-1")).setup().get();
    waitFor(offline::isFinishing);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(AppContext.getmInstance().isLogin());
  }

  /** The reply that WeChat sends back to WXEntryActivity. */
  private Intent weChatReply(int errCode, String code) {
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = errCode;
    resp.code = code;
    Bundle extras = new Bundle();
    // toBundle writes the response's fields into the extras that WXEntryActivity reads back.
    resp.toBundle(extras);
    return new Intent(host, WXEntryActivity.class).putExtras(extras);
  }
}
