/*
 * Binds each annotated field of ComicDetailDialog to its view by id and clears those references on
 * unbind. The one-argument constructor looks views up from the dialog window's decor view, while
 * the two-argument form searches a given root. Each lookup fails if the id is missing or the view
 * has the wrong type. unbind can run only once, because a second call finds target null and
 * throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class ComicDetailDialog_ViewBinding implements Unbinder {
    private ComicDetailDialog target;

    @UiThread
    public ComicDetailDialog_ViewBinding(ComicDetailDialog target) {
        // Needs the dialog's content to be set already, since every lookup runs against the decor
        // view immediately.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComicDetailDialog_ViewBinding(ComicDetailDialog target, View source) {
        this.target = target;

        // The string argument names the field in the error raised when the view is missing or of
        // the wrong type.
        target.ivUser1 = Utils.findRequiredViewAsType(source, R.id.iv_user1, "field 'ivUser1'", SimpleDraweeView.class);
        target.ivUser2 = Utils.findRequiredViewAsType(source, R.id.iv_user2, "field 'ivUser2'", SimpleDraweeView.class);
        target.ivUser3 = Utils.findRequiredViewAsType(source, R.id.iv_user3, "field 'ivUser3'", SimpleDraweeView.class);
        target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
        target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
        // Looked up as a plain View to match the field's declared type, so no type check is made.
        target.mLlMySubscriber = Utils.findRequiredView(source, R.id.ll_my_subscriber, "field 'mLlMySubscriber'");
        target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'mLlRootView'", LinearLayout.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvComicNum = Utils.findRequiredViewAsType(source, R.id.tv_comic_num, "field 'mTvComicNum'", TextView.class);
        target.mTvCreateBook = Utils.findRequiredViewAsType(source, R.id.tv_create_book, "field 'mTvCreateBook'", TextView.class);
        target.mRlDialogRoot = Utils.findRequiredViewAsType(source, R.id.rl_dialog_root, "field 'mRlDialogRoot'", LinearLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComicDetailDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so any later call stops at the check above.
        this.target = null;

        target.ivUser1 = null;
        target.ivUser2 = null;
        target.ivUser3 = null;
        target.tvCollection = null;
        target.llCollection = null;
        target.mLlMySubscriber = null;
        target.mLlRootView = null;
        target.mTvCancel = null;
        target.mTvComicNum = null;
        target.mTvCreateBook = null;
        target.mRlDialogRoot = null;
        target.mNestedScrollView = null;
        target.ivIcon = null;
        target.ivCollection = null;
    }
}
