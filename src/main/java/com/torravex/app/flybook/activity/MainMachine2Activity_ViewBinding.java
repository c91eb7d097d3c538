/*
 * Connects the activity's recyclerView and tvOperation fields to the views with the matching ids,
 * and fails through findRequiredViewAsType if either is absent. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.torravex.app.flybook.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class MainMachine2Activity_ViewBinding implements Unbinder {
  private MainMachine2Activity target;

  public MainMachine2Activity_ViewBinding(MainMachine2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainMachine2Activity_ViewBinding(MainMachine2Activity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
  }

  @Override
  public void unbind() {
    MainMachine2Activity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvOperation = null;
  }
}
