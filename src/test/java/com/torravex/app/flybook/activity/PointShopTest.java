/*
 * Walks the point shop through a gift exchange using the server field and local preferences. The
 * first test signs in, gives the user 150 points on the server and opens the shop. It then checks
 * the 100-point price, the refusal before a local point count exists, the phone check in the
 * address dialog and the recorded exchange. The second test opens the detail screen for gift 3 and
 * checks it shows the server's name, price and description. shopList waits for the fragment
 * manager to hold fragments, then returns the first PointShopListFragment it finds.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.fragment.PointShopListFragment;
import com.torravex.app.flybook.util.SPUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PointShopTest extends FlyBookTestCase {

  @Test
  public void exchangePointsForAGift() {
    signIn("reader");
    String uid = AppContext.getmInstance().getProperty("accessUid");
    // The server balance is 150 and the first gift costs 100, so a completed exchange leaves 50,
    // which the last assertion checks.
    server.setPoints(uid, 150);
    PointShopActivity.goInto(host);
    PointShopActivity shop = this.<PointShopActivity>startedFrom(host).get();
    RecyclerView gifts = shopList(shop).getView().findViewById(R.id.base_recycler_view);
    waitFor(() -> gifts.getChildCount() > 0);
    assertEquals("100积分", ((TextView) gifts.getChildAt(0).findViewById(R.id.tv_point)).getText().toString());

    // "mypoint" is unknown until the "my" tab has loaded the points.
    gifts.getChildAt(0).findViewById(R.id.tv_buy).performClick();
    assertEquals("积分不足", ShadowToast.getTextOfLatestToast());

    // Storing 150 under the preferences key lets the buy button's own balance check pass. The
    // server balance set earlier is what the exchange deducts from.
    SPUtils.put(shop, "mypoint", 150);
    gifts.getChildAt(0).findViewById(R.id.tv_buy).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.et_name)).setText("林书");
    ((EditText) dialog.findViewById(R.id.et_phone)).setText("1380000000");
    // A ten-digit phone number is rejected with a toast and the dialog stays open, so the same
    // fields can be corrected and confirmed again.
    dialog.findViewById(R.id.dialog_btn_besure).performClick();
    assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

    ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800000000");
    dialog.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "兑换成功，礼品将尽快寄出".equals(ShadowToast.getTextOfLatestToast()));
    // Exactly one exchange record exists, joined by spaces in the form the server field reports
    // it.
    assertEquals(Arrays.asList("1 林书 13800000000 sent"), server.exchanges(uid));
    assertEquals(50, server.points(uid));
  }

  @Test
  public void giftDetailsShowTheServersItem() {
    SignUpDetail3Activity.goInto(host, 3);
    SignUpDetail3Activity detail = this.<SignUpDetail3Activity>startedFrom(host).get();
    TextView name = detail.findViewById(R.id.tv_name);
    waitFor(() -> name.getText().length() > 0);
    assertEquals("《飞鸟集》精装本", name.getText().toString());
    assertEquals("500积分", ((TextView) detail.findViewById(R.id.tv_point)).getText().toString());
    assertEquals("泰戈尔诗集，中英对照精装版。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
  }

  private static PointShopListFragment shopList(PointShopActivity shop) {
    waitFor(() -> !shop.getSupportFragmentManager().getFragments().isEmpty());
    for (Fragment fragment : shop.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof PointShopListFragment) {
        return (PointShopListFragment) fragment;
      }
    }
    // Reached when fragments exist but none of them is a PointShopListFragment.
    throw new AssertionError("no 飞鸽 tab");
  }
}
