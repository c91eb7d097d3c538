// Stand-in for MagicIndicator 1.5's IPagerNavigator: only what this app's navigator needs.
package net.lucode.hackware.magicindicator.abs;

/** The content of a MagicIndicator (a View), told of the pager's page events. */
public interface IPagerNavigator {

  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

  void onPageSelected(int position);

  void onPageScrollStateChanged(int state);

  /** Called once the MagicIndicator shows it. */
  void onAttachToMagicIndicator();
}
