/*
 * Wires AddRecordActivity's views and click handling through ButterKnife's Unbinder contract. The
 * constructor finds each required view under the given root and casts it into the activity's
 * matching field. For the clickable views it also keeps a private reference and attaches a
 * debounced listener. Every one of those listeners forwards to the activity's single
 * onViewClicked(View), which has to tell sources apart by view id. unbind reverses this once: it
 * nulls the activity's fields, then detaches and drops the kept listeners, so the views no longer
 * reach back into the activity.
 */
package com.torravex.app.flybook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class AddRecordActivity_ViewBinding implements Unbinder {
  private AddRecordActivity target;

  /**
   * Each of these eight fields holds a view that got a click listener, so unbind can detach it.
   * Views bound without a listener need no entry here.
   */
  private View recoreTimeClickView;
  private View ivTestRecordClickView;
  private View tvCompleteClickView;
  private View tvRecordTimeClickView;
  private View tvClearRecordClickView;
  private View tvDeleteClickView;
  private View ivRecordClickView;
  private View tvSubmitClickView;

  public AddRecordActivity_ViewBinding(AddRecordActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddRecordActivity_ViewBinding(final AddRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent under source, and this
    // text names the field and method in that message. A missing view therefore fails construction
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.recore_time, "field 'recoreTime' and method 'onViewClicked'");
    target.recoreTime = Utils.castView(view, R.id.recore_time, "field 'recoreTime'", TextView.class);
    recoreTimeClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs. Each clickable
    // view here forwards to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_test_record, "field 'ivTestRecord' and method 'onViewClicked'");
    target.ivTestRecord = Utils.castView(view, R.id.iv_test_record, "field 'ivTestRecord'", ImageView.class);
    ivTestRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener, so it is found and cast in one call and needs no kept reference.
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_time, "field 'tvRecordTime' and method 'onViewClicked'");
    target.tvRecordTime = Utils.castView(view, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    tvRecordTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_record, "field 'tvClearRecord' and method 'onViewClicked'");
    target.tvClearRecord = Utils.castView(view, R.id.tv_clear_record, "field 'tvClearRecord'", TextView.class);
    tvClearRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    ivRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityAnswerQuestion = Utils.findRequiredViewAsType(source, R.id.activity_answer_question, "field 'activityAnswerQuestion'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddRecordActivity target = this.target;
    // A second unbind fails fast here because the first one cleared target. Clearing it on the
    // next line is what makes the call one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recoreTime = null;
    target.ivTestRecord = null;
    target.llComplete = null;
    target.tvComplete = null;
    target.tvRecordTime = null;
    target.llRecord = null;
    target.tvClearRecord = null;
    target.tvDelete = null;
    target.ivRecord = null;
    target.tvSubmit = null;
    target.activityAnswerQuestion = null;

    // The listeners have to be detached because each anonymous listener captures the activity;
    // left on the views, they would keep it reachable.
    recoreTimeClickView.setOnClickListener(null);
    recoreTimeClickView = null;
    ivTestRecordClickView.setOnClickListener(null);
    ivTestRecordClickView = null;
    tvCompleteClickView.setOnClickListener(null);
    tvCompleteClickView = null;
    tvRecordTimeClickView.setOnClickListener(null);
    tvRecordTimeClickView = null;
    tvClearRecordClickView.setOnClickListener(null);
    tvClearRecordClickView = null;
    tvDeleteClickView.setOnClickListener(null);
    tvDeleteClickView = null;
    ivRecordClickView.setOnClickListener(null);
    ivRecordClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
