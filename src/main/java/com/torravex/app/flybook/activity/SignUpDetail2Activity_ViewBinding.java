/*
 * Ties sign_up_detail2_layout's views to SignUpDetail2Activity in one pass at construction. Each
 * id is looked up in the source view, type-checked and stored into the activity's field, and nine
 * of them also get a debounced listener that calls the activity's onViewClicked with the clicked
 * view. The views that carry listeners are also kept in this object's own fields, because unbind
 * needs them to detach the listeners after the activity's fields are cleared. Construction has to
 * come after the layout is inflated, and unbind may run only once.
 */
package com.torravex.app.flybook.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

/**
 * Binds sign_up_detail2_layout's views into SignUpDetail2Activity's fields and routes the nine
 * clickable views to onViewClicked.
 */
public class SignUpDetail2Activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private SignUpDetail2Activity target;

  /**
   * The tv_share view is kept apart from target.tvShare so that unbind can still remove its
   * listener after the activity field is cleared. The other eight ...ClickView fields below follow
   * the same rule for their own views.
   */
  private View tvShareClickView;

  private View tvAddClickView;

  private View tvFlyClickView;

  private View tvGoUploadClickView;

  private View ivCardClickView;

  private View ivRecordClickView;

  private View ivRibbonClickView;

  private View tvVoteClickView;

  private View tvTitle5ClickView;

  /**
   * Looks views up from the window's decor view, so the content view must already be set.
   */
  public SignUpDetail2Activity_ViewBinding(SignUpDetail2Activity target) {
    // The decor view covers the whole window, so any view in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it. Each click runs
   * target.onViewClicked with the clicked view, so the activity tells the nine views apart by that
   * view, for example by its id.
   */
  public SignUpDetail2Activity_ViewBinding(final SignUpDetail2Activity target, View source) {
    this.target = target;

    View view;
    // For a clickable view the lookup and the cast are split. findRequiredView throws
    // IllegalStateException naming the field and the method when tv_share is absent. castView then
    // throws if the view is not a TextView, and the untyped view is the one that gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareClickView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag among all its instances.
    // After a click it ignores further clicks on any such view until a re-enable it posts to the
    // main thread has run, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fly, "field 'tvFly' and method 'onViewClicked'");
    target.tvFly = Utils.castView(view, R.id.tv_fly, "field 'tvFly'", TextView.class);
    tvFlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_upload, "field 'tvGoUpload' and method 'onViewClicked'");
    target.tvGoUpload = Utils.castView(view, R.id.tv_go_upload, "field 'tvGoUpload'", TextView.class);
    tvGoUploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler take the single findRequiredViewAsType call, which does the same
    // lookup and type check in one step.
    target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tvArticle'", TextView.class);
    target.photoRv = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'photoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
    target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", ImageView.class);
    ivCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    ivRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ribbon, "field 'ivRibbon' and method 'onViewClicked'");
    target.ivRibbon = Utils.castView(view, R.id.iv_ribbon, "field 'ivRibbon'", ImageView.class);
    ivRibbonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id here also throws at construction, so any layout change must keep ll_expand,
    // ll_record, recore_time and the ids that follow, each with the type named here.
    target.llExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.recoreTime = Utils.findRequiredViewAsType(source, R.id.recore_time, "field 'recoreTime'", TextView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vote, "field 'tvVote' and method 'onViewClicked'");
    target.tvVote = Utils.castView(view, R.id.tv_vote, "field 'tvVote'", TextView.class);
    tvVoteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title5, "field 'tvTitle5' and method 'onViewClicked'");
    target.tvTitle5 = Utils.castView(view, R.id.tv_title5, "field 'tvTitle5'", TextView.class);
    tvTitle5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitlePost = Utils.findRequiredViewAsType(source, R.id.tv_title_post, "field 'tvTitlePost'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
  }

  /**
   * Clears the 23 view fields on the activity and then detaches the nine listeners, using the
   * click-view fields kept for that purpose.
   */
  @Override
  public void unbind() {
    SignUpDetail2Activity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShare = null;
    target.tvAdd = null;
    target.tvFly = null;
    target.tvGoUpload = null;
    target.tvArticle = null;
    target.photoRv = null;
    target.ivCard = null;
    target.ivRecord = null;
    target.ivRibbon = null;
    target.llExpand = null;
    target.llRecord = null;
    target.recoreTime = null;
    target.llPhoto = null;
    target.tvTitle4 = null;
    target.tvVote = null;
    target.tvClass = null;
    target.tvRange = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvTitle5 = null;
    target.tvTitlePost = null;
    target.llInfo = null;

    // Setting the listener to null drops the anonymous listener, which holds the activity through
    // its captured target, so the view no longer references the activity. The click-view field is
    // cleared right after.
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
    tvFlyClickView.setOnClickListener(null);
    tvFlyClickView = null;
    tvGoUploadClickView.setOnClickListener(null);
    tvGoUploadClickView = null;
    ivCardClickView.setOnClickListener(null);
    ivCardClickView = null;
    ivRecordClickView.setOnClickListener(null);
    ivRecordClickView = null;
    ivRibbonClickView.setOnClickListener(null);
    ivRibbonClickView = null;
    tvVoteClickView.setOnClickListener(null);
    tvVoteClickView = null;
    tvTitle5ClickView.setOnClickListener(null);
    tvTitle5ClickView = null;
  }
}
