/*
 * Binds a comment list in a RecyclerView through CanRVHFAdapter. Group rows are section titles or
 * a fold toggle, child rows are either comments or feed-ad slots, and there is an optional
 * game-rating header. Comment, reply, praise, chapter and fold taps all go to the single
 * ItemClickListener, while avatar, name, badge and image taps open their own screens. Long press
 * opens one of two popups over the row, and any list scroll closes it. Ad slots share one ad pool
 * that is fetched on demand; rows bound while a fetch is pending are queued and filled when it
 * returns, and reSet drops the pool, the pending flag and the queue.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.ChildrenCommentBean;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.GameDetailBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.ui.comment.NewCommentActivity;
import com.raldazo.icartoon.ui.gamecenter.GameDetailActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserBadgeActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.CommentOperatePopMenuView;
import com.raldazo.icartoon.view.dialog.GameScoreDialog;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CommentBean items are the children, Integer values pick the kind of group row (1, 2 or 3, as
 * handled in setGroupView), and header and footer data are plain Objects; only a GameDetailBean
 * header draws anything.
 */
public class NewCommentGroupAdapter extends CanRVHFAdapter<CommentBean, Integer, Object, Object> {

    /**
     * Receives comment, reply, praise, fold, title and sort events; while it is null, every one of
     * those handlers returns early.
     */
    private ItemClickListener listener;
    /**
     * Read when a fold group row binds: true turns the arrow 180 degrees.
     */
    private boolean spreadType;//是否点击小标签
    /**
     * When true, the chapter info label stays invisible on every comment row.
     */
    private boolean isChapterComment;

    /**
     * Flipped by sortComments; callers read it through isAsc().
     */
    private boolean isAsc;//是否为倒序
    /**
     * Gate for sortComments; while false, the sort tap is a no-op.
     */
    private boolean sortEnable;//是否可以排序点击
    /**
     * Shown in normal group rows; zero selects the text without a number.
     */
    private long commentCount;//评论总数


    /**
     * Prefix and suffix wrapped around each comment image path in setLettersImage; filled once
     * from the community data in initImageDomain.
     */
    private String imageDomain = "";
    private String imagelimit = "";
    /**
     * One tinted arrow drawable, built once in the constructor and reused for the reply-count
     * arrow of every row.
     */
    private Drawable drawable;
    /**
     * Shared ad pool from the last feed fetch. When it is null or empty, the next ad row triggers
     * a fetch; otherwise rows pick from it by position modulo its size.
     */
    private List advList;
    /**
     * True from the start of a feed fetch until its callback runs or reSet clears it; while true,
     * new ad rows only join the queue.
     */
    private boolean advLoading;
    /**
     * Ad rows waiting for the pending fetch, each a two-element array of the row's SdkTypeBean and
     * its ad container; there is at most one entry per container, matched by identity.
     */
    private final List<Object[]> pendingAdvRows = new ArrayList<>();

    /**
     * Passes three layout ids and 0 to the base adapter, then loads the image URL parts and tints
     * the reply arrow with the primary color; mContext, read here, comes from the base adapter.
     */
    public NewCommentGroupAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_comment_new, R.layout.item_comment_group_new, R.layout.item_game_comment_header, 0);

        initImageDomain();
        drawable = Utils.tintDrawable(mContext.getResources().getDrawable(R.mipmap.icon_dialog_zcjt1), mContext.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Reads the image domain and limit from the logged-in user's community data, at construction
     * only. With no user or no community data, both keep their initial values, and a later login
     * does not update them.
     */
    private void initImageDomain() {
        UserBean user = App.getInstance().getUserBean();
        if (user != null && user.community_data != null) {
            imageDomain = user.community_data.imagedomain;
            imagelimit = user.community_data.imagelimit;
        }
    }

    /**
     * 显示评论标签被点击
     */
    public void setSpreadType(boolean SpreadType) {
        spreadType = SpreadType;
    }


    public boolean isSpreadType() {
        return spreadType;
    }


    /**
     * 排序点击
     */
    public void sortComments(View v) {
        // Without sorting enabled or a listener, both the order flag and the list stay as they
        // are.
        if (!sortEnable) {
            return;
        }
        if (listener == null){
            return;
        }
        // The flag is flipped before the callback, so the listener sees the new state through
        // isAsc(). A true return flips it back: for example, false becomes true and stays true
        // only if the listener returns false.
        isAsc = !isAsc;
        boolean b= listener.onCommentsSort(v);
        if (b){
            isAsc = !isAsc;
        }
        // Rebinds every row, including the group rows, after the flag change.
        notifyDataSetChanged();
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isAsc() {
        return isAsc;
    }

    public void setSortEnable(boolean sortEnable) {
        this.sortEnable = sortEnable;
    }


    /**
     * Binds one child row. Ad rows (sdkType 1 or 2) are handled first and return early; any other
     * row is a comment whose listeners are recreated on each bind, so they capture the current
     * bean. Views are recycled, so each view touched here is set on both branches of every
     * condition.
     */
    @Override
    protected void setChildView(com.canyinghao.canadapter.CanHolderHelper helper, int pos, int posChild, final CommentBean commentBean) {
        final View view = helper.getView(R.id.ll_item);
        // An earlier bind may have hidden the whole row for a locked ad, so visibility is restored
        // first.
        helper.getConvertView().setVisibility(View.VISIBLE);

        int AdvType = commentBean.sdkType;
        if (AdvType == 1 || AdvType == 2) {
            // With the ad lock on, the whole ad row collapses; otherwise the comment layout is
            // hidden and the ad containers are shown before they are filled.
            if (AdvUpHelper.getInstance().isCardAdbLock()) {
                helper.getConvertView().setVisibility(View.GONE);
            } else {
                helper.setVisibility(R.id.ll_item, View.GONE);
                helper.setVisibility(R.id.fl_ad, View.VISIBLE);
                helper.setVisibility(R.id.ll_ad, View.VISIBLE);

                // The comment bean is passed as the SdkTypeBean that carries the ad position.
                addAdv( commentBean,(ViewGroup) helper.getView(R.id.fl_ad));
            }
            return;
        }

        // Resets the ad containers that an earlier ad bind on this recycled view may have shown.
        helper.setVisibility(R.id.ll_item, View.VISIBLE);
        helper.setVisibility(R.id.ll_ad, View.GONE);
        helper.setVisibility(R.id.fl_ad, View.GONE);
        View.OnClickListener onClickNickName = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeUpActivity.startActivity(mContext, String.valueOf(commentBean.useridentifier));
            }

        };

        View.OnLongClickListener onLongClickNickName = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Comments with ssidtype 0 inside a BaseActivity get the operation menu. Every
                // other case gets the copy/delete popup, whose option taps come back to the
                // listener below.
                if (commentBean.ssidtype == 0 && mContext instanceof BaseActivity) {
                    showTipPopupWindowUp((BaseActivity) mContext, commentBean, view);
                } else {
                    showTipPopupWindow(commentBean, view, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tip_text1:
                                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Strips inline [url:...] tokens before copying: for the
                                    // content "see [url:x1] now", the clip is "see  now". The
                                    // non-greedy match stops at the first closing bracket.
                                    clipboard.setPrimaryClip(ClipData.newPlainText("text", commentBean.content.replaceAll("\\[url:[\\S]+?\\]", "")));
                                    PhoneHelper.getInstance().show(R.string.msg_copy_success);
                                    break;
                                case R.id.tip_text2:
                                    // Deletion is handed to whichever of the two hosting
                                    // activities this is; in any other host, the delete tap does
                                    // nothing.
                                    if (mContext instanceof NewCommentActivity) {
                                        ((NewCommentActivity) mContext).commentDel(commentBean);
                                    } else if (mContext instanceof GameDetailActivity) {
                                        ((GameDetailActivity) mContext).commentDel(commentBean);
                                    }
                                    break;
                            }
                        }
                    });
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        };

        //点击回复内容和回复更多
        View.OnClickListener replyMoreClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.itemReply(commentBean, v);
            }
        };


        //点击评论内容
        View.OnClickListener replyClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onClickContent(commentBean, v);
            }
        };


        View.OnClickListener parisseListenter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.itemPraise(commentBean, v);
            }
        };

        SimpleDraweeView sdvImage = (SimpleDraweeView) helper.getView(R.id.image);
        // The avatar URL is derived from the author id alone.
        Utils.setDraweeImage(sdvImage, Utils.replaceHeaderUrl(commentBean.useridentifier + ""), 0, 0, true);

        // Runs before setBadgeView, whose click handler reads the user name that this call may
        // fill in.
        setCommentUserInfo(helper, commentBean);

        TextView tvContent = helper.getTextView(R.id.tv_content);
        // LinkMovementMethod makes the spans in the prepared contentSpan clickable.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(commentBean.contentSpan);

        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(commentBean.createtime));
        // An istop value above zero shows the pinned tag; setBadgeView also widens the name
        // padding for it.
        if (commentBean.istop > 0) {
            helper.setVisibility(R.id.tv_god_comment, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_god_comment, View.GONE);
        }
        helper.setText(R.id.tv_device, commentBean.device_tail);

        setBadgeView(helper,commentBean);

        //数量为0，而且后台返回的前两个也为空，就不处理
        if (commentBean.revertcount == 0 && Utils.isEmpty(commentBean.childrenCommentBeans)) {
            helper.setVisibility(R.id.ll_content_reply, View.GONE);
        } else {//处理对评论的回复
            // Both reply lines start hidden, so a recycled row does not keep a reply from an
            // earlier comment; only the entries present in childrenCommentBeans are shown again.
            helper.setVisibility(R.id.ll_content_reply, View.VISIBLE);
            helper.setVisibility(R.id.tv_content_reply1, View.GONE);
            helper.setVisibility(R.id.tv_content_reply2, View.GONE);

            //有前两个，处理前两个
            if (Utils.isNotEmpty(commentBean.childrenCommentBeans)) {
                // Only the first two children are shown; any further entries are ignored.
                if (commentBean.childrenCommentBeans.size() > 0){
                    ChildrenCommentBean child1 = commentBean.childrenCommentBeans.get(0);
                    TextView tvReply1 = helper.getTextView(R.id.tv_content_reply1);
                    tvReply1.setMovementMethod(CustomLinkMovementMethod.getInstance());
                    tvReply1.setVisibility(View.VISIBLE);

                    tvReply1.setText(child1.contentSpan);
                    tvReply1.setOnClickListener(replyMoreClick);
                }
                if (commentBean.childrenCommentBeans.size() > 1){
                    ChildrenCommentBean child2 = commentBean.childrenCommentBeans.get(1);
                    TextView tvReply2 = helper.getTextView(R.id.tv_content_reply2);
                    tvReply2.setMovementMethod(CustomLinkMovementMethod.getInstance());
                    tvReply2.setVisibility(View.VISIBLE);

                    tvReply2.setText(child2.contentSpan);
                    tvReply2.setOnClickListener(replyMoreClick);
                }
            }

            // The total label appears whenever revertcount is nonzero, even if no child replies
            // came with the comment.
            if (commentBean.revertcount != 0) {
                helper.setVisibility(R.id.tv_content_reply_count, View.VISIBLE);
                helper.setText(R.id.tv_content_reply_count, mContext.getString(R.string.new_circle_comment_sum_all, Utils.getStringByLongNumber(commentBean.revertcount)));
                helper.setImageDrawable(R.id.tv_content_reply_arrow, drawable);
            } else {
                helper.setVisibility(R.id.tv_content_reply_count, View.GONE);
            }

        }
        // Attached outside the branch; when the count is zero the label is hidden, so this
        // listener cannot be reached.
        helper.getView(R.id.tv_content_reply_count).setOnClickListener(replyMoreClick);
        // Clears any click listener that an earlier bind left on the reply container.
        helper.getView(R.id.ll_content_reply).setOnClickListener(null);

        helper.setVisibility(R.id.tv_floor, View.GONE);
        helper.setText(R.id.tv_reply, Utils.getStringByLongNumber(commentBean.revertcount));
        // INVISIBLE rather than GONE keeps the space of the praise count, so the icon does not
        // shift when the count is zero or negative.
        if (commentBean.supportcount <= 0) {
            helper.setVisibility(R.id.tv_parise, View.INVISIBLE);
        } else {
            helper.setVisibility(R.id.tv_parise, View.VISIBLE);
        }
        helper.setText(R.id.tv_parise, Utils.getStringByLongNumber(commentBean.supportcount));
        helper.getView(R.id.ll_parise).setOnClickListener(parisseListenter);

        sdvImage.setOnClickListener(onClickNickName);
        helper.getView(R.id.tv_userName).setOnClickListener(onClickNickName);
        // A long press on either the row or the content opens the popup; a plain tap on the row,
        // the content or the reply count goes to onClickContent.
        view.setOnLongClickListener(onLongClickNickName);
        tvContent.setOnLongClickListener(onLongClickNickName);
        tvContent.setOnClickListener(replyClick);

        view.setOnClickListener(replyClick);
        helper.getView(R.id.tv_reply).setOnClickListener(replyClick);

        View.OnClickListener chapterInfoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.itemChapterInfo(commentBean);
            }
        };

        // Chapter info shows only for a non-empty relateInfo outside chapter comment mode.
        // Otherwise the label is INVISIBLE, and its listener and text are cleared so a recycled
        // row shows nothing stale.
        if (!TextUtils.isEmpty(commentBean.relateInfo) && !isChapterComment) {
            helper.setVisibility(R.id.tv_chapter_info, View.VISIBLE);
            helper.getView(R.id.tv_chapter_info).setOnClickListener(chapterInfoClick);
            helper.setText(R.id.tv_chapter_info, commentBean.relateInfo);


        } else {
            helper.setVisibility(R.id.tv_chapter_info, View.INVISIBLE);
            helper.getView(R.id.tv_chapter_info).setOnClickListener(null);
            helper.setText(R.id.tv_chapter_info, "");
        }
        // An issupport value of 1 marks the current user's praise and switches to the filled icon
        // and the primary color.
        if (1 == commentBean.issupport) {
            helper.setImageResource(R.id.iv_parise, R.mipmap.icon_pinglun_yidianzan_xs);
            helper.setTextColorRes(R.id.tv_parise, R.color.colorPrimary);
        } else {
            helper.setImageResource(R.id.iv_parise, R.mipmap.icon_pinglun_dianzan_xs);
            helper.setTextColorRes(R.id.tv_parise, R.color.colorBlueAFB9BC);
        }
        //处理图片
        setLettersImage(helper, commentBean);


    }



    /**
     * Shows up to four worn badges and sizes the name padding and badge row width from what
     * follows the name. Widths add up as 38dp for an identity flag, 36dp for a pinned comment,
     * 30dp for the first badge and 26dp for each of the second to fourth; for example, an identity
     * flag, no pin and two badges give 38+30+26 = 94dp.
     */
    private void setBadgeView(com.canyinghao.canadapter.CanHolderHelper helper,CommentBean commentBean) {
        UserWearBadgeBean userWearBadgeBean=commentBean.userWearBadgeBean;
        List<SimpleDraweeView> badgeViewList=new ArrayList<>();
        SimpleDraweeView badgeView1 = (SimpleDraweeView) helper.getView(R.id.sdv_badge_1);
        SimpleDraweeView badgeView2 = (SimpleDraweeView) helper.getView(R.id.sdv_badge_2);
        SimpleDraweeView badgeView3 = (SimpleDraweeView) helper.getView(R.id.sdv_badge_3);
        SimpleDraweeView badgeView4 = (SimpleDraweeView) helper.getView(R.id.sdv_badge_4);
        badgeViewList.add(badgeView1);
        badgeViewList.add(badgeView2);
        badgeViewList.add(badgeView3);
        badgeViewList.add(badgeView4);
        int size=0;
        // A null badge bean or an empty badge list counts as zero badges.
        if(userWearBadgeBean!=null&& Utils.isNotEmpty(userWearBadgeBean.list)){
            size=userWearBadgeBean.list.size();
        }

        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_badge);
        TextView tvUserNameView=(TextView) helper.getView(R.id.tv_userName);
        // With no badges, the row's old click listener is removed. With badges, a tap opens the
        // badge page, or the login screen with request code 101 when nobody is logged in.
        if(size==0){
            linearLayout.setOnClickListener(null);
        }else {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBean userBean = App.getInstance().getUserBean();
                    String userId=String.valueOf(commentBean.useridentifier);
                    String userName="";
                    if(commentBean.commentUserBean!=null){
                        userName=commentBean.commentUserBean.Uname;
                    }
                    String userImage=Utils.replaceHeaderUrl(userId);
                    if (userBean == null) {
                        Utils.startActivityForResult(v, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
                    }else{
                        UserBadgeActivity.startActivity(mContext,userId,userName,userImage,userBean);
                    }

                }
            });
        }
        int paddingRight=0;
        if(commentBean.commentUserBean!=null&&!TextUtils.isEmpty(commentBean.commentUserBean.IdUrl)){
            paddingRight=paddingRight+PhoneHelper.getInstance().dp2Px(38);
        }

        if (commentBean.istop>0){
            paddingRight=paddingRight+PhoneHelper.getInstance().dp2Px(36);
        }

        if(size>0){
            paddingRight=paddingRight+PhoneHelper.getInstance().dp2Px(30);
        }
        if(size>1){
            paddingRight=paddingRight+PhoneHelper.getInstance().dp2Px(26);
        }
        if(size>2){
            paddingRight=paddingRight+PhoneHelper.getInstance().dp2Px(26);
        }
        if(size>3){
            paddingRight=paddingRight+PhoneHelper.getInstance().dp2Px(26);
        }
        // The same total is used both as the name's right padding and as the badge row width,
        // which keeps the name text clear of the badges.
        tvUserNameView.setPadding(0, 0, paddingRight, 0);

        ViewGroup.LayoutParams params=linearLayout.getLayoutParams();
        // Written into the existing params object rather than into new params.
        params.width=paddingRight;
        // Loops over the four slots only, so badges beyond the fourth are never shown; unused
        // slots are hidden for recycling.
        for(int i=0;i<badgeViewList.size();i++){
            SimpleDraweeView sdvBadge=badgeViewList.get(i);
            if(i<size){
                Utils.setDraweeImage(sdvBadge,userWearBadgeBean.list.get(i).badge_image);
                sdvBadge.setVisibility(View.VISIBLE);
            }else{
                sdvBadge.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Group value 3 is the fold toggle row; 1 and 2 are the hot and top section titles. Any other
     * value shows the normal row without changing its title text.
     */
    @Override
    protected void setGroupView(CanHolderHelper helper, int group, int realGroup, Integer integer) {
        if (integer == 3){
            helper.setVisibility(R.id.ll_group_normal, View.GONE);
            helper.setVisibility(R.id.ll_group_fold, View.VISIBLE);
            ImageView ivImage = helper.getImageView(R.id.iv_arrow);
            // 180 degrees when spreadType is set, upright otherwise.
            ivImage.setRotation(spreadType ? 180 : 0);
            helper.setTextColor(R.id.tv_comment_all,App.getInstance().getResources().getColor(R.color.themeBlack3));
            helper.getView(R.id.ll_group_fold).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.itemFoldOr();
                }
            });
        }else{
            final TextView tvTitleType=helper.getTextView(R.id.tv_title_type);
            if (integer == 1) {
                tvTitleType.setText(mContext.getString(R.string.comment_comments_hot));
            }else if (integer == 2) {
                tvTitleType.setText(mContext.getString(R.string.comment_comments_top));
            }

            helper.setVisibility(R.id.ll_group_normal, View.VISIBLE);
            helper.setVisibility(R.id.ll_group_fold, View.GONE);
            // The title TextView itself is handed to onClickPopup as its argument.
            helper.getView(R.id.ll_title_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener==null){
                        return;
                    }
                    listener.onClickPopup(tvTitleType);
                }
            });

            // A commentCount of 0 uses the string without a number; any other count is formatted
            // into the count string.
            if (commentCount == 0) {
                helper.setText(R.id.tv_comments, mContext.getString(R.string.comment_comments_count_no_number));
            } else {
                helper.setText(R.id.tv_comments, mContext.getString(R.string.comment_comments_count,Utils.getStringByLongNumber(commentCount)));
            }
        }

    }

    /**
     * Draws the rating histogram only for a GameDetailBean header; any other header object leaves
     * the header views untouched.
     */
    @Override
    protected void setHeaderView(CanHolderHelper helper, int pos, Object headerObj) {
        if(headerObj instanceof GameDetailBean){
            GameDetailBean gameDetailBean= (GameDetailBean) headerObj;
            helper.setText(R.id.tv_score, Utils.formatScore(gameDetailBean.pingfen));

            List<Long> list = new ArrayList<>();
            list.add(gameDetailBean.pingfen_1);
            list.add(gameDetailBean.pingfen_2);
            list.add(gameDetailBean.pingfen_3);
            list.add(gameDetailBean.pingfen_4);
            list.add(gameDetailBean.pingfen_5);

            // Bars are scaled to the largest count. That maximum is raised to 1 when no count is
            // positive, so the divisions below never divide by zero.
            long maxPingfen =  Collections.max(list);
            if (maxPingfen <= 0) {
                maxPingfen = 1;
            }

            int maxlineWid = PhoneHelper.getInstance().dp2Px(75);
            int height = PhoneHelper.getInstance().dp2Px(5);

            // Each width is count * 75dp / max, computed in long arithmetic. With counts 10, 40,
            // 20, 0 and 5 and 75dp = 225px, the bars are 56, 225, 112, 0 and 28px wide.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(((int) (gameDetailBean.pingfen_1 * maxlineWid / maxPingfen)), height);
            helper.getView(R.id.view_line_score_1).setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(((int) (gameDetailBean.pingfen_2 * maxlineWid / maxPingfen)), height);
            helper.getView(R.id.view_line_score_2).setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(((int) (gameDetailBean.pingfen_3 * maxlineWid / maxPingfen)), height);
            helper.getView(R.id.view_line_score_3).setLayoutParams(params3);

            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(((int) (gameDetailBean.pingfen_4 * maxlineWid / maxPingfen)), height);
            helper.getView(R.id.view_line_score_4).setLayoutParams(params4);

            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(((int) (gameDetailBean.pingfen_5 * maxlineWid / maxPingfen)), height);
            helper.getView(R.id.view_line_score_5).setLayoutParams(params5);

            helper.setText(R.id.tv_score_1, mContext.getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(gameDetailBean.pingfen_1)));
            helper.setText(R.id.tv_score_2, mContext.getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(gameDetailBean.pingfen_2)));
            helper.setText(R.id.tv_score_3, mContext.getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(gameDetailBean.pingfen_3)));
            helper.setText(R.id.tv_score_4, mContext.getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(gameDetailBean.pingfen_4)));
            helper.setText(R.id.tv_score_5, mContext.getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(gameDetailBean.pingfen_5)));

            // The score dialog opens only inside GameDetailActivity; a successful score calls
            // setScore(true) there.
            helper.getView(R.id.ll_score).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof GameDetailActivity) {
                        final GameDetailActivity activity = (GameDetailActivity) mContext;
                        new GameScoreDialog(mContext, String.valueOf(gameDetailBean.id)).setOnScoreSuccessListener(new GameScoreDialog.OnScoreSuccessListener() {
                            @Override
                            public void onScoreSuccessCallBack() {
                                activity.setScore(true);
                            }
                        }).show();
                    }
                }
            });

        }
    }


    /**
     * No footer content is bound.
     */
    @Override
    protected void setFooterView(CanHolderHelper helper, int pos, Object footerObj) {

    }

    /**
     * 设置评论图片内容
     */
    private void setLettersImage(CanHolderHelper helper, CommentBean cb) {
        // images is parsed as a JSON array of strings; a null result or an empty list hides the
        // image area. Only the first entry is shown, and it is also the only one passed to the
        // preview.
        List<String> images = JSON.parseArray(cb.images, String.class);
        if (images == null || images.size() == 0) {
            helper.setVisibility(R.id.fl_image, View.GONE);
            helper.setVisibility(R.id.image_one, View.GONE);
        } else {
            helper.setVisibility(R.id.fl_image, View.VISIBLE);
            helper.setVisibility(R.id.image_one, View.VISIBLE);
            SimpleDraweeView imageOne = (SimpleDraweeView) helper.getView(R.id.image_one);
            String imgUrl = images.get(0);
            // Cuts the path at the first '&', so "p/a.jpg&w=100" becomes "p/a.jpg", before the
            // domain and limit are added.
            int size = imgUrl.indexOf("&");//去掉&之后的部分
            if (size >= 0 && size < imgUrl.length()) {
                imgUrl = imgUrl.substring(0, size);
            }
            // Final, so the click listener previews exactly the URL that was loaded.
            final String url = imageDomain + imgUrl + imagelimit;

            Utils.setCommentImageUpdate(imageOne, url);
            imageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(url);
                    Intent intent = new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", photos);
                    Utils.startActivityScale(v, mContext, intent);
                }
            });

        }
    }


    /**
     * 显示复制、删除弹窗
     */
    private PopupWindow showTipPopupWindow(CommentBean commentBean, final View view, View.OnClickListener onClickListener) {
        // Builds a 124x40dp copy/delete popup over the row. Any Throwable while building it
        // returns null; a failure while showing it is only logged and leaves the content
        // background transparent.
        try {
            View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
            final PopupWindow popupWindow = new PopupWindow(contentView, PhoneHelper.getInstance().dp2Px(124), PhoneHelper.getInstance().dp2Px(40), false);

            TextView tvText1 = (TextView) contentView.findViewById(R.id.tip_text1);
            tvText1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    onClickListener.onClick(v);
                }
            });
            TextView tvText2 = (TextView) contentView.findViewById(R.id.tip_text2);
            View line = contentView.findViewById(R.id.line);


            UserBean currentUser = App.getInstance().getUserBean();
            // Delete is offered only when the logged-in user's Uid matches the comment's author
            // id. A tapped option dismisses the popup before forwarding the click.
            if (currentUser != null && commentBean.useridentifier == Integer.valueOf(currentUser.Uid)) {
                tvText2.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        onClickListener.onClick(v);

                    }
                });
            } else {
                tvText2.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            final View tvContent = view.findViewById(R.id.tv_content);

            // Any scroll of the list dismisses the popup; onDismiss removes the listener again, so
            // listeners do not pile up across popups.
            final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    popupWindow.dismiss();
                }
            };
            mRecyclerView.addOnScrollListener(scrollListener);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mRecyclerView.removeOnScrollListener(scrollListener);
                    if (tvContent == null) {
                        return;
                    }
                    // Undoes the highlight applied when the popup was shown.
                    tvContent.setBackgroundResource(R.color.colorTransparent);
                }
            });

            // A background plus outside-touchable lets taps outside the popup dismiss it while it
            // stays non-focusable.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(false); // PopupWindow不获取焦点
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            try {
                // The x offset is half the screen width minus half the 124dp popup width, measured
                // from the anchor's left edge; a 1080px screen at 3px per dp gives 540 - 186 =
                // 354. The negative y offset lifts the popup by the row's height, from below the
                // anchor up to its top.
                popupWindow.showAsDropDown(view, AutoLayoutConifg.getInstance().getScreenWidth()/2 - PhoneHelper.getInstance().dp2Px(124)/2, -view.getHeight());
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
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }




    /**
     * Fills in missing author data on the bean itself: a null user bean becomes a new one, and an
     * empty name becomes "User_" plus the id (id 42 gives "User_42"). Later binds and the badge
     * click see these stored values.
     */
    private void setCommentUserInfo(CanHolderHelper helper, CommentBean commentBean) {
        if (commentBean.commentUserBean == null) {
            commentBean.commentUserBean = new CommentUserBean();
        }

        if (TextUtils.isEmpty(commentBean.commentUserBean.Uname)) {
            commentBean.commentUserBean.Uname = "User_" + commentBean.useridentifier;
        }
        String userName = commentBean.commentUserBean.Uname;

        helper.setText(R.id.tv_userName, userName);
        helper.setVisibility(R.id.iv_vip, commentBean.commentUserBean.IsVip ? View.VISIBLE : View.GONE);

        final SimpleDraweeView userFlag = (SimpleDraweeView) helper.getView(R.id.iv_user_flag);
        final TextView tvUserLevel = helper.getTextView(R.id.tv_user_level);

        if (commentBean.commentUserBean != null) {
            tvUserLevel.setText(String.valueOf(commentBean.commentUserBean.Ulevel));

            int w = PhoneHelper.getInstance().dp2Px(30);
            int h = PhoneHelper.getInstance().dp2Px(10);

            // The 30x10dp identity flag is shown only for a non-empty IdUrl, and it is hidden
            // again if its image fails to load.
            if (TextUtils.isEmpty(commentBean.commentUserBean.IdUrl)) {
                userFlag.setVisibility(View.GONE);
            } else {
                userFlag.setVisibility(View.VISIBLE);
                Utils.setDraweeImage(userFlag, commentBean.commentUserBean.IdUrl, w, h, new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int width, int height, boolean isSuccess) {

                        if (mContext == null) {
                            return;
                        }
                        if (!isSuccess) {
                            userFlag.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            tvUserLevel.setVisibility(View.GONE);
            userFlag.setVisibility(View.GONE);
        }
    }


    /**
     * Only one listener is held. Handlers read this field at tap time, so a new listener also
     * serves rows that were already bound.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 评论列表点击监听
     */
    public interface ItemClickListener {
        void showHotComments(View v);

        /**
         * Receives the group title TextView from a normal group row.
         */
        void onClickPopup(View v);

        /**
         * Called from the praise area of a comment row.
         */
        void itemPraise(CommentBean commentBean, View v);

        /**
         * 点击回复内容或回复更多
         */
        void itemReply(CommentBean commentBean, View v);


        /**
         * 点击评论内容
         */
        void onClickContent(CommentBean commentBean, View v);


        /**
         * Called from the chapter info label, which has a click listener only while relateInfo is
         * shown.
         */
        void itemChapterInfo(CommentBean commentBean);

        void itemFoldOr();// 收起和展开点击

        /**
         * 排序点击
         * @return 是否禁止翻转图标
         */
        boolean onCommentsSort(View v);
    }


    /**
     * Releases the ad pool through AddViewUtils, logging and ignoring any failure, then forgets
     * the pool and the queue so the next ad row starts a fresh fetch.
     */
    public void reSet() {
        try {
            AddViewUtils.destroy(advList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        advList = null;
        // A fetch that never called back no longer holds back the next one.
        advLoading = false;
        pendingAdvRows.clear();
    }

    /**
     * Picks a pooled ad by the row's sdkAdvPosition modulo the pool size, so ads repeat in a
     * cycle; position 7 with 3 pooled ads takes index 1. An empty or null pool hands the row to
     * refreshAdv.
     */
    private void addAdv(final SdkTypeBean sdkTypeBean, ViewGroup viewGroup) {
        if (advList == null || advList.isEmpty()) {
            refreshAdv(sdkTypeBean, viewGroup);
            return;
        }
        //按广告位置循环取广告池中的广告
        Object adv = advList.get(sdkTypeBean.sdkAdvPosition % advList.size());
        AddViewUtils.addView(mContext, adv, viewGroup, sdkTypeBean);

    }

    private void refreshAdv(final SdkTypeBean sdkTypeBean, final ViewGroup viewGroup) {
        // Rows bound while a fetch is pending wait for that fetch instead of starting their own.
        for (int i = pendingAdvRows.size() - 1; i >= 0; i--) {
            if (pendingAdvRows.get(i)[1] == viewGroup) {
                pendingAdvRows.remove(i);
            }
        }
        pendingAdvRows.add(new Object[]{sdkTypeBean, viewGroup});
        // Only the first request starts a fetch; later rows wait in the queue.
        if (advLoading) {
            return;
        }
        advLoading = true;
        // mContext must be an Activity here, or the cast throws ClassCastException.
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
            @Override
            public void onCallBack(List list, SdkTypeBean callbackBean) {
                // The queue is copied and emptied before the empty-pool check, so a fetch that
                // returns no ads drops the waiting rows; they try again only when they are bound
                // again.
                advLoading = false;
                advList = list;
                List<Object[]> rows = new ArrayList<>(pendingAdvRows);
                pendingAdvRows.clear();
                if (advList == null || advList.isEmpty()) {
                    return;
                }

                // Each waiting row gets an ad by its own position modulo the pool size.
                for (Object[] row : rows) {
                    SdkTypeBean bean = (SdkTypeBean) row[0];
                    AddViewUtils.addView(mContext, list.get(bean.sdkAdvPosition % advList.size()), (ViewGroup) row[1], bean);
                }
            }
        }, sdkTypeBean);
    }

    /**
     * Read at bind time, so a change shows only on rows bound afterwards.
     */
    public void setChapterComment(boolean chapterComment) {
        isChapterComment = chapterComment;
    }


    /**
     * 显示评论操作弹窗
     */
    private PopupWindow showTipPopupWindowUp(BaseActivity activity, CommentBean commentBean, final View view) {
        // Follows the same show, highlight and scroll-dismiss flow as showTipPopupWindow, but with
        // the comment operation menu for the comment's ssid and a 248dp width in the centering
        // offset.
        try {
            final CommentOperatePopMenuView popupWindow = new CommentOperatePopMenuView(activity, "TYPE_COMMIC", commentBean.ssid, commentBean);
            popupWindow.setIrreStr(R.string.del_ctcle_reason_irrelevant_comic);

            final View tvContent = view.findViewById(R.id.tv_content);

            final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    popupWindow.dismiss();
                }
            };
            mRecyclerView.addOnScrollListener(scrollListener);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mRecyclerView.removeOnScrollListener(scrollListener);
                    if (tvContent == null) {
                        return;
                    }
                    tvContent.setBackgroundResource(R.color.colorTransparent);
                }
            });


            try {
                popupWindow.showAsDropDown(view, AutoLayoutConifg.getInstance().getScreenWidth()/2 - PhoneHelper.getInstance().dp2Px(248)/2, -view.getHeight());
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
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }
}
