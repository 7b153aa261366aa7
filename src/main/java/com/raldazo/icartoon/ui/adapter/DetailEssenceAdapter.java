/*
 * Binds community post rows in a RecyclerView, choosing for each item by its layout id between a
 * feed ad slot, a full article card and compact cards with up to three images. The full card reads
 * the header style, comment style and source flag fields, which the host sets before rows bind.
 * Both card kinds send more and praise taps to an ItemCallBack and open circle, user, article and
 * image preview screens directly. Follow taps on the full card pass through a request and a
 * response handler that updates the post bean and the button, then post the change on EventBus
 * after a delay. Ad views are fetched into one shared list, spread across ad rows by position and
 * released by reSet.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.much.CanRVMuchAdapter;
import com.canyinghao.canadapter.much.MuchItemBean;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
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
import com.raldazo.icartoon.model.CircleDetailItemBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.TimeLineCommentBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserBadgeActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.draweetextview.CenterImageSpan;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * setView is the per-row hook of CanRVMuchAdapter. mContext and mRecyclerView, used throughout,
 * come from that base class, and async callbacks check them for null before touching views.
 */
public class DetailEssenceAdapter extends CanRVMuchAdapter {
    //头部
    public final static int HEADER_STYLE = 0;
    /**
     * Values for currentHeaderStyle. Any value other than HEADER_STYLE_TIME_DEVICE, including the
     * default 0, gets the full author block in setArticleContent.
     */
    public final static int HEADER_STYLE_TIME_DEVICE = 1;
    //评论
    public final static int COMMENT_STYLE = 0;
    /**
     * Values for currentCommentStyle, read only by setArticleContent. COMMENT_STYLE shares the
     * value 0 with HEADER_STYLE, but the two are read from different fields. COMMENT_STYLE_TOP
     * shows only a top comment, and COMMENT_STYLE_TOP_COMMON falls back to the first hot comments
     * when there is no top comment.
     */
    public final static int COMMENT_STYLE_TOP = 1;
    public final static int COMMENT_STYLE_TOP_COMMON = 2;
    /**
     * Post ids, as strings, added when a full article card binds. A contains check skips
     * duplicates, so each id is stored once however often the row is rebound.
     */
    private ArrayList<String> circlesComposerArray = new ArrayList<>();
    /**
     * Host receiver for more and praise taps. While it is null, a more tap only records its
     * analytics event and a praise tap does nothing.
     */
    private ItemCallBack callBack;
    /**
     * When true, the full card shows a source label. The circle text is preferred when the post
     * has stars, and the topic text is used otherwise.
     */
    private boolean isShowArticleSource = false;
    /**
     * Defaults to 0, which is COMMENT_STYLE, so comment previews stay hidden until the host picks
     * another style.
     */
    private int currentCommentStyle;//评论样式
    private int currentHeaderStyle;//头部样式
    /**
     * Raw list of ad objects filled by the feed ad callback and shared by every ad row. Entries
     * may be NativeExpressADView instances, which reSet detaches and destroys. A null or empty
     * list means the next ad row starts a fetch.
     */
    private List advList; //广告
    //图片
    private String imageDomain;
    /**
     * Prefix and suffix that getImageUrl and setCommentImage put around an image name.
     * getImageUrlResize keeps the prefix but uses Constants.low_webp as the suffix.
     */
    private String imageLimit;
    /**
     * Size passed to Utils.setDraweeImage for every post grid image: screen width by 200 dp. The
     * same size is used for every cell, whatever the layout makes of it.
     */
    private int w;
    private int h;
    /**
     * Source context forwarded to CircleArticleActivity when a post opens. In the full card, an
     * empty type selects the overloads that take neither type nor typeId.
     */
    private String type;
    private int typeId;

    /**
     * Reads the logged-in user only once, here. The image prefix, image suffix and grid size
     * therefore stay fixed for the adapter's lifetime, because nothing else assigns them.
     */
    public DetailEssenceAdapter(RecyclerView recyclerView, String type, int typeId) {
        super(recyclerView);
        UserBean userBean = App.getInstance().getUserBean();
        this.type = type;
        this.typeId = typeId;
        // Without community data, imageDomain and imageLimit stay null and w and h stay 0.
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        imageDomain = userBean.community_data.imagedomain;
        imageLimit = userBean.community_data.imagelimit;
        w = AutoLayoutConifg.getInstance().getScreenWidth();
        h = PhoneHelper.getInstance().dp2Px(200);
    }

    /**
     * Only stores the flag. It affects full cards bound after the call, and rows already on screen
     * keep their source label until they are bound again.
     */
    public void setIsShowArticleSource(boolean isShowArticleSource) {
        this.isShowArticleSource = isShowArticleSource;
    }

    /**
     * Only stores the style, with no refresh. Rows already on screen keep their comment preview
     * until they are bound again, so set it before the data arrives.
     */
    public void setCurrentCommentStyle(int currentCommentStyle) {
        this.currentCommentStyle = currentCommentStyle;
    }

    /**
     * Read at bind time by setArticleContent. HEADER_STYLE_TIME_DEVICE replaces the author block
     * with a single time and device line.
     */
    public void setCurrentHeaderStyle(int currentHeaderStyle) {
        this.currentHeaderStyle = currentHeaderStyle;
    }

    /**
     * Picks the binding from the item's layoutId, not from the type argument, and each branch
     * expects the inflated layout to hold the ids it looks up. Items must be CircleDetailItemBean,
     * otherwise the cast throws and the catch below prints it.
     */
    @Override
    protected void setView(CanHolderHelper helper, int position, int type, int newPosition, MuchItemBean itemData) {
        try {
            CircleDetailItemBean bean = (CircleDetailItemBean) itemData;
            // Ad rows show the divider line and pass their content frame to addAdv, which uses the
            // cached batch or fetches a new one.
            if (bean.layoutId == R.layout.item_main_adv) {
                helper.setVisibility(R.id.item_line, View.VISIBLE);
                addAdv(new SdkTypeBean(bean), (ViewGroup) helper.getView(R.id.fl_content));
            } else if (bean.layoutId == R.layout.item_circle_articel_up) {
                setArticleContent(helper, bean);
            } else if (bean.layoutId == R.layout.item_circle_articel_img_0) {
                setCommonContent(helper, bean);
            } else if (bean.layoutId == R.layout.item_circle_articel_img_1) {
                setCommonContent(helper, bean);
                // The single-image layout binds only the first image. urls still holds every
                // image, so the preview, opened at index 0, can page through all of them.
                if (bean.circleArticle != null && CommunityUtils.isNotEmpty(bean.circleArticle.imageList)) {
                // urls are the full-size addresses given to the preview screen, and newUrls are
                // the low_webp thumbnails drawn in the card. Both are built in the same order, so
                // an index names the same image in each list.
                final ArrayList<String> urls = new ArrayList<>();
                final ArrayList<String> newUrls = new ArrayList<>();
                for (String url : bean.circleArticle.imageList) {
                    urls.add(getImageUrl(url));
                    newUrls.add(getImageUrlResize(url));
                }
                    SimpleDraweeView iv1 = (SimpleDraweeView) helper.getView(R.id.iv_image_0);
                    Utils.setDraweeImage(iv1, newUrls.get(0), w, h);
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 0));
                        }
                    });
                }
            } else if (bean.layoutId == R.layout.item_circle_articel_img_2) {
                setCommonContent(helper, bean);
                if (bean.circleArticle != null && CommunityUtils.isNotEmpty(bean.circleArticle.imageList)) {
                    final ArrayList<String> urls = new ArrayList<>();
                    final ArrayList<String> newUrls = new ArrayList<>();
                    for (String url : bean.circleArticle.imageList) {
                        urls.add(getImageUrl(url));
                        newUrls.add(getImageUrlResize(url));
                    }
                    SimpleDraweeView iv1 = (SimpleDraweeView) helper.getView(R.id.iv_image_0);
                    SimpleDraweeView iv2 = (SimpleDraweeView) helper.getView(R.id.iv_image_1);
                    // Each size check guards the newUrls lookup, so with one image only the first
                    // cell gets an image and a click listener.
                    if (bean.circleArticle.imageList.size() > 0) {
                        Utils.setDraweeImage(iv1, newUrls.get(0), w, h);
                        iv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 0));
                            }
                        });
                    }
                    if (bean.circleArticle.imageList.size() > 1) {
                        Utils.setDraweeImage(iv2, newUrls.get(1), w, h);
                        iv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 1));
                            }
                        });
                    }
                }
            } else if (bean.layoutId == R.layout.item_circle_articel_img_3) {
                setCommonContent(helper, bean);
                if (bean.circleArticle != null && CommunityUtils.isNotEmpty(bean.circleArticle.imageList)) {
                    final ArrayList<String> urls = new ArrayList<>();
                    final ArrayList<String> newUrls = new ArrayList<>();
                    for (String url : bean.circleArticle.imageList) {
                        urls.add(getImageUrl(url));
                        newUrls.add(getImageUrlResize(url));
                    }
                    SimpleDraweeView iv1 = (SimpleDraweeView) helper.getView(R.id.iv_image_0);
                    SimpleDraweeView iv2 = (SimpleDraweeView) helper.getView(R.id.iv_image_1);
                    SimpleDraweeView iv3 = (SimpleDraweeView) helper.getView(R.id.iv_image_2);
                    // size counts every image of the post, not only the three drawn cells.
                    int size = bean.circleArticle.imageList.size();
                    if (size > 0) {
                        Utils.setDraweeImage(iv1, newUrls.get(0), w, h);
                        iv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 0));
                            }
                        });
                    }
                    if (size > 1) {
                        Utils.setDraweeImage(iv2, newUrls.get(1), w, h);
                        iv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 1));
                            }
                        });
                    }
                    if (size > 2) {
                        Utils.setDraweeImage(iv3, newUrls.get(2), w, h);
                        iv3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 2));
                            }
                        });
                    }
                    // For example, with five images cells 0 to 2 show images 0 to 2, the count
                    // label reads 5 and the count badge shows because 5 > 3. With exactly three
                    // images the badge is hidden.
                    helper.setText(R.id.tv_pic_count, String.valueOf(size));
                    helper.setVisibility(R.id.rl_picture_count, size > 3 ? View.VISIBLE : View.GONE);
                }
            }
        } catch (Exception e) {
            // An exception in any branch, such as a bad cast, is printed and swallowed, so the row
            // keeps whatever was bound before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Binds the shared part of the compact card for the img_0 to img_3 layouts: author, title,
     * content, flags, counts, circle labels and tap handlers. setView fills the image cells after
     * this returns.
     */
    private void setCommonContent(CanHolderHelper helper, final CircleDetailItemBean bean) {
        // The whole row is hidden when the item has no article, because every later line reads
        // circleArticle.
        helper.getConvertView().setVisibility(bean.circleArticle == null ? View.GONE : View.VISIBLE);
        if (bean.circleArticle == null) {
            return;
        }
        //标题颜色
        int color = App.getInstance().getResources().getColor(R.color.themeBlack3);
        // title_color is a hex string without the leading '#'; for example FF3366 becomes #FF3366.
        // A value that parseColor rejects throws IllegalArgumentException, and the theme colour is
        // used instead.
        try {
            if (!TextUtils.isEmpty(bean.circleArticle.title_color)) {
                color = Color.parseColor("#" + bean.circleArticle.title_color);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            color = App.getInstance().getResources().getColor(R.color.themeBlack3);
        }
        helper.setTextColor(R.id.tv_article_title, color);

        SimpleDraweeView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
        Utils.setDraweeImage(iv_user_avatar, Utils.replaceHeaderUrl(String.valueOf(bean.circleArticle.useridentifier)));
        // Writes the fallback name back into the bean, so later binds and taps see User_ followed
        // by the identifier.
        if (TextUtils.isEmpty(bean.circleArticle.username)) {
            bean.circleArticle.username = "User_" + bean.circleArticle.useridentifier;
        }
        String userName = CommunityUtils.checkUserName(bean.circleArticle.username);
        helper.setText(R.id.tv_user_name, userName);
        helper.setText(R.id.tv_article_location, bean.circleArticle.location);
        helper.setVisibility(R.id.tv_article_location, TextUtils.isEmpty(bean.circleArticle.location) ? View.GONE : View.VISIBLE);
        //帖子时间
        helper.setText(R.id.tv_article_info1, DateHelper.getInstance().getRencentTime(bean.circleArticle.createtime));
        //帖子标题
        helper.setText(R.id.tv_article_title, bean.circleArticle.title);
        // CustomLinkMovementMethod lets spans inside the content react to taps. The same text view
        // also gets the article listener near the end of this method.
        TextView textView = helper.getTextView(R.id.tv_article_content);
        textView.setMovementMethod(CustomLinkMovementMethod.getInstance());
        //帖子内容
        textView.setText(bean.circleArticle.contentSpan);
        // The title shows only when it is non-empty and show_title is nonzero. The content view
        // hides when its span is empty.
        helper.setVisibility(R.id.tv_article_title, !TextUtils.isEmpty(bean.circleArticle.title) && bean.circleArticle.show_title != 0 ? View.VISIBLE : View.GONE);
        textView.setVisibility(TextUtils.isEmpty(bean.circleArticle.contentSpan) ? View.GONE : View.VISIBLE);

        //置顶/精华
        ImageView tv_article_flag = helper.getImageView(R.id.iv_article_flag);
        // Top wins when istop and iselite are both 1. Clearing the drawable in the last case stops
        // a recycled row from keeping the previous post's flag.
        if (bean.circleArticle.istop == 1) {
            tv_article_flag.setImageResource(R.mipmap.icon_set_top);
        } else if (bean.circleArticle.iselite == 1) {
            tv_article_flag.setImageResource(R.mipmap.icon_essence_red);
        } else {
            tv_article_flag.setImageDrawable(null);
        }
        // Keeps the avatar's current RoundingParams when there are any, so only the border
        // changes. The border is 1 dp wide, VIP yellow when isvip is 1, and the line colour
        // otherwise.
        RoundingParams params = iv_user_avatar.getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        int dp = PhoneHelper.getInstance().dp2Px(1);
        //vip
        if (1 == bean.circleArticle.isvip) {
            helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(R.color.colorPrimary));
            helper.setVisibility(R.id.iv_user_vip_flag, View.VISIBLE);
            iv_user_avatar.getHierarchy().setRoundingParams(params.setBorder(App.getInstance().getResources().getColor(R.color.colorYellowVip), dp));
        } else {
            helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(R.color.themeBlack3));
            helper.setVisibility(R.id.iv_user_vip_flag, View.GONE);
            iv_user_avatar.getHierarchy().setRoundingParams(params.setBorder(App.getInstance().getResources().getColor(R.color.colorLine), dp));
        }
        //关注
        helper.setImageResource(R.id.iv_user_focus, R.mipmap.icon_follow_ta);
        // The follow icon shows only when isfollow is 0.
        helper.setVisibility(R.id.iv_user_focus, bean.circleArticle.isfollow == 0 ? View.VISIBLE : View.GONE);
        //评论数量
        helper.setText(R.id.tv_comment_count, Utils.getStringByLongNumber(bean.circleArticle.replynum));
        //赞数量
        helper.setText(R.id.tv_praise_count, Utils.getStringByLongNumber(bean.circleArticle.supportnum));
        helper.setTextColor(R.id.tv_praise_count, 1 == bean.circleArticle.issupport ? App.getInstance().getResources().getColor(R.color.colorPrimary) : App.getInstance().getResources().getColor(R.color.themeBlackB6));
        //赞图片
        helper.getImageView(R.id.iv_praise).setImageResource(1 == bean.circleArticle.issupport ? R.mipmap.icon_dianzan_cat : R.mipmap.icon_weidianzan_cat);
        // All three circle labels are hidden first because rows are recycled. Then the post's
        // first three stars fill them in order, and stars beyond the third are not shown.
        helper.setVisibility(R.id.tv_location_1, View.GONE);
        helper.setVisibility(R.id.tv_location_2, View.GONE);
        helper.setVisibility(R.id.tv_location_3, View.GONE);
        if (CommunityUtils.isNotEmpty(bean.circleArticle.stars)) {
            int size = bean.circleArticle.stars.size();
            if (size >= 1) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(0);
                helper.setVisibility(R.id.tv_location_1, View.VISIBLE);
                helper.setText(R.id.tv_location_1, circle.name);
                helper.getView(R.id.tv_location_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the tapped circle and logs an analytics event with the post id,
                        // circle name and circle id.
                        CircleDetailActivity.startActivity(mContext, circle.id);
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(v);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        clickBean.community_id = String.valueOf(circle.id);
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
            if (size >= 2) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(1);
                helper.setVisibility(R.id.tv_location_2, View.VISIBLE);
                helper.setText(R.id.tv_location_2, circle.name);
                helper.getView(R.id.tv_location_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, circle.id);
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(v);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        clickBean.community_id = String.valueOf(circle.id);
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
            if (size >= 3) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(2);
                helper.setVisibility(R.id.tv_location_3, View.VISIBLE);
                helper.setText(R.id.tv_location_3, circle.name);
                helper.getView(R.id.tv_location_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, circle.id);
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(v);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        clickBean.community_id = String.valueOf(circle.id);
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
        }

        //头像动态
        final SimpleDraweeView iv_user_flag = helper.getView(R.id.iv_user_flag);
        // The role image is requested at 48 by 20 dp and shown at once, and the load callback
        // hides it again if no image arrives. Without roleInfo or a URL it stays hidden.
        if (bean.circleArticle.roleInfo != null && !TextUtils.isEmpty(bean.circleArticle.roleInfo.role_img_url)) {
            iv_user_flag.setVisibility(View.VISIBLE);
            final int w = PhoneHelper.getInstance().dp2Px(48);
            int h = PhoneHelper.getInstance().dp2Px(20);
            Utils.setDraweeImage(iv_user_flag, bean.circleArticle.roleInfo.role_img_url, w, h, new Utils.OnUpdateImageView() {
                @Override
                public void update(int w2, int h2, boolean hasImage) {
                    // The load finishes later, so the callback does nothing once the adapter's
                    // context or list is gone.
                    if (mContext == null || mRecyclerView == null) {
                        return;
                    }
                    if (!hasImage) {
                        iv_user_flag.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            iv_user_flag.setVisibility(View.GONE);
        }

        //更多
        helper.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces the tap, logs every topic and circle of the post, then hands the post
                // to the host. The event is logged even when no callback is set.
                Utils.noMultiClick(v);
                UmengCircleClickBean clickBean = new UmengCircleClickBean("更多");
                clickBean.setElementPosition(v);
                clickBean.post_id = (int) bean.circleArticle.id;
                for (CircleTopicBean topic : bean.circleArticle.topics) {
                    clickBean.addTopic(topic);
                }
                for (CircleInfoBean circle : bean.circleArticle.stars) {
                    clickBean.addCommunity(circle);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
                if (callBack == null) {
                    return;
                }
                callBack.more(bean.circleArticle);
            }
        });

        //评论
        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // Passes true as the third argument, while the card body tap below passes false.
                // The comment button and the card body open the same article and differ only in
                // that flag.
                CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, true, type, typeId);
                UmengCircleClickBean clickBean = new UmengCircleClickBean("圈子内帖子列表-评论");
                clickBean.setElementPosition(v);
                clickBean.post_id = (int) bean.circleArticle.id;
                for (CircleTopicBean topic : bean.circleArticle.topics) {
                    clickBean.addTopic(topic);
                }
                for (CircleInfoBean circle : bean.circleArticle.stars) {
                    clickBean.addCommunity(circle);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }
        });

        //赞
        helper.getView(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (callBack == null) {
                    return;
                }
                // The tapped praise area is passed along with the post. Nothing happens while no
                // callback is set.
                callBack.praise(bean.circleArticle, v);
            }
        });

        //关注
        View flow = helper.getView(R.id.iv_user_focus);
        flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
            }
        });

        //查询人个人主页
        View.OnClickListener userOnClickLisener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.circleArticle.useridentifier));
            }
        };
        // One listener serves both author areas and opens the author's home page by identifier.
        helper.getView(R.id.rl_user_info1).setOnClickListener(userOnClickLisener);
        helper.getView(R.id.ll_user_info2).setOnClickListener(userOnClickLisener);

        // 文章详情
        View.OnClickListener articleOnClickLisener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, false, type, typeId);
            }
        };
        // Set on the content text as well as on the row, so a tap on either opens the article with
        // false as the third argument.
        textView.setOnClickListener(articleOnClickLisener);
        helper.getConvertView().setOnClickListener(articleOnClickLisener);
    }

    //关注
    private void followUserAction(final TextView textView, final int userId, final CircleArticleBean circleArticle) {
        // Following needs no confirmation. Unfollowing asks first through CustomDialog, which is
        // built only when mContext is a BaseActivity, so from any other context an unfollow tap
        // does nothing.
        if (circleArticle.isfollow == 0) {
            //关注用户
            followUSer(textView, userId, circleArticle, true);
        } else {
            // 提示对话框
            if (mContext instanceof BaseActivity) {
                // Only the positive button sends the request, and the negative button just closes
                // the dialog.
                new CustomDialog.Builder((BaseActivity) mContext).setMessage(mContext.getString(R.string.cancel_follow)).setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence value, boolean[] isCheckeds) {
                        //取消关注
                        followUSer(textView, userId, circleArticle, false);
                    }
                }).setNegativeButton(R.string.opr_cancel, true, null).show();
            }
        }
    }

    /**
     * Sends a follow request when action is true or an unfollow request when it is false, and
     * passes the reply to response.
     */
    private void followUSer(final TextView tvFollow, final int userId, final CircleArticleBean article, final boolean action) {
        final UserBean userBean = App.getInstance().getUserBean();
        // With no user bean there is no request and no message.
        if (userBean == null) {
            return;
        }
        String method = null;
        if(action)
            method = "add";
        else
            method = "del";
        // Device-type accounts go to the login screen with request code 101, and no request is
        // made.
        if ("device".equalsIgnoreCase(userBean.type)) {
            Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, intent, 101);
        } else {
            CanOkHttp canOkHttp = CanOkHttp.getInstance();
            // The endpoint follows from method: adduserfans to follow, deluserfans to unfollow.
            if ("add".equals(method)) {
                canOkHttp.url(Utils.getInterfaceApi("adduserfans"));
            } else if ("del".equals(method)) {
                canOkHttp.url(Utils.getInterfaceApi("deluserfans"));
            }
            // The request carries the account type, openid, device id, the caller's own id and the
            // target user id. It is tagged with mContext and sent as a POST.
            canOkHttp.add("type", userBean.type).add("action", "add").add("openid", userBean.openid).add("deviceid", Utils.getDeviceId()).add("myuid",Utils.getUserId(userBean)).add("userid", String.valueOf(userId))
                    .setTag(mContext).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object object) {
                    // Replies can arrive after the screen is gone, so both callbacks return early
                    // when the adapter's context or list is null.
                    if (mContext == null || mRecyclerView == null) {
                        return;
                    }
                    response(object, userId, userBean, tvFollow, article, action);
                }

                @Override
                public void onFailure(int errorType, int status, String message) {
                    if (mContext == null || mRecyclerView == null) {
                        return;
                    }
                    // After the base handling, a network error toast is shown for every failure
                    // type.
                    super.onFailure(errorType, status, message);
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            });
        }
    }

    /**
     * Reads the server reply to a follow change. On success it updates the post bean, restyles the
     * button and notifies other screens.
     */
    private void response(Object object, final int userId, final UserBean userBean, TextView tvFollow, CircleArticleBean article, final boolean action) {
        ResultBean resultBean = Utils.getResultBean(object);
        // A reply that Utils.getResultBean cannot turn into a ResultBean is dropped without any
        // message.
        if (resultBean == null) {
            return;
        }
        //被拉黑的人无法被添加
        else if (resultBean != null && !TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(mContext.getString(R.string.im_bean_black))) {
            // A message containing the im_bean_black string counts as a refusal and shows
            // im_add_fail instead of the server text.
            PhoneHelper.getInstance().show(R.string.im_add_fail);
            return;
        } else if (resultBean.status == 0 || (!TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(mContext.getString(R.string.msg_focused)))) {
            // The task helper runs only when the context is a BaseActivity, and receives 30 and
            // the followed user's id.
            if (mContext instanceof BaseActivity) {
                //任务-关注
                UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 30, String.valueOf(userId));
            }
            ImNativeMsgHelper.getInstance().updateNativeMsgActionState(userId, false, null);
            // Only an unfollow shows a success toast at this point.
            if (!action) {
                PhoneHelper.getInstance().show("取消关注成功");
            }
            // isfollow becomes 1 after a follow and 0 after an unfollow.
            article.isfollow = (action ? 1 : 0);
            // isCurtfollowAct marks a follow change made on this screen. When the row binds again,
            // setArticleContent keeps the button visible and styles it by isfollow, instead of
            // hiding it for an author who is already followed.
            article.isCurtfollowAct = true;
            if (article.isfollow == 0) {
                tvFollow.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
                tvFollow.setBackgroundResource(R.mipmap.icon_flow_bg_zhai);
                tvFollow.setText(R.string.my_follow_status);
            } else {
                tvFollow.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
                tvFollow.setBackgroundResource(R.mipmap.icon_flowing_gray_bg);
                tvFollow.setText(R.string.my_follow_already);
            }

            // The EventBus post waits 1100 ms through RxTimerUtil. The Intent carries the user id
            // and the boolean action, so receivers can tell a follow from an unfollow.
            RxTimerUtil.getInstance().timer(1100, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                    intent.putExtra("intent_id", userId);
                    intent.putExtra("intent_type", action);
                    EventBus.getDefault().post(intent);
                }
            });
        } else {
            // Any other reply shows the server's message as a toast.
            PhoneHelper.getInstance().show(resultBean.msg);
        }
    }

    /**
     * 普通图片
     */
    private String getImageUrl(String imageName) {
        // Cuts the name just after the first "jpg", then adds the domain before it and the limit
        // after it. For a/b.jpg?v=2, indexOf gives 4 and substring(0, 7) keeps a/b.jpg. A name
        // without jpg is used whole. The search is plain text, so a jpg earlier in the path ends
        // the cut there.
        int pos = imageName.indexOf("jpg");
        String img = pos < 0 ? imageName : imageName.substring(0, pos + 3);
        return imageDomain + img + imageLimit;
    }

    /**
     * 缩略图
     */
    private String getImageUrlResize(String imageName) {
        // Trims the name the same way as getImageUrl but ends it with Constants.low_webp, giving
        // the thumbnail drawn inside cards.
        int pos = imageName.indexOf("jpg");
        String img = pos < 0 ? imageName : imageName.substring(0, pos + 3);
        return imageDomain + img + Constants.low_webp;
    }

    /**
     * Can be replaced at any time, because listeners read the field when tapped, not when bound.
     */
    public void setItemCallBack(ItemCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Releases cached ads. Each NativeExpressADView is detached from its current parent and
     * destroyed, and other entries are left as they are. Clearing advList makes the next ad row
     * fetch a new batch.
     */
    public void reSet() {
        try {
            if (advList != null && !advList.isEmpty()) {
                for (Object item : advList) {
                    if (item instanceof NativeExpressADView) {
                        NativeExpressADView next = (NativeExpressADView) item;
                        // Removes the ad view from the row that still holds it before destroy is
                        // called.
                        if (next.getParent() != null) {
                            ((ViewGroup) next.getParent()).removeView(next);
                        }
                        next.destroy(); //释放之前拉取的广告
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs even if the loop threw, so the cache is emptied in every case.
        advList = null;
    }

    /**
     * Ad rows share one cached batch, and a row starts a fetch only when that batch is null or
     * empty.
     */
    private void addAdv(SdkTypeBean bean, ViewGroup viewGroup) {
        if (advList == null || advList.isEmpty()) {
            refreshAdv(bean, viewGroup);
        } else {
            // Picks the ad by sdkAdvPosition modulo the batch size, so rows cycle through the
            // batch. With 3 ads, position 4 uses index 1.
            Object itemv = advList.get(bean.sdkAdvPosition % advList.size());
            AddViewUtils.addView(mContext, itemv, viewGroup, bean);
        }
    }

    /**
     * Asks TTFeedAdvHelper for a batch for this bean. mContext must be an Activity or the cast
     * throws; setView catches that, and the close handler catches it too.
     */
    private void refreshAdv(final SdkTypeBean bean, final ViewGroup viewGroup) {
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
                    @Override
                    public void onCallBack(List list, SdkTypeBean callBackBean) {
                        // The returned list replaces the shared cache even when it is empty, and
                        // an empty or null list puts nothing into this row.
                        advList = list;
                        if (advList == null || advList.isEmpty()) {
                            return;
                        }
                        AddViewUtils.addView(mContext, list.get(bean.sdkAdvPosition % advList.size()), viewGroup, bean);
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        super.onADClosed(nativeExpressADView);
                        try {
                            // When an ad is closed, its parent container's tag is cleared and the
                            // container is refilled by a new fetch for the same bean. A failure,
                            // such as a null parent, is printed.
                            ViewGroup group = (ViewGroup) nativeExpressADView.getParent();
                            group.setTag(null);
                            refreshAdv(bean, group);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                },
                bean, true);
    }

    /**
     * Binds the full article card: header, title with top marker, content, image grid, source,
     * circle labels, comment preview, counts and tap handlers. The row is hidden when there is no
     * article.
     */
    private void setArticleContent(CanHolderHelper helper, CircleDetailItemBean bean) {
        if (bean.circleArticle == null) {
            helper.getConvertView().setVisibility(View.GONE);
            return;
        } else {
            helper.getConvertView().setVisibility(View.VISIBLE);
        }

        // Every header style except HEADER_STYLE_TIME_DEVICE shows the author block: avatar,
        // level, role image, badges, follow button, name, time and device.
        if (currentHeaderStyle != HEADER_STYLE_TIME_DEVICE) {
            helper.setVisibility(R.id.ll_header_time_dev, View.GONE);
            //用户信息
            helper.setVisibility(R.id.ll_time_dev, View.VISIBLE);
            helper.setVisibility(R.id.ll_user_info, View.VISIBLE);
            helper.setVisibility(R.id.fl_user_avatar, View.VISIBLE);
            SimpleDraweeView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
            Utils.setDraweeImage(iv_user_avatar, Utils.replaceHeaderUrl(String.valueOf(bean.circleArticle.useridentifier)));
            RoundingParams params = iv_user_avatar.getHierarchy().getRoundingParams();
            if (params == null) {
                params = new RoundingParams();
            }
            //vip
            if (1 == bean.circleArticle.isvip) {
                helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(R.color.colorPrimary));
                // Only the border colour is set here, and the border width is kept from the
                // existing params.
                iv_user_avatar.getHierarchy().setRoundingParams(params.setBorderColor(App.getInstance().getResources().getColor(R.color.colorYellowVip)));
            } else {
                helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(R.color.themeBlack3));
                iv_user_avatar.getHierarchy().setRoundingParams(params.setBorderColor(App.getInstance().getResources().getColor(R.color.colorLine)));
            }
            // Shows ulevel as plain text.
            helper.setText(R.id.tv_user_level, bean.circleArticle.ulevel + "");
            //头像动态
            boolean hasDynamic = false;
            final SimpleDraweeView iv_user_flag = helper.getView(R.id.iv_user_flag);
            // hasDynamic records whether a role image was requested, and the name width below
            // depends on it. The image is requested at 30 by 16 dp and hidden if the load reports
            // no image.
            if (bean.circleArticle.roleInfo != null && !TextUtils.isEmpty(bean.circleArticle.roleInfo.role_img_url)) {
                iv_user_flag.setVisibility(View.VISIBLE);
                hasDynamic = true;
                final int w = PhoneHelper.getInstance().dp2Px(30);
                int h = PhoneHelper.getInstance().dp2Px(16);
                Utils.setDraweeImage(iv_user_flag, bean.circleArticle.roleInfo.role_img_url, w, h, new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int w2, int h2, boolean hasImage) {
                        if (mContext == null || mRecyclerView == null) {
                            return;
                        }
                        if (!hasImage) {
                            iv_user_flag.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                iv_user_flag.setVisibility(View.GONE);
            }
            //勋章
            final int badgeCount;
            // The badge count is 0 when the badge holder or its list is missing. Only the first
            // four badges can be drawn.
            if (bean.circleArticle.circleUserBadge != null && !Utils.isEmpty(bean.circleArticle.circleUserBadge.list)) {
                badgeCount = bean.circleArticle.circleUserBadge.list.size();
            } else {
                badgeCount = 0;
            }
            View.OnClickListener badgeClickLisener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The badge page needs a logged-in user. Without one, the login screen opens
                    // with request code 101.
                    UserBean userBean = App.getInstance().getUserBean();
                    if (userBean == null) {
                        Utils.startActivityForResult(v, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    UserBadgeActivity.startActivity(mContext, bean.circleArticle.useridentifier + "", CommunityUtils.checkUserName(bean.circleArticle.username), Utils.replaceHeaderUrl(String.valueOf(bean.circleArticle.useridentifier)), userBean);
                }
            };
            helper.getView(R.id.ll_user_badge).setOnClickListener(badgeClickLisener);

            // All four badge frames are hidden before the first badgeCount are shown. For example,
            // two badges show frames 1 and 2 only.
            helper.setVisibility(R.id.fl_user_badge1, View.GONE);
            helper.setVisibility(R.id.fl_user_badge2, View.GONE);
            helper.setVisibility(R.id.fl_user_badge3, View.GONE);
            helper.setVisibility(R.id.fl_user_badge4, View.GONE);
            if (badgeCount >= 1) {
                helper.setVisibility(R.id.fl_user_badge1, View.VISIBLE);
                UserWearBadgeBean.ListBean badge = bean.circleArticle.circleUserBadge.list.get(0);
                SimpleDraweeView badge1 = helper.getView(R.id.iv_user_badge1);
                Utils.setDraweeImage(badge1, badge.badge_image);
            }
            if (badgeCount >= 2) {
                helper.setVisibility(R.id.fl_user_badge2, View.VISIBLE);
                UserWearBadgeBean.ListBean badge = bean.circleArticle.circleUserBadge.list.get(1);
                SimpleDraweeView badge2 = helper.getView(R.id.iv_user_badge2);
                Utils.setDraweeImage(badge2, badge.badge_image);
            }
            if (badgeCount >= 3) {
                helper.setVisibility(R.id.fl_user_badge3, View.VISIBLE);
                UserWearBadgeBean.ListBean badge = bean.circleArticle.circleUserBadge.list.get(2);
                SimpleDraweeView badge3 = helper.getView(R.id.iv_user_badge3);
                Utils.setDraweeImage(badge3, badge.badge_image);
            }
            if (badgeCount >= 4) {
                helper.setVisibility(R.id.fl_user_badge4, View.VISIBLE);
                UserWearBadgeBean.ListBean badge = bean.circleArticle.circleUserBadge.list.get(3);
                SimpleDraweeView badge4 = helper.getView(R.id.iv_user_badge4);
                Utils.setDraweeImage(badge4, badge.badge_image);
            }
            //关注
            final TextView tvFlowAction = helper.getTextView(R.id.tv_flow_action);
            tvFlowAction.setVisibility(View.VISIBLE);
            // After a follow change on this screen, the button stays visible with followed or
            // follow styling. Otherwise it has follow styling and becomes INVISIBLE, keeping its
            // space, when isfollow is nonzero.
            if (bean.circleArticle.isCurtfollowAct) {
                if (bean.circleArticle.isfollow == 0) {
                    tvFlowAction.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
                    tvFlowAction.setBackgroundResource(R.mipmap.icon_flow_bg_zhai);
                    tvFlowAction.setText(R.string.my_follow_status);
                } else {
                    tvFlowAction.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
                    tvFlowAction.setBackgroundResource(R.mipmap.icon_flowing_gray_bg);
                    tvFlowAction.setText(R.string.my_follow_already);
                }
            } else {
                tvFlowAction.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
                tvFlowAction.setBackgroundResource(R.mipmap.icon_flow_bg_zhai);
                tvFlowAction.setText(R.string.my_follow_status);
                tvFlowAction.setVisibility(bean.circleArticle.isfollow == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            tvFlowAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the follow or unfollow flow, then logs an event with the post's
                    // topics and circles.
                    followUserAction(tvFlowAction, bean.circleArticle.useridentifier, bean.circleArticle);
                    UmengCircleClickBean clickBean = new UmengCircleClickBean("关注");
                    clickBean.setElementPosition(v);
                    clickBean.post_id = (int) bean.circleArticle.id;
                    for (CircleTopicBean topic : bean.circleArticle.topics) {
                        clickBean.addTopic(topic);
                    }
                    for (CircleInfoBean circle : bean.circleArticle.stars) {
                        clickBean.addCommunity(circle);
                    }
                    UMengHelper.getInstance().onEventCircleClick(clickBean);
                }
            });

            //用户名
            if (TextUtils.isEmpty(bean.circleArticle.username)) {
                bean.circleArticle.username = "User_" + bean.circleArticle.useridentifier;
            }
            String userName = CommunityUtils.checkUserName(bean.circleArticle.username);
            // The name's maximum width has two parts: 30 dp when there is no role image (0 with
            // one), plus an amount set by the badge count, from 164 dp for none down to 56 dp for
            // four. No role image and two badges give 30 + 108 = 138 dp. A count above four
            // matches no case and adds nothing.
            int width = 0;
            if (hasDynamic) {
                width += 0;
            } else {
                width += PhoneHelper.getInstance().dp2Px(30);
            }
            //勋章
            switch (badgeCount) {
                case 0:
                    width += PhoneHelper.getInstance().dp2Px(164);
                    break;
                case 1:
                    width += PhoneHelper.getInstance().dp2Px(134);
                    break;
                case 2:
                    width += PhoneHelper.getInstance().dp2Px(108);
                    break;
                case 3:
                    width += PhoneHelper.getInstance().dp2Px(82);
                    break;
                case 4:
                    width += PhoneHelper.getInstance().dp2Px(56);
                    break;
            }
            TextView tv_user_name = helper.getTextView(R.id.tv_user_name);
            tv_user_name.setMaxWidth(width);
            tv_user_name.setText(userName);
            //时间
            helper.setText(R.id.tv_article_time, DateHelper.getInstance().getRencentTime(bean.circleArticle.createtime));
            helper.setText(R.id.tv_article_phone, bean.circleArticle.userPhoneName);
        } else {
            // The time-and-device header hides the author block and the follow button and shows
            // only the post time and phone name.
            helper.setVisibility(R.id.ll_header_time_dev, View.VISIBLE);
            helper.setVisibility(R.id.ll_time_dev, View.GONE);
            helper.setVisibility(R.id.ll_user_info, View.GONE);
            helper.setVisibility(R.id.fl_user_avatar, View.GONE);
            helper.setVisibility(R.id.tv_flow_action, View.GONE);
            helper.setText(R.id.tv_header_article_time, DateHelper.getInstance().getRencentTime(bean.circleArticle.createtime));
            helper.setText(R.id.tv_header_article_phone, bean.circleArticle.userPhoneName);
        }

        //标题
        boolean isTop = bean.circleArticle.istop == 1;
        // The title row shows when the post is top or elite, or has a title with show_title
        // nonzero. The separate flag views are always hidden, and addTopEliteToTitle draws only
        // the top marker, inline.
        boolean isElite = bean.circleArticle.iselite == 1;
        Boolean isShowTitle = !TextUtils.isEmpty(bean.circleArticle.title) && bean.circleArticle.show_title != 0;
        helper.setVisibility(R.id.ll_article_title, !isTop && !isElite && !isShowTitle ? View.GONE : View.VISIBLE);
        helper.setVisibility(R.id.tv_article_flag_top, View.GONE);
        helper.setVisibility(R.id.tv_article_flag_elite, View.GONE);
        helper.setVisibility(R.id.tv_article_title, !isTop && !isElite && !isShowTitle ? View.GONE : View.VISIBLE);
        if (isTop || isElite || isShowTitle) {
            //标题颜色
            int color = App.getInstance().getResources().getColor(R.color.themeBlack3);
            // Parses the hex colour as in the compact card. When the value is rejected, parseColor
            // throws before color is assigned, so the theme colour stays.
            try {
                if (!TextUtils.isEmpty(bean.circleArticle.title_color)) {
                    color = Color.parseColor("#" + bean.circleArticle.title_color);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            helper.setTextColor(R.id.tv_article_title, color);
            helper.setText(R.id.tv_article_title, addTopEliteToTitle(isTop, isElite, bean.circleArticle.title));
        }
        //内容
        TextView textView = helper.getTextView(R.id.tv_article_content);
        // Content binding matches the compact card: spans respond to taps, and the view hides when
        // the span is empty.
        textView.setMovementMethod(CustomLinkMovementMethod.getInstance());
        textView.setText(bean.circleArticle.contentSpan);
        textView.setVisibility(TextUtils.isEmpty(bean.circleArticle.contentSpan) ? View.GONE : View.VISIBLE);
        //图片
        final ArrayList<String> urls = new ArrayList<>();
        final ArrayList<String> newUrls = new ArrayList<>();
        // The full-size and thumbnail lists are built in the same order. Size 0 hides the grid, 1
        // and 2 have their own layouts, and three or more use the three-cell row.
        int size = CommunityUtils.isEmpty(bean.circleArticle.imageList) ? 0 : bean.circleArticle.imageList.size();
        if (size > 0) {
            for (String imageName : bean.circleArticle.imageList) {
                urls.add(getImageUrl(imageName));
                newUrls.add(getImageUrlResize(imageName));
            }
        }
        switch (size) {
            case 0:
                helper.setVisibility(R.id.fl_image_style, View.GONE);
                break;
            case 1:
                helper.setVisibility(R.id.fl_image_style, View.VISIBLE);
                helper.setVisibility(R.id.iv_image_style1_1, View.VISIBLE);
                helper.setVisibility(R.id.ll_image_style2, View.GONE);
                helper.setVisibility(R.id.ll_image_style3, View.GONE);
                SimpleDraweeView iv1 = helper.getView(R.id.iv_image_style1_1);
                Utils.setDraweeImage(iv1, newUrls.get(0), w, h);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 0));
                    }
                });
                break;
            case 2:
                helper.setVisibility(R.id.fl_image_style, View.VISIBLE);
                helper.setVisibility(R.id.iv_image_style1_1, View.GONE);
                helper.setVisibility(R.id.ll_image_style2, View.VISIBLE);
                helper.setVisibility(R.id.ll_image_style3, View.GONE);
                SimpleDraweeView iv2_1 = helper.getView(R.id.iv_image_style2_1);
                SimpleDraweeView iv2_2 = helper.getView(R.id.iv_image_style2_2);
                Utils.setDraweeImage(iv2_1, newUrls.get(0), w, h);
                iv2_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 0));
                    }
                });
                Utils.setDraweeImage(iv2_2, newUrls.get(1), w, h);
                iv2_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 1));
                    }
                });
                break;
            // Covers every size of three or more. Only newUrls 0 to 2 are drawn, and the images
            // after them can be reached only by paging in the preview.
            default:
                helper.setVisibility(R.id.fl_image_style, View.VISIBLE);
                helper.setVisibility(R.id.iv_image_style1_1, View.GONE);
                helper.setVisibility(R.id.ll_image_style2, View.GONE);
                helper.setVisibility(R.id.ll_image_style3, View.VISIBLE);
                SimpleDraweeView iv3_1 = helper.getView(R.id.iv_image_style3_1);
                SimpleDraweeView iv3_2 = helper.getView(R.id.iv_image_style3_2);
                SimpleDraweeView iv3_3 = helper.getView(R.id.iv_image_style3_3);
                Utils.setDraweeImage(iv3_1, newUrls.get(0), w, h);
                iv3_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 0));
                    }
                });
                Utils.setDraweeImage(iv3_2, newUrls.get(1), w, h);
                iv3_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 1));
                    }
                });
                Utils.setDraweeImage(iv3_3, newUrls.get(2), w, h);
                iv3_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", urls).putExtra("POSITION_KEY", 2));
                    }
                });
                break;
        }
        //来源
        if (isShowArticleSource) {
            // Circles take precedence, so a post with both stars and topics shows the circle
            // source text.
            boolean showCircle = CommunityUtils.isNotEmpty(bean.circleArticle.stars);
            boolean showTopic = CommunityUtils.isNotEmpty(bean.circleArticle.topics);
            if (showCircle) {
                helper.setVisibility(R.id.tv_article_source, View.VISIBLE);
                helper.setText(R.id.tv_article_source, R.string.article_source_id_circle);
            } else if (showTopic) {
                helper.setVisibility(R.id.tv_article_source, View.VISIBLE);
                helper.setText(R.id.tv_article_source, R.string.article_source_id_topic);
            } else {
                helper.setVisibility(R.id.tv_article_source, View.GONE);
            }
        } else {
            helper.setVisibility(R.id.tv_article_source, View.GONE);
        }
        //位置
        helper.setText(R.id.tv_article_location, bean.circleArticle.location);
        helper.setVisibility(R.id.tv_article_location, TextUtils.isEmpty(bean.circleArticle.location) ? View.GONE : View.VISIBLE);
        //圈子
        helper.setVisibility(R.id.tv_location_1, View.GONE);
        helper.setVisibility(R.id.tv_location_2, View.GONE);
        helper.setVisibility(R.id.tv_location_3, View.GONE);
        // Follows the compact card's circle label rules, with two differences: ll_location is
        // shown or hidden as a whole, and the event has no community_id. size is reused here for
        // the star count.
        if (CommunityUtils.isNotEmpty(bean.circleArticle.stars)) {
            helper.setVisibility(R.id.ll_location, View.VISIBLE);
            size = bean.circleArticle.stars.size();
            if (size >= 1) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(0);
                helper.setVisibility(R.id.tv_location_1, View.VISIBLE);
                helper.setText(R.id.tv_location_1, circle.name);
                helper.getView(R.id.tv_location_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, circle.id);
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(v);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
            if (size >= 2) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(1);
                helper.setVisibility(R.id.tv_location_2, View.VISIBLE);
                helper.setText(R.id.tv_location_2, circle.name);
                helper.getView(R.id.tv_location_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, circle.id);
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(v);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
            if (size >= 3) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(2);
                helper.setVisibility(R.id.tv_location_3, View.VISIBLE);
                helper.setText(R.id.tv_location_3, circle.name);
                helper.getView(R.id.tv_location_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startActivity(mContext, circle.id);
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(v);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
        } else {
            helper.setVisibility(R.id.ll_location, View.GONE);
        }

        //评论
        if (CommunityUtils.isEmpty(bean.circleArticle.comments)) {
            helper.setVisibility(R.id.rl_god_comment, View.GONE);
            helper.setVisibility(R.id.ll_hot_comment, View.GONE);
        } else {
            // Comment previews need a non-empty comments list. showStyle records which block is
            // really shown, because with no topComment TOP shows nothing and TOP_COMMON switches
            // to hot comments.
            int showStyle = COMMENT_STYLE;
            switch (currentCommentStyle) {
                case COMMENT_STYLE:
                    helper.setVisibility(R.id.rl_god_comment, View.GONE);
                    helper.setVisibility(R.id.ll_hot_comment, View.GONE);
                    break;
                case COMMENT_STYLE_TOP:
                    if (bean.circleArticle.topComment != null) {
                        helper.setVisibility(R.id.rl_god_comment, View.VISIBLE);
                        helper.setVisibility(R.id.ll_hot_comment, View.GONE);
                        showStyle = COMMENT_STYLE_TOP;
                    } else {
                        helper.setVisibility(R.id.rl_god_comment, View.GONE);
                        helper.setVisibility(R.id.ll_hot_comment, View.GONE);
                        showStyle = COMMENT_STYLE;
                    }
                    break;
                case COMMENT_STYLE_TOP_COMMON:
                    if (bean.circleArticle.topComment != null) {
                        helper.setVisibility(R.id.rl_god_comment, View.VISIBLE);
                        helper.setVisibility(R.id.ll_hot_comment, View.GONE);
                        showStyle = COMMENT_STYLE_TOP;
                    } else {
                        helper.setVisibility(R.id.rl_god_comment, View.GONE);
                        helper.setVisibility(R.id.ll_hot_comment, View.VISIBLE);
                        showStyle = COMMENT_STYLE_TOP_COMMON;
                    }
                    break;
            }
            // The top comment fills its text, support count and first image through
            // setCommentImage.
            if (showStyle == COMMENT_STYLE_TOP) {
                TimeLineCommentBean topComment = bean.circleArticle.topComment;
                helper.setText(R.id.tv_god_comment, topComment.contentSpan);
                helper.setText(R.id.tv_god_comment_praise, topComment.supportcount + "");
                setCommentImage(helper.getView(R.id.iv_god_comment_style), topComment);
            } else if (showStyle == COMMENT_STYLE_TOP_COMMON) {
                // Shows at most the first two hot comments, and the more line appears at three or
                // more. Five comments show two plus more.
                helper.setVisibility(R.id.tv_hot_comment_1, View.GONE);
                helper.setVisibility(R.id.tv_hot_comment_2, View.GONE);
                helper.setVisibility(R.id.tv_hot_comment_more, View.GONE);
                if (bean.circleArticle.comments.size() >= 1) {
                    helper.setVisibility(R.id.tv_hot_comment_1, View.VISIBLE);
                    TimeLineCommentBean comment = bean.circleArticle.comments.get(0);
                    helper.setText(R.id.tv_hot_comment_1, comment.contentSpan);
                    // LinkMovementMethod makes clickable spans in the comment text respond to
                    // taps.
                    helper.getTextView(R.id.tv_hot_comment_1).setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (bean.circleArticle.comments.size() >= 2) {
                    helper.setVisibility(R.id.tv_hot_comment_2, View.VISIBLE);
                    TimeLineCommentBean comment = bean.circleArticle.comments.get(1);
                    helper.setText(R.id.tv_hot_comment_2, comment.contentSpan);
                    helper.getTextView(R.id.tv_hot_comment_2).setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (bean.circleArticle.comments.size() >= 3) {
                    helper.setVisibility(R.id.tv_hot_comment_more, View.VISIBLE);
                }
            }

            //推荐
            View.OnClickListener recommendOnClickLisener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.noMultiClick(v);
                    // Both preview blocks share this listener, which opens the article through the
                    // recommend entry.
                    CircleArticleActivity.startActivityToRecommend(mContext, bean.circleArticle.id, type, typeId);
                }
            };
            helper.getView(R.id.rl_god_comment).setOnClickListener(recommendOnClickLisener);
            helper.getView(R.id.ll_hot_comment).setOnClickListener(recommendOnClickLisener);
        }
        //评论数量
        helper.setText(R.id.tv_comment_count, bean.circleArticle.replynum == 0 ? "评论" : Utils.getStringByLongNumber(bean.circleArticle.replynum));
        //赞数量
        helper.setText(R.id.tv_praise_count, bean.circleArticle.supportnum == 0 ? "赞" : Utils.getStringByLongNumber(bean.circleArticle.supportnum));
        // Zero counts show label text in place of a number. The praise icon and the count colour
        // follow issupport == 1.
        helper.getImageView(R.id.iv_praise).setImageResource(1 == bean.circleArticle.issupport ? R.mipmap.icon_pinglun_yidianzan_m : R.mipmap.icon_pinglun_weidianzan_m);
        helper.setTextColor(R.id.tv_praise_count, bean.circleArticle.issupport == 1 ? App.getInstance().getResources().getColor(R.color.colorPrimary) : App.getInstance().getResources().getColor(R.color.themeBlackB6));
        //更多
        helper.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UmengCircleClickBean clickBean = new UmengCircleClickBean("更多");
                clickBean.setElementPosition(v);
                clickBean.post_id = (int) bean.circleArticle.id;
                for (CircleTopicBean topic : bean.circleArticle.topics) {
                    clickBean.addTopic(topic);
                }
                for (CircleInfoBean circle : bean.circleArticle.stars) {
                    clickBean.addCommunity(circle);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
                if (callBack == null) {
                    return;
                }
                callBack.more(bean.circleArticle);
            }
        });
        //评论
        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // With no type, the overload without type and typeId is used. The compact card
                // always passes them.
                if (TextUtils.isEmpty(type)) {
                    CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, true);
                } else {
                    CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, true, type, typeId);
                }
                UmengCircleClickBean clickBean = new UmengCircleClickBean("推荐帖子列表-评论");
                clickBean.setElementPosition(v);
                clickBean.post_id = (int) bean.circleArticle.id;
                for (CircleTopicBean topic : bean.circleArticle.topics) {
                    clickBean.addTopic(topic);
                }
                for (CircleInfoBean circle : bean.circleArticle.stars) {
                    clickBean.addCommunity(circle);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }
        });

        //赞
        helper.getView(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (callBack == null) {
                    return;
                }
                callBack.praise(bean.circleArticle, v);
            }
        });

        //查询人个人主页
        helper.getView(R.id.rl_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rl_user_info opens the author's page here, and the avatar frame has no
                // listener of its own in this method.
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.circleArticle.useridentifier));
            }
        });

        // 文章详情
        View.OnClickListener articleOnClickLisener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (TextUtils.isEmpty(type)) {
                    CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, false);
                } else {
                    CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, false, type, typeId);
                }
            }
        };
        // As in the compact card, the content text and the row both open the article, here with
        // the type check above.
        textView.setOnClickListener(articleOnClickLisener);
        helper.getConvertView().setOnClickListener(articleOnClickLisener);
        //记录帖子id
        if (circlesComposerArray != null && !circlesComposerArray.contains(String.valueOf(bean.circleArticle.id))) {
            circlesComposerArray.add(String.valueOf(bean.circleArticle.id));
        }
    }

    /**
     * 评论图片
     */
    private void setCommentImage(final SimpleDraweeView ivImg, TimeLineCommentBean data) {
        // Shows the comment's first image, if any, cut before the first &. For x.png&w=10, pos is
        // 5 and img becomes x.png. Without images the view is hidden, and exceptions are printed.
        try {
            if (data.imageList != null && data.imageList.size() > 0) {
                String imageName = data.imageList.get(0);
                int pos = imageName.indexOf("&");
                String img = imageName;
                if (pos >= 0 && pos < imageName.length()) {
                    img = imageName.substring(0, pos);
                }
                // Uses the full-size suffix imageLimit, not the low_webp thumbnail suffix.
                String imageUrl = imageDomain + img + imageLimit;
                ivImg.setVisibility(View.VISIBLE);
                Utils.setCommentImageUpdate(ivImg, imageUrl);
            } else {
                ivImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标题前增加置顶标记
     */
    public SpannableStringBuilder addTopEliteToTitle(boolean isTop, boolean isElite, String title) {
        // Builds the title text. For top posts it starts with bracketed text covered over its
        // whole length by a CenterImageSpan with dy set to minus 2 dp, then a space. The title
        // follows if it is non-empty. With isTop false and an empty title the builder stays empty.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (isTop) {
            String text = "[置顶]";
            stringBuilder.append(text);
            CenterImageSpan imageSpan = new CenterImageSpan(mContext, R.mipmap.icon_task_zhiding_words_bg);
            imageSpan.setDy(-PhoneHelper.getInstance().dp2Px(2));
            stringBuilder.setSpan(imageSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(title);
        }
        return stringBuilder;
    }

    /**
     * Host hooks for the more and praise buttons on both card kinds, each given the bound post's
     * CircleArticleBean.
     */
    public interface ItemCallBack {
        void more(CircleArticleBean bean);

        /**
         * Also receives the praise area that was tapped.
         */
        void praise(CircleArticleBean bean, View v);
    }
}
