/*
 * Comment lists are cut into pages of two and kept in pages, and each page binds into one
 * item_chapter_footer_comment view whose two slots are addressed through SLOTS. setMList and clear
 * also switch between the pager and the optional empty view. setChapterTopicId lets the caller
 * tell whether the comments shown already belong to the asked chapter. isPortrait is taken from
 * the activity at construction and can be changed by setPortrait; it is read on each bind. Reply
 * and praise taps go out through ItemClickListener, while user taps start the user home screen
 * directly.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterFooterCommentBean;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomMovementMethod;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments under a chapter in the reader, two to a page of the auto-playing pager: avatar, name
 * (cut to ten characters), title badge, level, vip mark, text (two lines upright, one sideways),
 * time, replies, praises, elite and top tags. Text, replies and the row open the replies; the
 * praise area goes to the listener with its icon and count; avatar and name open the user's home.
 * With no comments the pager hides and the empty view shows.
 */
public class ReadChapterFooterNewAdapter extends RecyclerView.Adapter<ReadChapterFooterNewAdapter.Holder> {

    public interface ItemClickListener {
        void itemReply(CommentBean bean);

        /**
         * Receives the tapped slot's praise icon and count views along with the comment.
         */
        void itemPraise(CommentBean bean, ImageView imgPraise, TextView tvPraiseNum);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** Views of the two comment slots of a page. */
    private static final int[][] SLOTS = {
            {R.id.ll_item, R.id.image, R.id.tv_userName, R.id.iv_user_flag, R.id.tv_user_level, R.id.iv_vip, R.id.tv_content, R.id.tv_time,
                    R.id.tv_reply, R.id.tv_parise, R.id.iv_parise, R.id.ll_parise, R.id.tv_elite, R.id.tv_top},
            {R.id.ll_item_1, R.id.image_1, R.id.tv_userName_1, R.id.iv_user_flag_1, R.id.tv_user_level_1, R.id.iv_vip_1, R.id.tv_content_1, R.id.tv_time_1,
                    R.id.tv_reply_1, R.id.tv_parise_1, R.id.iv_parise_1, R.id.ll_parise_1, R.id.tv_elite_1, R.id.tv_top_1}};

    private final ReadActivity activity;
    private final RecyclerView recyclerView;
    /**
     * Each entry holds one or two comments; its size is the item count.
     */
    private final List<ChapterFooterCommentBean> pages = new ArrayList<>();
    private View emptyView;
    private ItemClickListener listener;
    /**
     * Starts at 0, so a first setChapterTopicId(0) reports a match.
     */
    private int chapterTopicId;
    /**
     * Decides the content line count on each bind.
     */
    private boolean isPortrait;

    public ReadChapterFooterNewAdapter(ReadActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        isPortrait = activity.isPortrait();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    /** True when the id is the one set already; else takes it and gives false. */
    public boolean setChapterTopicId(int chapterTopicId) {
        // Same id: nothing is stored and true comes back. Different id: it is kept for the next
        // comparison.
        if (chapterTopicId == this.chapterTopicId) return true;
        this.chapterTopicId = chapterTopicId;
        return false;
    }

    /** Pages the comments two by two, in order; an empty list is the same as clear. */
    public void setMList(List<CommentBean> list) {
        // A null or empty list clears the pages and shows the empty view instead of the pager.
        if (list == null || list.isEmpty()) {
            clear();
            return;
        }
        pages.clear();
        // Steps by two: 5 comments give i = 0, 2, 4 and pages of 2, 2 and 1, with Math.min keeping
        // the last subList inside the list. Each page copies its sublist into a new ArrayList, so
        // the page does not stay a view of the caller's list.
        for (int i = 0; i < list.size(); i += 2) {
            pages.add(new ChapterFooterCommentBean(new ArrayList<>(list.subList(i, Math.min(i + 2, list.size())))));
        }
        // Pager is shown before the redraw so the new pages appear at once.
        show(true);
        notifyDataSetChanged();
    }

    public void clear() {
        pages.clear();
        show(false);
        notifyDataSetChanged();
    }

    /**
     * With an empty view set, it is always the opposite of the pager.
     */
    private void show(boolean comments) {
        recyclerView.setVisibility(comments ? View.VISIBLE : View.GONE);
        if (emptyView != null) emptyView.setVisibility(comments ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_footer_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        List<CommentBean> comments = pages.get(position).list;
        // Divider stays hidden but keeps its space on every page.
        holder.itemView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        for (int slot = 0; slot < SLOTS.length; slot++) {
            View item = holder.itemView.findViewById(SLOTS[slot][0]);
            // Set on every bind because holders are reused: a page of one comment must hide the
            // second slot a full page left visible.
            item.setVisibility(slot < comments.size() ? View.VISIBLE : View.GONE);
            if (slot < comments.size()) bindComment(holder.itemView, SLOTS[slot], comments.get(slot));
        }
    }

    /**
     * ids is one row of SLOTS, and the lookups below rely on its index order: 0 row, 1 avatar, 2
     * name, 3 flag, 4 level, 5 vip, 6 content, 7 time, 8 reply count, 9 praise count, 10 praise
     * icon, 11 praise area, 12 elite, 13 top.
     */
    private void bindComment(View page, int[] ids, final CommentBean bean) {
        // Defaults are written into the bean itself: a missing user becomes an empty
        // CommentUserBean, and an empty name becomes User_ plus the identifier, e.g. User_1024.
        // Later binds and the listeners then see the same values.
        if (bean.commentUserBean == null) bean.commentUserBean = new CommentUserBean();
        if (TextUtils.isEmpty(bean.commentUserBean.Uname)) bean.commentUserBean.Uname = "User_" + bean.useridentifier;
        SimpleDraweeView image = page.findViewById(ids[1]);
        Utils.setDraweeImage(image, Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)), 0, 0, true);
        String name = bean.commentUserBean.Uname;
        TextView tvName = page.findViewById(ids[2]);
        // A name over ten characters keeps its first ten and gets an ellipsis; a twelve-character
        // name shows ten plus "...".
        tvName.setText(name.length() > 10 ? name.substring(0, 10) + "..." : name);
        SimpleDraweeView flag = page.findViewById(ids[3]);
        // The flag is hidden without IdUrl; with one, the image is requested at 48 by 20 dp.
        flag.setVisibility(TextUtils.isEmpty(bean.commentUserBean.IdUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.commentUserBean.IdUrl)) {
            Utils.setDraweeImage(flag, bean.commentUserBean.IdUrl, PhoneHelper.getInstance().dp2Px(48), PhoneHelper.getInstance().dp2Px(20));
        }
        ((TextView) page.findViewById(ids[4])).setText("LV" + bean.commentUserBean.Ulevel);
        page.findViewById(ids[5]).setVisibility(bean.commentUserBean.IsVip ? View.VISIBLE : View.GONE);
        DraweeTextView content = page.findViewById(ids[6]);
        // The line limit is read at bind time, so a setPortrait change shows on pages bound
        // afterwards.
        content.setMaxLines(isPortrait ? 2 : 1);
        content.setMovementMethod(CustomMovementMethod.getInstance());
        content.setText(bean.contentSpan);
        ((TextView) page.findViewById(ids[7])).setText(DateHelper.getInstance().getRencentTime(bean.createtime));
        TextView reply = page.findViewById(ids[8]);
        reply.setText(Utils.getStringByLongNumber(bean.revertcount));
        final TextView praiseCount = page.findViewById(ids[9]);
        praiseCount.setText(Utils.getStringByLongNumber(bean.supportcount));
        final ImageView praise = page.findViewById(ids[10]);
        // issupport 1 shows the praised icon; any other value shows the plain praise drawable.
        praise.setImageResource(bean.issupport == 1 ? R.mipmap.icon_newsc_25dz2 : R.drawable.svg_comment_praise);
        page.findViewById(ids[12]).setVisibility(bean.iselite == 1 ? View.VISIBLE : View.GONE);
        // The elite tag collapses when absent, while the top tag only turns invisible and keeps
        // its space.
        page.findViewById(ids[13]).setVisibility(bean.istop == 1 ? View.VISIBLE : View.INVISIBLE);
        // Listeners are replaced on every bind, so a reused slot acts on the comment bound now and
        // not on an earlier one.
        View.OnClickListener replyClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.itemReply(bean);
            }
        };
        content.setOnClickListener(replyClick);
        reply.setOnClickListener(replyClick);
        page.findViewById(ids[0]).setOnClickListener(replyClick);
        page.findViewById(ids[11]).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.itemPraise(bean, praise, praiseCount);
            }
        });
        View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with the identifier as text, through the activity given at construction.
                UserHomeUpActivity.startActivity(activity, String.valueOf(bean.useridentifier));
            }
        };
        image.setOnClickListener(userClick);
        tvName.setOnClickListener(userClick);
    }
}
