// Stand-in for MagicIndicator 1.5's IPagerTitleView: only what this app's titles need.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title of a CommonNavigator (a View), told when its page is selected or left. */
public interface IPagerTitleView {

  void onSelected(int index, int totalCount);

  void onDeselected(int index, int totalCount);
}
