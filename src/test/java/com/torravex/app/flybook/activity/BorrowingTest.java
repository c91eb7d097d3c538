/*
 * Exercises the reader's borrowing path under Robolectric: cabinets near a stored location, a
 * cabinet's shelf, a book's details, the borrow-code screen for members and non-members, the
 * borrowed and returned order tabs, repair reports with a photo, and deleting a finished order.
 * Tests prepare state on the inherited server (makeMember, cabinetLend, cabinetReturn), open
 * screens through their goInto entries, take the started activity with startedFrom, and poll with
 * waitFor because lists and codes arrive asynchronously. The member test decodes the displayed QR
 * bitmap with ZXing to compare it with the server's borrow token. rows and page wait for a
 * screen's list, or a pager tab's list, to reach a given row count before it is read.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.model.BookBean;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BorrowingTest extends FlyBookTestCase {

  @Test
  public void nearbyCabinetsAreListedAndATapOpensTheirBooks() {
    // The location is stored before the screen opens; from this point the nearest cabinet is 0.031
    // km away.
    AppContext.getmInstance().setProperty("latitude", "39.98400");
    AppContext.getmInstance().setProperty("longitude", "116.31600");
    BookMachineActivity.goInto(host);
    BookMachineActivity machines = this.<BookMachineActivity>startedFrom(host).get();
    RecyclerView cabinets = rows(machines, 4);
    View nearest = cabinets.getChildAt(0);
    assertEquals("中关村书柜", text(nearest, R.id.tv_location));
    assertEquals("北京市海淀区中关村大街27号", text(nearest, R.id.tv_location_machine));
    assertEquals("剩余:3本", text(nearest, R.id.tv_remain));
    assertEquals("0.031km", text(nearest, R.id.tv_local_km));

    nearest.performClick();
    BookListActivity books = this.<BookListActivity>startedFrom(machines).get();
    // Cabinet 1 holds three books, shown in the order 三体, 围城, 平凡的世界.
    RecyclerView shelf = rows(books, 3);
    assertEquals("中关村书柜", ((TextView) books.findViewById(R.id.base_list_head)).getText().toString());
    assertEquals("三体 围城 平凡的世界", text(shelf.getChildAt(0), R.id.tv_title) + " "
        + text(shelf.getChildAt(1), R.id.tv_title) + " " + text(shelf.getChildAt(2), R.id.tv_title));
    assertEquals("普通会员  可借", text(shelf.getChildAt(0), R.id.tv_vip_name));
  }

  @Test
  public void aGuestWhoTapsABookOrItsBorrowButtonIsSentToLogin() {
    // No one is signed in here, so the visitor is a guest; cabinet 2 lists two books.
    BookListActivity.goInto(host, "2", "五道口书柜");
    BookListActivity books = this.<BookListActivity>startedFrom(host).get();
    View book = rows(books, 2).getChildAt(0);
    book.performClick();
    // getNextStartedActivity consumes the intent it returns, so the second check sees only the
    // launch made by the borrow button.
    assertEquals(LoginActivity.class.getName(), shadowOf(books).getNextStartedActivity().getComponent().getClassName());
    book.findViewById(R.id.tv_brrow).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(books).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void anEmptyCabinetSaysItsBooksAreComing() {
    BookListActivity.goInto(host, "3", "西直门书柜");
    BookListActivity books = this.<BookListActivity>startedFrom(host).get();
    TextView empty = books.findViewById(R.id.base_empty_view);
    waitFor(() -> empty.getVisibility() == View.VISIBLE);
    assertEquals("本柜图书正在补充中,谢谢您的关注!", empty.getText().toString());
  }

  @Test
  public void aBookShowsItsDetailsWithLinksToItsRouteAndItsBorrowCode() {
    signIn("reader");
    BookListActivity.goInto(host, "4", "国贸书柜");
    BookListActivity books = this.<BookListActivity>startedFrom(host).get();
    rows(books, 1).getChildAt(0).performClick();
    BookDetailActivity detail = this.<BookDetailActivity>startedFrom(books).get();
    TextView author = detail.findViewById(R.id.tv_author);
    // The details arrive after the screen opens, so the author's text is awaited before the fields
    // are read.
    waitFor(() -> author.length() > 0);
    assertEquals("作者：圣埃克苏佩里", author.getText().toString());
    assertEquals("分类：儿童文学", text(detail, R.id.tv_type));
    assertEquals("图书定价: 22.00元", text(detail, R.id.tv_price));
    assertTrue(text(detail, R.id.tv_desc).startsWith("飞行员在沙漠里遇见了"));

    detail.findViewById(R.id.tv_flow).performClick();
    Intent route = shadowOf(detail).getNextStartedActivity();
    assertEquals(BookFlowActivity.class.getName(), route.getComponent().getClassName());
    // The route screen receives the book's token-style string, while the borrow-code screen below
    // gets the numeric id "1" under the same extra key.
    assertEquals("小王子-0001", route.getStringExtra("book_id"));

    // A single wait pass between the two taps, like the click helper in ContestEntriesTest, so the
    // second tap is accepted right after the first.
    waitFor(() -> true);
    detail.findViewById(R.id.tv_brrow).performClick();
    Intent code = shadowOf(detail).getNextStartedActivity();
    assertEquals(BorrowBookCodeActivity.class.getName(), code.getComponent().getClassName());
    assertEquals("1", code.getStringExtra("book_id"));
    // The whole BookBean travels as a Serializable extra, so the code screen knows the case (A-1)
    // without asking the server.
    assertEquals("A-1", ((BookBean) code.getSerializableExtra("bookBean")).getCase_number());
  }

  @Test
  public void aNonMemberIsRefusedTheBorrowCodeAndOfferedMembership() {
    signIn("reader");
    // The reader is not made a member here, so the server refuses the code.
    BorrowBookCodeActivity.goInto(host, "3", new BookBean("A-3", 1, 4));
    BorrowBookCodeActivity code = this.<BorrowBookCodeActivity>startedFrom(host).get();
    TextView join = code.findViewById(R.id.tv_vip_card);
    waitFor(() -> join.getVisibility() == View.VISIBLE);
    assertEquals("您还不是会员，请先办理会员", ShadowToast.getTextOfLatestToast());
    // The QR image stays invisible when the code is refused; only the membership link appears.
    assertEquals(View.INVISIBLE, code.findViewById(R.id.iv_code).getVisibility());

    join.performClick();
    assertEquals(BuyVipActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aMemberSeesTheQrCodeOfTheTokenAndWhereTheBookStands() throws Exception {
    signIn("reader");
    String uid = AppContext.getmInstance().getProperty("accessUid");
    server.makeMember(uid, 2);
    BookListActivity.goInto(host, "1", "中关村书柜");
    BookListActivity books = this.<BookListActivity>startedFrom(host).get();
    // The borrow button of row 0 (三体, book 3) opens the code screen with that book's BookBean.
    rows(books, 3).getChildAt(0).findViewById(R.id.tv_brrow).performClick();
    BorrowBookCodeActivity code = this.<BorrowBookCodeActivity>startedFrom(books).get();
    TextView where = code.findViewById(R.id.tv_location);
    waitFor(() -> where.getVisibility() == View.VISIBLE);
    // Case "A-3" with its slot is shown as cabinet 3, row 1, column 4.
    assertEquals("本书在3号柜1行4列\n请在书柜上查找", where.getText().toString());

    Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
    // ZXing needs the ARGB pixels in one array, row by row, so the stride is the bitmap's width.
    int[] pixels = new int[qr.getWidth() * qr.getHeight()];
    qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
    String token = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
        new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
        // Read as a plain printed code, at whatever size the view had when the code came.
        Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    // The code shown must carry exactly the token the server issued to this user for book 3.
    assertEquals(server.borrowToken(uid, 3), token);
  }

  @Test
  public void theBorrowCodeOpenedByBookIdAloneShowsWhereTheServerSaysTheBookStands() {
    signIn("reader");
    server.makeMember(AppContext.getmInstance().getProperty("accessUid"), 2);
    // Opened with only the book id, the screen has no BookBean and must take the location from the
    // server's answer, which gives the same slot.
    BorrowBookCodeActivity.goInto(host, "3");
    BorrowBookCodeActivity code = this.<BorrowBookCodeActivity>startedFrom(host).get();
    TextView where = code.findViewById(R.id.tv_location);
    waitFor(() -> where.getVisibility() == View.VISIBLE);
    assertEquals("本书在3号柜1行4列\n请在书柜上查找", where.getText().toString());
  }

  @Test
  public void borrowedAndReturnedBooksShowInTheirTabs() {
    signIn("reader");
    String uid = AppContext.getmInstance().getProperty("accessUid");
    // Lend 3, lend 4, return 4: the borrowed tab then holds only 三体 and the returned tab only 围城.
    server.cabinetLend(uid, 3);
    server.cabinetLend(uid, 4);
    server.cabinetReturn(uid, 4);
    BorrowReturnActivity orders = openOrders();
    View borrowed = page(orders, 0, 1).getChildAt(0);
    assertEquals("三体", text(borrowed, R.id.tv_name));
    assertEquals("每天¥0.5元", text(borrowed, R.id.tv_price));
    // 我要还书 on an open order is the return action; on the returned tab the same view deletes the
    // order (see the last test).
    assertEquals("我要还书", text(borrowed, R.id.tv_return));
    View returned = page(orders, 1, 1).getChildAt(0);
    assertEquals("围城", text(returned, R.id.tv_name));
    assertEquals("一共¥0.5元", text(returned, R.id.tv_total_price));
  }

  @Test
  public void aDamagedBookIsReportedFromTheOrderListWithItsPhoto() throws Exception {
    signIn("reader");
    server.cabinetLend(AppContext.getmInstance().getProperty("accessUid"), 3);
    BorrowReturnActivity orders = openOrders();
    // The repair button first asks for confirmation in one dialog; confirming it opens the repair
    // form as the next dialog.
    page(orders, 0, 1).getChildAt(0).findViewById(R.id.tv_fix).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    byte[] photo = pickPhoto(orders, form);
    ((EditText) form.findViewById(R.id.et_cancleCauses)).setText("封面撕破了");
    form.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "报修成功，我们将尽快审核".equals(ShadowToast.getTextOfLatestToast()));

    Map<String, String> report = server.repairs().get(0);
    // For a book lent at the cabinet, the reported token is the server's token for book 3,
    // "三体-0003".
    assertEquals("3 三体-0003 封面撕破了", report.get("book_id") + " " + report.get("book_token") + " " + report.get("reason"));
    try (InputStream in = new URL(report.get("image")).openStream()) {
      assertArrayEquals(photo, in.readAllBytes());
    }
  }

  @Test
  public void theBorrowCodeScreenNeedsStorageForThePhotoAndReportsWithTheToken() throws Exception {
    signIn("reader");
    String uid = AppContext.getmInstance().getProperty("accessUid");
    server.makeMember(uid, 2);
    BorrowBookCodeActivity.goInto(host, "3", new BookBean("A-3", 1, 4));
    // The controller is kept so the activity's lifecycle can be driven by hand below.
    ActivityController<BorrowBookCodeActivity> controller = startedFrom(host);
    BorrowBookCodeActivity code = controller.get();
    View repair = code.findViewById(R.id.tv_brrow);
    waitFor(() -> repair.getVisibility() == View.VISIBLE);
    repair.performClick();
    Dialog form = ShadowDialog.getLatestDialog();
    // Tapping the photo before storage is granted; the pause and resume cycle is followed by the
    // "需要对应权限" refusal toast.
    form.findViewById(R.id.iv_add).performClick();
    controller.pause().resume();
    assertEquals("需要对应权限", ShadowToast.getTextOfLatestToast());

    pickPhoto(code, form);
    ((EditText) form.findViewById(R.id.et_cancleCauses)).setText("书页进水");
    form.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "报修成功，我们将尽快审核".equals(ShadowToast.getTextOfLatestToast()));
    // The report from this screen carries the borrow token shown in its QR code.
    assertEquals(server.borrowToken(uid, 3), server.repairs().get(0).get("book_token"));
  }

  @Test
  public void aFinishedOrderIsDeletedFromTheListAndTheServer() {
    signIn("reader");
    String uid = AppContext.getmInstance().getProperty("accessUid");
    server.cabinetLend(uid, 4);
    server.cabinetReturn(uid, 4);
    RecyclerView returned = page(openOrders(), 1, 1);
    // On the returned tab, tv_return deletes the order; the row vanishes from the list and a
    // success toast follows.
    returned.getChildAt(0).findViewById(R.id.tv_return).performClick();
    waitFor(() -> returned.getChildCount() == 0);
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

    // Reopening the orders screen reloads from the server, so an empty returned tab shows that the
    // deletion reached the server; the empty view is a sibling of the list inside its parent.
    TextView empty = (TextView) ((View) page(openOrders(), 1, 0).getParent()).findViewById(R.id.base_empty_view);
    waitFor(() -> empty.getVisibility() == View.VISIBLE);
  }

  private BorrowReturnActivity openOrders() {
    BorrowReturnActivity.goInto(host);
    return this.<BorrowReturnActivity>startedFrom(host).get();
  }

  /** The list of the screen, once it shows this many rows. */
  private static RecyclerView rows(Activity screen, int count) {
    waitFor(() -> {
      // The list is looked up again on each pass because it may not be in the layout yet; null
      // counts as not ready.
      RecyclerView list = screen.findViewById(R.id.base_recycler_view);
      return list != null && list.getChildCount() == count;
    });
    return screen.findViewById(R.id.base_recycler_view);
  }

  /** The list of the order screen's tab, once it has loaded this many rows. */
  private static RecyclerView page(BorrowReturnActivity orders, int tab, int count) {
    ViewPager pager = orders.findViewById(R.id.mViewPager);
    Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    waitFor(() -> fragment.getView() != null);
    RecyclerView list = fragment.getView().findViewById(R.id.base_recycler_view);
    // Both counts must match, so the rows read afterwards are bound to the loaded data.
    waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
    return list;
  }

  /** Grants storage, taps the form's photo and answers the picker as the gallery would. */
}
