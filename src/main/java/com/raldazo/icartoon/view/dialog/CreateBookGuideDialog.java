/*
 * A full-screen overlay with a transparent background that shows a guide text rendered from an
 * HTML string resource. Any dismissal stores false through SetConfigBean.putSetCreateBookGuideOut.
 * A tap on any of three bound areas dismisses the overlay and then hands the tapped view to an
 * optional callback. The isShowCreate flag reveals the create-book area.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SetConfigBean;

public class CreateBookGuideDialog extends BaseAppCompatDialog {
    @BindView(R.id.ll_create_book)
    LinearLayout llCreateBook;
    @BindView(R.id.rl_create_book)
    RelativeLayout rlCreateBook;
    @BindView(R.id.tv_create_book_guide)
    TextView tvCreateBookGuide;
    @BindView(R.id.rl_item_root)
    RelativeLayout rlItemRoot;
    private View view;
    private Context mcontext;
    private boolean isShowCreate;

    public CreateBookGuideDialog(Context context, boolean isShowCreate) {
        super(context);
        this.mcontext = context;
        this.isShowCreate = isShowCreate;
        view = LayoutInflater.from(context).inflate(R.layout.view_create_book_guide, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        tvCreateBookGuide.setText(Html.fromHtml(mcontext.getString(R.string.create_book_guide_1)));
        // This runs on any dismissal, whether by tap or back key, so the stored flag is cleared
        // whichever way the overlay closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SetConfigBean.putSetCreateBookGuideOut(mcontext, false);
            }
        });
        // This only makes the area visible. When the flag is false, the layout's own visibility is
        // left as it is.
        if (isShowCreate) {
            rlCreateBook.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Filling the screen with a transparent background lets the overlay cover the whole
            // screen while the screen beneath stays visible.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
    }

    @OnClick({R.id.ll_create_book, R.id.rl_create_book, R.id.rl_item_root})
    public void onViewClicked(View view) {
        dismiss();
        // The callback receives the tapped view, so it can tell the three areas apart by id.
        if (onCreateBookGuideDialogClick != null) {
            onCreateBookGuideDialogClick.onViewClick(view);
        }
    }

    /**
     * Stays null until setOnCreateBookGuideDialogClick is called; until then, taps only dismiss.
     */
    private OnCreateBookGuideDialogClick onCreateBookGuideDialogClick;

    public interface OnCreateBookGuideDialogClick {
        void onViewClick(View view);
    }

    public void setOnCreateBookGuideDialogClick(OnCreateBookGuideDialogClick onCreateBookGuideDialogClick) {
        this.onCreateBookGuideDialogClick = onCreateBookGuideDialogClick;
    }
}
