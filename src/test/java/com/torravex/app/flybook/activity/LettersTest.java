/*
 * Tests for letters between readers, run against the test server. Accounts are made by signing in
 * one after another, and letters are posted straight through FlyBookApi as whoever signed in last.
 * So the order of signIn and send calls decides who wrote each letter, and the final signIn
 * decides whose side the screens show. The screens load asynchronously, so every check on their
 * rows goes through waitFor.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.fragment.SendBookFragment;
import com.torravex.app.flybook.model.UserinfosBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LettersTest extends FlyBookTestCase {

  @Test
  public void threadShowsTheLettersWithMineOnTheRightAndAddsASentOne() {
    String lin = signIn("lin");
    String wang = signIn("wang");
    // Sets a picture on the test server as wang's avatar, so the thread's left-hand avatar has
    // something to load.
    avatar("wang", server.url() + "static/card-1.png");
    // wang is the signed-in user here, so this letter goes from wang to lin.
    send(lin, "林，你好");
    // Signing lin back in makes the thread screen show the conversation from lin's side.
    signIn("lin");

    FlyBirdActivity.goInto(host, Integer.parseInt(wang));
    FlyBirdActivity thread = this.<FlyBirdActivity>startedFrom(host).get();
    RecyclerView letters = thread.findViewById(R.id.rv_message);
    waitFor(() -> letters.getChildCount() == 1);
    assertEquals("林，你好", text(letters.getChildAt(0), R.id.tv_left));
    // A received letter fills only the left bubble; its right bubble stays hidden.
    assertEquals(View.GONE, letters.getChildAt(0).findViewById(R.id.tv_right).getVisibility());
    waitFor(() -> showsPicture(letters.getChildAt(0).findViewById(R.id.iv_left)));

    ((EditText) thread.findViewById(R.id.et_content)).setText("王，收到");
    thread.findViewById(R.id.tv_send).performClick();
    waitFor(() -> letters.getChildCount() == 2);
    // The letter lin just sent is added as a second row and uses the right bubble only.
    assertEquals("王，收到", text(letters.getChildAt(1), R.id.tv_right));
    assertEquals(View.GONE, letters.getChildAt(1).findViewById(R.id.tv_left).getVisibility());
  }

  @Test
  public void friendsAndLettersListsFollowDeleteAndBlock() {
    String lin = signIn("lin");
    String wang = signIn("wang");
    // Senders, traced: wang writes to lin, then zhao writes to lin, then lin, signed in last,
    // writes to wang.
    send(lin, "你好，林");
    signIn("zhao");
    send(lin, "想借你的书");
    signIn("lin");
    send(wang, "你好，王");

    PointShopActivity.goInto(host);
    PointShopActivity shop = this.<PointShopActivity>startedFrom(host).get();
    ViewGroup titles = shop.findViewById(R.id.magic_indicator);
    // The indicator's titles appear only after loading, so the test waits until the 传书 title
    // exists before tapping it.
    waitFor(() -> titleView(titles, "传书") != null);
    titleView(titles, "传书").performClick();
    // 传书 is the pager's second page, index 1.
    assertEquals(1, ((ViewPager) shop.findViewById(R.id.mViewPager)).getCurrentItem());
    View tab = sendBookFragment(shop).getView();
    RecyclerView rows = tab.findViewById(R.id.base_recycler_view);
    // The default list shows one row, labelled with wang and the letter lin sent to wang.
    waitFor(() -> rows.getChildCount() == 1 && "wang：你好，王".equals(text(rows.getChildAt(0), R.id.tv_content)));

    tab.findViewById(R.id.tv_right).performClick();
    // The list behind tv_right shows a single row for zhao's letter.
    waitFor(() -> rows.getChildCount() == 1 && "zhao：想借你的书".equals(text(rows.getChildAt(0), R.id.tv_content)));
    rows.getChildAt(0).findViewById(R.id.tv_black).performClick();
    // Blocking asks for confirmation first, so the latest dialog's confirm button must be tapped.
    confirm();
    TextView empty = tab.findViewById(R.id.base_empty_view);
    waitFor(() -> rows.getChildCount() == 0 && empty.getVisibility() == View.VISIBLE);
    // Once zhao is blocked the list is empty and the empty view shows 暂无数据.
    assertEquals("暂无数据", empty.getText().toString());

    tab.findViewById(R.id.tv_left).performClick();
    waitFor(() -> rows.getChildCount() == 1);
    // Back on the first list, clearing wang's row also goes through a confirmation dialog.
    rows.getChildAt(0).findViewById(R.id.tv_clear).performClick();
    confirm();
    waitFor(() -> rows.getChildCount() == 0);
  }

  /** Signs the user in afresh (the stored uid is cleared first) and answers their uid. */

  /** A letter from the signed-in user, as the "飞书一封" dialog of their app sends it. */
  private static void send(String toUid, String content) {
    // The callback can only change the contents of an effectively final array, which is why the
    // flag is a one-element array; only onSuccess sets it, so a failed request never ends the
    // wait.
    boolean[] sent = {false};
    FlyBookApi.sendMessage(1, Integer.parseInt(toUid), content, new JsonCallback<MyResponse<String>>() {
      @Override
      public void onSuccess(Response<MyResponse<String>> response) {
        sent[0] = true;
      }
    });
    waitFor(() -> sent[0]);
  }

  /** Gives the user this WeChat avatar, as their next WeChat sign-in would. */
  private static void avatar(String name, String url) {
    boolean[] done = {false};
    // The union id is built from the name, for example "union-wang" for wang.
    FlyBookApi.loginUser(name, url, "union-" + name, "", "1", new JsonCallback<MyResponse<UserinfosBean>>() {
      @Override
      public void onSuccess(Response<MyResponse<UserinfosBean>> response) {
        done[0] = true;
      }
    });
    waitFor(() -> done[0]);
  }

  private static void confirm() {
    // Relies on the confirmation being the most recently shown dialog.
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.bt_confirm).performClick();
  }

  /**
   * Depth-first search: each child is tested as a TextView before its own children are searched,
   * and the first match wins. Returns null when no view's text equals the title exactly.
   */
  private static View titleView(ViewGroup group, String title) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof TextView && title.contentEquals(((TextView) child).getText())) {
        return child;
      }
      View found = child instanceof ViewGroup ? titleView((ViewGroup) child, title) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static SendBookFragment sendBookFragment(PointShopActivity shop) {
    // Only fragments the activity's support manager holds are searched; if the 传书 tab is not
    // attached, the test fails with an AssertionError.
    for (Fragment fragment : shop.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof SendBookFragment) {
        return (SendBookFragment) fragment;
      }
    }
    throw new AssertionError("no 传书 tab");
  }
}
