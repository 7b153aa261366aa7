/*
 * Binds the three tappable areas and the guide text of CreateBookGuideDialog. Each area's clicks
 * go to onViewClicked through a debouncing listener. The tappable views are also kept in this
 * object, so unbind can clear the dialog's fields and remove the listeners. unbind may run only
 * once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CreateBookGuideDialog_ViewBinding implements Unbinder {
    private CreateBookGuideDialog target;
    private View viewLlCreateBook;
    private View viewRlCreateBook;
    private View viewRlItemRoot;

    @UiThread
    public CreateBookGuideDialog_ViewBinding(CreateBookGuideDialog target) {
        // With no source given, the dialog window's decor view is used as the root for the
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateBookGuideDialog_ViewBinding(CreateBookGuideDialog target, View source) {
        this.target = target;

        View view;
        // Each of the three views is both assigned to a field and given a click listener. The same
        // view is kept in viewLlCreateBook, viewRlCreateBook or viewRlItemRoot for unbind.
        view = Utils.findRequiredView(source, R.id.ll_create_book, "field 'llCreateBook' and method 'onViewClicked'");
        // The search starts at the view just found, whose own id matches, so this returns that
        // same view cast to LinearLayout.
        target.llCreateBook = Utils.findOptionalViewAsType(view, R.id.ll_create_book, "field 'llCreateBook'", LinearLayout.class);
        this.viewLlCreateBook = view;
        // ButterKnife's DebouncingOnClickListener drops a repeated tap that arrives before the
        // previous click's dispatch has finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_create_book, "field 'rlCreateBook' and method 'onViewClicked'");
        target.rlCreateBook = Utils.findOptionalViewAsType(view, R.id.rl_create_book, "field 'rlCreateBook'", RelativeLayout.class);
        this.viewRlCreateBook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_item_root, "field 'rlItemRoot' and method 'onViewClicked'");
        target.rlItemRoot = Utils.findOptionalViewAsType(view, R.id.rl_item_root, "field 'rlItemRoot'", RelativeLayout.class);
        this.viewRlItemRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The guide text is looked up as a required TextView and gets no click listener.
        target.tvCreateBookGuide = Utils.findRequiredViewAsType(source, R.id.tv_create_book_guide, "field 'tvCreateBookGuide'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateBookGuideDialog target = this.target;
        // A second unbind throws instead of touching views whose fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCreateBook = null;
        target.rlCreateBook = null;
        target.rlItemRoot = null;
        target.tvCreateBookGuide = null;

        // Listeners are removed through the views kept here, because the dialog's fields were
        // nulled just above.
        viewLlCreateBook.setOnClickListener(null);
        viewLlCreateBook = null;
        viewRlCreateBook.setOnClickListener(null);
        viewRlCreateBook = null;
        viewRlItemRoot.setOnClickListener(null);
        viewRlItemRoot = null;
    }
}
