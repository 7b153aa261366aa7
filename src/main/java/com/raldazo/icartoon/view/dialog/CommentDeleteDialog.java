/*
 * Confirmation dialog for deleting a comment, built on the dialog_custom layout with its views
 * bound by ButterKnife. The message text is fixed, and callers set the two button labels and their
 * click handlers.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;

public class CommentDeleteDialog extends BaseAppCompatDialog {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_sub_message)
    TextView mTvSubMessage;
    @BindView(R.id.iv_comic_people)
    ImageView mIvComicPeople;

    @BindView(R.id.tv_single)
    TextView tvSingle;
    @BindView(R.id.tv_sub_child_message_0)
    TextView tvSubChildMessage0;
    @BindView(R.id.tv_sub_child_message_1)
    TextView tvSubChildMessage1;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private Context mContext;

    /**
     * This constructor uses the giftSuccessDialog style. Every constructor stores the context
     * before calling initView, which inflates from it.
     */
    public CommentDeleteDialog(Context context) {
        super(context, com.raldazo.icartoon.R.style.giftSuccessDialog);
        mContext = context;
        initView();
    }

    protected CommentDeleteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    public CommentDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    private void initView() {
        // The content must be set and the views bound before mTvMessage is used; otherwise the
        // field is still null.
        View view = LayoutInflater.from(mContext).inflate(com.raldazo.icartoon.R.layout.dialog_custom, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        mTvMessage.setText(com.raldazo.icartoon.R.string.comment_delete);
    }

    /**
     * text is a string resource id. A null listener leaves any earlier listener in place rather
     * than clearing it.
     */
    public void setCancelText(int text, View.OnClickListener listener) {
        mTvCancel.setText(text);
        if (listener != null) {
            mTvCancel.setOnClickListener(listener);
        }
    }

    /**
     * The same rule as setCancelText applies here, for the action button.
     */
    public void setActionText(int text, View.OnClickListener listener) {
        mTvAction.setText(text);
        if (listener != null) {
            mTvAction.setOnClickListener(listener);
        }
    }
}
