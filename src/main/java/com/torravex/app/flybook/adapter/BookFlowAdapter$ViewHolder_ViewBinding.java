/*
 * Binds the name, machine-name and item-layout views of a BookFlowAdapter.ViewHolder from a row
 * view, and clears them on unbind.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class BookFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookFlowAdapter.ViewHolder target;

  public BookFlowAdapter$ViewHolder_ViewBinding(BookFlowAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMachineName = Utils.findRequiredViewAsType(source, R.id.tv_machine_name, "field 'tvMachineName'", TextView.class);
    // The item view must be a RelativeLayout to match the holder's field type; any other class
    // makes this lookup throw.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookFlowAdapter.ViewHolder target = this.target;
    // target is set to null below, so a repeat unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMachineName = null;
    target.llItem = null;
  }
}
