/*
 * Uses ButterKnife's lookups to find the views of the activity detail screen, stores them in
 * AcDetailActivity's fields, and undoes this on unbind. The one-argument constructor searches the
 * window's decor view. Each lookup throws, with a message naming the field, if its view is
 * missing. Clicks on the photo and on the confirm button go through debouncing listeners to
 * onViewClicked. unbind clears the fields and the listeners, and it can run only once.
 */
package com.torravex.app.flybook.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class AcDetailActivity_ViewBinding implements Unbinder {
  private AcDetailActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View ivPhotoView;

  private View btConfirmView;

  public AcDetailActivity_ViewBinding(AcDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcDetailActivity_ViewBinding(final AcDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvContent = null;
    target.tvTitle2 = null;
    target.btConfirm = null;

    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
