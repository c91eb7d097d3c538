/*
 * Looks up the four views of a WhoFlyAdapter row by id and stores them in a
 * WhoFlyAdapter.ViewHolder; unbind clears them so the holder stops referring to the row.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class WhoFlyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WhoFlyAdapter.ViewHolder target;

  public WhoFlyAdapter$ViewHolder_ViewBinding(WhoFlyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvBlack = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tvBlack'", TextView.class);
  }

  @Override
  public void unbind() {
    WhoFlyAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvContent = null;
    target.tvClear = null;
    target.tvBlack = null;
  }
}
