/*
 * Shows a bottom-sheet exit dialog whose confirm row reports back through its own OnClickListener.
 * The constructor inflates and binds the layout. onViewClicked dismisses and calls onClickExit for
 * tv_qr, and only dismisses for tv_cancel. show() makes the sheet containers transparent before
 * showing.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class KmhExitDialog extends BaseBottomSheetDialog {

    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_save_pic)
    TextView tvSavePic;
    @BindView(R.id.tv_qr)
    LinearLayout tvQr;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.view_tr)
    View viewTr;
    private View contentView;

    private Context mContext;
    /**
     * Caller's exit callback; it may be null, and then confirming only dismisses.
     */
    private KmhExitDialog.OnClickListener onClickListener;

    public KmhExitDialog(@NonNull Context context, KmhExitDialog.OnClickListener onClickListener) {

        super(context);
        this.onClickListener = onClickListener;
        this.mContext = context;

        contentView = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_exit_kmh, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

    }


    @OnClick({R.id.tv_save_pic, R.id.tv_qr, R.id.tv_cancel})
    public void onViewClicked(View view) {

        // A tap on tv_save_pic returns at once and leaves the dialog open.
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.tv_save_pic) {
            return;
        }
        if (id == com.raldazo.icartoon.R.id.tv_qr) {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClickExit();
            }
        } else if (id == com.raldazo.icartoon.R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Returns without showing when no content was inflated. Otherwise it clears the backgrounds of
     * the sheet container and its parent and sets the peek height to the screen height; any
     * failure there is printed and showing goes on.
     */
    @Override
    public void show() {
        if (contentView == null) {
            return;
        }
        try {
            View parentView = (View) contentView.getParent();
            if (parentView != null) {
                parentView.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(parentView);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetBehavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
                View parent = (View) parentView.getParent();
                if (parent != null) {
                    parent.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);

                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.show();
    }


    /**
     * Implemented by the caller to act on the exit confirmation.
     */
    public interface OnClickListener {
        void onClickExit();
    }
}
