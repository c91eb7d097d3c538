/*
 * Shows one contest submission: its photos, audio, title, article, the author's school and rank,
 * plus card and ribbon images and actions for sharing, voting and befriending the author. initData
 * builds a horizontal photo list over mList and calls getDetail, which picks one of two requests
 * by the "postid" extra. Either success stores signUpDetailBean and calls setData, which fills the
 * views and starts the card, ribbon and VIP requests. Those callbacks fill allCardList,
 * allRibbonList and the article colour, and onViewClicked reads those lists plus isFriend,
 * remainNumber, user_id and currentAcDetail, so each tap uses whatever the requests have delivered
 * so far. Audio goes through the shared RecordButtonUtil, whose play callbacks swap the record
 * icon.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.UploadPhotoAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.CardImgBean;
import com.torravex.app.flybook.model.SignUpDetailBean;
import com.torravex.app.flybook.model.ThreeAcDetailBean;
import com.torravex.app.flybook.model.UserinfosBean;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.widget.RecordButtonUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Serves as the photo adapter's listener and as the player's listener; the player listener
 * registered in initView is detached in onDestroy.
 */
public class SignUpDetail2Activity extends BaseTitleBarActivity implements UploadPhotoAdapter.OnComponentsListener, RecordButtonUtil.OnPlayListener {
    public static final int REQUEST_CODE_CHOOSE = 1001;
    public static final int REQUEST_CODE_CAMERA = 2;
    public static final int REQUEST_CODE_LOCAL = 3;
    /**
     * Request code sent with the AddRecordActivity launch from the upload button.
     */
    public static final int REQUEST_CODE_RECORD = 4;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_fly)
    TextView tvFly;
    @BindView(R.id.tv_go_upload)
    TextView tvGoUpload;
    @BindView(R.id.tv_article)
    TextView tvArticle;
    @BindView(R.id.photo_rv)
    RecyclerView photoRv;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.iv_ribbon)
    ImageView ivRibbon;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.recore_time)
    TextView recoreTime;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.tv_vote)
    TextView tvVote;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title5)
    TextView tvTitle5;
    @BindView(R.id.tv_title_post)
    TextView tvTitlePost;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    ImageView ivAdd;
    private SignUpDetailBean signUpDetailBean;
    private UploadPhotoAdapter uploadPhotoAdapter;
    /**
     * Audio address taken from the post; playback only starts when it is non-empty and begins with
     * "http".
     */
    private String recordPath;
    private String recordName;
    private RecordButtonUtil mRecordUtil;
    private String user_name;
    /**
     * Author id, assigned only on the postid path in getDetail, so it keeps the int default 0 when
     * the screen shows the user's own submission.
     */
    private int user_id;
    /**
     * Chooses what the tv_add button does: open the letter screen for a friend, or the add-friend
     * dialog otherwise.
     */
    private boolean isFriend = false;
    /**
     * Filled by getRemainNumber and handed to the add-friend dialog; stays 0 until that request
     * succeeds.
     */
    public int remainNumber = 0;
    /**
     * Ribbons from parseRibbonData, each with its bought flag set; stays empty until the request
     * returns a non-empty list.
     */
    private ArrayList<CardImgBean> allRibbonList = new ArrayList<CardImgBean>();
    /**
     * Sale cards from parseCardData, sorted and flagged as bought; iv_card taps do nothing while
     * it is empty.
     */
    private ArrayList<CardImgBean> allCardList = new ArrayList<CardImgBean>();

    /**
     * Opened without a "postid" extra, so getDetail loads the current user's own submission and
     * hides the author panels.
     */
    public static void goInto(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SignUpDetail2Activity.class);
        context.startActivity(intent);
    }

    /**
     * Opened with a "postid" extra, so getDetail loads that submission and shows the expand and
     * info panels.
     */
    public static void goInto(Context context, int postid) {
        Intent intent = new Intent();
        intent.setClass(context, SignUpDetail2Activity.class);
        intent.putExtra("postid", postid);
        context.startActivity(intent);
    }

    private String TAG = getClass().getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.sign_up_detail2_layout;
    }

    @Override
    protected void initData() {
        setTitle("投稿信息");

        tvTitle5.setText("查看作者\n" + "全部作品");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRv.setLayoutManager(layoutManager);
        // The adapter keeps the mList reference, so setData refills that same list and notifies
        // rather than assigning a new list.
        uploadPhotoAdapter = new UploadPhotoAdapter(mList, this, this);
        // Delete buttons are hidden because this screen only displays photos; OnDeleteClick is
        // left empty.
        uploadPhotoAdapter.setShowDelete(false);
        photoRv.setAdapter(uploadPhotoAdapter);

        getDetail();
    }

    /**
     * Requests the user's info and colours the article text by vip_id: 1 purple, 2 black, 3 blue,
     * and any other id the default title colour, since default only catches unmatched values.
     */
    private void getVipType(int userId) {
        FlyBookApi.getUserinfos(userId + "", new JsonCallback<MyResponse<UserinfosBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<UserinfosBean>> response) {
                int id = response.body().data.getVip_id();
                switch (id) {
                    default:
                        tvArticle.setTextColor(mContext.getResources().getColor(R.color.font_title_color));
                        break;
                    case 1:
                        tvArticle.setTextColor(mContext.getResources().getColor(R.color.app_color_purple));
                        break;
                    case 2:
                        tvArticle.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
                        break;
                    case 3:
                        tvArticle.setTextColor(mContext.getResources().getColor(R.color.app_color_blue));
                        break;
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Marks each ribbon as bought when its sale flag is "1" or either default flag is 1, replaces
     * allRibbonList, and shows the first ribbon. A null or empty response returns early, keeping
     * the previous list and image.
     */
    private void parseRibbonData() {
        FlyBookApi.getAllSellRibbon(user_id, new JsonCallback<MyResponse<List<CardImgBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<CardImgBean>>> response) {
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }
                List<CardImgBean> list = response.body().data;
                if (null == list || list.size() <= 0) return;

                for (CardImgBean imgBean : list) {
                    imgBean.setBuy("1".equals(imgBean.getIs_sale()) || 1 == imgBean.getIis_default() || 1 == imgBean.getIs_default());
                }
                allRibbonList.clear();
                allRibbonList.addAll(list);

                String ribbonUrl = allRibbonList.get(0).getImage();

                ImageLoaderUtil.getmInstance().diaplayCommonImage(ribbonUrl, ivRibbon);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Chains two requests: the author's bought cards, then all sale cards. A sale card is flagged
     * as bought when its id matches any bought card's id. The shown image is the last bought
     * card's front image; with none bought it is the first sorted card's image; if that choice is
     * empty, the first sorted card's front image is used. Example: bought ids 3 then 7 shows card
     * 7's front image.
     */
    private void parseCardData() {
        FlyBookApi.getBuyCardImg(user_id, new JsonCallback<MyResponse<List<CardImgBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<CardImgBean>>> buyResponse) {
                if (buyResponse == null || buyResponse.body() == null || buyResponse.body().data == null) {
                    return;
                }
                List<CardImgBean> buyList = buyResponse.body().data;

                FlyBookApi.getSellCardImg(new JsonCallback<MyResponse<List<CardImgBean>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<List<CardImgBean>>> response) {
                        if (response == null || response.body() == null || response.body().data == null) {
                            return;
                        }

                        List<CardImgBean> sellList = response.body().data;

                        for (CardImgBean sell : sellList) {
                            for (CardImgBean buy : buyList) {
                                if (sell.getId() == buy.getId()) {
                                    sell.setBuy(true);
                                }
                            }
                        }

                        if (null != sellList && sellList.size() > 0) {
                            allCardList.clear();
                            allCardList.addAll(sellList);
                            // Sorting uses CardImgBean's natural order, which decides which card
                            // sits at index 0 for the fallback images and for the viewer.
                            Collections.sort(allCardList);

                            String defaultUrl = "";
                            if (buyList.size() > 0) {
                                defaultUrl = buyList.get(buyList.size() - 1).getFront_image();
                            } else {
                                defaultUrl = allCardList.get(0).getImage();
                            }

                            if (TextUtils.isEmpty(defaultUrl)) {
                                ImageLoaderUtil.getmInstance().diaplayCommonImage(allCardList.get(0).getFront_image(), ivCard);
                            } else {
                                ImageLoaderUtil.getmInstance().diaplayCommonImage(defaultUrl, ivCard);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initView() {
        // One shared player instance is used, so this screen registers itself to get start and
        // stop callbacks.
        mRecordUtil = RecordButtonUtil.getInstance();
        mRecordUtil.setOnPlayListener(this);
    }

    /**
     * A single photo opens the viewer with mode 1 at index 0; more photos open it with mode 2 at
     * the tapped position, both over the whole mList.
     */
    @Override
    public void OnPhotoClick(String photoPath, int position) {
        if (mList.size() == 1) {
            ViewBigImageActivity.goInto(this, 1, 0, mList);
        } else {
            ViewBigImageActivity.goInto(this, 2, position, mList);
        }
    }

    /**
     * Also called again after a successful vote to reload the submission. Starts the detail
     * request for the chosen mode and, in parallel, the current-activity lookup used for the share
     * title.
     */
    public void getDetail() {
        JsonCallback<MyResponse<List<SignUpDetailBean>>> resultCallback = new JsonCallback<MyResponse<List<SignUpDetailBean>>>() {

            @Override
            public void onStart(Request<MyResponse<List<SignUpDetailBean>>, ? extends Request> request) {
                super.onStart(request);
                // Only the own-submission callback shows the wait dialog; the postid path uses a
                // separate callback without one.
                ShowWaitDialog("加载中...");
            }

            @Override
            public void onSuccess(Response<MyResponse<List<SignUpDetailBean>>> response) {
                if (response.body() == null || response.body().data == null) {
                    return;
                }

                List<SignUpDetailBean> details = response.body().data;

                // The own-submission endpoint returns a list and only its first entry is shown; an
                // empty list leaves the screen unchanged.
                if (details.size() > 0) {
                    signUpDetailBean = details.get(0);
                    setData();
                }

            }


            @Override
            public void onFinish() {
                // The dialog is hidden 500 ms after the request finishes, through a Handler on the
                // calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HideWaitDialog();
                    }
                }, 500);
            }
        };
        //没有传入postid时加载自己的投稿
        int postid = getIntent().getIntExtra("postid", -1);
        // -1 is the default when no "postid" extra was passed, meaning the user's own submission.
        if (postid == -1) {
            llExpand.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);
            FlyBookApi.getUpLoadDetail(resultCallback);
        } else {
            llExpand.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.VISIBLE);
            FlyBookApi.getUpLoadDetail(postid, new JsonCallback<MyResponse<SignUpDetailBean>>() {
                @Override
                public void onSuccess(Response<MyResponse<SignUpDetailBean>> response) {
                    if (response.body() == null || response.body().data == null) {
                        return;
                    }

                    signUpDetailBean = response.body().data;
                    // user_id is set before getIsFriend and setData because those, and the card,
                    // ribbon and VIP requests setData starts, all use it.
                    user_id = signUpDetailBean.getUser_id();
                    getIsFriend(user_id);
                    getRemainNumber();
                    setData();
                }

                @Override
                public void onFinish() {

                }
            });
        }
        //获取当前活动详情，分享时用作标题
        FlyBookApi.getCurrentAcitivityId(new JsonCallback<MyResponse<Integer>>() {
            @Override
            public void onSuccess(Response<MyResponse<Integer>> response) {
                if (response == null || response.body() == null || response.body().data == null)
                    return;
                // The activity detail is fetched with the returned id and stored in
                // currentAcDetail; until it arrives, sharing falls back to the post title.
                FlyBookApi.getThreeAcDetail(response.body().data, new JsonCallback<MyResponse<ThreeAcDetailBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<ThreeAcDetailBean>> response) {
                        currentAcDetail = response.body().data;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * A success with non-null data sets isFriend and the friend label; an error response clears it
     * and shows the other label. A success without data returns without touching the flag or the
     * label.
     */
    public void getIsFriend(int userId) {
        FlyBookApi.isFriend(userId, new JsonCallback<MyResponse<SignUpDetailBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<SignUpDetailBean>> response) {
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                isFriend = true;
                if (isFriend) {
                    tvAdd.setText("飞鸽传书");
                } else {
                    tvAdd.setText("飞书一封");
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Response<MyResponse<SignUpDetailBean>> response) {
                isFriend = false;
                if (isFriend) {
                    tvAdd.setText("飞鸽传书");
                } else {
                    tvAdd.setText("飞书一封");
                }
            }
        });
    }

    /**
     * Null until the nested activity request in getDetail succeeds; read only when sharing.
     */
    private ThreeAcDetailBean currentAcDetail;

    /**
     * Stores the returned count in remainNumber; a null body or an error leaves the previous
     * value.
     */
    public void getRemainNumber() {
        FlyBookApi.getRemainNumber(new JsonCallback<MyResponse<Integer>>() {
            @Override
            public void onSuccess(Response<MyResponse<Integer>> response) {
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                remainNumber = response.body().data;
            }

            @Override
            public void onError(Response<MyResponse<Integer>> response) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Thumbnail addresses shown by the adapter and passed to the image viewer; filled in setData.
     */
    ArrayList<String> mList = new ArrayList<>();

    /**
     * Fills every view from signUpDetailBean, so it needs getDetail to have stored a bean first.
     * The thumbnail field is split on commas: "a.jpg,b.jpg" gives two photos.
     */
    private void setData() {
        recordPath = signUpDetailBean.getPost_audio();

        String[] strArray = signUpDetailBean.getThumbnail().split(",");
        mList.clear();
        if (strArray.length > 0) {
            mList.addAll(Arrays.asList(strArray));
            uploadPhotoAdapter.notifyDataSetChanged();
        }
        String title = signUpDetailBean.getPost_title();
        String article = signUpDetailBean.getPost_content();
        tvTitlePost.setText(title);
        // The post content is rendered as HTML, not plain text.
        tvArticle.setText(Html.fromHtml(article));
        user_name = signUpDetailBean.getUser_name();
        tvTitle1.setText(user_name + "的图片");
        tvTitle2.setText(user_name + "的录音");
        tvTitle3.setText(user_name + "的标题");
        tvTitle4.setText(user_name + "的文章");
        // School name and class grade are joined with four spaces.
        tvClass.setText(signUpDetailBean.getSchool_name() + "    " + signUpDetailBean.getClass_grade());
        tvRange.setText("当前排名：" + signUpDetailBean.getPost_rank());
        // Each setData call, including the reload after a vote, restarts the card, ribbon and VIP
        // requests.
        parseCardData();
        parseRibbonData();
        getVipType(user_id);
    }

    /**
     * Each branch acts on state the background requests may or may not have filled yet; the null
     * and size checks make a tap do nothing when data is missing.
     */
    @OnClick({R.id.tv_share, R.id.tv_add, R.id.tv_fly, R.id.tv_go_upload, R.id.iv_card, R.id.iv_record, R.id.iv_ribbon, R.id.tv_title5, R.id.tv_vote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                if (signUpDetailBean != null) {
                    // The share page address is a fixed prefix followed by the post id.
                    String share_url = "https://flybook.example/portalpost/posts/" + signUpDetailBean.getId();
                    UMWeb web = new UMWeb(share_url);
                    // The current activity's title is preferred, with the post title as fallback
                    // when the activity request has not finished.
                    if (currentAcDetail != null) {
                        web.setTitle(currentAcDetail.getActive().getTitle());
                    } else {
                        web.setTitle(signUpDetailBean.getPost_title());
                    }
                    // The first of the thumbnail field's comma-separated addresses is the share image.
                    web.setThumb(new UMImage(this, signUpDetailBean.getThumbnail().split(",")[0]));
                    web.setDescription(signUpDetailBean.getPost_excerpt());
                    // The share panel offers only the two listed media targets.
                    new ShareAction(this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .open();
                }
                break;
            case R.id.tv_add:
                if (isFriend) {
                    // Friends go straight to the letter screen; others get the add-friend dialog
                    // with the author's name, id and remainNumber.
                    FlyBirdActivity.goInto(mContext, user_id);
                } else {
                    CommonDialogHelper.getInstance().getAddFriendDialog(mContext, user_name, user_id, remainNumber);
                }
                break;
            case R.id.tv_fly:
                // Opens WhoFlyActivity with false, while tv_title5 opens it with true; both pass
                // the postid extra, or -1 when none was given.
                WhoFlyActivity.goInto(mContext, getIntent().getIntExtra("postid", -1), false, user_id, user_name);
                break;
            case R.id.tv_vote:
                if (signUpDetailBean != null) {
                    // Fetches the current user's vote_num, shows it in the vote dialog, then
                    // submits the entered count for this post; success shows a toast and reloads
                    // the detail.
                    FlyBookApi.getUserinfosNew(new JsonCallback<MyResponse<UserinfosBean>>() {
                        @Override
                        public void onStart(Request<MyResponse<UserinfosBean>, ? extends Request> request) {
                            super.onStart(request);
                            ShowWaitDialog("获取数据中...");
                        }

                        @Override
                        public void onSuccess(Response<MyResponse<UserinfosBean>> response) {
                            final UserinfosBean bean = response.body().data;
                            if (bean != null) {
                                int vote_num = bean.getVote_num();
                                CommonDialogHelper.getInstance().getVoteDialog(mContext, String.valueOf(vote_num), new CommonDialogHelper.DialogConfirmCallBack5() {
                                    @Override
                                    public void onButtonConfirmClick(String voteCount) {
                                        // The dialog's text is parsed with Integer.valueOf, so it
                                        // must hand back a decimal integer string.
                                        FlyBookApi.doVote(signUpDetailBean.getId(), Integer.valueOf(voteCount), new JsonCallback<MyResponse<String>>() {
                                            @Override
                                            public void onSuccess(Response<MyResponse<String>> response) {
                                                ShowToast("投票成功");
                                                getDetail();
                                            }

                                            @Override
                                            public void onFinish() {

                                            }
                                        });
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Here the wait dialog is hidden as soon as the request finishes,
                            // unlike the delayed hide in getDetail.
                            HideWaitDialog();
                        }
                    });
                }
                break;
            case R.id.tv_go_upload:
                Intent intent = new Intent();
                intent.setClass(mContext, AddRecordActivity.class);
                startActivityForResult(intent, REQUEST_CODE_RECORD);
                break;
            case R.id.iv_card:
                // Opens the viewer only after parseCardData has filled the list, so taps before that
                // do nothing.
                if (null != allCardList && allCardList.size() > 0) {
                    CardImageActivity.goInto(mContext, allCardList);
                }
                break;
            case R.id.iv_record:
                // Acts as a toggle: a tap while playing stops, otherwise a valid http address
                // starts playback.
                if (mRecordUtil.isPlaying()) {
                    mRecordUtil.stopPlay();
                } else {
                    if (TextUtils.isEmpty(recordPath) || !recordPath.startsWith("http")) {
                        ShowToast("解析链接失败");
                    } else {
                        mRecordUtil.setAudioPath(recordPath);
                        mRecordUtil.startPlay();
                        // The pause icon is set at once instead of waiting for the player's
                        // startPlay callback.
                        isStartPlay(true);
                    }
                }
                break;
            case R.id.iv_ribbon:
                // Like iv_card, a tap opens the viewer only once parseRibbonData has filled the
                // list.
                if (null != allRibbonList && allRibbonList.size() > 0) {
                    CardImageActivity.goInto(mContext, allRibbonList);
                }
                break;
            case R.id.tv_title5:
                // Opens the author's full works list; uses user_id, which stays 0 on the
                // own-submission path.
                WhoFlyActivity.goInto(mContext, getIntent().getIntExtra("postid", -1), true, user_id, user_name);
                break;
        }
    }

    @Override
    public void OnDeleteClick(String photoPath, int position) {

    }


    @Override
    public void stopPlay() {
        isStartPlay(false);
    }

    @Override
    public void startPlay() {
        isStartPlay(true);
    }

    /**
     * Swaps the record icon: pause while playing, play otherwise.
     */
    public void isStartPlay(boolean isPlay) {
        ivRecord.setImageResource(isPlay ? R.drawable.answer_pause : R.drawable.answer_play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is shared, so this screen detaches its listener and stops playback, keeping
        // audio from going on after the screen closes.
        mRecordUtil.removeOnPlayListener(this);
        mRecordUtil.stopPlay();
    }
}
