/*
 * Connects the two avatar images and two message texts of a FlyBirdMessageAdapter.ViewHolder to
 * its row views, and nulls them on unbind. The left and right pairs are both bound, because
 * setData chooses which side shows.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class FlyBirdMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlyBirdMessageAdapter.ViewHolder target;

  /**
   * A missing id, or a view of another class, throws IllegalStateException naming the field, so
   * all four views are required.
   */
  public FlyBirdMessageAdapter$ViewHolder_ViewBinding(FlyBirdMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlyBirdMessageAdapter.ViewHolder target = this.target;
    // Clearing target first makes any repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.ivRight = null;
  }
}
