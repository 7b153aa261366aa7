/*
 * Looks up the dialog's views inside a root view, assigns them to its fields and routes clicks on
 * tv_ok to the dialog's onClick. unbind clears all of this again, and it works once per binding; a
 * second call throws IllegalStateException.
 */
package com.raldazo.novel.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class NovelBuyBookDialog_ViewBinding implements Unbinder {

    private NovelBuyBookDialog target;

    private View tvOkView;

    @UiThread
    public NovelBuyBookDialog_ViewBinding(NovelBuyBookDialog target) {
        // Uses the dialog window's decor view as the root, so this constructor needs the dialog's
        // content to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NovelBuyBookDialog_ViewBinding(final NovelBuyBookDialog target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // The required lookup throws if tv_ok is missing. The same view is then cast to TextView
        // and kept in tvOkView, so unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = Utils.findOptionalViewAsType(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
        // DebouncingOnClickListener ignores clicks that follow another one in quick succession, so
        // rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick();
            }
        });
        target.viewDownloadBg = Utils.findRequiredView(source, R.id.view_download_bg, "field 'viewDownloadBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NovelBuyBookDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvChapter = null;
        target.tvPrice = null;
        target.tvMoney = null;
        target.tvOk = null;
        target.viewDownloadBg = null;

        // Removing the listener drops the click handler's reference to the dialog held by the
        // view.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
