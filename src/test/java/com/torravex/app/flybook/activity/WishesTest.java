/*
 * Checks the wish screen's two DreamListFragment tabs against the server field's wish records. One
 * test joins the older of two listed wishes. It checks the progress text, the label change from
 * 快速加入 to 已经加入, the server's member list and that the button stops taking clicks. The other test
 * starts with an empty "my wishes" tab, is refused an empty title, then adds a title. The pager
 * then switches to that tab, the new row has no join button, and the server stores it with only
 * the current user. list() finds a tab by the "type" argument of its fragment.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.fragment.DreamListFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WishesTest extends FlyBookTestCase {

  @Test
  public void joinAWishOfTheWishListOnce() {
    signIn("reader");
    String uid = AppContext.getmInstance().getProperty("accessUid");
    DreamActivity.goInto(host);
    DreamActivity screen = this.<DreamActivity>startedFrom(host).get();
    RecyclerView rows = list(screen, 0);
    // The wish list holds two rows; row 1 is the older wish, which has three members.
    waitFor(() -> rows.getChildCount() == 2);
    // Newest first: 三体 (one member), then 百年孤独 (three).
    View row = rows.getChildAt(1);
    assertEquals("百年孤独", text(row, R.id.tv_name));
    // Three members give the progress text 3%.
    assertEquals("3%", text(row, R.id.tv_target_num));
    assertEquals("快速加入", text(row, R.id.tv_add));

    row.findViewById(R.id.tv_add).performClick();
    waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
    waitFor(() -> true);
    // After joining, the row's label reads 已经加入, and the server's member list for wish 1 ends with
    // the current user.
    assertEquals("已经加入", text(rows.getChildAt(1), R.id.tv_add));
    assertEquals("1 百年孤独 [20001, 20002, 20003, " + uid + "]", server.wishes().get(0));

    // The joined row's button has no click listener, so the same wish cannot be joined twice from
    // it.
    assertFalse(rows.getChildAt(1).findViewById(R.id.tv_add).hasOnClickListeners());
  }

  @Test
  public void makeAWishThatShowsInMyWishes() {
    signIn("reader");
    String uid = AppContext.getmInstance().getProperty("accessUid");
    DreamActivity.goInto(host);
    DreamActivity screen = this.<DreamActivity>startedFrom(host).get();
    RecyclerView mine = list(screen, 1);
    TextView empty = ((View) mine.getParent()).findViewById(R.id.base_empty_view);
    // The user has no wishes at first, so the tab shows its empty view.
    waitFor(() -> empty.getVisibility() == View.VISIBLE);

    screen.findViewById(R.id.base_head_right).performClick();
    // Confirming without a title is refused with 请输入愿望书名 and no wish is created.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_besure).performClick();
    assertEquals("请输入愿望书名", ShadowToast.getTextOfLatestToast());
    waitFor(() -> true);

    screen.findViewById(R.id.base_head_right).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.et_cancleCauses)).setText("追风筝的人");
    dialog.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> mine.getChildCount() == 1);
    // After the wish is made, the pager is on tab 1, the user's own wishes.
    assertEquals(1, ((ViewPager) screen.findViewById(R.id.mViewPager)).getCurrentItem());
    assertEquals("追风筝的人", text(mine.getChildAt(0), R.id.tv_name));
    // Own wishes hide the join button entirely (GONE).
    assertEquals(View.GONE, mine.getChildAt(0).findViewById(R.id.tv_add).getVisibility());
    // The new wish gets id 3 and a member list holding only the current user. The two seeded
    // wishes are unchanged.
    assertEquals(Arrays.asList("1 百年孤独 [20001, 20002, 20003]", "2 三体 [20002]", "3 追风筝的人 [" + uid + "]"),
        server.wishes());
  }

  /** The list of the tab at this index (0 the wish list, 1 my wishes). */
  private static RecyclerView list(DreamActivity screen, int index) {
    // A one-element array lets the waitFor lambda hand the found fragment out, because a lambda
    // cannot assign a local variable.
    DreamListFragment[] tab = new DreamListFragment[1];
    waitFor(() -> {
      for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
        if (fragment instanceof DreamListFragment && fragment.getView() != null
            && "1".equals(fragment.getArguments().getString("type")) == (index == 0)) {
          tab[0] = (DreamListFragment) fragment;
        }
      }
      return tab[0] != null;
    });
    return tab[0].getView().findViewById(R.id.base_recycler_view);
  }
}
