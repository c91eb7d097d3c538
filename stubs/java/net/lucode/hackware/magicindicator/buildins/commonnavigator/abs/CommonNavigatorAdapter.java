// Stand-in for MagicIndicator 1.5's CommonNavigatorAdapter: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** What a CommonNavigator shows: its titles (Views) and the indicator under the selected one. */
public abstract class CommonNavigatorAdapter {

  public abstract int getCount();

  public abstract IPagerTitleView getTitleView(Context context, int index);

  /** null for no indicator. */
  public abstract IPagerIndicator getIndicator(Context context);
}
