/*
 * Ties the eight views of a BrrowReturnListAdapter.ViewHolder to their ids in a row view, and
 * releases them again in unbind.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class BrrowReturnListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrrowReturnListAdapter.ViewHolder target;

  public BrrowReturnListAdapter$ViewHolder_ViewBinding(BrrowReturnListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFix = Utils.findRequiredViewAsType(source, R.id.tv_fix, "field 'tvFix'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    // viewLine uses findRequiredView, which checks only that the id exists, because the holder
    // field is a plain View with no cast needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // Every view is required: a row layout without any one of these ids makes construction throw,
    // with the field name in the message.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    BrrowReturnListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind. The first call has already set target to null, so the holder
    // fields are cleared once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvFix = null;
    target.tvReturn = null;
    target.viewLine = null;
    target.tvTotalPrice = null;
  }
}
