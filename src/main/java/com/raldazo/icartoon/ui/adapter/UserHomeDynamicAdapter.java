/*
 * Binds a user's home-page activity feed in a RecyclerView. Each ItemDynamicBean is drawn into one
 * shared row layout whose sections are shown, hidden and filled according to its type code, and
 * tapping a row opens the matching user, comic, book list, star or article screen. Before rows
 * reach the base adapter, setList and addMoreList pull out the type 35 and type 36 items, look up
 * their star and article details through the injected CommunityLogicCenter, attach the results to
 * those items and drop the ones with no match. The star lookup runs first and the article lookup
 * is chained from its callback, so the base list changes only after both finish. Star and article
 * image addresses are built from a domain prefix and a size suffix that the constructor reads from
 * the user's community settings.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommunityArticleBean;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.ItemDynamicBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.comment.request.BaseRequest;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.ui.shelves.OtherBookDetailActivity;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户首页动态列表
 */

public class UserHomeDynamicAdapter extends CanRVAdapter<ItemDynamicBean> {

    /**
     * Optional progress dialog that is shown while star or article lookups run during setList and
     * hidden before the base list is replaced; addMoreList never touches it, and when this is null
     * the lookups simply run without it.
     */
    ProgressLoadingView mLoadingView; // 等待框
    private Activity mActivity;
    /**
     * Width of the avatar border ring in pixels, converted once from 1dp so every bound row uses
     * the same value.
     */
    private final int borderWidth;
    /**
     * Prefix put before every star avatar path and article image path; it stays empty when no user
     * bean or community data is available, in which case the raw paths are used as they are.
     */
    private String imageDomin = "";
    private String imageLimit = "";

    /**
     * Source of the star and article lookups. While it is null, setList and addMoreList skip every
     * lookup and pass the list through unchanged, so type 35 and 36 rows keep null detail beans
     * and render through the fallback branches in setView.
     */
    private CommunityLogicCenter mkStarsLogicCenter; // 设置明星榜单配置类

    /**
     * Hold the most recent lookup responses. They are overwritten by each callback, and the
     * binding code reads the beans attached to each item rather than these lists.
     */
    private List<CommunityStarBean> communityStarBeans;
    private List<CommunityArticleBean> communityArticleBeans;

    /**
     * The row layout is fixed for every item type. The given user only supplies the image domain
     * and limit; a null user falls back to the app's signed-in user, and the fields stay empty if
     * neither has community data.
     */
    public UserHomeDynamicAdapter(RecyclerView recyclerView, Activity activity, UserBean userBean) {
        super(recyclerView, R.layout.item_user_home_dynamic_detail);
        mActivity = activity;
        borderWidth = PhoneHelper.getInstance().dp2Px(1);

        // Falls back to the signed-in user, so a caller showing the current user's own page may
        // pass null.
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        // Both the user and its community data are checked, because either may be missing; the
        // empty defaults then remain in place.
        if (userBean != null && userBean.community_data != null) {
            imageDomin = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    /**
     * Must be called before setList for the dialog to appear during lookups; a later call only
     * affects subsequent loads.
     */
    public void setmLoadingView(ProgressLoadingView mLoadingView) {
        this.mLoadingView = mLoadingView;
    }

    /**
     * Setting this enables the star and article enrichment in setList and addMoreList; it should
     * be set before the first list is handed in.
     */
    public void setMkStarsLogicCenter(CommunityLogicCenter mkStarsLogicCenter) {
        this.mkStarsLogicCenter = mkStarsLogicCenter;
    }

    /**
     * Left empty because every click listener is attached per bind in setView, where the target
     * depends on the item's type and data.
     */
    @Override
    protected void setItemListener(CanHolderHelper canHolderHelper) {

    }

    /**
     * Rows are recycled, so every optional view is first reset to a known visibility and then
     * switched on only by the branch for this item's type. A type that matches no case keeps only
     * the reset state plus the time text.
     */
    @Override
    protected void setView(CanHolderHelper helper, int position, final ItemDynamicBean bean) {
        // A null entry leaves the recycled row exactly as its previous item drew it.
        if (null == bean) return;
        // The time is read from the adapter's list at this position, which the base class passes
        // together with this bean.
        helper.setText(R.id.tv_title_time, DateHelper.getInstance().getRencentTime(mList.get(position).create_time));
        helper.getView(R.id.tv_dynamic_content_end).setVisibility(View.GONE);
        SimpleDraweeView sdv_comic_cover = (SimpleDraweeView) helper.getView(R.id.sdv_comic_cover);
        SimpleDraweeView iv_user_head = (SimpleDraweeView) helper.getView(R.id.iv_user_head);
        ImageView ivVip = helper.getImageView(R.id.iv_vip);
        TextView tvLevel = helper.getTextView(R.id.tv_level);
        FrameLayout flIcon = (FrameLayout) helper.getView(R.id.fl_icon);
        TextView tvDynamicContent = helper.getTextView(R.id.tv_dynamic_content);
        // Default width limit for the main line. The follow and fan branches narrow it to 8 and 6
        // ems to leave room for the avatar and level badge.
        tvDynamicContent.setMaxEms(12);
        iv_user_head.setVisibility(View.GONE);
        // The avatar's existing rounding settings are reused when present, so only the border
        // colour and width are changed in the follow and fan branches.
        RoundingParams roundingParams = iv_user_head.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }

        // Reset the avatar-related views, the VIP mark and the cover. A cover that is INVISIBLE
        // still keeps its space, while the level badge and avatar frame collapse when GONE.
        tvLevel.setVisibility(View.GONE);
        flIcon.setVisibility(View.GONE);
        ivVip.setVisibility(View.INVISIBLE);
        sdv_comic_cover.setVisibility(View.INVISIBLE);
        helper.setVisibility(R.id.ll_circle_right, View.GONE);
        helper.setVisibility(R.id.tv_dynamic_title, View.VISIBLE);
        // Star and article rows do not use the description line or the generic content line; the
        // star branch turns the content line back on itself.
        if (bean.type == 35 || bean.type == 36) {
            helper.setVisibility(R.id.tv_dynamic_desc, View.INVISIBLE);
            tvDynamicContent.setVisibility(View.INVISIBLE);
        } else {
            helper.setVisibility(R.id.tv_dynamic_desc, View.VISIBLE);
            tvDynamicContent.setVisibility(View.VISIBLE);
        }

        // Article rows (type 36) swap the whole generic block for the separate article layout,
        // while every other type uses the generic block.
        if (bean.type == 36) {
            helper.setVisibility(R.id.ll_old_dynamic, View.GONE);
            helper.setVisibility(R.id.rl_startlite, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.ll_old_dynamic, View.VISIBLE);
            helper.setVisibility(R.id.rl_startlite, View.GONE);
        }


        // Each case sets the type label, the text lines, the image and the row click. When the
        // nested bean a case needs is null, that case leaves the text and click from the recycled
        // row in place.
        switch (bean.type) {
            // Follow entries: the avatar and level badge are shown, and VIP users get a yellow
            // avatar ring, a primary-coloured level badge and an HTML-formatted tip string, while
            // others get a line-coloured ring and plain text.
            case 2:
                helper.setText(R.id.tv_dynamic_type, R.string.mine_focus);
                tvDynamicContent.setMaxEms(8);
                iv_user_head.setVisibility(View.VISIBLE);
                tvLevel.setVisibility(View.VISIBLE);
                flIcon.setVisibility(View.VISIBLE);
                if (bean.user != null) {
                    boolean isVip = Utils.isVip(bean.user.isvip);
                    tvLevel.setText(mContext.getString(R.string.user_level_value, bean.user.Ulevel));
                    if (isVip) {
                        ivVip.setVisibility(View.VISIBLE);
                        tvLevel.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        tvLevel.setBackgroundResource(R.drawable.shape_share_list_item_level_vip_bg);
                        iv_user_head.getHierarchy().setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorYellowVip), borderWidth));
                        helper.setText(R.id.tv_dynamic_content, Html.fromHtml(mActivity.getString(R.string.follow_tip_vip, bean.user.Uname)));
                    } else {
                        ivVip.setVisibility(View.GONE);
                        tvLevel.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
                        tvLevel.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_share_list_item_level_bg));
                        iv_user_head.getHierarchy().setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorLine), borderWidth));
                        helper.setText(R.id.tv_dynamic_content, mActivity.getString(R.string.follow_tip, bean.user.Uname));
                    }

                    // An empty or null signature shows the placeholder string instead of a blank
                    // line.
                    if (TextUtils.isEmpty(bean.user.Usign)) {
                        helper.setText(R.id.tv_dynamic_desc, R.string.sign_empty);
                    } else {
                        helper.setText(R.id.tv_dynamic_desc, bean.user.Usign);
                    }
                    // The avatar address is derived from the user id alone, so no avatar URL is
                    // needed on the bean.
                    Utils.setDraweeImage(iv_user_head, Utils.replaceHeaderUrl(String.valueOf(bean.user.Uid)), 0, 0, true);
                    // Types 2 and 3 route the tap to the user home screen for this id, as decided
                    // in clickInto.
                    clickInto(R.id.ll_root_view, helper, String.valueOf(bean.user.Uid), bean.type, bean.user.Uname);
                }
                break;
            // Fan entries mirror the follow case with a narrower content line and the trailing end
            // text made visible. VIP status here is any non-zero isvip value rather than the
            // helper used for follows.
            case 3:
                helper.setText(R.id.tv_dynamic_type, R.string.mine_fans);
                tvDynamicContent.setMaxEms(6);
                iv_user_head.setVisibility(View.VISIBLE);
                tvLevel.setVisibility(View.VISIBLE);
                flIcon.setVisibility(View.VISIBLE);
                if (bean.user != null) {
                    helper.getView(R.id.tv_dynamic_content_end).setVisibility(View.VISIBLE);
                    boolean isVip = bean.user.isvip != 0;
                    tvLevel.setText(mContext.getString(R.string.user_level_value, bean.user.Ulevel));
                    if (isVip) {
                        ivVip.setVisibility(View.VISIBLE);
                        tvLevel.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        tvLevel.setBackgroundResource(R.drawable.shape_share_list_item_level_vip_bg);
                        iv_user_head.getHierarchy().setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorYellowVip), borderWidth));
                        helper.setText(R.id.tv_dynamic_content, Html.fromHtml(mActivity.getString(R.string.fans_tip_new_vip, bean.user.Uname)));
                    } else {
                        ivVip.setVisibility(View.GONE);
                        tvLevel.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
                        tvLevel.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_share_list_item_level_bg));
                        iv_user_head.getHierarchy().setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorLine), borderWidth));
                        helper.setText(R.id.tv_dynamic_content, mActivity.getString(R.string.fans_tip_new, bean.user.Uname));
                    }

                    if (TextUtils.isEmpty(bean.user.Usign)) {
                        helper.setText(R.id.tv_dynamic_desc, R.string.sign_empty);
                    } else {
                        helper.setText(R.id.tv_dynamic_desc, bean.user.Usign);
                    }
                    Utils.setDraweeImage(iv_user_head, Utils.replaceHeaderUrl(String.valueOf(bean.user.Uid)), 0, 0, true);
                    clickInto(R.id.ll_root_view, helper, String.valueOf(bean.user.Uid), bean.type, bean.user.Uname);
                }
                break;
            // Rating entries: the content line shows the shortened comic name and the user's score
            // taken from the item content, and the description shows the comic's overall score.
            case 4:
                helper.setText(R.id.tv_dynamic_type, R.string.msg_score);
                sdv_comic_cover.setVisibility(View.VISIBLE);
                //打分
                if (bean.comicdata != null) {
                    // The comic name is cut to 8 characters first, so a long title cannot crowd
                    // the score out of the formatted tip.
                    helper.setText(R.id.tv_dynamic_content, mActivity.getString(R.string.gradle_tip, sublitComicName(bean.comicdata.comicname), Utils.formatScore(bean.content)));
                    Utils.setDraweeImage(sdv_comic_cover, Utils.replaceFrontUrl_3_4(String.valueOf(bean.comicdata.comicid)));
                    helper.setText(R.id.tv_dynamic_desc, mActivity.getString(R.string.reward_number, Utils.formatScore(String.valueOf(bean.comicdata.pingfen))));
                    clickInto(R.id.ll_root_view, helper, String.valueOf(bean.comicdata.comicid), bean.type, bean.comicdata.comicname);
                }
                break;
            // Subscription entries show the comic's bookmark count. The cover here is keyed by the
            // item's target id, while the click uses the comic id.
            case 7:
                //订阅
                helper.setText(R.id.tv_dynamic_type, R.string.msg_subscribe);
                sdv_comic_cover.setVisibility(View.VISIBLE);
                if (bean.comicdata != null) {
                    helper.setText(R.id.tv_dynamic_content, mActivity.getString(R.string.collect_tip, sublitComicName(bean.comicdata.comicname)));
                    helper.setText(R.id.tv_dynamic_desc, mActivity.getString(R.string.subscriber_number, bean.comicdata.shoucang));
                    Utils.setDraweeImage(sdv_comic_cover, Utils.replaceFrontUrl_3_4(String.valueOf(bean.target_id)));
                    clickInto(R.id.ll_root_view, helper, String.valueOf(bean.comicdata.comicid), bean.type, bean.comicdata.comicname);
                }
                break;
            // Recommendation entries show the recommend count, formatted by the long-number
            // helper, and the amount taken from the item content.
            case 9:
                //推荐
                helper.setText(R.id.tv_dynamic_type, R.string.msg_vote);
                sdv_comic_cover.setVisibility(View.VISIBLE);
                if (bean.comicdata != null) {
                    helper.setText(R.id.tv_dynamic_content, mActivity.getString(R.string.recommend_tip, sublitComicName(bean.comicdata.comicname), bean.content));
                    helper.setText(R.id.tv_dynamic_desc, mActivity.getString(R.string.recommend_number, Utils.getStringByLongNumber(bean.comicdata.tuijian)));
                    Utils.setDraweeImage(sdv_comic_cover, Utils.replaceFrontUrl_3_4(String.valueOf(bean.comicdata.comicid)));
                    clickInto(R.id.ll_root_view, helper, String.valueOf(bean.comicdata.comicid), bean.type, bean.comicdata.comicname);
                }
                break;
            // Monthly ticket entries reuse the vote label and show the comic's monthly ticket
            // total.
            case 10:
                //月票
                helper.setText(R.id.tv_dynamic_type, R.string.msg_vote);
                sdv_comic_cover.setVisibility(View.VISIBLE);
                if (bean.comicdata != null) {


                    helper.setText(R.id.tv_dynamic_content, mActivity.getString(R.string.month_ticket_tip, sublitComicName(bean.comicdata.comicname), bean.content));
                    helper.setText(R.id.tv_dynamic_desc, mActivity.getString(R.string.month_number, Utils.getStringByLongNumber(bean.comicdata.yuepiao)));
                    Utils.setDraweeImage(sdv_comic_cover, Utils.replaceFrontUrl_3_4(String.valueOf(bean.comicdata.comicid)));
                    clickInto(R.id.ll_root_view, helper, String.valueOf(bean.comicdata.comicid), bean.type, bean.comicdata.comicname);
                }
                break;
            // Share entries translate the channel code in the content into a display name. For
            // example, "weixin" becomes the WeChat string, "qq" becomes "QQ", and any unrecognised
            // code is shown as it is.
            case 15:
                //分享
                helper.setText(R.id.tv_dynamic_type, R.string.opr_share);
                sdv_comic_cover.setVisibility(View.VISIBLE);
                String shareContent = "";
                if ("weixin".equals(bean.content)) {
                    shareContent = mContext.getString(R.string.share_channel_wechat);
                } else if ("sina".equals(bean.content)) {
                    shareContent = mContext.getString(R.string.share_channel_sina);
                } else if ("qq".equals(bean.content)) {
                    shareContent = "QQ";
                } else {
                    shareContent = bean.content;
                }
                if (bean.comicdata != null) {
                    helper.setText(R.id.tv_dynamic_content, mActivity.getString(R.string.share_tip, sublitComicName(bean.comicdata.comicname), shareContent));
                    helper.setText(R.id.tv_dynamic_desc, mActivity.getString(R.string.share_comic_num, Utils.getStringByLongNumber(bean.comicdata.share)));
                    Utils.setDraweeImage(sdv_comic_cover, Utils.replaceFrontUrl_3_4(String.valueOf(bean.comicdata.comicid)));
                    clickInto(R.id.ll_root_view, helper, String.valueOf(bean.comicdata.comicid), bean.type, bean.comicdata.comicname);
                }
                break;
            // Book list creation entries clear the description and, through clickInto's type 16
            // case, open the book list detail screen with the list id and name.
            case 16:
                sdv_comic_cover.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_dynamic_type, R.string.msg_book_list);
                if (bean.book != null) {
                    helper.setText(R.id.tv_dynamic_content, mActivity.getString(R.string.create_new_book_menu, sublitComicName(bean.book.bookname)));
                    helper.setText(R.id.tv_dynamic_desc, "");
                    // The cover is keyed by the item's target id, not by the book id used for the
                    // click.
                    Utils.setDraweeImage(sdv_comic_cover, Utils.replaceFrontUrl_3_4(String.valueOf(bean.target_id)));
                    clickInto(R.id.ll_root_view, helper, String.valueOf(bean.book.bookid), bean.type, bean.book.bookname);
                }
                break;
            // Star entries are shown only after setList or addMoreList has attached a star bean.
            // The item then shows the avatar, intro and follower and satellite counts, and the
            // title line is hidden. Without a bean, both star and article areas are hidden.
            case 35: // 圈圈明星
                if (bean.communityStarBean != null) {
                    helper.setVisibility(R.id.ll_circle_right, View.VISIBLE);
                    helper.setText(R.id.tv_dynamic_type, R.string.mine_star);

                    iv_user_head.setVisibility(View.VISIBLE);
                    flIcon.setVisibility(View.VISIBLE);

                    tvDynamicContent.setVisibility(View.VISIBLE);
                    // The ternary is always true inside this branch, so the star's own name is
                    // what is displayed.
                    tvDynamicContent.setText(mActivity.getString(R.string.add_star, (bean.communityStarBean != null) ? bean.communityStarBean.Name : bean.target_name));
                    helper.setVisibility(R.id.tv_dynamic_title, View.INVISIBLE);

                    // The avatar address is the image domain, then the star's image path, then the
                    // size limit suffix; with no community data both ends are empty.
                    Utils.setDraweeImage(iv_user_head, imageDomin + bean.communityStarBean.Image + imageLimit, 0, 0, true);
                    helper.setText(R.id.tv_dynamic_intro, bean.communityStarBean.Intro);
                    // A follower count of zero is displayed as 1. For example, FocusNum 0 gives
                    // "1", while FocusNum 2500 is passed to the long-number formatter unchanged.
                    String praiseCount = Utils.getStringByLongNumber(bean.communityStarBean.FocusNum == 0L ? 1L : bean.communityStarBean.FocusNum);
                    String articleCount = Utils.getStringByLongNumber(bean.communityStarBean.SatelliteNum);

                    helper.setText(R.id.tv_dynamic_star_introduce, mContext.getString(R.string.community_user_article_count, praiseCount, articleCount));
                    // The listener captures the final bean, so a recycled row always opens the
                    // star of the item it was last bound to.
                    helper.getView(R.id.ll_root_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CircleDetailActivity.startActivity(mContext, bean.communityStarBean.Id);
                        }
                    });
                } else {
                    // With no star data the whole right-side area is hidden; rl_startlite is
                    // already GONE for type 35 from the earlier reset.
                    helper.setVisibility(R.id.ll_circle_right, View.GONE);
                    helper.setVisibility(R.id.rl_startlite, View.GONE);
                }

                break;
            // Article entries fill the separate article layout from the attached article bean: the
            // title with top and elite icons, the rich content, the reply count, the likes and up
            // to three images.
            case 36:
                //Todo 明星榜动态
                helper.setVisibility(R.id.tv_startlite_dynamic_time, View.INVISIBLE);
                if (bean.communityArticleBean != null) {
                    helper.setText(R.id.tv_startlite_dynamic_time, DateHelper.getInstance().getRencentTime(bean.create_time));
                    // The title is turned into a spannable whose leading marker characters are
                    // drawn as icons; see getTitleSpan.
                    helper.setText(R.id.tv_startlite_dynamic_desc, getTitleSpan(bean.communityArticleBean));
                    final TextView tvArticleContent = helper.getTextView(R.id.tv_article_content);
                    // A link-aware movement method lets clickable spans inside the prebuilt
                    // content receive taps.
                    tvArticleContent.setMovementMethod(CustomLinkMovementMethod.getInstance()); // 让TextView可点击

                    SpannableStringBuilder contentSpan = bean.communityArticleBean.contentSpan;
                    tvArticleContent.setText(contentSpan);
                    // The content view collapses when the prebuilt span is null or empty, so
                    // articles that have only a title or images take no blank space.
                    if (TextUtils.isEmpty(contentSpan)) {
                        helper.setVisibility(R.id.tv_article_content, View.GONE);
                    } else {
                        helper.setVisibility(R.id.tv_article_content, View.VISIBLE);
                    }
                    helper.setText(R.id.tv_comment_count, Utils.getStringByLongNumber(bean.communityArticleBean.ReplyNum));

                    // Praise state, image previews and the row-level click to the article screen
                    // are bound in setSatellite.
                    setSatellite(helper, bean.communityArticleBean);
                } else {
                    // Without article data the item would show nothing, so both the article layout
                    // and the right-side area are hidden.
                    helper.setVisibility(R.id.rl_startlite, View.GONE);
                    helper.setVisibility(R.id.ll_circle_right, View.GONE);
                }

                break;
            default:
                break;

        }

    }

    /**
     * Shortens a display name to its first 8 characters plus "...". A 10-character name becomes 8
     * characters followed by "...", a name of exactly 8 characters also gets "..." appended, and
     * shorter names are returned unchanged. The name must not be null.
     */
    private String sublitComicName(String name) {
        if (name.length() >= 8)
            name = name.substring(0, 8) + "...";
        return name;
    }

    /**
     * Attaches a fresh click listener to the given view on each bind, replacing whatever listener
     * the recycled row had, and chooses the destination from the dynamic type code.
     */
    private void clickInto(int layoutId, CanHolderHelper helper, final String targetId, final int type, final String targName) {
        //16 | 创建书单
        switch (type) {
            // User-related types open the user's home screen, with targetId taken as the user id.
            case 11:
            case 3:
            case 2:
                helper.getView(layoutId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserHomeUpActivity.startActivity(mContext, targetId);
                    }
                });
                break;
            // Book list types open the book list detail screen using the list id and name.
            case 16:
            case 17:
            case 18:
            case 19:
                helper.getView(layoutId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OtherBookDetailActivity.startActivity(mActivity, targetId, targName);
                    }
                });

                break;
            // Every other type, including the comic rating, subscribe, vote and share cases, opens
            // the comic detail screen tagged with the "user_home" source.
            default:
                helper.getView(layoutId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.startDetailActivity(view, mActivity, targetId, targName, false, "user_home");
                    }
                });
                break;
        }
    }

    /**
     * Replaces the list, but first splits out star (35) and article (36) items and resolves their
     * details, possibly asynchronously. The passed list is modified in place: unresolved items are
     * removed from it before it is handed to the base class. The base list is updated only from
     * the final step, so it is not replaced at the moment this method returns while a lookup is
     * running.
     */
    @Override
    public void setList(final List<ItemDynamicBean> list) {
        // The ids and items are collected in the same order, so every id has a matching item in
        // the parallel list and duplicate target ids yield duplicate requests.
        final List<Integer> starIds = new ArrayList<>();
        final List<Integer> satelliteId = new ArrayList<>();

        final List<ItemDynamicBean> starIdDynamic = new ArrayList<>();
        final List<ItemDynamicBean> satelliteIdDynamic = new ArrayList<>();
        // A null or empty list skips collection; the lookups are then skipped and the list goes
        // straight to the base class.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ItemDynamicBean bean = list.get(i);
                if (bean.type == 35) { // 圈圈明星动态
                    starIds.add(bean.target_id);
                    starIdDynamic.add(bean);
                } else if (list.get(i).type == 36) {
                    satelliteId.add(bean.target_id);

                    satelliteIdDynamic.add(bean);
                }
            }
        }

        // Without a logic center, every item, including types 35 and 36, is passed through
        // unresolved.
        if (mkStarsLogicCenter != null) {
            // The star lookup goes first; the article lookup, if needed, is started from its
            // callbacks so the two run one after the other.
            if (starIds.size() > 0) {
                // 获取明星榜的明星信息
                if (mLoadingView != null)
                    mLoadingView.setProgress(true, false, "");
                mkStarsLogicCenter.getUserCenterStart(new BaseRequest(), starIds, new CommunityCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // If the screen is gone, the callback stops here, so neither the loading
                        // view nor the list is touched.
                        if (null == mActivity || mActivity.isFinishing()) return;

                        // Each star item gets the first response bean whose Id equals its target
                        // id. Items with no match are gathered and removed. For example, targets 5
                        // and 9 with a response containing only Id 5 remove the item for 9.
                        if (null != o) {
                            List<ItemDynamicBean> starDynamic = new ArrayList<>();
                            communityStarBeans = (List<CommunityStarBean>) o;
                            for (int j = 0; j < starIdDynamic.size(); j++) {
                                ItemDynamicBean itemStar = starIdDynamic.get(j);
                                for (int i = 0; i < communityStarBeans.size(); i++) {
                                    CommunityStarBean starBean = communityStarBeans.get(i);
                                    if (starBean.Id == itemStar.target_id) {
                                        itemStar.communityStarBean = starBean;
                                        break;
                                    }
                                }
                                if (itemStar.communityStarBean == null) {
                                    starDynamic.add(itemStar);
                                }
                            }
                            list.removeAll(starDynamic);
                        } else {
                            // A null response is treated as no match for any star item, so all of
                            // them are dropped.
                            list.removeAll(starIdDynamic);
                        }

                        // When articles also need resolving, that chain hides the loading view and
                        // replaces the list; otherwise it is done here.
                        if (satelliteId.size() > 0) {
                            getUserCenterStartlite(list, satelliteId, satelliteIdDynamic);
                        } else {
                            if (mLoadingView != null)
                                mLoadingView.setProgress(false, false, "");
                            UserHomeDynamicAdapter.super.setList(list);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (null == mActivity || mActivity.isFinishing()) return;

                        // On failure the star items are removed rather than shown empty, and
                        // article resolution still proceeds.
                        list.removeAll(starIdDynamic);

                        if (satelliteId.size() > 0) {
                            getUserCenterStartlite(list, satelliteId, satelliteIdDynamic);
                        } else {
                            if (mLoadingView != null)
                                mLoadingView.setProgress(false, false, "");
                            UserHomeDynamicAdapter.super.setList(list);
                        }
                    }
                }, false);
            } else {
                // There are no stars to look up, so the loading view is shown here before going
                // straight to the article lookup.
                if (satelliteId.size() > 0) {
                    if (mLoadingView != null)
                        mLoadingView.setProgress(true, false, "");
                    getUserCenterStartlite(list, satelliteId, satelliteIdDynamic);
                } else {
                    if (mLoadingView != null)
                        mLoadingView.setProgress(false, false, "");
                    // With nothing to resolve, the list is handed over synchronously within this
                    // call.
                    super.setList(list);
                }
            }
        } else {
            // The loading view is still cleared on this path, so a dialog shown by the caller does
            // not stay up.
            if (mLoadingView != null)
                mLoadingView.setProgress(false, false, "");
            super.setList(list);
        }
    }

    /**
     * Final step of setList: resolves article items by id, removes those with no match, hides the
     * loading view and replaces the base list. It relies on the logic center being non-null, which
     * setList has already checked.
     */
    public void getUserCenterStartlite(final List<ItemDynamicBean> list, List<Integer> satelliteId, final List<ItemDynamicBean> satelliteIdDynamic) {
        mkStarsLogicCenter.getUserCenterStartlite(new BaseRequest(), satelliteId, new CommunityCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Same guard as the star step: a finished screen leaves the list and the loading
                // view as they are.
                if (null == mActivity || mActivity.isFinishing()) return;

                // Matching mirrors the star step: the first article bean whose Id equals the
                // item's target id is attached, and unmatched items are removed from the list.
                if (null != o) {
                    List<ItemDynamicBean> articleDynamic = new ArrayList<>();
                    communityArticleBeans = (List<CommunityArticleBean>) o;
                    for (int i = 0; i < satelliteIdDynamic.size(); i++) {
                        ItemDynamicBean item = satelliteIdDynamic.get(i);
                        for (int n = 0; n < communityArticleBeans.size(); n++) {
                            CommunityArticleBean articleBean = communityArticleBeans.get(n);
                            if (articleBean.Id == item.target_id) {
                                item.communityArticleBean = articleBean;
                                break;
                            }
                        }
                        if (item.communityArticleBean == null) {
                            articleDynamic.add(item);
                        }
                    }
                    list.removeAll(articleDynamic);
                } else {
                    // A null response drops every article item.
                    list.removeAll(satelliteIdDynamic);
                }

                // The dialog is hidden before the list changes, on both the success and the
                // failure path.
                if (mLoadingView != null)
                    mLoadingView.setProgress(false, false, "");
                UserHomeDynamicAdapter.super.setList(list);
            }

            @Override
            public void onFailed(int code) {
                if (null == mActivity || mActivity.isFinishing()) return;

                // On failure every article item is dropped, and the remaining items are still
                // shown.
                list.removeAll(satelliteIdDynamic);
                if (mLoadingView != null)
                    mLoadingView.setProgress(false, false, "");
                UserHomeDynamicAdapter.super.setList(list);
            }
        }, false);
    }

    /**
     * Appends a page of items using the same star-then-article resolution as setList, but without
     * the loading view. The passed page is changed in place and is appended only after the lookups
     * finish, so pages loaded in quick succession are appended in the order their callbacks
     * complete.
     */
    @Override
    public void addMoreList(final List<ItemDynamicBean> list) {
        // Collection is identical to setList: ids and items go into parallel lists for types 35
        // and 36.
        final List<Integer> starIds = new ArrayList<>();
        final List<Integer> satelliteId = new ArrayList<>();

        final List<ItemDynamicBean> starIdDynamic = new ArrayList<>();
        final List<ItemDynamicBean> satelliteIdDynamic = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ItemDynamicBean bean = list.get(i);
                if (bean.type == 35) { // 圈圈明星动态
                    starIds.add(bean.target_id);
                    starIdDynamic.add(bean);
                } else if (list.get(i).type == 36) {
                    satelliteId.add(bean.target_id);
                    satelliteIdDynamic.add(bean);
                }
            }
        }

        if (mkStarsLogicCenter != null) {
            // The star lookup runs first and chains into the article lookup for this page.
            if (starIds.size() > 0) {
                // 获取明星榜信息
                mkStarsLogicCenter.getUserCenterStart(new BaseRequest(), starIds, new CommunityCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        if (null == mActivity || mActivity.isFinishing()) return;

                        if (null != o) {
                            List<ItemDynamicBean> starDynamic = new ArrayList<>();
                            communityStarBeans = (List<CommunityStarBean>) o;
                            for (int j = 0; j < starIdDynamic.size(); j++) {
                                ItemDynamicBean itemStar = starIdDynamic.get(j);
                                for (int i = 0; i < communityStarBeans.size(); i++) {
                                    CommunityStarBean starBean = communityStarBeans.get(i);
                                    if (starBean.Id == itemStar.target_id) {
                                        itemStar.communityStarBean = starBean;
                                        break;
                                    }
                                }

                                if (itemStar.communityStarBean == null) {
                                    starDynamic.add(itemStar);
                                }
                            }
                            list.removeAll(starDynamic);
                        } else {
                            list.removeAll(starIdDynamic);
                        }

                        // Appends directly when the page has no article items; otherwise the
                        // article step appends.
                        if (satelliteId.size() > 0) {
                            getUserMoreCenterStartlite(list, satelliteId, satelliteIdDynamic);
                        } else {
                            UserHomeDynamicAdapter.super.addMoreList(list);
                        }
                    }

                    // A failed star lookup drops this page's star items but still resolves or
                    // appends the rest.
                    @Override
                    public void onFailed(int code) {
                        if (null == mActivity || mActivity.isFinishing()) return;

                        list.removeAll(starIdDynamic);
                        if (satelliteId.size() > 0) {
                            getUserMoreCenterStartlite(list, satelliteId, satelliteIdDynamic);
                        } else {
                            UserHomeDynamicAdapter.super.addMoreList(list);
                        }
                    }
                }, false);
            } else {
                // There are no star items, so the page goes straight to the article lookup.
                if (satelliteId.size() > 0) {
                    getUserMoreCenterStartlite(list, satelliteId, satelliteIdDynamic); // Todo 获取明星卫星信息
                } else {
                    super.addMoreList(list);
                }
            }
        } else {
            // Without a logic center the page is appended unresolved.
            super.addMoreList(list);
        }
    }

    /**
     * Article step for paging: same matching and removal as getUserCenterStartlite, but the result
     * is appended to the base list instead of replacing it.
     */
    public void getUserMoreCenterStartlite(final List<ItemDynamicBean> list, List<Integer> satelliteId, final List<ItemDynamicBean> satelliteIdDynamic) {
        mkStarsLogicCenter.getUserCenterStartlite(new BaseRequest(), satelliteId, new CommunityCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A finished screen discards this page without appending it.
                if (null == mActivity || mActivity.isFinishing()) return;
                if (null != o) {
                    communityArticleBeans = (List<CommunityArticleBean>) o;
                    List<ItemDynamicBean> articleDynamic = new ArrayList<>();
                    for (int i = 0; i < satelliteIdDynamic.size(); i++) {
                        ItemDynamicBean item = satelliteIdDynamic.get(i);
                        for (int n = 0; n < communityArticleBeans.size(); n++) {
                            CommunityArticleBean articleBean = communityArticleBeans.get(n);
                            if (articleBean.Id == item.target_id) {
                                item.communityArticleBean = articleBean;
                                break;
                            }
                        }

                        if (item.communityArticleBean == null) {
                            articleDynamic.add(item);
                        }
                    }
                    list.removeAll(articleDynamic);
                } else {
                    list.removeAll(satelliteIdDynamic);
                }
                // Runs for both a matched and a null response; after a null response the page is
                // appended without its article items.
                UserHomeDynamicAdapter.super.addMoreList(list);
            }

            // On failure the page's article items are dropped and the rest of the page is still
            // appended.
            @Override
            public void onFailed(int code) {
                if (null == mActivity || mActivity.isFinishing()) return;
                list.removeAll(satelliteIdDynamic);
                UserHomeDynamicAdapter.super.addMoreList(list);
            }
        }, false);
    }

    // 获得标题前置小图标
    private SpannableString getTitleSpan(final CommunityArticleBean bean) {
        // The bean's title is not changed; markers are added only to this local copy.
        String content = bean.Title; // 防止替换原始内容

        // A marker character plus a space is put in front for each flag, to be covered by an icon
        // later. Elite is added first, so with both flags the text reads top marker, space, elite
        // marker, space, title.
        if (1 == bean.IsElite)
            content = "精" + " " + content;
        if (1 == bean.IsTop)
            content = "顶" + " " + content;

        // Both icons are drawn as 16dp squares, converted to pixels for the span bounds.
        int imageSize = PhoneHelper.getInstance().dp2Px(16);
        // Emoji codes in the title are turned into image spans first, so the icon spans below are
        // applied on top of that result.
        SpannableString ss = FaceConversionUtil.getExpressionString(content, mContext);
        // The top icon always covers the first character, because the top marker is added last and
        // so sits at the front.
        if (1 == bean.IsTop) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_newsc_jhs2);
            drawable.setBounds(0, 0, imageSize, imageSize);//第一0是距左边距离，第二0是距上边距离
            ImageSpan span = new ImageSpan(drawable);
            ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The elite icon covers index 0 when it is the only flag. With both flags it covers index
        // 2, after the top marker and its space: for "T title" with both flags, the icons sit at 0
        // and 2.
        if (1 == bean.IsElite) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_newsc_jbs1);
            drawable.setBounds(0, 0, imageSize, imageSize);//第一0是距左边距离，第二0是距上边距离
            ImageSpan span = new ImageSpan(drawable);
            if (1 == bean.IsTop) {
                ss.setSpan(span, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * 获得卫星文章
     */
    private void setSatellite(final CanHolderHelper helper, final CommunityArticleBean bean) {
        // The praise icon and count colour switch on IsSupport equal to 1; any other value shows
        // the unpraised state.
        ImageView ivPraise = helper.getImageView(R.id.iv_article_praise);
        TextView tvPraise = helper.getTextView(R.id.tv_praise_count);
        if (1 == bean.IsSupport) {
            ivPraise.setImageResource(R.mipmap.icon_newsc_25dz2);
            tvPraise.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            ivPraise.setImageResource(R.mipmap.icon_newsc_25dz3);
            tvPraise.setTextColor(mContext.getResources().getColor(R.color.themeBlack9));
        }
        tvPraise.setText(Utils.getStringByLongNumber(bean.SupportNum));

        // 图片显示
        final RelativeLayout rlImages = (RelativeLayout) helper.getView(R.id.rl_images);
        // The area is hidden first when the raw image field is empty; the parse result below has
        // the final say on visibility.
        if (bean.Images == null || bean.Images.isEmpty()) {
            rlImages.setVisibility(View.GONE);
        } else {
            rlImages.setVisibility(View.VISIBLE);
        }

        // Images are stored as a JSON array of path strings. Any parse failure leaves the list
        // null, which hides the image area instead of failing the bind.
        List<String> imageList = null;
        try {
            imageList = JSON.parseArray(bean.Images, String.class);
        } catch (Exception e) {
        }
        if (imageList == null || imageList.isEmpty()) {
            rlImages.setVisibility(View.GONE);
        } else {
            rlImages.setVisibility(View.VISIBLE);
            View viewPictureCount = helper.getView(R.id.rl_picture_count);
            // At most three thumbnails are shown. When there are more, the badge shows the total
            // count, for example 5 for five images.
            if (imageList.size() > 3) {
                viewPictureCount.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_pic_count, String.valueOf(imageList.size()));
            } else {
                viewPictureCount.setVisibility(View.GONE);
            }

            SimpleDraweeView image1 = (SimpleDraweeView) helper.getView(R.id.image1);
            SimpleDraweeView image2 = (SimpleDraweeView) helper.getView(R.id.image2);
            SimpleDraweeView image3 = (SimpleDraweeView) helper.getView(R.id.image3);

            // Unused thumbnail slots are made INVISIBLE rather than GONE, so one or two images
            // keep their slot positions.
            int size = imageList.size();
            image1.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
            image2.setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);
            image3.setVisibility(size > 2 ? View.VISIBLE : View.INVISIBLE);
            // Every image, not only the three thumbnails, is turned into a full address for the
            // preview screen, so swiping in the preview reaches all of them.
            final ArrayList<String> urls = new ArrayList<>();
            for (String url : imageList) {
                urls.add(getImageUrl(url));
            }

            // Each thumbnail opens the preview at its own index within the full list, so tapping
            // the second image starts the preview at position 1.
            if (size > 0) {
                Utils.setDraweeImage(image1, getImageUrl(imageList.get(0)));
                image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 0));
                    }
                });
            }
            if (size > 1) {
                Utils.setDraweeImage(image2, getImageUrl(imageList.get(1)));
                image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 1));
                    }
                });
            }
            if (size > 2) {
                Utils.setDraweeImage(image3, getImageUrl(imageList.get(2)));
                image3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 2));
                    }
                });
            }
        }

        // 响应详情点击
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere else on the row opens the article screen for this article's id,
                // marked as opened from the user home page.
                CircleArticleActivity.startActivityFromUserHome(mContext, bean.Id, false);
            }
        });
    }

    /*
     * 获得图片链接
     * @param sourceUrl
     */
    private String getImageUrl(String sourceUrl) {
        // Cuts the path just after its first "jpg". For example, "a/b.jpg?x=1" has "jpg" at index
        // 4, so the end is 7 and "a/b.jpg" is kept.
        int endIndex = sourceUrl.indexOf("jpg") + 3;
        // When "jpg" is absent, indexOf gives -1, so the end is 2, which is below 3, and the whole
        // path is kept.
        String url = endIndex < 3 ? sourceUrl : sourceUrl.substring(0, endIndex);
        // The result always has the image domain in front and the size limit after it, both empty
        // when the user has no community data.
        return imageDomin + url + imageLimit;
    }
}
