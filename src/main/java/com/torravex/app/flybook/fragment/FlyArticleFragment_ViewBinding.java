/*
 * Binds the FlyArticleFragment layout's views to the fragment's fields and routes clicks on nine
 * of them to the fragment's single onViewClicked(View) handler. The constructor does all lookups
 * from the given source view. Each one is a required lookup, so a missing id or wrong view type
 * stops binding with an exception that quotes the field description string. The nine clickable
 * views are also kept in private fields of this binder, so that unbind can detach their listeners
 * after the fragment's own fields are cleared. unbind is meant to be called once; a second call
 * throws.
 */
package com.torravex.app.flybook.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.widget.CommonEmptyView;
import com.youth.banner.Banner;

public class FlyArticleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, and that null is what marks the
   * bindings as cleared.
   */
  private FlyArticleFragment target;

  /**
   * This and the following View fields hold the click-wired views. They are kept here because
   * unbind nulls the fragment's fields before it removes the listeners.
   */
  private View viewIvRibbon;

  private View viewLlProtocol;

  private View viewTvCheck;

  private View viewLlState;

  private View viewTvAcDetail;

  private View viewTvHire;

  private View viewTvWinning;

  private View viewTvLast;

  private View viewTvTotalTime;

  /**
   * The lookups run in layout-field order. If one fails, the fragment keeps any fields already
   * assigned and the rest stay unset.
   */
  public FlyArticleFragment_ViewBinding(final FlyArticleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step. The quoted text is used only
    // in the error message when the view is absent or of another type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Clickable views are looked up as plain View first and cast separately, because the uncast
    // reference is needed both for the listener and for the field kept in this binder.
    view = Utils.findRequiredView(source, R.id.iv_ribbon, "field 'ivRibbon' and method 'onViewClicked'");
    target.ivRibbon = Utils.castView(view, R.id.iv_ribbon, "field 'ivRibbon'", ImageView.class);
    viewIvRibbon = view;
    // Each listener hands the tapped view itself to onViewClicked, so the fragment must tell the
    // nine sources apart by view id. The debouncing base class filters rapid repeated taps before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.agreeCheck = Utils.findRequiredViewAsType(source, R.id.agree_check, "field 'agreeCheck'", CheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    // The same pattern of lookup, cast, keep and listen is repeated for each view that has a click
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol' and method 'onViewClicked'");
    target.llProtocol = Utils.castView(view, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    viewLlProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_state, "field 'llState' and method 'onViewClicked'");
    target.llState = Utils.castView(view, R.id.ll_state, "field 'llState'", LinearLayout.class);
    viewLlState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_recyclerview, "field 'tabRecyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
    view = Utils.findRequiredView(source, R.id.tv_ac_detail, "field 'tvAcDetail' and method 'onViewClicked'");
    target.tvAcDetail = Utils.castView(view, R.id.tv_ac_detail, "field 'tvAcDetail'", TextView.class);
    viewTvAcDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hire, "field 'tvHire' and method 'onViewClicked'");
    target.tvHire = Utils.castView(view, R.id.tv_hire, "field 'tvHire'", TextView.class);
    viewTvHire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_winning, "field 'tvWinning' and method 'onViewClicked'");
    target.tvWinning = Utils.castView(view, R.id.tv_winning, "field 'tvWinning'", TextView.class);
    viewTvWinning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    viewTvLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime' and method 'onViewClicked'");
    target.tvTotalTime = Utils.castView(view, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    viewTvTotalTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two views are bound as fields only and get no listener.
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clearing below still has
    // a reference to work on.
    FlyArticleFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivRibbon = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.recyclerview = null;
    target.mainContent = null;
    target.refreshLayout = null;
    target.agreeCheck = null;
    target.tvProtocol = null;
    target.llProtocol = null;
    target.tvState = null;
    target.tvCheck = null;
    target.llState = null;
    target.tabRecyclerview = null;
    target.emptyView = null;
    target.tvAcDetail = null;
    target.tvHire = null;
    target.tvWinning = null;
    target.tvLast = null;
    target.tvTotalTime = null;
    target.tvTotalNumber = null;
    target.banner = null;

    // Each anonymous listener captures the fragment. Removing the listeners means the detached
    // views no longer hold a path back to it.
    viewIvRibbon.setOnClickListener(null);
    viewIvRibbon = null;
    viewLlProtocol.setOnClickListener(null);
    viewLlProtocol = null;
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewLlState.setOnClickListener(null);
    viewLlState = null;
    viewTvAcDetail.setOnClickListener(null);
    viewTvAcDetail = null;
    viewTvHire.setOnClickListener(null);
    viewTvHire = null;
    viewTvWinning.setOnClickListener(null);
    viewTvWinning = null;
    viewTvLast.setOnClickListener(null);
    viewTvLast = null;
    viewTvTotalTime.setOnClickListener(null);
    viewTvTotalTime = null;
  }
}
