/*
 * Exercises the school library console of a cabinet: enrolling a member, renewing one, lending and
 * taking back a book at the desk, shelving by scan, and lending and returning through the scan
 * screen's modes. console() signs in as the library, grants the camera and opens cabinet 1. The
 * tabs() and rows() helpers wait until all seven tab rows are laid out before a test clicks one by
 * index. Camera input is simulated by calling the scan screen's QRCodeView delegate directly. For
 * the desk, scanAtDesk also replays the activity result back into the console. Assertions read the
 * server field's member, loan and shelf records.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.Gson;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.model.LocationBean;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The school library console: members, lending at the desk and shelving by ISBN. */
public class SchoolConsoleTest extends FlyBookTestCase {

  @Test
  public void theSchoolConsoleListsTheCabinetsAndACabinetsTabs() {
    signIn("library");
    ManagerList3Activity.goInto(host);
    ManagerList3Activity cabinets = this.<ManagerList3Activity>startedFrom(host).get();
    assertEquals("中小学借阅系统", cabinets.getTitle().toString());
    // The list must show exactly four cabinets, and the fourth is opened; the console titles
    // itself with that cabinet's address.
    rows(cabinets, R.id.base_recycler_view, 4).getChildAt(3).performClick();
    MainMachine2Activity console = this.<MainMachine2Activity>startedFrom(cabinets).get();
    assertEquals("国贸书柜", console.getTitle().toString());
    // Opening the console asks for the camera. console() grants it in advance so the other tests
    // are not stopped by the request.
    assertArrayEquals(new String[] {Manifest.permission.CAMERA},
        shadowOf(console).getLastRequestedPermission().requestedPermissions);
    RecyclerView tabs = rows(console, R.id.recyclerView, 7);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      titles.add(text(tabs.getChildAt(i), R.id.tv_title));
    }
    assertEquals(Arrays.asList("新办会员", "会员续费", "借书", "还书", "借还记录", "故障申报", "图书上架"), titles);
  }

  @Test
  public void aStudentIsEnrolledWithTheFourFieldsAndGenderAndShownTheNewNumber() {
    MainMachine2Activity console = console();
    tabs(console).getChildAt(0).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    // Confirming an empty form is refused before any request. The first missing field is reported,
    // and the name is checked first.
    form.findViewById(R.id.dialog_btn_besure).performClick();
    assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
    type(form, R.id.et_name, "林小雨");
    type(form, R.id.et_school, "海淀实验小学");
    type(form, R.id.et_class, "五年级二班");
    form.findViewById(R.id.dialog_btn_besure).performClick();
    assertEquals("请输入学号", ShadowToast.getTextOfLatestToast());

    type(form, R.id.et_school_num, "20190512");
    // Choosing rb_woman becomes the gender value 2 in the stored record checked below.
    form.findViewById(R.id.rb_woman).performClick();
    form.findViewById(R.id.dialog_btn_besure).performClick();
    // The form closes only after the server accepts the member, and then a tip dialog shows the
    // new member number.
    waitFor(() -> !form.isShowing());
    Dialog tip = ShadowDialog.getLatestDialog();
    assertEquals("林小雨 100001", text(tip, R.id.tv_name) + " " + text(tip, R.id.tv_id));
    assertEquals("办理成功", ShadowToast.getTextOfLatestToast());
    // The single record holds the number, the four typed fields, the gender value and an end date
    // one year from today.
    assertEquals(Collections.singletonList("100001 林小雨 海淀实验小学 五年级二班 20190512 2 " + LocalDate.now().plusYears(1)),
        server.schoolMembers());
  }

  @Test
  public void anUnknownMemberIsRefusedARenewalAndAKnownOneIsRenewedForAYear() {
    String number = server.enrolStudent("王山", "海淀实验小学", "五年级一班", "20190513", "1");
    MainMachine2Activity console = console();
    // The number 999999 was never enrolled, so the renewal is refused with 用户不存在.
    renew(console, "999999");
    waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

    renew(console, number);
    waitFor(() -> "续费成功".equals(ShadowToast.getTextOfLatestToast()));
    // A successful renewal moves the stored end date to two years from today.
    assertTrue(server.schoolMembers().get(0).endsWith(" " + LocalDate.now().plusYears(2)));
  }

  @Test
  public void aBookIsLentAndTakenBackAtTheDeskByMemberNumberAndScannedIsbn() {
    String number = server.enrolStudent("王山", "海淀实验小学", "五年级一班", "20190513", "1");
    MainMachine2Activity console = console();
    tabs(console).getChildAt(2).performClick();
    Dialog desk = ShadowDialog.getLatestDialog();
    desk.findViewById(R.id.dialog_btn_besure).performClick();
    // The desk refuses to confirm before a member number is typed.
    assertEquals("请输入编号", ShadowToast.getTextOfLatestToast());
    TextView status = desk.findViewById(R.id.tv_status);
    type(desk, R.id.et_number, "999999");
    // Typing the number is enough for the status line to show the lookup error, without pressing
    // confirm. A known number sets it back to INVISIBLE.
    waitFor(() -> status.getVisibility() == View.VISIBLE);
    assertEquals("用户不存在", status.getText().toString());
    type(desk, R.id.et_number, number);
    waitFor(() -> status.getVisibility() == View.INVISIBLE);

    // A code of another prefix is read as the ISBN 9787…: this one is 三体 (9787536692930).
    scanAtDesk(console, desk, "6901536692930");
    waitFor(() -> "借阅书籍: 三体".equals(text(desk, R.id.tv_book_name)));
    desk.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> !desk.isShowing());
    assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
    assertEquals(Collections.singletonList(number + " 三体 lent"), server.schoolLoans());
    // shelf(1) lists cabinet 1's books with their positions. 三体 at 1-4 is missing after the loan.
    assertEquals(Arrays.asList("围城 2-1", "平凡的世界 3-5"), server.shelf(1));

    tabs(console).getChildAt(3).performClick();
    assertEquals("归还书籍:", text(desk, R.id.tv_book_name));
    // The book lent before is not taken for the one to give back: that one is scanned first.
    desk.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "请扫描图书".equals(ShadowToast.getTextOfLatestToast()));
    // The refused return leaves the loan record unchanged.
    assertEquals(Collections.singletonList(number + " 三体 lent"), server.schoolLoans());
    scanAtDesk(console, desk, "9787536692930");
    waitFor(() -> "归还书籍: 三体".equals(text(desk, R.id.tv_book_name)));
    desk.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> !desk.isShowing());
    assertEquals(Collections.singletonList(number + " 三体 returned"), server.schoolLoans());
    // After the return, 三体 is back at position 1-4, ahead of the other books in the listing.
    assertEquals(Arrays.asList("三体 1-4", "围城 2-1", "平凡的世界 3-5"), server.shelf(1));
  }

  @Test
  public void eachScannedIsbnIsShelvedInTheCabinet() {
    MainMachine2Activity console = console();
    tabs(console).getChildAt(6).performClick();
    ScanActivity2 scan = this.<ScanActivity2>startedFrom(console).get();
    // The test waits for one toast per scan, so the second code is sent only after the first one
    // has been handled. Afterwards the shelf has two more books, at 1-1 and 1-2.
    delegate(scan).onScanQRCodeSuccess("6901020042494");
    waitFor(() -> ShadowToast.shownToastCount() == 1);
    delegate(scan).onScanQRCodeSuccess("9787020090006");
    waitFor(() -> ShadowToast.shownToastCount() == 2);
    assertEquals("上架成功!", ShadowToast.getTextOfLatestToast());
    assertEquals(Arrays.asList("小王子 1-1", "围城 1-2", "三体 1-4", "围城 2-1", "平凡的世界 3-5"), server.shelf(1));
  }

  @Test
  public void theScanScreenInReturnModeTakesTheBookBack() {
    String number = server.enrolStudent("王山", "海淀实验小学", "五年级一班", "20190513", "1");
    signIn("library");
    // The mode argument selects the action: the screen opened with 1 records the loan, and the one
    // opened with 2 takes the book back. The result is a single record marked returned.
    ScanActivity2.goInto(host, 1, number);
    delegate(this.<ScanActivity2>startedFrom(host).get()).onScanQRCodeSuccess("9787536692930");
    waitFor(() -> ShadowToast.shownToastCount() == 1);
    ScanActivity2.goInto(host, 2, number);
    delegate(this.<ScanActivity2>startedFrom(host).get()).onScanQRCodeSuccess("9787536692930");
    waitFor(() -> ShadowToast.shownToastCount() == 2);
    assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
    assertEquals(Collections.singletonList(number + " 三体 returned"), server.schoolLoans());
  }

  /** The school console of cabinet 1 (中关村书柜), for the library desk, with the camera allowed. */
  private MainMachine2Activity console() {
    signIn("library");
    // The cabinet is parsed from JSON with Gson, just as a server reply would be, so every field
    // the console reads is filled.
    LocationBean cabinet = new Gson().fromJson(
        "{\"id\": 1, \"fid\": 1001, \"token\": \"cabinet-1001\", \"address\": \"中关村书柜\"}", LocationBean.class);
    // The camera is granted before the console starts, so its permission request at start is
    // already satisfied.
    shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    MainMachine2Activity.goInto(host, cabinet);
    return this.<MainMachine2Activity>startedFrom(host).get();
  }

  private static RecyclerView tabs(MainMachine2Activity console) {
    // The console has seven tabs, and the tests address them by index, from 0 (新办会员) to 6 (图书上架).
    return rows(console, R.id.recyclerView, 7);
  }

  /** Opens 会员续费 and confirms the number. */
  private static void renew(MainMachine2Activity console, String number) {
    tabs(console).getChildAt(1).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    type(form, R.id.et_number, number);
    form.findViewById(R.id.dialog_btn_besure).performClick();
  }

  /** Taps the desk dialog's scan button and answers it with the code, as the scan screen does. */
  private static void scanAtDesk(MainMachine2Activity console, Dialog desk, String code) {
    // The scan button starts ScanActivity3 for a result. Robolectric records that request and does
    // not run it, so the test builds the screen from the captured intent itself.
    desk.findViewById(R.id.tv_scan).performClick();
    ShadowActivity.IntentForResult asked = shadowOf(console).getNextStartedActivityForResult();
    ScanActivity3 scan = Robolectric.buildActivity(ScanActivity3.class, asked.intent).setup().get();
    delegate(scan).onScanQRCodeSuccess(code);
    // The scan screen finishes as soon as it receives a code, and its result code and intent are
    // what the console gets back.
    assertTrue(scan.isFinishing());
    // Hands the scan result to the console's onActivityResult, in the way the system would after
    // the scan screen closes.
    shadowOf(console).receiveResult(asked.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
  }

  /** What the scan screen's camera reports to. */
  private static QRCodeView.Delegate delegate(Activity scan) {
    // Holding the zbarview's delegate lets a test feed in a scanned code without a camera.
    return ((QRCodeView) scan.findViewById(R.id.zbarview)).getDelegate();
  }

  private static RecyclerView rows(Activity screen, int id, int count) {
    RecyclerView list = screen.findViewById(id);
    // Both the adapter count and the laid-out children must reach count, so getChildAt returns a
    // row for every index below count.
    waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
    return list;
  }

  private static void type(Dialog dialog, int id, String text) {
    ((EditText) dialog.findViewById(id)).setText(text);
  }
}
