/*
 * Connects each view field of a FlyArticleAdapter.ViewHolder to its view in one inflated row, and
 * releases them on unbind. All eight fields are filled in the constructor. A single unbind later
 * nulls every one of them and drops the holder reference.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class FlyArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlyArticleAdapter.ViewHolder target;

  /**
   * Every lookup is required and typed. A missing id, or a view of another class, throws
   * IllegalStateException naming the field, so fly_article_item must contain each of these ids.
   */
  public FlyArticleAdapter$ViewHolder_ViewBinding(FlyArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTakerNumber = Utils.findRequiredViewAsType(source, R.id.tv_taker_number, "field 'tvTakerNumber'", TextView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
    target.tvSolicitVotes = Utils.findRequiredViewAsType(source, R.id.tv_solicit_votes, "field 'tvSolicitVotes'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FlyArticleAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields, any later unbind throws here rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPosition = null;
    target.ivPhoto = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTakerNumber = null;
    target.tvVote = null;
    target.tvSolicitVotes = null;
    target.llItem = null;
  }
}
