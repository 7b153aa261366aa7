/*
 * Shows a full-screen bottom dialog for a title skin with a fixed xingmu card image and texts. The
 * constructor inflates and binds the layout, styles the window and fills the views, so the dialog
 * is ready once created. Taps on the close icon or the root backdrop dismiss it. A tap on buy runs
 * the listener given to setOnClickListener and then dismisses, or does nothing when no listener is
 * set.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 *新头衔-佩戴皮肤
 */
public class MarkTitleUseNewDialog extends BaseAppCompatDialog {
    @BindView(R.id.sdv_bg_img)
    SimpleDraweeView sdvBgImg;//闪图
    @BindView(R.id.tv_name)
    TextView tvName;//头衔名称
    @BindView(R.id.iv_help)
    ImageView ivHelp;//说明
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;//简介
    @BindView(R.id.iv_close)
    ImageView ivClose;//关闭
    @BindView(R.id.tv_use)
    TextView tvUse;//使用说明
    @BindView(R.id.tv_buy)
    TextView tvBuy;//购买

    @BindView(R.id.ll_content_all)
    LinearLayout llContentAll;//内容layout
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;

    /**
     * Kept for the string lookup in initView.
     */
    private Context context;
    private View.OnClickListener onClickListener;

    public MarkTitleUseNewDialog(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mark_title_use_new, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Zero decor padding, a transparent background and MATCH_PARENT size let the layout fill
        // the screen edge to edge, with DialogAnimation used on show and dismiss.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(wl);
        }

        // Runs after binding, since it writes to the bound views.
        initView();
    }

    private void initView() {
        sdvBgImg.setImageResource(R.mipmap.icon_xingmu_card);
        tvName.setText(R.string.mark_title_use_title1);
        tvDesc.setText(R.string.mark_title_use_desc1);
        tvUse.setText(Html.fromHtml(context.getString(R.string.mark_title_use_tip1)));
    }

    @OnClick({R.id.iv_close, R.id.tv_buy, R.id.ll_root})
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.iv_close) {
            dismiss();

        } else if (id == R.id.tv_buy) {
            // Without a listener the buy tap is ignored and the dialog stays open.
            if (onClickListener != null) {
                onClickListener.onClick(view);
                dismiss();
            }

        } else if (id == R.id.ll_root) {
            dismiss();

        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
