/*
 * Shows the user's orders as two swipeable pages, borrowed books and returned books, each of them
 * a BorrowListFragment under a tab strip. initView builds both fragments and the pager, and
 * initMagicIndicator then makes one tab per title and binds the strip to the pager, so that swipes
 * and tab taps stay in step. Picker results that reach this activity are passed on to the first
 * page's fragment only.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.base.FragmentVpAdapter;
import com.torravex.app.flybook.fragment.BorrowListFragment;
import com.zhihu.matisse.Matisse;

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

public class BorrowReturnActivity extends BaseTitleBarActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    public static void goInto(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, BorrowReturnActivity.class);
        mContext.startActivity(intent);
    }

    private String TAG = getClass().getSimpleName();
    /**
     * Only the first page's fragment is kept, because it alone receives the picked image path in
     * onActivityResult.
     */
    private BorrowListFragment borrowListFragment;
    public String path;

    @Override
    protected int getLayoutId() {
        return R.layout.brrow_return_layout;
    }



    @Override
    protected void initData() {

    }

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles are matched to pages by position: index 0 "已借书籍" goes with newInstance("1"), and
     * index 1 "已还书籍" goes with newInstance("0").
     */
    private final static String[] CHANNELS = new String[]{"已借书籍", "已还书籍"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    @Override
    protected void initView() {
        setTitle("我的订单");
        borrowListFragment = BorrowListFragment.newInstance("1");
        fragmentList.add(borrowListFragment);
        fragmentList.add(BorrowListFragment.newInstance("0"));
        // The adapter serves the fragments in list order, which has to match the order of the
        // titles in mDataList.
        mViewPager.setAdapter(new FragmentVpAdapter(getSupportFragmentManager(), fragmentList));
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        // Adjust mode spreads the two titles across the full width instead of making the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Gives zero tabs instead of throwing if the title list is null.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#9096A6"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#272727"));
                simplePagerTitleView.setTextSize(15.0f);

                // A tab tap moves the pager to that tab's page; the final index is captured for
                // this listener.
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
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#48D2A0"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Passes the pager's scroll and page-selection events to the strip, so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Only the first chosen path is passed on, and only to the borrowed-books page.
            List<String> paths = Matisse.obtainPathResult(data);
            if (borrowListFragment != null) {
                borrowListFragment.onSelectFinish(paths.get(0));
            }
        }
    }
}
