/*
 * ButterKnife binding for the bookmark sheet. It looks up the add button, the bookmark list and
 * the content container in the given root view and stores them in the dialog's fields. It also
 * routes clicks on the add button and on the view_tr area to onViewClicked. unbind() reverses this
 * once, nulling the fields and detaching both click listeners.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class KMHReadBookMarkSheetDialog_ViewBinding implements Unbinder {
    private KMHReadBookMarkSheetDialog target;

    private View ivAddBookMarkView;
    private View viewTrView;

    @UiThread
    public KMHReadBookMarkSheetDialog_ViewBinding(KMHReadBookMarkSheetDialog target) {
        // Uses the dialog window's decor view as the search root, so the layout must already be
        // set as the dialog's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KMHReadBookMarkSheetDialog_ViewBinding(final KMHReadBookMarkSheetDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the description names the field and method
        // for the error message.
        view = Utils.findRequiredView(source, R.id.iv_add_book_mark, "field 'ivAddBookMark' and method 'onViewClicked'");
        target.ivAddBookMark = view;
        ivAddBookMarkView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one quick burst of taps
        // triggers only one add attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerBookmark = Utils.findRequiredViewAsType(source, R.id.recycler_bookmark, "field 'recyclerBookmark'", RecyclerViewEmpty.class);
        target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        // view_tr has no field in the dialog; its view is kept here only so unbind() can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.view_tr, "method 'onViewClicked'");
        viewTrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KMHReadBookMarkSheetDialog target = this.target;
        // A second unbind() call fails immediately instead of clearing bindings that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAddBookMark = null;
        target.recyclerBookmark = null;
        target.ll_content = null;

        ivAddBookMarkView.setOnClickListener(null);
        ivAddBookMarkView = null;
        viewTrView.setOnClickListener(null);
        viewTrView = null;
    }
}
