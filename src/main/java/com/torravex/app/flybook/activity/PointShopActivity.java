/*
 * Two-tab screen: a ViewPager holds a PointShopListFragment and a SendBookFragment, and a
 * MagicIndicator strip above it shows the tab titles taken from CHANNELS. initView builds the
 * fragments in the same order as CHANNELS, so title i labels page i. initMagicIndicator then ties
 * the strip to the pager. mViewPager and magicIndicator are not assigned in this class and must be
 * set before initView runs.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.base.FragmentVpAdapter;
import com.torravex.app.flybook.fragment.PointShopListFragment;
import com.torravex.app.flybook.fragment.SendBookFragment;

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

public class PointShopActivity extends BaseTitleBarActivity {
    ViewPager mViewPager;
    MagicIndicator magicIndicator;
    /**
     * The order here must match CHANNELS. Swapping one without the other would mislabel the pages.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private static final String[] CHANNELS = new String[]{"飞鸽", "传书"};
    /**
     * A fixed-size list view over CHANNELS, so the strip always has two titles.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    public static void goInto(Context context){
        Intent intent = new Intent();
        intent.setClass(context, PointShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle("飞鸽传书");
        fragmentList.add(PointShopListFragment.newInstance("1"));
        fragmentList.add(SendBookFragment.newInstance("2"));
        // The adapter takes the fragment list as built above, so the pager has two pages.
        FragmentVpAdapter adapter = new FragmentVpAdapter(getSupportFragmentManager(),fragmentList);
        mViewPager.setAdapter(adapter);
        // The strip reads its titles from mDataList, not from the pager adapter, which is why the
        // two lists must stay aligned.
        initMagicIndicator();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.brrow_shop_layout;
    }

    private void initMagicIndicator() {
        // Sets a white background behind the tab strip.
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        // Adjust mode spreads the titles across the strip's width instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard never triggers here because mDataList is set at construction, so
                // the count is 2.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Unselected titles use the grey colour and the selected title uses the dark one,
                // and the library switches between them as pages change.
                simplePagerTitleView.setNormalColor(Color.parseColor("#9096A6"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#272727"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#48D2A0"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The binding makes the indicator follow pager swipes and selections, while the click
        // listeners above handle the reverse direction.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
