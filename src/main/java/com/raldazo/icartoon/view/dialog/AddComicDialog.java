/*
 * Shows a bottom sheet with two add-comic rows and a cancel row. The caller gives one click
 * listener for both add rows through setAddOnclick and tells them apart by the clicked view. The
 * constructor inflates and binds the layout, stretches the window to full width at the bottom, and
 * wires both the cancel row and the root view to dismiss. show does nothing once the activity is
 * finishing, and dismiss does nothing while the dialog is not showing.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.raldazo.icartoon.R;

public class AddComicDialog extends CanAppCompatDialog{

    @BindView(R.id.tv_add_from_subscriber)
    TextView mTvAddFromSubscriber;
    @BindView(R.id.tv_add_from_search)
    TextView mTvAddFromSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    private final Activity mActivity;

    public AddComicDialog(Context context) {
        super(context);
        // Kept so show can skip the window call once the activity is finishing.
        mActivity = (Activity) context;
        // The view is inflated with a null parent, so the root's own layout size is not applied;
        // the window attributes below set the size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_comic, null);
        setContentView(view);
        // Binding must come after setContentView and before setCancelDialog, because mTvCancel
        // stays null until it is bound.
        ButterKnife.bind(this, view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // 去掉Dialog周围的间距
            window.getDecorView().setPadding(0, 0, 0, 0);
            // 解决无法填充整个屏幕的问题
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(layoutParams);
        }

        setCancelDialog(mTvCancel);
        // Clicks that reach the root view, and are not taken by a child with its own listener,
        // also close the sheet.
        setCancelDialog(view);
    }

    /**
     * Call this after construction. The same listener goes on both add rows and replaces any
     * earlier one; the cancel row keeps its dismiss listener.
     */
    public void setAddOnclick(View.OnClickListener onclick) {
        mTvAddFromSearch.setOnClickListener(onclick);
        mTvAddFromSubscriber.setOnClickListener(onclick);
    }

    private void setCancelDialog(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddComicDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The context was already cast to Activity in the constructor, so a non-Activity context
        // fails there, before show is ever reached.
        if (mActivity != null && !mActivity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Only dismisses while showing, so repeated calls do nothing. It still dismisses while the
        // activity is finishing, so the window is not left attached.
        if (mActivity != null) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }
}
