/*
 * Connects MyinfosFragment's layout to its fields. The constructor finds each view by id under
 * source, casts it to the field's type and stores it on target. For the thirteen clickable views
 * it also keeps the view and sets a listener that passes the tapped view to target.onViewClicked,
 * so the one handler learns which view was hit. unbind undoes all of this exactly once: it nulls
 * the twenty-one fields on target, removes each listener and drops the kept views; a second call
 * throws.
 */
package com.torravex.app.flybook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

/**
 * Binds MyinfosFragment's views to its fields and sends the clicks of the avatar, the card
 * background and the rows to its single onViewClicked.
 */
public class MyinfosFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null here means the bindings were already cleared.
   */
  private MyinfosFragment target;

  /** The clicked views, kept so unbind can detach their listeners. */
  private View ivAvatarView;
  private View rlBookFlowView;
  private View rlBrrowView;
  private View rlMashineView;
  private View rlManageView;
  private View rlDreamView;
  private View rlShopView;
  private View rlHighStudentView;
  private View rlKefuView;
  private View rlVipView;
  private View rlAboutView;
  private View rlSettingView;
  private View ivBgView;

  /**
   * Every id must exist under source, or findRequiredView throws with the quoted field and method
   * names in its message, so a layout missing any of these views fails here, not later.
   */
  public MyinfosFragment_ViewBinding(final MyinfosFragment target, View source) {
    this.target = target;

    // Reused for each clickable id: found first as a plain View so it can be kept and given a
    // listener, then cast for the field.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // castView throws, naming ivAvatar, if the view at iv_avatar is not an ImageView.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been posted through
    // the main thread. Its flag is shared by all such listeners, so a quick double tap, or a tap
    // on a second bound view in the same moment, calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvNumber takes no clicks, so it is found and cast in one step and not kept in this class.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // Each row below repeats the avatar's steps with its own id, field and kept view. Adding a
    // clickable row needs all four steps here plus both clears in unbind.
    view = Utils.findRequiredView(source, R.id.rl_book_flow, "field 'rlBookFlow' and method 'onViewClicked'");
    target.rlBookFlow = Utils.castView(view, R.id.rl_book_flow, "field 'rlBookFlow'", RelativeLayout.class);
    rlBookFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_brrow, "field 'rlBrrow' and method 'onViewClicked'");
    target.rlBrrow = Utils.castView(view, R.id.rl_brrow, "field 'rlBrrow'", RelativeLayout.class);
    rlBrrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mashine, "field 'rlMashine' and method 'onViewClicked'");
    target.rlMashine = Utils.castView(view, R.id.rl_mashine, "field 'rlMashine'", RelativeLayout.class);
    rlMashineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manage, "field 'rlManage' and method 'onViewClicked'");
    target.rlManage = Utils.castView(view, R.id.rl_manage, "field 'rlManage'", RelativeLayout.class);
    rlManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dream, "field 'rlDream' and method 'onViewClicked'");
    target.rlDream = Utils.castView(view, R.id.rl_dream, "field 'rlDream'", RelativeLayout.class);
    rlDreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop, "field 'rlShop' and method 'onViewClicked'");
    target.rlShop = Utils.castView(view, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    rlShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_high_student, "field 'rlHighStudent' and method 'onViewClicked'");
    target.rlHighStudent = Utils.castView(view, R.id.rl_high_student, "field 'rlHighStudent'", RelativeLayout.class);
    rlHighStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kefu, "field 'rlKefu' and method 'onViewClicked'");
    target.rlKefu = Utils.castView(view, R.id.rl_kefu, "field 'rlKefu'", RelativeLayout.class);
    rlKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "field 'rlVip' and method 'onViewClicked'");
    target.rlVip = Utils.castView(view, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    rlVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The background image is clickable too and goes to the same handler as the rows.
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    ivBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining text fields are display only, bound in the one-step way; each lookup is
    // independent, so their order does not matter.
    target.tvBrrowCan = Utils.findRequiredViewAsType(source, R.id.tv_brrow_can, "field 'tvBrrowCan'", TextView.class);
    target.tvBrrowNum = Utils.findRequiredViewAsType(source, R.id.tv_brrow_num, "field 'tvBrrowNum'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNotVip = Utils.findRequiredViewAsType(source, R.id.tv_not_vip, "field 'tvNotVip'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled so the fields below can still be cleared; the
    // null check turns a second unbind into an IllegalStateException.
    MyinfosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads any of these fields gets null, and the fragment no
    // longer holds the old views.
    target.ivAvatar = null;
    target.tvNumber = null;
    target.rlBookFlow = null;
    target.rlBrrow = null;
    target.rlMashine = null;
    target.rlManage = null;
    target.rlDream = null;
    target.rlShop = null;
    target.rlHighStudent = null;
    target.rlKefu = null;
    target.rlVip = null;
    target.rlAbout = null;
    target.rlSetting = null;
    target.ivBg = null;
    target.tvBrrowCan = null;
    target.tvBrrowNum = null;
    target.tvLimit = null;
    target.tvName = null;
    target.tvNotVip = null;
    target.tvPhone = null;
    target.tvType = null;

    // Removing the listeners drops the views' references to them, and through them to target and
    // this binding; then the kept views are released.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    rlBookFlowView.setOnClickListener(null);
    rlBookFlowView = null;
    rlBrrowView.setOnClickListener(null);
    rlBrrowView = null;
    rlMashineView.setOnClickListener(null);
    rlMashineView = null;
    rlManageView.setOnClickListener(null);
    rlManageView = null;
    rlDreamView.setOnClickListener(null);
    rlDreamView = null;
    rlShopView.setOnClickListener(null);
    rlShopView = null;
    rlHighStudentView.setOnClickListener(null);
    rlHighStudentView = null;
    rlKefuView.setOnClickListener(null);
    rlKefuView = null;
    rlVipView.setOnClickListener(null);
    rlVipView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    // Last of the thirteen kept views, cleared like the others; the order of these pairs has no
    // effect.
    ivBgView.setOnClickListener(null);
    ivBgView = null;
  }
}
