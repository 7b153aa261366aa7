/*
 * Binds each item into one row layout that holds both an ad container and a comment body, and
 * shows at most one of them. Ad items hand their container to the small-banner helper. Comment
 * items fill avatar, name, badge, content, counts, praise state, marks and chapter label. The
 * chapterId given at construction and the optional ItemClickListener are the only state, and
 * together they decide which gestures do anything.
 */
package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerSmallViewHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelUserBean;

/**
 * Hot (and top) comments of a novel or chapter, one novel_item_comment row each, with ad rows
 * (sdkType 1 or 2) in between. Taps on the praise button, the content and the row go to the item
 * listener (ll_parise, tv_content, ll_item); the chapter label opens that chapter's comments
 * (outside a chapter list); a long press on one's own comment asks to delete it.
 */
public class NovelHotCommentAdapter extends CanRVAdapter<CommentBean> {

    /**
     * Callbacks for the two gestures this adapter handles itself; child-click ids go through the
     * base adapter instead.
     */
    public interface ItemClickListener {
        void deleteItem(CommentBean item);

        /**
         * Fires only when the comment has relateInfo and chapterId is 0 or less.
         */
        void itemChapterInfo(CommentBean item);
    }

    /**
     * A positive value turns off chapter-label taps.
     */
    private final int chapterId;
    private ItemClickListener listener;

    public NovelHotCommentAdapter(RecyclerView recyclerView, int chapterId) {
        super(recyclerView, R.layout.novel_item_comment);
        this.chapterId = chapterId;
    }

    /**
     * Not the protected setItemListener(CanHolderHelper) below, which registers child-click ids.
     * This one accepts null, and every use checks for it.
     */
    public void setItemListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** Drops the rows and their ad views, e.g. when the list is closed. */
    public void reSet() {
        clear();
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final CommentBean bean) {
        helper.setVisibility(R.id.ll_hot_comment_more, View.GONE);
        boolean isAd = bean.sdkType == 1 || bean.sdkType == 2;
        // An ad is drawn only when card ads are not blocked and the context is an Activity, which
        // the banner helper takes. An ad item that fails either test still hides ll_item below, so
        // its row stays empty.
        if (isAd && !AdvUpHelper.getInstance().isCardAdbLock() && mContext instanceof Activity) {
            helper.setVisibility(R.id.fl_ad, View.VISIBLE);
            helper.setVisibility(R.id.ll_ad, View.VISIBLE);
            BannerSmallViewHelper.getInstance().setRecommendBannerView((Activity) mContext, (ViewGroup) helper.getView(R.id.fl_ad), bean.sdkType, bean.advertiseSdkPlaceId, bean, true);
        } else {
            // Both branches set visibility because recycled rows would otherwise keep an earlier
            // item's state.
            helper.setVisibility(R.id.fl_ad, View.GONE);
            helper.setVisibility(R.id.ll_ad, View.GONE);
        }
        helper.setVisibility(R.id.ll_item, isAd ? View.GONE : View.VISIBLE);
        // Ad items stop here, so none of the comment fields below are read for them.
        if (isAd) {
            return;
        }
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.image), Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)), 0, 0, true);
        // Falls back to "User_" plus the id when the user bean or its name is missing, e.g. id
        // 1024 gives "User_1024".
        String name = bean.commentUserBean == null || TextUtils.isEmpty(bean.commentUserBean.Uname) ? "User_" + bean.useridentifier : bean.commentUserBean.Uname;
        helper.setText(R.id.tv_userName, CommunityUtils.checkUserName(name));
        SimpleDraweeView userFlag = helper.getView(R.id.iv_user_flag);
        boolean hasFlag = bean.commentUserBean != null && !TextUtils.isEmpty(bean.commentUserBean.IdUrl);
        userFlag.setVisibility(hasFlag ? View.VISIBLE : View.GONE);
        if (hasFlag) {
            Utils.setDraweeImage(userFlag, bean.commentUserBean.IdUrl);
        }
        TextView content = helper.getTextView(R.id.tv_content);
        // The movement method lets clickable spans in contentSpan react to taps; contentSpan is
        // used instead of the plain content when present.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(bean.contentSpan != null ? bean.contentSpan : bean.content);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.createtime));
        helper.setText(R.id.tv_reply, Utils.getStringByLongNumber(bean.revertcount));
        helper.setText(R.id.tv_parise, Utils.getStringByLongNumber(bean.supportcount));
        // Only issupport == 1 counts as praised, giving the bright color and yellow icon; any
        // other value shows gray.
        helper.setTextColor(R.id.tv_parise, mContext.getResources().getColor(bean.issupport == 1 ? R.color.novelColorBright : R.color.themeBlack9));
        ((ImageView) helper.getView(R.id.iv_parise)).setImageResource(bean.issupport == 1 ? R.mipmap.ico_thumbs_up_yellow : R.mipmap.ico_thumbs_up_gray);
        helper.setVisibility(R.id.tv_elite, bean.iselite == 1 ? View.VISIBLE : View.GONE);
        // A comment that is not on top uses INVISIBLE, which keeps the label's space, while the
        // elite mark above uses GONE.
        helper.setVisibility(R.id.tv_top, bean.istop == 1 ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.tv_chapter_info, TextUtils.isEmpty(bean.relateInfo) ? "" : bean.relateInfo);
        // Passing null clears a listener left from a recycled row. The label is tappable only with
        // non-empty relateInfo and chapterId of 0 or less.
        helper.getView(R.id.tv_chapter_info).setOnClickListener(TextUtils.isEmpty(bean.relateInfo) || chapterId > 0 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemChapterInfo(bean);
                }
            }
        });
        NovelUserBean user = NovelUserBean.getUserBean();
        // With no signed-in user this is false, so no comment counts as one's own.
        final boolean mine = user != null && user.Uid == bean.useridentifier;
        helper.getView(R.id.ll_item).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mine && listener != null) {
                    listener.deleteItem(bean);
                }
                // The press is consumed for one's own comment even when no listener is set; for
                // others it returns false and the event is not swallowed.
                return mine;
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // ll_item is registered here for taps and also carries the long-press listener set in
        // setView.
        helper.setItemChildClickListener(R.id.ll_parise);
        helper.setItemChildClickListener(R.id.tv_content);
        helper.setItemChildClickListener(R.id.ll_item);
    }
}
