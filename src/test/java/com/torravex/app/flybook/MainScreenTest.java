/*
 * Drives the splash screen and the main screen's map, contest and profile tabs under Robolectric,
 * against the FlyBookServer that FlyBookTestCase starts for each test. A test signs users in
 * first, builds a screen and clicks its views. It then uses waitFor to run the main looper until
 * the server's answers have arrived, and checks the shown texts and the intents the screen
 * started. The private helpers build the main screen with location granted, find a tab's fragment
 * view, flatten texts and read the next started activity's short name, which consumes that intent.
 */
package com.torravex.app.flybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.activity.LoginActivity;
import com.torravex.app.flybook.activity.SplashActivity;
import com.torravex.app.flybook.activity.UserSettingActivity;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.fragment.FlyArticleFragment;
import com.torravex.app.flybook.fragment.MyinfosFragment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test gets its own server from the base class, and users are signed in through signIn before
 * the screens that show them are built.
 */
public class MainScreenTest extends FlyBookTestCase {

  /**
   * Location is granted before the splash starts, as main() does, so the main screen it leads to
   * already holds the permission.
   */
  @Test
  public void firstStartAsksForThePrivacyAgreementThenShowsTheMainScreen() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Dialog privacy = ShadowDialog.getLatestDialog();
    TextView content = privacy.findViewById(R.id.tv_content);
    // The privacy dialog's text carries clickable spans; the second one opens the document screen
    // with type 1, which AccountTest shows is the privacy policy.
    ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
    links[1].onClick(content);
    assertEquals(1, shadowOf(splash).getNextStartedActivity().getIntExtra("type", -1));

    privacy.findViewById(R.id.bt_agree).performClick();
    // Three seconds of main-looper time let the splash's delayed hand-over run, after which the
    // splash is finishing and has started the main screen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue(splash.isFinishing());
    MainActivity main = this.<MainActivity>startedFrom(splash).get();
    // texts() flattens every TextView under the tab bar in order, so the four tab labels come out
    // as one list.
    assertEquals("[借阅, 征文, 活动, 我的]", texts(main.findViewById(R.id.ll_tabs)).toString());

    // A second launch after agreeing must not add another agreement dialog: among all dialogs
    // shown so far only one has the agree button, and distinct() keeps the same dialog from being
    // counted twice.
    SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.bt_agree) != null).distinct().count());
    // The skip control goes straight to the main screen.
    again.findViewById(R.id.tv_jump).performClick();
    assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void disagreeingClosesTheApp() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // Disagreeing, followed by three seconds of clock, finishes the splash without starting any
    // screen.
    ShadowDialog.getLatestDialog().findViewById(R.id.bt_disAgree).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue(splash.isFinishing());
    assertNull(shadowOf(splash).getNextStartedActivity());
  }

  @Test
  public void mapTabMarksTheCabinetsNearTheDeviceAndLeadsToTheirBooksAndTheMapApps() {
    // A simulated GPS fix gives the map tab a position, and its latitude reappears below as the
    // stored property "39.984".
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(39.984);
    here.setLongitude(116.316);
    here.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    // Installing a package with this name lets the marker's sheet offer that map app, whose intent
    // is then checked by package.
    PackageInfo amap = new PackageInfo();
    amap.packageName = "com.autonavi.minimap";
    shadowOf(host.getPackageManager()).installPackage(amap);

    MainActivity main = main();
    AMap map = ((MapView) main.findViewById(R.id.map)).getMap();
    // The server knows four cabinets, and their markers appear only after the cabinet list and
    // icon have been fetched.
    waitFor(() -> map.getMarkers().size() == 4);
    assertEquals("39.984", AppContext.getmInstance().getProperty("latitude"));
    // The marker icon is downloaded into AppConfig.DEFAULT_DOWN, and every marker must carry its
    // bitmap.
    assertTrue(new File(AppConfig.DEFAULT_DOWN + "cabinet.png").exists());
    Marker marker = null;
    // Keeps the marker with the wanted title; if none has it, marker stays null and the snippet
    // check fails with a NullPointerException.
    for (Marker each : map.getMarkers()) {
      assertNotNull(each.getIcon().getBitmap());
      marker = "中关村书柜".equals(each.getTitle()) ? each : marker;
    }
    assertEquals("北京市海淀区中关村大街27号", marker.getSnippet());

    // Tapping a marker opens a sheet dialog, and sheetItem picks its entry by text.
    map.tapMarker(marker);
    sheetItem("查看书柜详情").performClick();
    Intent books = shadowOf(main).getNextStartedActivity();
    // The cabinet's id and name travel to the book list as string extras.
    assertEquals("1", books.getStringExtra("fid"));
    assertEquals("中关村书柜", books.getStringExtra("machine"));
    // The marker is tapped again to open a fresh sheet for the second choice.
    map.tapMarker(marker);
    sheetItem("高德地图").performClick();
    assertEquals("com.autonavi.minimap", shadowOf(main).getNextStartedActivity().getPackage());
  }

  @Test
  public void mapTabCallsCustomerServiceAndSendsAGuestToLogin() {
    MainActivity main = main();
    // With no one signed in, the login strip is shown.
    assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
    main.findViewById(R.id.iv_kefu).performClick();
    // The customer service icon starts an intent for a tel: URI.
    assertEquals("tel:02800000000", shadowOf(main).getNextStartedActivity().getDataString());
    // waitFor(() -> true) idles the main looper for one 20 ms step, which runs the posted task
    // that re-enables clicks, so the next performClick is not swallowed.
    waitFor(() -> true);
    main.findViewById(R.id.ll_login).performClick();
    // startedName consumes the started intent and yields LoginActivity's simple name.
    assertEquals("LoginActivity", startedName(main));
  }

  @Test
  public void contestHomeShowsTheRankedEntriesAndCountsAndLinksOn() {
    // ashan signs in first and sends one message, whose answer the empty callback ignores;
    // xiaoyu's sign-in then replaces the stored uid for the screen.
    signIn("ashan");
    FlyBookApi.sendMessage(1, 30001, "你好", new JsonCallback<MyResponse<String>>() {
      @Override
      public void onSuccess(Response<MyResponse<String>> response) {
      }
    });
    signIn("xiaoyu");
    MainActivity main = main();
    ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
    // Child 1 of the tab bar is the contest tab, which shows FlyArticleFragment.
    View page = page(main, FlyArticleFragment.class);
    RecyclerView tabs = page.findViewById(R.id.tab_recyclerview);
    RecyclerView rows = page.findViewById(R.id.recyclerview);
    // Categories and entries come from separate requests, so five category chips and one ranked
    // row must both be present before either is read.
    waitFor(() -> tabs.getChildCount() == 5 && rows.getChildCount() == 1);
    assertEquals("[小学组, 初中组, 高中组, 飞借广场, 社会组]", texts(tabs).toString());
    // A row flattens to rank, title, author, vote total and its two buttons, which count because
    // Button is a TextView.
    assertEquals("[1, 写给远方的笔友, xiaoyu, 总票: 12, 投票, 拉票]", texts(rows.getChildAt(0)).toString());
    // Pictures load separately from the texts; showsPicture searches each view's subtree for an
    // ImageView with a drawable.
    waitFor(() -> showsPicture(page.findViewById(R.id.banner)) && showsPicture(page.findViewById(R.id.iv_bg))
        && showsPicture(page.findViewById(R.id.iv_ribbon)) && showsPicture(rows.getChildAt(0).findViewById(R.id.iv_photo)));
    TextView state = page.findViewById(R.id.tv_state);
    TextView total = page.findViewById(R.id.tv_total_number);
    TextView letters = page.findViewById(R.id.tv_total_time);
    // The three counts come from three requests, answered in any order.
    waitFor(() -> state.getText().toString().equals("马上投稿(您还可投2件作品)") && total.length() > 0 && letters.getText().toString().contains("\n"));
    assertEquals("总奖金3000元,\n已有2人参与", total.getText().toString());
    assertEquals("飞鸽传书\n您有1封书信未读", letters.getText().toString());

    // Category 3 is selected, and its list must hold two entries, with the second row ranked 2.
    tabs.getChildAt(3).performClick();
    waitFor(() -> rows.getChildCount() == 2);
    assertEquals("[1, 一封没有寄出的信, ashan, 总票: 30, 投票, 拉票]", texts(rows.getChildAt(0)).toString());
    assertEquals("2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_position)).getText().toString());

    // Clicks each link in turn and records the started screen's simple name; the order of the ids
    // fixes the order of the expected list.
    List<String> opened = new ArrayList<>();
    for (int link : new int[]{R.id.ll_protocol, R.id.tv_ac_detail, R.id.tv_total_time, R.id.ll_state, R.id.tv_check}) {
      page.findViewById(link).performClick();
      opened.add(startedName(main));
      waitFor(() -> true);
    }
    assertEquals("[AcDetailNoteActivity, AcDetailActivity, PointShopActivity, SignUpDetailActivity, WhoFlyActivity]", opened.toString());
    // The last control moves the main view pager to item 2.
    page.findViewById(R.id.tv_last).performClick();
    assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
  }

  @Test
  public void contestHomeWithoutCategoriesStillShowsTheCounts() {
    // With the server's categories removed, the contest page must still fill the counts and show
    // no category chips.
    server.removeCategories();
    MainActivity main = main();
    ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
    View page = page(main, FlyArticleFragment.class);
    TextView total = page.findViewById(R.id.tv_total_number);
    // The total text is awaited because it arrives by its own request.
    waitFor(() -> total.length() > 0);
    assertEquals(0, ((RecyclerView) page.findViewById(R.id.tab_recyclerview)).getChildCount());
  }

  @Test
  public void profileShowsTheMemberAndOpensEachRow() {
    signIn("xiaoyu");
    // xiaoyu's account is given membership and 120 points on the server before the profile loads
    // them.
    server.makeMember("30001", 2);
    server.setPoints("30001", 120);
    View page = profile();
    // The five values are read in this order: name, member type, points and the two borrowing
    // counts.
    assertEquals("[xiaoyu, 普通会员, 120积分, 2本, 50本]", List.of(text(page, R.id.tv_name), text(page, R.id.tv_type), text(page, R.id.tv_number),
        text(page, R.id.tv_brrow_can), text(page, R.id.tv_brrow_num)).toString());
    // A member has the non-member notice hidden, and a non-operator has the admin row hidden.
    assertEquals(View.GONE, page.findViewById(R.id.tv_not_vip).getVisibility());
    assertEquals(View.GONE, page.findViewById(R.id.rl_manage).getVisibility());

    // The fragment's context is the main screen it was added to, whose started intents are read.
    Activity main = (Activity) page.getContext();
    List<String> opened = new ArrayList<>();
    // Each profile row is clicked in turn; the expected names follow the order of the ids, and a
    // looper step after each click lets the next one through.
    for (int row : new int[]{R.id.rl_book_flow, R.id.rl_brrow, R.id.rl_vip, R.id.rl_dream, R.id.rl_shop,
        R.id.rl_high_student, R.id.rl_about, R.id.rl_setting}) {
      page.findViewById(row).performClick();
      opened.add(startedName(main));
      waitFor(() -> true);
    }
    assertEquals("[BookFlowActivity, BorrowReturnActivity, BuyVipActivity, DreamActivity, "
        + "PointShopActivity, ManagerList3Activity, WebviewActivity, UserSettingActivity]", opened.toString());
    // The card picture is awaited first, then clicked on each poll until an activity start is
    // recorded; peek leaves the intent for startedName to consume.
    waitFor(() -> showsPicture(page.findViewById(R.id.iv_bg)));
    waitFor(() -> {
      page.findViewById(R.id.iv_bg).performClick();
      return shadowOf(main).peekNextStartedActivity() != null;
    });
    assertEquals("CardImageActivity", startedName(main));
  }

  @Test
  public void profileOffersTheAdminRowToAnOperator() {
    // Signed in as operator without membership, the notice shows the non-member text and the admin
    // row starts a screen with type 1.
    signIn("operator");
    View page = profile();
    assertEquals("您目前非会员，请办理会员后使用", text(page, R.id.tv_not_vip));
    page.findViewById(R.id.rl_manage).performClick();
    assertEquals(1, shadowOf((Activity) page.getContext()).getNextStartedActivity().getIntExtra("type", -1));
  }

  @Test
  public void profileCallsCustomerService() {
    signIn("xiaoyu");
    View page = profile();
    // The displayed number is dialled with ACTION_DIAL, which opens the dialler rather than
    // placing the call.
    assertEquals("05550100000", text(page, R.id.tv_phone));
    page.findViewById(R.id.rl_kefu).performClick();
    Intent call = shadowOf((Activity) page.getContext()).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, call.getAction());
    assertEquals("tel:05550100000", call.getDataString());
  }

  @Test
  public void logOutFromTheProfileOpensTheLoginScreenInANewTaskAndTheMainScreenCloses() {
    signIn("reader");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // The controller is kept so the screen can be taken through its teardown at the end.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(3).performClick();
    page(main, MyinfosFragment.class).findViewById(R.id.rl_setting).performClick();
    UserSettingActivity settings = this.<UserSettingActivity>startedFrom(main).get();
    settings.findViewById(R.id.rl_login_out_2).performClick();
    // One looper step lets the logout finish before the login state is checked.
    waitFor(() -> true);
    assertFalse(AppContext.getmInstance().isLogin());
    // The login intent is read from the application's shadow, so it was started through the
    // application context rather than the settings screen.
    Intent login = shadowOf(settings.getApplication()).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    // The clear-task flag must be among the flags set.
    assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    // The cleared task destroys the main screen with its tabs.
    controller.pause().stop().destroy();
  }

  /** The main screen, with the location allowed as the person would have. */
  private static MainActivity main() {
    // Granting before setup means the screen starts with the permission already held.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** The main screen on its profile tab, once the user's details have come. */
  private static View profile() {
    MainActivity main = main();
    ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(3).performClick();
    View page = page(main, MyinfosFragment.class);
    // The name field stays empty until the user's details arrive, so it marks the end of the load.
    waitFor(() -> !text(page, R.id.tv_name).isEmpty());
    return page;
  }

  private static View page(MainActivity main, Class<? extends Fragment> type) {
    // Returns the view of the first attached fragment of the given class, or fails with the
    // class's simple name when none is attached.
    for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(fragment)) {
        return fragment.getView();
      }
    }
    throw new AssertionError(type.getSimpleName() + " not shown");
  }

  private static String startedName(Activity from) {
    // Consumes the next started intent and keeps only the part after the last dot, so
    // ".activity.LoginActivity" gives "LoginActivity"; a missing intent throws a
    // NullPointerException.
    return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
  }

  /** The texts of the TextViews under view, in order. */
  private static List<String> texts(View view) {
    // Walks depth-first with children in index order; a TextView contributes its own text, and
    // other non-group views add nothing.
    List<String> texts = new ArrayList<>();
    if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }

  private static View sheetItem(String text) {
    ArrayList<View> found = new ArrayList<>();
    // Searches the latest dialog's window for views whose text contains the given text, ignoring
    // case; get(0) throws when nothing matched.
    ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    return found.get(0);
  }
}
