/*
 * setView first forces the shared comment row into plain-comment form by hiding its ad, reply,
 * badge and floor parts, then fills it from a CommentBean, falling back when the comment carries
 * no user object. Clicks travel two routes. setItemListener(CanHolderHelper) registers the like
 * area, the text and the row with the base adapter's child-click handling, while the
 * ItemClickListener set through the overload of the same name receives chapter-line taps and
 * delete requests. setChapterComment changes whether the chapter line can appear and redraws all
 * rows.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Top and hot comments in the hot comment sheet, in the comment row layout: avatar, name, level,
 * VIP mark, text, time, device, replies and likes. Taps on the like button, the text and the row
 * reach the adapter's item listener; the chapter line (outside chapter comments) and a long press
 * on one's own comment (delete) reach the ItemClickListener.
 */
public class HotCommentAdapter extends CanRVAdapter<CommentBean> {
    /**
     * May be null; every callback checks it before use, so taps that would need it do nothing.
     */
    private ItemClickListener mItemListener;
    /**
     * When true, the list already belongs to a chapter, so the chapter line is never shown.
     */
    private boolean isChapterComment;

    public HotCommentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_comment_new);
    }

    public void setChapterComment(boolean chapterComment) {
        isChapterComment = chapterComment;
        notifyDataSetChanged();
    }

    public void setItemListener(ItemClickListener listener) {
        mItemListener = listener;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final CommentBean bean) {
        // These visibilities are set on every bind because the layout is shared with ad and reply
        // rows.
        helper.setVisibility(R.id.ll_item, View.VISIBLE);
        helper.setVisibility(R.id.ll_ad, View.GONE);
        helper.setVisibility(R.id.fl_ad, View.GONE);
        helper.setVisibility(R.id.ll_content_reply, View.GONE);
        helper.setVisibility(R.id.ll_badge, View.GONE);
        helper.setVisibility(R.id.tv_floor, View.GONE);
        SimpleDraweeView avatar = helper.getView(R.id.image);
        Utils.setDraweeImage(avatar, Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)), 0, 0, true);
        boolean hasUser = bean.commentUserBean != null;
        // Without a user object or a name, the name falls back to the id; for example, id 123
        // shows "User_123".
        helper.setText(R.id.tv_userName, hasUser && !TextUtils.isEmpty(bean.commentUserBean.Uname) ? bean.commentUserBean.Uname : "User_" + bean.useridentifier);
        helper.setText(R.id.tv_user_level, hasUser ? String.valueOf(bean.commentUserBean.Ulevel) : "");
        helper.setVisibility(R.id.iv_vip, hasUser && bean.commentUserBean.IsVip ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.iv_user_flag, View.GONE);
        TextView content = helper.getTextView(R.id.tv_content);
        // A LinkMovementMethod is needed for clickable spans in contentSpan to react to touches;
        // the plain content is used only when no span was built.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(bean.contentSpan != null ? bean.contentSpan : bean.content);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.createtime));
        helper.setText(R.id.tv_device, bean.device_tail);
        // Any istop above zero shows the god-comment tag.
        helper.setVisibility(R.id.tv_god_comment, bean.istop > 0 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_reply, Utils.getStringByLongNumber(bean.revertcount));
        helper.setText(R.id.tv_parise, Utils.getStringByLongNumber(bean.supportcount));
        // INVISIBLE keeps the space of a zero like count, so the icon does not shift.
        helper.setVisibility(R.id.tv_parise, bean.supportcount > 0 ? View.VISIBLE : View.INVISIBLE);
        // An issupport of 1 means the user already liked it, which sets both the filled icon and
        // the primary colour.
        helper.setImageResource(R.id.iv_parise, bean.issupport == 1 ? R.mipmap.icon_pinglun_yidianzan_xs : R.mipmap.icon_pinglun_dianzan_xs);
        helper.setTextColorRes(R.id.tv_parise, bean.issupport == 1 ? R.color.colorPrimary : R.color.colorBlueAFB9BC);
        boolean chapter = !TextUtils.isEmpty(bean.relateInfo) && !isChapterComment;
        helper.setVisibility(R.id.tv_chapter_info, chapter ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.tv_chapter_info, chapter ? bean.relateInfo : "");
        // The listener is removed when the line is hidden, so a recycled row keeps no handler from
        // an earlier comment.
        helper.getView(R.id.tv_chapter_info).setOnClickListener(!chapter ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) mItemListener.itemChapterInfo(bean);
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.useridentifier));
            }
        });
        helper.getView(R.id.ll_item).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                UserBean user = App.getInstance().getUserBean();
                // The comment id is compared with the logged-in user's Uid as text. Returning
                // false when there is no user, another author or no listener leaves the long press
                // unconsumed.
                if (user == null || !String.valueOf(bean.useridentifier).equals(user.Uid) || mItemListener == null) return false;
                mItemListener.deleteItem(bean);
                return true;
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Taps on these views go to the base adapter's child-click listener instead of this
        // class's ItemClickListener.
        helper.setItemChildClickListener(R.id.ll_parise);
        helper.setItemChildClickListener(R.id.tv_content);
        helper.setItemChildClickListener(R.id.ll_item);
    }

    public interface ItemClickListener {
        void deleteItem(CommentBean commentBean);

        void itemChapterInfo(CommentBean commentBean);
    }
}
