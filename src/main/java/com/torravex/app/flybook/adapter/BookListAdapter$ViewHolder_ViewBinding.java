/*
 * Attaches the logo, title, tvBrrow, tvVipName and item-layout views of a
 * BookListAdapter.ViewHolder by id from a row view, and detaches them in unbind. Here the target
 * is a plain object, not a RecyclerView holder.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class BookListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookListAdapter.ViewHolder target;

  public BookListAdapter$ViewHolder_ViewBinding(BookListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class. A row layout that
    // lacks one of these views fails when the row is bound, not later.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBrrow = Utils.findRequiredViewAsType(source, R.id.tv_brrow, "field 'tvBrrow'", TextView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookListAdapter.ViewHolder target = this.target;
    // The first unbind set target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvBrrow = null;
    target.tvVipName = null;
    target.llItem = null;
  }
}
