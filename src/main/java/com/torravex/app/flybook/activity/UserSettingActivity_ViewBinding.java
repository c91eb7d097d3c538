/*
 * Connects UserSettingActivity to its layout. Each view is looked up by id and stored in the
 * activity's fields, and clicks on the six clickable rows are passed to onViewClicked through
 * debouncing listeners. unbind undoes this by nulling the fields and removing the listeners, and
 * it may be called only once.
 */
package com.torravex.app.flybook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, which is how a second unbind call is detected.
   */
  private UserSettingActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View rlFeedBackView;
  private View rlCommonView;
  private View rlCacheView;
  private View rlUpdateView;
  private View rlLoginOutView;
  private View rlLoginOut2View;

  /**
   * Uses the window's decor view as the root for all lookups, so the activity's layout must
   * already be set.
   */
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing from the
    // layout or the view has the wrong type, so a layout change shows up here when binding.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // Every clickable row follows the same steps: look it up, cast it into the field, keep the
    // view, and attach a listener that passes it to onViewClicked, which picks the action by id.
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "field 'rlFeedBack' and method 'onViewClicked'");
    target.rlFeedBack = Utils.castView(view, R.id.rl_feed_back, "field 'rlFeedBack'", RelativeLayout.class);
    rlFeedBackView = view;
    // The debouncing listener ignores clicks that arrive right after one it has already accepted,
    // so a quick double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common, "field 'rlCommon' and method 'onViewClicked'");
    target.rlCommon = Utils.castView(view, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    rlCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cache, "field 'rlCache' and method 'onViewClicked'");
    target.rlCache = Utils.castView(view, R.id.rl_cache, "field 'rlCache'", RelativeLayout.class);
    rlCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_out, "field 'rlLoginOut' and method 'onViewClicked'");
    target.rlLoginOut = Utils.castView(view, R.id.rl_login_out, "field 'rlLoginOut'", RelativeLayout.class);
    rlLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_out_2, "field 'rlLoginOut2' and method 'onViewClicked'");
    target.rlLoginOut2 = Utils.castView(view, R.id.rl_login_out_2, "field 'rlLoginOut2'", RelativeLayout.class);
    rlLoginOut2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // The target is cleared before anything else so that any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the activity no longer holds its views once unbound.
    target.ivAvatar = null;
    target.rlFeedBack = null;
    target.rlCommon = null;
    target.tvCache = null;
    target.rlCache = null;
    target.tvVersion = null;
    target.rlUpdate = null;
    target.rlLoginOut = null;
    target.rlLoginOut2 = null;

    // The listeners are removed because each one captures the activity, which the views would
    // otherwise keep reachable.
    rlFeedBackView.setOnClickListener(null);
    rlFeedBackView = null;
    rlCommonView.setOnClickListener(null);
    rlCommonView = null;
    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlLoginOutView.setOnClickListener(null);
    rlLoginOutView = null;
    rlLoginOut2View.setOnClickListener(null);
    rlLoginOut2View = null;
  }
}
