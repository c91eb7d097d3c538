/*
 * Butter Knife binding for ManageActivity: the constructor finds the total and empty-grid labels
 * and the grid list under the given root view and assigns them to the activity's fields; unbind
 * sets them back to null.
 */
package com.torravex.app.flybook.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class ManageActivity_ViewBinding implements Unbinder {
  private ManageActivity target;

  /**
   * Binds against the window's decor view.
   */
  public ManageActivity_ViewBinding(ManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageActivity_ViewBinding(ManageActivity target, View source) {
    this.target = target;

    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageActivity target = this.target;
    // Throws on a second call, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvNull = null;
    target.recyclerview = null;
  }
}
