/*
 * Renders a circle article's detail page in one RecyclerView: a header row holds the article body,
 * author, praise, follow button, related circles, recommendations and an ad slot, and it is
 * followed by group rows and comment rows. Group rows are hot, top, owner-only or a fold toggle.
 * The base adapter calls setHeaderView, setGroupView and setChildView while binding. The header
 * bind stores the article, follow button and avatar in fields, and comment clicks, follow
 * requests, notifyFollow and getHeadView later read them. Row actions are logged as analytics
 * events and forwarded to an ItemClickListener, while follow changes go straight to the server and
 * are mirrored in the activity's isFollow flag. Loaded feed ads stay cached in advList until reSet
 * destroys them.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHFAdapter;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.ArticleDetailBean;
import com.raldazo.icartoon.model.ArticleRelatedInfo;
import com.raldazo.icartoon.model.ChildrenCommentBean;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.community.editor.RichTextView;
import com.raldazo.icartoon.ui.community.editor.component.EditContent;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserBadgeActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.CommentOperatePopMenuView;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.draweetextview.CenterImageSpan;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *   圈子文章
 */

public class CircleArticleAdapter extends CanRVHFAdapter<CommentBean, Integer, ArticleDetailBean, Object> {
    /**
     * Avatar view from the latest header bind, returned by getHeadView; it stays null until the
     * header has been bound once.
     */
    private View headView;
    /**
     * Prefix and suffix placed around relative image paths in getContent and setLettersImage. They
     * start empty, so with no community data the concatenation yields just the bare path.
     */
    private String imageDomain = "";
    private String imageLimit = "";
    /**
     * Host screen; its public isFollow flag is the shared follow state read by the follow button
     * and notifyFollow and written by cancelUser and response.
     */
    private CircleArticleActivity activity;
    /**
     * Optional receiver of row actions; every handler here that forwards to it returns early while
     * it is null.
     */
    private ItemClickListener listener;
    /**
     * Set through setFromTypeID and handed to the operation menu built in showTipPopupWindowUp.
     */
    private String fromType;
    private int fromTypeID;
    /**
     * Tinted once in the constructor and reused as the arrow after each reply-count label, so
     * binding a row never tints again.
     */
    private Drawable arrowDrawable;

    /**
     * Article from the most recent header bind; comment-row click handlers read its id, topics and
     * circles for analytics and skip that part while it is still null.
     */
    private CircleArticleBean article;
    /**
     * Created on the first header bind that has recommendations and reused afterwards, so later
     * binds only replace its list.
     */
    private ArticleDetailRecommendAdapter articleDetailRecommendAdapter;
    /**
     * Follow button of the latest header bind, changed later by cancelUser and notifyFollow after
     * its row was bound.
     */
    private TextView tvUserFocus;

    public CircleArticleAdapter(RecyclerView recyclerView, CircleArticleActivity activity) {
        // Child rows use the comment layout, group rows the section-title layout and the single
        // header the article layout; 0 is passed for the footer layout, matching the empty
        // setFooterView.
        super(recyclerView, R.layout.item_comment_new, R.layout.item_comment_group_new, R.layout.view_circle_article_header, 0);
        this.activity = activity;
        // Image domain and limit are read once here, so they reflect the user data present when
        // the adapter is built, not later logins.
        initImageDomain();
        arrowDrawable = Utils.tintDrawable(mContext.getResources().getDrawable(R.mipmap.icon_dialog_zcjt1),
                mContext.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Copies the image prefix and suffix from the logged-in user's community data; with no user or
     * no community data both fields keep their empty defaults.
     */
    private void initImageDomain() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomain = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    /**
     * Fold state of the collapsible group row; true rotates its arrow by 180 degrees. The adapter
     * only stores it, and the fold row picks it up on its next bind.
     */
    private boolean spreadType;

    public void setSpreadType(boolean spreadType) {
        this.spreadType = spreadType;
    }

    public boolean isSpreadType() {
        return spreadType;
    }

    /**
     * Total shown in each normal group row: 0 switches to the text without a number, any other
     * value is formatted by Utils.getStringByLongNumber. It takes effect on the next group bind.
     */
    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    private long commentCount;

    @Override
    protected void setChildView(CanHolderHelper holder, final int groupPosition, int childPosition, final CommentBean bean) {
        final View itemView = holder.getView(R.id.ll_item);
        View.OnClickListener onClickUserInfo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.useridentifier));
            }
        };
        // Long press on the row or on the comment text: a comment with ssidtype 1 inside a
        // BaseActivity gets the operation menu, every other comment gets the copy/delete bubble.
        // Returning true consumes the press so the plain click does not also fire.
        View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (bean.ssidtype == 1 && mContext instanceof BaseActivity) {
                    showTipPopupWindowUp((BaseActivity) mContext, bean, itemView, fromType);
                } else {
                    showTipPopupWindow(bean, itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tip_text1:
                                    //复制
                                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the raw bean.content, not the styled contentSpan
                                    // shown in the row.
                                    ClipData clipData = ClipData.newPlainText("text", bean.content);
                                    clipboardManager.setPrimaryClip(clipData);
                                    PhoneHelper.getInstance().show(R.string.msg_copy_success);
                                    break;
                                case R.id.tip_text2:
                                    //删除
                                    if (listener == null) return;
                                    listener.itemDelete(bean);
                                    break;
                            }
                        }
                    });
                }
                return true;
            }
        };
        // Shared by both reply previews and the reply-count label. It logs a comment click tagged
        // with the article's id, topics and circles plus this comment's id, then asks the listener
        // to open the reply flow.
        View.OnClickListener clickListenerContent = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCircleClickBean eventId = new UmengCircleClickBean("评论");
                eventId.setElementPosition(v);
                if (article != null) {
                    eventId.post_id = (int) article.id;
                    // The article's topic and circle lists are iterated directly, so both must be
                    // non-null whenever article is set.
                    for (CircleTopicBean bean : article.topics) {
                        eventId.addTopic(bean);
                    }
                    for (CircleInfoBean star : article.stars) {
                        eventId.addCommunity(star);
                    }
                }

                eventId.comment_id = bean.id;
                UMengHelper.getInstance().onEventCircleClick(eventId);

                if (listener == null) return;
                listener.itemReply(bean);
            }
        };
        // Used by the row itself, the comment text and the reply icon; it logs the same event as
        // clickListenerContent but forwards to onClickContent instead of itemReply.
        View.OnClickListener clickContent = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCircleClickBean eventId = new UmengCircleClickBean("评论");
                eventId.setElementPosition(v);
                if (article != null) {
                    eventId.post_id = (int) article.id;
                    for (CircleTopicBean bean : article.topics) {
                        eventId.addTopic(bean);
                    }
                    for (CircleInfoBean star : article.stars) {
                        eventId.addCommunity(star);
                    }
                }
                eventId.comment_id = bean.id;
                UMengHelper.getInstance().onEventCircleClick(eventId);

                if (listener == null) return;
                listener.onClickContent(bean);
            }
        };
        // Praise on a comment. With no listener nothing happens, not even the analytics event.
        // With no user data the visitor is sent to login after the event is logged; otherwise
        // itemPraise receives the comment.
        View.OnClickListener clickListenerPraise = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;

                UmengCircleClickBean eventId = new UmengCircleClickBean("点赞");
                eventId.setElementPosition(v);
                if (article != null) {
                    eventId.post_id = (int) article.id;
                    for (CircleTopicBean bean : article.topics) {
                        eventId.addTopic(bean);
                    }
                    for (CircleInfoBean star : article.stars) {
                        eventId.addCommunity(star);
                    }
                }

                eventId.comment_id = bean.id;
                UMengHelper.getInstance().onEventCircleClick(eventId);

                if (App.getInstance().getUserBean() == null) {
                    Utils.startActivity(v, mContext, new Intent(mContext, LoginAccountActivity.class));
                    return;
                }
                listener.itemPraise(bean);
            }
        };
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.image);
        // The avatar URL is derived from the commenter's id alone.
        Utils.setDraweeImage(simpleDraweeView, Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)), 0, 0, true);
        setCommentUserInfo(holder, bean);
        TextView textViewComment = holder.getTextView(R.id.tv_content);
        // LinkMovementMethod lets clickable spans inside the prepared contentSpan react to taps.
        textViewComment.setMovementMethod(LinkMovementMethod.getInstance());
        textViewComment.setText(bean.contentSpan);
        // Creation time is shown as a relative time string from DateHelper.
        holder.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.createtime));

        // A positive istop shows the pinned label; setBadgeView also reserves width for it.
        if (bean.istop > 0) {
            holder.setVisibility(R.id.tv_god_comment, View.VISIBLE);

        } else {
            holder.setVisibility(R.id.tv_god_comment, View.GONE);
        }
        holder.setText(R.id.tv_device, bean.device_tail);
        setBadgeView(holder, bean);
        // The reply block is hidden only when no replies are counted and no previews exist. Both
        // previews start hidden so a recycled row keeps no stale text, then at most the first two
        // children are shown: three children show indexes 0 and 1.
        if (bean.revertcount == 0 && Utils.isEmpty(bean.childrenCommentBeans)) {
            holder.setVisibility(R.id.ll_content_reply, View.GONE);
        } else {
            holder.setVisibility(R.id.ll_content_reply, View.VISIBLE);

            holder.setVisibility(R.id.tv_content_reply1, View.GONE);
            holder.setVisibility(R.id.tv_content_reply2, View.GONE);

            if (Utils.isNotEmpty(bean.childrenCommentBeans)) {
                if (bean.childrenCommentBeans.size() > 0) {
                    ChildrenCommentBean childrenCommentBean = bean.childrenCommentBeans.get(0);
                    TextView textViewReply1 = holder.getTextView(R.id.tv_content_reply1);
                    textViewReply1.setMovementMethod(CustomLinkMovementMethod.getInstance());
                    textViewReply1.setVisibility(View.VISIBLE);
                    textViewReply1.setText(childrenCommentBean.contentSpan);
                    textViewReply1.setOnClickListener(clickListenerContent);

                }
                if (bean.childrenCommentBeans.size() > 1) {
                    ChildrenCommentBean childrenCommentBean = bean.childrenCommentBeans.get(1);
                    TextView textViewReply2 = holder.getTextView(R.id.tv_content_reply2);
                    textViewReply2.setMovementMethod(CustomLinkMovementMethod.getInstance());
                    textViewReply2.setVisibility(View.VISIBLE);
                    textViewReply2.setText(childrenCommentBean.contentSpan);
                    textViewReply2.setOnClickListener(clickListenerContent);
                }
            }
            // The "all replies" label needs a nonzero revertcount, so previews without a count get
            // no label and no arrow.
            if (bean.revertcount == 0) {
                holder.setVisibility(R.id.tv_content_reply_count, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_content_reply_count, View.VISIBLE);
                holder.setText(R.id.tv_content_reply_count, mContext.getString(R.string.new_circle_comment_sum_all, Utils.getStringByLongNumber(bean.revertcount)));
                holder.setImageDrawable(R.id.tv_content_reply_arrow,arrowDrawable);
            }
        }
        holder.getView(R.id.tv_content_reply_count).setOnClickListener(clickListenerContent);
        // Removes any click listener the recycled reply container may still carry; taps are
        // handled by the previews and the count label.
        holder.getView(R.id.ll_content_reply).setOnClickListener(null);
        //楼层信息
        holder.setText(R.id.tv_floor, bean.floor_desc);
        // The floor label is set first and then hidden when empty, so a recycled row never shows
        // an old floor.
        if (TextUtils.isEmpty(bean.floor_desc)) {
            holder.setVisibility(R.id.tv_floor, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_floor, View.VISIBLE);
        }
        holder.setText(R.id.tv_reply,  Utils.getStringByLongNumber(bean.revertcount));
        // A zero or negative praise count hides the number with INVISIBLE rather than GONE; the
        // label keeps its space, so the praise button does not shift.
        if (bean.supportcount <= 0) {
            holder.setVisibility(R.id.tv_parise, View.INVISIBLE);
        }else {
            holder.setVisibility(R.id.tv_parise, View.VISIBLE);
        }
        holder.setText(R.id.tv_parise, Utils.getStringByLongNumber(bean.supportcount));

        // The whole row, the text and the reply icon share one click target, while the name and
        // the avatar open the commenter's home page.
        itemView.setOnClickListener(clickContent);
        textViewComment.setOnClickListener(clickContent);
        holder.getView(R.id.tv_reply).setOnClickListener(clickContent);
        holder.getView(R.id.ll_parise).setOnClickListener(clickListenerPraise);
        holder.getView(R.id.tv_userName).setOnClickListener(onClickUserInfo);
        simpleDraweeView.setOnClickListener(onClickUserInfo);
        itemView.setOnLongClickListener(onLongClick);
        textViewComment.setOnLongClickListener(onLongClick);
        // issupport 1 means the viewer already praised this comment: filled icon and primary
        // color, otherwise the outline icon and a grey-blue count.
        if (1 == bean.issupport) {
            holder.setImageResource(R.id.iv_parise, R.mipmap.icon_pinglun_yidianzan_xs);
            holder.setTextColorRes(R.id.tv_parise, R.color.colorPrimary);
        } else {
            holder.setImageResource(R.id.iv_parise, R.mipmap.icon_pinglun_dianzan_xs);
            holder.setTextColorRes(R.id.tv_parise, R.color.colorBlueAFB9BC);
        }
        // Images are bound last because setLettersImage may hide the whole image area.
        setLettersImage(holder, bean);
    }


    /**
     * Shows up to four worn badges next to the commenter's name and sizes the badge strip by its
     * content. The name gets right padding of the same width so the two do not overlap. Badges
     * beyond the fourth are ignored.
     */
    private void setBadgeView(CanHolderHelper canHolderHelper, CommentBean commentBean) {
        UserWearBadgeBean userWearBadgeBean = commentBean.userWearBadgeBean;
        int badgeSize = 0;
        List<SimpleDraweeView> sdvList = new ArrayList<>();
        SimpleDraweeView sdv1 = (SimpleDraweeView) canHolderHelper.getView(R.id.sdv_badge_1);
        SimpleDraweeView sdv2 = (SimpleDraweeView) canHolderHelper.getView(R.id.sdv_badge_2);
        SimpleDraweeView sdv3 = (SimpleDraweeView) canHolderHelper.getView(R.id.sdv_badge_3);
        SimpleDraweeView sdv4 = (SimpleDraweeView) canHolderHelper.getView(R.id.sdv_badge_4);
        sdvList.add(sdv1);
        sdvList.add(sdv2);
        sdvList.add(sdv3);
        sdvList.add(sdv4);

        if (userWearBadgeBean != null && Utils.isNotEmpty(userWearBadgeBean.list)) {
            badgeSize = userWearBadgeBean.list.size();
        }
        TextView userNameTextView = (TextView) canHolderHelper.getView(R.id.tv_userName);
        LinearLayout llBadgeContent = (LinearLayout) canHolderHelper.getView(R.id.ll_badge);
        // Without badges the strip gets no click action. With badges a tap opens the badge page,
        // or the login screen with request code 101 when no user is logged in.
        if (badgeSize == 0) {
            llBadgeContent.setOnClickListener(null);
        } else {
            llBadgeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBean userBean = App.getInstance().getUserBean();
                    String uId = String.valueOf(commentBean.useridentifier);
                    String uName = "";
                    if (commentBean.commentUserBean != null) {
                        uName = commentBean.commentUserBean.Uname;
                    }
                    String memberIconUrl = Utils.replaceHeaderUrl(uId);
                    if (userBean == null) {
                        Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
                        Utils.startActivityForResult(view, mContext, intent, 101);
                    } else {
                        UserBadgeActivity.startActivity(mContext, uId, uName, memberIconUrl, userBean);
                    }
                }
            });
        }
        // Width in dp is 38 for an identity flag, 36 for the pinned label, 30 for the first badge
        // and 26 for each of badges two to four. Example: a flag, a pinned label and two badges
        // give 38 + 36 + 30 + 26 = 130 dp, each part converted by dp2Px.
        int llBadgeWidth = 0;
        //  10+28
        if (commentBean.commentUserBean != null && !TextUtils.isEmpty(commentBean.commentUserBean.IdUrl)) {
            llBadgeWidth += PhoneHelper.getInstance().dp2Px(38);
        }
        if (commentBean.istop > 0) {
            //置顶
            llBadgeWidth += PhoneHelper.getInstance().dp2Px(36);
        }
        if (badgeSize > 0) {
            llBadgeWidth += PhoneHelper.getInstance().dp2Px(30);
        }
        if (badgeSize > 1) {
            llBadgeWidth += PhoneHelper.getInstance().dp2Px(26);
        }
        if (badgeSize > 2) {
            llBadgeWidth += PhoneHelper.getInstance().dp2Px(26);
        }
        if (badgeSize > 3) {
            llBadgeWidth += PhoneHelper.getInstance().dp2Px(26);
        }
        // The same width is written both as name padding and as the strip's layout width; it is 0
        // when nothing is shown.
        userNameTextView.setPadding(0, 0, llBadgeWidth, 0);
        llBadgeContent.getLayoutParams().width = llBadgeWidth;
        // Four slots; slot i shows badge i only when i is below badgeSize, so the badge list is
        // read only after it was found non-empty.
        for (int i = 0; i < sdvList.size(); i++) {
            SimpleDraweeView sdv = sdvList.get(i);
            if (i < badgeSize) {
                Utils.setDraweeImage(sdv, userWearBadgeBean.list.get(i).badge_image);
                sdv.setVisibility(View.VISIBLE);
            } else {
                sdv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setGroupView(CanHolderHelper holder, int groupPosition, int childPosition, Integer bean) {

        if (bean != 3) {

            final TextView tvTitleType = holder.getTextView(R.id.tv_title_type);

            if (bean == 1) {
                tvTitleType.setText(mContext.getString(R.string.comment_comments_hot));
                holder.setText(R.id.tv_empty, R.string.comment_comments_none);
            } else if (bean == 2) {
                tvTitleType.setText(mContext.getString(R.string.comment_comments_top));
                holder.setText(R.id.tv_empty, R.string.comment_comments_none);
            } else if (bean == 4) {
                tvTitleType.setText(mContext.getString(R.string.comment_comments_owner));
                holder.setText(R.id.tv_empty, R.string.comment_comments_none_floor);
            }
            holder.setVisibility(R.id.ll_group_normal, View.VISIBLE);
            holder.setVisibility(R.id.ll_group_fold, View.GONE);
            // The empty hint shows only when the adapter reports exactly two items in total.
            if (getItemCount() == 2) {
                holder.setVisibility(R.id.ll_empty, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ll_empty, View.GONE);
            }
            // Tapping the title area passes the title TextView to the listener's onClickPopup.
            holder.getView(R.id.ll_title_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    listener.onClickPopup(tvTitleType);

                }
            });
            // Same rule as setCommentCount: 0 gives the numberless text, other counts are
            // formatted.
            if (commentCount == 0) {
                holder.setText(R.id.tv_comments, mContext.getString(R.string.comment_comments_count_no_number));
            } else {
                holder.setText(R.id.tv_comments, mContext.getString(R.string.comment_comments_count, Utils.getStringByLongNumber(commentCount)));
            }
            // An Intent with action ACTION_CIRCLE_ARTICLE_TO_COMMENT is posted on the default
            // EventBus on every bind of a normal group row, so subscribers receive it again
            // whenever the row is rebound.
            EventBus.getDefault().post(new Intent("ACTION_CIRCLE_ARTICLE_TO_COMMENT"));
        } else {
            holder.setVisibility(R.id.ll_group_normal, View.GONE);

            holder.setVisibility(R.id.ll_group_fold, View.VISIBLE);
            holder.setVisibility(R.id.ll_empty, View.GONE);
            // Arrow rotation mirrors spreadType; a tap only reports spreadOr and does not change
            // spreadType itself.
            holder.getImageView(R.id.iv_arrow).setRotation(spreadType ? 180 : 0);
            holder.getView(R.id.ll_group_fold).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener == null) return;
                    listener.spreadOr();

                }
            });
        }

    }

    @Override
    protected void setHeaderView(CanHolderHelper holder, int groupPosition, final ArticleDetailBean headerData) {
        article = headerData.article;
        setRecommend(holder, headerData.relaticvInfos);
        final CircleArticleBean bean = headerData.article;
        // Body text and images go through getContent into the rich text view, and the outer
        // RecyclerView is given to it as its scroll container.
        EditContent content = getContent(bean);
        RichTextView articleContent = (RichTextView) holder.getView(R.id.article_content);
        articleContent.setContent(content);
        articleContent.setScrollView(mRecyclerView);
        int titleColor;
        // title_color comes without the leading '#': "FF3366" becomes "#FF3366". An empty value,
        // or one Color.parseColor rejects with IllegalArgumentException, falls back to
        // themeBlack3.
        try {
            if (!TextUtils.isEmpty(bean.title_color)) {
                titleColor = Color.parseColor("#" + bean.title_color);
            } else {
                titleColor = App.getInstance().getResources().getColor(R.color.themeBlack3);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            titleColor = App.getInstance().getResources().getColor(R.color.themeBlack3);
        }
        int issupport;

        if (headerData.article != null) {
            holder.setText(R.id.tv_read_num, mContext.getString(R.string.new_circle_read_num, Utils.getStringByLongNumber(headerData.article.view_count)));
        } else {
            holder.setText(R.id.tv_read_num, mContext.getString(R.string.new_circle_read_num, String.valueOf(0)));
        }
        holder.setTextColor(R.id.tv_article_title, titleColor);
        boolean isTop = bean.istop == 1;
        boolean isElite = bean.iselite == 1;
        boolean isShowTitle = bean.show_title == 1;
        // The title line appears when the article is pinned, elite or flagged to show its title;
        // addTopEliteToTitle builds the image tags and the bold title.
        holder.setVisibility(R.id.tv_article_title, isTop || isElite || isShowTitle ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_article_title, addTopEliteToTitle(isTop, isElite, isShowTitle, bean.title));
        //2.点赞数
        if (bean.supportnum <= 0) {
            holder.setText(R.id.tv_praise_count, mContext.getString(R.string.new_circle_article_no_support));
        } else {
            holder.setText(R.id.tv_praise_count, mContext.getString(R.string.msg_circle_praise_count, Utils.getStringByLongNumber(bean.supportnum)));
        }
        //3.创建时间
        holder.setText(R.id.tv_create_time, mContext.getString(R.string.msg_circle_create_time, DateHelper.getInstance().getRencentTime(bean.createtime)));
        //4.创建地址
        holder.setText(R.id.tv_create_location, bean.location);
        //5.关注
        final TextView tvUserFocus = (TextView) holder.getView(R.id.tv_user_focus);
        this.tvUserFocus = tvUserFocus;

        // isfollow 0 shows the filled follow button; any other value applies the followed style
        // and hides the button with INVISIBLE.
        if (bean.isfollow == 0) {
            tvUserFocus.setBackgroundResource(R.mipmap.icon_flow_bg_zhai);
            tvUserFocus.setText(R.string.new_circle_article_detail_focus);
            tvUserFocus.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else {
            tvUserFocus.setVisibility(View.INVISIBLE);
            tvUserFocus.setBackgroundResource(R.mipmap.icon_flowing_bg_zhai);
            tvUserFocus.setText(R.string.new_circle_article_detail_focused);
            tvUserFocus.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
        }
        //6.等级
        holder.setText(R.id.tv_level, String.valueOf(bean.ulevel));
        //7.阅读数
        holder.setText(R.id.tv_read_num, mContext.getString(R.string.new_circle_article_read_num, Utils.getStringByLongNumber(bean.view_count)));
        //8.手机信息
        holder.setText(R.id.tv_phone, bean.userPhoneName);
        //9.勋章
        View.OnClickListener userBadgeOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getUserBean();
                String uName = bean.username;
                String uId = String.valueOf(bean.useridentifier);
                String memberIconUrl = Utils.replaceHeaderUrl(uId);
                if (userBean == null) {
                    Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
                    Utils.startActivityForResult(v, mContext, intent, 101);
                } else {
                    UserBadgeActivity.startActivity(mContext, uId, uName, memberIconUrl, userBean);
                }
            }
        };
        holder.getView(R.id.fl_user_badge1).setOnClickListener(userBadgeOnClick);
        holder.getView(R.id.fl_user_badge2).setOnClickListener(userBadgeOnClick);
        holder.getView(R.id.fl_user_badge3).setOnClickListener(userBadgeOnClick);
        holder.getView(R.id.fl_user_badge4).setOnClickListener(userBadgeOnClick);
        // All four slots are hidden first, then slot n is shown only while n is within the list
        // size, so at most four badges appear.
        holder.setVisibility(R.id.fl_user_badge1, View.GONE);
        holder.setVisibility(R.id.fl_user_badge2, View.GONE);
        holder.setVisibility(R.id.fl_user_badge3, View.GONE);
        holder.setVisibility(R.id.fl_user_badge4, View.GONE);
        if (bean.circleUserBadge != null && !Utils.isEmpty(bean.circleUserBadge.list)) {
            if (bean.circleUserBadge.list.size() >= 1) {
                holder.setVisibility(R.id.fl_user_badge1, View.VISIBLE);
                UserWearBadgeBean.ListBean listBean = bean.circleUserBadge.list.get(0);
                Utils.setDraweeImage((SimpleDraweeView) holder.getView(R.id.iv_user_badge1), listBean.badge_image);
            }
            if (bean.circleUserBadge.list.size() >= 2) {
                holder.setVisibility(R.id.fl_user_badge2, View.VISIBLE);
                UserWearBadgeBean.ListBean listBean = bean.circleUserBadge.list.get(1);
                Utils.setDraweeImage((SimpleDraweeView) holder.getView(R.id.iv_user_badge2), listBean.badge_image);
            }
            if (bean.circleUserBadge.list.size() >= 3) {
                holder.setVisibility(R.id.fl_user_badge3, View.VISIBLE);
                UserWearBadgeBean.ListBean listBean = bean.circleUserBadge.list.get(2);
                Utils.setDraweeImage((SimpleDraweeView) holder.getView(R.id.iv_user_badge3), listBean.badge_image);
            }
            if (bean.circleUserBadge.list.size() >= 4) {
                holder.setVisibility(R.id.fl_user_badge4, View.VISIBLE);
                UserWearBadgeBean.ListBean listBean = bean.circleUserBadge.list.get(3);
                Utils.setDraweeImage((SimpleDraweeView) holder.getView(R.id.iv_user_badge4), listBean.badge_image);
            }
        }
        holder.setVisibility(R.id.tv_create_location, TextUtils.isEmpty(bean.location) ? View.GONE : View.VISIBLE);

        // Praise box background, count color and icon all follow issupport, with 1 meaning the
        // viewer already praised the article.
        issupport = bean.issupport;
        holder.setBackgroundRes(R.id.rl_support, issupport == 1 ? R.drawable.shape_article_detail_dianzan_red_bg : R.drawable.shape_article_detail_dianzan_bg);
        holder.setTextColor(R.id.tv_praise_count, issupport == 1 ? App.getInstance().getResources().getColor(R.color.colorPrimary) : App.getInstance().getResources().getColor(R.color.themeBlackB6));
        holder.getImageView(R.id.iv_praise).setImageResource(issupport == 1 ? R.mipmap.icon_yidianzan_xxl : R.mipmap.icon_dianzan_l);
        View iv1 = holder.getView(R.id.view_support1);
        View iv2 = holder.getView(R.id.view_support2);
        View iv3 = holder.getView(R.id.view_support3);
        View iv4 = holder.getView(R.id.view_support4);
        // The four support decoration views appear only for a positive praise count; their red or
        // grey variants follow issupport.
        if (bean.supportnum <= 0) {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
        } else {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            if (issupport == 1) {
                iv1.setBackgroundResource(R.drawable.shape_article_detail_support_desc_red_bg);
                iv4.setBackgroundResource(R.drawable.shape_article_detail_support_desc_red_bg);
                iv2.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                iv3.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                iv1.setBackgroundResource(R.drawable.shape_article_detail_support_desc_bg);
                iv4.setBackgroundResource(R.drawable.shape_article_detail_support_desc_bg);
                iv2.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlackD));
                iv3.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlackD));
            }
        }
        SimpleDraweeView ivUserAvatar = (SimpleDraweeView) holder.getView(R.id.iv_user_avatar);
        // Kept so the host can reach the avatar of the latest header through getHeadView.
        headView = ivUserAvatar;
        Utils.setDraweeImage(ivUserAvatar, Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)));

        holder.setText(R.id.tv_user_name, bean.username);
        // The role flag is requested at 48 by 20 dp. If the load reports the image was not set,
        // the flag is hidden, unless the adapter has lost its context or RecyclerView by then.
        final SimpleDraweeView ivUserFlag = (SimpleDraweeView) holder.getView(R.id.iv_user_flag);
        if (bean.roleInfo != null && !TextUtils.isEmpty(bean.roleInfo.role_img_url)) {
            ivUserFlag.setVisibility(View.VISIBLE);
            final int targetWidth = PhoneHelper.getInstance().dp2Px(48);
            final int targetHeight = PhoneHelper.getInstance().dp2Px(20);
            Utils.setDraweeImage(ivUserFlag, bean.roleInfo.role_img_url, targetWidth, targetHeight, new Utils.OnUpdateImageView() {
                @Override
                public void update(int width, int height, boolean isSet) {
                    if (mContext == null || mRecyclerView == null) return;
                    if (!isSet) {
                        ivUserFlag.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ivUserFlag.setVisibility(View.GONE);
        }
        //相关位置
        setRelatedStars(holder, bean.stars);
        // Avatar, name and role flag all open the author's home page by user id.
        View.OnClickListener onUserHome = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.useridentifier));
            }
        };
        holder.getView(R.id.iv_user_avatar).setOnClickListener(onUserHome);
        holder.getView(R.id.tv_user_name).setOnClickListener(onUserHome);
        holder.getView(R.id.iv_user_flag).setOnClickListener(onUserHome);

        final ImageView ivPraiseAnim = holder.getImageView(R.id.iv_praise_anim);
        final View rlPraise = holder.getView(R.id.rl_support);
        // Logs the praise event, then branches on the bean's issupport at tap time. 1 calls
        // praiseStarCancel and shows the static praise box again. Otherwise praiseStar runs, the
        // frame animation plays in place of the box, and 840 ms later the box returns. The event
        // is posted even with no listener.
        holder.getView(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengCircleClickBean eventId = new UmengCircleClickBean("点赞");
                eventId.setElementPosition(v);
                eventId.post_id = (int) bean.id;
                for (CircleTopicBean b : bean.topics) {
                    eventId.addTopic(b);
                }
                for (CircleInfoBean star : bean.stars) {
                    eventId.addCommunity(star);
                }
                UMengHelper.getInstance().onEventCircleClick(eventId);

                if (listener == null) return;
                if (bean.issupport == 1) {
                    //取消
                    listener.praiseStarCancel(bean);
                    ivPraiseAnim.setVisibility(View.GONE);
                    rlPraise.setVisibility(View.VISIBLE);
                } else {
                    listener.praiseStar(bean);
                    ivPraiseAnim.setVisibility(View.VISIBLE);
                    rlPraise.setVisibility(View.GONE);

                    // The animation starts only if the image's drawable is an AnimationDrawable;
                    // the visibility swap and the delayed restore happen either way.
                    Drawable drawable = ivPraiseAnim.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable anim = (AnimationDrawable) drawable;
                        anim.start();
                    }
                    ivPraiseAnim.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivPraiseAnim.setVisibility(View.GONE);
                            rlPraise.setVisibility(View.VISIBLE);
                        }
                    }, 840);
                }
            }
        });
        // Branches on activity.isFollow, not bean.isfollow, so a state changed by followUSer or
        // cancelUser is respected. Unfollowed authors are followed and the click logged; followed
        // authors get a confirmation dialog.
        holder.getView(R.id.tv_user_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFollow) {
                    followUSer((TextView) v, bean.useridentifier);
                    UmengCircleClickBean eventId = new UmengCircleClickBean("关注");
                    eventId.setElementPosition(v);
                    eventId.post_id = (int) bean.id;
                    for (CircleTopicBean b : bean.topics) {
                        eventId.addTopic(b);
                    }
                    for (CircleInfoBean star : bean.stars) {
                        eventId.addCommunity(star);
                    }
                    UMengHelper.getInstance().onEventCircleClick(eventId);
                } else {
                    cancelFollowTip(bean.useridentifier);
                }
            }
        });
        // Two nested ad requests decide the slot. If the card-detail image request returns a
        // ThirdPartyAdvBean, it is converted and drawn with the fixed 750x188 own-ad layout.
        // Otherwise an OpenAdvBean from the outer community request goes through addAdv. Anything
        // else hides the container.
        final ViewGroup viewGroup = (ViewGroup) holder.getView(R.id.ad_container);
        //SDK方式获取广告信息
        AdvUpHelper.getInstance().getSDKCommunityArticleAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object data) {
                AdvUpHelper.getInstance().getCardDetailImageAdvBeans(new AdvUpHelper.AdvCallBack() {
                    @Override
                    public void onResponseAdvCallBack(Object data1) {
                        if (data1 instanceof ThirdPartyAdvBean) {
                            ThirdPartyAdvBean thirdPartyAdv = (ThirdPartyAdvBean) data1;
                            OpenAdvBean advBean = AdvUpHelper.getInstance().getOpenAdvBeanByThirdParty(thirdPartyAdv);
                            viewGroup.setVisibility(View.VISIBLE);
                            AdvUpHelper.getInstance().addOwnAdv_750_188(mContext, viewGroup, advBean);
                        } else if (data instanceof OpenAdvBean) {
                            viewGroup.setVisibility(View.VISIBLE);
                            OpenAdvBean advBean = (OpenAdvBean) data;
                            addAdv(advBean, viewGroup);
                        } else {
                            viewGroup.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper holder, int groupPosition, Object footerData) {
    }

    /**
     * Fills the name, VIP mark, level and identity flag of a comment row. An absent user object is
     * created, and an empty name becomes "User_" plus the user id, e.g. id 42 gives "User_42".
     * Both are written into the bean, so later reads such as the badge click see them.
     */
    private void setCommentUserInfo(CanHolderHelper holder, final CommentBean bean) {
        if (bean.commentUserBean == null) {
            bean.commentUserBean = new CommentUserBean();
        }

        if (TextUtils.isEmpty(bean.commentUserBean.Uname)) {
            bean.commentUserBean.Uname = "User_" + bean.useridentifier;
        }
        String uName = bean.commentUserBean.Uname;

        holder.setText(R.id.tv_userName, uName);
        //会员
        holder.setVisibility(R.id.iv_vip, bean.commentUserBean.IsVip ? View.VISIBLE : View.GONE);
        // 身份图片
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_user_flag);

        TextView textView = holder.getTextView(R.id.tv_user_level);
        if (bean.commentUserBean != null) {
            textView.setText(String.valueOf(bean.commentUserBean.Ulevel));


            // The identity flag is loaded at 30 by 10 dp; an empty IdUrl or a failed load hides
            // it.
            final int targetWidth = PhoneHelper.getInstance().dp2Px(30);
            final int targetHeight = PhoneHelper.getInstance().dp2Px(10);
            if (TextUtils.isEmpty(bean.commentUserBean.IdUrl)) {
                simpleDraweeView.setVisibility(View.GONE);
            } else {
                simpleDraweeView.setVisibility(View.VISIBLE);
                Utils.setDraweeImage(simpleDraweeView, bean.commentUserBean.IdUrl, targetWidth, targetHeight, new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int width, int height, boolean isSet) {
                        if (mContext == null) {
                            return;
                        }
                        if (!isSet) {
                            simpleDraweeView.setVisibility(View.GONE);
                        }
                    }
                });
            }

        } else {
            textView.setVisibility(View.GONE);
            simpleDraweeView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the first image of a comment. bean.images is parsed as a JSON array of strings,
     * and a null or empty result hides both image views.
     */
    private void setLettersImage(CanHolderHelper holder, CommentBean bean) {
        List<String> images = JSON.parseArray(bean.images, String.class);
        if (images == null || images.size() == 0) {
            holder.setVisibility(R.id.fl_image, View.GONE);
            holder.setVisibility(R.id.image_one, View.GONE);
            return;
        }
        holder.setVisibility(R.id.fl_image, View.VISIBLE);
        holder.setVisibility(R.id.image_one, View.VISIBLE);
        SimpleDraweeView commentImage = (SimpleDraweeView) holder.getView(R.id.image_one);
        String image = images.get(0);
        // Everything from the first '&' on is dropped before the prefix and suffix are added:
        // "a/b.jpg&x" becomes imageDomain + "a/b.jpg" + imageLimit.
        int pos = image.indexOf("&");
        if (pos >= 0 && pos < image.length()) {
            image = image.substring(0, pos);
        }
        final String url = imageDomain + image + imageLimit;
        Utils.setCommentImageUpdate(commentImage, url);
        // A tap opens the preview screen with a one-element list holding the same URL; the cast
        // requires mContext to be an Activity.
        commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> array = new ArrayList<>();
                array.add(url);
                Utils.startActivityScale(v, (Activity) mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", array));
            }
        });
    }

    /**
     * 显示操作提示
     *
     * @param view
     */
    public PopupWindow showTipPopupWindow(CommentBean commentBean, View view, View.OnClickListener onClickListener) {
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                PhoneHelper.getInstance().dp2Px(124), PhoneHelper.getInstance().dp2Px(40), false);
        TextView tv1 = (TextView) contentView.findViewById(R.id.tip_text1);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onClickListener.onClick(v);
            }
        });

        TextView tv2 = (TextView) contentView.findViewById(R.id.tip_text2);
        View line = contentView.findViewById(R.id.line);
        UserBean userBean = App.getInstance().getUserBean();
        // Ownership is decided by parsing userBean.Uid as an integer and comparing it with the
        // commenter's id; a non-numeric Uid makes Integer.valueOf throw NumberFormatException.
        if (userBean != null && commentBean.useridentifier == Integer.valueOf(userBean.Uid)) {
            tv2.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    onClickListener.onClick(v);
                }
            });
        } else {
            tv2.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        final View tvContent = view.findViewById(R.id.tv_content);

        // Any list scroll dismisses the bubble. The dismiss listener removes this scroll listener
        // again, so repeated long presses do not stack listeners on mRecyclerView, and it clears
        // the text highlight.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                popupWindow.dismiss();
            }
        };

        mRecyclerView.addOnScrollListener(onScrollListener);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRecyclerView.removeOnScrollListener(onScrollListener);
                if (tvContent == null) {
                    return;
                }
                tvContent.setBackgroundResource(R.color.colorTransparent);
            }
        });
        // A background plus outside-touchable lets taps outside the bubble dismiss it. Focusable
        // false keeps the list underneath receiving touches, and the interceptor returns false so
        // no touch is swallowed.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        try {
            // Centers the bubble on screen at half the screen width minus half its own width.
            // Example: a 1080 px screen with 124 dp at 3x density (372 px) gives 540 - 186 = 354
            // px. A y offset of minus the row height lifts it from below the row to the row's top.
            int xOffset = AutoLayoutConifg.getInstance().getScreenWidth() / 2 - PhoneHelper.getInstance().dp2Px(124) / 2;
            popupWindow.showAsDropDown(view, xOffset, -view.getHeight());
            // The comment text is highlighted only after showing succeeded; if showing throws, the
            // highlight is cleared instead.
            if (tvContent != null) {
                tvContent.setBackgroundResource(R.color.themeBg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (tvContent != null) {
                tvContent.setBackgroundResource(R.color.colorTransparent);
            }
        }
        return popupWindow;
    }

    /**
     * Host callbacks for the rows. The adapter calls praiseStar and praiseStarCancel from the
     * header, spreadOr and onClickPopup from group rows, and onClickContent, itemPraise, itemReply
     * and itemDelete from comment rows.
     */
    public interface ItemClickListener {
        void praiseStar(CircleArticleBean bean);

        void praiseStarCancel(CircleArticleBean bean);

        void spreadOr();

        void showHotComments();

        void onClickContent(CommentBean bean);

        void itemPraise(CommentBean bean);

        void itemReply(CommentBean bean);

        void itemDelete(CommentBean bean);

        void onClickPopup(View view);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the rich text model for the header; the sensitive-word filter is on unless
     * view_keywords is 1.
     */
    private EditContent getContent(CircleArticleBean data) {
        EditContent editContent = new EditContent();
        editContent.setContent(data.content);
        editContent.setSensitiveFilterEnable(1 != data.view_keywords);
        editContent.setTitle(data.title);
        List<String> sourceImages = data.imageList;
        // With no image list the model has only text and title, and no image maps are touched.
        if (sourceImages == null || sourceImages.isEmpty()) return editContent;
        Map<String, String> images = editContent.getImages();
        Map<String, String> imagesSize = editContent.getImagesSize();
        for (String image : sourceImages) {
            String[] ss = image.split("@#de");
            // An entry is used only if splitting on "@#de" gives exactly three parts. The first
            // part becomes the URL between imageDomain and imageLimit, the second is the key in
            // both maps, and the third is stored as that key's size. Entries with any other part
            // count are skipped.
            if (ss.length == 3) {
                images.put(ss[1], imageDomain + ss[0] + imageLimit);
                imagesSize.put(ss[1], ss[2]);
            }
        }
        return editContent;
    }

    /**
     * 设置相关星球
     */
    private void setRelatedStars(CanHolderHelper holder, List<CircleInfoBean> stars) {
        if (CommunityUtils.isEmpty(stars)) {
            holder.setVisibility(R.id.ll_location, View.GONE);
        } else {
            holder.setVisibility(R.id.ll_location, View.VISIBLE);
            holder.setVisibility(R.id.tv_location_1, View.GONE);
            holder.setVisibility(R.id.tv_location_2, View.GONE);
            holder.setVisibility(R.id.tv_location_3, View.GONE);
            if (stars.size() > 0) {
                final CircleInfoBean star = stars.get(0);
                TextView tv = holder.getTextView(R.id.tv_location_1);
                tv.setText(star.name);
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, star.id);
                    }
                });
            }
            if (stars.size() > 1) {
                final CircleInfoBean star = stars.get(1);
                TextView tv = holder.getTextView(R.id.tv_location_2);
                tv.setText(star.name);
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, star.id);
                    }
                });
            }
            if (stars.size() > 2) {
                final CircleInfoBean star = stars.get(2);
                TextView tv = holder.getTextView(R.id.tv_location_3);
                tv.setText(star.name);
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, star.id);
                    }
                });
            }
        }
    }

    /**
     * 设置相关推荐
     *
     * @param holder
     * @param relativeInfos
     */
    private void setRecommend(CanHolderHelper holder, List<ArticleRelatedInfo> relativeInfos) {
        if (CommunityUtils.isEmpty(relativeInfos)) {
            holder.setVisibility(R.id.ll_recommend, View.GONE);
        } else {
            holder.setVisibility(R.id.ll_recommend, View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_recommend);
            if (articleDetailRecommendAdapter == null) {
                articleDetailRecommendAdapter = new ArticleDetailRecommendAdapter(recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManagerFix(mContext, RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(articleDetailRecommendAdapter);
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.requestFocus();
            }
            articleDetailRecommendAdapter.setList(relativeInfos);
        }
    }

    /**
     * Asks for confirmation and calls cancelUser only from the positive button; the cast requires
     * mContext to be an Activity.
     */
    private void cancelFollowTip(final int userId) {
        new CustomDialog.Builder((Activity) mContext)
                .setMessage(mContext.getString(R.string.cancel_follow))
                .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence item, boolean[] isCheck) {
                        cancelUser(userId);
                    }
                })
                .setNegativeButton(R.string.opr_cancel, true, null)
                .show();
    }

    /**
     * Sends the unfollow request. Without user data it does nothing, and a device-type account is
     * sent to login with request code 101 instead. On status 0 it restores the follow style on the
     * stored button and clears activity.isFollow. After 1100 ms it posts ACTION_FOLLOW_CHANGE on
     * EventBus with the user id and intent_type false.
     */
    private void cancelUser(final int userId) {
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        // Device-type accounts are compared case-insensitively and never reach the network call.
        if ("device".equalsIgnoreCase(userBean.type)) {
            Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, intent, 101);
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("deluserfans"))
                .add("type", userBean.type)
                .add("action", "del")
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("userid", String.valueOf(userId))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Both callbacks return early once the adapter no longer has a context.
                        if (mContext == null) return;
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            PhoneHelper.getInstance().show("已取消关注");
                            tvUserFocus.setBackgroundResource(R.mipmap.icon_flow_bg_zhai);
                            tvUserFocus.setText(R.string.new_circle_article_detail_focus);
                            tvUserFocus.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            activity.isFollow = false;

                            // The follow-change broadcast is delayed by 1100 ms through
                            // RxTimerUtil, after the button already shows the new state.
                            RxTimerUtil.getInstance().timer(1100L, new RxTimerUtil.IRxNext() {
                                @Override
                                public void doNext(long number) {
                                    Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                                    intent.putExtra("intent_id", userId);
                                    intent.putExtra("intent_type", false);
                                    EventBus.getDefault().post(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int subCode, String errorMsg) {
                        if (mContext == null) return;
                        super.onFailure(statusCode, subCode, errorMsg);
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * Sends the follow request with the same account checks as cancelUser. The request is tagged
     * with mContext, and both callbacks skip their work when the context or the RecyclerView is
     * gone. Replies go to response together with the tapped button.
     */
    private void followUSer(final TextView textView, final int userId) {
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        if ("device".equalsIgnoreCase(userBean.type)) {
            Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, intent, 101);
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("adduserfans"))
                .add("type", userBean.type)
                .add("action", "add")
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("userid", String.valueOf(userId))
                .setTag(mContext)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (mContext == null || mRecyclerView == null) return;
                        response(response, userId, userBean, textView);
                    }

                    @Override
                    public void onFailure(int statusCode, int subCode, String errorMsg) {
                        if (mContext == null || mRecyclerView == null) return;
                        super.onFailure(statusCode, subCode, errorMsg);
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * Interprets the follow reply; a null result is ignored.
     */
    private void response(Object response, final int userId, UserBean userBean, TextView textView) {
        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean == null) return;
        // A message containing the blacklist text shows the failure toast and stops before the
        // success check.
        if (resultBean != null && !TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(mContext.getString(R.string.im_bean_black))) {
            PhoneHelper.getInstance().show(R.string.im_add_fail);
            return;
        }
        // Status 0, or a message containing the already-followed text, counts as success. Task 30
        // then runs for the user id, the IM message state is updated, activity.isFollow becomes
        // true and the tapped button takes the followed style. After 1100 ms ACTION_FOLLOW_CHANGE
        // is posted with intent_type true. Any other reply just shows its message.
        if (resultBean.status == 0 || (!TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(mContext.getString(R.string.msg_focused)))) {
            if (mContext instanceof BaseActivity) {
                UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 30, String.valueOf(userId));
            }
            ImNativeMsgHelper.getInstance().updateNativeMsgActionState(userId, false, null);
            activity.isFollow = true;
            textView.setBackgroundResource(R.mipmap.icon_flowing_bg_zhai);
            textView.setText(R.string.new_circle_article_detail_focused);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
            RxTimerUtil.getInstance().timer(1100L, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                    intent.putExtra("intent_id", userId);
                    intent.putExtra("intent_type", true);
                    EventBus.getDefault().post(intent);
                }
            });
        } else {
            PhoneHelper.getInstance().show(resultBean.msg);
        }
    }

    /**
     * 释放无效广告的资源
     */
    public void reSet() {
        try {
            if (advList != null && !advList.isEmpty()) {
                for (Object object : advList) {
                    if (object instanceof NativeExpressADView) {
                        NativeExpressADView nativeExpressADView = (NativeExpressADView) object;
                        if (nativeExpressADView.getParent() != null) {
                            ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                        }
                        nativeExpressADView.destroy();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        advList = null;
    }

    /**
     * Raw list of feed ad objects from the last refreshAdv; addAdv picks from it by position.
     */
    private List advList;

    /**
     * Reuses cached ads when any exist, choosing by sdkAdvPosition modulo the list size: position
     * 5 with 3 ads uses index 2. With no cache it loads ads first.
     */
    private void addAdv(SdkTypeBean sdkTypeBean, ViewGroup viewGroup) {
        if (advList == null || advList.isEmpty()) {
            refreshAdv(sdkTypeBean, viewGroup);
        } else {
            Object object = advList.get(sdkTypeBean.sdkAdvPosition % advList.size());
            AddViewUtils.addView(mContext, object, viewGroup, sdkTypeBean);
        }
    }

    /**
     * Requests feed ads through TTFeedAdvHelper, replaces advList with the result and inserts the
     * ad chosen by the same modulo rule. An empty or null result inserts nothing.
     */
    private void refreshAdv(final SdkTypeBean sdkTypeBean, final ViewGroup adContainer) {
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
            @Override
            public void onCallBack(List result, SdkTypeBean otherParentId) {
                advList = result;
                if (advList != null && !advList.isEmpty()) {
                    AddViewUtils.addView(mContext, result.get(sdkTypeBean.sdkAdvPosition % advList.size()), adContainer, sdkTypeBean);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                super.onADClosed(nativeExpressADView);
                try {
                    // When an ad is closed, its parent container's tag is cleared and a new load
                    // targets that same container; failures here, such as a null parent, are
                    // caught and printed.
                    ViewGroup parentView = (ViewGroup) nativeExpressADView.getParent();
                    parentView.setTag(null);
                    refreshAdv(sdkTypeBean, parentView);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, sdkTypeBean, true);
    }

    /**
     * Both values are read when the long-press menu opens, so a later call affects only menus
     * opened afterwards.
     */
    public void setFromTypeID(String fromType, int fromTypeID) {
        this.fromType = fromType;
        this.fromTypeID = fromTypeID;
    }

    /**
     * Opens the comment operation menu. Only "TYPE_CIRCLE" and "TYPE_TOPIC" are passed through,
     * and any other type becomes an empty string. Scroll dismissal and highlight handling match
     * showTipPopupWindow. Returns null if building or showing the menu throws outside the inner
     * try.
     */
    private PopupWindow showTipPopupWindowUp(final BaseActivity activity, CommentBean bean, final View view, String type) {
        try {
            String typePopup = "";
            if ("TYPE_CIRCLE".equals(type)) {
                typePopup = "TYPE_CIRCLE";
            } else if ("TYPE_TOPIC".equals(type)) {
                typePopup = "TYPE_TOPIC";
            }
            final CommentOperatePopMenuView popupWindow = new CommentOperatePopMenuView(activity, typePopup, fromTypeID, bean);
            popupWindow.setIrreStr(R.string.del_ctcle_reason_irrelevant_circle);

            final View tvContent = view.findViewById(R.id.tv_content);
            RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    popupWindow.dismiss();
                }
            };
            mRecyclerView.addOnScrollListener(onScrollListener);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mRecyclerView.removeOnScrollListener(onScrollListener);
                    if (tvContent == null) {
                        return;
                    }
                    tvContent.setBackgroundResource(R.color.colorTransparent);
                }
            });
            try {
                // Centers a 248 dp wide menu: on a 1080 px screen at 3x density, 540 - 744 / 2 =
                // 168 px from the left, lifted by the row height to the row's top.
                int xOffset = AutoLayoutConifg.getInstance().getScreenWidth() / 2 - PhoneHelper.getInstance().dp2Px(248) / 2;
                popupWindow.showAsDropDown(view, xOffset, -view.getHeight());
                if (tvContent != null) {
                    tvContent.setBackgroundResource(R.color.themeBg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (tvContent != null) {
                    tvContent.setBackgroundResource(R.color.colorTransparent);
                }
            }
            return popupWindow;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * Applies the follow style from activity.isFollow to the last bound header button; before the
     * header is bound it does nothing.
     */
    public void notifyFollow() {
        if (tvUserFocus == null) {
            return;
        }
        if (!activity.isFollow) {
            tvUserFocus.setBackgroundResource(R.mipmap.icon_flow_bg_zhai);
            tvUserFocus.setText(R.string.new_circle_article_detail_focus);
            tvUserFocus.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else {
            tvUserFocus.setBackgroundResource(R.mipmap.icon_flowing_bg_zhai);
            tvUserFocus.setText(R.string.new_circle_article_detail_focused);
            tvUserFocus.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
        }
    }

    public View getHeadView() {
        return headView;
    }


    /**
     * 置顶、加精、显示小标题
     *
     * @return
     */
    public SpannableStringBuilder addTopEliteToTitle(boolean isTop, boolean isElite, boolean showTitle, String title) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (isTop) {
            text.append("[置顶]");
            CenterImageSpan centerImageSpan = new CenterImageSpan(mContext, R.mipmap.icon_task_zhiding_words_bg);
            centerImageSpan.setDy(-PhoneHelper.getInstance().dp2Px(0));
            text.setSpan(centerImageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(" ");
        }

        if (isElite) {
            // The elite tag starts at the current length, so its span follows the pinned tag when
            // both are present and starts at 0 otherwise.
            int position = text.length();
            text.append("[加精]");
            CenterImageSpan centerImageSpan = new CenterImageSpan(mContext, R.mipmap.icon_task_jiajing_words_bg);
            centerImageSpan.setDy(-PhoneHelper.getInstance().dp2Px(0));
            text.setSpan(centerImageSpan, position, position + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(" ");
        }


        if (!TextUtils.isEmpty(title) && showTitle) {
            int position = text.length();
            text.append(title);
            text.setSpan(new StyleSpan(Typeface.BOLD), position, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
