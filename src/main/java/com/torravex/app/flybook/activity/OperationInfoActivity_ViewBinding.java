/*
 * Looks up tv_location and tv_repair in OperationInfoActivity's layout, stores them in the
 * activity's fields, and sends taps on both to the same onViewClicked(View). Each listener passes
 * along the view that was tapped, so the activity tells the two apart with a switch on the view
 * id. unbind clears the fields and both listeners and may be called only once.
 */
package com.torravex.app.flybook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class OperationInfoActivity_ViewBinding implements Unbinder {
  private OperationInfoActivity target;

  private View tvLocationView;

  private View tvRepairView;

  @UiThread
  public OperationInfoActivity_ViewBinding(OperationInfoActivity target) {
    // The decor view is the root for the id lookups, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationInfoActivity_ViewBinding(final OperationInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup that throws with this description if the id is absent. The same view
    // becomes both the field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Each view is kept separately so that unbind can detach its listener after the activity
    // fields are nulled.
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and its id selects the branch in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repair, "field 'tvRepair' and method 'onViewClicked'");
    target.tvRepair = Utils.castView(view, R.id.tv_repair, "field 'tvRepair'", TextView.class);
    tvRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the same target method as above. The only difference in what it receives is
        // which view was tapped.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationInfoActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvRepair = null;

    // Detaching both listeners drops the anonymous classes' hold on the activity.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvRepairView.setOnClickListener(null);
    tvRepairView = null;
  }
}
