/*
 * Links BorrowBookCodeActivity's six view fields to their layout ids and sends clicks on iv_code,
 * tv_brrow and tv_vip_card to onViewClicked. The three clickable views are also kept in fields of
 * their own, so unbind can remove their listeners after nulling the activity's fields. Each lookup
 * throws if its id is absent or the view has the wrong type. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.torravex.app.flybook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class BorrowBookCodeActivity_ViewBinding implements Unbinder {
  private BorrowBookCodeActivity target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View ivCodeView;

  private View tvBrrowView;

  private View tvVipCardView;

  @UiThread
  public BorrowBookCodeActivity_ViewBinding(BorrowBookCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowBookCodeActivity_ViewBinding(final BorrowBookCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the main
    // thread runs its next posted task, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brrow, "field 'tvBrrow' and method 'onViewClicked'");
    target.tvBrrow = Utils.castView(view, R.id.tv_brrow, "field 'tvBrrow'", TextView.class);
    tvBrrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no field of their
    // own here.
    target.tvBrrowBrfore = Utils.findRequiredViewAsType(source, R.id.tv_brrow_brfore, "field 'tvBrrowBrfore'", TextView.class);
    target.tvYouCode = Utils.findRequiredViewAsType(source, R.id.tv_you_code, "field 'tvYouCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_card, "field 'tvVipCard' and method 'onViewClicked'");
    target.tvVipCard = Utils.castView(view, R.id.tv_vip_card, "field 'tvVipCard'", TextView.class);
    tvVipCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowBookCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.tvBrrow = null;
    target.tvBrrowBrfore = null;
    target.tvYouCode = null;
    target.tvVipCard = null;
    target.tvLocation = null;

    // Clearing the listeners drops the anonymous listeners, each of which holds the activity
    // through the captured target.
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    tvBrrowView.setOnClickListener(null);
    tvBrrowView = null;
    tvVipCardView.setOnClickListener(null);
    tvVipCardView = null;
  }
}
