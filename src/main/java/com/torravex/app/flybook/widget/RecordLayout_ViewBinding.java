/*
 * Looks up RecordLayout's three views by id in a source view, casts each to its expected type and
 * stores it in the target's fields. unbind() clears those fields and the held target, so one
 * binding can be released only once.
 */
package com.torravex.app.flybook.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

/**
 * Binds media_record_layout's views into RecordLayout's fields.
 */
public class RecordLayout_ViewBinding implements Unbinder {
  private RecordLayout target;

  public RecordLayout_ViewBinding(RecordLayout target) {
    // Uses the target itself as the view whose tree is searched.
    this(target, target);
  }

  public RecordLayout_ViewBinding(RecordLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is of another type, and the
    // quoted field name goes into that error.
    target.ivLayoutRecordBg = Utils.findRequiredViewAsType(source, R.id.iv_layout_record_bg, "field 'ivLayoutRecordBg'", ImageView.class);
    target.tvLayoutRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_layout_record_time, "field 'tvLayoutRecordTime'", TextView.class);
    target.firstBar = Utils.findRequiredViewAsType(source, R.id.first_bar, "field 'firstBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RecordLayout target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLayoutRecordBg = null;
    target.tvLayoutRecordTime = null;
    target.firstBar = null;
  }
}
