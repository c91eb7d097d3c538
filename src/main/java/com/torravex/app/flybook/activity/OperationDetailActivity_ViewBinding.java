/*
 * Looks up the views of OperationDetailActivity's layout, stores them in the activity's fields,
 * and routes taps on tv_repare to onViewClicked through a debouncing listener. unbind undoes every
 * assignment and may run only once per binding.
 */
package com.torravex.app.flybook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class OperationDetailActivity_ViewBinding implements Unbinder {
  private OperationDetailActivity target;

  private View tvRepareView;

  @UiThread
  public OperationDetailActivity_ViewBinding(OperationDetailActivity target) {
    // Uses the window's decor view as the root in which both ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationDetailActivity_ViewBinding(final OperationDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks this id, it throws with the quoted field name in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_repare, "field 'tvRepare' and method 'onViewClicked'");
    target.tvRepare = Utils.castView(view, R.id.tv_repare, "field 'tvRepare'", TextView.class);
    // The view is kept so that unbind can detach the listener after the activity field has been
    // cleared.
    tvRepareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationDetailActivity target = this.target;
    // The cleared target marks the binding as used, so a second unbind fails here instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvRepare = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    tvRepareView.setOnClickListener(null);
    tvRepareView = null;
  }
}
