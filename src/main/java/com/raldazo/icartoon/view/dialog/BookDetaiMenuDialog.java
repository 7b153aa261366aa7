/*
 * Shows a bottom menu for a book with four rows: add comic, patch manager, delete and share. All
 * four report to one listener supplied by the caller. The constructor inflates and binds the
 * layout, stretches the window to full width at the bottom, and makes a tap on the root dismiss.
 * setLlPatchManagerGone hides or shows the patch-manager row. show does nothing once the activity
 * is finishing, and dismiss does nothing while the dialog is not showing.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.comic.shenmanhua.R;

public class BookDetaiMenuDialog extends CanAppCompatDialog{

    @BindView(R.id.ll_add_comic)
    LinearLayout mLlAddComic;
    @BindView(R.id.ll_patch_manager)
    LinearLayout mLlPatchManager;
    @BindView(R.id.ll_delete_book)
    LinearLayout mLlDeleteBook;
    @BindView(R.id.ll_share_book)
    LinearLayout mLlShareBook;
    private final Activity mActivity;

    public BookDetaiMenuDialog(Context context) {
        super(context);
        mActivity = (Activity) context;
        // Layout, colour and style use the fully qualified com.raldazo.icartoon.R, while the bound
        // ids come from the imported R; the id values must agree for binding to find the rows.
        View view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_book_detai_menu, null);
        setContentView(view);
        // The row fields are null until this runs, so setItemClickListener and
        // setLlPatchManagerGone must only be called on a fully constructed dialog.
        ButterKnife.bind(this, view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // 去掉Dialog周围的间距
            window.getDecorView().setPadding(0, 0, 0, 0);
            // 解决无法填充整个屏幕的问题
            window.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimation;
            window.setAttributes(layoutParams);
        }

        // Only the root closes the menu. The four rows do not dismiss on their own, so the
        // caller's listener must call dismiss if it wants the menu gone.
        setCancelDialog(view);
    }

    /**
     * One listener is shared by all four rows, and the caller tells them apart by view id; a later
     * call replaces the earlier listener on every row.
     */
    public void setItemClickListener(View.OnClickListener onClickListener) {
        mLlAddComic.setOnClickListener(onClickListener);
        mLlPatchManager.setOnClickListener(onClickListener);
        mLlDeleteBook.setOnClickListener(onClickListener);
        mLlShareBook.setOnClickListener(onClickListener);
    }

    public void setLlPatchManagerGone(boolean patchMgGone) {
        if(patchMgGone) {
            // GONE rather than INVISIBLE, so the rows below close up the space and the
            // wrap-content sheet gets shorter.
            mLlPatchManager.setVisibility(View.GONE);
        } else {
            mLlPatchManager.setVisibility(View.VISIBLE);
        }
    }

    private void setCancelDialog(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetaiMenuDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Skipping show for a finishing activity avoids adding a window for an activity that is
        // going away.
        if (mActivity != null && !mActivity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Only dismisses while showing, so repeated calls do
        // nothing.
        if (mActivity != null) {
            // Without the isShowing check, a root tap followed by a caller's own dismiss would
            // reach the superclass twice.
            if (isShowing()) {
                super.dismiss();
            }
        }
    }
}
