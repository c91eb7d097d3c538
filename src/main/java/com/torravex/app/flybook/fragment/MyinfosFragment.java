/*
 * Builds the user profile screen. initView puts a fixed service number in the phone text. initData
 * loads the card images once, while onResume reloads the user info every time the fragment
 * resumes, so the VIP state, points and avatar pick up changes made on other screens. allCardList
 * is shared state: parseCardData fills it and a tap on the background image reads it.
 * onViewClicked maps each row or image id to the activity it opens, or to a phone call.
 */
package com.torravex.app.flybook.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppConfig;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.BookFlowActivity;
import com.torravex.app.flybook.activity.BorrowReturnActivity;
import com.torravex.app.flybook.activity.BuyVipActivity;
import com.torravex.app.flybook.activity.CardImageActivity;
import com.torravex.app.flybook.activity.DreamActivity;
import com.torravex.app.flybook.activity.ManagerList2Activity;
import com.torravex.app.flybook.activity.ManagerList3Activity;
import com.torravex.app.flybook.activity.ManagerListActivity;
import com.torravex.app.flybook.activity.PointShopActivity;
import com.torravex.app.flybook.activity.UserSettingActivity;
import com.torravex.app.flybook.activity.WebviewActivity;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseFragment;
import com.torravex.app.flybook.model.CardImgBean;
import com.torravex.app.flybook.model.UserinfosBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.PhoneUtil;
import com.torravex.app.flybook.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyinfosFragment extends BaseFragment {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rl_book_flow)
    RelativeLayout rlBookFlow;
    @BindView(R.id.rl_brrow)
    RelativeLayout rlBrrow;
    @BindView(R.id.rl_mashine)
    RelativeLayout rlMashine;
    @BindView(R.id.rl_manage)
    RelativeLayout rlManage;
    @BindView(R.id.rl_dream)
    RelativeLayout rlDream;
    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;
    @BindView(R.id.rl_high_student)
    RelativeLayout rlHighStudent;
    @BindView(R.id.rl_kefu)
    RelativeLayout rlKefu;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_brrow_can)
    TextView tvBrrowCan;
    @BindView(R.id.tv_brrow_num)
    TextView tvBrrowNum;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_not_vip)
    TextView tvNotVip;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Stays empty until both card requests succeed and the sell list is non-empty. Until then,
     * taps on the background image do nothing.
     */
    private ArrayList<CardImgBean> allCardList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.myinfos_layout;
    }

    public static MyinfosFragment newInstance(String type) {
        MyinfosFragment fragment = new MyinfosFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // This is the same number that the rl_kefu row dials.
        tvPhone.setText("05550100000");
    }

    @Override
    public void initData() {
        // Card data is loaded only here, once per view setup. User info is refreshed in onResume
        // instead.
        parseCardData();
    }

    /**
     * The sell-card request starts only after the bought-card request returns data, because its
     * result needs buyList. A null response or null data at either step returns early and leaves
     * allCardList and the background unchanged.
     */
    private void parseCardData() {
        FlyBookApi.getBuyCardImg(new JsonCallback<MyResponse<List<CardImgBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<CardImgBean>>> response) {
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }
                // Declared final so the nested sell-card callback can read the bought list.
                final List<CardImgBean> buyList = response.body().data;
                FlyBookApi.getSellCardImg(new JsonCallback<MyResponse<List<CardImgBean>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<List<CardImgBean>>> response) {
                        if (response == null || response.body() == null || response.body().data == null) {
                            return;
                        }
                        List<CardImgBean> sellList = response.body().data;
                        // mark the cards the user has already bought
                        for (CardImgBean sellCardBean : sellList) {
                            for (CardImgBean buyCardBean : buyList) {
                                if (sellCardBean.getId() == buyCardBean.getId()) {
                                    sellCardBean.setBuy(true);
                                }
                            }
                        }
                        // An empty sell list leaves the previous allCardList and the background
                        // image untouched.
                        if (sellList.size() > 0) {
                            allCardList.clear();
                            allCardList.addAll(sellList);
                            // The sort uses CardImgBean's own ordering, so allCardList.get(0) is
                            // the first card in that order, not the first one the server sent.
                            Collections.sort(allCardList);
                            String image = "";
                            // The background is chosen as follows: the front image of the last
                            // bought card, or the image of the first sorted card when nothing is
                            // bought. If the chosen string is empty, it falls back to the first
                            // sorted card's front image. Example: bought list [A, B] uses B's
                            // front image.
                            if (buyList.size() > 0) {
                                image = buyList.get(buyList.size() - 1).getFront_image();
                            } else {
                                image = allCardList.get(0).getImage();
                            }
                            if (TextUtils.isEmpty(image)) {
                                ImageLoaderUtil.getmInstance().diaplayCommonImage(allCardList.get(0).getFront_image(), ivBg);
                            } else {
                                ImageLoaderUtil.getmInstance().diaplayCommonImage(image, ivBg);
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
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps the points, VIP status and manage row current after
        // returning from other screens.
        getData();
    }

    private void getData() {
        FlyBookApi.getUserinfos(new JsonCallback<MyResponse<UserinfosBean>>() {

            @Override
            public void onSuccess(Response<MyResponse<UserinfosBean>> response) {
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }
                UserinfosBean userinfosBean = response.body().data;
                int vipType = userinfosBean.getVip_status();
                String avatarUrl = userinfosBean.getAvatarUrl();
                String nickName = userinfosBean.getNickName();
                String vipName = userinfosBean.getVip_name();
                String operatorFlag = userinfosBean.getIs_operater();
                int banlance = userinfosBean.getIntegral();
                // The machine row is always hidden. The manage row's visibility is settled by the
                // is_operater check below: "1" shows it and any other value hides it.
                rlManage.setVisibility(View.VISIBLE);
                rlMashine.setVisibility(View.GONE);
                if (operatorFlag.equals("1")) {
                    rlManage.setVisibility(View.VISIBLE);
                } else {
                    rlManage.setVisibility(View.GONE);
                }
                tvName.setText(nickName);
                // vip_status 1 fills the type, borrow counts and days left, and hides the notice.
                // Status 2 shows the frozen-account notice, and any other value shows the
                // non-member notice. The last two branches leave the member text views as they
                // were.
                if (vipType == 1) {
                    tvType.setText(vipName);
                    tvBrrowCan.setText(userinfosBean.getBorrow_num() + "本");
                    tvBrrowNum.setText(userinfosBean.getVip_borrow_num() + "本");
                    tvLimit.setText(userinfosBean.getLeft_days() + "天");
                    tvNotVip.setVisibility(View.GONE);
                } else if (vipType == 2) {
                    tvNotVip.setText("您的账户已被冻结，请缴纳罚金或者联系客服");
                    tvNotVip.setVisibility(View.VISIBLE);
                } else {
                    tvNotVip.setText("您目前非会员，请办理会员后使用");
                    tvNotVip.setVisibility(View.VISIBLE);
                }
                tvNumber.setText(banlance + "积分");
                // The point balance is also stored through SPUtils under the key "mypoint".
                SPUtils.put(getActivity(), "mypoint", banlance);
                ImageLoaderUtil.getmInstance().diaplayRoundImage(avatarUrl, ivAvatar);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick({R.id.iv_avatar, R.id.rl_book_flow, R.id.rl_about, R.id.rl_brrow,
            R.id.rl_mashine, R.id.rl_dream, R.id.rl_high_student, R.id.rl_shop,
            R.id.rl_setting, R.id.rl_kefu, R.id.iv_bg, R.id.rl_vip, R.id.rl_manage})
    public void onViewClicked(View view) {
        // iv_avatar has no case of its own and falls through to rl_book_flow, so both open the
        // book flow screen with an empty id and false.
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.rl_book_flow:
                BookFlowActivity.goInto(getActivity(), "", false);
                break;
            case R.id.iv_bg:
                // Opens the card gallery only once parseCardData has filled allCardList.
                if (allCardList != null && allCardList.size() > 0) {
                    CardImageActivity.goInto(getActivity(), allCardList);
                }
                break;
            case R.id.rl_about:
                // The about page URL is the server base URL with "about" appended.
                WebviewActivity.goInto(getActivity(), "关于我们", AppConfig.SERVER_URL + "about");
                break;

            case R.id.rl_vip:
                BuyVipActivity.goInto(getActivity());
                break;
            case R.id.rl_manage:
                // The manage row opens the manager list with the argument 1. The machine and
                // high-student rows use the separate ManagerList2 and ManagerList3 screens.
                ManagerListActivity.goInto(getActivity(), 1);
                break;
            case R.id.rl_brrow:
                BorrowReturnActivity.goInto(getActivity());
                break;
            case R.id.rl_mashine:
                ManagerList2Activity.goInto(getActivity());
                break;
            case R.id.rl_dream:
                DreamActivity.goInto(getActivity());
                break;
            case R.id.rl_shop:
                PointShopActivity.goInto(getActivity());
                break;
            case R.id.rl_high_student:
                ManagerList3Activity.goInto(getActivity());
                break;
            case R.id.rl_setting:
                UserSettingActivity.goInto(getActivity());
                break;
            case R.id.rl_kefu:
                // Dials the same number shown in tvPhone by initView.
                PhoneUtil.callPhoneNumber(getActivity(), "05550100000");
                break;
        }
    }
}
