/*
 * Binds four views of the fragment's layout: for fl_root, tv_left, tv_right and bottom_item the
 * constructor finds the view by id, stores it in the matching fragment field and in a field here,
 * and routes its clicks to onViewClicked. unbind reverses all of this and may be called once.
 */
package com.torravex.app.flybook.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class SendBookFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind sees null and throws IllegalStateException.
     */
    private SendBookFragment target;

    /**
     * Kept apart from the fragment fields so unbind can still detach their listeners after nulling
     * those fields.
     */
    private View flRootView;
    private View bottomItemView;
    private View tvLeftView;
    private View tvRightView;

    public SendBookFragment_ViewBinding(final SendBookFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout has no view with this id, and castView if the view
        // is not a FrameLayout; the description string names the field in that error.
        view = Utils.findRequiredView(source, R.id.fl_root, "field 'flRoot' and method 'onViewClicked'");
        target.flRoot = Utils.castView(view, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
        flRootView = view;
        // DebouncingOnClickListener hands the clicked view to onViewClicked, which picks its
        // branch by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_item, "field 'bottomItem' and method 'onViewClicked'");
        target.bottomItem = Utils.castView(view, R.id.bottom_item, "field 'bottomItem'", TextView.class);
        bottomItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SendBookFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRoot = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.bottomItem = null;

        // Each listener holds the fragment through target, so removing it drops that reference.
        flRootView.setOnClickListener(null);
        flRootView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        bottomItemView.setOnClickListener(null);
        bottomItemView = null;
    }
}
