/*
 * Binds each comment or @-mention notification into a row showing the sender avatar, an optional
 * attached image, the name, an unread marker, the emoji-parsed message, a relative time and a
 * label picked from type and subtype. Tapping the row routes by type: type 4 opens a broadcast
 * chat, and type 3 with subtype 3 opens a circle article. Among other items, ssidtype 0 opens a
 * message board for the ssid. The rest, like type 3/3, first check that the post and the comment
 * still exist, and show a toast instead of navigating if either was deleted. Tapping the avatar
 * opens the sender's home page, except for uid -1000.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleRecommendActivity;
import com.raldazo.icartoon.ui.comment.NewCommentActivity;
import com.raldazo.icartoon.ui.comment.NewCommentDetailActivity;
import com.raldazo.icartoon.ui.im.BroadcastChatActivity;
import com.raldazo.icartoon.ui.im.model.CommentAndAtNoteBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomMovementMethod;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

public class CommentAndAtNoteAdapter extends CanRVAdapter<CommentAndAtNoteBean> {
    /**
     * Size for the attached image, 74dp converted to pixels once per adapter and passed to
     * setDraweeImage for sdv_me.
     */
    private int imageWidth = PhoneHelper.getInstance().dp2Px(74);
    private int imageHeight = PhoneHelper.getInstance().dp2Px(74);

    public CommentAndAtNoteAdapter(RecyclerView recyclerView) {
        // One row layout for every item; this adapter has no header or footer.
        super(recyclerView, R.layout.item_comment_and_at_note);

    }

    @Override
    protected void setItemListener(CanHolderHelper h) {

    }

    @Override
    protected void setView(CanHolderHelper h, int viewType, final CommentAndAtNoteBean bean) {

        SimpleDraweeView sdv_friend = h.getView(R.id.sdv_friend);

        // The avatar URL is derived from the sender's uid alone rather than taken from a field of
        // the bean.
        Utils.setDraweeImage(sdv_friend, Utils.replaceHeaderUrl(String.valueOf(bean.user.uid)), 0, 0, true);

        SimpleDraweeView sdv_me = h.getView(R.id.sdv_me);

        // Rows are recycled, so both branches set visibility; otherwise a row with no image could
        // keep showing the previous row's picture.
        if (TextUtils.isEmpty(bean.image)) {
            h.setVisibility(R.id.sdv_me, View.GONE);
        } else {
            Utils.setDraweeImage(sdv_me, bean.image, imageWidth, imageHeight);
            h.setVisibility(R.id.sdv_me, View.VISIBLE);
        }

        h.setText(R.id.tv_name, bean.user.uname);

        // Only status 1 shows the marker; INVISIBLE rather than GONE keeps its space reserved, so
        // the row layout does not shift between read and unread items.
        h.setVisibility(R.id.iv_tips, bean.status == 1 ? View.VISIBLE : View.INVISIBLE);
        DraweeTextView tvTipsMessage = h.getView(R.id.tv_message);
        // Converts bean.content into a SpannableStringBuilder using a default Config; the result
        // is applied to tv_message below.
        SpannableStringBuilder spannableStringBuilder = FaceConversionUtil.parseMultiContent(mContext, bean.content, new FaceConversionUtil.Config());
        // The movement method and detach flag are configured before the text is set.
        tvTipsMessage.setMovementMethod(CustomMovementMethod.getInstance());
        tvTipsMessage.setOnDetach(true);
        tvTipsMessage.setText(spannableStringBuilder);
        tvTipsMessage.requestLayout();
        h.setText(R.id.tv_message, spannableStringBuilder);

        h.setText(R.id.tv_date, DateHelper.getInstance().getRencentTime(bean.create_time));

        // Cleared first so a recycled row keeps no stale label when no case matches, e.g. type 1
        // with subtype 3, or type 5.
        h.setText(R.id.tv_reply_type, "");
        switch (bean.type) {
            // Types 0 and 1 share labels: subtype 1 reads as a comment, subtype 2 as a reply, any
            // other subtype leaves the label empty.
            case 0:
            case 1:
                //评论
                if (bean.subtype == 1) {
                    h.setText(R.id.tv_reply_type, R.string.comment_you);
                } else if (bean.subtype == 2) {
                    h.setText(R.id.tv_reply_type, R.string.reply_you);
                }
                break;
            case 2:
                //@我
                if (bean.subtype == 1) {
                    h.setText(R.id.tv_reply_type, R.string.comment_at_you);
                } else if (bean.subtype == 2) {
                    h.setText(R.id.tv_reply_type, R.string.reply_at_you);
                }
                break;
            case 3:
                //@我 & 评论圈子动态 分享圈子
                if (bean.subtype == 3) {
                    h.setText(R.id.tv_reply_type, R.string.post_at_you);
                } else {
                    h.setText(R.id.tv_reply_type, "");
                }

                break;
            case 4:
                //私信群 @我
                h.setText(R.id.tv_reply_type, R.string.im_at_you);
                break;
        }

        // A fresh listener is attached on every bind and captures this bind's bean, so a recycled
        // view always acts on the item it currently shows.
        h.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);

                // Branch order matters: type 4 wins first, then type 3 with subtype 3, and only
                // then ssidtype; e.g. type 3, subtype 3, ssidtype 0 opens the article, not the
                // message board.
                if (bean.type == 4) {
                    BroadcastChatActivity.startActivity(mContext, bean.comment_id);
                } else if (bean.type == 3 && bean.subtype == 3) {
                    //分享圈子
                    if (bean.satellite_status == 0) {
                        //圈子动态被删除
                        PhoneHelper.getInstance().show(R.string.im_satellite_status);
                        return;
                    }
                    // The post is checked before the comment, so when both were deleted only the
                    // post-deleted toast is shown.
                    if (bean.comment_status == 0) {
                        //评论被删除
                        PhoneHelper.getInstance().show(R.string.im_comment_status);
                        return;
                    }
                    // This branch opens the article by comment_id, while the generic branch below
                    // opens it by ssid.
                    CircleArticleActivity.startActivity(mContext, bean.comment_id, true);
                } else if (bean.ssidtype == 0) {
                    //APP原创动漫  留言区
                    NewCommentActivity.startActivity(mContext, -1L, "", 0, bean.ssid + "", "");
                } else {
                    if (bean.satellite_status == 0) {
                        //圈子动态被删除
                        PhoneHelper.getInstance().show(R.string.im_satellite_status);
                        return;
                    }

                    if (bean.comment_status == 0) {
                        //评论被删除
                        PhoneHelper.getInstance().show(R.string.im_comment_status);
                        return;
                    }

                    // Subtype 1 opens the circle article by ssid; every other subtype opens the
                    // comment detail by comment_id.
                    if (bean.subtype == 1) {
                        CircleArticleActivity.startActivity(mContext, bean.ssid, true);
                    } else {
                        NewCommentDetailActivity.startActivity(mContext, bean.comment_id);
                    }
                }
            }
        });


        sdv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // The uid is compared as its string form, so the check holds whatever numeric type
                // uid has.
                if ("-1000".equals(String.valueOf(bean.user.uid))) {
                    CircleRecommendActivity.startActivity(mContext, 0);
                    //推荐圈子的活动和文章不需要点头像进入人物页
                } else {
                    UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.user.uid));
                }
            }
        });
    }


}
