package com.torravex.app.flybook.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the tab strip and the pager of DreamActivity and clears them on unbind. A missing or
 * wrongly typed view throws here, at construction.
 */
public class DreamActivity_ViewBinding implements Unbinder {
  private DreamActivity target;

  /**
   * Looks views up from the window's decor view, so the activity's content must already be set.
   */
  public DreamActivity_ViewBinding(DreamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DreamActivity_ViewBinding(DreamActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DreamActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
