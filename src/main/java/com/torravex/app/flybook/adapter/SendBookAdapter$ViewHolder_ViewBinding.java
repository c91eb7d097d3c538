/*
 * Binds the avatar, content and two action TextViews of a SendBookAdapter.ViewHolder from
 * send_book_item and releases them in unbind. Calling unbind a second time throws.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class SendBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SendBookAdapter.ViewHolder target;

  public SendBookAdapter$ViewHolder_ViewBinding(SendBookAdapter.ViewHolder target, View source) {
    this.target = target;

    // All four lookups must succeed, since a missing id or wrong view class throws while the
    // holder is being built.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvBlack = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tvBlack'", TextView.class);
  }

  @Override
  public void unbind() {
    SendBookAdapter.ViewHolder target = this.target;
    // This turns a repeated unbind into an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvContent = null;
    target.tvClear = null;
    target.tvBlack = null;
  }
}
