/*
 * Binds the history screen's indicator, pager and counter views to fields on HistoryListActivity,
 * looking each up by id in a source view and clearing them again on unbind.
 */
package com.torravex.app.flybook.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  /**
   * Uses the window's decor view as the lookup root, so all three ids must exist somewhere in the
   * activity's layout.
   */
  public HistoryListActivity_ViewBinding(HistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryListActivity_ViewBinding(HistoryListActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryListActivity target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.tvCounter = null;
  }
}
