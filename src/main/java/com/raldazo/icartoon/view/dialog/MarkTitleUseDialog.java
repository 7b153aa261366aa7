/*
 * Shows a card explaining a title skin and lets the caller react to its confirm button. onCrate
 * inflates and binds the layout and reads the cached config. setType then picks the image and
 * texts for a card type and, if the config holds a hilitesatellite_desc link, turns the
 * description into a help link. setDesc1, setDesc2 and setTips overwrite texts afterwards, and
 * Builder forwards calls in the order given, so setType should come before the text setters or it
 * will overwrite them.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.canokhttp.cache.ACache;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;

/**
 * 头衔-佩戴皮肤
 */
public class MarkTitleUseDialog extends CanBaseDialog {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Filled only in onCrate from the user cache's "config" entry. It stays null when there is no
     * cache or no entry, which turns the help link off.
     */
    private ConfigBean configBean;

    @Override
    protected void onCrate() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_mark_title_use, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // The user cache may be null, so the lookup is guarded; the stored object is cast to
        // ConfigBean as is.
        ACache mCache = Utils.getUserACache(mContext);
        if (mCache != null) {
            configBean = (ConfigBean) mCache.getAsObject("config");
        }
        // Setting even a null listener makes rlContent clickable, so taps on the content are
        // consumed there instead of reaching views behind it.
        rlContent.setOnClickListener(null);
    }

    /**
     * Needs onCrate to have run first, since it uses the bound views and the config loaded there.
     */
    @Override
    public void setType(int type) {
        // The icon and link depend only on the config, not on type; when the link is empty, any
        // earlier icon and handler are cleared so a reused dialog keeps no stale link.
        if (configBean != null && !TextUtils.isEmpty(configBean.hilitesatellite_desc)) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_shuoming_wenhao);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDesc.setCompoundDrawables(null, null, drawable, null);
            tvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.startActivity(mContext, v, configBean.hilitesatellite_desc);
                }
            });
        } else {
            tvDesc.setCompoundDrawables(null, null, null, null);
            tvDesc.setOnClickListener(null);
        }

        // Type 1006 selects the jianquan card with its own title, description and tip; every other
        // value, 0 included, falls to the xingmu card.
        switch (type) {
            case 1006:
                ivImage.setImageResource(R.mipmap.icon_jianquan_card);
                tvDesc.setText(R.string.build_circle_use_title);
                tvDesc2.setText(R.string.mark_title_use_desc2);
                // Tip strings are parsed as HTML so their markup renders as styled text.
                tvTip.setText(Html.fromHtml(mContext.getString(R.string.mark_title_use_tip2)));
                break;
            default:
                ivImage.setImageResource(R.mipmap.icon_xingmu_card);
                tvDesc.setText(R.string.mark_title_use_title1);
                tvDesc2.setText(R.string.mark_title_use_desc1);
                tvTip.setText(Html.fromHtml(mContext.getString(R.string.mark_title_use_tip1)));
                break;
        }
    }

    /**
     * Replaces the title that setType wrote, so it must be called after setType to take effect.
     */
    public void setDesc1(String desc1) {
        tvDesc.setText(desc1);
    }

    public void setDesc2(String desc2) {
        // A null or empty desc2 hides the line instead of leaving a blank gap; otherwise links in
        // the HTML become tappable through CustomLinkMovementMethod.
        if (TextUtils.isEmpty(desc2)) {
            tvDesc2.setVisibility(View.GONE);
        } else {
            tvDesc2.setVisibility(View.VISIBLE);
            tvDesc2.setMovementMethod(CustomLinkMovementMethod.getInstance());
            tvDesc2.setText(Html.fromHtml(desc2));
        }

    }

    public void setTips(String tips) {
        // Plain text, unlike the tips in setType, so HTML tags here are shown literally.
        tvTip.setText(tips);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        // A null listener leaves tvOk's current handler in place; a non-null one runs first, then
        // the dialog is dismissed.
        if (onClickListener != null) {
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                    dismiss();
                }
            });
        }
    }

    public MarkTitleUseDialog(@NonNull Activity context) {
        super(context);
    }

    /**
     * Each call is applied to the dialog at once, so the order of chained calls is the order in
     * which texts are written.
     */
    public static class Builder {
        private MarkTitleUseDialog dialog;

        public Builder(Activity context) {
            dialog = new MarkTitleUseDialog(context);
        }

        public Builder setType(int type) {
            dialog.setType(type);
            return this;
        }

        public Builder setDesc1(String desc1) {
            dialog.setDesc1(desc1);
            return this;
        }

        public Builder setDesc2(String desc2) {
            dialog.setDesc2(desc2);
            return this;
        }

        public Builder setTips(String tips) {
            dialog.setTips(tips);
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            dialog.setOnClickListener(onClickListener);
            return this;
        }

        public Builder show() {
            dialog.showManager();
            return this;
        }
    }
}
