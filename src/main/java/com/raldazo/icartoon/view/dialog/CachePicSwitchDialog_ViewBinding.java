/*
 * Binds the definition dialog's message text, radio buttons, radio group and image to their views,
 * and routes clicks on ll_dialog and fl_main to the dialog's click method. Each lookup fails at
 * once when its id is missing from the layout. The two clickable views are kept in fields so that
 * unbind can detach their listeners as well as null the dialog's fields. unbind may run only once
 * per binding.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CachePicSwitchDialog_ViewBinding implements Unbinder {
    private CachePicSwitchDialog target;

    private View llDialogView;
    private View flMainView;

    @UiThread
    public CachePicSwitchDialog_ViewBinding(CachePicSwitchDialog target) {
        this(target, target);
    }

    @UiThread
    public CachePicSwitchDialog_ViewBinding(final CachePicSwitchDialog target, View source) {
        this.target = target;

        View view;
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
        target.rgPic = Utils.findRequiredViewAsType(source, R.id.rg_pic, "field 'rgPic'", RadioGroup.class);
        target.ivComicPeople = Utils.findRequiredViewAsType(source, R.id.iv_comic_people, "field 'ivComicPeople'", ImageView.class);

        // If the view is missing, the quoted text goes into the exception message and names the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.ll_dialog, "method 'click'");
        llDialogView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double
        // tap is less likely to call click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_main, "method 'click'");
        flMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CachePicSwitchDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so any later unbind throws instead of touching the already
        // cleared dialog.
        this.target = null;

        target.tvMessage = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rgPic = null;
        target.ivComicPeople = null;

        // Detaching the listeners stops the anonymous classes from keeping a reference to the
        // dialog after unbinding.
        llDialogView.setOnClickListener(null);
        llDialogView = null;
        flMainView.setOnClickListener(null);
        flMainView = null;
    }
}
