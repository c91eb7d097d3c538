/*
 * Binds the eight header views of WhoFlyActivity by id and clears them on unbind. The one-argument
 * constructor searches the activity window's decor view; the two-argument form takes any root view
 * that contains these ids.
 */
package com.torravex.app.flybook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class WhoFlyActivity_ViewBinding implements Unbinder {
  private WhoFlyActivity target;

  public WhoFlyActivity_ViewBinding(WhoFlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhoFlyActivity_ViewBinding(WhoFlyActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing from source, so a layout lacking any of
    // these views cannot be bound.
    target.ivRibbon = Utils.findRequiredViewAsType(source, R.id.iv_ribbon, "field 'ivRibbon'", ImageView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvRibbon = Utils.findRequiredViewAsType(source, R.id.tv_ribbon, "field 'tvRibbon'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.tvWenchuang = Utils.findRequiredViewAsType(source, R.id.tv_wenchuang, "field 'tvWenchuang'", TextView.class);
  }

  @Override
  public void unbind() {
    WhoFlyActivity target = this.target;
    // A second unbind throws, since the first call clears target; after unbinding, all eight view
    // fields on the activity are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRibbon = null;
    target.ivCard = null;
    target.tvType = null;
    target.tvRibbon = null;
    target.tvCard = null;
    target.llInfo = null;
    target.llVip = null;
    target.tvWenchuang = null;
  }
}
