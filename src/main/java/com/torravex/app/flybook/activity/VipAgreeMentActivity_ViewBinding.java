/*
 * Binds and releases the one text view of VipAgreeMentActivity by id, using the activity window's
 * decor view as the lookup root unless another root is given.
 */
package com.torravex.app.flybook.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class VipAgreeMentActivity_ViewBinding implements Unbinder {
  private VipAgreeMentActivity target;

  public VipAgreeMentActivity_ViewBinding(VipAgreeMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipAgreeMentActivity_ViewBinding(VipAgreeMentActivity target, View source) {
    this.target = target;

    target.tvVipProtocol = Utils.findRequiredViewAsType(source, R.id.tv_vip_protocol, "field 'tvVipProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    VipAgreeMentActivity target = this.target;
    // A second unbind call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipProtocol = null;
  }
}
