/*
 * Butter Knife binding for MainMachineActivity: the constructor looks up the grid and the
 * operation label in the given root view, assigns them to the activity's fields and installs a
 * debounced click listener that forwards to onViewClicked, and unbind reverses all of it.
 */
package com.torravex.app.flybook.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class MainMachineActivity_ViewBinding implements Unbinder {
  private MainMachineActivity target;

  private View tvOperationView;

  /**
   * Uses the window's decor view as the root, so the views must already be in the activity's
   * layout.
   */
  public MainMachineActivity_ViewBinding(MainMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainMachineActivity_ViewBinding(final MainMachineActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainMachineActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvOperation = null;

    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
  }
}
