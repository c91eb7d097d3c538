/*
 * Wires the five views of an activity list row into an ActivityListAdapter.ViewHolder, and later
 * clears them. The constructor looks up each view by id in the row and stores it in the holder;
 * unbind drops those references.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class ActivityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityListAdapter.ViewHolder target;

  public ActivityListAdapter$ViewHolder_ViewBinding(ActivityListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another class,
    // and the quoted field name goes into that error.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityListAdapter.ViewHolder target = this.target;
    // The first call sets target to null, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvSign = null;
  }
}
