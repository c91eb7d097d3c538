// Stand-in for MagicIndicator 1.5's CommonNavigator: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's titles in a row, with its indicator laid over them. In adjust mode the titles
 * share the width evenly; otherwise the row scrolls and keeps the selected title at the scroll
 * pivot (a fraction of the width from the left). The selected title follows the pager's page.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

  private CommonNavigatorAdapter adapter;
  private boolean adjustMode;
  private float scrollPivotX = 0.5f;
  private HorizontalScrollView scrollView;
  private IPagerIndicator indicator;
  private final List<View> titles = new ArrayList<>();
  private int selected;

  public CommonNavigator(Context context) {
    super(context);
  }

  public void setAdapter(CommonNavigatorAdapter adapter) {
    this.adapter = adapter;
  }

  public void setAdjustMode(boolean adjustMode) {
    this.adjustMode = adjustMode;
  }

  public void setScrollPivotX(float scrollPivotX) {
    this.scrollPivotX = scrollPivotX;
  }

  @Override
  public void onAttachToMagicIndicator() {
    removeAllViews();
    titles.clear();
    FrameLayout strip = new FrameLayout(getContext());
    if (adjustMode) {
      scrollView = null;
      addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    } else {
      scrollView = new HorizontalScrollView(getContext());
      scrollView.setHorizontalScrollBarEnabled(false);
      scrollView.setFillViewport(true);
      scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
      addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    LinearLayout row = new LinearLayout(getContext());
    strip.addView(row, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
        LayoutParams.MATCH_PARENT));
    int count = adapter == null ? 0 : adapter.getCount();
    for (int i = 0; i < count; i++) {
      View title = (View) adapter.getTitleView(getContext(), i);
      titles.add(title);
      row.addView(title, adjustMode
          ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
          : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
    indicator = adapter == null ? null : adapter.getIndicator(getContext());
    if (indicator != null) {
      strip.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      indicator.onTitlesProvided(titles);
    }
    onPageSelected(Math.min(selected, Math.max(0, count - 1)));
  }

  /**
   * Only the indicator hears the scroll here. The library's CommonNavigator also tells the titles
   * how far each is being entered or left, and in scroll mode it moves the row along with the
   * pager.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (indicator != null) {
      indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageSelected(int position) {
    selected = position;
    for (int i = 0; i < titles.size(); i++) {
      IPagerTitleView title = (IPagerTitleView) titles.get(i);
      if (i == position) {
        title.onSelected(i, titles.size());
      } else {
        title.onDeselected(i, titles.size());
      }
    }
    if (indicator != null) {
      indicator.onPageSelected(position);
    }
    if (scrollView != null && position < titles.size()) {
      final View title = titles.get(position);
      scrollView.post(new Runnable() {
        @Override
        public void run() {
          int center = (title.getLeft() + title.getRight()) / 2;
          scrollView.smoothScrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
        }
      });
    }
  }

  /**
   * The state is ignored here, while the library's CommonNavigator passes it on to its navigator
   * helper and to its indicator.
   */
  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
