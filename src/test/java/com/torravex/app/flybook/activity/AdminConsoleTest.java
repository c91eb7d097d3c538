/*
 * Drives the operator's screens under Robolectric against the `server` field inherited from
 * FlyBookTestCase. It covers the admin's list of nearby cabinets and a cabinet's slot grid, the
 * merchant console's tabs, lending and taking back a book by scanning a reader's borrow code,
 * stocking a slot, fault and book repair reports, clearing a cabinet, and a cabinet's borrow and
 * return history. Each test signs in, opens a screen through its static goInto, takes the started
 * activity with startedFrom, and polls with waitFor until the asynchronous loads have filled the
 * views. Reader-side state is prepared either directly on the server (makeMember, cabinetLend,
 * cabinetReturn) or through the app's own FlyBookApi requests, and then the test signs in again as
 * the operator.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.model.BookBean;
import com.torravex.app.flybook.model.BookRturnListSec;
import com.torravex.app.flybook.model.BrrowReturnBean;
import com.torravex.app.flybook.model.LocationBean;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The operator's consoles: the admin's cabinets and slots, and the merchant console of a cabinet. */
public class AdminConsoleTest extends FlyBookTestCase {

  @Test
  public void theAdminSeesTheNearbyCabinetsAndACabinetsSlotGrid() {
    signIn("operator");
    // The coordinates are stored before goInto so the list has them when it loads; with this point
    // the first row is expected to be 中关村书柜.
    AppContext.getmInstance().setProperty("latitude", "39.98400");
    AppContext.getmInstance().setProperty("longitude", "116.31600");
    ManagerListActivity.goInto(host, 1);
    ManagerListActivity cabinets = this.<ManagerListActivity>startedFrom(host).get();
    // rows waits until both the adapter's item count and the laid-out child count equal 4, so the
    // row read here is bound and not still a placeholder.
    View nearest = rows(cabinets, R.id.base_recycler_view, 4).getChildAt(0);
    assertEquals("中关村书柜 剩余:3本", text(nearest, R.id.tv_location) + " " + text(nearest, R.id.tv_remain));

    nearest.performClick();
    ManageActivity manage = this.<ManageActivity>startedFrom(cabinets).get();
    RecyclerView grid = manage.findViewById(R.id.recyclerview);
    // Only four grid children are needed to read cells 2 and 3; the full item count of 20 is
    // checked against the adapter, because cells further down need not be laid out.
    waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 3);
    assertEquals(20, grid.getAdapter().getItemCount());
    // 20 slots hold the 3 books shelved in cabinet 1 (三体, 围城, 平凡的世界), so 20 - 3 = 17 slots are
    // reported empty.
    assertEquals("书柜总容量20本，空余书格17个", text(manage, R.id.tv_total));
    // Cells run row by row from 1行1列, so child 2 is row 1 column 3 (empty) and child 3 is row 1
    // column 4, matching the shelf entry "三体 1-4".
    assertEquals("1行3列 空", text(grid.getChildAt(2), R.id.tv_position) + " " + text(grid.getChildAt(2), R.id.tv_name));
    assertEquals("1行4列 三体", text(grid.getChildAt(3), R.id.tv_position) + " " + text(grid.getChildAt(3), R.id.tv_name));
  }

  @Test
  public void theMerchantConsoleOfACabinetOffersItsTabsAndRefusesTheClosedOnes() {
    signIn("operator");
    ManagerList2Activity.goInto(host);
    ManagerList2Activity cabinets = this.<ManagerList2Activity>startedFrom(host).get();
    // Row 1 of the merchant list is 五道口书柜, which the console then shows as its title.
    rows(cabinets, R.id.base_recycler_view, 4).getChildAt(1).performClick();
    MainMachineActivity console = this.<MainMachineActivity>startedFrom(cabinets).get();
    assertEquals("五道口书柜", console.getTitle().toString());
    // The console asks for the camera as soon as it opens, because its 取书 and 存书 tabs scan codes.
    assertArrayEquals(new String[] {Manifest.permission.CAMERA},
        shadowOf(console).getLastRequestedPermission().requestedPermissions);
    RecyclerView tabs = rows(console, R.id.recyclerView, 8);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < 8; i++) {
      titles.add(text(tabs.getChildAt(i), R.id.tv_title));
    }
    assertEquals(Arrays.asList("取书", "存书", "问题反馈", "历史记录", "图书录入", "图书下架", "资金账户", "图书采购"), titles);
    // Tabs 6 and 7 (资金账户 and 图书采购) are closed; each tap shows one refusal toast, so two taps give
    // a count of 2.
    tabs.getChildAt(6).performClick();
    tabs.getChildAt(7).performClick();
    assertEquals(2, ShadowToast.shownToastCount());
    assertEquals("商家等级未达标,暂不开放", ShadowToast.getTextOfLatestToast());

    console.findViewById(R.id.tv_operation).performClick();
    OperationDetailActivity operations = this.<OperationDetailActivity>startedFrom(console).get();
    assertEquals("五道口书柜", operations.getTitle().toString());
    // Row 0 of the six operation rows is expected to be the cabinet's registration.
    assertEquals("书柜注册", text(rows(operations, R.id.recyclerView, 6).getChildAt(0), R.id.tv_type));
  }

  @Test
  public void scanningAReadersBorrowCodeLendsTheBookAndScanningItAtReturnTakesItBack() {
    signIn("reader");
    String reader = AppContext.getmInstance().getProperty("accessUid");
    // Without membership the borrow-code request is refused (see BorrowingTest), so the reader is
    // made a member before the code is fetched.
    server.makeMember(reader, 2);
    // The code is fetched while the reader is still signed in, because the request is made as the
    // current accessUid.
    String code = borrowCode("3");
    signIn("operator");
    MainMachineActivity console = console();

    // Tab 0 (取书) lends: book 3, 三体, moves into the reader's borrow list and leaves the shelf, so
    // slot 1-4 disappears.
    scan(console, 0, code);
    assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
    assertEquals(Collections.singletonList("三体"), orders(reader, false));
    assertEquals(Arrays.asList("围城 2-1", "平凡的世界 3-5"), server.shelf(1));

    // Scanning the same code at tab 1 (存书) returns the book: the borrow list empties, the return
    // list gains 三体, and the book is back in slot 1-4.
    scan(console, 1, code);
    assertEquals(Collections.emptyList(), orders(reader, false));
    assertEquals(Collections.singletonList("三体"), orders(reader, true));
    assertEquals(Arrays.asList("三体 1-4", "围城 2-1", "平凡的世界 3-5"), server.shelf(1));
  }

  @Test
  public void aBookIsStockedIntoTheChosenSlotByScanningItsNumber() {
    signIn("operator");
    MainMachineActivity console = console();
    // Tab 4 is 图书录入, the stocking screen.
    tabs(console).getChildAt(4).performClick();
    EnterBookActivity enter = this.<EnterBookActivity>startedFrom(console).get();
    LinearLayout lines = enter.findViewById(R.id.ll_lines);
    // The cabinet shows four lines; tapping the second one lists its five columns.
    waitFor(() -> lines.getChildCount() == 4);
    lines.getChildAt(1).performClick();
    RecyclerView line2 = enter.findViewById(R.id.recyclerView);
    waitFor(() -> line2.getChildCount() == 5 && "书名:围城".equals(text(line2.getChildAt(0), R.id.tv_position)));
    assertEquals("第2列", text(line2.getChildAt(1), R.id.tv_position));

    line2.getChildAt(1).performClick();
    // Tapping an empty slot starts the scanner for a result. The test builds that ScanActivity
    // from the requested intent, and at the receiveResult step hands its result code back by hand,
    // because Robolectric does not return results between activities on its own.
    ShadowActivity.IntentForResult asked = shadowOf(enter).getNextStartedActivityForResult();
    ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, asked.intent).setup().get();
    delegate(scan).onScanQRCodeSuccess("草房子-0007");
    waitFor(scan::isFinishing);
    shadowOf(enter).receiveResult(asked.intent, shadowOf(scan).getResultCode(), null);
    waitFor(() -> "书名:草房子".equals(text(line2.getChildAt(1), R.id.tv_position)));
    assertEquals(Arrays.asList("三体 1-4", "围城 2-1", "草房子 2-2", "平凡的世界 3-5"), server.shelf(1));
  }

  @Test
  public void aCabinetFaultIsReportedWithAPhoneNumberAndAPhoto() throws Exception {
    signIn("operator");
    MainMachineActivity console = console();
    // Tab 2 (问题反馈) opens the fault form as a dialog.
    tabs(console).getChildAt(2).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    // An empty phone number is refused locally with a toast before any request is sent.
    form.findViewById(R.id.dialog_btn_besure).performClick();
    assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

    byte[] photo = pickPhoto(console, form);
    ((EditText) form.findViewById(R.id.et_phone)).setText("13900000000");
    ((EditText) form.findViewById(R.id.et_cancleCauses)).setText("柜门打不开");
    form.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "报修成功!".equals(ShadowToast.getTextOfLatestToast()));
    Map<String, String> report = server.machineRepairs().get(0);
    // fid 1001 comes from the LocationBean that console() opens.
    assertEquals("1001 13900000000 柜门打不开", report.get("fid") + " " + report.get("phone") + " " + report.get("reason"));
    // The image field is a URL on the test server; reading it back shows that the uploaded bytes
    // are the picked photo.
    try (InputStream in = new URL(report.get("image")).openStream()) {
      assertArrayEquals(photo, in.readAllBytes());
    }
  }

  @Test
  public void allBooksAreTakenOffACabinetAfterTwoConfirmations() {
    signIn("operator");
    MainMachineActivity console = console();
    // Tab 5 is 图书下架, which needs two confirmations.
    tabs(console).getChildAt(5).performClick();
    Dialog first = ShadowDialog.getLatestDialog();
    assertEquals("确定要一键下架所有图书吗?", ((TextView) first.findViewById(R.id.tv_desc)).getText().toString());
    first.findViewById(R.id.bt_confirm).performClick();
    Dialog second = ShadowDialog.getLatestDialog();
    assertEquals("图书下架不可恢复,请再次确认是否下架!", ((TextView) second.findViewById(R.id.tv_desc)).getText().toString());
    // The first confirmation only opens the second dialog; all three books are still shelved.
    assertEquals(3, server.shelf(1).size());

    second.findViewById(R.id.bt_confirm).performClick();
    waitFor(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(Collections.emptyList(), server.shelf(1));
    // Clearing the cabinet leaves exactly one entry in the cabinet log, with the cabinet's fid and
    // the resetBookMachine action.
    assertEquals(Collections.singletonList("1001 resetBookMachine 1001-0"), server.cabinetLog());
  }

  @Test
  public void aCabinetsHistoryShowsItsBorrowsAndReturnsWithTheirTotals() {
    signIn("reader");
    String reader = AppContext.getmInstance().getProperty("accessUid");
    // Two lends and one return: the borrow total counts both lends (2), even though book 4 (围城)
    // was later returned, and the return total is 1.
    server.cabinetLend(reader, 3);
    server.cabinetLend(reader, 4);
    server.cabinetReturn(reader, 4);
    signIn("operator");
    HistoryListActivity.goInto(host, "1001");
    HistoryListActivity history = this.<HistoryListActivity>startedFrom(host).get();
    assertEquals("书柜编号: 1001", text(history, R.id.tv_counter));
    // Tab 0 of the history pager is the borrow list; page waits for its bottom total and for 2
    // rows.
    View borrowed = page(history, 0, 2);
    assertEquals("书名: 围城", text(((RecyclerView) borrowed.findViewById(R.id.base_recycler_view)).getChildAt(0), R.id.tv_book_name));
    assertEquals("总计借出2本书", text(borrowed, R.id.base_bottom_item));
    View returned = page(history, 1, 1);
    View row = ((RecyclerView) returned.findViewById(R.id.base_recycler_view)).getChildAt(0);
    assertEquals("书名: 围城 |   用户姓名: reader", text(row, R.id.tv_book_name) + " " + text(row, R.id.tv_name));
    assertEquals("总计还入1本书", text(returned, R.id.base_bottom_item));

    // Cabinet 1003 has no history, so the borrow tab loads zero rows and shows the empty view.
    HistoryListActivity.goInto(host, "1003");
    View none = page(this.<HistoryListActivity>startedFrom(host).get(), 0, 0);
    TextView empty = none.findViewById(R.id.base_empty_view);
    waitFor(() -> empty.getVisibility() == View.VISIBLE);
    assertEquals("暂无数据", empty.getText().toString());
  }

  @Test
  public void theSlotWhoseDoorOpenedIsShownAndItsBookReportedWithAPhoto() throws Exception {
    signIn("reader");
    server.makeMember(AppContext.getmInstance().getProperty("accessUid"), 2);
    String code = borrowCode("3");
    signIn("operator");
    // Scanning at 取书 finishes the scanner and opens OperationInfoActivity, which reports the slot
    // whose door opened.
    ScanActivity scan = scan(console(), 0, code);
    OperationInfoActivity info = this.<OperationInfoActivity>startedFrom(scan).get();
    // The console counts a cabinet's cases from 0 (it stocks into "fid-0"), so case "A-3" is the 4th.
    assertEquals("在4号柜1行4列", text(info, R.id.tv_location));

    // From the slot screen the book itself can be reported; the form is the same repair dialog
    // used for orders.
    info.findViewById(R.id.tv_repair).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    pickPhoto(info, form);
    ((EditText) form.findViewById(R.id.et_cancleCauses)).setText("书脊断了");
    form.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "报修成功，我们将尽快审核".equals(ShadowToast.getTextOfLatestToast()));
    Map<String, String> report = server.repairs().get(0);
    // book_id is 3, and book_token is the borrow code that was scanned.
    assertEquals("3 " + code + " 书脊断了", report.get("book_id") + " " + report.get("book_token") + " " + report.get("reason"));
  }

  /** The merchant console of cabinet 1 (中关村书柜), with the camera allowed. */
  private MainMachineActivity console() {
    // Cabinet 1 as the console receives it: database id 1, fid 1001, its token and the display
    // name.
    LocationBean cabinet = new Gson().fromJson(
        "{\"id\": 1, \"fid\": 1001, \"token\": \"cabinet-1001\", \"address\": \"中关村书柜\"}", LocationBean.class);
    // The camera is granted before launch, so the scanning tabs can start without a permission
    // prompt.
    shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    MainMachineActivity.goInto(host, cabinet);
    return this.<MainMachineActivity>startedFrom(host).get();
  }

  private static RecyclerView tabs(MainMachineActivity console) {
    return rows(console, R.id.recyclerView, 8);
  }

  /** Opens the console's tab (取书 0, 存书 1) and shows the code to its camera; the screen closes once done. */
  private ScanActivity scan(MainMachineActivity console, int tab, String code) {
    // The ScanActivity comes from the console's started intent; calling its QRCodeView delegate
    // directly delivers the code the way a camera decode would.
    tabs(console).getChildAt(tab).performClick();
    ScanActivity scan = this.<ScanActivity>startedFrom(console).get();
    delegate(scan).onScanQRCodeSuccess(code);
    waitFor(scan::isFinishing);
    return scan;
  }

  /** What the scan screen's camera reports to. */
  private static QRCodeView.Delegate delegate(Activity scan) {
    // The delegate is whatever the scan screen registered on its zbarview.
    return ((QRCodeView) scan.findViewById(R.id.zbarview)).getDelegate();
  }

  /** The signed-in reader's borrow code for the book, as the app asks for it. */
  private static String borrowCode(String bookId) {
    // A one-element array lets the anonymous callback hand back its result; only onSuccess fills
    // it, and waitFor polls until it is set.
    String[] code = new String[1];
    FlyBookApi.getBookCode(bookId, new JsonCallback<MyResponse<BookBean>>() {
      @Override
      public void onSuccess(Response<MyResponse<BookBean>> response) {
        code[0] = response.body().data.getBooktoken();
      }
    });
    waitFor(() -> code[0] != null);
    return code[0];
  }

  /** The names in the user's borrowed (or returned) order list, as the app asks for it. */
  private static List<String> orders(String uid, boolean returned) {
    // The requests are made as accessUid, so it is switched to the given user for the call and
    // restored afterwards to the signed-in user.
    String me = AppContext.getmInstance().getProperty("accessUid");
    AppContext.getmInstance().setProperty("accessUid", uid);
    // The outer list acts as an arrival flag. The callback adds one inner list even when the order
    // list is empty, so the wait also ends on an empty answer.
    List<List<String>> names = new ArrayList<>();
    JsonCallback<MyResponse<BookRturnListSec>> callback = new JsonCallback<MyResponse<BookRturnListSec>>() {
      @Override
      public void onSuccess(Response<MyResponse<BookRturnListSec>> response) {
        List<String> list = new ArrayList<>();
        for (BrrowReturnBean order : response.body().data.getLists()) {
          list.add(order.getBname());
        }
        names.add(list);
      }
    };
    if (returned) {
      FlyBookApi.getReturnList(callback);
    } else {
      FlyBookApi.getBorrowList(callback);
    }
    waitFor(() -> !names.isEmpty());
    AppContext.getmInstance().setProperty("accessUid", me);
    return names.get(0);
  }

  /** The list of the screen, once it shows this many rows. */
  private static RecyclerView rows(Activity screen, int id, int count) {
    RecyclerView list = screen.findViewById(id);
    // Waiting on the adapter count and the child count together avoids reading a list whose data
    // has arrived but whose rows are not laid out yet.
    waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
    return list;
  }

  /** The view of the history tab, once its list has loaded this many rows. */
  private static View page(HistoryListActivity history, int tab, int count) {
    ViewPager pager = history.findViewById(R.id.view_pager);
    // The tab's fragment is taken from the pager's adapter by position, and its view may not exist
    // until the pager has attached it, so that is awaited first.
    Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    waitFor(() -> fragment.getView() != null);
    View bottom = fragment.getView().findViewById(R.id.base_bottom_item);
    RecyclerView list = fragment.getView().findViewById(R.id.base_recycler_view);
    // A visible bottom total marks the tab's data as loaded; the row count then confirms the list
    // matches.
    waitFor(() -> bottom.getVisibility() == View.VISIBLE && list.getChildCount() == count);
    return fragment.getView();
  }

  /** Grants storage, taps the form's photo and answers the picker as the gallery would. */
}
