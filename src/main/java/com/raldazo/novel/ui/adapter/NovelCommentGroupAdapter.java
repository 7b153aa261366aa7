/*
 * Binds a grouped list of comments: each group header is either the hot group (group item value 1)
 * or the newest group, and each child row shows one CommentBean with avatar, name and badge,
 * content, time, reply and praise counts, and chapter info. Row actions (reply, praise, chapter
 * info, delete, more hot comments, sort) go to the single ItemClickListener given to
 * setItemClickListener, and they are ignored while none is set. The sort order lives in the shared
 * isAsc flag, which is flipped before onCommentsSort is called and flipped back when that call
 * returns true. A long press opens a small popup over the row with copy and, for the signed-in
 * user's own comment, delete. The popup closes when the list scrolls. advList caches feed ads:
 * addAdv and refreshAdv fill it, and reSet frees it.
 */
package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHFAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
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

import java.util.List;

public class NovelCommentGroupAdapter extends CanRVHFAdapter<CommentBean, Integer, Object, Object> {


    /**
     * When true, the chapter info text is never made clickable, even when the comment has
     * relateInfo.
     */
    private boolean isChapter;//是否是小说阅读界面的
    private ItemClickListener listener;

    /**
     * Flipped by sortComments and by the sort icon in the newest group's header. The flip is
     * undone whenever the listener's onCommentsSort returns true.
     */
    private boolean isAsc;//是否是升序
    /**
     * Feed ads shared by all rows. A row picks one by its sdkAdvPosition modulo the list size, so
     * ads are reused round-robin.
     */
    private List advList;//广告缓冲池

    /**
     * Passes the child row layout and the group header layout, with zero for the other two layout
     * arguments. The header and footer binders below are empty.
     */
    public NovelCommentGroupAdapter(RecyclerView recyclerView, boolean isChapter) {
        super(recyclerView, R.layout.novel_item_comment, R.layout.novel_view_comment_group, 0, 0);
        this.isChapter = isChapter;
    }

    /**
     * Does nothing without a listener. Otherwise it flips the order, lets the listener re-sort,
     * and rolls back if the listener returns true. For example, false becomes true, and a true
     * reply turns it back to false. The full rebind then redraws the header icon either way.
     */
    public void sortComments(){
        if (listener==null){
            return;
        }
        isAsc=!isAsc;
        boolean cancelled = listener.onCommentsSort();
        if (cancelled){
            isAsc=!isAsc;
        }
        notifyDataSetChanged();
    }

    public boolean isAsc() {
        return isAsc;
    }

    /**
     * Description 设置评论条目
     */

    @Override
    protected void setChildView(final CanHolderHelper helper, int groupPosition, int childPosition, final CommentBean bean) {

        final View view = helper.getView(R.id.ll_item);
        final View ll_hot_comment_more = helper.getView(R.id.ll_hot_comment_more);

        // The "more" link appears only under the last child of the hot group. With three hot
        // comments it shows at childPosition 2. Every other row hides it, which matters because
        // recycled holders keep the last state they were given.
        int group = getGroupItem(groupPosition).intValue();
        if (1 == group && childPosition == getChildItemCount(groupPosition) - 1) {
            ll_hot_comment_more.setVisibility(View.VISIBLE);
            ll_hot_comment_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener==null){
                        return;
                    }
                    Utils.noMultiClick(v);
                    listener.showHotComments();
                }
            });
        } else {
            ll_hot_comment_more.setVisibility(View.GONE);
        }


        // The ad slot is shown only when the card ad lock is off and sdkType is 1 or 2. Both ad
        // containers are hidden otherwise. The banner is only requested when the context is an
        // Activity.
        if (!AdvUpHelper.getInstance().isCardAdbLock() && (bean.sdkType == 1 || bean.sdkType == 2)) {
            helper.setVisibility(R.id.fl_ad, View.VISIBLE);
            helper.setVisibility(R.id.ll_ad, View.VISIBLE);
            final ViewGroup viewGroup = (ViewGroup) helper.getView(R.id.fl_ad);
            if (mContext instanceof Activity) {
                BannerSmallViewHelper.getInstance().setRecommendBannerView((Activity) mContext,viewGroup,bean.sdkType,bean.advertiseSdkPlaceId,bean,true);
            }
        } else {
            helper.setVisibility(R.id.fl_ad, View.GONE);
            helper.setVisibility(R.id.ll_ad, View.GONE);
        }

        // Shared by the row and its content text. Copy works without a listener, but delete needs
        // one.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showTipPopupWindow(bean, view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tip_text1:
                                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                // Strips [url:...] tokens before copying, so "hi[url:abc]there" is
                                // copied as "hithere".
                                ClipData clip = ClipData.newPlainText("text", bean.content.replaceAll("\\[url:[\\S]+?\\]", ""));
                                cm.setPrimaryClip(clip);
                                PhoneHelper.getInstance().show(R.string.msg_copy_success);
                                break;
                            case R.id.tip_text2:
                                if (listener==null){
                                    return;
                                }
                                listener.itemDelete(bean);
                                break;
                        }
                    }
                });
                return true;
            }
        };

        final View.OnClickListener reply = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener==null){
                    return;
                }
                listener.itemReply(bean);
            }
        };

        View.OnClickListener parise = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener==null){
                    return;
                }
                listener.itemPraise(bean);
            }
        };

        View.OnClickListener chapterInfoListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener==null){
                    return;
                }
                listener.itemChapterInfo(bean);
            }
        };


        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.image);

        // The avatar URL is built from the user id alone. Clearing the click listener drops any
        // handler left on a recycled holder.
        Utils.setDraweeImage(simpleDraweeView, Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)),0,0 , true);
        simpleDraweeView.setOnClickListener(null);
        setCommentUserInfo(helper, bean);

        TextView tv_content = helper.getTextView(R.id.tv_content);
        // LinkMovementMethod is needed so that clickable spans inside contentSpan respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(bean.contentSpan);

        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.createtime));
        helper.getView(R.id.tv_time).setOnClickListener(null);
        helper.setText(R.id.tv_reply, Utils.getStringByLongNumber(bean.revertcount));
        helper.setText(R.id.tv_parise, Utils.getStringByLongNumber(bean.supportcount));
        // Count colour and thumb icon both follow issupport == 1, which marks a comment the user
        // has praised.
        helper.setTextColor(R.id.tv_parise, 1 == bean.issupport ? mContext.getResources().getColor(R.color.novelColorBright) : mContext.getResources().getColor(R.color.themeBlack9));
        helper.getView(R.id.ll_parise).setOnClickListener(parise);
        // Chapter info is tappable only when relateInfo is non-empty and the adapter is not in
        // chapter mode. The listener is cleared in every other case because holders are reused.
        if (TextUtils.isEmpty(bean.relateInfo) || isChapter) {
            helper.getView(R.id.tv_chapter_info).setOnClickListener(null);
        } else {
            helper.getView(R.id.tv_chapter_info).setOnClickListener(chapterInfoListener);
        }
        if (TextUtils.isEmpty(bean.relateInfo)) {
            helper.setText(R.id.tv_chapter_info, "");
        } else {
            helper.setText(R.id.tv_chapter_info, bean.relateInfo);
        }

        // Tapping the row, the content or the reply count all start a reply. Long-pressing the row
        // or the content opens the copy/delete popup.
        view.setOnLongClickListener(onLongClickListener);
        tv_content.setOnLongClickListener(onLongClickListener);
        tv_content.setOnClickListener(reply);
        view.setOnClickListener(reply);
        helper.getView(R.id.tv_reply).setOnClickListener(reply);
        ((ImageView) helper.getView(R.id.iv_parise)).setImageResource(bean.issupport == 1 ? R.mipmap.ico_thumbs_up_yellow : R.mipmap.ico_thumbs_up_gray);
        helper.setVisibility(R.id.tv_elite, bean.iselite == 1 ? View.VISIBLE : View.GONE);
        // The top marker uses INVISIBLE, so it keeps its space in the layout, while the elite
        // marker uses GONE.
        helper.setVisibility(R.id.tv_top, bean.istop == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Description 设置评论分组条目
     */

    @Override
    protected void setGroupView(CanHolderHelper helper, int position, int size, Integer groupItem) {

        // Only value 1 gets the hot label. Any other group value is labelled as newest.
        if (groupItem.intValue() != 1) {
            helper.setText(R.id.tv_comment_group, R.string.novel_newest_comment);
        } else {
            helper.setText(R.id.tv_comment_group,R.string.novel_hot_comment);
        }

        boolean isHotGroup = 1 == groupItem.intValue();


        TextView tv_groupItem = helper.getTextView(R.id.tv_comment_group);
        ImageView imageView=helper.getImageView(R.id.iv_comment_group);
        imageView.setImageResource(isHotGroup?R.mipmap.ico_dianping_hot13:R.mipmap.ico_pinglun_normal14);

        // The hot group hides the sort icon. The newest group shows an icon that matches the
        // current isAsc.
        if (isHotGroup){
            helper.setVisibility(R.id.iv_comment_order, View.GONE);
            tv_groupItem.setTextColor(mContext.getResources().getColor(R.color.novelColorBright));
        }else {
            tv_groupItem.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            final ImageView ivSort=helper.getImageView(R.id.iv_comment_order);
            ivSort.setVisibility(View.VISIBLE);
            ivSort.setImageResource(isAsc?R.mipmap.ico_positive_sequence10:R.mipmap.ico_reverse_order9);
            // Same flip-and-rollback as sortComments, but it only redraws this icon instead of
            // rebinding the whole list.
            ivSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener==null){
                        return;
                    }
                    isAsc=!isAsc;
                    boolean cancelled=listener.onCommentsSort();
                    if (cancelled){
                        isAsc=!isAsc;
                    }
                    ivSort.setImageResource(isAsc?R.mipmap.ico_positive_sequence10:R.mipmap.ico_reverse_order9);
                }
            });
        }

    }

    /**
     * Description 设置评论用户信息
     */

    private void setCommentUserInfo(CanHolderHelper helper, final CommentBean commentBean) {

        // Writes into the bean itself, so a missing user object or empty name is filled once and
        // kept for later binds. Id 42, for example, becomes "User_42" before checkUserName runs.
        if (commentBean.commentUserBean==null){
            commentBean.commentUserBean=new CommentUserBean();
        }
        if (TextUtils.isEmpty(commentBean.commentUserBean.Uname)){
            commentBean.commentUserBean.Uname="User_"+String.valueOf(commentBean.useridentifier);
        }
        String uname = CommunityUtils.checkUserName(commentBean.commentUserBean.Uname);
        helper.setText(R.id.tv_userName, uname);
        helper.getView(R.id.tv_userName).setOnClickListener(null);
        final SimpleDraweeView userFlag = (SimpleDraweeView) helper.getView(R.id.iv_user_flag);
        // The badge is requested at 48x20 dp.
        int flagW = PhoneHelper.getInstance().dp2Px(48);
        int flagH = PhoneHelper.getInstance().dp2Px(20);



        if (!TextUtils.isEmpty(commentBean.commentUserBean.IdUrl)) {
            userFlag.setVisibility(View.VISIBLE);
            Utils.setDraweeImage(userFlag, commentBean.commentUserBean.IdUrl, flagW, flagH, new Utils.OnUpdateImageView() {//设置用户标识
                @Override
                public void update(int width, int height, boolean success) {
                    // The load callback can arrive after the adapter has lost its context or list,
                    // so it then does nothing. A failed load hides the badge.
                    if (mContext == null || mRecyclerView == null) {
                        return;
                    }
                    if (success) {

                    } else {
                        userFlag.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            userFlag.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a 124x40 dp popup that is not focusable and is touchable outside, so a touch
     * elsewhere closes it. The copy entry always shows. The delete entry and its divider show only
     * when the signed-in user's Uid equals the comment's useridentifier. Each entry dismisses the
     * popup first and then passes the tapped view to onClickListener, which switches on its id.
     */
    private PopupWindow showTipPopupWindow(CommentBean commentBean, View targetView, final View.OnClickListener onClickListener) {
        View tipContentView = LayoutInflater.from(targetView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
        final PopupWindow popupWindow = new PopupWindow(tipContentView, PhoneHelper.getInstance().dp2Px(124), PhoneHelper.getInstance().dp2Px(40), false);
        TextView text1 = (TextView) tipContentView.findViewById(R.id.tip_text1);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onClickListener.onClick(v);
            }
        });
        final TextView text2 = (TextView) tipContentView.findViewById(R.id.tip_text2);
        NovelUserBean userBean = NovelUserBean.getUserBean();
        final View line = tipContentView.findViewById(R.id.line);
        if (userBean != null && commentBean.useridentifier == userBean.Uid) {
            text2.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    onClickListener.onClick(v);
                }
            });
        } else {
            text2.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }


        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onClickListener.onClick(v);
            }
        });
        final View tvContent = targetView.findViewById(R.id.tv_content);

        // Scrolling the list closes the popup. The dismiss listener below removes this scroll
        // listener again, so one scroll listener is registered per open popup.
        final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                popupWindow.dismiss();
            }
        };

        mRecyclerView.addOnScrollListener(onScrollListener);//列表滑动时关闭弹框
        // Runs on every dismissal: it unregisters the scroll listener and clears the highlight on
        // the content text.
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
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        try {
            // The x offset is half the screen width minus half the popup width. At 1080 px wide
            // and 372 px for 124 dp, that gives 540 - 186 = 354, which centres the popup on the
            // screen for a row starting at the left edge. The negative row height lifts the popup
            // onto the row's top.
            popupWindow.showAsDropDown(targetView, AutoLayoutConifg.getInstance().getScreenWidth() / 2 - PhoneHelper.getInstance().dp2Px(124) / 2, -targetView.getHeight());
            if (tvContent != null){
                tvContent.setBackgroundResource(R.color.themeBg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mRecyclerView.removeOnScrollListener(onScrollListener);
            if (tvContent != null) {
                tvContent.setBackgroundResource(R.color.colorTransparent);
            }
        }
        return popupWindow;
    }


    /**
     * Holds a single listener, and a new call replaces the old one. Passing null makes every
     * listener-dependent action a no-op.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void itemReply(CommentBean commentBean);

        void itemPraise(CommentBean commentBean);

        void itemChapterInfo(CommentBean commentBean);

        void itemDelete(CommentBean commentBean);

        void showHotComments();

        /**
         * Returning true cancels the order flip that was made just before the call.
         */
        boolean  onCommentsSort();
    }



    @Override
    protected void setHeaderView(CanHolderHelper canHolderHelper, int i, Object o) {

    }

    @Override
    protected void setFooterView(CanHolderHelper canHolderHelper, int i, Object o) {

    }


    /**
     * Frees the cached ads, with failures only logged, and then drops the cache so that the next
     * addAdv fetches a fresh feed.
     */
    public void reSet(){
        try {
            AddViewUtils.destroy(advList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        advList=null;
    }

    /**
     * Uses a cached ad when any are held. For example, position 5 with three cached ads picks
     * index 2. An empty or null cache triggers a fetch instead.
     */
    private void addAdv(SdkTypeBean bean,ViewGroup viewGroup){
        if (advList==null||advList.isEmpty()){
            refreshAdv(bean, viewGroup);
            return;
        }
        Object adv = advList.get(bean.sdkAdvPosition % advList.size());
        AddViewUtils.addView(mContext,adv,viewGroup,bean);
    }

    /**
     * Casts mContext to Activity, so the adapter must have been created with an Activity context.
     * The ad placed on the callback uses the same modulo index as addAdv.
     */
    private void refreshAdv(final SdkTypeBean bean, final ViewGroup viewGroup){
        TTFeedAdvHelper.getInstance(mContext)
                .setFeedAdv((Activity) mContext, new FeedCallBack() {
                    @Override
                    public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                        // The cache is replaced by whatever the feed returns, even an empty list.
                        // Nothing is added in that case.
                        // A later reply while ads are held is freed, and the held ads are used.
                        if (advList != null && !advList.isEmpty() && advList != list) {
                            AddViewUtils.destroy(list);
                            list = advList;
                        }
                        advList=list;
                        if (advList==null||advList.isEmpty()){
                            return;
                        }
                        Object adv = list.get(bean.sdkAdvPosition % advList.size());
                        AddViewUtils.addView(mContext,adv,viewGroup,bean);
                    }
                },bean);
    }
}
