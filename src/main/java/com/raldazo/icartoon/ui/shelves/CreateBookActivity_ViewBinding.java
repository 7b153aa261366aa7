/*
 * Wires CreateBookActivity's view fields to the inflated layout, and its click handling to four of
 * those views. Each click view is kept in a field so unbind can detach its listener; every
 * listener forwards to the activity's onClick through a debouncing wrapper. unbind clears the
 * activity's view fields and those listeners, and throws if called a second time.
 */
package com.raldazo.icartoon.ui.shelves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class CreateBookActivity_ViewBinding implements Unbinder {
    private CreateBookActivity target;

    private View viewTvPublish;
    private View viewTvAddComic;
    private View viewLlAddComic;
    private View viewIvBack;


    /**
     * Uses the window's decor view as the search root, so the layout must already be set when this
     * is called.
     */
    @UiThread
    public CreateBookActivity_ViewBinding(CreateBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateBookActivity_ViewBinding(final CreateBookActivity target, View source) {
        this.target = target;


        target.mTvComicNum = Utils.findRequiredViewAsType(source, R.id.tv_comic_num, "field 'mTvComicNum'", TextView.class);
        target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);


        // Throws if tv_publish is missing; the view is then cast to TextView for the field, and
        // kept raw for unbinding.
        View view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
        target.mTvPublish = Utils.findOptionalViewAsType(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
        viewTvPublish = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding them, which
        // adds to the publish button's own disabling.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The raw View is bound directly without a cast, because the field is declared as View.
        target.mLlAddComic = Utils.findRequiredView(source, R.id.ll_add_comic, "field 'mLlAddComic' and method 'onClick'");
        viewLlAddComic = target.mLlAddComic;
        target.mLlAddComic.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_comic, "field 'mTvAddComic' and method 'onClick'");
        target.mTvAddComic = Utils.findOptionalViewAsType(view, R.id.tv_add_comic, "field 'mTvAddComic'", TextView.class);
        viewTvAddComic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEdtBookName = Utils.findRequiredViewAsType(source, R.id.edt_book_name, "field 'mEdtBookName'", EditText.class);
        target.mTvBookNameLength = Utils.findRequiredViewAsType(source, R.id.tv_book_name_length, "field 'mTvBookNameLength'", TextView.class);

        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.findOptionalViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    /**
     * Can only run once: target is cleared first, so a second call hits the IllegalStateException.
     * Subclasses must call up to this method.
     */
    @CallSuper
    @Override
    public void unbind() {
        CreateBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvComicNum = null;
        target.mRecyclerViewEmpty = null;
        target.mTvPublish = null;
        target.mLlAddComic = null;
        target.mTvAddComic = null;
        target.mEdtBookName = null;
        target.mTvBookNameLength = null;
        target.rlToolbar =null;
        target.ivBack = null;
        target.tvTitle = null;
        // Detaching listeners drops their references to the activity, so the views no longer route
        // clicks to it.
        viewTvPublish.setOnClickListener(null);
        viewTvPublish = null;
        viewLlAddComic.setOnClickListener(null);
        viewLlAddComic = null;
        viewTvAddComic.setOnClickListener(null);
        viewTvAddComic = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
