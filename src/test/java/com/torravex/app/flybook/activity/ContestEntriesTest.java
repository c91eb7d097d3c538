/*
 * Covers the writing contest under Robolectric: sending an entry with gallery photos, a recording
 * and the student's details; an entry's text, photos, rank and the author's cards; voting; sharing
 * to WeChat; the 'who flew' and works lists; the daily letter quota; and the AddRecordActivity
 * recorder. Screens are started with goInto or built directly, filled through their views, and
 * read after waitFor polls, because requests and pictures arrive asynchronously. Robolectric's
 * MediaRecorder writes no files, so the tests read the recorder's private recordPathList and
 * mRecorder by reflection and write AMR-shaped bytes into its segment files; the file that is
 * finally sent is fetched back from its URL. Picker and recorder results are handed back with
 * receiveResult.
 */
package com.torravex.app.flybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

public class ContestEntriesTest extends FlyBookTestCase {

  @Test
  public void anEntryIsSentWithPhotosARecordingAndTheStudentDetails() throws Exception {
    signIn("reader");
    String uid = AppContext.getmInstance().getProperty("accessUid");
    SignUpDetailActivity.goInto(host);
    SignUpDetailActivity form = this.<SignUpDetailActivity>startedFrom(host).get();
    // Validation runs in order: a missing title is refused first, then, once the title and article
    // are filled, a missing recording.
    click(form, R.id.bt_upload);
    assertEquals("请输入文章标题", ShadowToast.getTextOfLatestToast());
    ((EditText) form.findViewById(R.id.et_title)).setText("春天的来信");
    ((EditText) form.findViewById(R.id.et_article)).setText("我读完了一本好书。");
    click(form, R.id.bt_upload);
    assertEquals("请录入录音", ShadowToast.getTextOfLatestToast());

    // Two photos from the gallery, answered as the gallery would.
    shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    // With storage and camera granted, the add button opens a choice dialog; 本地上传 starts the
    // gallery picker for a result.
    click(form, R.id.iv_add_case);
    withText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地上传").performClick();
    ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
    // Two URIs in one ClipData are how a gallery answers a multiple selection.
    ClipData clip = ClipData.newRawUri("", Uri.fromFile(photo(form, "a.jpg")));
    clip.addItem(new ClipData.Item(Uri.fromFile(photo(form, "b.jpg"))));
    Intent picked = new Intent();
    picked.setClipData(clip);
    shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, picked);
    // The photos count only once both are in the form's mUpLoadedList.
    waitFor(() -> form.mUpLoadedList.size() == 2);

    // Three seconds recorded; the test plays the microphone, writing what the recorder would.
    click(form, R.id.tv_go_upload);
    // The recorder is opened for a result and rebuilt from that intent, so its result can be fed
    // back to the form.
    ShadowActivity.IntentForResult toRecorder = shadowOf(form).getNextStartedActivityForResult();
    AddRecordActivity recorder = Robolectric.buildActivity(AddRecordActivity.class, toRecorder.intent).setup().get();
    click(recorder, R.id.iv_record);
    // The first segment's file exists only by path until the test writes into it.
    Files.write(new File(segments(recorder).get(0)).toPath(), "voice".getBytes("UTF-8"));
    // 3.5 s of main-looper time pass, and the timer shows whole seconds: 3.5 gives 03秒.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
    click(recorder, R.id.tv_complete);
    assertEquals("录音时长为：03秒", text(recorder, R.id.recore_time));
    click(recorder, R.id.tv_submit);
    waitFor(recorder::isFinishing);
    // Handing the recorder's result intent back is what changes the upload link to 上传成功.
    shadowOf(form).receiveResult(toRecorder.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    assertEquals("上传成功", text(form, R.id.tv_go_upload));

    click(form, R.id.bt_upload);
    Dialog details = ShadowDialog.getLatestDialog();
    ((EditText) details.findViewById(R.id.et_name)).setText("林书");
    ((EditText) details.findViewById(R.id.et_school)).setText("海淀实验小学");
    ((EditText) details.findViewById(R.id.et_class)).setText("五年级一班");
    ((EditText) details.findViewById(R.id.et_phone)).setText("13800000000");
    details.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(form::isFinishing);
    assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    String uploads = server.url() + "uploads/";
    // Entry 3 is the third on the server, with 0 votes, the two photos joined by a comma, and the
    // recording; the uploads are numbered 1, 2, 3 in the order they were sent.
    assertEquals("3 13 " + uid + " 0 春天的来信 " + uploads + "image-1.jpg," + uploads + "image-2.jpg " + uploads + "record-3.mp3",
        server.entries().get(2));
    // After the entry, the server reports 2 for the user's remaining count.
    assertEquals(2, remainTimes());
  }

  @Test
  public void anEntryShowsItsTextPhotosRankAndTheAuthorsCards() {
    signIn("reader");
    // Card 2 is given to author 30001, and it shows below as the owned 竹林卡套.
    server.giveCard("30001", 2);
    SignUpDetail2Activity entry = openEntry(1);
    assertEquals("写给远方的笔友", text(entry, R.id.tv_title_post));
    assertEquals("小雨的文章", text(entry, R.id.tv_title4));
    assertTrue(text(entry, R.id.tv_article).startsWith("亲爱的笔友：这个春天我读完了《小王子》。"));
    assertEquals("海淀实验小学    五年级二班", text(entry, R.id.tv_class));
    assertEquals("当前排名：2", text(entry, R.id.tv_range));

    RecyclerView photos = entry.findViewById(R.id.photo_rv);
    assertEquals(2, photos.getChildCount());
    waitFor(() -> showsPicture(photos.getChildAt(0)) && showsPicture(photos.getChildAt(1))
        && showsPicture(entry.findViewById(R.id.iv_card)) && showsPicture(entry.findViewById(R.id.iv_ribbon)));
    photos.getChildAt(1).findViewById(R.id.iv_photo).performClick();
    ViewBigImageActivity big = this.<ViewBigImageActivity>startedFrom(entry).get();
    // The second of two photos is opened, so the viewer's title reads 2/2.
    assertEquals("2/2", big.getTitle().toString());

    // The tap is repeated on each pass until it starts a screen, since an early tap may start
    // nothing.
    waitFor(() -> {
      entry.findViewById(R.id.iv_card).performClick();
      return shadowOf(entry).peekNextStartedActivity() != null;
    });
    RecyclerView cards = this.<CardImageActivity>startedFrom(entry).get().findViewById(R.id.rv_card);
    waitFor(() -> showsPicture(cards.getChildAt(0)) && showsPicture(cards.getChildAt(1)));
    // The owned card comes first, while the next test shows the shop's own order puts 星空卡套 first.
    assertEquals("竹林卡套 已拥有", text(cards.getChildAt(0), R.id.tv_name) + " " + text(cards.getChildAt(0), R.id.tv_state));
    assertEquals("星空卡套 未拥有", text(cards.getChildAt(1), R.id.tv_name) + " " + text(cards.getChildAt(1), R.id.tv_state));
  }

  @Test
  public void cardsNoOneBoughtKeepTheShopsOrder() {
    signIn("reader");
    SignUpDetail2Activity entry = openEntry(2);
    waitFor(() -> {
      entry.findViewById(R.id.iv_card).performClick();
      return shadowOf(entry).peekNextStartedActivity() != null;
    });
    RecyclerView cards = this.<CardImageActivity>startedFrom(entry).get().findViewById(R.id.rv_card);
    waitFor(() -> cards.getChildCount() == 2);
    assertEquals("星空卡套 未拥有", text(cards.getChildAt(0), R.id.tv_name) + " " + text(cards.getChildAt(0), R.id.tv_state));
    assertEquals("竹林卡套 未拥有", text(cards.getChildAt(1), R.id.tv_name) + " " + text(cards.getChildAt(1), R.id.tv_state));
  }

  @Test
  public void aVoteRaisesTheEntrysCountAndAnEmptyOrZeroVoteIsRefused() {
    signIn("reader");
    SignUpDetail2Activity entry = openEntry(1);
    Dialog vote = voteDialog(entry);
    // The reader has 10 votes to give.
    assertEquals("当前可用票数：10", text(vote.getWindow().getDecorView(), R.id.tv_number));
    vote.findViewById(R.id.dialog_btn_besure).performClick();
    assertEquals("请输入票数", ShadowToast.getTextOfLatestToast());
    ((EditText) vote.findViewById(R.id.et_name)).setText("0");
    vote.findViewById(R.id.dialog_btn_besure).performClick();
    assertEquals("票数必须大于0", ShadowToast.getTextOfLatestToast());
    ((EditText) vote.findViewById(R.id.et_name)).setText("11");
    vote.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "可用票数不足".equals(ShadowToast.getTextOfLatestToast()));

    vote = voteDialog(entry);
    ((EditText) vote.findViewById(R.id.et_name)).setText("4");
    vote.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
    // Entry 1's votes field reads 16 after the 4 votes are added.
    assertTrue(server.entries().get(0).startsWith("1 13 30001 16 "));
  }

  @Test
  public void sharingAnEntryOffersItsLinkTitleAndImageToWeChat() {
    signIn("reader");
    SignUpDetail2Activity entry = openEntry(2);
    waitFor(() -> {
      // Sharing is retried until a recorded ShareAction carries the contest title, which appears
      // once the entry's data is in.
      entry.findViewById(R.id.tv_share).performClick();
      return "第三届“飞鸽传书”征文大赛".equals(lastShare().getMedia().getTitle());
    });
    ShareAction share = lastShare();
    assertEquals("https://flybook.example/portalpost/posts/2", share.getMedia().getUrl());
    assertEquals(server.url() + "static/entry-2a.png", share.getMedia().getThumb().getUrl());
    assertEquals("一封没有寄出的信", share.getMedia().getDescription());
    // Only WeChat and WeChat Moments are offered.
    assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE), share.getDisplayList());
  }

  @Test
  public void whoFlewAnEntryListsItsReadersWithTheirOwnEntries() {
    signIn("ashan");
    SignUpDetail2Activity entry = openEntry(1);
    click(entry, R.id.tv_fly);
    WhoFlyActivity whoFly = this.<WhoFlyActivity>startedFrom(entry).get();
    assertEquals("有谁飞过", whoFly.getTitle().toString());
    assertEquals("小雨的文创：", text(whoFly, R.id.tv_wenchuang));
    RecyclerView rows = whoFly.findViewById(R.id.base_recycler_view);
    waitFor(() -> rows.getChildCount() == 1);
    // The single row is the other reader's own entry, with its votes and date; tapping it opens
    // that entry, post 2.
    assertTrue(text(rows.getChildAt(0), R.id.tv_content).startsWith("投稿票数：30\n投稿时间：2024-05-01"));
    assertEquals("添加好友", text(rows.getChildAt(0), R.id.tv_clear));
    rows.getChildAt(0).findViewById(R.id.tv_content).performClick();
    assertEquals(2, shadowOf(whoFly).getNextStartedActivity().getIntExtra("postid", -1));
  }

  @Test
  public void allWorksOfAnAuthorOrMyOwn() {
    signIn("reader");
    WhoFlyActivity.goInto(host, 1, true, 30001, "小雨");
    WhoFlyActivity works = this.<WhoFlyActivity>startedFrom(host).get();
    assertEquals("小雨的所有作品", works.getTitle().toString());
    RecyclerView rows = works.findViewById(R.id.base_recycler_view);
    waitFor(() -> rows.getChildCount() == 1);
    assertTrue(text(rows.getChildAt(0), R.id.tv_content).startsWith("标题：写给远方的笔友\n投稿时间：2024-04-2"));
    rows.getChildAt(0).findViewById(R.id.tv_content).performClick();
    assertEquals(1, shadowOf(works).getNextStartedActivity().getIntExtra("postid", -1));

    // With 0 and "我" the screen lists the user's own works: the author header is hidden and, with
    // none sent, the empty view shows.
    WhoFlyActivity.goInto(host, 0, true, 0, "我");
    WhoFlyActivity mine = this.<WhoFlyActivity>startedFrom(host).get();
    assertEquals(View.GONE, mine.findViewById(R.id.ll_info).getVisibility());
    TextView empty = mine.findViewById(R.id.base_empty_view);
    waitFor(() -> empty.getVisibility() == View.VISIBLE);
    assertEquals("暂无数据", empty.getText().toString());
  }

  @Test
  public void aLetterToAnAuthorWithinTheDailyQuota() {
    // Each signIn answers the uid, so the reader can write to zhou and li first.
    String zhou = signIn("zhou");
    String li = signIn("li");
    signIn("reader");
    send(zhou);
    send(li);

    SignUpDetail2Activity entry = openEntry(1);
    // After two letters one remains today, so the quota is 3 and the button still offers 飞书一封.
    waitFor(() -> entry.remainNumber == 1 && "飞书一封".equals(text(entry, R.id.tv_add)));
    click(entry, R.id.tv_add);
    Dialog letter = ShadowDialog.getLatestDialog();
    assertEquals("今日还可再飞书1位巨酱", text(letter.getWindow().getDecorView(), R.id.tv_number));
    ((EditText) letter.findViewById(R.id.et_content)).setText("小雨你好，我很喜欢你的信");
    letter.findViewById(R.id.dialog_btn_besure).performClick();
    waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

    SignUpDetail2Activity again = openEntry(1);
    waitFor(() -> "飞鸽传书".equals(text(again, R.id.tv_add)));
    click(again, R.id.tv_add);
    // Once a letter has gone to author 30001, the button becomes 飞鸽传书 and opens a chat with that
    // user instead of the dialog.
    assertEquals(30001, shadowOf(again).getNextStartedActivity().getIntExtra("user_id", 0));

    SignUpDetail2Activity other = openEntry(2);
    waitFor(() -> "飞书一封".equals(text(other, R.id.tv_add)));
    click(other, R.id.tv_add);
    letter = ShadowDialog.getLatestDialog();
    ((EditText) letter.findViewById(R.id.et_content)).setText("阿山你好");
    letter.findViewById(R.id.dialog_btn_besure).performClick();
    // The third letter used the last of 3, so a letter to another author is refused locally.
    assertEquals("次数用完了哦", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aRecordingPausedAndContinuedIsTimedOnceAndSentAsOneFile() throws Exception {
    signIn("reader");
    AddRecordActivity recorder = Robolectric.buildActivity(AddRecordActivity.class).setup().get();
    click(recorder, R.id.iv_record);
    // The recorder is set to AMR narrowband, which is why every segment starts with the 6-byte AMR
    // header.
    assertEquals(MediaRecorder.OutputFormat.AMR_NB, microphone(recorder).getOutputFormat());
    speak(recorder, "one ");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    // Two taps pause and continue; continuing starts a second segment file.
    click(recorder, R.id.iv_record);
    click(recorder, R.id.iv_record);
    speak(recorder, "two");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
    click(recorder, R.id.iv_record);
    click(recorder, R.id.tv_complete);
    // 0.5 s plus 2.2 s make 2.7 s, shown in whole seconds as 02秒.
    assertEquals("录音时长为：02秒", text(recorder, R.id.recore_time));
    assertEquals(2, segments(recorder).size());
    // Both segments are merged with the header kept only once: "one " then "two" after a single
    // "#!AMR\n".
    assertEquals("#!AMR\none two", sent(recorder));
  }

  @Test
  public void aDeletedRecordingIsNotSentEvenWhenClearedWhileRecording() throws Exception {
    signIn("reader");
    AddRecordActivity recorder = Robolectric.buildActivity(AddRecordActivity.class).setup().get();
    click(recorder, R.id.iv_record);
    speak(recorder, "old");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    click(recorder, R.id.tv_complete);
    // The first take is played and then deleted, so it must not be sent.
    click(recorder, R.id.iv_test_record);
    click(recorder, R.id.tv_delete);

    click(recorder, R.id.iv_record);
    ShadowMediaRecorder microphone = microphone(recorder);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    // Clearing during a take releases the running recorder.
    click(recorder, R.id.tv_clear_record);
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, microphone.getState());

    click(recorder, R.id.iv_record);
    speak(recorder, "new");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    click(recorder, R.id.tv_complete);
    assertEquals("录音时长为：02秒", text(recorder, R.id.recore_time));
    // Only the take recorded after the clear is sent.
    assertEquals("#!AMR\nnew", sent(recorder));
  }

  /** Opens entry postId as a row of the contest home would, once its details have loaded. */
  private SignUpDetail2Activity openEntry(int postId) {
    SignUpDetail2Activity.goInto(host, postId);
    SignUpDetail2Activity entry = this.<SignUpDetail2Activity>startedFrom(host).get();
    // The rank line appears only once the entry's details are in.
    waitFor(() -> text(entry, R.id.tv_range).startsWith("当前排名："));
    return entry;
  }

  private static Dialog voteDialog(SignUpDetail2Activity entry) {
    click(entry, R.id.tv_vote);
    // The vote dialog counts as ready once its tv_number exists.
    waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_number) != null);
    return ShadowDialog.getLatestDialog();
  }

  private static ShareAction lastShare() {
    // ShareAction.shared keeps the actions in order, so the last one is the latest share.
    return ShareAction.shared.get(ShareAction.shared.size() - 1);
  }

  private static int remainTimes() {
    // -1 marks "no answer yet"; any count the server sends, 0 included, ends the wait.
    int[] left = {-1};
    FlyBookApi.getRemainTimes(new JsonCallback<MyResponse<Integer>>() {
      @Override
      public void onSuccess(Response<MyResponse<Integer>> response) {
        left[0] = response.body().data;
      }
    });
    waitFor(() -> left[0] >= 0);
    return left[0];
  }

  /** Signs the user in afresh (the stored uid is cleared first) and answers their uid. */

  /** A first letter from the signed-in user, as the "飞书一封" dialog sends it. */
  private static void send(String toUid) {
    boolean[] sent = {false};
    FlyBookApi.sendMessage(1, Integer.parseInt(toUid), "你好", new JsonCallback<MyResponse<String>>() {
      @Override
      public void onSuccess(Response<MyResponse<String>> response) {
        sent[0] = true;
      }
    });
    waitFor(() -> sent[0]);
  }

  /** The files the recorder was told to record into (Robolectric's recorder writes none). */
  @SuppressWarnings("unchecked")
  private static List<String> segments(AddRecordActivity recorder) throws ReflectiveOperationException {
    // recordPathList holds the segment paths in the order they were started.
    Field field = AddRecordActivity.class.getDeclaredField("recordPathList");
    field.setAccessible(true);
    return (List<String>) field.get(recorder);
  }

  /** The microphone gives the running segment what an AMR recorder writes: its 6-byte header, then frames. */
  private static void speak(AddRecordActivity recorder, String frames) throws Exception {
    List<String> segments = segments(recorder);
    // Only the newest path is written, which is the segment of the running take.
    Files.write(new File(segments.get(segments.size() - 1)).toPath(), ("#!AMR\n" + frames).getBytes("UTF-8"));
  }

  private static ShadowMediaRecorder microphone(AddRecordActivity recorder) throws ReflectiveOperationException {
    Field field = AddRecordActivity.class.getDeclaredField("mRecorder");
    field.setAccessible(true);
    return shadowOf((MediaRecorder) field.get(recorder));
  }

  /** Submits the recording and answers the file the server keeps. */
  private static String sent(AddRecordActivity recorder) throws IOException {
    click(recorder, R.id.tv_submit);
    waitFor(recorder::isFinishing);
    // record_name holds the URL where the server keeps the uploaded file.
    try (InputStream in = new URL(shadowOf(recorder).getResultIntent().getStringExtra("record_name")).openStream()) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  /** A click once ButterKnife takes clicks again. */
  private static void click(Activity screen, int id) {
    waitFor(() -> true);
    screen.findViewById(id).performClick();
  }

  private static File photo(Activity screen, String name) throws IOException {
    // Each photo is a small file in the screen's cache directory, whose content names the photo.
    File photo = new File(screen.getCacheDir(), name);
    Files.write(photo.toPath(), ("photo " + name).getBytes("UTF-8"));
    return photo;
  }

  private static View withText(ViewGroup group, String text) {
    // Depth-first search for the first TextView whose text equals the given text; it answers null
    // when none does.
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
        return child;
      }
      View found = child instanceof ViewGroup ? withText((ViewGroup) child, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
