/*
 * Fills a fixed LinearLayout whose children are prebuilt comment rows under a chapter, not a
 * recycled list. setList hides the first three children, then binds comment i to child i through
 * addView, which makes that row visible; with no comments it shows the empty view and hides the
 * header instead. Reply and praise taps go to the ItemClickListener, and taps on the avatar or
 * name open the commenter's home page. setChapterTopicId stores the chapter topic being shown and
 * tells the caller whether it was already current.
 */
package com.raldazo.icartoon.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomMovementMethod;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

import java.util.List;

public class ChapterFooterCommentLlAdapter {
    private ReadActivity readActivity;
    private View mLoadingView;
    private View headerView;
    /**
     * Last id given to setChapterTopicId; starts at 0.
     */
    private int chapter_topic_id;
    private String chapterName = "";
    private ItemClickListener listener;
    private LinearLayout rootView;

    public ChapterFooterCommentLlAdapter(ReadActivity activity, LinearLayout rootView) {
        this.readActivity = activity;
        this.rootView = rootView;
    }

    /**
     * Returns true and changes nothing when the id equals the stored one, otherwise stores it and
     * returns false; calling with 5 twice gives false and then true. Because the field starts at
     * 0, a first call with 0 returns true.
     */
    public boolean setChapterTopicId(int chapter_topic_id) {
        if (chapter_topic_id == this.chapter_topic_id)
            return true;
        else {
            this.chapter_topic_id = chapter_topic_id;
            return false;
        }
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * Binds into the existing child at index i; dataSize is used only to hide the divider on the
     * last row. A child index with no view makes the first findViewById call throw.
     */
    public void addView(CommentBean bean, int i, int dataSize) {
        View view = rootView.getChildAt(i);
        View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeUpActivity.startActivity(readActivity, String.valueOf(bean.useridentifier));
            }
        };
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.image);
        Utils.setDraweeImage(avatar, Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)), 0, 0, true);

        // Missing user data is filled in on the bean itself, so later binds of the same bean read
        // the placeholder.
        if (bean.commentUserBean == null) {
            bean.commentUserBean = new CommentUserBean();
        }
        // For example, useridentifier 42 with an empty name becomes "User_42".
        if (TextUtils.isEmpty(bean.commentUserBean.Uname))
            bean.commentUserBean.Uname = "User_" + bean.useridentifier;

        String userName = bean.commentUserBean.Uname;
        // Names of 10 or more characters keep their first 10 and get "..." appended, so
        // "abcdefghij" becomes "abcdefghij...".
        if (userName.length() >= 10) {
            userName = userName.substring(0, 10) + "...";
        }

        TextView tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        tv_userName.setText(userName);

        final SimpleDraweeView iconView = (SimpleDraweeView)view.findViewById(R.id.iv_user_flag);
        // Badge hidden when there is no badge URL; otherwise shown at 48x20dp until the load
        // result arrives.
        if (TextUtils.isEmpty(bean.commentUserBean.IdUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            int w = PhoneHelper.getInstance().dp2Px(48);
            int h = PhoneHelper.getInstance().dp2Px(20);
            iconView.setVisibility(View.VISIBLE);
            Utils.setDraweeImage(iconView, bean.commentUserBean.IdUrl, w, h, new Utils.OnUpdateImageView() {
                @Override
                public void update(int width, int height, boolean result) {
                    // The load result can arrive after the activity has started finishing; the
                    // badge is hidden only while the activity is alive and the load failed.
                    if (readActivity != null && !readActivity.isFinishing()) {
                        if (!result) {
                            iconView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        View iv_vip = view.findViewById(R.id.iv_vip);
        iv_vip.setVisibility(bean.commentUserBean.IsVip ? View.VISIBLE : View.GONE);

        DraweeTextView contentView = (DraweeTextView) view.findViewById(R.id.tv_content);
        contentView.setMovementMethod(CustomMovementMethod.getInstance());
        contentView.setText(bean.contentSpan);
        // Tapping the content, the reply count or the whole item all ask the listener for a reply
        // to this comment.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.itemReply(bean);
            }
        });
        ((TextView) view.findViewById(R.id.tv_time)).setText(DateHelper.getInstance().getRencentTime(bean.createtime));
        final TextView reply = (TextView) view.findViewById(R.id.tv_reply);
        reply.setText(Utils.getStringByLongNumber(bean.revertcount));
        final TextView parise = (TextView) view.findViewById(R.id.tv_parise);
        parise.setText(Utils.getStringByLongNumber(bean.supportcount));

        final ImageView ll_parise = (ImageView) view.findViewById(R.id.iv_parise);
        // issupport == 1 shows the praised icon; any other value shows the default one.
        ll_parise.setImageResource(bean.issupport == 1 ? R.mipmap.icon_newsc_25dz2 : R.drawable.svg_comment_praise);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.itemReply(bean);
            }
        });
        View ll_parise_rl = view.findViewById(R.id.ll_parise);
        ll_parise_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // The icon and count views are passed along so the listener can update this row in
                // place after a praise.
                listener.itemPraise(bean, ll_parise, parise);
            }
        });

        view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.itemReply(bean);
            }
        });

        avatar.setOnClickListener(userClick);
        tv_userName.setOnClickListener(userClick);

        View line = view.findViewById(R.id.line);
        // Only the last row's divider is hidden; INVISIBLE keeps its space so row heights stay
        // equal.
        if (i == dataSize - 1) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        //精华（精彩）
        View elite = view.findViewById(R.id.tv_elite);
        if (bean.iselite == 1) {
            elite.setVisibility(View.VISIBLE);
        } else {
            elite.setVisibility(View.GONE);
        }

        //置顶
        View top = view.findViewById(R.id.tv_top);
        // The top label uses INVISIBLE and keeps its space, while the elite label uses GONE.
        if (bean.istop == 1) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.INVISIBLE);
        }

        // Runs last because setList hid the row before binding.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Rows past the list's size stay hidden, so a shorter list leaves no old comments on screen.
     */
    public void setList(List<CommentBean> comments) {
        rootView.getChildAt(0).setVisibility(View.GONE);
        rootView.getChildAt(1).setVisibility(View.GONE);
        rootView.getChildAt(2).setVisibility(View.GONE);
        // null and an empty list are handled the same way, as the empty state.
        if (comments == null || comments.size() == 0) {
            if (mLoadingView != null) mLoadingView.setVisibility(View.VISIBLE);
            if (headerView != null) headerView.setVisibility(View.INVISIBLE);
        } else {
            if (mLoadingView != null) mLoadingView.setVisibility(View.GONE);
            int size = comments.size();
            for (int i = 0; i < comments.size(); i++) {
                CommentBean bean = comments.get(i);
                // A failure in one row is caught so the rows after it are still bound.
                try {
                    addView(bean, i, size);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (headerView != null) headerView.setVisibility(View.VISIBLE);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the layout in the same state as setList(null).
     */
    public void clear() {
        rootView.getChildAt(0).setVisibility(View.GONE);
        rootView.getChildAt(1).setVisibility(View.GONE);
        rootView.getChildAt(2).setVisibility(View.GONE);
        if (mLoadingView != null) mLoadingView.setVisibility(View.VISIBLE);
        if (headerView != null) headerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Stored in mLoadingView and shown whenever there are no comments.
     */
    public void setEmptyView(View view) {
        this.mLoadingView = view;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    /**
     * Callbacks for comment taps; itemPraise also receives the row's icon and count views.
     */
    public interface ItemClickListener {
        void itemReply(CommentBean commentBean);

        void itemPraise(CommentBean commentBean, ImageView ll_parise, TextView parise);
    }
}
