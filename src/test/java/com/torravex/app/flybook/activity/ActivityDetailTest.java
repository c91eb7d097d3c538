/*
 * Opens the contest notice and an activity's detail screen from the base class's host and checks
 * what the server answers, including that a second sign-up for the same activity is refused.
 * Outcomes are read from the latest toast, which waitFor polls.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertEquals;

import android.text.Html;
import android.widget.TextView;

import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ActivityDetailTest extends FlyBookTestCase {

  @Test
  public void contestNoticeShowsTheServersText() {
    AcDetailNoteActivity.goInto(host);
    AcDetailNoteActivity note = this.<AcDetailNoteActivity>startedFrom(host).get();
    TextView content = note.findViewById(R.id.tv_content);
    waitFor(() -> content.getText().length() > 0);
  }

  @Test
  public void activityDetailsAndSignUpOnce() {
    signIn("reader");
    // The same reader signs up for activity 13 twice.
    AcDetailActivity.goInto(host, 13);
    AcDetailActivity detail = this.<AcDetailActivity>startedFrom(host).get();
    TextView title = detail.findViewById(R.id.tv_title2);
    waitFor(() -> title.getText().length() > 0);

    detail.findViewById(R.id.bt_confirm).performClick();
    waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
    // Running the main looper's pending tasks lets the second click through.
    ShadowLooper.idleMainLooper();
    detail.findViewById(R.id.bt_confirm).performClick();
    waitFor(() -> "已经报过名了".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void signUpWithoutAUserFails() {
    // No one is signed in, so the sign-up is refused.
    AcDetailActivity.goInto(host, 13);
    AcDetailActivity detail = this.<AcDetailActivity>startedFrom(host).get();
    detail.findViewById(R.id.bt_confirm).performClick();
    waitFor(() -> "报名失败".equals(ShadowToast.getTextOfLatestToast()));
  }
}
