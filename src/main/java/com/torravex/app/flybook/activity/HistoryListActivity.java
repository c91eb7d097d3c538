/*
 * Reads the cabinet's fid from the intent, shows it in the header, and builds two
 * HistoryListFragment pages for that fid with types 0 and 1. A MagicIndicator strip over the pager
 * names the pages from CHANNELS, switches pages on tap and follows swipes through ViewPagerHelper.
 * initData is empty because each page loads its own records.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.base.FragmentVpAdapter;
import com.torravex.app.flybook.fragment.HistoryListFragment;

import java.util.ArrayList;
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
 * A cabinet's borrow and return records (by its fid), in two tabs.
 */
public class HistoryListActivity extends BaseTitleBarActivity {

    MagicIndicator magicIndicator;
    ViewPager mViewPager;
    TextView tvCounter;

    /** Tab titles, in the order of the pages: borrowed (0), returned (1). */
    private static final String[] CHANNELS = new String[]{"借书记录", "还书记录"};

    public static void goInto(Context context, String fid) {
        Intent intent = new Intent();
        intent.setClass(context, HistoryListActivity.class);
        intent.putExtra("fid", fid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.history_list_layout;
    }

    @Override
    protected void initView() {
        setTitle("借还记录");
        showLine(true);
        // Without the extra, fid is null and the header reads "书柜编号: null".
        String fid = getIntent().getStringExtra("fid");
        tvCounter.setText("书柜编号: " + fid);
        List<Fragment> fragments = new ArrayList<>();
        // The second argument equals the page index and the CHANNELS index: 0 borrowed, 1
        // returned.
        fragments.add(HistoryListFragment.newInstance(fid, 0));
        fragments.add(HistoryListFragment.newInstance(fid, 1));
        mViewPager.setAdapter(new FragmentVpAdapter(getSupportFragmentManager(), fragments));
        initMagicIndicator();
    }

    @Override
    protected void initData() {
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly over the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from CHANNELS, so it matches the pages only while both have
                // two entries.
                return CHANNELS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(CHANNELS[index]);
                titleView.setNormalColor(Color.parseColor("#9096A6"));
                titleView.setSelectedColor(Color.parseColor("#272727"));
                titleView.setTextSize(15.0f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title changes the page. ViewPagerHelper then updates the
                        // indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the selected title's text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#48D2A0"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding comes after setNavigator, so the pager's events reach the navigator just
        // installed.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
