/*
 * Connects CropImageActivity's annotated view fields to views in a layout and routes clicks on
 * five buttons (the two step arrows, cancel, restore and confirm) to onViewClicked, which tells
 * them apart by view id. The constructors find every view by id; unbind clears the fields and
 * removes the listeners, and may run only once.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.cropimage.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; the null check there uses it to refuse a second call.
     */
    private CropImageActivity target;

    /**
     * One saved view per clickable id, kept only so unbind can remove its click listener.
     */
    private View ivStepLeftView;
    private View ivStepRightView;
    private View llCropCancelView;
    private View llCropRestoreView;
    private View llCropConfirmView;

    @UiThread
    public CropImageActivity_ViewBinding(CropImageActivity target) {
        // Uses the decor view as root, so the layout must already be set; initView calls
        // setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
        this.target = target;

        // A missing crop_image_view, or one of another type, fails with an error naming the quoted
        // field.
        target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'mCropImageView'", CropImageView.class);
        View view;
        // Clickable views are first looked up as required, because a click method needs them, then
        // cast into their fields from that same view.
        view = Utils.findRequiredView(source, R.id.iv_step_left, "field 'mIvStepLeft' and method 'onViewClicked'");
        target.mIvStepLeft = Utils.findOptionalViewAsType(view, R.id.iv_step_left, "field 'mIvStepLeft'", ImageView.class);
        ivStepLeftView = view;
        // Each listener is debounced, so rapid taps on one button produce a single onViewClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Right arrow uses the same lookup and listener pattern as the left arrow.
        view = Utils.findRequiredView(source, R.id.iv_step_right, "field 'mIvStepRight' and method 'onViewClicked'");
        target.mIvStepRight = Utils.findOptionalViewAsType(view, R.id.iv_step_right, "field 'mIvStepRight'", ImageView.class);
        ivStepRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Cancel button is bound as an ImageView, so the layout view with this id must be an image
        // view.
        view = Utils.findRequiredView(source, R.id.ll_crop_cancel, "field 'mLlCropCancel' and method 'onViewClicked'");
        target.mLlCropCancel = Utils.findOptionalViewAsType(view, R.id.ll_crop_cancel, "field 'mLlCropCancel'", ImageView.class);
        llCropCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The restore control is bound as a TextView despite its field name, so the layout view
        // must be a text view.
        view = Utils.findRequiredView(source, R.id.ll_crop_restore, "field 'mLlCropRestore' and method 'onViewClicked'");
        target.mLlCropRestore = Utils.findOptionalViewAsType(view, R.id.ll_crop_restore, "field 'mLlCropRestore'", TextView.class);
        llCropRestoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The confirm button goes through the same onViewClicked, which starts the crop.
        view = Utils.findRequiredView(source, R.id.ll_crop_confirm, "field 'mLlCropConfirm' and method 'onViewClicked'");
        target.mLlCropConfirm = Utils.findOptionalViewAsType(view, R.id.ll_crop_confirm, "field 'mLlCropConfirm'", ImageView.class);
        llCropConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mLlTop is required because initView reads and changes its layout params.
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CropImageActivity target = this.target;
        // A second unbind throws, since the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding the views after unbind.
        target.mCropImageView = null;
        target.mIvStepLeft = null;
        target.mIvStepRight = null;
        target.mLlCropCancel = null;
        target.mLlCropRestore = null;
        target.mLlCropConfirm = null;
        target.mLlTop = null;

        // Each listener is removed so the views drop the anonymous listeners that hold target.
        ivStepLeftView.setOnClickListener(null);
        ivStepLeftView = null;
        ivStepRightView.setOnClickListener(null);
        ivStepRightView = null;
        llCropCancelView.setOnClickListener(null);
        llCropCancelView = null;
        llCropRestoreView.setOnClickListener(null);
        llCropRestoreView = null;
        llCropConfirmView.setOnClickListener(null);
        llCropConfirmView = null;
    }
}
