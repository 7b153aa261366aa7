/*
 * Support dialog for a comic. It inflates one of two layouts, shows the collect state taken from a
 * DetailSupportHelper, and routes taps on its items through onViewClicked. Callers fill in the
 * comic id, name, ComicBean, chapter topic id, chapter name and comment count before showing it,
 * usually through Builder. Most item taps first log an analytics event. Guests are sent to
 * LoginAccountUpActivity for the actions that need an account. Otherwise the tap opens a follow-up
 * dialog, an activity or a helper action. The dialog then records the click and dismisses itself,
 * unless the handler returned early.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.comment.NewCommentActivity;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailSupportHelper;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;

import java.util.Map;

public class DetailSupportDialog extends CanBaseDialog {

    private ComicBean mComicBean;
    /**
     * Built on the first gift tap and reused after that, so later changes to the comic id or name
     * do not reach it.
     */
    private AppCompatDialog mGivingGiftsDialog;
    private String mComicId;
    private String mComicName;
    /**
     * Replaced by a new appreciation dialog on every award tap.
     */
    private AppCompatDialog mComicAppreciateDialog;
    /**
     * Assigned only by ButterKnife.bind in onCrate, so it is null before that runs.
     */
    @BindView(R.id.iv_fans_collect)
    ImageView mIvFansCollect;
    private DetailSupportHelper detailSupportHelper;
    /**
     * -1 means no chapter. Any other value switches the comment and share items to their
     * chapter-level paths.
     */
    private int chapterTopicId = -1;
    private String chapterName;
    /**
     * Passed only to the chapter-level comment screen; the comic-level path passes 0 instead.
     */
    private long commentCount;
    private Map<String, Object> umengPar = null;
    /**
     * 设置漫画的ID
     */
    public void setComicId(String comicId) {
        mComicId = comicId;
    }

    /**
     * 设置漫画的title
     */
    public void setComicName(String comicName) {
        mComicName = comicName;
    }

    public void setChapterTopicId(int chapterTopicId) {
        this.chapterTopicId = chapterTopicId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * A non-null bean overwrites mComicId and mComicName, so values set earlier through setComicId
     * or setComicName are lost. A null bean clears mComicBean but leaves the id and name as they
     * were.
     */
    public void setComicBean(ComicBean comicBean) {
        mComicBean = comicBean;
        if(mComicBean!=null){
            mComicId = mComicBean.comic_id;
            mComicName = mComicBean.comic_name;
        }
    }

    public DetailSupportDialog(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Dereferences mIvFansCollect, which is assigned only in onCrate, so this must run after the
     * view is bound. A null helper leaves the icon unchanged and makes the collect, score and
     * clock taps do nothing.
     */
    public void setDetailSupportHelper(DetailSupportHelper detailSupportHelper) {
        this.detailSupportHelper = detailSupportHelper;
        if (detailSupportHelper!=null) {
            // A collected comic shows icon_dialog_sc282; anything else shows icon_dialog_sc281.
            if (detailSupportHelper.isCollection()) {
                mIvFansCollect.setImageResource(R.mipmap.icon_dialog_sc282);
            } else {
                mIvFansCollect.setImageResource(R.mipmap.icon_dialog_sc281);
            }
        }
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int layoutId = R.layout.dialog_detail_support;
        // When PlatformBean.isKmh() is true the alternate layout is used. Every id bound by
        // ButterKnife must exist in both layouts, because the binding requires them.
        if(PlatformBean.isKmh()){
            layoutId = R.layout.dialog_detail_support_kmh;
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(view);
        setBackgroundResource(R.color.colorBlackAlpha5);
        // Binds mIvFansCollect and the click handlers to the inflated view; without this call
        // onViewClicked is never reached.
        ButterKnife.bind(this, view);
    }


    /**
     * Handles all eleven bound ids. ll_content and rl_content do nothing of their own but still
     * reach the recording and dismiss steps.
     */
    @OnClick({R.id.ll_item_award, R.id.ll_item_month, R.id.ll_item_recommend, R.id.ll_item_gift, R.id.ll_item_share, R.id.ll_item_clock, R.id.ll_item_collect, R.id.ll_item_score, R.id.ll_item_comment, R.id.ll_content, R.id.rl_content})
    public void onViewClicked(View view) {

        try {
            Utils.noMultiClick(view);

            // Read once per tap. A null user, or one whose type equals "device" ignoring case,
            // counts as not logged in for the guarded items.
            UserBean userBean = App.getInstance().getUserBean();
            switch (view.getId()) {
                case R.id.ll_item_award://赞赏
                    sendUmengOnEvent("赞赏", view);
                    if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        // Returning here skips both the recording and dismiss() at the end, so the
                        // dialog stays open behind the login screen. Request code 101 is passed to
                        // Utils.startActivityForResult.
                        Utils.startActivityForResult(null, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    if (PlatformBean.isKmh()) {
                        mComicAppreciateDialog = new ComicApprecicateDialogKmh(mContext, mComicId);
                    } else{
                        mComicAppreciateDialog = new ComicAppreciateDialog(mContext, mComicId);
                    }
                    mComicAppreciateDialog.show();
                    break;
                case R.id.ll_item_gift://礼物
                    sendUmengOnEvent("礼物", view);
                    if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        Utils.startActivityForResult(null, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    // Constructed once, with the user, id and name that are current at that
                    // moment.
                    if (mGivingGiftsDialog == null) {
                        if (PlatformBean.isKmh()) {
                            mGivingGiftsDialog = new GivingGiftsDialogKmh(mContext, App.getInstance().getUserBean(), mComicId, mComicName);
                        } else {
                            mGivingGiftsDialog = new GivingGiftsDialog(mContext, App.getInstance().getUserBean(), mComicId, mComicName);
                        }
                    }
                    mGivingGiftsDialog.show();
                    break;
                case R.id.ll_item_month://月票
                    sendUmengOnEvent("月票", view);
                    if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        Utils.startActivityForResult(null, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    // Uses the same ComicMonthRecTicket as the recommend item and differs only in
                    // the action string passed. The success callback does nothing.
                    new ComicMonthRecTicket(mContext, mComicId, "addyuepiao", userBean).setOnTicketSuccessListener(new ComicMonthRecTicket.OnTicketSuccessListener() {
                        @Override
                        public void onTicketSuccessCallBack(int times) {
                        }
                    }).show();
                    break;
                case R.id.ll_item_recommend://推荐票
                    sendUmengOnEvent("推荐", view);
                    if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        Utils.startActivityForResult(null, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    new ComicMonthRecTicket(mContext, mComicId, "addtuijian", userBean).setOnTicketSuccessListener(new ComicMonthRecTicket.OnTicketSuccessListener() {
                        @Override
                        public void onTicketSuccessCallBack(int times) {
                        }
                    }).show();
                    break;
                case R.id.ll_item_collect://收藏
                    sendUmengOnEvent("收藏", view);
                    // This item has no login check; with no helper it only logs and dismisses.
                    if (detailSupportHelper!=null){
                        detailSupportHelper.initBookMenuDialog();
                    }
                    break;
                case R.id.ll_item_score://评分
                    sendUmengOnEvent("评分", view);
                    if ( userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        Utils.startActivityForResult(null, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    if (detailSupportHelper!=null){
                        detailSupportHelper.showScore(view);
                    }
                    break;
                case R.id.ll_item_comment://评论
                    sendUmengOnEvent("评论", view);
                    // With no ComicBean this item does nothing beyond the final steps. A bean with
                    // neither comic_chapter nor a share URL returns early, skipping recording and
                    // dismiss.
                    if (mComicBean != null) {
                        if(mComicBean.comic_chapter ==null && TextUtils.isEmpty(mComicBean.comic_share_url)){
                            return;
                        }
                        // Example: with chapterTopicId 12, the chapter overload receives
                        // commentCount, the string "12" and chapterName. At -1, the comic-level
                        // overload receives a count of 0 and 101.
                        if (chapterTopicId != -1) {
                            NewCommentActivity.startActivity(mContext, commentCount, mComicName, 0, String.valueOf(mComicId), String.valueOf(chapterTopicId), chapterName, mComicBean.comic_share_url, 0);
                        } else {
                            NewCommentActivity.startActivity(mContext, 0, mComicName, 0, mComicId, mComicBean.comic_share_url, 101);
                        }
                    }
                    break;
                case R.id.ll_item_clock://打卡
                    sendUmengOnEvent("打卡", view);
                    if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        Utils.startActivityForResult(null, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    if (detailSupportHelper!=null){
                        // The clock flag is set on the helper before gotoClock() runs.
                        detailSupportHelper.setClockMan(true);
                        detailSupportHelper.gotoClock();
                    }
                    break;
                case R.id.ll_item_share://分享
                    sendUmengOnEvent("分享", view);
                    // The reader's controller handles sharing only when a chapter id is set and
                    // the context is a ReadActivity. Otherwise the helper, if present, shows its
                    // share dialog.
                    if (chapterTopicId != -1 && mContext instanceof ReadActivity) {
                        ((ReadActivity)mContext).getController().showShare();
                    }else if (detailSupportHelper!=null){
                        detailSupportHelper.showShareDialog();
                    }
                    break;
                case R.id.ll_content:

                    break;

                case R.id.rl_content:

                    break;
            }
            //记录
            View  itemView = LayoutInflater.from(mContext).inflate((R.layout.dialog_detail_support), null);
            // The view passed here is a fresh inflation of dialog_detail_support, not the view on
            // screen. RecordUserBehavior receives it together with the clicked id.
            RecordUserBehavior.getInstance().trackClickChangeDataByViewId(itemView,view.getId(),"KMHDetail","support");
        }catch (Throwable e){
            // Any exception in a handler is printed and swallowed, so dismiss() below still runs.
            e.printStackTrace();
        }
        // Reached after every case that breaks or throws; the early returns above skip it.
        dismiss();
    }

    public void sendUmengOnEvent(String event, View view) {
        if (mComicBean != null)
            UMengHelper.getInstance().onEventComicDetailClick(event, view, mComicBean.comic_id, mComicBean.comic_name, mComicBean.copyright_type_cn, mComicBean.comic_author);
        else
            UMengHelper.getInstance().onEventComicDetailClick(event, view, null, null, null, null);
    }

    /**
     * Each setter forwards to the dialog built in the constructor and returns this, for chaining.
     * create and show return that same instance, so one Builder yields one dialog.
     */
    public static class Builder {
        private DetailSupportDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new DetailSupportDialog(activity);
        }

        public Builder setComicId(String comicId) {
            mDialog.setComicId(comicId);
            return this;
        }

        public Builder setComicName(String comicName) {
            mDialog.setComicName(comicName);
            return this;
        }

        public Builder setComicBean(ComicBean bean) {
            mDialog.setComicBean(bean);
            return this;
        }

        /**
         * Maps onto the dialog's chapter topic id, the value that selects the chapter comment and
         * share paths.
         */
        public Builder setChapterId(int chapterId) {
            mDialog.setChapterTopicId(chapterId);
            return this;
        }

        public Builder setChapterName(String chapterName) {
            mDialog.setChapterName(chapterName);
            return this;
        }

        public Builder setCommentCount(long count) {
            mDialog.setCommentCount(count);
            return this;
        }
        public Builder setDetailSupportHelper(DetailSupportHelper detailSupportHelper){
            mDialog.setDetailSupportHelper(detailSupportHelper);
            return this;
        }

        /**
         * Returns the dialog without displaying it.
         */
        public DetailSupportDialog create() {
            return mDialog;
        }

        /**
         * Displays the dialog through CanBaseDialog's showManager, then returns it.
         */
        public DetailSupportDialog show() {
            mDialog.showManager();
            return mDialog;
        }
    }
}
