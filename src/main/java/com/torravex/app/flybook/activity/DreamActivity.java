/*
 * Two DreamListFragment pages are built, of types "1" and "2", and joined to a MagicIndicator tab
 * strip. The title-bar text "我要许愿" opens an input dialog. Its trimmed book name is sent with
 * createBookWish. On success both lists refresh and the pager moves to my wishes. initData does
 * nothing, because each page loads its own list.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.base.FragmentVpAdapter;
import com.torravex.app.flybook.fragment.DreamListFragment;
import com.torravex.app.flybook.util.CommonDialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The book wishes: the wish list and my wishes in two tabs, and "我要许愿" in the title bar to make
 * a new wish.
 */
public class DreamActivity extends BaseTitleBarActivity {
    /**
     * DreamActivity_ViewBinding assigns these two fields. initView uses them directly.
     */
    ViewPager mViewPager;
    MagicIndicator magicIndicator;
    /**
     * The order in which pages are added here must match the order of CHANNELS, because the tab
     * titles are taken from it by index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private DreamListFragment wishListFragment;
    private DreamListFragment myWishListFragment;
    /** Tab titles in page order: the wish list ("1"), then my wishes ("2"). */
    private static final String[] CHANNELS = new String[]{"心愿单", "我的心愿"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    public static void goInto(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DreamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle("心愿单");
        setHeadRightText("我要许愿");
        // The string passed is the list type that each page uses: "1" for the wish list, "2" for
        // my wishes.
        wishListFragment = DreamListFragment.newInstance("1");
        myWishListFragment = DreamListFragment.newInstance("2");
        fragmentList.add(wishListFragment);
        fragmentList.add(myWishListFragment);
        // The adapter is set before initMagicIndicator, which binds the tab strip to this pager.
        mViewPager.setAdapter(new FragmentVpAdapter(getSupportFragmentManager(), fragmentList));
        initMagicIndicator();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dream_layout;
    }

    @Override
    public void onRightTextViewClick(View view) {
        super.onRightTextViewClick(view);
        CommonDialogHelper.getInstance().getAddDreamDialog(this, new CommonDialogHelper.DialogConfirmCallBack2() {
            @Override
            public void onButtonConfirmClick(String bookName) {
                // The dialog calls back even when nothing was typed; a blank title is not sent.
                if (TextUtils.isEmpty(bookName.trim())) {
                    ShowToast("请输入愿望书名");
                    return;
                }
                // The trimmed name is sent, so leading and trailing spaces never reach the server.
                FlyBookApi.createBookWish(bookName.trim(), new JsonCallback<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        // The message text comes from the server's reply.
                        ShowToast(response.body().msg);
                        // Both pages are refreshed, because the new wish can belong in either
                        // list.
                        wishListFragment.refresh();
                        myWishListFragment.refresh();
                        // Index 1 is the "我的心愿" page, so the user lands on their own wishes.
                        mViewPager.setCurrentItem(1);
                    }

                    // Left empty, because no wait dialog was opened for this request.
                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles over the full width. The pivot only affects scrolling
        // when the titles overflow.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard gives an empty strip instead of a crash. In practice mDataList is
                // always set from CHANNELS.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#9096A6"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#272727"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title changes the page. The indicator line follows through the
                        // binding set up below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the selected title's text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#48D2A0"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events, so the underline and title colours
        // track swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
