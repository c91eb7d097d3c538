/*
 * Connects the tab label and its container of a HeaderTabAdapter.ViewHolder to the row views, and
 * nulls both on unbind.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class HeaderTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeaderTabAdapter.ViewHolder target;

  /**
   * Both lookups are required and typed, so a missing or mismatched view throws
   * IllegalStateException naming the field.
   */
  public HeaderTabAdapter$ViewHolder_ViewBinding(HeaderTabAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeaderTabAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.llItem = null;
  }
}
