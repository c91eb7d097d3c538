/*
 * Shows a list either for one post or for all works of one user, with a header that summarizes a
 * user's membership card, owned card sleeves and owned ribbons. Callers pass the post id, list
 * mode, user name and optionally a user id through goInto. initData reads the user id, toggles the
 * header rows and starts two independent header requests: one for ribbons, and one for cards that
 * chains a second request for all cards on sale. requestData picks the list endpoint from the
 * mode, and the loaded card and ribbon lists back the two image taps in onClick.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.WhoFlyAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseRecyclerViewActivity;
import com.torravex.app.flybook.model.CardImgBean;
import com.torravex.app.flybook.model.WhoFlyBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:   有谁飞过列表 加 头部
 */

public class WhoFlyActivity extends BaseRecyclerViewActivity implements View.OnClickListener {
    /**
     * Assigned only in getRecyclerAdapter; requestData calls setAllPost on it, so the adapter must
     * exist before the first request.
     */
    private WhoFlyAdapter whoFlyAdapter;

    public static void goInto(Context context, int postId, boolean isAllPost, int userid, String user_name) {
        Intent intent = new Intent();
        intent.setClass(context, WhoFlyActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("userid", userid);
        intent.putExtra("isAllPost", isAllPost);
        intent.putExtra("user_name", user_name);
        context.startActivity(intent);
    }

    /**
     * Leaves out the user id, so initData reads the default 0 and hides the info and membership
     * rows.
     */
    public static void goInto(Context context, int postId, boolean isAllPost, String user_name) {
        Intent intent = new Intent();
        intent.setClass(context, WhoFlyActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("isAllPost", isAllPost);
        intent.putExtra("user_name", user_name);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        userid = getIntent().getIntExtra("userid", 0);
        Log.e(TAG, "initData: " + userid);
        // A user id of 0 means none was given; the header rows stay hidden, though the card and
        // ribbon requests below still run with 0.
        if (userid == 0) {
            llInfo.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);
        } else {
            llInfo.setVisibility(View.VISIBLE);
            llVip.setVisibility(View.VISIBLE);
        }
        parseCardData();
        parseRibbonData();
        ivRibbon.setOnClickListener(this);
        ivCard.setOnClickListener(this);
        //（某某）的文创
        String user_name = getIntent().getStringExtra("user_name");
        tvWenchuang.setText(user_name + "的文创：");
    }

    private void parseRibbonData() {
        FlyBookApi.getAllSellRibbon(userid, new JsonCallback<MyResponse<List<CardImgBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<CardImgBean>>> response) {
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }
                List<CardImgBean> ribbonList = response.body().data;
                if (ribbonList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("拥有飘带：");
                    for (CardImgBean ribbonBean : ribbonList) {
                        // A ribbon counts as owned if is_sale is the string "1" or either default
                        // flag is 1; for example, is_sale "0" with is_default 1 is owned.
                        boolean isBuy = "1".equals(ribbonBean.getIs_sale()) || 1 == ribbonBean.getIis_default() || 1 == ribbonBean.getIs_default();
                        ribbonBean.setBuy(isBuy);
                        if (isBuy) {
                            sb.append(ribbonBean.getName()).append(",");
                        }
                    }
                    // The regex drops only the single trailing comma; with no owned ribbons the
                    // text is just the bare prefix.
                    tvRibbon.setText(sb.toString().replaceAll(",$", ""));

                    // The full list, owned and not, replaces the stored copy so onClick opens
                    // current data; the header image is always the first ribbon's image.
                    allRibbonList.clear();
                    allRibbonList.addAll(ribbonList);
                    ImageLoaderUtil.getmInstance().diaplayCommonImage(ribbonList.get(0).getImage(), ivRibbon);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Both lists start empty and are filled only by successful header requests; onClick ignores
     * taps while they are empty.
     */
    private ArrayList<CardImgBean> allRibbonList = new ArrayList<>();
    private ArrayList<CardImgBean> allCardList = new ArrayList<>();

    private void parseCardData() {
        FlyBookApi.getBuyCardImg(userid, new JsonCallback<MyResponse<List<CardImgBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<CardImgBean>>> response) {
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }
                // The sale-list request is issued only after this one returns non-null data, and
                // it captures buyList so ownership can be matched by id; an empty buyList still
                // triggers it.
                List<CardImgBean> buyList = response.body().data;
                //设置会员数据
                if (buyList.size() > 0) {
                    tvType.setText("会员卡类别：" + buyList.get(0).getName());
                    StringBuilder sb = new StringBuilder();
                    sb.append("拥有卡套：");
                    for (CardImgBean cardImgBean : buyList) {
                        sb.append(cardImgBean.getName()).append(",");
                    }
                    // The list is non-empty here, so the last character is always the trailing
                    // comma; names A and B give the prefix followed by "A,B".
                    tvCard.setText(sb.substring(0, sb.length() - 1));
                }
                //获取所有在售卡套
                FlyBookApi.getSellCardImg(new JsonCallback<MyResponse<List<CardImgBean>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<List<CardImgBean>>> response) {
                        if (response == null || response.body() == null || response.body().data == null) {
                            return;
                        }
                        List<CardImgBean> sellList = response.body().data;
                        // Each sale card whose id matches any bought card is flagged as bought,
                        // using a nested scan of sale count times bought count.
                        for (CardImgBean sellCardBean : sellList) {
                            for (CardImgBean buyCardBean : buyList) {
                                if (sellCardBean.getId() == buyCardBean.getId()) {
                                    sellCardBean.setBuy(true);
                                }
                            }
                        }
                        //设置卡头
                        if (sellList.size() > 0) {
                            allCardList.clear();
                            allCardList.addAll(sellList);
                            // Sorting uses CardImgBean's own ordering, so which card comes first
                            // depends on its compareTo.
                            Collections.sort(allCardList);
                            String imgUrl;
                            // Header image choice: with bought cards, the front image of the last
                            // bought card; otherwise the plain image of the first sorted sale
                            // card; if that URL is empty, the first sorted card's front image
                            // instead. For example, with no purchases and an empty image on the
                            // first card, its front image is shown.
                            if (buyList.size() > 0) {
                                imgUrl = buyList.get(buyList.size() - 1).getFront_image();
                            } else {
                                imgUrl = allCardList.get(0).getImage();
                            }
                            if (TextUtils.isEmpty(imgUrl)) {
                                ImageLoaderUtil.getmInstance().diaplayCommonImage(allCardList.get(0).getFront_image(), ivCard);
                            } else {
                                ImageLoaderUtil.getmInstance().diaplayCommonImage(imgUrl, ivCard);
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
    protected String getCustomTitle() {
        // Besides returning the title, all-works mode also sets the caption with the user name,
        // the same text initData sets.
        boolean isAllPost = getIntent().getBooleanExtra("isAllPost", false);
        if (isAllPost) {
            String user_name = getIntent().getStringExtra("user_name");
            tvWenchuang.setText(user_name + "的文创：");
            return user_name + "的所有作品";
        } else {
            return "有谁飞过";
        }
    }

    @Override
    protected void requestData() {
        boolean isAllPost = getIntent().getBooleanExtra("isAllPost", false);
        // post_id defaults to -1 when absent.
        int post_id = getIntent().getIntExtra("post_id", -1);
        JsonCallback getDataCallBack = new JsonCallback<MyResponse<List<WhoFlyBean>>>() {
            @Override
            public void onError(Response<MyResponse<List<WhoFlyBean>>> response) {
                super.onError(response);
                // A failed request shows the empty placeholder; a success with null data returns
                // early and leaves the list as it was.
                setEmptyType("暂无数据", R.mipmap.image_empty);
            }

            @Override
            public void onSuccess(Response<MyResponse<List<WhoFlyBean>>> response) {
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }
                setListData(response.body().data);
                if (mAdapter.getData().size() == 0) {
                    setEmptyType("暂无数据", R.mipmap.image_empty);
                } else {
                    hideEmpty();
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the base class's completion handling
                // happens either way.
                onComplete();
            }
        };
        whoFlyAdapter.setAllPost(isAllPost);
        if (!isAllPost) {//有谁飞过列表
            FlyBookApi.whoFlyList(post_id, getDataCallBack);
        } else {//某人的所有作品
            // In all-works mode with no user id, -1 is passed in place of the post id.
            if (userid == 0) {
                FlyBookApi.allPostList(userid, -1, getDataCallBack);
            } else {
                FlyBookApi.allPostList(userid, post_id, getDataCallBack);
            }
        }
    }

    @Override
    public boolean isNeedLoadMore() {
        // Turns off load-more paging in the base list screen.
        return false;
    }

    @Override
    protected BaseQuickAdapter getRecyclerAdapter() {
        whoFlyAdapter = new WhoFlyAdapter();
        return whoFlyAdapter;
    }

    @BindView(R.id.iv_ribbon)
    ImageView ivRibbon;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_ribbon)
    TextView tvRibbon;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.tv_wenchuang)
    TextView tvWenchuang;


    @Override
    public int getLayoutId() {
        return R.layout.who_fly_layout;
    }


    private int userid;
    private String TAG = getClass().getSimpleName();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_card: {
                if (allCardList != null && allCardList.size() > 0) {
                    // The full list is passed, bought and unbought items alike, each carrying the
                    // buy flag set above.
                    CardImageActivity.goInto(mContext, allCardList);
                }
                break;
            }
            case R.id.iv_ribbon: {
                if (allRibbonList != null && allRibbonList.size() > 0) {
                    CardImageActivity.goInto(mContext, allRibbonList);
                }
                break;
            }
        }
    }


}
