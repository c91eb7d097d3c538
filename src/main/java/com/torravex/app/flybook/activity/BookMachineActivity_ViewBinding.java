/*
 * Connects BookMachineActivity's container field to the R.id.container view and clears it again on
 * unbind. The one-argument constructor searches the activity's decor view, and a second call to
 * unbind throws IllegalStateException.
 */
package com.torravex.app.flybook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class BookMachineActivity_ViewBinding implements Unbinder {
  private BookMachineActivity target;

  @UiThread
  public BookMachineActivity_ViewBinding(BookMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMachineActivity_ViewBinding(BookMachineActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view found there is not a LinearLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMachineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
