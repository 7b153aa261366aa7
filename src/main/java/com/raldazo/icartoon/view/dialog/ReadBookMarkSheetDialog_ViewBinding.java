/*
 * Connects ReadBookMarkSheetDialog's annotated fields and click handler to views in its layout,
 * and undoes that link in unbind(). The one-argument constructor searches the dialog window's
 * decor view, and the two-argument one searches any given root. A required lookup fails with the
 * quoted field or method description when its id is missing. Both clickable views route through
 * debouncing listeners to onViewClicked, so rapid repeated taps are collapsed.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class ReadBookMarkSheetDialog_ViewBinding implements Unbinder {
    private ReadBookMarkSheetDialog target;

    /**
     * Kept so that unbind() can detach the click listeners set on these views.
     */
    private View viewIvAddBookMark;
    private View viewViewTr;

    @UiThread
    public ReadBookMarkSheetDialog_ViewBinding(ReadBookMarkSheetDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadBookMarkSheetDialog_ViewBinding(final ReadBookMarkSheetDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_add_book_mark, "field 'ivAddBookMark' and method 'onViewClicked'");
        // The add icon is first found as a required clickable view and then re-read from itself as
        // the typed field, so the field and the click target are the same view.
        target.ivAddBookMark = Utils.findOptionalViewAsType(view, R.id.iv_add_book_mark, "field 'ivAddBookMark'", ImageView.class);
        viewIvAddBookMark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerBookmark = Utils.findRequiredViewAsType(source, R.id.recycler_bookmark, "field 'recyclerBookmark'", RecyclerViewEmpty.class);
        target.rlAddBookmarkGuide = Utils.findRequiredViewAsType(source, R.id.rl_add_bookmark_guide, "field 'rlAddBookmarkGuide'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.view_tr, "method 'onViewClicked'");
        viewViewTr = view;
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
        ReadBookMarkSheetDialog target = this.target;
        // A second unbind() throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAddBookMark = null;
        target.recyclerBookmark = null;
        target.rlAddBookmarkGuide = null;

        // Removing the listeners drops the references from the views back to the dialog.
        viewIvAddBookMark.setOnClickListener(null);
        viewIvAddBookMark = null;
        viewViewTr.setOnClickListener(null);
        viewViewTr = null;
    }
}
