/*
 * Binds BookDetailActivity's cover, text and button views through ButterKnife, and routes clicks
 * on the cover, borrow and flow views to the activity's onViewClicked. The constructor finds each
 * view under the given root and fails on any missing id. unbind may be called only once: it nulls
 * the activity's fields and removes the three listeners the constructor attached.
 */
package com.torravex.app.flybook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  /**
   * Kept only so unbind can detach the listeners; the other bound views get no listener.
   */
  private View ivLogoClickView;
  private View tvBrrowClickView;
  private View tvFlowClickView;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Searches from the window's decor view when no explicit root is given.
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    ivLogoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both finds and casts in one call, and throws if the view is missing
    // or of another type.
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvIsbn = Utils.findRequiredViewAsType(source, R.id.tv_isbn, "field 'tvIsbn'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_brrow, "field 'tvBrrow' and method 'onViewClicked'");
    target.tvBrrow = Utils.castView(view, R.id.tv_brrow, "field 'tvBrrow'", TextView.class);
    tvBrrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flow, "field 'tvFlow' and method 'onViewClicked'");
    target.tvFlow = Utils.castView(view, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    tvFlowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // Throws on a repeated call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvAuthor = null;
    target.tvType = null;
    target.tvIsbn = null;
    target.tvDesc = null;
    target.tvBrrow = null;
    target.tvFlow = null;
    target.tvPrice = null;

    // Removing the listeners drops the reference to the activity that each of them captured.
    ivLogoClickView.setOnClickListener(null);
    ivLogoClickView = null;
    tvBrrowClickView.setOnClickListener(null);
    tvBrrowClickView = null;
    tvFlowClickView.setOnClickListener(null);
    tvFlowClickView = null;
  }
}
