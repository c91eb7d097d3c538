/*
 * Binds the signup screen's views to the activity's package-private fields by id, in the
 * ButterKnife pattern. The constructor looks up each view, and for the four clickable ones
 * installs a debouncing listener that passes the clicked view to onViewClicked, which then
 * switches on its id. unbind clears every field and listener and may run only once; a second call
 * throws.
 */
package com.torravex.app.flybook.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class SignUpDetailActivity_ViewBinding implements Unbinder {
  private SignUpDetailActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View ivAddClickView;

  private View btUploadClickView;

  private View tvGoUploadClickView;

  private View ivRecordClickView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole activity layout.
   */
  public SignUpDetailActivity_ViewBinding(SignUpDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The required lookups throw if an id is missing from the layout or has the wrong view type, so
   * the layout and these fields must change together.
   */
  public SignUpDetailActivity_ViewBinding(final SignUpDetailActivity target, View source) {
    this.target = target;

    View view;
    target.photoRv = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'photoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_case, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add_case, "field 'ivAdd'", ImageView.class);
    ivAddClickView = view;
    // The debouncing listener drops repeated taps that arrive before the first click has been
    // handled, which keeps the submit flow from starting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload, "field 'btUpload' and method 'onViewClicked'");
    target.btUpload = Utils.castView(view, R.id.bt_upload, "field 'btUpload'", Button.class);
    btUploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_upload, "field 'tvGoUpload' and method 'onViewClicked'");
    target.tvGoUpload = Utils.castView(view, R.id.tv_go_upload, "field 'tvGoUpload'", TextView.class);
    tvGoUploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recoreTime = Utils.findRequiredViewAsType(source, R.id.recore_time, "field 'recoreTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    ivRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.etArticle = Utils.findRequiredViewAsType(source, R.id.et_article, "field 'etArticle'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  /**
   * Nulls the target first so a repeated call fails the check, then releases the fields and click
   * listeners so the views no longer reach the activity.
   */
  @Override
  public void unbind() {
    SignUpDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoRv = null;
    target.ivAdd = null;
    target.btUpload = null;
    target.llPhoto = null;
    target.tvGoUpload = null;
    target.recoreTime = null;
    target.ivRecord = null;
    target.llRecord = null;
    target.etArticle = null;
    target.etTitle = null;

    ivAddClickView.setOnClickListener(null);
    ivAddClickView = null;
    btUploadClickView.setOnClickListener(null);
    btUploadClickView = null;
    tvGoUploadClickView.setOnClickListener(null);
    tvGoUploadClickView = null;
    ivRecordClickView.setOnClickListener(null);
    ivRecordClickView = null;
  }
}
