/*
 * Tests for the membership screen, BuyVipActivity: its status and agreement, plan orders through
 * WeChat Pay and Alipay, the redemption dialogs, and the cabinet application form with its shop
 * photo upload. The payment SDK classes keep what was sent to them (sentRequests, orders), and the
 * test server keeps members, pay orders and applications. The tests check both. Each test signs in
 * first and opens the screen through openAccount, then works through its dialogs via
 * ShadowDialog.getLatestDialog.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MembershipTest extends FlyBookTestCase {

  @Test
  public void theAccountShowsTheMembershipAndItsAgreement() {
    signIn("reader");
    ActivityController<BuyVipActivity> controller = openAccount();
    BuyVipActivity account = controller.get();
    // A reader who has just signed in is not a member, so the screen shows both "not yet a member"
    // texts.
    waitFor(() -> "您还不是会员".equals(text(account, R.id.tv_vip_desc)));
    assertEquals("请先办理会员", text(account, R.id.tv_vip_time));

    server.makeMember(AppContext.getmInstance().getProperty("accessUid"), 3);
    // The membership changes only on the server, so the screen is paused and resumed and the test
    // waits for the new status.
    controller.pause().resume();
    waitFor(() -> "VIP有效期".equals(text(account, R.id.tv_vip_desc)));
    assertEquals("剩余可借120本", text(account, R.id.tv_vip_limit));
    // The expiry is shown as a date in yyyy-MM-dd form.
    assertTrue(text(account, R.id.tv_vip_time).matches("\\d{4}-\\d{2}-\\d{2}"));

    waitFor(() -> {
      // The button is clicked on every check until a start is recorded, so the test does not rely
      // on when the button first responds.
      account.findViewById(R.id.base_head_right).performClick();
      return shadowOf(account).peekNextStartedActivity() != null;
    });
    VipAgreeMentActivity agreement = this.<VipAgreeMentActivity>startedFrom(account).get();
    assertTrue(text(agreement, R.id.tv_vip_protocol).startsWith("飞借图书会员协议"));
  }

  @Test
  public void aPlanIsOrderedWithWeChatPayOrAlipayAndNothingIsPaid() {
    signIn("reader");
    String uid = AppContext.getmInstance().getProperty("accessUid");
    ActivityController<BuyVipActivity> controller = openAccount();
    BuyVipActivity account = controller.get();
    RecyclerView plans = account.findViewById(R.id.recyclerView);
    waitFor(() -> plans.getChildCount() > 0);
    assertEquals(3, plans.getAdapter().getItemCount());
    TextView first = plans.getChildAt(0).findViewById(R.id.tv_vip);
    // The plan text joins the name, books per loan, total books and yearly price, and ends with a
    // second line saying 点击办理.
    assertEquals("钻石会员.5本/次 总计300本.299.0元/年\n点击办理", first.getText().toString());

    // The count is taken before clicking, so only the request this click adds is read.
    int sent = WXAPIFactory.sentRequests.size();
    first.performClick();
    choose("微信支付");
    waitFor(() -> WXAPIFactory.sentRequests.size() > sent);
    PayReq pay = (PayReq) WXAPIFactory.sentRequests.get(sent);
    assertEquals("Sign=WXPay", pay.packageValue);
    // The pay request's sign is checked only for its length of 32 characters.
    assertEquals(32, pay.sign.length());

    int orders = PayTask.orders.size();
    first.performClick();
    choose("支付宝支付");
    waitFor(() -> PayTask.orders.size() > orders);
    assertTrue(PayTask.orders.get(orders).contains("299.00"));
    // The server has recorded one order per payment method, in the order they were chosen.
    assertEquals(Arrays.asList("wechat 4 299", "alipay 4 299"), server.payOrders(uid));

    TextView status = account.findViewById(R.id.tv_vip_desc);
    // Clearing the status first means the wait below passes only after the screen has loaded it
    // again.
    status.setText("");
    controller.pause().resume();
    waitFor(() -> status.length() > 0);
    assertEquals("您还不是会员", status.getText().toString());
    // Neither order was paid, so the status stays "not a member" and no success toast appears.
    assertFalse(ShadowToast.showedToast("支付成功"));

    // Makes the next Alipay order come back as paid, which leads to the 支付成功 toast.
    PayTask.answerNextPaid();
    first.performClick();
    choose("支付宝支付");
    waitFor(() -> ShadowToast.showedToast("支付成功"));
  }

  @Test
  public void vipCardsAreCheckedByTheServer() {
    signIn("reader");
    BuyVipActivity account = openAccount().get();
    redeem(account, R.id.tv_vip_card, "VIP-0001", "123456");
    waitFor(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

    waitFor(() -> true);
    // An empty card number is rejected with 请输入卡号 even when a password is given.
    redeem(account, R.id.tv_vip_card, "", "123456");
    waitFor(() -> "请输入卡号".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void ribbonCodesAndPointsCardsAreCheckedByTheServer() {
    signIn("reader");
    BuyVipActivity account = openAccount().get();
    // These dialogs are filled with an empty card id and the code in the password field.
    redeem(account, R.id.tv_wenchuang, "", "WC-8888");
    waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));

    waitFor(() -> true);
    redeem(account, R.id.tv_point_buy, "", "PT-8888");
    waitFor(() -> "积分卡无效".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void aCabinetApplicationIsSentWithItsShopPhoto() throws IOException {
    signIn("reader");
    BuyVipActivity account = openAccount().get();
    account.findViewById(R.id.tv_register_machine).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    fill(form, R.id.et_name, "飞借书店");
    fill(form, R.id.et_contact_name, "林书");
    fill(form, R.id.et_address, "北京市海淀区成府路28号");
    // Ten digits fail the phone check with 请输入正确手机号; the eleven-digit number below passes and
    // leads to the photo check.
    fill(form, R.id.et_phone, "1380000000");
    fill(form, R.id.et_register_code, "REG-1001");
    form.findViewById(R.id.dialog_btn_besure).performClick();
    assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

    fill(form, R.id.et_phone, "13800000000");
    form.findViewById(R.id.dialog_btn_besure).performClick();
    assertEquals("请上传店铺照片", ShadowToast.getTextOfLatestToast());

    // Storage permission is granted before the tap, and the tap then starts an image picker for a
    // result.
    shadowOf(account.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    form.findViewById(R.id.iv_taker).performClick();
    ShadowActivity.IntentForResult picker = shadowOf(account).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
    assertEquals("image/*", picker.intent.getType());

    File photo = new File(account.getCacheDir(), "shop.jpg");
    byte[] bytes = "shop photo".getBytes("UTF-8");
    Files.write(photo.toPath(), bytes);
    // The picker's result is a file URI to a photo written to the cache directory. Delivering it
    // starts an upload that shows a dialog, and the form is submitted only after that dialog
    // closes.
    shadowOf(account).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    Dialog uploading = ShadowDialog.getLatestDialog();
    waitFor(() -> !uploading.isShowing());

    form.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "申请成功!".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(form.isShowing());
    Map<String, String> application = server.machineApplications().get(0);
    // The server stores the form's fields under merch_name, contact_name, merch_address,
    // merch_phone and scode.
    assertEquals("飞借书店 林书 北京市海淀区成府路28号 13800000000 REG-1001", String.join(" ",
        application.get("merch_name"), application.get("contact_name"), application.get("merch_address"),
        application.get("merch_phone"), application.get("scode")));
    // merch_images is a URL the server serves the uploaded photo from, and its bytes must equal
    // the file picked.
    try (InputStream in = new URL(application.get("merch_images")).openStream()) {
      assertArrayEquals(bytes, in.readAllBytes());
    }
  }

  @Test
  public void theApplicationSendsTheShopPhotoUploadedLast() throws IOException {
    signIn("reader");
    BuyVipActivity account = openAccount().get();
    account.findViewById(R.id.tv_register_machine).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    fill(form, R.id.et_name, "飞借书店");
    fill(form, R.id.et_contact_name, "林书");
    fill(form, R.id.et_address, "北京市海淀区成府路28号");
    fill(form, R.id.et_phone, "13800000000");
    fill(form, R.id.et_register_code, "REG-1001");
    pickShopPhoto(account, form, "first photo".getBytes("UTF-8"));
    // An empty file is refused with 请选择图片, and after it the first photo no longer counts:
    // submitting asks for a shop photo again.
    pickShopPhoto(account, form, new byte[0]);
    waitFor(() -> "请选择图片".equals(ShadowToast.getTextOfLatestToast()));
    form.findViewById(R.id.dialog_btn_besure).performClick();
    assertEquals("请上传店铺照片", ShadowToast.getTextOfLatestToast());

    byte[] second = "second photo".getBytes("UTF-8");
    pickShopPhoto(account, form, second);
    form.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "申请成功!".equals(ShadowToast.getTextOfLatestToast()));
    // Only the photo uploaded last reaches the application.
    try (InputStream in = new URL(server.machineApplications().get(0).get("merch_images")).openStream()) {
      assertArrayEquals(second, in.readAllBytes());
    }
  }

  /** Answers the form's picker with a photo of these bytes and waits for its upload to end. */
  private static void pickShopPhoto(BuyVipActivity account, Dialog form, byte[] bytes) throws IOException {
    shadowOf(account.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    form.findViewById(R.id.iv_taker).performClick();
    ShadowActivity.IntentForResult picker = shadowOf(account).getNextStartedActivityForResult();
    // Each call writes a new temp file, so successive picks do not overwrite each other's photo.
    File photo = File.createTempFile("shop", ".jpg", account.getCacheDir());
    Files.write(photo.toPath(), bytes);
    shadowOf(account).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    Dialog uploading = ShadowDialog.getLatestDialog();
    waitFor(() -> !uploading.isShowing());
  }

  private ActivityController<BuyVipActivity> openAccount() {
    BuyVipActivity.goInto(host);
    // BuyVipActivity is started from host, and the base class's startedFrom gives back its
    // controller.
    return startedFrom(host);
  }

  /** Opens a card dialog with its button, types the number and the password, and confirms. */
  private static void redeem(BuyVipActivity account, int button, String cardNo, String pwd) {
    account.findViewById(button).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    fill(dialog, R.id.et_card_id, cardNo);
    fill(dialog, R.id.et_card_pwd, pwd);
    dialog.findViewById(R.id.dialog_btn_besure).performClick();
  }

  /** Taps an item of the action sheet on show. */
  private static void choose(String item) {
    // The rows are the children of the content view's first child. Each row is cast to TextView
    // and compared by its whole text; the first match is tapped, and an AssertionError is thrown
    // when none matches.
    ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    for (int i = 0; i < items.getChildCount(); i++) {
      View row = items.getChildAt(i);
      if (item.equals(((TextView) row).getText().toString())) {
        row.performClick();
        return;
      }
    }
    throw new AssertionError("no " + item);
  }

  private static void fill(Dialog dialog, int id, String text) {
    ((EditText) dialog.findViewById(id)).setText(text);
  }
}
