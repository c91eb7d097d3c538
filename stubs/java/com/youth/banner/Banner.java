// Stand-in for youth Banner 1.4's Banner: only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of images that turns to the next one every few seconds. The images are loaded by the
 * app's ImageLoader.
 */
public class Banner extends FrameLayout {

  private static final long DELAY = 3000;

  private final ViewPager pager;
  private ImageLoader imageLoader;
  private final List<Object> images = new ArrayList<>();
  private final Runnable turn = new Runnable() {
    @Override
    public void run() {
      if (images.size() > 1) {
        // The pages wrap from the last image back to the first by scrolling through every page.
        // The library's Banner instead pads its pages to loop straight on, and it pauses turning
        // while touched, which this stub does not.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
      }
      postDelayed(this, DELAY);
    }
  };

  public Banner(Context context, AttributeSet attrs) {
    super(context, attrs);
    pager = new ViewPager(context);
    addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public Banner setImageLoader(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
    return this;
  }

  public Banner setImages(List<?> imageUrls) {
    images.clear();
    images.addAll(imageUrls);
    return this;
  }

  /** Shows the images from the first one and starts turning them. */
  public Banner start() {
    pager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return images.size();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.displayImage(getContext(), images.get(position), view);
        container.addView(view);
        return view;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    });
    removeCallbacks(turn);
    postDelayed(turn, DELAY);
    return this;
  }

  @Override
  protected void onDetachedFromWindow() {
    removeCallbacks(turn);
    super.onDetachedFromWindow();
  }
}
