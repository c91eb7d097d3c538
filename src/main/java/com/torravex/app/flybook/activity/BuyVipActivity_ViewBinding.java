/*
 * Binds BuyVipActivity's views for ButterKnife: it looks up each required view by id, stores it in
 * the matching activity field, and sends clicks on six of them to onViewClicked through debounced
 * listeners. A separate field keeps each clickable view so that unbind can remove its listener,
 * then clear the activity's eleven view fields and reject any second call.
 */
package com.torravex.app.flybook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class BuyVipActivity_ViewBinding implements Unbinder {
  private BuyVipActivity target;

  private View tvWenchuangView;
  private View tvVipProtocolView;
  private View tvVipRecordView;
  private View tvVipCardView;
  private View tvPointBuyView;
  private View tvRegisterMachineView;

  @UiThread
  public BuyVipActivity_ViewBinding(BuyVipActivity target) {
    // Searches the window's decor view, so the activity's content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipActivity_ViewBinding(final BuyVipActivity target, View source) {
    this.target = target;

    View view;
    // A findRequired lookup fails with an error that names the field description if the id is
    // missing from the layout.
    target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tvVipDesc'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    // Views that are also click targets are looked up once, cast to TextView, and kept in a field.
    // Their description names both the field and onViewClicked, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_wenchuang, "field 'tvWenchuang' and method 'onViewClicked'");
    target.tvWenchuang = Utils.castView(view, R.id.tv_wenchuang, "field 'tvWenchuang'", TextView.class);
    tvWenchuangView = view;
    // DebouncingOnClickListener runs doClick only when no earlier click is pending, so a quick
    // double tap cannot open the same dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipLimit = Utils.findRequiredViewAsType(source, R.id.tv_vip_limit, "field 'tvVipLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_protocol, "field 'tvVipProtocol' and method 'onViewClicked'");
    target.tvVipProtocol = Utils.castView(view, R.id.tv_vip_protocol, "field 'tvVipProtocol'", TextView.class);
    tvVipProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_record, "field 'tvVipRecord' and method 'onViewClicked'");
    target.tvVipRecord = Utils.castView(view, R.id.tv_vip_record, "field 'tvVipRecord'", TextView.class);
    tvVipRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVipContent = Utils.findRequiredViewAsType(source, R.id.ll_vip_content, "field 'llVipContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_card, "field 'tvVipCard' and method 'onViewClicked'");
    target.tvVipCard = Utils.castView(view, R.id.tv_vip_card, "field 'tvVipCard'", TextView.class);
    tvVipCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_point_buy, "field 'tvPointBuy' and method 'onViewClicked'");
    target.tvPointBuy = Utils.castView(view, R.id.tv_point_buy, "field 'tvPointBuy'", TextView.class);
    tvPointBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_machine, "field 'tvRegisterMachine' and method 'onViewClicked'");
    target.tvRegisterMachine = Utils.castView(view, R.id.tv_register_machine, "field 'tvRegisterMachine'", TextView.class);
    tvRegisterMachineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVipActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipDesc = null;
    target.tvVipTime = null;
    target.tvWenchuang = null;
    target.tvVipLimit = null;
    target.tvVipProtocol = null;
    target.tvVipRecord = null;
    target.llVipContent = null;
    target.tvVipCard = null;
    target.recyclerView = null;
    target.tvPointBuy = null;
    target.tvRegisterMachine = null;

    // Removing the listeners drops their references to the activity. The stored views are then
    // nulled as well.
    tvWenchuangView.setOnClickListener(null);
    tvWenchuangView = null;
    tvVipProtocolView.setOnClickListener(null);
    tvVipProtocolView = null;
    tvVipRecordView.setOnClickListener(null);
    tvVipRecordView = null;
    tvVipCardView.setOnClickListener(null);
    tvVipCardView = null;
    tvPointBuyView.setOnClickListener(null);
    tvPointBuyView = null;
    tvRegisterMachineView.setOnClickListener(null);
    tvRegisterMachineView = null;
  }
}
