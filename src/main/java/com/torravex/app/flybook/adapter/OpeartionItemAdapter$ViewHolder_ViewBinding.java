/*
 * Binds the single tvType TextView of an OpeartionItemAdapter.ViewHolder from operation_text_item
 * and clears it in unbind. The lookup throws if tv_type is missing or is not a TextView, and
 * unbind throws when called a second time.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class OpeartionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OpeartionItemAdapter.ViewHolder target;

  public OpeartionItemAdapter$ViewHolder_ViewBinding(OpeartionItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    OpeartionItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
  }
}
