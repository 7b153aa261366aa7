/*
 * Connects a ReadDanmuSheetDialog's fields to views found by id under a root view, and forwards
 * the edit box's editor actions and text changes, and debounced clicks on the send view, to the
 * dialog's methods. Every lookup uses a required find, so the dialog's layout must already hold
 * each id when the constructor runs. unbind clears the dialog's fields and detaches the listeners
 * it added, through the view and watcher references kept in this object.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

/**
 * ButterKnife的Class
 */
public class ReadDanmuSheetDialog_ViewBinding implements Unbinder {
    private ReadDanmuSheetDialog target;

    /**
     * These hold the views that got listeners, because unbind nulls the target's fields before it
     * detaches the listeners.
     */
    private View viewEtDanmu;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher viewEtDanmuTextWatcher;
    private View viewTvSend;

    @UiThread
    public ReadDanmuSheetDialog_ViewBinding(ReadDanmuSheetDialog target) {
        // Binds against the window's decor view, so the dialog's content must be set before this
        // is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadDanmuSheetDialog_ViewBinding(final ReadDanmuSheetDialog target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.et_danmu, "field 'etDanmu', method 'onEditorAction', and method 'onTextChanged'");
        // castView checks that the found view is an AppCompatEditText before storing it in the
        // target.
        target.etDanmu = Utils.castView(view, R.id.et_danmu, "field 'etDanmu'", AppCompatEditText.class);
        viewEtDanmu = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The target's return value is passed back to the framework to report whether the
                // editor action was consumed.
                return target.onEditorAction(p0, p1, p2);
            }
        });
        // Only onTextChanged is forwarded; the before and after callbacks are left empty.
        viewEtDanmuTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtDanmuTextWatcher);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'click'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
        // re-enabled, so a fast double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The colour row and the eight frames are bound as fields only, with no listeners.
        target.llColor = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'llColor'", LinearLayout.class);
        target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl_1, "field 'fl1'", FrameLayout.class);
        target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl_2, "field 'fl2'", FrameLayout.class);
        target.fl3 = Utils.findRequiredViewAsType(source, R.id.fl_3, "field 'fl3'", FrameLayout.class);
        target.fl4 = Utils.findRequiredViewAsType(source, R.id.fl_4, "field 'fl4'", FrameLayout.class);
        target.fl5 = Utils.findRequiredViewAsType(source, R.id.fl_5, "field 'fl5'", FrameLayout.class);
        target.fl6 = Utils.findRequiredViewAsType(source, R.id.fl_6, "field 'fl6'", FrameLayout.class);
        target.fl7 = Utils.findRequiredViewAsType(source, R.id.fl_7, "field 'fl7'", FrameLayout.class);
        target.fl8 = Utils.findRequiredViewAsType(source, R.id.fl_8, "field 'fl8'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadDanmuSheetDialog target = this.target;
        // A second unbind on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first, so any later call hits the check above.
        this.target = null;

        target.etDanmu = null;
        target.tvNum = null;
        target.tvSend = null;
        target.llColor = null;
        target.fl1 = null;
        target.fl2 = null;
        target.fl3 = null;
        target.fl4 = null;
        target.fl5 = null;
        target.fl6 = null;
        target.fl7 = null;
        target.fl8 = null;

        ((TextView) viewEtDanmu).setOnEditorActionListener(null);
        ((TextView) viewEtDanmu).removeTextChangedListener(viewEtDanmuTextWatcher);
        viewEtDanmuTextWatcher = null;
        viewEtDanmu = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
