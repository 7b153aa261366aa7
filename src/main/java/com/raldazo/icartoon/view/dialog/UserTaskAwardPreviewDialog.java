/*
 * A centered, wrap-content dialog that lists task rewards in a grid, with a message line and one
 * close button. The constructor picks a platform-specific layout, binds views, styles the window
 * and attaches the adapter. setList then chooses the grid's column count from the list size before
 * handing the list to that adapter. The nested Builder creates the dialog at once and forwards
 * each setter, so its calls work in any order before show().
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
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.ui.adapter.UserTaskAwardPreviewAdapter;

import java.util.List;

/**
 * 描述：任务奖励预览
 */
public class UserTaskAwardPreviewDialog extends BaseAppCompatDialog {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.tv_single)
    TextView tvSingle;
    /**
     * Kept as the Activity that owns the dialog. It is used to inflate the layout and to build the
     * grid layout manager.
     */
    private final Activity mContext;
    private UserTaskAwardPreviewAdapter previewAdapter;

    public UserTaskAwardPreviewDialog(@NonNull Activity context) {
        super(context);
        mContext = context;
        // The default layout is used unless PlatformBean.isKmh() or, failing that,
        // PlatformBean.isIym() is true. Each variant layout must contain every bound id.
        int dialogRes = R.layout.dialog_user_task_award_preview;
        if (PlatformBean.isKmh()) {
            dialogRes = R.layout.dialog_user_task_award_preview_kmh;
        } else if (PlatformBean.isIym()) {
            dialogRes = R.layout.dialog_user_task_award_preview_iym;
        }
        View view = LayoutInflater.from(mContext).inflate(dialogRes, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Centers the window, removes decor padding and the default background, and sizes it to
        // its content.
        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setGravity(Gravity.CENTER);
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            mWindow.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams wmLayoutParams = mWindow.getAttributes();
            wmLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(wmLayoutParams);
        }
        // The adapter is attached before any list arrives, so setList only has to swap the data.
        previewAdapter = new UserTaskAwardPreviewAdapter(recycler);
        recycler.setAdapter(previewAdapter);
        initListener();
    }

    private void initListener() {
        tvSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing() check keeps a tap from calling dismiss() on a dialog that is no
                // longer shown.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Puts the title into the message text view instead of the window title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvMessage.setText(title);
    }

    public void setBtnMessage(CharSequence title) {
        tvSingle.setText(title);
    }

    /**
     * The layout manager is set before the data so the adapter lays out with the right column
     * count.
     */
    public void setList(List<TaskDataBean.AwardBean> list) {
        setLayoutManager(recycler, list);
        previewAdapter.setList(list);
    }

    /**
     * A null list leaves the current layout manager in place, but setList still passes the null on
     * to the adapter.
     */
    private void setLayoutManager(RecyclerView recyclerView, List list) {
        if (list != null) {
            int size = list.size();
            // The column count is the item count, capped at 3 and at least 1. For example, 5 awards
            // give 3 columns, 2 awards give 2, and an empty list gives 1.
            int spanCount = size > 3 ? 3 : Math.max(1, size);
            recyclerView.setLayoutManager(new GridLayoutManagerFix(mContext, spanCount));
        }
    }

    /**
     * Wraps one dialog instance, and every setter changes it right away. show() returns that same
     * instance so the caller can dismiss it later.
     */
    public static class Builder {
        private UserTaskAwardPreviewDialog mDialog;

        public Builder(Activity context) {
            mDialog = new UserTaskAwardPreviewDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setBtnMessage(String title) {
            mDialog.setBtnMessage(title);
            return this;
        }

        public Builder setList(List<TaskDataBean.AwardBean> list) {
            mDialog.setList(list);
            return this;
        }

        public Builder setCancelable(boolean flag) {
            mDialog.setCancelable(flag);
            return this;
        }

        public UserTaskAwardPreviewDialog show() {
            mDialog.show();
            return mDialog;
        }
    }
}
