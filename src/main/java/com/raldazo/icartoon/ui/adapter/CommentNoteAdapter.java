package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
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
import com.raldazo.icartoon.ui.im.model.CommentNotBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomMovementMethod;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

/**
 * 消息-未读评论与@
 */

public class CommentNoteAdapter extends CanRVAdapter<CommentNotBean> {


    public CommentNoteAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_comment_note);
    }

    @Override
    protected void setItemListener(CanHolderHelper h) {

    }

    @Override
    protected void setView(CanHolderHelper h, int viewType, final CommentNotBean bean) {

        SimpleDraweeView sdv_friend = h.getView(R.id.sdv_friend);

        Utils.setDraweeImage(sdv_friend, Utils.replaceHeaderUrl(String.valueOf(bean.getComment_user_id())), 0, 0, true);

        SimpleDraweeView sdv_me = h.getView(R.id.sdv_me);

        if (TextUtils.isEmpty(bean.getImage())) {
            h.setVisibility(R.id.sdv_me, View.GONE);
        } else {
            Utils.setDraweeImage(sdv_me, bean.getImage());
            h.setVisibility(R.id.sdv_me, View.VISIBLE);
        }

        h.setText(R.id.tv_name, bean.getComment_user_name());

        // Status 1 marks the note unread. INVISIBLE keeps the row layout fixed.
        h.setVisibility(R.id.iv_tips, bean.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        DraweeTextView tvTipsMessage = (DraweeTextView) h.getView(R.id.tv_message);
        tvTipsMessage.setMovementMethod(CustomMovementMethod.getInstance());
        tvTipsMessage.setOnDetach(true);
        tvTipsMessage.setText(bean.getContentSpannable());
        tvTipsMessage.requestLayout();
        h.setText(R.id.tv_message, bean.getContentSpannable());

        // The badge is only touched when user data exists. It is sized 48×20dp and hidden when
        // IdUrl is empty.
        if (bean.getUser() != null) {
            SimpleDraweeView iv_user_flag = (SimpleDraweeView) h.getView(R.id.iv_user_flag);
            int width = PhoneHelper.getInstance().dp2Px(48);
            int height = PhoneHelper.getInstance().dp2Px(20);
            if (TextUtils.isEmpty(bean.getUser().IdUrl)) {
                iv_user_flag.setVisibility(View.GONE);
            } else {
                iv_user_flag.setVisibility(View.VISIBLE);
                Utils.setDraweeImage(iv_user_flag, bean.getUser().IdUrl, width, height);
            }
        }


        h.setText(R.id.tv_date, DateHelper.getInstance().getRencentTime(bean.getComment_time()));

        h.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // Ssidtype 0 is the original-comic comment area, reached by ssid without any
                // deletion checks.
                if (bean.getSsidtype() == 0) {
                    //APP原创动漫  留言区
                    NewCommentActivity.startActivity(mContext, -1L, "", 0, bean.getSsid() + "", "");
                } else {
                    //圈子文章
                    if (bean.getSatellite_status() == 0) {
                        //	圈子动态被删除
                        PhoneHelper.getInstance().show(R.string.im_satellite_status);
                        return;
                    }

                    // The post-deleted notice takes precedence over the comment-deleted one;
                    // either stops navigation.
                    if (bean.getComment_status() == 0) {
                        //	评论被删除
                        PhoneHelper.getInstance().show(R.string.im_comment_status);
                        return;
                    }

                    // A fatherid of zero or less means a top-level comment, which opens the post
                    // by ssid. Otherwise the parent comment's detail opens.
                    if (bean.getFatherid() <= 0) {
                        CircleArticleActivity.startActivity(mContext, bean.getSsid(), true);
                    } else {
                        NewCommentDetailActivity.startActivity(mContext, bean.getFatherid());
                    }
                }
            }
        });


        sdv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // The -1000 sender opens the recommended circles page rather than a user home.
                if ("-1000".equals(String.valueOf(bean.getComment_user_id()))) {
                    CircleRecommendActivity.startActivity(mContext, 0);
                    //推荐圈子的活动和文章不需要点头像进入人物页
                } else {
                    UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.getComment_user_id()));
                }
            }
        });
    }


}
