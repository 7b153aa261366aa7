/*
 * Shows a share card for free reading: the giver's name, a comic cover, title and chapter, with an
 * OK button that opens FreeReadingShareGetActivity and a close button. Content comes either from
 * separate strings through setData and setComicId or from a ShareGetBean. The nested Builder
 * creates one dialog up front and forwards each setter to it before showing it. Only the bean path
 * stores data for the OK button; the other setters change only the text and image.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.model.ShareGetBean;
import com.raldazo.icartoon.ui.freereading.FreeReadingShareGetActivity;
import com.raldazo.icartoon.utils.Utils;

import skin.support.utils.SkinPreference;

public class FreeReadShareDialog extends CanBaseDialog {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_icon)
    SimpleDraweeView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_chapter)
    TextView mTvChapter;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.parentPanel)
    LinearLayout mParentPanel;
    @BindView(R.id.card)
    FrameLayout mCard;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    private ShareGetBean mShareGetBean;

    public FreeReadShareDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        // The layout is inflated with no parent, then set as content and bound; the setters below
        // write straight into these bound views and depend on this having run.
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_free_read_share, null);
        setContentView(mContentView);
        ButterKnife.bind(this, mContentView);

        if (SkinPreference.getInstance().isNight()) {
            mIvClose.setImageResource(R.mipmap.pic_free_close);
        } else {
            mIvClose.setImageResource(R.mipmap.pic_free_close);
        }

    }

    private void setData(String username, String comictitle, String chapter) {
        // The user name is formatted into the free_read_share_dialog_name string and parsed as
        // HTML, so markup in that resource styles the displayed text.
        mTvName.setText(Html.fromHtml(mContext.getString(R.string.free_read_share_dialog_name, username)));
        mTvTitle.setText(comictitle);
        mTvChapter.setText(chapter);
    }

    private void setComicId(String comicId) {
        Utils.setDraweeImage(mIvIcon, Utils.replaceFrontUrl_3_4(comicId));
    }

    private void setShareGetBean(ShareGetBean shareGetBean) {

        // A null bean is ignored, leaving the earlier text and the stored bean unchanged.
        if (shareGetBean != null) {
            mShareGetBean = shareGetBean;
            mTvName.setText(Html.fromHtml(mContext.getString(R.string.free_read_share_dialog_name, mShareGetBean.source_uname)));
            mTvTitle.setText(mShareGetBean.comic_name);
            mTvChapter.setText(mShareGetBean.chapter_name);
            Utils.setDraweeImage(mIvIcon, Utils.replaceFrontUrl_3_4(mShareGetBean.comic_id));
        }
    }

    @OnClick({R.id.tv_ok, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Passes whatever bean was stored; if only setData or setComicId were used, it is
                // null.
                FreeReadingShareGetActivity.startActivity(mContext, mShareGetBean);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public static class Builder {

        private FreeReadShareDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new FreeReadShareDialog(activity);
        }

        public Builder setData(String username, String comictitle, String chapter) {
            mDialog.setData(username, comictitle, chapter);
            return this;
        }

        public Builder setComicId(String comicId) {
            mDialog.setComicId(comicId);
            return this;
        }

        public Builder setShareGetBean(ShareGetBean shareGetBean) {
            mDialog.setShareGetBean(shareGetBean);
            return this;
        }

        /**
         * Returns the dialog without showing it; show() calls showManager and returns the same
         * instance, so a Builder wraps exactly one dialog.
         */
        public FreeReadShareDialog create() {

            return mDialog;
        }

        public FreeReadShareDialog show() {
            mDialog.showManager();
            return mDialog;
        }
    }

}
