/*
 * Shows the items of a purchased gift package in a centred, wrap-sized dialog with a rotating
 * light image. The constructor binds the views, sets up the window and attaches a
 * StoreBuyPropSuccessAdapter to the recycler; setList then picks a grid width from the list size
 * and hands the list to the adapter. show starts the rotation and makes a tap on the root close
 * the dialog, and dismiss stops the rotation. The Builder applies setList and setCancelable before
 * show and returns the dialog itself.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.model.GiftPackageDetailBean;
import com.raldazo.icartoon.ui.adapter.StoreBuyPropSuccessAdapter;

import java.util.List;

public class StoreBuyPropSuccessDialog extends BaseAppCompatDialog {
    @BindView(com.raldazo.icartoon.R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    /**
     * Kept as an Activity so show can check isFinishing before attaching a window.
     */
    private final Activity mContext;
    private StoreBuyPropSuccessAdapter receiveAdapter;
    private Animation rotateLoopAnim;
    public StoreBuyPropSuccessDialog(@NonNull Activity context) {
        super(context);
        mContext = context;
        View root = LayoutInflater.from(mContext).inflate(com.raldazo.icartoon.R.layout.dialog_store_buy_prop_success, null);
        setContentView(root);
        ButterKnife.bind(this, root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Clearing the decor padding and background lets the layout's own frame define the
            // visible edges, and WRAP_CONTENT sizes the window to that content.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        receiveAdapter = new StoreBuyPropSuccessAdapter(recycler);
        recycler.setAdapter(receiveAdapter);
        rotateLoopAnim = AnimationUtils.loadAnimation(mContext, com.raldazo.icartoon.R.anim.rotate_loop);
    }

    @Override
    public void show() {
        // Returning early skips a finishing Activity; the animation and root click listener are
        // then not set either.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        super.show();
        ivLight.startAnimation(rotateLoopAnim);
        flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the animation after dismiss stops the endless rotation from continuing while
        // hidden.
        ivLight.clearAnimation();
    }

    public void setList(List<GiftPackageDetailBean> detailBeans) {
        setLayoutManager(recycler, detailBeans);
        receiveAdapter.setList(detailBeans);
    }

    private void setLayoutManager(RecyclerView recycler, List list) {
        // A null list keeps whatever layout manager is already set, while the adapter still
        // receives the null.
        if (list != null) {
            int size = list.size();
            // At most four columns and at least one: 2 items give 2 columns, 7 items give 4, and
            // an empty list still gives 1, since a grid needs a positive span count.
            int spanCount = size > 4 ? 4 : Math.max(1, size);
            recycler.setLayoutManager(new GridLayoutManagerFix(mContext, spanCount));
        }
    }

    public static class Builder {
        private StoreBuyPropSuccessDialog mDialog;
        public Builder(Activity activity) {
            mDialog = new StoreBuyPropSuccessDialog(activity);
        }

        public Builder setList(List<GiftPackageDetailBean> detailBeans) {
            mDialog.setList(detailBeans);
            return this;
        }

        public Builder setCancelable(boolean confirm) {
            mDialog.setCancelable(confirm);
            return this;
        }

        public StoreBuyPropSuccessDialog show() {
            mDialog.show();
            return mDialog;
        }
    }
}
