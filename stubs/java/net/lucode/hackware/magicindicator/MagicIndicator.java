// Stand-in for MagicIndicator 1.5's MagicIndicator: only the members this app calls.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A tab strip above a ViewPager: shows its navigator and hands it the pager's page events
 * (ViewPagerHelper.bind forwards them).
 */
public class MagicIndicator extends FrameLayout {

  private IPagerNavigator navigator;

  public MagicIndicator(Context context) {
    super(context);
  }

  public MagicIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shows the navigator (a View) in place of the one before. */
  public void setNavigator(IPagerNavigator navigator) {
    this.navigator = navigator;
    removeAllViews();
    addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    navigator.onAttachToMagicIndicator();
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (navigator != null) {
      navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  public void onPageSelected(int position) {
    if (navigator != null) {
      navigator.onPageSelected(position);
    }
  }

  public void onPageScrollStateChanged(int state) {
    if (navigator != null) {
      navigator.onPageScrollStateChanged(state);
    }
  }
}
