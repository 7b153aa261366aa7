/*
 * Binds a multi-type circle feed in a RecyclerView, choosing each row's rendering by the item's
 * layoutId: a feed ad, a grid of recommended comics, a horizontal hot-topic strip, or an article
 * card with zero to three images. Article cards share one filling routine that wires avatar,
 * counters, circle tags and click handlers, and hands "more" and "praise" taps to a host-supplied
 * ItemCallBack. Ad rows draw from one lazily fetched ad list shared by all ad rows, picked by
 * position modulo list size, and reSet destroys it. While rows bind, comic, topic and article ids
 * are recorded into three lists that composersCirclesRecommend joins into one string and
 * deletesComposersCircles empties. Following an author posts to the server, then animates the
 * follow icon away and broadcasts the change on EventBus.
 */
package com.raldazo.icartoon.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.canadapter.much.CanRVMuchAdapter;
import com.canyinghao.canadapter.much.MuchItemBean;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleRecommendItemBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.circle.CircleHotTopicActivity;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子推荐
 */
public class CircleRecommendAdapter extends CanRVMuchAdapter {


    /**
     * Host handler for the "more" and "praise" taps; stays null until setItemCallBack is called,
     * and both taps then do nothing beyond analytics.
     */
    private ItemCallBack callBack;
    /**
     * Raw list of ad objects returned by TTFeedAdvHelper, shared by every ad row; null means not
     * fetched yet or cleared by reSet, which makes the next ad row fetch again.
     */
    private List advList;

    /**
     * Prefix and suffix wrapped around article image paths by getImageUrl; both stay null when the
     * constructor returns early for a missing user or community data.
     */
    private String imageDomain;
    private String imageLimit;
    /**
     * Target size for image thumbnails: full screen width by 200dp, passed to every setDraweeImage
     * call for article pictures.
     */
    private int pictureWidth;
    private int pictureHeight;
    /**
     * One listener instance registered on this list and also handed to each banner
     * RecommendAdapter, so both share the same scroll tracking.
     */
    private ScreenPageListener screenPageListener=new ScreenPageListener();

    /**
     * Comic ids seen in banner rows; filled only when a banner grid is first built, and read by
     * composersCirclesRecommend.
     */
    private ArrayList<String> bannersComposerArray=new ArrayList<>();
    /**
     * Topic ids and article ids collected while binding, kept until deletesComposersCircles clears
     * them.
     */
    protected ArrayList<String> topicsComposerArray=new ArrayList<>();
    protected ArrayList<String> circlesComposerArray=new ArrayList<>();

    /**
     * Reads image settings from the current user's community data; if either is missing it returns
     * before registering the scroll listener, so the adapter then works without image domain
     * settings and without page tracking.
     */
    public CircleRecommendAdapter(RecyclerView rv) {
        super(rv);
        UserBean userBean= App.getInstance().getUserBean();
        if(userBean==null||userBean.community_data==null){
            return;
        }

        imageDomain=userBean.community_data.imagedomain;
        imageLimit=userBean.community_data.imagelimit;
        pictureWidth= AutoLayoutConifg.getInstance().getScreenWidth();
        pictureHeight=PhoneHelper.getInstance().dp2Px(200);

        // Registered only on the full path; the banner adapters still receive the same listener
        // object regardless.
        rv.addOnScrollListener(screenPageListener);
    }

    /**
     * Dispatches on the item's layoutId rather than on viewType; any exception thrown while
     * binding a row is caught and printed so one bad item cannot break the list.
     */
    @Override
    protected void setView(CanHolderHelper helper, int position, int viewType, int layoutId, MuchItemBean object) {

        try {
            // Every item handed to this adapter is expected to be a CircleRecommendItemBean; any
            // other type throws here and the row is left unbound by the catch below.
            final CircleRecommendItemBean itemBean = (CircleRecommendItemBean) object;

            if(itemBean.layoutId==R.layout.item_main_adv){
                // Ad rows show their separator line and put the ad view into fl_content, fetching
                // ads first when none are cached.
                helper.setVisibility(R.id.item_line, View.VISIBLE);
                addAdv(new SdkTypeBean(itemBean), (ViewGroup) helper.getView(R.id.fl_content));
            }else if (itemBean.layoutId == R.layout.item_circle_recommend_banner) {
                // The whole row collapses when there are no banners, so an empty section takes no
                // space.
                helper.getConvertView().setVisibility(CommunityUtils.isEmpty(itemBean.circleBanners)?View.GONE:View.VISIBLE);

                RecyclerView rvBanner = (RecyclerView) helper.getView(R.id.recycler_book);
                // Keeps the nested grid from taking focus away from the outer list.
                rvBanner.setFocusable(false);
                if (itemBean.circleBanners != null && !itemBean.circleBanners.isEmpty()) {

                    // A null tag means this nested RecyclerView has never been set up; once tagged
                    // below, later binds on the same view skip creation entirely, so the grid
                    // keeps the list it was first given.
                    if(rvBanner.getTag()==null) {
                        RecommendAdapter adapter=new RecommendAdapter(rvBanner, (Activity) mContext,screenPageListener);
                        adapter.setTitleWhite(false);
                        // Six spans let the span lookup give items different widths, for example
                        // two per row at three spans each or three per row at two spans each.
                        GridLayoutManagerFix layoutManager=new GridLayoutManagerFix(mContext, 6);
                        layoutManager.setSpanSizeLookup(new CanSpanSizeLookup(adapter, layoutManager.getSpanCount()));
                        rvBanner.setLayoutManager(layoutManager);
                        rvBanner.setHasFixedSize(true);
                        rvBanner.setNestedScrollingEnabled(false);


                        int item_space=PhoneHelper.getInstance().dp2Px(12);
                        // Spacing between cells is 12dp, with outer margins taken from the banner
                        // adapter's own values.
                        Utils.addRecommendItemDecoration(rvBanner,adapter,mContext,adapter.getAuto_outer_0(),adapter.getAuto_outer_1(),adapter.getAuto_outer_2(),item_space);

                        rvBanner.setAdapter(adapter);
                        adapter.setList(itemBean.circleBanners);
                        // Any non-null tag marks the grid as built; the empty string is only a
                        // marker.
                        rvBanner.setTag("");

                        //组成
                        try {
                            // Walks every banner group and its comics, keeping non-empty comic
                            // ids; a group with a null list throws and stops collection without
                            // affecting the grid already shown.
                            for (MainRecommendBean lv1:itemBean.circleBanners){
                                for(MainRecommendComicBean comic:lv1.list){
                                    String comicId=comic.comicId;
                                    if(!TextUtils.isEmpty(comicId)){
                                        bannersComposerArray.add(comicId);
                                    }
                                }
                            }
                        }catch (Throwable e){
                            e.printStackTrace();
                        }

                    }
                }


            }  else if (itemBean.layoutId == R.layout.item_circle_recommend_topic) {
                // Both headings get the app font each bind, since recycled views keep whatever was
                // applied before.
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_hot));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_topics_all));

                RecyclerView rvTopic = (RecyclerView) helper.getView(R.id.rv_topics);
                // Rebuilds the topic strip only when this view last held a different topic list
                // object.
                setHotTopics(rvTopic, itemBean);

                // Row collapses when there are no topics, but the strip is still set up above.
                helper.getConvertView().setVisibility(CommunityUtils.isEmpty(itemBean.circleTopics) ? View.GONE : View.VISIBLE);
                helper.getView(R.id.tv_topics_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full hot-topic screen and logs a circle click labelled "更多"
                        // with the tapped view's position.
                        Utils.startActivity(v, mContext, new Intent(mContext, CircleHotTopicActivity.class));

                        UmengCircleClickBean umengCircleClickBean = new UmengCircleClickBean("更多");
                        umengCircleClickBean.setElementPosition(v);
                        UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
                    }
                });
            } else if (itemBean.layoutId == R.layout.item_circle_articel_img_0) {
                // Text-only card: only the shared content is filled.
                setCommonContent(helper, itemBean);

            } else if (itemBean.layoutId == R.layout.item_circle_articel_img_1) { //1张图
                setCommonContent(helper, itemBean);

                if (itemBean.circleArticle != null && CommunityUtils.isNotEmpty(itemBean.circleArticle.imageList)) {
                    // list holds full-size URLs for the previewer; listResize holds the
                    // low-quality form for thumbnails, index for index.
                    final ArrayList<String> list = new ArrayList<>();
                    final ArrayList<String> listResize = new ArrayList<>();
                    for (String url : itemBean.circleArticle.imageList) {
                        list.add(getImageUrl(url));
                        listResize.add(getImageUrlResize(url));
                    }

                    SimpleDraweeView ivImage = (SimpleDraweeView) helper.getView(R.id.iv_image_0);
                    // Index 0 is safe here because the list was checked non-empty above.
                    Utils.setDraweeImage(ivImage, listResize.get(0), pictureWidth, pictureHeight);
                    ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The previewer receives every image of the article and starts at
                            // index 0.
                            Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 0));

                        }
                    });
                }

            } else if (itemBean.layoutId == R.layout.item_circle_articel_img_2) { //2张图
                setCommonContent(helper, itemBean);

                if (itemBean.circleArticle != null && CommunityUtils.isNotEmpty(itemBean.circleArticle.imageList)) {
                    SimpleDraweeView iv0 = (SimpleDraweeView) helper.getView(R.id.iv_image_0);
                    SimpleDraweeView iv1 = (SimpleDraweeView) helper.getView(R.id.iv_image_1);

                    final ArrayList<String> list = new ArrayList<>();
                    final ArrayList<String> listResize = new ArrayList<>();
                    for (String url : itemBean.circleArticle.imageList) {
                        list.add(getImageUrl(url));
                        listResize.add(getImageUrlResize(url));
                    }

                    // A two-image card may receive fewer images; with one image only iv0 gets a
                    // picture and a click handler.
                    int imgSize = itemBean.circleArticle.imageList.size();
                    if (imgSize > 0) {
                        Utils.setDraweeImage(iv0, listResize.get(0), pictureWidth, pictureHeight);

                        iv0.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 0));

                            }
                        });
                    }
                    // The second preview opens at index 1 of the same full-size list.
                    if (imgSize > 1) {
                        Utils.setDraweeImage(iv1, listResize.get(1), pictureWidth, pictureHeight);

                        iv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 1));

                            }
                        });
                    }
                }

            } else if (itemBean.layoutId == R.layout.item_circle_articel_img_3) { //3张图
                setCommonContent(helper, itemBean);

                if (itemBean.circleArticle != null && CommunityUtils.isNotEmpty(itemBean.circleArticle.imageList)) {

                    final ArrayList<String> list = new ArrayList<>();
                    final ArrayList<String> listResize = new ArrayList<>();
                    for (String url : itemBean.circleArticle.imageList) {
                        list.add(getImageUrl(url));
                        listResize.add(getImageUrlResize(url));
                    }

                    SimpleDraweeView iv0 = (SimpleDraweeView) helper.getView(R.id.iv_image_0);
                    SimpleDraweeView iv1 = (SimpleDraweeView) helper.getView(R.id.iv_image_1);
                    SimpleDraweeView iv2 = (SimpleDraweeView) helper.getView(R.id.iv_image_2);

                    // Up to three thumbnails are drawn; extra images are reachable only through
                    // the previewer.
                    int imgSize = itemBean.circleArticle.imageList.size();
                    if (imgSize > 0) {
                        Utils.setDraweeImage(iv0, listResize.get(0), pictureWidth, pictureHeight);

                        iv0.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 0));

                            }
                        });
                    }
                    if (imgSize > 1) {
                        Utils.setDraweeImage(iv1, listResize.get(1), pictureWidth, pictureHeight);

                        iv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 1));

                            }
                        });
                    }
                    if (imgSize > 2) {
                        Utils.setDraweeImage(iv2, listResize.get(2), pictureWidth, pictureHeight);

                        iv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 2));

                            }
                        });
                    }

                    // Shows the total image count, not the number drawn; for 5 images the three
                    // thumbnails appear with a badge reading 5.
                    helper.setText(R.id.tv_pic_count, String.valueOf(imgSize));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_pic_count));
                    // The badge appears only when there are more images than the three slots, for
                    // example 4 or more.
                    helper.setVisibility(R.id.rl_picture_count, imgSize > 3 ? View.VISIBLE : View.GONE);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the host handle actions that need its own UI or network code: the "more" menu and the
     * praise toggle for one article.
     */
    public interface ItemCallBack {
        /**
         * 更多
         */
        void more(CircleArticleBean circleArticleBean, View view);

        /**
         * 点赞
         */
        void praise(CircleArticleBean circleArticleBean, View view);
    }

    /**
     * Replaces any previous handler; passing null turns both actions off.
     */
    public void setItemCallBack(ItemCallBack callBack) {
        this.callBack = callBack;
    }




    /**
     * Builds the horizontal topic strip and records topic ids for later reporting.
     */
    private void setHotTopics(RecyclerView rvTopics,CircleRecommendItemBean itemBean){
        boolean isTopicInit = true;
        // Compares by reference: the strip is reused only if the tag is the very same list object,
        // so a fresh list with equal contents still rebuilds the adapter.
        if (rvTopics.getTag() != null && itemBean.circleTopics == rvTopics.getTag()) {
            isTopicInit = false;
        }

        if (isTopicInit) {
            rvTopics.setLayoutManager(new LinearLayoutManagerFix(mContext, LinearLayoutManager.HORIZONTAL, false));

            CircleRecommendTopicsAdapter hotTopicAdapter = new CircleRecommendTopicsAdapter(rvTopics);
            rvTopics.setAdapter(hotTopicAdapter);
            hotTopicAdapter.setList(itemBean.circleTopics);
            rvTopics.setTag(itemBean.circleTopics);
            // Asks parent views not to intercept this strip's touches, so horizontal swipes reach
            // it instead of scrolling the outer list.
            rvTopics.requestDisallowInterceptTouchEvent(true);
        }

        // Every topic id is appended each time this runs, including rebinds of the same row.
        if(topicsComposerArray !=null && itemBean.circleTopics !=null){
            for(CircleTopicBean topicBean:itemBean.circleTopics){
                topicsComposerArray.add(String.valueOf(topicBean.id));
            }
        }
    }


    /**
     * Fills the parts common to all article layouts: author, time, title, body, flags, counters,
     * circle tags, role badge, and click handlers.
     */
    private void setCommonContent(CanHolderHelper helper, final CircleRecommendItemBean itemBean) {
        // Fonts are applied before the null check, so even a row hidden for lacking an article
        // keeps consistent typefaces when recycled.
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_user_name));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_article_info1));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_article_location));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_article_title), true);
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_article_content));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_location_1));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_location_2));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_location_3));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_more));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_comment_count));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_praise_count));

            // A row whose article is missing is hidden and nothing else is bound.
            helper.getConvertView().setVisibility(itemBean.circleArticle==null ? View.GONE : View.VISIBLE);
        if (itemBean.circleArticle == null) {
            return;
        }

        // Falls back to the theme colour when title_color is empty or not valid.
        int defaultTextColor = App.getInstance().getResources().getColor(R.color.themeBlack3);
        try {
            if (!TextUtils.isEmpty(itemBean.circleArticle.title_color)) {
                // The stored colour has no leading "#"; Color.parseColor throws
                // IllegalArgumentException for malformed values, which is caught so the default is
                // kept.
                defaultTextColor = Color.parseColor("#" + itemBean.circleArticle.title_color);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        helper.setTextColor(R.id.tv_article_title, defaultTextColor);


        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.iv_user_avatar);
        // Avatar URL is derived only from the user id, not from any image field on the article.
        Utils.setDraweeImage(draweeView, Utils.replaceHeaderUrl(String.valueOf(itemBean.circleArticle.useridentifier)));


        helper.setText(R.id.tv_article_location, itemBean.circleArticle.location);
        helper.setVisibility(R.id.tv_article_location, TextUtils.isEmpty(itemBean.circleArticle.location) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(itemBean.circleArticle.username)) {
            // Writes the fallback name back into the article, so later binds see "User_" followed
            // by the id as the stored name.
            itemBean.circleArticle.username = "User_" + itemBean.circleArticle.useridentifier;
        }
        String username = CommunityUtils.checkUserName(itemBean.circleArticle.username);
        helper.setText(R.id.tv_user_name, username);
        // Creation time is shown in the relative form produced by DateHelper.
        helper.setText(R.id.tv_article_info1, DateHelper.getInstance().getRencentTime(itemBean.circleArticle.createtime));
        helper.setText(R.id.tv_article_title, itemBean.circleArticle.title);

        TextView tvComment = helper.getTextView(R.id.tv_article_content);
        tvComment.setMovementMethod(CustomLinkMovementMethod.getInstance());
        // The movement method lets links inside the prepared span respond to taps.
        tvComment.setText(itemBean.circleArticle.contentSpan);

        // Title is hidden when empty or when show_title is 0, even if a title exists.
        helper.setVisibility(R.id.tv_article_title, (TextUtils.isEmpty(itemBean.circleArticle.title) || itemBean.circleArticle.show_title == 0) ? View.GONE : View.VISIBLE);
        tvComment.setVisibility(TextUtils.isEmpty(itemBean.circleArticle.contentSpan) ? View.GONE : View.VISIBLE);

        ImageView ivFlag = helper.getImageView(R.id.iv_article_flag);
        // Pinned takes priority over featured; a post with both flags shows only the pinned icon,
        // and neither clears the image so a recycled view loses an old flag.
        if (itemBean.circleArticle.istop == 1) {
            ivFlag.setImageResource(R.mipmap.icon_set_top);
        } else if (itemBean.circleArticle.iselite == 1) {
            ivFlag.setImageResource(R.mipmap.icon_essence_red);
        } else {
            ivFlag.setImageDrawable(null);
        }

        // Keeps any rounding already set on the avatar and only changes its border; a new params
        // object is used if none exists.
        RoundingParams roundingParams = draweeView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        // Border width is 1dp for both cases; VIP authors get the VIP colour and a highlighted
        // name, others the line colour.
        int BORDER_RANGE = PhoneHelper.getInstance().dp2Px(1);
        if (1 == itemBean.circleArticle.isvip) {
            helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(R.color.colorPrimary));
            helper.setVisibility(R.id.iv_user_vip_flag, View.VISIBLE);

            draweeView.getHierarchy().setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorYellowVip), BORDER_RANGE));
        } else {
            helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(R.color.themeBlack3));
            helper.setVisibility(R.id.iv_user_vip_flag, View.GONE);


            draweeView.getHierarchy().setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorLine), BORDER_RANGE));

        }

        // Always resets the icon to the follow image, because the follow animation swaps it and
        // hides the view on a recycled row.
        helper.setImageResource(R.id.iv_user_focus, R.mipmap.icon_follow_ta);

        // The follow button shows only when isfollow is 0.
        helper.setVisibility(R.id.iv_user_focus, 0 == itemBean.circleArticle.isfollow ? View.VISIBLE : View.GONE);

        // Counts are formatted by Utils.getStringByLongNumber, which may shorten large numbers.
        helper.setText(R.id.tv_comment_count, Utils.getStringByLongNumber(itemBean.circleArticle.replynum));
        helper.setText(R.id.tv_praise_count, Utils.getStringByLongNumber(itemBean.circleArticle.supportnum));

        // Colour and icon both follow issupport, so 1 shows the liked state and any other value
        // the unliked state.
        helper.setTextColor(R.id.tv_praise_count, 1 == itemBean.circleArticle.issupport ? App.getInstance().getResources().getColor(R.color.colorPrimary) : App.getInstance().getResources().getColor(R.color.themeBlackB6));
        helper.getImageView(R.id.iv_praise).setImageResource(1 == itemBean.circleArticle.issupport ? R.mipmap.icon_dianzan_cat : R.mipmap.icon_weidianzan_cat);

        // All three circle tags are hidden first so a recycled row does not keep tags from a
        // previous article.
        helper.setVisibility(R.id.tv_location_1, View.GONE);
        helper.setVisibility(R.id.tv_location_2, View.GONE);
        helper.setVisibility(R.id.tv_location_3, View.GONE);
         if (CommunityUtils.isNotEmpty(itemBean.circleArticle.stars)) {

            int size = itemBean.circleArticle.stars.size();

            // Shows at most the first three circles; each tag opens its circle and logs the circle
            // name, id and post id.
            if (size >= 1) {
                final CircleInfoBean info = itemBean.circleArticle.stars.get(0);
                helper.setVisibility(R.id.tv_location_1, View.VISIBLE);
                helper.setText(R.id.tv_location_1, info.name);
                helper.getView(R.id.tv_location_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, info.id);

                        UmengCircleClickBean umengCircleClickBean=new UmengCircleClickBean(info.name+"圈子");
                        umengCircleClickBean.setElementPosition(v);

                        // The article id is narrowed to int for the analytics bean.
                        umengCircleClickBean.post_id= (int) itemBean.circleArticle.id;
                        umengCircleClickBean.community_name=info.name;
                        umengCircleClickBean.community_id=String.valueOf(info.id);
                        UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
                    }
                });
            }
            if (size >= 2) {
                final CircleInfoBean info = itemBean.circleArticle.stars.get(1);
                helper.setVisibility(R.id.tv_location_2, View.VISIBLE);
                helper.setText(R.id.tv_location_2, info.name);
                helper.getView(R.id.tv_location_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, info.id);

                        UmengCircleClickBean umengCircleClickBean=new UmengCircleClickBean(info.name+"圈子");
                        umengCircleClickBean.setElementPosition(v);

                        umengCircleClickBean.post_id= (int) itemBean.circleArticle.id;
                        umengCircleClickBean.community_name=info.name;
                        umengCircleClickBean.community_id=String.valueOf(info.id);
                        UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
                    }
                });
            }
            if (size >= 3) {
                final CircleInfoBean info = itemBean.circleArticle.stars.get(2);
                helper.setVisibility(R.id.tv_location_3, View.VISIBLE);
                helper.setText(R.id.tv_location_3, info.name);
                helper.getView(R.id.tv_location_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, info.id);

                        UmengCircleClickBean umengCircleClickBean=new UmengCircleClickBean(info.name+"圈子");
                        umengCircleClickBean.setElementPosition(v);

                        umengCircleClickBean.post_id= (int) itemBean.circleArticle.id;
                        umengCircleClickBean.community_name=info.name;
                        umengCircleClickBean.community_id=String.valueOf(info.id);
                        UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
                    }
                });
            }
        }
         //仅圈子 角色标签
        final SimpleDraweeView ivFLag=(SimpleDraweeView) helper.getView(R.id.iv_user_flag);
        // The role badge is hidden when there is no role info or its image URL is empty.
        if(itemBean.circleArticle.roleInfo==null|| TextUtils.isEmpty(itemBean.circleArticle.roleInfo.role_img_url)){
            ivFLag.setVisibility(View.GONE);
        }else {
            ivFLag.setVisibility(View.VISIBLE);

            int w=PhoneHelper.getInstance().dp2Px(48);
            int h=PhoneHelper.getInstance().dp2Px(20);
            Utils.setDraweeImage(ivFLag, itemBean.circleArticle.roleInfo.role_img_url, w, h, new Utils.OnUpdateImageView() {
                @Override
                public void update(int imageWidth, int imageHeight, boolean isSuccesse) {
                    // The load result can arrive after the screen is gone; the guard skips work
                    // when the context or list has been released.
                    if(mContext==null||mRecyclerView==null){
                        return;
                    }
                    // A failed load hides the badge rather than leaving an empty 48 by 20dp gap.
                    if(!isSuccesse){
                        ivFLag.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Logs the tap with the post's topics and circles before handing off; the log happens even
        // when no callback is set.
        helper.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);

                UmengCircleClickBean umengCircleClickBean=new UmengCircleClickBean("更多");
                umengCircleClickBean.setElementPosition(v);

                umengCircleClickBean.post_id= (int) itemBean.circleArticle.id;

                // Iterates topics and stars directly, so both lists must be non-null for the click
                // to complete.
                for(CircleTopicBean topicBean:itemBean.circleArticle.topics){
                    umengCircleClickBean.addTopic(topicBean);
                }
                for(CircleInfoBean info:itemBean.circleArticle.stars){
                    umengCircleClickBean.addCommunity(info);

                }
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);

                // Without a host handler the "more" action stops after logging.
                if (callBack == null) {
                    return;
                }
                callBack.more(itemBean.circleArticle, v);
            }
        });

        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // The true flag opens the article aimed at its comments, unlike the false used for
                // a plain row tap.
                CircleArticleActivity.startActivity(mContext, itemBean.circleArticle.id, true);

                UmengCircleClickBean umengCircleClickBean=new UmengCircleClickBean("推荐帖子列表-评论");
                umengCircleClickBean.setElementPosition(v);

                umengCircleClickBean.post_id= (int) itemBean.circleArticle.id;

                for(CircleTopicBean topicBean:itemBean.circleArticle.topics){
                    umengCircleClickBean.addTopic(topicBean);
                }
                for(CircleInfoBean info:itemBean.circleArticle.stars){
                    umengCircleClickBean.addCommunity(info);

                }
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);

            }
        });
        // Praise is delegated entirely to the host; this adapter does not change counters or icons
        // itself.
        helper.getView(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (callBack == null) {
                    return;
                }
                callBack.praise(itemBean.circleArticle, v);
            }
        });
        helper.getView(R.id.iv_user_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the follow request for the author, then logs the tap with post, topic and
                // circle details.
                followUSer((ImageView) v, itemBean.circleArticle.useridentifier);

                UmengCircleClickBean umengCircleClickBean=new UmengCircleClickBean("关注");
                umengCircleClickBean.setElementPosition(v);

                umengCircleClickBean.post_id= (int) itemBean.circleArticle.id;

                for(CircleTopicBean topicBean:itemBean.circleArticle.topics){
                    umengCircleClickBean.addTopic(topicBean);
                }
                for(CircleInfoBean info:itemBean.circleArticle.stars){
                    umengCircleClickBean.addCommunity(info);

                }
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);


            }
        });

        // Both author areas open the same user home page, keyed by the user id as a string.
        View.OnClickListener userInfoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(itemBean.circleArticle.useridentifier));
            }
        };
        helper.getView(R.id.rl_user_info1).setOnClickListener(userInfoClick);
        helper.getView(R.id.ll_user_info2).setOnClickListener(userInfoClick);

        // Tapping the body text or anywhere else on the card opens the article normally.
        View.OnClickListener articleClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                CircleArticleActivity.startActivity(mContext, itemBean.circleArticle.id, false);

            }
        };
        tvComment.setOnClickListener(articleClick);

        helper.getConvertView().setOnClickListener(articleClick);

        // Article ids are recorded once each; the contains check skips an id already present from
        // an earlier bind.
        if(circlesComposerArray!=null&&!circlesComposerArray.contains(String.valueOf(itemBean.circleArticle.id))){
            circlesComposerArray.add(String.valueOf(itemBean.circleArticle.id));
        }
    }

    private String getImageUrl(String url) {
        // Keeps the path up to and including the first "jpg" and drops any suffix after it. For
        // example, "a/b.jpg?x" becomes imageDomain + "a/b.jpg" + imageLimit. This full-size form
        // is what the preview screen receives. A path without "jpg" is kept whole.
        int end = url.indexOf("jpg");
        String s = end < 0 ? url : url.substring(0, end + "jpg".length());

        return imageDomain + s + imageLimit;
    }
    /**
     * Same trimming as getImageUrl but ends with Constants.low_webp instead of imageLimit, giving
     * the reduced form used for list thumbnails.
     */
    private String getImageUrlResize(String url) {
        int end = url.indexOf("jpg");
        String s = end < 0 ? url : url.substring(0, end + "jpg".length());

        return imageDomain + s + Constants.low_webp;
    }
    private void setBannerData(final UltraViewPager viewPager, CircleRecommendItemBean itemBean) {
    }
    //---------------------------------------------关注---------------------------------------------------

    private void followUSer(final ImageView ivFollow, final int userId) {

        // Sends a follow request for userId and, on success, animates ivFollow away; does nothing
        // without a logged-in user bean.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        // Accounts of type "device" must log in first, so the login screen opens with request code
        // 101 and no request is sent.
        if ("device".equalsIgnoreCase(userBean.type)) {
            Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, intent, 101);
            return;
        }
        // Posts the follow action with the caller's identity and the target id, tagged with the
        // context and without caching.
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
                    public void onResponse(Object object) {
                        // The reply may come after the screen is destroyed; the guard skips UI
                        // work when the context or list is gone.
                        if(mContext==null||mRecyclerView==null){
                            return;
                        }
                        response(object, userId, userBean, ivFollow);
                    }

                    @Override
                    public void onFailure(int type, int code, String message) {
                        if(mContext==null||mRecyclerView==null){
                            return;
                        }
                        // Any network failure shows the generic network error message.
                        super.onFailure(type, code, message);
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }

                });
    }

    /**
     * Interprets the follow reply: a blacklist message aborts, success or an already-followed
     * message runs the success path, anything else shows the server message.
     */
    private void response(Object object, final int userId, UserBean userBean, final ImageView ivFollow) {
        // An unparsable reply is ignored silently.
        ResultBean bean = Utils.getResultBean(object);
        if (bean == null) {
            return;
        }
        //聊天黑名单拦截
        if (bean != null && !TextUtils.isEmpty(bean.msg) && bean.msg.contains(mContext.getString(R.string.im_bean_black))) {
            // A message containing the blacklist text shows a failure toast and stops, without
            // running any success steps.
            PhoneHelper.getInstance().show(R.string.im_add_fail);
            return;
        }

        //成功 已经关注
        if (bean.status == 0 || (!TextUtils.isEmpty(bean.msg) && bean.msg.contains(mContext.getString(R.string.msg_focused)))) {


            if (mContext instanceof BaseActivity) {
                // Reports task 30 with the followed user's id, only when the context is a
                // BaseActivity.
                UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 30, String.valueOf(userId));
            }

            //取接口消息点
            ImNativeMsgHelper.getInstance().updateNativeMsgActionState(userId, false, null);
            // Shows the followed confirmation before the animation starts.
            PhoneHelper.getInstance().show(mContext.getString(R.string.has_followed));

            // 圈子关注动画
            try {
                // Alpha and both scales run 1 to 0 to 1 over 600 ms, so the icon fades and shrinks
                // out and back in.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(ivFollow, "alpha", 1f, 0f, 1f);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivFollow, "scaleX", 1f, 0f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivFollow, "scaleY", 1f, 0f, 1f);

                alpha.setDuration(600);
                scaleX.setDuration(600);
                scaleY.setDuration(600);

                // Second stage shrinks the icon to zero width and height over 200 ms.
                final ObjectAnimator scaleReX = ObjectAnimator.ofFloat(ivFollow, "scaleX", 0f);
                final ObjectAnimator scaleReY = ObjectAnimator.ofFloat(ivFollow, "scaleY", 0f);
                scaleReX.setDuration(200);
                scaleReY.setDuration(200);

                alpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Swaps to the following icon 250 ms in, near the 300 ms point where the
                        // icon is smallest and faintest.
                        ivFollow.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivFollow.setImageResource(R.mipmap.icon_following_ta);
                            }
                        }, 250);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // After the first stage ends the shrink waits 300 ms, so the icon shows
                        // the new state briefly before leaving.
                        scaleReX.setStartDelay(300);
                        scaleReY.setStartDelay(300);
                        scaleReX.start();
                        scaleReY.start();
                    }
                });

                scaleReX.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Hides the icon and restores full alpha and scale, so the view appears
                        // normal if the row is later reused for another post.
                        ivFollow.setVisibility(View.GONE);
                        ivFollow.setAlpha(1);
                        ivFollow.setScaleX(1f);
                        ivFollow.setScaleY(1f);
                    }
                });

                // All three first-stage animations start together; the whole sequence takes about
                // 600 + 300 + 200 = 1100 ms.
                alpha.start();
                scaleX.start();
                scaleY.start();
            } catch (Exception e) {
            }

            //发通知，有用户被关注
            RxTimerUtil.getInstance().timer(1100, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    // Posted after 1100 ms, matching the animation's end; the intent carries the
                    // user id and true for a new follow.
                    Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                    intent.putExtra("intent_id", userId);
                    intent.putExtra("intent_type", true);
                    EventBus.getDefault().post(intent);
                }
            });
        } else {
            // Any other reply shows the server's own message text.
            PhoneHelper.getInstance().show(bean.msg);

        }
    }


    //------------------------广告处理---------------------------------------------------------------

    public void reSet() {

        // Removes every NativeExpressADView in the cached list from its parent and destroys it;
        // other ad object types are left as they are.
        try {
            if (advList != null && !advList.isEmpty()) {
                for (Object object : advList) {
                    if (object instanceof NativeExpressADView) {
                        NativeExpressADView adView = (NativeExpressADView) object;
                        if (adView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) adView.getParent();
                            parent.removeView(adView);

                        }
                        adView.destroy();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Clearing the cache makes the next ad row fetch a new list.
        advList = null;

    }


    /**
     * Places a cached ad into the row's container, or fetches ads first when the cache is empty.
     */
    private void addAdv(SdkTypeBean object, ViewGroup parent) {
        if (advList == null || advList.isEmpty()) {
            refreshAdv(object, parent);
            return;
        }

        // Picks by position modulo list size, so ads repeat in order; with sdkAdvPosition 5 and
        // three ads, index 2 is used.
        Object adv = advList.get(object.sdkAdvPosition % advList.size());

        AddViewUtils.addView(mContext, adv, parent, object);
    }

    /**
     * Requests feed ads; the reply replaces the shared cache and fills this row's container.
     */
    private void refreshAdv(final SdkTypeBean object, final ViewGroup parent) {

        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
            @Override
            public void onCallBack(List list, SdkTypeBean type) {

                // Replaces the cache for every ad row, not just this one; an empty or null reply
                // leaves this container unfilled.
                advList = list;
                if (advList == null || advList.isEmpty()) {
                    return;
                }
                //给相对位置
                Object adv = advList.get(object.sdkAdvPosition % advList.size());
                // The same modulo rule as addAdv picks this row's ad from the new list.
                AddViewUtils.addView(mContext, adv, parent, object);
            }

            @Override
            public void onADClosed(NativeExpressADView advView) {
                // When an ad is closed, its parent's tag is cleared and a new fetch fills that
                // same container.
                super.onADClosed(advView);

                try {
                    ViewGroup adParent = null;

                    adParent = (ViewGroup) advView.getParent();
                    adParent.setTag(null);

                    refreshAdv(object, adParent);


                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }, object,true);

    }


    /**
     * Joins recorded ids into sections separated by "##", each "name|id|id"; returns an empty
     * string when nothing was recorded or on any error.
     */
    public String  composersCirclesRecommend(){
        try{
            try{
                // Each non-empty section appends "##", its name, then every id followed by "|".
                StringBuilder builder=new StringBuilder();

                if(CommunityUtils.isNotEmpty(bannersComposerArray)){
                    builder.append("##");

                    builder.append("banners");
                    builder.append("|");
                    for(String comic:bannersComposerArray){
                        builder.append(comic);
                        builder.append("|");
                    }
                }
                if(CommunityUtils.isNotEmpty(topicsComposerArray)){
                    builder.append("##");

                    builder.append("topics");
                    builder.append("|");
                    for(String comic:topicsComposerArray){
                        builder.append(comic);
                        builder.append("|");
                    }
                }
                if(CommunityUtils.isNotEmpty(circlesComposerArray)){
                    builder.append("##");

                    builder.append("circles");
                    builder.append("|");
                    for(String comic:circlesComposerArray){
                        builder.append(comic);
                        builder.append("|");
                    }
                }

                // Drops the trailing "|"; for banners 7 and 9 plus topic 3 the text becomes
                // "##banners|7|9|##topics|3".
                if(builder.length()>1){
                    builder.deleteCharAt(builder.length()-1);
                }

                // Removes the leading "##", giving "banners|7|9|##topics|3".
                if(builder.length()>2){
                    builder.replace(0,2,"");
                }

                // Collapses "|##" into "##", so the example returns "banners|7|9##topics|3".
                return builder.toString().replace("|##","##");
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Throwable e){

        }
        return "";
    }
    /**
     * Empties all three id lists so later reporting starts fresh; the banner list refills only
     * when a new banner grid is built.
     */
    public void deletesComposersCircles(){
        try{
            if(bannersComposerArray!=null){
                bannersComposerArray.clear();
            }
            if(topicsComposerArray!=null){
                topicsComposerArray.clear();
            }
            if(circlesComposerArray!=null){
                circlesComposerArray.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
