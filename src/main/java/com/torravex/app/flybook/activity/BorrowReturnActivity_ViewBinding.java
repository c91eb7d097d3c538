package com.torravex.app.flybook.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the tab strip and the pager of BorrowReturnActivity's @BindView fields and clears them on
 * unbind. A missing or wrongly typed view throws here, at construction.
 */
public class BorrowReturnActivity_ViewBinding implements Unbinder {
  private BorrowReturnActivity target;

  public BorrowReturnActivity_ViewBinding(BorrowReturnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BorrowReturnActivity_ViewBinding(BorrowReturnActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BorrowReturnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
