/*
 * Binds LoginActivity's login image, agreement checkbox and protocol text by id and routes clicks
 * on all three to its single onViewClicked handler. Each view is kept so unbind can remove its
 * listener; unbind may run only once.
 */
package com.torravex.app.flybook.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivLoginClickView;
  private View cbAgreeClickView;
  private View tvProtocolClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the lookup root, so the ids may sit anywhere in the window's layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'ivLogin' and method 'onViewClicked'");
    target.ivLogin = Utils.castView(view, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    ivLoginClickView = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // fast double tap sends one auth request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'onViewClicked'");
    // castView throws if the view under cb_agree is not a CheckBox, which LoginActivity relies on
    // when it reads isChecked from this field.
    target.cbAgree = Utils.castView(view, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    cbAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogin = null;
    target.cbAgree = null;
    target.tvProtocol = null;

    // Detaching listeners first keeps taps after unbind from calling into an activity whose fields
    // are now null.
    ivLoginClickView.setOnClickListener(null);
    ivLoginClickView = null;
    cbAgreeClickView.setOnClickListener(null);
    cbAgreeClickView = null;
    tvProtocolClickView.setOnClickListener(null);
    tvProtocolClickView = null;
  }
}
