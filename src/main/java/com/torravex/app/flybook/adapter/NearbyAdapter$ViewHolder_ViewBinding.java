/*
 * Looks up the seven row views of a NearbyAdapter.ViewHolder by id and stores them in its fields.
 * unbind nulls them again and forgets the holder, and a second unbind throws.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class NearbyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private NearbyAdapter.ViewHolder target;

  public NearbyAdapter$ViewHolder_ViewBinding(NearbyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if item_nearby_layout lacks the id or holds a different view
    // class there. A broken layout therefore shows up when a holder is created, not later when
    // setData runs.
    target.ivMachine = Utils.findRequiredViewAsType(source, R.id.iv_machine, "field 'ivMachine'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvLocalKm = Utils.findRequiredViewAsType(source, R.id.tv_local_km, "field 'tvLocalKm'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvLocationMachine = Utils.findRequiredViewAsType(source, R.id.tv_location_machine, "field 'tvLocationMachine'", TextView.class);
  }

  @Override
  public void unbind() {
    NearbyAdapter.ViewHolder target = this.target;
    // The guard keeps unbind from running twice on the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMachine = null;
    target.tvNumber = null;
    target.tvRemain = null;
    target.tvLocation = null;
    target.tvLocalKm = null;
    target.llItem = null;
    target.tvLocationMachine = null;
  }
}
