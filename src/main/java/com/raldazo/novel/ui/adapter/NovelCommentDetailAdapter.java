/*
 * Renders a comment thread in which position 0 is the main comment, with its header, counters,
 * chapter link, optional banner ad and empty-state view, and every later position is a reply row
 * with its own praise control. Clicks are passed to an ItemClickListener set from outside, and
 * each callback checks it for null when it fires. A long press opens a small popup that offers
 * copy, plus delete for the signed-in user's own comment. While the popup is open it holds a
 * scroll listener on the RecyclerView and removes it on dismiss. A cached list of feed ads is kept
 * in advList; reSet frees and clears it, and addAdv fetches a fresh list only when the cache is
 * null or empty.
 */
package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerSmallViewHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.comment.NovelCommentDetailActivity;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

import java.util.List;

public class NovelCommentDetailAdapter extends CanRVAdapter<CommentBean> {

    /**
     * Set through setOnItemClickListener and may stay null, so every click handler reads it at
     * click time and returns early when it is unset.
     */
    private ItemClickListener listener;

    /**
     * When true, the chapter info text on the main comment is not clickable.
     */
    private boolean isChapter;

    public NovelCommentDetailAdapter(RecyclerView recyclerView, boolean isChapter) {
        super(recyclerView, R.layout.novel_item_comment_detail);
        this.isChapter = isChapter;
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final CommentBean bean) {
        // The long-press popup is anchored to this row container, and row clicks and long presses
        // are also attached to it.
        final View itemView = helper.getView(R.id.ll_item);

        // Forces the recycled row view back to visible on every bind.
        helper.getConvertView().setVisibility(View.VISIBLE);
        //评论内容长按事件
        View.OnLongClickListener toastLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copy and delete share this one click handler and are told apart by the id of the
                // popup text that was tapped.
                showTipPopupWindow(bean, itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tip_text1) {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Inline tokens of the form [url:...] are stripped before copying, so
                            // "nice[url:abc]" is copied as "nice".
                            cmb.setPrimaryClip(ClipData.newPlainText("text", bean.content.replaceAll("\\[url:[\\S]+?\\]", "")));
                            PhoneHelper.getInstance().show(R.string.msg_copy_success);
                        } else if (id == R.id.tip_text2) {
                            // Delete is handed to the hosting detail activity, and only when the
                            // context is that activity.
                            if (mContext instanceof NovelCommentDetailActivity) {
                                ((NovelCommentDetailActivity) mContext).commentDelete(bean);
                            }
                        }
                    }
                });
                return true;
            }
        };

        //回复item的回复点击事件
        View.OnClickListener itemReplyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // Replying is only offered on reply rows, because position 0 is the main comment.
                if (position > 0)
                    listener.commentReply(bean);
            }
        };

        //章节参与
        View.OnClickListener chapterCommentListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // Fired only when the chapter text on the main comment has this listener attached
                // (see the isChapter check below).
                listener.itemChapterInfo(bean);
            }
        };

        // Both ad containers are hidden first, so a recycled view never keeps an ad from an
        // earlier bind.
        helper.setVisibility(R.id.fl_ad, View.GONE);
        helper.setVisibility(R.id.ll_ad, View.GONE);
        if (position == 0) {
            //开关
            if (!AdvUpHelper.getInstance().isCardAdbLock() && (bean.sdkType == 1 || bean.sdkType == 2)) {
                helper.setVisibility(R.id.fl_ad, View.VISIBLE);
                helper.setVisibility(R.id.ll_ad, View.VISIBLE);
                ViewGroup fl_ad = helper.getView(R.id.fl_ad);
                // The banner helper needs an Activity, so a non-Activity context leaves the ad
                // container visible but unfilled.
                if (mContext instanceof Activity) {
                    BannerSmallViewHelper.getInstance().setRecommendBannerView((Activity) mContext, fl_ad, bean.sdkType, bean.advertiseSdkPlaceId, bean, true);
                }
            } else {
                helper.setVisibility(R.id.fl_ad, View.GONE);
                helper.setVisibility(R.id.ll_ad, View.GONE);
            }
            helper.setVisibility(R.id.ll_reply_header, View.VISIBLE);
            //首条评论显示置顶
            helper.setVisibility(R.id.ll_extra, View.VISIBLE);
            helper.setVisibility(R.id.ll_praise_t, View.GONE);
            //标签显示
            helper.setVisibility(R.id.tv_elite, bean.iselite == 1 ? View.VISIBLE : View.GONE);
            // INVISIBLE, unlike GONE for the elite tag, keeps the top tag's space in the layout.
            helper.setVisibility(R.id.tv_top, bean.istop == 1 ? View.VISIBLE : View.INVISIBLE);
            String count = mContext.getString(R.string.novel_comment_reply_num, Utils.getStringByLongNumber(bean.revertcount));
            helper.setText(R.id.tv_reply_num, count);
            ImageView ivPraise = helper.getView(R.id.iv_parise);
            // issupport equal to 1 marks the current user's praise and selects the yellow icon and
            // bright text color; any other value uses gray.
            ivPraise.setImageResource(1 == bean.issupport ? R.mipmap.ico_thumbs_up_yellow : R.mipmap.ico_thumbs_up_gray);
            helper.setText(R.id.tv_parise, Utils.getStringByLongNumber(bean.supportcount));
            helper.setTextColor(R.id.tv_parise, 1 == bean.issupport ? mContext.getResources().getColor(R.color.novelColorBright) : mContext.getResources().getColor(R.color.themeBlack9));
            //章节名称的显示
            if (TextUtils.isEmpty(bean.relateInfo)) {
                helper.setText(R.id.tv_chapter_info, "");
                helper.getView(R.id.tv_chapter_info).setOnClickListener(null);
            } else {
                if (isChapter) {
                    helper.getView(R.id.tv_chapter_info).setOnClickListener(null);
                } else {
                    helper.getView(R.id.tv_chapter_info).setOnClickListener(chapterCommentListener);
                }
                helper.setText(R.id.tv_chapter_info, bean.relateInfo);
            }
            // Header counter for replies; tapping it asks the listener to open a new comment
            // rather than reply to this bean.
            helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply, Utils.getStringByLongNumber(bean.revertcount));
            helper.getView(R.id.ll_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.itemComment();
                }
            });

            helper.getView(R.id.ll_parise).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.commentPraise(bean);
                }
            });

            NovelProgressLoadingView emptyView = helper.getView(R.id.view_empty);
            emptyView.getTvLoading().setTextSize(14);
            emptyView.setProgress(false, false, R.string.novel_comment_reply_empty);
            emptyView.setEmptyPic(R.mipmap.ico_booky_normal);
            // A count of 1 means the list holds only the main comment, so the empty-replies
            // placeholder shows under it.
            if (getItemCount() == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        } else {
            // Reply rows undo every header-only view state, because the same layout is recycled
            // for both kinds of row.
            helper.setVisibility(R.id.tv_top, View.GONE);
            helper.setVisibility(R.id.tv_elite, View.GONE);
            helper.setVisibility(R.id.ll_extra, View.GONE);
            helper.setVisibility(R.id.ll_praise_t, View.VISIBLE);
            helper.setVisibility(R.id.ll_reply_header, View.GONE);
            // Removes the reply-counter listener a recycled header row may have set.
            helper.getView(R.id.ll_reply).setOnClickListener(null);
            ImageView ivPraise = helper.getView(R.id.iv_praise_t);
            ivPraise.setImageResource(1 == bean.issupport ? R.mipmap.ico_thumbs_up_yellow : R.mipmap.ico_thumbs_up_gray);
            helper.setText(R.id.tv_praise_t, Utils.getStringByLongNumber(bean.supportcount));
            helper.setTextColor(R.id.tv_praise_t, 1 == bean.issupport ? mContext.getResources().getColor(R.color.novelColorBright) : mContext.getResources().getColor(R.color.themeBlack9));
            helper.getView(R.id.ll_praise_t).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.commentPraise(bean);
                }
            });


        }
        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.image);
        // The avatar URL is built from the user identifier alone, through the header-URL helper.
        Utils.setDraweeImage(draweeView, Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)), 0, 0, true);
        // Avatar, time and name listeners are cleared on each bind, so no listener from an earlier
        // bind stays on these views.
        draweeView.setOnClickListener(null);
        //评论用户名称
        setCommentUserInfo(helper, bean);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.createtime));
        helper.getView(R.id.tv_time).setOnClickListener(null);
        //评论内容
        TextView commentView = helper.getTextView(R.id.tv_content);
        commentView.setOnLongClickListener(toastLongClickListener);
        // Draws an optional highlighted reply target before the content span.
        setTextViewClick(commentView, bean.replyUserName, bean.contentSpan);
        // The row and the content text share the same long-press and click handlers, so both open
        // the same popup and reply action.
        itemView.setOnLongClickListener(toastLongClickListener);
        itemView.setOnClickListener(itemReplyListener);
        commentView.setOnClickListener(itemReplyListener);
    }

    //评论用户名称
    private void setCommentUserInfo(CanHolderHelper helper, final CommentBean bean) {
        // Mutates the bean, filling a missing user and an empty name so later binds reuse them;
        // for identifier 1024 the name becomes "User_1024" before the name check.
        if (bean.commentUserBean == null) {
            bean.commentUserBean = new CommentUserBean();
        }

        if (TextUtils.isEmpty(bean.commentUserBean.Uname)) {
            bean.commentUserBean.Uname = "User_" + bean.useridentifier;
        }
        String userName = CommunityUtils.checkUserName(bean.commentUserBean.Uname);
        helper.setText(R.id.tv_userName, userName);
        helper.getView(R.id.tv_userName).setOnClickListener(null);

        final SimpleDraweeView userFlag = (SimpleDraweeView) helper.getView(R.id.iv_user_flag);
        // The flag image is limited to 48 by 20 dp, converted to pixels for the current screen
        // density.
        int maxWidth = PhoneHelper.getInstance().dp2Px(48);
        int maxHeight = PhoneHelper.getInstance().dp2Px(20);
        // The identity flag shows only when IdUrl is set, and it hides again if loading fails.
        if (TextUtils.isEmpty(bean.commentUserBean.IdUrl)) {
            userFlag.setVisibility(View.GONE);
        } else {
            userFlag.setVisibility(View.VISIBLE);
            Utils.setDraweeImage(userFlag, bean.commentUserBean.IdUrl, maxWidth, maxHeight, new Utils.OnUpdateImageView() {
                @Override
                public void update(int width, int height, boolean isSuccess) {
                    // The load may finish after the adapter's context or RecyclerView is gone, and
                    // then the view is left as it is.
                    if (mContext == null || mRecyclerView == null) {
                        return;
                    }

                    if (isSuccess) {
                    } else {
                        userFlag.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    // 显示弹窗
    private PopupWindow showTipPopupWindow(CommentBean bean, View anchorView, final View.OnClickListener onClickListener) {
        View contentView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
        // Fixed 124 by 40 dp popup created without focus, so touches keep reaching the list below
        // it.
        final PopupWindow popupWindow = new PopupWindow(contentView, PhoneHelper.getInstance().dp2Px(124), PhoneHelper.getInstance().dp2Px(40), false);
        TextView tipText1 = (TextView) contentView.findViewById(R.id.tip_text1);
        tipText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the shared handler runs, which also removes the
                // scroll listener and restores the background.
                popupWindow.dismiss();
                onClickListener.onClick(v);
            }
        });
        TextView tipText2 = (TextView) contentView.findViewById(R.id.tip_text2);
        NovelUserBean userBean = NovelUserBean.getUserBean();
        View line = contentView.findViewById(R.id.line);
        // Delete and its divider are shown only when a user is signed in and owns this comment.
        if (userBean != null && bean.useridentifier == userBean.Uid) {
            tipText2.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tipText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    onClickListener.onClick(v);
                }
            });
        } else {
            tipText2.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        //长按的背景变化
        final View contentTextView = anchorView.findViewById(R.id.tv_content);
        //页面滑动关闭弹窗
        final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                popupWindow.dismiss();
            }
        };
        // A listener is added for every popup, and the dismiss listener below removes it again.
        mRecyclerView.addOnScrollListener(listener);

        //关闭弹窗，移除滑动监听，背景恢复
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRecyclerView.removeOnScrollListener(listener);
                //恢复背景
                if (contentTextView == null)
                    return;
                contentTextView.setBackgroundResource(R.color.colorTransparent);
            }
        });


        // A background drawable lets an outside touch dismiss the popup on older platform versions
        // as well.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // Returning false lets each touch pass through to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        try {
            // The x offset places the popup at half the screen width minus half its 124 dp width,
            // measured from the anchor's left edge; with a 1080 px screen at density 3 that is 540
            // - 186 = 354 px. The y offset of minus the anchor height raises it from below the
            // anchor to the anchor's top.
            popupWindow.showAsDropDown(anchorView,
                    AutoLayoutConifg.getInstance().getScreenWidth() / 2 - PhoneHelper.getInstance().dp2Px(124) / 2, -anchorView.getHeight());
            //背景修改
            if (contentTextView != null)
                contentTextView.setBackgroundResource(R.color.themeBg);
        } catch (Exception e) {
            e.printStackTrace();
            //恢复背景
            if (contentTextView != null)
                contentTextView.setBackgroundResource(R.color.colorTransparent);
        }
        return popupWindow;
    }

    //讨论列表内容，["回复"][回复昵称]["："]content
    private void setTextViewClick(TextView textView, String replyName, SpannableStringBuilder content) {
        // Clearing first is needed because the text is built by appending, and a recycled view
        // still holds its earlier content.
        textView.setText("");
        // Link movement lets clickable spans inside the content span respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (TextUtils.isEmpty(replyName)) {
            textView.setText(content);
        } else {
            int colorBright = mContext.getResources().getColor(R.color.novelColorBright);
            ForegroundColorSpan colorSpanBright = new ForegroundColorSpan(colorBright);
            SpannableString replyUserName = new SpannableString(replyName);
            // Only the reply name gets the bright color; with name "abc" the text reads as the
            // reply string, then "abc", then "：", then the content.
            replyUserName.setSpan(colorSpanBright, 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.append(mContext.getResources().getString(R.string.reply));
            textView.append(replyUserName);
            textView.append("：");
            textView.append(content);
            textView.setText(textView.getText());
        }
    }

    /**
     * Callbacks for praise, a new comment from the header, a reply to a given comment and opening
     * chapter info.
     */
    public interface ItemClickListener {
        void commentPraise(CommentBean bean);

        void itemComment();

        void commentReply(CommentBean bean);

        void itemChapterInfo(CommentBean bean);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    // 信息流广告
    private List advList;

    /**
     * Frees the cached ads, logging any Throwable from the freeing step, and then clears the cache
     * so the next addAdv fetches again.
     */
    public void reSet() {
        try {
            AddViewUtils.destroy(advList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        advList = null;
    }

    /**
     * Uses the cache when it holds ads, otherwise starts a fetch; sdkAdvPosition 5 with three
     * cached ads picks index 5 % 3 = 2.
     */
    private void addAdv(final SdkTypeBean sdkTypeBean, final ViewGroup viewGroup) {

        if (advList == null || advList.isEmpty()) {
            refreshAdv(sdkTypeBean, viewGroup);
        } else {
            Object adv = advList.get(sdkTypeBean.sdkAdvPosition % advList.size());
            AddViewUtils.addView(mContext, adv, viewGroup, sdkTypeBean);
        }
    }

    private void refreshAdv(final SdkTypeBean sdkTypeBean, final ViewGroup viewGroup) {
        // mContext is cast to Activity here, so this path needs the adapter to be built on an
        // Activity.
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
            @Override
            public void onCallBack(List list, SdkTypeBean sdkBean) {
                // Replaces the cache even with a null or empty result. In that case nothing is
                // added and the next call fetches again.
                // A later reply while ads are held is freed, and the held ads are used.
                if (advList != null && !advList.isEmpty() && advList != list) {
                    AddViewUtils.destroy(list);
                    list = advList;
                }
                advList = list;
                if (advList == null || advList.isEmpty())
                    return;
                // The same modulo pick as in addAdv, so positions beyond the list size wrap around
                // the cached ads.
                Object adv = advList.get(sdkTypeBean.sdkAdvPosition % advList.size());
                AddViewUtils.addView(mContext, adv, viewGroup, sdkTypeBean);
            }
        }, sdkTypeBean);
    }
}
