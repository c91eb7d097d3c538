/*
 * Shows a list of image paths in a ViewPager. goInto packs the paths, a start position and a mode
 * into the intent, and initData reads the paths and the position back. It then builds an adapter
 * that creates one ImageView per page on demand and keeps the title in step with the selected
 * page. The paths field is shared by the adapter and showIndex, so it must be set before either
 * runs.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.util.ImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The given images (local paths or addresses) full-screen, one page each, opened at the given
 * position; the title tells which one of how many is showing.
 */
public class ViewBigImageActivity extends BaseTitleBarActivity {
    private ViewPager viewPager;
    private ArrayList<String> paths;

    /**
     * mode is 1 for a single image and 2 for several; the pages show the same either way.
     */
    public static void goInto(Context context, int mode, int position, ArrayList<String> paths) {
        Intent intent = new Intent();
        intent.setClass(context, ViewBigImageActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("paths", paths);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_big_image_layout;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        paths = getIntent().getStringArrayListExtra("paths");
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the list size, so the "paths" extra must be present; with an
                // empty list the pager has no pages.
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A path that names an existing local file is loaded as a File; anything else,
                // such as a web address, goes to the loader as a string.
                File file = new File(paths.get(position));
                if (file.exists()) {
                    ImageLoaderUtil.getmInstance().diaplayCommonImage(file, image);
                } else {
                    ImageLoaderUtil.getmInstance().diaplayCommonImage(paths.get(position), image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the ImageView added in instantiateItem, so removing it frees a page
                // the pager no longer keeps.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The position defaults to 0 when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // This is set explicitly because setCurrentItem does not report a selection for the page
        // that is already current. Position 0 on first show is such a case, and without this call
        // the title would stay unset.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Numbering starts at 1 for display: position 2 of 5 paths shows "3/5".
        setTitle((position + 1) + "/" + paths.size());
    }
}
