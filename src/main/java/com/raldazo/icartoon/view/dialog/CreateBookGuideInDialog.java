/*
 * A second-step guide overlay that fills the screen over a transparent background. The middle
 * line's text is rendered from an HTML string resource. Any dismissal stores false through
 * SetConfigBean.putSetCreateBookGuideIn. On the mht platform, the publish label gets a different
 * background, a left margin and padding. A tap on any of the listed ids closes the overlay.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;

public class CreateBookGuideInDialog extends BaseAppCompatDialog {
    @BindView(R.id.ll_add_comic_guide)
    RelativeLayout llAddComicGuide;
    @BindView(R.id.ll_create_book_guidein_line2)
    LinearLayout llCreateBookGuideinLine2;
    @BindView(R.id.rl_book_name_guide)
    RelativeLayout rlBookNameGuide;
    @BindView(R.id.root_view_book_guide)
    RelativeLayout rootViewBookGuide;
    @BindView(R.id.tv_create_book_guidein_line1)
    TextView tvCreateBookGuideinLine1;
    @BindView(R.id.tv_create_book_guidein_line2)
    TextView tvCreateBookGuideinLine2;
    @BindView(R.id.tv_create_book_guidein_line3)
    TextView tvCreateBookGuideinLine3;
    @BindView(R.id.iv_create_book_guidein_line1)
    ImageView ivCreateBookGuideinLine1;
    @BindView(R.id.iv_create_book_guidein_line2)
    ImageView ivCreateBookGuideinLine2;
    @BindView(R.id.iv_create_book_guidein_line3)
    ImageView ivCreateBookGuideinLine3;
    @BindView(R.id.tv_publish_guide)
    TextView tvPublishGuide;
    @BindView(R.id.tv_book_name_guide)
    TextView tvBookNameGuide;
    private View view;
    private Context mcontext;

    public CreateBookGuideInDialog(Context context) {
        super(context);
        this.mcontext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_create_book_guide_in, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Html.fromHtml turns the markup in the string resource into styled text.
        tvCreateBookGuideinLine2.setText(Html.fromHtml(mcontext.getString(R.string.create_book_guide_2)));
        // This runs on every dismissal path, so the stored flag is cleared however the overlay
        // closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SetConfigBean.putSetCreateBookGuideIn(mcontext, false);
            }
        });
        // This restyling applies only on mht; other platforms keep the layout's own styling.
        if (PlatformBean.isMht()) {
            tvPublishGuide.setBackgroundResource(R.drawable.shape_complete_bg);
            // The cast assumes the label's parent is a LinearLayout; any other parent type would
            // throw ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvPublishGuide.getLayoutParams();
            params.leftMargin = PhoneHelper.getInstance().dp2Px(5);
            tvPublishGuide.setLayoutParams(params);
            // The padding is 4 dp left and right and 2 dp top and bottom, converted to pixels for
            // the screen density.
            int padding1 = PhoneHelper.getInstance().dp2Px(4);
            int padding2 = PhoneHelper.getInstance().dp2Px(2);
            tvPublishGuide.setPadding(padding1, padding2, padding1, padding2);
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

    /**
     * Every listed id only dismisses. Nothing is forwarded to a caller.
     */
    @OnClick({R.id.ll_create_book_guidein_line2, R.id.iv_create_book_guidein_line2, R.id.tv_create_book_guidein_line2, R.id.rl_book_name_guide, R.id.iv_create_book_guidein_line1, R.id.tv_create_book_guidein_line1, R.id.ll_add_comic_guide, R.id.root_view_book_guide, R.id.tv_book_name_guide})
    public void onViewClicked(View view) {
        dismiss();
    }
}
