/*
 * Binds the splash screen's background image and skip text to the activity, forwarding taps on the
 * skip text to onViewClicked, which takes no argument. unbind releases both fields and the
 * listener and throws if called a second time.
 */
package com.torravex.app.flybook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View tvJumpClickView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The required lookups throw when either id is missing from the layout.
   */
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    tvJumpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvJump = null;

    tvJumpClickView.setOnClickListener(null);
    tvJumpClickView = null;
  }
}
