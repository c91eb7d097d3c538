/*
 * Connects each view field of a DreamListAdapter.ViewHolder to its view in one inflated row, and
 * releases them again on unbind. The constructor fills all eight fields at once. After that,
 * unbind can succeed only once, and it leaves every field null.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class DreamListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DreamListAdapter.ViewHolder target;

  /**
   * Each id is looked up under source. A missing view makes the lookup throw IllegalStateException
   * with the quoted field name, and so does a typed lookup that finds the wrong class. The row
   * layout must therefore hold all eight ids.
   */
  public DreamListAdapter$ViewHolder_ViewBinding(DreamListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.progressBarParent = Utils.findRequiredViewAsType(source, R.id.progress_bar_parent, "field 'progressBarParent'", ProgressBar.class);
    target.tvTargetNum = Utils.findRequiredViewAsType(source, R.id.tv_target_num, "field 'tvTargetNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    DreamListAdapter.ViewHolder target = this.target;
    // The target reference is dropped before the fields are nulled, so a second unbind throws here
    // instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvTarget = null;
    target.progressBarParent = null;
    target.tvTargetNum = null;
    target.tvTime = null;
    target.tvAdd = null;
    target.viewLine = null;
  }
}
