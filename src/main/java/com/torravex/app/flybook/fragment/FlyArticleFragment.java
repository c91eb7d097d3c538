/*
 * Shows one activity page: a header (banner, background image, unread-letter count, prize and
 * participant totals, submit button), a five-column grid of category tabs, and the entry list for
 * the selected tab. initData fires two independent requests. The first, for categories, fills the
 * tabs and then loads the selected tab through getTabDetail. The second, for the current activity
 * id, chains getActivityDetail, getRankNumber and getRemainTimes. The tab adapter's current
 * position indexes tabHeaderList, remainTimes decides where the submit button leads, and
 * activityDetail supplies the share title. Every callback touches adapters and views made in
 * initView, so initView must have run before initData.
 */
package com.torravex.app.flybook.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.MainActivity;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.AcDetailActivity;
import com.torravex.app.flybook.activity.AcDetailNoteActivity;
import com.torravex.app.flybook.activity.CardImageActivity;
import com.torravex.app.flybook.activity.LoginActivity;
import com.torravex.app.flybook.activity.PointShopActivity;
import com.torravex.app.flybook.activity.SignUpDetailActivity;
import com.torravex.app.flybook.activity.WhoFlyActivity;
import com.torravex.app.flybook.adapter.FlyArticleAdapter;
import com.torravex.app.flybook.adapter.HeaderTabAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseFragment;
import com.torravex.app.flybook.base.BaseRecycleListAdapter;
import com.torravex.app.flybook.model.CardImgBean;
import com.torravex.app.flybook.model.CategoryPack;
import com.torravex.app.flybook.model.HeaderTabBean;
import com.torravex.app.flybook.model.TabListBean;
import com.torravex.app.flybook.model.ThreeAcDetailBean;
import com.torravex.app.flybook.model.UserinfosBean;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.widget.CommonEmptyView;
import com.torravex.app.flybook.widget.GlideImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Acts as listener for three sources: tab-grid taps (onItemClick), the refresh layout (onRefresh,
 * onLoadMore) and the row buttons in the entry list (OnVoteClick, OnShareClick).
 */
public class FlyArticleFragment extends BaseFragment implements BaseRecycleListAdapter.OnItemClickListener, OnRefreshLoadMoreListener, FlyArticleAdapter.OnButtonClicklistener {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tab_recyclerview)
    RecyclerView tabRecyclerview;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_hire)
    TextView tvHire;
    @BindView(R.id.tv_winning)
    TextView tvWinning;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_ac_detail)
    TextView tvAcDetail;
    @BindView(R.id.iv_ribbon)
    ImageView ivRibbon;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;
    @BindView(R.id.agree_check)
    CheckBox agreeCheck;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    private Boolean isPostEd = false;
    private MainActivity mainActivity;
    private HeaderTabAdapter tabAdapter;
    /**
     * Backing list handed to tabAdapter in initView; it is cleared and refilled in place so the
     * adapter keeps the same reference, and tabAdapter's current position is an index into it.
     */
    List<HeaderTabBean> tabHeaderList = new ArrayList<>();
    private FlyArticleAdapter adapter;
    /**
     * Backing list of the entry adapter, replaced in place by showTabList only when a non-empty
     * result arrives.
     */
    List<TabListBean> tabList = new ArrayList<>();
    /**
     * Submissions still allowed; stays 0 until getRemainTimes succeeds, so a tap on the submit row
     * before then opens the submissions list instead of the sign-up screen.
     */
    private int remainTimes = 0;
    /**
     * Null until getActivityDetail gets a response whose active part is non-null; OnShareClick
     * falls back to the post title while it is null.
     */
    private ThreeAcDetailBean activityDetail;
    /**
     * Replaced only by a non-empty card response, so an empty or failed reload keeps the cards
     * already shown.
     */
    private ArrayList<CardImgBean> allRibbonList = new ArrayList<>();

    /**
     * Stores the given type under the "type" key of the fragment arguments.
     */
    public static FlyArticleFragment newInstance(String type) {
        FlyArticleFragment fragment = new FlyArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fly_article_layout;
    }

    @Override
    public void initView(View view) {

        // Starts ticked, so submitting works unless the user unticks the agreement box.
        agreeCheck.setChecked(true);

        tabRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        tabAdapter = new HeaderTabAdapter(tabHeaderList, getActivity());
        tabRecyclerview.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FlyArticleAdapter(tabList, getActivity());
        recyclerview.setAdapter(adapter);

        // Only pull-to-refresh is active; onLoadMore is left empty because loading more is
        // switched off here.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        adapter.setOnButtonClicklistener(this);
    }

    @Override
    public void initData() {
        // Plain title shown until getUnReadNum answers; each refresh resets it first, so a failed
        // unread request leaves this text.
        tvTotalTime.setText("飞鸽传书");
        mainActivity = (MainActivity) getActivity();
        FlyBookApi.getAcitivityCategory(new JsonCallback<MyResponse<List<HeaderTabBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<HeaderTabBean>>> response) {
                if (null != response && null != response.body() && null != response.body().data) {
                    List<HeaderTabBean> data = response.body().data;
                    tabHeaderList.clear();
                    tabHeaderList.addAll(data);
                    // The extra local tab goes in only when the server sends four or more. For
                    // example, five server tabs become six: the new one sits at index 3 and the
                    // server tabs that were at 3 and 4 move to 4 and 5.
                    if (tabHeaderList.size() >= 4) {
                        tabHeaderList.add(3, new HeaderTabBean("飞借广场"));
                    }

                    // A stored position past the new, possibly shorter, list falls back to the first tab.
                    if (tabAdapter.getCurrentPosition() >= tabHeaderList.size()) {
                        tabAdapter.setCurrentPosition(0);
                    }
                    tabAdapter.notifyDataSetChanged();
                    // Loads the list for the tab already marked as selected, so a pull-to-refresh
                    // keeps the user's tab. With no tabs there is no list to load.
                    if (tabHeaderList.size() > 0) {
                        getTabDetail(tabHeaderList.get(tabAdapter.getCurrentPosition()).getId());
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
        // Only a non-null id starts the header chain, so without it the banner, totals and
        // remaining count are left as they were.
        FlyBookApi.getCurrentAcitivityId(new JsonCallback<MyResponse<Integer>>() {
            @Override
            public void onSuccess(Response<MyResponse<Integer>> response) {
                if (null != response && null != response.body() && null != response.body().data) {
                    getActivityDetail(response.body().data);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the card image follows purchases made on
        // other screens.
        parseRibbonData();
    }

    private void parseRibbonData() {
        //请求飞鸽卡片
        FlyBookApi.getAllSellRibbon(new JsonCallback<MyResponse<List<CardImgBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<CardImgBean>>> response) {
                if (null != response && null != response.body() && null != response.body().data) {
                    List<CardImgBean> data = response.body().data;
                    for (CardImgBean ribbonBean : data) {
                        // A card counts as bought when is_sale is the string "1" or either default
                        // flag (getIis_default, getIs_default) equals 1.
                        ribbonBean.setBuy("1".equals(ribbonBean.getIs_sale())|| 1 == ribbonBean.getIis_default()|| 1 == ribbonBean.getIs_default());
                    }
                    if (data.size() > 0) {
                        allRibbonList.clear();
                        allRibbonList.addAll(data);
                        // Only the first card's image appears on the ribbon view; the full list
                        // goes to CardImageActivity on tap.
                        ImageLoaderUtil.getmInstance().diaplayCommonImage(allRibbonList.get(0).getImage(), ivRibbon); //飞鸽卡片
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void getActivityDetail(int activeId) {
        FlyBookApi.getThreeAcDetail(activeId, new JsonCallback<MyResponse<ThreeAcDetailBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<ThreeAcDetailBean>> response) {
                // Stops at the first missing level, including a missing active part, so nothing
                // below runs and activityDetail keeps its previous value.
                if (null == response || null == response.body() || null == response.body().data || null == response.body().data.getActive()) {
                    return;
                }
                activityDetail = response.body().data;

                ThreeAcDetailBean.ActiveBean bean = activityDetail.getActive();
                String reward = bean.getReward();
                String stime = bean.getStime();
                // img_new holds comma-separated image addresses, and each piece becomes one banner
                // page: "a,b" gives two pages, while a value with no comma gives one.
                String[] imgList = bean.getImg_new().split(",");
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(Arrays.asList(imgList));
                banner.start();
                // Draws the activity's img as the rounded header background through
                // diaplayCostomRoundImage.
                ImageLoaderUtil.getmInstance().diaplayCostomRoundImage(bean.getImg(), ivBg, 2);
                if (!TextUtils.isEmpty(stime) && stime.length() > 10) {
                    String dateTime = stime.substring(0, 10);
                    String[] split = dateTime.split("-");
                }
                // The rank request starts only after the detail succeeds, because it needs the
                // reward text to build the totals line.
                getRankNumber(activeId, reward);
            }

            @Override
            public void onFinish() {
            }
        });


        // Sent alongside the detail request and independent of it, so the unread count can update
        // even when the detail fails.
        FlyBookApi.getUnReadNum(activeId, new JsonCallback<MyResponse<Integer>>() {
            @Override
            public void onSuccess(Response<MyResponse<Integer>> response) {
                if (null != response && null != response.body() && null != response.body().data) {
                    tvTotalTime.setText("飞鸽传书\n" + "您有" + String.valueOf(response.body().data) + "封书信未读");
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void getRankNumber(int id, String money) {
        FlyBookApi.getAcitivityRankNumber(id, new JsonCallback<MyResponse<HeaderTabBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<HeaderTabBean>> response) {
                if (null != response && null != response.body() && null != response.body().data) {
                    HeaderTabBean data = response.body().data;
                    // Joins the reward passed in from the detail with the participant count from
                    // this response, split across two lines.
                    tvTotalNumber.setText("总奖金" + money + "元,\n" + "已有" + data.getNum() + "人参与");
                    data.getIs_post();
                }
            }

            @Override
            public void onFinish() {
            }
        });
        // Fired right after the rank request without waiting for its answer, so the remaining
        // count refreshes whenever the detail succeeds.
        getRemainTimes();
    }

    public void getRemainTimes() {
        FlyBookApi.getRemainTimes(new JsonCallback<MyResponse<Integer>>() {
            @Override
            public void onSuccess(Response<MyResponse<Integer>> response) {
                if (null != response && null != response.body() && null != response.body().data) {
                    remainTimes = response.body().data;
                    // A positive count puts the number in the button label; zero or less hides the
                    // label, while the ll_state click still branches on remainTimes.
                    if (remainTimes > 0) {
                        tvState.setText("马上投稿(您还可投" + remainTimes + "件作品)");
                        tvState.setVisibility(View.VISIBLE);
                    } else {
                        tvState.setText("查看投稿");
                        tvState.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows the wait dialog, builds two callbacks and sends exactly one request, chosen by pid. Id
     * 0 goes to the special endpoint, whose CategoryPack list feeds the same showTabList; any
     * other id returns the list directly.
     */
    public void getTabDetail(int pid) {

        showWaitDialog();

        JsonCallback<MyResponse<List<TabListBean>>> callback = new JsonCallback<MyResponse<List<TabListBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<TabListBean>>> response) {
                showTabList(response.body().data);
            }

            @Override
            public void onFinish() {
                // onFinish runs once the request ends. The refresh indicator stops at once, but
                // the wait dialog closes 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog();
                    }
                }, 500);
                refreshLayout.finishRefresh();
            }
        };

        JsonCallback<MyResponse<CategoryPack>> special = new JsonCallback<MyResponse<CategoryPack>>() {
            @Override
            public void onSuccess(Response<MyResponse<CategoryPack>> response) {
                if (null != response && null != response.body() && null != response.body().data) {
                    CategoryPack data = response.body().data;
                    if (data != null) {
                        showTabList(data.getList());
                    }
                } else {
                    // A missing body or data shows the empty view and hides the list; the old
                    // tabList contents stay in the adapter.
                    emptyView.setNoData("暂无数据", R.mipmap.image_empty);
                    recyclerview.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog();
                    }
                }, 500);
                refreshLayout.finishRefresh();
            }
        };

        //特殊处理
        if (pid == 0) {
            FlyBookApi.getAcitivityCategoryDetailSpecial(pid, special);
        } else {
            FlyBookApi.getAcitivityCategoryDetail(pid, callback);
        }
    }

    /**
     * A null or empty result only swaps the list for the empty view; it does not clear tabList, so
     * showing a later non-empty result replaces the stale rows.
     */
    private void showTabList(List<TabListBean> data) {
        if (null != data && data.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            tabList.clear();
            tabList.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setNoData("暂无数据", R.mipmap.image_empty);
            recyclerview.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ll_protocol, R.id.tv_hire, R.id.tv_winning, R.id.tv_last, R.id.ll_state, R.id.tv_check, R.id.tv_ac_detail, R.id.iv_ribbon, R.id.tv_total_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_protocol: //协议声明
                AcDetailNoteActivity.goInto(getActivity());
                break;
            case R.id.tv_hire:
            case R.id.tv_winning:
            case R.id.tv_last:
                if (mainActivity != null) {
                    // All three labels jump the host activity to page index 2. mainActivity is set
                    // in initData, so before that first call the taps do nothing.
                    mainActivity.scrollToPosition(2);
                }
                break;
            case R.id.ll_state:
                // Checks run in order: the agreement box, then login, then remainTimes. An
                // unticked box shows a toast even to a user who is logged out.
                if (agreeCheck.isChecked()) {
                    if (!AppContext.getmInstance().isLogin()) {
                        LoginActivity.goInto(getActivity());
                        return;
                    }

                    if (remainTimes > 0) {
                        SignUpDetailActivity.goInto(getActivity());
                    } else {
                        // With no submissions left, the same row opens the user's submissions
                        // list, exactly as tv_check does.
                        WhoFlyActivity.goInto(getActivity(), 0, true, 0, "我");
                    }
                } else {
                    ShowToast("必须同意协议才能投稿");
                }
                break;
            case R.id.tv_check: //查看投稿
                WhoFlyActivity.goInto(getActivity(), 0, true, 0, "我");
                break;
            case R.id.tv_ac_detail: //活动详情
                if (!AppContext.getmInstance().isLogin()) {
                    LoginActivity.goInto(getActivity());
                    return;
                }
                AcDetailActivity.goInto(getActivity(), 13);
                break;
            case R.id.iv_ribbon:
                // The card viewer opens only once at least one card has loaded and receives the
                // whole list.
                if(allRibbonList != null && allRibbonList.size() > 0){
                    CardImageActivity.goInto(getActivity(),allRibbonList);
                }
                break;
            case R.id.tv_total_time: //积分商城
                PointShopActivity.goInto(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Switching tabs needs login. The position is stored before loading, so later refreshes and
     * post-vote reloads fetch this same tab.
     */
    @Override
    public void onItemClick(int position, long id) {
        if (!AppContext.getmInstance().isLogin()) {
            LoginActivity.goInto(getActivity());
            return;
        }
        // Redraws the grid so the selection highlight moves before the list request returns.
        tabAdapter.setCurrentPosition(position);
        tabAdapter.notifyDataSetChanged();
        getTabDetail(tabHeaderList.get(position).getId());
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Reruns both header requests and the tab load. The indicator is stopped only by
        // getTabDetail's onFinish or by onPause, so when no tabs come back it keeps spinning until
        // the fragment pauses.
        initData();
    }

    /**
     * Needs login, then fetches the user's info under a wait dialog. The user's vote_num becomes
     * the figure shown in the vote dialog, and confirming sends doVote with the entered amount.
     */
    @Override
    public void OnVoteClick(TabListBean bean, int position) {
        if (!AppContext.getmInstance().isLogin()) {
            LoginActivity.goInto(getActivity());
            return;
        }

        FlyBookApi.getUserinfosNew(new JsonCallback<MyResponse<UserinfosBean>>() {
            @Override
            public void onStart(Request<MyResponse<UserinfosBean>, ? extends Request> request) {
                super.onStart(request);
                // Starts the wait dialog through the onStart hook, so it shows before the network
                // call goes out.
                showWaitDialog("获取数据中...");
            }

            @Override
            public void onSuccess(Response<MyResponse<UserinfosBean>> response) {
                UserinfosBean data = response.body().data;
                if (data != null) {
                    CommonDialogHelper.getInstance().getVoteDialog(getActivity(), String.valueOf(data.getVote_num()), new CommonDialogHelper.DialogConfirmCallBack5() {
                        @Override
                        public void onButtonConfirmClick(String vote) {

                            // The dialog gives the amount as text, and Integer.valueOf turns it
                            // into the vote count sent with the entry id.
                            FlyBookApi.doVote(bean.getId(), Integer.valueOf(vote), new JsonCallback<MyResponse<String>>() {
                                @Override
                                public void onSuccess(Response<MyResponse<String>> response) {
                                    ShowToast("投票成功");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reloads the selected tab 500 ms after a successful
                                            // vote, if a tab is left after a refresh.
                                            if (tabHeaderList.size() > 0) {
                                                getTabDetail(tabHeaderList.get(tabAdapter.getCurrentPosition()).getId());
                                            }
                                        }
                                    }, 500);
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
                // The wait dialog closes when the user-info request ends, before the user answers
                // the vote dialog.
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running refresh animation when the fragment leaves the screen; this is the only
        // stop path when getTabDetail is never reached.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void OnShareClick(TabListBean bean, int position) {
        if (!AppContext.getmInstance().isLogin()) {
            LoginActivity.goInto(getActivity());
            return;
        }
        // The share link is a fixed prefix plus the entry id. The title is the activity title once
        // loaded, otherwise the entry's own title; the thumbnail and excerpt always come from the
        // entry.
        UMWeb web = new UMWeb("https://share.example/portalpost/posts/" + bean.getId());
        if (activityDetail != null) {
            web.setTitle(activityDetail.getActive().getTitle());
        } else {
            web.setTitle(bean.getPost_title());
        }
        web.setThumb(new UMImage(getActivity(), bean.getThumbnail()));
        web.setDescription(bean.getPost_excerpt());

        // The share panel lists only the two WeChat targets, chat and moments.
        new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
    }
}
