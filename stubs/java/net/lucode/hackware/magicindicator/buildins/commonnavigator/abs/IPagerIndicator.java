// Stand-in for MagicIndicator 1.5's IPagerIndicator: only what this app's indicator needs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** The mark under the selected title (a View laid over the titles, in their coordinates). */
public interface IPagerIndicator {

  /** The title views, in page order. */
  void onTitlesProvided(List<View> titles);

  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

  void onPageSelected(int position);
}
