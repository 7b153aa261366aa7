/*
 * Shows a book description in a full-theme dialog that closes when either the text or the root
 * layout is tapped. The constructor inflates and binds the layout and then sets the text. onClick
 * is the single dismiss handler for both views.
 */
package com.raldazo.novel.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.raldazo.icartoon.R;

public class NovelDetailDescDialog extends CanAppCompatDialog {

    Activity activity;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    public NovelDetailDescDialog(Context context, String desc) {
        super(context, R.style.AppTheme_Full);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.novel_dialog_detail_desc, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // mTvDesc is bound by the line above; setting the text before binding would fail on a null
        // field.
        mTvDesc.setText(desc);
    }

    @OnClick({R.id.tv_desc, R.id.ll_root})
    public void onClick() {
        dismiss();
    }
}
