/*
 * Checks ActivityFragment's list of activities. One test checks the five rows and the first row's
 * texts, that the image opens AcDetailActivity and that the sign button signs up from the row. The
 * other test removes all activities on the server field and pulls the list down. The reload then
 * leaves the adapter empty and shows the empty view with 暂无数据. pullDown plays a touch gesture into
 * the refresh layout.
 */
package com.torravex.app.flybook.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.AcDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActivityFragmentTest extends FlyBookTestCase {

  @Test
  public void listsTheActivitiesOpensOneAndSignsUpFromARow() {
    signIn("reader");
    ActivityFragment fragment = show(ActivityFragment.newInstance("activity"));
    RecyclerView list = fragment.getView().findViewById(R.id.base_recycler_view);
    waitFor(() -> list.getChildCount() > 0);
    assertEquals(5, list.getAdapter().getItemCount());
    View row = list.getChildAt(0);
    assertEquals("第三届“飞鸽传书”征文大赛", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    // The description is trimmed because the view's text may carry surrounding whitespace.
    assertEquals("以书为媒，以信传情。写一封信给远方的朋友，讲讲你读过的一本好书。\n\n投稿时间：4月1日至5月31日。",
        text(row, R.id.tv_desc).trim());

    // Tapping the row's image starts AcDetailActivity. Robolectric only records the start, so the
    // component name can be checked.
    row.findViewById(R.id.iv_bg).performClick();
    assertEquals(AcDetailActivity.class.getName(),
        shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

    // The sign button signs up in place, with no detail screen, and the server's answer comes back
    // as the toast 报名成功.
    row.findViewById(R.id.tv_sign).performClick();
    waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void pullingStartsOverAndAnEmptyListShowsTheEmptyView() {
    ActivityFragment fragment = show(ActivityFragment.newInstance("activity"));
    RecyclerView list = fragment.getView().findViewById(R.id.base_recycler_view);
    waitFor(() -> list.getChildCount() > 0);

    // The server's activities are cleared before the pull, so the reload returns no items.
    server.removeActivities();
    pullDown(fragment.getView().findViewById(R.id.base_refresh_layout));
    View empty = fragment.getView().findViewById(R.id.base_empty_view);
    waitFor(() -> empty.getVisibility() == View.VISIBLE);
    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals("暂无数据", ((TextView) empty).getText().toString());
  }

  /** A finger pulling the list down from its top. */
  static void pullDown(View layout) {
    // The finger goes down at y=10, then moves in 40-pixel steps up to 400, each move timestamped
    // y milliseconds after the down. It lifts at 400 after 500 ms, which makes a downward drag the
    // refresh layout can recognise.
    long time = SystemClock.uptimeMillis();
    layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
    for (int y = 40; y <= 400; y += 40) {
      layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
    }
    layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 100, 400, 0));
  }
}
