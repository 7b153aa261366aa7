/*
 * Shows a centered dialog with a transparent background that lists received task awards in up to
 * two grids, with a spinning light image and a frame animation that run while it is visible. The
 * constructor inflates and binds the layout, sizes the window, creates one adapter per grid, and
 * loads both animations once. Callers fill the dialog through setList, setListMore and setTips,
 * usually via Builder, before calling show(). show() starts the animations and makes a tap on the
 * root frame dismiss the dialog, and dismiss() stops the animations again.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.ui.adapter.UserTaskAwardReceiveAdapter;

import java.util.List;

/**
 * description：领取任务弹框
 */

public class UserTaskAwardReceiveDialog extends BaseAppCompatDialog {
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.iv_receive)
    SimpleDraweeView ivReceive;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.recycler_more)
    RecyclerViewEmpty recyclerMore;

    /**
     * Held as an Activity so show() can check isFinishing() and skip adding a window to an
     * activity that is going away.
     */
    private final Activity mContext;
    private UserTaskAwardReceiveAdapter receiveAdapter;
    private UserTaskAwardReceiveAdapter receiveMoreAdapter;
    private Animation rotateLoopAnim;
    private AnimationDrawable animationDrawable;

    public UserTaskAwardReceiveDialog(@NonNull Activity mContext) {
        super(mContext);
        this.mContext = mContext;

        // Inflated with no parent and bound against this view, so every bound field is set before
        // the adapter lines below use recycler and recyclerMore.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_task_award_receive, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // window setup
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // The transparent background and WRAP_CONTENT size leave only the layout's own drawing
            // visible, with the window no larger than its content.
            window.setBackgroundDrawableResource(R.color.colorTransparent);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // The two grids differ only in the boolean passed to their adapters.
        receiveAdapter = new UserTaskAwardReceiveAdapter(recycler,false);
        recycler.setAdapter(receiveAdapter);

        receiveMoreAdapter = new UserTaskAwardReceiveAdapter(recyclerMore,true);
        recyclerMore.setAdapter(receiveMoreAdapter);

        // Loaded once here and reused on every show, so repeated shows do not reload the resource.
        rotateLoopAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_loop);

        // The drawable becomes the placeholder of ivReceive and is kept only if it is an
        // AnimationDrawable. Any failure is printed and leaves animationDrawable null, so the
        // dialog still shows without the frame animation.
        try {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.anim_receive_success);
            ivReceive.getHierarchy().setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_XY);
            if (drawable instanceof AnimationDrawable) {
                animationDrawable = (AnimationDrawable) drawable;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        super.show();
        ivLight.startAnimation(rotateLoopAnim);
        // The isRunning check keeps a running frame animation from being restarted.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        // The listener is set again on each show. A tap on the root frame closes the dialog.
        flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Stopping the animations here leaves them stopped, so the next show() starts them fresh.
        super.dismiss();
        ivLight.clearAnimation();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * 文案
     */
    public void setTips(CharSequence tips) {
        // The message view is made visible only when tips are set.
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(tips);
    }

    /**
     * 设置列表数据
     */
    public void setList(List<ReceiveTaskResultBean.ReceiveTaskAward> list) {
        // The layout manager is set before the data so the column count matches this list. A null
        // or empty list keeps the previous manager, but the adapter still receives the list.
        setLayoutManager(recycler,list);
        receiveAdapter.setList(list);
    }
    public void setListMore(List<ReceiveTaskResultBean.ReceiveTaskAward> list) {
        setLayoutManager(recyclerMore,list);
        // The second grid becomes visible only through this call.
        recyclerMore.setVisibility(View.VISIBLE);
        receiveMoreAdapter.setList(list);
    }

    /**
     * Column count is the list size capped at 4. For example, 3 awards give 3 columns and 6 awards
     * give 4 columns over 2 rows. A null or empty list leaves the grid's layout manager unchanged.
     */
    private void setLayoutManager(RecyclerView recycler,List list) {
        if (list != null && list.size() != 0) {
            int size = list.size();
            if (size > 4) {
                size = 4;
            }
            recycler.setLayoutManager(new GridLayoutManagerFix(mContext, size));
        }
    }

    /**
     * Creates the dialog as soon as the Builder is constructed. Each setter forwards to the dialog
     * and returns the builder for chaining, and show() returns the dialog so the caller can
     * dismiss it later.
     */
    public static class Builder {
        private UserTaskAwardReceiveDialog mDialog;

        public Builder(Activity mContext) {
            mDialog = new UserTaskAwardReceiveDialog(mContext);
        }

        public Builder setList(List<ReceiveTaskResultBean.ReceiveTaskAward> list) {
            mDialog.setList(list);
            return Builder.this;
        }

        public Builder setListMore(List<ReceiveTaskResultBean.ReceiveTaskAward> list, CharSequence tips) {
            // A null or empty list skips both the second grid and the tips, so the message keeps
            // the visibility set in the layout.
            if (list != null && list.size() != 0) {
                mDialog.setListMore(list);
                mDialog.setTips(tips);
            }
            return Builder.this;
        }

        public Builder setCancelable(boolean isCanCancel) {
            mDialog.setCancelable(isCanCancel);
            return Builder.this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener l) {
            mDialog.setOnDismissListener(l);
            return Builder.this;
        }

        public UserTaskAwardReceiveDialog show() {
            mDialog.show();
            return mDialog;
        }

    }
}
