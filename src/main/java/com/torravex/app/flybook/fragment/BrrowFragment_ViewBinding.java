/*
 * Binds the views of a fragment's layout to that fragment's fields and sends their clicks to its
 * click handler, in the manner of ButterKnife's view binding. The constructor looks up each
 * required view by id in the source view, casts it and assigns it to the fragment. Eight of the
 * views also get a debouncing click listener that calls the same onViewClicked method. The binding
 * keeps those eight views so that unbind can later detach their listeners and clear the fragment's
 * fields.
 */
package com.torravex.app.flybook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.torravex.app.flybook.R;

public class BrrowFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. It is null after that, which is how a second
   * unbind call is detected.
   */
  private BrrowFragment target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. They match the
   * fragment fields one for one.
   */
  private View brrowView;
  private View refreshView;
  private View localView;
  private View kefuView;
  private View qianbaoView;
  private View loginView;
  private View reduceView;
  private View addView;

  /**
   * The Utils lookups throw if an id is missing from source or the view has the wrong type. The
   * description string is used in that error message.
   */
  public BrrowFragment_ViewBinding(final BrrowFragment target, View source) {
    this.target = target;

    View view;
    // The map view is only assigned to a field. It gets no listener, so no view is stored for it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_brrow, "field 'ivBrrow' and method 'onViewClicked'");
    target.ivBrrow = Utils.castView(view, R.id.iv_brrow, "field 'ivBrrow'", ImageView.class);
    brrowView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight listeners call this one method, so onViewClicked must tell the views apart by
        // the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_local, "field 'idLocal' and method 'onViewClicked'");
    target.idLocal = Utils.castView(view, R.id.id_local, "field 'idLocal'", ImageView.class);
    localView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kefu, "field 'ivKefu' and method 'onViewClicked'");
    target.ivKefu = Utils.castView(view, R.id.iv_kefu, "field 'ivKefu'", ImageView.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qianbao, "field 'ivQianbao' and method 'onViewClicked'");
    target.ivQianbao = Utils.castView(view, R.id.iv_qianbao, "field 'ivQianbao'", ImageView.class);
    qianbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
    // This view is cast to LinearLayout, unlike the ImageViews around it, so the layout must
    // declare it as one.
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local before it is nulled. The rest of the method can still reach
    // the fragment, and any later call fails on the null check.
    BrrowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.mapView = null;
    target.ivBrrow = null;
    target.ivRefresh = null;
    target.idLocal = null;
    target.ivKefu = null;
    target.ivQianbao = null;
    target.llLogin = null;
    target.ivReduce = null;
    target.ivAdd = null;

    // The anonymous listeners capture the fragment. Removing them stops the views from keeping the
    // fragment reachable.
    brrowView.setOnClickListener(null);
    brrowView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    localView.setOnClickListener(null);
    localView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    qianbaoView.setOnClickListener(null);
    qianbaoView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
