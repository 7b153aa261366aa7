/*
 * Binds a RecyclerView list of community posts, headers and feed ads. setView picks the binding
 * from each CircleDetailItemBean's layoutId. Post rows go through setCommonContent for the image_0
 * to image_3 layouts, or through setArticleContent for item_circle_articel_up. Both fill in
 * author, title, text, images, circle tags and action buttons, then wire clicks that open other
 * screens, log UMeng events or hand the post to the owner's ItemCallBack. Image URLs are built
 * from a domain and suffix read from the app's current UserBean in the constructor. Follow taps
 * run followUserAction, then followUSer, then response, and ad rows share one advList that
 * refreshAdv fills and reSet clears.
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
import com.raldazo.icartoon.view.other.CircleOrderPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DetailSquareAdapter extends CanRVMuchAdapter {

    /**
     * Expand state for the group row, shared by every item_article_group row. A tap toggles it,
     * and it sets the arrow rotation (180 when true, 0 when false). The new value is reported
     * through onWaterSpreadOr.
     */
    private boolean spreadType = false;
    /**
     * Ids of posts bound by setArticleContent, stored as strings. Each id is added only once,
     * however often its row is rebound.
     */
    private ArrayList<String> circlesComposerArray = new ArrayList<>();
    /**
     * Owner's receiver for order, expand, more and praise actions. Every click that needs it
     * returns quietly while it is null, so the owner must call setItemCallBack before rows are
     * tapped.
     */
    private ItemCallBack callBack;
    /**
     * Created on the first bind of a square header row and reused after that. Each bind of that
     * header replaces its order callback, so the callback always writes to the tv_order view bound
     * most recently.
     */
    private CircleOrderPop circleOrderPop;
    /**
     * Read only in setArticleContent. When true, the source label reads circle if the post has
     * stars, otherwise topic if it has topics, otherwise the label is hidden.
     */
    private boolean isShowArticleSource = false;//是否显示文章来源
    /**
     * 评论以及头部样式
     */
    private int currentCommentStyle, currentHeaderStyle;
    /**
     * 0不显示评论  1显示神评  2有神评显示神评,否则显示热门评论
     */
    public static final int COMMENT_STYLE = 0, COMMENT_STYLE_TOP = 1,COMMENT_STYLE_TOP_COMMON = 2;

    /**
     * Values for currentHeaderStyle. HEADER_STYLE_TIME_DEVICE hides the author block in
     * setArticleContent and moves time and device into the header row. Any other value, including
     * the default 0, shows the full author block with avatar, badges and follow button.
     */
    public static final int HEADER_STYLE = 0, HEADER_STYLE_TIME_DEVICE = 1;

    /**
     * Takes the image domain and suffix from the current UserBean's community_data, and sets the
     * image request size to screen width by 200dp. If there is no user or no community data, it
     * returns before assigning anything. In that case type stays null, typeId stays 0 and the URL
     * parts stay null. setArticleContent's click handlers then choose the CircleArticleActivity
     * overload that takes no type.
     */
    public DetailSquareAdapter(RecyclerView recyclerView, String type, int typeId) {
        super(recyclerView);
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        imageDomain = userBean.community_data.imagedomain;
        imageLimit = userBean.community_data.imagelimit;
        imageWidth = AutoLayoutConifg.getInstance().getScreenWidth();
        imageHeight = PhoneHelper.getInstance().dp2Px(200);
        this.type = type;
        this.typeId = typeId;
    }


    public void setIsShowArticleSource(boolean isShowArticleSource) {
        this.isShowArticleSource = isShowArticleSource;
    }

    /**
     * Expects one of the COMMENT_STYLE constants. Any other value reaches the default branch in
     * setArticleContent, which draws no comment and leaves the two comment blocks' visibility as
     * it was.
     */
    public void setCurrentCommentStyle(int currentCommentStyle) {
        this.currentCommentStyle = currentCommentStyle;
    }

    /**
     * Compared only against HEADER_STYLE_TIME_DEVICE. Rows bound after the call use the new header
     * layout.
     */
    public void setCurrentHeaderStyle(int currentHeaderStyle) {
        this.currentHeaderStyle = currentHeaderStyle;
    }

    /**
     * Circle name, sent as community_name with the UMeng event for the square header's sort
     * button.
     */
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void setView(final CanHolderHelper helper, int position, int type, int resId, MuchItemBean itemBean) {
        try {
            // Every item in this adapter must be a CircleDetailItemBean. Any other MuchItemBean
            // throws a ClassCastException, which the catch at the end of the method absorbs.
            final CircleDetailItemBean bean = (CircleDetailItemBean) itemBean;
            if (bean.layoutId == R.layout.item_main_adv) {//广告
                helper.setVisibility(R.id.item_line, View.VISIBLE);
                // Ad rows wrap the bean in an SdkTypeBean whose sdkAdvPosition decides which
                // cached ad goes into fl_content.
                addAdv(new SdkTypeBean(bean), (ViewGroup) helper.getView(R.id.fl_content));

            } else if (bean.layoutId == R.layout.item_circle_notice) {//公告和置顶
                // Visibility is set on every bind because a recycled row may have been hidden
                // earlier for a null article.
                helper.getConvertView().setVisibility(bean.circleArticle == null ? View.GONE : View.VISIBLE);
                if (bean.circleArticle == null) {
                    return;
                }
                helper.setText(R.id.notice_content, bean.circleArticle.title);
                // istop equal to 1 labels the row as pinned. Any other value labels it as a
                // notice.
                helper.setText(R.id.notice_tag, 1 == bean.circleArticle.istop ? R.string.msg_circle_top : R.string.msg_circle_notice);
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.noMultiClick(view);
                        // type is qualified with DetailSquareAdapter.this because setView's int
                        // parameter is also named type and would hide the field. The false flag
                        // differs from the comment button, which passes true.
                        CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, false, DetailSquareAdapter.this.type, typeId);
                    }
                });

            } else if (bean.layoutId == R.layout.item_circle_square_header) {//推荐 贴子 头部
                // The article count is formatted by getStringByLongNumber before it goes into the
                // msg_circle_articles_count string.
                helper.setText(R.id.tv_article_count, mContext.getString(R.string.msg_circle_articles_count, Utils.getStringByLongNumber(bean.count)));
                if (circleOrderPop == null) {
                    circleOrderPop = new CircleOrderPop(mContext);
                }
                final TextView tvOrder = helper.getTextView(R.id.tv_order);
                // The callback is replaced on every bind so that it captures this row's tvOrder.
                // The key "supportnum" selects the hot label; any other key selects the time
                // label. The key is also forwarded to callBack.order when a callback is set.
                circleOrderPop.setOrderTypeCallBack(new CircleOrderPop.OrderCallBack() {
                    @Override
                    public void onChange(String type) {
                        if (callBack != null) {
                            callBack.order(type);
                        }
                        tvOrder.setText("supportnum".equals(type) ? R.string.msg_article_order_hot : R.string.msg_article_order_time);
                    }
                });
                helper.getView(R.id.ll_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button toggles the shared popup, so a second tap closes it. The
                        // UMeng event is logged on every tap.
                        if (circleOrderPop.isShowing()) {
                            circleOrderPop.dismiss();
                        } else {
                            circleOrderPop.showAsDropDown(tvOrder);
                        }

                        //友盟统计
                        UmengCircleClickBean bean = new UmengCircleClickBean("排序");
                        bean.setElementPosition(v);
                        bean.community_name = name;
                        UMengHelper.getInstance().onEventCircleClick(bean);
                    }
                });

            } else if (bean.layoutId == R.layout.item_article_group) {
                final ImageView imageView = helper.getImageView(R.id.iv_more);
                // The rotation is restored from spreadType because a recycled view keeps whatever
                // rotation it had before.
                imageView.setRotation(spreadType ? 180 : 0);
                helper.getView(R.id.ll_group).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no callback the tap does nothing: spreadType and the arrow stay
                        // unchanged.
                        if (callBack == null) {
                            return;
                        }
                        // The flag is flipped before the arrow and callback are updated, so both
                        // see the new state.
                        spreadType = !spreadType;
                        imageView.setRotation(spreadType ? 180 : 0);
                        callBack.onWaterSpreadOr(spreadType);
                    }
                });

            } else if (bean.layoutId == R.layout.item_circle_articel_up) {

                // The up-style layout has its own binder, which also handles images, preview
                // comments and both header styles.
                setArticleContent(helper,bean);

            } else if (bean.layoutId == R.layout.item_circle_articel_img_0) {//无图贴
                setCommonContent(helper, bean);


            } else if (bean.layoutId == R.layout.item_circle_articel_img_1) {//单图贴
                setCommonContent(helper, bean);
                // This check runs after setCommonContent, so a post without images still gets its
                // text part bound.
                if (bean.circleArticle == null || !CommunityUtils.isNotEmpty(bean.circleArticle.imageList)) {
                    return;
                }
                SimpleDraweeView iconImage0 = (SimpleDraweeView) helper.getView(R.id.iv_image_0);
                // list holds the full URLs for the preview screen and listSmall holds the low_webp
                // thumbnails. Both keep the order of imageList, so a thumbnail's index is also its
                // position in the preview.
                final ArrayList list = new ArrayList();
                final ArrayList listSmall = new ArrayList();
                for (String imagename : bean.circleArticle.imageList) {
                    list.add(getImageUrl(imagename));
                    listSmall.add(getImageUrlResize(imagename));
                }
                // Only the first image is drawn here, but the preview gets the whole list, so
                // swiping in the preview reaches the other images.
                Utils.setDraweeImage(iconImage0, (String) listSmall.get(0), imageWidth, imageHeight);
                iconImage0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 0));
                    }
                });


            } else if (bean.layoutId == R.layout.item_circle_articel_img_2) {//双图贴
                setCommonContent(helper, bean);
                if (bean.circleArticle == null || !CommunityUtils.isNotEmpty(bean.circleArticle.imageList)) {
                    return;
                }
                final ArrayList list = new ArrayList();
                final ArrayList listSmall = new ArrayList();
                for (String imagename : bean.circleArticle.imageList) {
                    list.add(getImageUrl(imagename));
                    listSmall.add(getImageUrlResize(imagename));
                }
                SimpleDraweeView iconImage0 = (SimpleDraweeView) helper.getView(R.id.iv_image_0);
                SimpleDraweeView iconImage1 = (SimpleDraweeView) helper.getView(R.id.iv_image_1);
                // Each slot is filled only when imageList has that many entries. Each slot's click
                // opens the preview at the matching index.
                if (bean.circleArticle.imageList.size() > 0) {
                    Utils.setDraweeImage(iconImage0, (String) listSmall.get(0), imageWidth, imageHeight);
                    iconImage0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 0));
                        }
                    });
                }
                if (bean.circleArticle.imageList.size() > 1) {
                    Utils.setDraweeImage(iconImage1, (String) listSmall.get(1), imageWidth, imageHeight);
                    iconImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 1));
                        }
                    });
                }

            } else if (bean.layoutId == R.layout.item_circle_articel_img_3) {//三图贴
                setCommonContent(helper, bean);
                if (bean.circleArticle == null || !CommunityUtils.isNotEmpty(bean.circleArticle.imageList)) {
                    return;
                }
                final ArrayList list = new ArrayList();
                final ArrayList listSmall = new ArrayList();
                for (String imagename : bean.circleArticle.imageList) {
                    list.add(getImageUrl(imagename));
                    listSmall.add(getImageUrlResize(imagename));
                }
                SimpleDraweeView iconImage0 = (SimpleDraweeView) helper.getView(R.id.iv_image_0);
                SimpleDraweeView iconImage1 = (SimpleDraweeView) helper.getView(R.id.iv_image_1);
                SimpleDraweeView iconImage2 = (SimpleDraweeView) helper.getView(R.id.iv_image_2);
                // size counts every image in the post, not just the three slots.
                int size = bean.circleArticle.imageList.size();
                if (size > 0) {
                    Utils.setDraweeImage(iconImage0, (String) listSmall.get(0), imageWidth, imageHeight);
                    iconImage0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 0));
                        }
                    });
                }
                if (size > 1) {
                    Utils.setDraweeImage(iconImage1, (String) listSmall.get(1), imageWidth, imageHeight);
                    iconImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 1));
                        }
                    });
                }
                if (size > 2) {
                    Utils.setDraweeImage(iconImage2, (String) listSmall.get(2), imageWidth, imageHeight);
                    iconImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 2));
                        }
                    });
                }
                // The badge shows the total number of images and is visible only when there are
                // more than three. For example, five images put 5 on the badge while three
                // thumbnails are shown.
                helper.setText(R.id.tv_pic_count, String.valueOf(size));
                helper.setVisibility(R.id.rl_picture_count, size > 3 ? View.VISIBLE : View.GONE);

            }
        } catch (Exception e) {
            // The catch covers the whole dispatch, including the cast and the image-list reads.
            e.printStackTrace();
        }
    }

    /**
     * Binds the part shared by the image_0 to image_3 post layouts: author, title, text, flag,
     * counts, circle tags and click targets. A null article hides the whole row and returns before
     * anything else is set.
     */
    private void setCommonContent(final CanHolderHelper helper, final CircleDetailItemBean bean) {
        helper.getConvertView().setVisibility(bean.circleArticle == null ? View.GONE : View.VISIBLE);
        if (bean.circleArticle == null) {
            return;
        }
        // Starts from themeBlack3 and switches to the server colour when title_color is set. The
        // value gets a "#" prefix, so it must be bare hex such as ff3300. A value that
        // Color.parseColor rejects falls back to themeBlack3.
        int articleTitleColor = App.getInstance().getResources().getColor(R.color.themeBlack3);
        try {
            if (!TextUtils.isEmpty(bean.circleArticle.title_color)) {
                articleTitleColor = Color.parseColor("#" + bean.circleArticle.title_color);
            }
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
            articleTitleColor = App.getInstance().getResources().getColor(R.color.themeBlack3);
        }
        helper.setTextColor(R.id.tv_article_title, articleTitleColor);
        SimpleDraweeView iconImage = (SimpleDraweeView) helper.getView(R.id.iv_user_avatar);
        // The avatar URL is derived only from the author's identifier through replaceHeaderUrl.
        Utils.setDraweeImage(iconImage, Utils.replaceHeaderUrl(String.valueOf(bean.circleArticle.useridentifier)));
        // An empty name is replaced in the bean itself with "User_" plus the identifier;
        // identifier 42 gives User_42. Later binds of the same bean therefore skip this step.
        if (TextUtils.isEmpty(bean.circleArticle.username)) {
            bean.circleArticle.username = "User_" + bean.circleArticle.useridentifier;
        }
        String userName = CommunityUtils.checkUserName(bean.circleArticle.username);
        helper.setText(R.id.tv_user_name, userName);
        helper.setText(R.id.tv_article_location, bean.circleArticle.location);
        helper.setVisibility(R.id.tv_article_location, TextUtils.isEmpty(bean.circleArticle.location) ? View.GONE : View.VISIBLE);
        // createtime is turned into a relative time string by DateHelper.
        String commentTime = DateHelper.getInstance().getRencentTime(bean.circleArticle.createtime);
        helper.setText(R.id.tv_article_info1, commentTime);
        helper.setText(R.id.tv_article_title, bean.circleArticle.title);
        TextView contentTv = helper.getTextView(R.id.tv_article_content);
        contentTv.setMovementMethod(CustomLinkMovementMethod.getInstance());
        contentTv.setText(bean.circleArticle.contentSpan);
        // The title shows only when it is non-empty and show_title is non-zero. The text view is
        // hidden when contentSpan is empty.
        helper.setVisibility(R.id.tv_article_title, !TextUtils.isEmpty(bean.circleArticle.title) && bean.circleArticle.show_title != 0 ? View.VISIBLE : View.GONE);
        contentTv.setVisibility(TextUtils.isEmpty(bean.circleArticle.contentSpan) ? View.GONE : View.VISIBLE);

        ImageView articleFlagIv = helper.getImageView(R.id.iv_article_flag);
        // Pinned takes priority over elite when both are 1. Clearing the drawable otherwise stops
        // a recycled row from keeping an old flag.
        if (bean.circleArticle.istop == 1) {
            articleFlagIv.setImageResource(R.mipmap.icon_set_top);
        } else if (bean.circleArticle.iselite == 1) {
            articleFlagIv.setImageResource(R.mipmap.icon_essence_red);
        } else {
            articleFlagIv.setImageDrawable(null);
        }

        // Existing rounding params on the avatar are reused so that only the border changes. A new
        // RoundingParams is made when there are none.
        RoundingParams params = iconImage.getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        // The border is 1dp in both branches. VIP authors (isvip 1) get colorYellowVip, the vip
        // flag and a primary-coloured name; all others get colorLine and themeBlack3.
        int width = PhoneHelper.getInstance().dp2Px(1);
        if (1 == bean.circleArticle.isvip) {
            helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(R.color.colorPrimary));
            helper.setVisibility(R.id.iv_user_vip_flag, View.VISIBLE);
            iconImage.getHierarchy().setRoundingParams(params.setBorder(App.getInstance().getResources().getColor(R.color.colorYellowVip), width));
        } else {
            helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(R.color.themeBlack3));
            helper.setVisibility(R.id.iv_user_vip_flag, View.GONE);
            iconImage.getHierarchy().setRoundingParams(params.setBorder(App.getInstance().getResources().getColor(R.color.colorLine), width));
        }
        helper.setImageResource(R.id.iv_user_focus, R.mipmap.icon_follow_ta);
        // The follow icon shows only when isfollow is 0. Its click handler below only logs a UMeng
        // event and does not call followUserAction.
        helper.setVisibility(R.id.iv_user_focus, bean.circleArticle.isfollow == 0 ? View.VISIBLE : View.GONE);
        //设置点赞和 评论数目
        helper.setText(R.id.tv_comment_count, Utils.getStringByLongNumber(bean.circleArticle.replynum));
        helper.setText(R.id.tv_praise_count, Utils.getStringByLongNumber(bean.circleArticle.supportnum));
        // The praise count and icon both switch on issupport equal to 1, using the primary colour
        // and the filled cat icon.
        helper.setTextColor(R.id.tv_praise_count, 1 == bean.circleArticle.issupport ? App.getInstance().getResources().getColor(R.color.colorPrimary) : App.getInstance().getResources().getColor(R.color.themeBlackB6));
        helper.getImageView(R.id.iv_praise).setImageResource(1 == bean.circleArticle.issupport ? R.mipmap.icon_dianzan_cat : R.mipmap.icon_weidianzan_cat);
        //标签
        helper.setVisibility(R.id.tv_location_1, View.GONE);//社区icon显示
        helper.setVisibility(R.id.tv_location_2, View.GONE);
        helper.setVisibility(R.id.tv_location_3, View.GONE);
        if (CommunityUtils.isNotEmpty(bean.circleArticle.stars)) {
            int count = bean.circleArticle.stars.size();
            if (count >= 1) {
                // Each tag captures its own CircleInfoBean, so a tap opens that circle and logs
                // its name and id.
                final CircleInfoBean circle = bean.circleArticle.stars.get(0);
                helper.setVisibility(R.id.tv_location_1, View.VISIBLE);
                helper.setText(R.id.tv_location_1, circle.name);
                helper.getView(R.id.tv_location_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CircleDetailActivity.startActivity(mContext, circle.id);

                        //友盟统计
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(view);
                        // post_id is an int field, so the article id is narrowed with a cast.
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        clickBean.community_id = String.valueOf(circle.id);
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
            if (count >= 2) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(1);
                helper.setVisibility(R.id.tv_location_2, View.VISIBLE);
                helper.setText(R.id.tv_location_2, circle.name);
                helper.getView(R.id.tv_location_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CircleDetailActivity.startActivity(mContext, circle.id);

                        //友盟统计
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(view);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        clickBean.community_id = String.valueOf(circle.id);
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
            if (count >= 3) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(2);
                helper.setVisibility(R.id.tv_location_3, View.VISIBLE);
                helper.setText(R.id.tv_location_3, circle.name);
                helper.getView(R.id.tv_location_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CircleDetailActivity.startActivity(mContext, circle.id);

                        //友盟统计
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(view);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        clickBean.community_id = String.valueOf(circle.id);
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
        }

        // 设置认证
        final SimpleDraweeView ivUserFlag = (SimpleDraweeView) helper.getView(R.id.iv_user_flag);
        // The role image shows only when roleInfo has an image URL. It is requested at 48 by 20 dp
        // and hidden again if loading fails.
        if (bean.circleArticle.roleInfo != null && !TextUtils.isEmpty(bean.circleArticle.roleInfo.role_img_url)) {
            ivUserFlag.setVisibility(View.VISIBLE);
            int w = PhoneHelper.getInstance().dp2Px(48);
            int h = PhoneHelper.getInstance().dp2Px(20);
            Utils.setDraweeImage(ivUserFlag, bean.circleArticle.roleInfo.role_img_url, w, h, new Utils.OnUpdateImageView() {
                @Override
                public void update(int windth, int height, boolean isSuccess) {
                    // The callback runs after loading finishes, so it does nothing once the
                    // adapter has lost its context or RecyclerView.
                    if (mContext == null || mRecyclerView == null) {
                        return;
                    }
                    if (!isSuccess) {
                        ivUserFlag.setVisibility(View.GONE);
                    }

                }
            });
        } else {
            ivUserFlag.setVisibility(View.GONE);
        }

        // Logs the post's topics and circles, then hands the article to callBack.more. The event
        // is logged even when no callback is set.
        helper.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                //友盟统计
                UmengCircleClickBean clickBean = new UmengCircleClickBean("更多");
                clickBean.setElementPosition(v);
                clickBean.post_id = (int) bean.circleArticle.id;
                for (CircleTopicBean topicBean : bean.circleArticle.topics) {
                    clickBean.addTopic(topicBean);
                }
                for (CircleInfoBean temp : bean.circleArticle.stars) {
                    clickBean.addCommunity(temp);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);

                if (callBack == null) {
                    return;
                }
                callBack.more(bean.circleArticle);
            }
        });
        // Opens the article with true as the third argument; the row and text clicks below pass
        // false.
        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, true, DetailSquareAdapter.this.type, typeId);

                //友盟统计
                UmengCircleClickBean clickBean = new UmengCircleClickBean("圈子内帖子列表-评论");
                clickBean.setElementPosition(v);
                clickBean.post_id = (int) bean.circleArticle.id;
                for (CircleTopicBean topicBean : bean.circleArticle.topics) {
                    clickBean.addTopic(topicBean);
                }
                for (CircleInfoBean temp : bean.circleArticle.stars) {
                    clickBean.addCommunity(temp);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }
        });
        // Praise handling is left entirely to the callback, which also receives the tapped view.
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
        helper.getView(R.id.iv_user_focus).setOnClickListener(new View.OnClickListener() {//关注用户
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                //友盟统计
                UmengCircleClickBean clickBean = new UmengCircleClickBean("关注用户");
                clickBean.setElementPosition(v);
                clickBean.post_id = (int) bean.circleArticle.id;
                for (CircleTopicBean topicBean : bean.circleArticle.topics) {
                    clickBean.addTopic(topicBean);
                }
                for (CircleInfoBean temp : bean.circleArticle.stars) {
                    clickBean.addCommunity(temp);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }
        });

        // One listener serves both user-info areas and opens the author's home page by identifier.
        View.OnClickListener rlInfo1OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.circleArticle.useridentifier));
            }
        };
        helper.getView(R.id.rl_user_info1).setOnClickListener(rlInfo1OnClickListener);
        helper.getView(R.id.ll_user_info2).setOnClickListener(rlInfo1OnClickListener);

        // The text view and the whole row share one listener, so a tap on either opens the article
        // with the flag set to false.
        View.OnClickListener contentTvOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, false, DetailSquareAdapter.this.type, typeId);
            }
        };
        contentTv.setOnClickListener(contentTvOnClickListener);
        helper.getConvertView().setOnClickListener(contentTvOnClickListener);
    }

    /**
     * 获取图地址
     */
    private String getImageUrl(String imageName) {
        // Everything after the first "jpg" is dropped; for example "p/1.jpg&w=100" becomes
        // "p/1.jpg". Names without "jpg" pass through unchanged. The result is imageDomain, then
        // the name, then imageLimit.
        int jpgIndex = imageName.indexOf("jpg");
        if (jpgIndex >= 0) {
            imageName = imageName.substring(0, jpgIndex + 3);
        }
        return imageDomain + imageName + imageLimit;
    }

    /**
     * Trims the name the same way as getImageUrl but ends with Constants.low_webp. It is used for
     * thumbnails, while the preview screen gets the getImageUrl form.
     */
    private String getImageUrlResize(String imageName) {
        int jpgIndex = imageName.indexOf("jpg");
        if (jpgIndex >= 0) {
            imageName = imageName.substring(0, jpgIndex + 3);
        }
        return imageDomain + imageName + Constants.low_webp;
    }

    /**
     * Following (isfollow 0) needs no confirmation. Unfollowing first asks through a CustomDialog,
     * which is built only when mContext is a BaseActivity; in any other context the tap does
     * nothing.
     */
    private void followUserAction(final TextView textView, final int id, final CircleArticleBean bean) {

        if (bean.isfollow == 0) {
            followUSer(textView, id, bean, true);
        } else {
            if (mContext instanceof BaseActivity) {
                new CustomDialog.Builder((BaseActivity) mContext)
                        .setMessage(mContext.getString(R.string.cancel_follow))
                        .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int which,
                                                CharSequence title, boolean[] isChecked) {

                                followUSer(textView, id, bean, false);
                            }
                        })
                        .setNegativeButton(R.string.opr_cancel, true, null).show();
            }
        }
    }

    /**
     * Sends the follow change for user id. textView and bean are passed through to response, which
     * updates both on success.
     */
    private void followUSer(final TextView textView, final int id, final CircleArticleBean bean, final boolean isAdd) {
        final UserBean userBean = App.getInstance().getUserBean();
        // Nothing is sent when there is no current user.
        if (userBean == null) {
            return;
        }

        String actionString = "add";
        if (isAdd) {
            actionString = "add";
        } else {
            actionString = "del";
        }


        // 设备用户
        if ("device".equalsIgnoreCase(userBean.type)) {
            // Accounts of type device are sent to the login screen with request code 101 instead
            // of making the request.
            Utils.startActivityForResult(null, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
            return;
        }

        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        // The endpoint comes from the action: adduserfans to follow, deluserfans to unfollow.
        if ("add".equals(actionString)) {
            canOkHttp.url(Utils.getInterfaceApi("adduserfans"));
        } else if ("del".equals(actionString)) {
            canOkHttp.url(Utils.getInterfaceApi("deluserfans"));
        }
        // The request carries the account type, openid, device id, the own user id from getUserId
        // and the target userid.
        canOkHttp.add("type", userBean.type)
                .add("action", "add")
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("userid", String.valueOf(id))
                .setTag(mContext).setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object t) {
                        // The reply arrives later, so it is dropped once the adapter has lost its
                        // context or RecyclerView.
                        if (mContext == null || mRecyclerView == null) {
                            return;
                        }
                        response(t, id, userBean, textView, bean, isAdd);
                    }

                    @Override
                    public void onFailure(int code, int type, String error) {
                        if (mContext == null || mRecyclerView == null) {
                            return;
                        }
                        super.onFailure(code, type, error);
                        // Any failure shows the generic network error message, whatever code or
                        // type was reported.
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    private void response(Object t, final int id, UserBean userBean, final TextView textView, CircleArticleBean articleBean, final boolean isAdd) {
        // Parses the reply into a ResultBean. A reply that cannot be parsed gives null and is
        // ignored.
        ResultBean bean = Utils.getResultBean(t);
        if (bean == null) {
            return;
        }

        // A message that contains the im_bean_black string shows im_add_fail and leaves the follow
        // state as it was.
        if (bean != null && !TextUtils.isEmpty(bean.msg) && bean.msg.contains(mContext.getString(R.string.im_bean_black))) {// 被拉黑，禁止将其添加为关注
            PhoneHelper.getInstance().show(R.string.im_add_fail);
            return;
        }

        // The call counts as success when status is 0 or the message contains the msg_focused
        // string. This covers both follow and unfollow.
        if (bean.status == 0 || (!TextUtils.isEmpty(bean.msg) && bean.msg.contains(mContext.getString(R.string.msg_focused)))) {
            // 成功 不管关注还是 取消关注

            // 用户任务
            if (mContext instanceof BaseActivity) {
                // Runs user task 30 with the target id when the context is a BaseActivity.
                UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 30, String.valueOf(id));
            }
            ImNativeMsgHelper.getInstance().updateNativeMsgActionState(id, false, null);

            if (!isAdd) {
                PhoneHelper.getInstance().show("取消关注成功");
            }
            // isCurtfollowAct marks a follow change made in this session. It makes
            // setArticleContent draw the button from isfollow instead of the default follow look.
            articleBean.isfollow = isAdd ? 1 : 0;
            articleBean.isCurtfollowAct = true;
            // Same two button looks as in setArticleContent: white text on the follow background
            // for not followed, grey for followed.
            if (articleBean.isfollow == 0) {
                textView.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
                textView.setBackgroundResource(R.mipmap.icon_flow_bg_zhai);
                textView.setText(R.string.my_follow_status);
            } else {
                textView.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
                textView.setBackgroundResource(R.mipmap.icon_flowing_gray_bg);
                textView.setText(R.string.my_follow_already);
            }

            // After 1100 ms an Intent with action ACTION_FOLLOW_CHANGE, the user id and isAdd is
            // posted on the default EventBus.
            RxTimerUtil.getInstance().timer(1100, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                    intent.putExtra("intent_id", id);
                    intent.putExtra("intent_type", isAdd);
                    EventBus.getDefault().post(intent);
                }
            });
        } else {
            PhoneHelper.getInstance().show(bean.msg);
        }
    }

    public void setItemCallBack(ItemCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Reuses cached ads when there are any, choosing one by sdkAdvPosition modulo the list size;
     * for example, position 5 with 3 ads picks index 2. With no cache it requests ads, and that
     * request fills the cache for later rows.
     */
    private void addAdv(SdkTypeBean sdkTypeBean, ViewGroup viewGroup) {
        if (advList != null && !advList.isEmpty()) {
            Object item = advList.get(sdkTypeBean.sdkAdvPosition % advList.size());
            AddViewUtils.addView(mContext, item, viewGroup, sdkTypeBean);
        } else {
            refreshAdv(sdkTypeBean, viewGroup);
        }
    }

    /**
     * Ad objects from the last feed request, shared by all ad rows. Null or empty makes the next
     * ad row call refreshAdv.
     */
    private List advList;

    private void refreshAdv(final SdkTypeBean bean, final ViewGroup viewGroup) {
        // mContext is cast to Activity. With another context type the cast throws, and setView's
        // catch absorbs it.
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
            @Override
            public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                // Whatever list arrives replaces the cache, even an empty one.
                advList = list;
                if (advList == null || advList.isEmpty()) return;
                // The slot is chosen with the bean captured from the call, not the callback's
                // sdkTypeBean argument.
                AddViewUtils.addView(mContext, list.get(bean.sdkAdvPosition % advList.size()), viewGroup, bean);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // When an ad is closed, its parent container's tag is cleared and a new ad is
                // requested into that same container with the original bean. The local viewGroup
                // here hides the outer parameter.
                super.onADClosed(nativeExpressADView);
                try {
                    ViewGroup viewGroup = (ViewGroup) nativeExpressADView.getParent();
                    viewGroup.setTag(null);
                    refreshAdv(bean, viewGroup);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bean, true);
    }


    /**
     * Detaches each NativeExpressADView from its parent and destroys it, then drops the cache so
     * the next ad row requests new ads. Other object types in the list are only dropped. Errors
     * during cleanup are printed, and advList is still set to null.
     */
    public void reSet() {
        try {
            if (advList != null && !advList.isEmpty()) {
                for (Object item : advList) {
                    if (item instanceof NativeExpressADView) {
                        NativeExpressADView nativeExpressADView = (NativeExpressADView) item;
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
     * Prefix and suffix for image URLs, copied from community_data in the constructor.
     */
    private String imageDomain;
    private String imageLimit;
    /**
     * Size passed to setDraweeImage for post images: screen width by 200dp.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * type and typeId are forwarded to CircleArticleActivity. In setArticleContent an empty type
     * selects the overloads that take neither.
     */
    private String type;
    private int typeId;


    /**
     * Actions the adapter hands to its owner: more gets the article, onWaterSpreadOr the new
     * expand state, order the sort key chosen in the popup, and praise the article together with
     * the tapped view.
     */
    public interface ItemCallBack {
        void more(CircleArticleBean bean);

        void onWaterSpreadOr(boolean type);

        void order(String type);

        void praise(CircleArticleBean bean, View v);
    }

    /**
     * Binds the item_circle_articel_up layout: header by currentHeaderStyle, title with pinned and
     * elite marks, text, image grid, source label, circle tags, preview comments by
     * currentCommentStyle, counts and click targets. A null article hides the row.
     */
    private void setArticleContent(final CanHolderHelper helper, final CircleDetailItemBean bean) {
        if (bean.circleArticle == null) {
            helper.getConvertView().setVisibility(View.GONE);
            return;
        }
        helper.getConvertView().setVisibility(View.VISIBLE);
        // Full author header: avatar, level, role image, up to four badges, follow button, name,
        // time and device name.
        if (currentHeaderStyle != HEADER_STYLE_TIME_DEVICE) {
            helper.setVisibility(R.id.ll_header_time_dev,View.GONE);
            helper.setVisibility(R.id.ll_time_dev,View.VISIBLE);
            helper.setVisibility(R.id.ll_user_info,View.VISIBLE);
            helper.setVisibility(R.id.fl_user_avatar,View.VISIBLE);
            SimpleDraweeView iconImage = (SimpleDraweeView) helper.getView(R.id.iv_user_avatar);
            Utils.setDraweeImage(iconImage, Utils.replaceHeaderUrl(String.valueOf(bean.circleArticle.useridentifier)));
            RoundingParams params = iconImage.getHierarchy().getRoundingParams();
            if (params == null) {
                params = new RoundingParams();
            }
            if (1 == bean.circleArticle.isvip) {
                helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(R.color.colorPrimary));
                // Unlike setCommonContent, only the border colour changes here, so the border
                // width stays whatever the params already had.
                iconImage.getHierarchy().setRoundingParams(params.setBorderColor(App.getInstance().getResources().getColor(R.color.colorYellowVip)));
            } else {
                helper.setTextColor(R.id.tv_user_name, App.getInstance().getResources().getColor(R.color.themeBlack3));
                iconImage.getHierarchy().setRoundingParams(params.setBorderColor(App.getInstance().getResources().getColor(R.color.colorLine)));
            }
            helper.setText(R.id.tv_user_level, "" + (bean.circleArticle.ulevel));
            final SimpleDraweeView ivUserFlag = (SimpleDraweeView) helper.getView(R.id.iv_user_flag);
            final int badgeNum;
            final boolean hasRole;
            // The role image here is requested at 30 by 16 dp and hidden if loading fails. hasRole
            // also affects the name width below.
            if (bean.circleArticle.roleInfo != null && !TextUtils.isEmpty(bean.circleArticle.roleInfo.role_img_url)) {
                hasRole = true;
                ivUserFlag.setVisibility(View.VISIBLE);
                int w = PhoneHelper.getInstance().dp2Px(30);
                int h = PhoneHelper.getInstance().dp2Px(16);
                Utils.setDraweeImage(ivUserFlag, bean.circleArticle.roleInfo.role_img_url, w, h, new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int windth, int height, boolean isSuccess) {
                        if (mContext == null || mRecyclerView == null) {
                            return;
                        }
                        if (!isSuccess) ivUserFlag.setVisibility(View.GONE);
                    }
                });
            } else {
                hasRole = false;
                ivUserFlag.setVisibility(View.GONE);
            }
            // badgeNum is 0 when there is no badge object or its list is empty.
            if (bean.circleArticle.circleUserBadge != null && !Utils.isEmpty(bean.circleArticle.circleUserBadge.list)) {
                badgeNum = bean.circleArticle.circleUserBadge.list.size();
            } else {
                badgeNum = 0;
            }
            // Tapping the badges sends a signed-out user to login with request code 101. Otherwise
            // it opens that author's badge screen with the author's name and avatar URL.
            View.OnClickListener badgeOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBean bb = App.getInstance().getUserBean();
                    if (bb == null) {
                        Utils.startActivityForResult(view, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
                    } else {
                        UserBadgeActivity.startActivity(mContext, bean.circleArticle.useridentifier + "", CommunityUtils.checkUserName(bean.circleArticle.username), Utils.replaceHeaderUrl(String.valueOf(bean.circleArticle.useridentifier)), bb);
                    }
                }
            };
            helper.getView(R.id.ll_user_badge).setOnClickListener(badgeOnClickListener);
            // All four badge slots are hidden first, then the first badgeNum slots, up to four,
            // are filled in order.
            helper.setVisibility(R.id.fl_user_badge1, View.GONE);
            helper.setVisibility(R.id.fl_user_badge2, View.GONE);
            helper.setVisibility(R.id.fl_user_badge3, View.GONE);
            helper.setVisibility(R.id.fl_user_badge4, View.GONE);
            if (badgeNum >= 1) {
                helper.setVisibility(R.id.fl_user_badge1, View.VISIBLE);
                UserWearBadgeBean.ListBean badge1 = bean.circleArticle.circleUserBadge.list.get(0);
                Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_user_badge1), badge1.badge_image);
            }
            if (badgeNum >= 2) {
                helper.setVisibility(R.id.fl_user_badge2, View.VISIBLE);
                UserWearBadgeBean.ListBean badge2 = bean.circleArticle.circleUserBadge.list.get(1);
                Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_user_badge2), badge2.badge_image);
            }
            if (badgeNum >= 3) {
                helper.setVisibility(R.id.fl_user_badge3, View.VISIBLE);
                UserWearBadgeBean.ListBean badge3 = bean.circleArticle.circleUserBadge.list.get(2);
                Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_user_badge3), badge3.badge_image);
            }
            if (badgeNum >= 4) {
                helper.setVisibility(R.id.fl_user_badge4, View.VISIBLE);
                UserWearBadgeBean.ListBean badge4 = bean.circleArticle.circleUserBadge.list.get(3);
                Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_user_badge4), badge4.badge_image);
            }
            //关注 status
            final TextView tvFlowAction = helper.getTextView(R.id.tv_flow_action);
            tvFlowAction.setVisibility(View.VISIBLE);
            // After a follow change in this session, the button mirrors isfollow. Otherwise it
            // always shows the follow look and, for posts already followed, becomes INVISIBLE, so
            // it still takes up its space.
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
                    // followUserAction receives this row's button so response can restyle it in
                    // place.
                    followUserAction(tvFlowAction, bean.circleArticle.useridentifier, bean.circleArticle);
                    //友盟统计
                    UmengCircleClickBean clickBean = new UmengCircleClickBean("关注");
                    clickBean.setElementPosition(v);
                    clickBean.post_id = (int) bean.circleArticle.id;
                    for (CircleTopicBean topicBean : bean.circleArticle.topics) {
                        clickBean.addTopic(topicBean);
                    }
                    for (CircleInfoBean temp : bean.circleArticle.stars) {
                        clickBean.addCommunity(temp);
                    }
                    UMengHelper.getInstance().onEventCircleClick(clickBean);
                }
            });
            if (TextUtils.isEmpty(bean.circleArticle.username)) {
                bean.circleArticle.username = "User_" + bean.circleArticle.useridentifier;
            }
            String userName = CommunityUtils.checkUserName(bean.circleArticle.username);
            // The name's max width leaves room for the role image and badges. The base is 30dp
            // without a role and 0 with one, plus 164, 134, 108, 82 or 56 dp for 0 to 4 badges.
            // For example, no role and two badges gives dp2Px(30) + dp2Px(108). More than four
            // badges matches no case and leaves only the base.
            int w = hasRole ? 0 : PhoneHelper.getInstance().dp2Px(30);
            switch (badgeNum) {
                case 0:
                    w += PhoneHelper.getInstance().dp2Px(408 - 244);
                    break;
                case 1:
                    w += PhoneHelper.getInstance().dp2Px(408 - 274);
                    break;
                case 2:
                    w += PhoneHelper.getInstance().dp2Px(408 - 300);
                    break;
                case 3:
                    w += PhoneHelper.getInstance().dp2Px(408 - 326);
                    break;
                case 4:
                    w += PhoneHelper.getInstance().dp2Px(408 - 352);
                    break;
            }
            TextView tvUserName = helper.getTextView(R.id.tv_user_name);
            tvUserName.setMaxWidth(w);
            tvUserName.setText(userName);
            String commentTime = DateHelper.getInstance().getRencentTime(bean.circleArticle.createtime);
            helper.setText(R.id.tv_article_time, commentTime);
            helper.setText(R.id.tv_article_phone, bean.circleArticle.userPhoneName);
        } else {
            // The time-device header hides the avatar, author info and follow button, and shows
            // only time and device name in the header row.
            helper.setVisibility(R.id.ll_header_time_dev,View.VISIBLE);
            helper.setVisibility(R.id.ll_time_dev,View.GONE);
            helper.setVisibility(R.id.ll_user_info,View.GONE);
            helper.setVisibility(R.id.fl_user_avatar,View.GONE);
            helper.setVisibility(R.id.tv_flow_action, View.GONE);
            String commentTime = DateHelper.getInstance().getRencentTime(bean.circleArticle.createtime);
            helper.setText(R.id.tv_header_article_time, commentTime);
            helper.setText(R.id.tv_header_article_phone, bean.circleArticle.userPhoneName);
        }
        boolean isTop = bean.circleArticle.istop == 1;//是否置顶
        boolean isElite = bean.circleArticle.iselite == 1;//是否精华
        Boolean hasTitle = !TextUtils.isEmpty(bean.circleArticle.title) && bean.circleArticle.show_title != 0;//是否有标题及是否显示
        // The title row appears when the post is pinned, elite or has a visible title, so the
        // marks show even without title text.
        helper.setVisibility(R.id.ll_article_title,isTop||isElite||hasTitle?View.VISIBLE:View.GONE);
        helper.setVisibility(R.id.tv_article_flag_top,View.GONE);
        helper.setVisibility(R.id.tv_article_flag_elite,View.GONE);
        helper.setVisibility(R.id.tv_article_title, isTop||isElite||hasTitle?View.VISIBLE:View.GONE);
        if(isTop||isElite||hasTitle){
            // An unparsable title_color keeps the themeBlack3 default set just before.
            int articleTitleColor = App.getInstance().getResources().getColor(R.color.themeBlack3);
            try {
                if (!TextUtils.isEmpty(bean.circleArticle.title_color)) {
                    articleTitleColor = Color.parseColor("#" + bean.circleArticle.title_color);
                }
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            }
            helper.setTextColor(R.id.tv_article_title, articleTitleColor);
            helper.setText(R.id.tv_article_title, addTopEliteToTitle(isTop,isElite,bean.circleArticle.title));
        }

        TextView contentTv = helper.getTextView(R.id.tv_article_content);
        contentTv.setMovementMethod(CustomLinkMovementMethod.getInstance());
        contentTv.setText(bean.circleArticle.contentSpan);
        contentTv.setVisibility(TextUtils.isEmpty(bean.circleArticle.contentSpan) ? View.GONE : View.VISIBLE);

        // imageNum is 0 for a null or empty list, and no URL lists are built in that case.
        int imageNum = CommunityUtils.isEmpty(bean.circleArticle.imageList) ? 0 : bean.circleArticle.imageList.size();
        final ArrayList list = new ArrayList();
        final ArrayList listSmall = new ArrayList();
        if (imageNum > 0) {
            for (String imagename : bean.circleArticle.imageList) {
                list.add(getImageUrl(imagename));
                listSmall.add(getImageUrlResize(imagename));
            }
        }
        // Layouts by count: 1 shows one large image, 2 a pair, and 3 or more (default) the first
        // three. The preview list always holds every image.
        switch (imageNum) {
            case 0:
                helper.setVisibility(R.id.fl_image_style,View.GONE);
                break;
            case 1:
                helper.setVisibility(R.id.fl_image_style,View.VISIBLE);
                helper.setVisibility(R.id.iv_image_style1_1,View.VISIBLE);
                helper.setVisibility(R.id.ll_image_style2,View.GONE);
                helper.setVisibility(R.id.ll_image_style3,View.GONE);
                SimpleDraweeView iconImage1_1 = (SimpleDraweeView) helper.getView(R.id.iv_image_style1_1);
                Utils.setDraweeImage(iconImage1_1, (String) listSmall.get(0), imageWidth, imageHeight);
                iconImage1_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 0));
                    }
                });
                break;
            case 2:
                helper.setVisibility(R.id.fl_image_style,View.VISIBLE);
                helper.setVisibility(R.id.iv_image_style1_1,View.GONE);
                helper.setVisibility(R.id.ll_image_style2,View.VISIBLE);
                helper.setVisibility(R.id.ll_image_style3,View.GONE);
                SimpleDraweeView iconImage2_1 = (SimpleDraweeView) helper.getView(R.id.iv_image_style2_1);
                SimpleDraweeView iconImage2_2 = (SimpleDraweeView) helper.getView(R.id.iv_image_style2_2);
                Utils.setDraweeImage(iconImage2_1, (String) listSmall.get(0), imageWidth, imageHeight);
                iconImage2_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 0));
                    }
                });
                Utils.setDraweeImage(iconImage2_2, (String) listSmall.get(1), imageWidth, imageHeight);
                iconImage2_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 1));
                    }
                });
                break;
            case 3:
            default:
                helper.setVisibility(R.id.fl_image_style,View.VISIBLE);
                helper.setVisibility(R.id.iv_image_style1_1,View.GONE);
                helper.setVisibility(R.id.ll_image_style2,View.GONE);
                helper.setVisibility(R.id.ll_image_style3,View.VISIBLE);
                SimpleDraweeView iconImage3_1 = (SimpleDraweeView) helper.getView(R.id.iv_image_style3_1);
                SimpleDraweeView iconImage3_2 = (SimpleDraweeView) helper.getView(R.id.iv_image_style3_2);
                SimpleDraweeView iconImage3_3 = (SimpleDraweeView) helper.getView(R.id.iv_image_style3_3);
                Utils.setDraweeImage(iconImage3_1, (String) listSmall.get(0), imageWidth, imageHeight);
                iconImage3_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 0));
                    }
                });
                Utils.setDraweeImage(iconImage3_2, (String) listSmall.get(1), imageWidth, imageHeight);
                iconImage3_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 1));
                    }
                });
                Utils.setDraweeImage(iconImage3_3, (String) listSmall.get(2), imageWidth, imageHeight);
                iconImage3_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startActivityScale(null, mContext, new Intent(mContext, PreViewImageActivity.class).putExtra("ARRAY_LIST", list).putExtra("POSITION_KEY", 2));
                    }
                });
                break;
        }

        if (isShowArticleSource) {
            // A circle takes priority over a topic when the post has both.
            boolean isCircle = CommunityUtils.isNotEmpty(bean.circleArticle.stars);
            boolean isTopic = CommunityUtils.isNotEmpty(bean.circleArticle.topics);
            if (isCircle) {
                helper.setVisibility(R.id.tv_article_source, View.VISIBLE);
                helper.setText(R.id.tv_article_source, R.string.article_source_id_circle);
            } else if (isTopic) {
                helper.setVisibility(R.id.tv_article_source, View.VISIBLE);
                helper.setText(R.id.tv_article_source, R.string.article_source_id_topic);
            } else {
                helper.setVisibility(R.id.tv_article_source, View.GONE);
            }
        } else {
            helper.setVisibility(R.id.tv_article_source, View.GONE);
        }

        helper.setText(R.id.tv_article_location, bean.circleArticle.location);
        helper.setVisibility(R.id.tv_article_location, TextUtils.isEmpty(bean.circleArticle.location) ? View.GONE : View.VISIBLE);

        // Same tags as setCommonContent, except that the ll_location row is hidden when the post
        // has no circles and the event has no community_id.
        helper.setVisibility(R.id.tv_location_1, View.GONE);//社区icon显示
        helper.setVisibility(R.id.tv_location_2, View.GONE);
        helper.setVisibility(R.id.tv_location_3, View.GONE);
        if (CommunityUtils.isNotEmpty(bean.circleArticle.stars)) {
            helper.setVisibility(R.id.ll_location, View.VISIBLE);

            int count = bean.circleArticle.stars.size();
            if (count >= 1) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(0);
                helper.setVisibility(R.id.tv_location_1, View.VISIBLE);
                helper.setText(R.id.tv_location_1, circle.name);
                helper.getView(R.id.tv_location_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CircleDetailActivity.startActivity(mContext, circle.id);

                        //友盟统计
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(view);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
            if (count >= 2) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(1);
                helper.setVisibility(R.id.tv_location_2, View.VISIBLE);
                helper.setText(R.id.tv_location_2, circle.name);
                helper.getView(R.id.tv_location_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CircleDetailActivity.startActivity(mContext, circle.id);

                        //友盟统计
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(view);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
            if (count >= 3) {
                final CircleInfoBean circle = bean.circleArticle.stars.get(2);
                helper.setVisibility(R.id.tv_location_3, View.VISIBLE);
                helper.setText(R.id.tv_location_3, circle.name);
                helper.getView(R.id.tv_location_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CircleDetailActivity.startActivity(mContext, circle.id);

                        //友盟统计
                        UmengCircleClickBean clickBean = new UmengCircleClickBean(circle.name + "圈子");
                        clickBean.setElementPosition(view);
                        clickBean.post_id = (int) bean.circleArticle.id;
                        clickBean.community_name = circle.name;
                        UMengHelper.getInstance().onEventCircleClick(clickBean);
                    }
                });
            }
        } else {
            helper.setVisibility(R.id.ll_location, View.GONE);
        }
        // Preview comments are considered only when the comments list is non-empty.
        // currentCommentStyle is then mapped to newStyle, the style actually drawn. For example,
        // style 2 with a topComment draws the top comment and without one draws the hot list;
        // style 1 without a topComment draws nothing.
        if (CommunityUtils.isEmpty(bean.circleArticle.comments)) {
            helper.setVisibility(R.id.rl_god_comment,View.GONE);
            helper.setVisibility(R.id.ll_hot_comment,View.GONE);
        } else {
            int newStyle;
            switch (currentCommentStyle) {
                case COMMENT_STYLE:
                    helper.setVisibility(R.id.rl_god_comment,View.GONE);
                    helper.setVisibility(R.id.ll_hot_comment,View.GONE);
                    newStyle = COMMENT_STYLE;
                    break;
                case COMMENT_STYLE_TOP_COMMON:
                    if (bean.circleArticle.topComment != null) {
                        helper.setVisibility(R.id.rl_god_comment,View.VISIBLE);
                        helper.setVisibility(R.id.ll_hot_comment,View.GONE);
                        newStyle = COMMENT_STYLE_TOP;
                    } else {
                        helper.setVisibility(R.id.rl_god_comment,View.GONE);
                        helper.setVisibility(R.id.ll_hot_comment,View.VISIBLE);
                        newStyle = COMMENT_STYLE_TOP_COMMON;
                    }
                    break;
                case COMMENT_STYLE_TOP:
                    if (bean.circleArticle.topComment != null) {
                        helper.setVisibility(R.id.rl_god_comment,View.VISIBLE);
                        helper.setVisibility(R.id.ll_hot_comment,View.GONE);
                        newStyle = COMMENT_STYLE_TOP;
                    } else {
                        helper.setVisibility(R.id.rl_god_comment,View.GONE);
                        helper.setVisibility(R.id.ll_hot_comment,View.GONE);
                        newStyle = COMMENT_STYLE;
                    }
                    break;
                default:
                    // An unknown style draws no comment and leaves the blocks' visibility
                    // untouched.
                    newStyle = 0;
                    break;
            }

            if (newStyle == COMMENT_STYLE_TOP) {//顶部评论
                // The top comment shows its text, its support count and its first image, if there
                // is one.
                TimeLineCommentBean commentBean = bean.circleArticle.topComment;
                helper.setText(R.id.tv_god_comment, commentBean.contentSpan);
                helper.setText(R.id.tv_god_comment_praise, commentBean.supportcount + "");
                setCommentImage((SimpleDraweeView) helper.getView(R.id.iv_god_comment_style), commentBean);
            } else if(newStyle == COMMENT_STYLE_TOP_COMMON){
                // Up to two comments are shown, and the more label appears when there are three or
                // more.
                helper.setVisibility(R.id.tv_hot_comment_1,View.GONE);
                helper.setVisibility(R.id.tv_hot_comment_2,View.GONE);
                helper.setVisibility(R.id.tv_hot_comment_more,View.GONE);
                if (bean.circleArticle.comments.size() >= 1) {
                    helper.setVisibility(R.id.tv_hot_comment_1,View.VISIBLE);
                    TimeLineCommentBean comment = bean.circleArticle.comments.get(0);
                    helper.setText(R.id.tv_hot_comment_1, comment.contentSpan);
                    // LinkMovementMethod makes link spans in the comment text respond to taps.
                    helper.getTextView(R.id.tv_hot_comment_1).setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (bean.circleArticle.comments.size() >= 2) {
                    helper.setVisibility(R.id.tv_hot_comment_2,View.VISIBLE);
                    TimeLineCommentBean comment = bean.circleArticle.comments.get(1);
                    helper.setText(R.id.tv_hot_comment_2, comment.contentSpan);
                    helper.getTextView(R.id.tv_hot_comment_2).setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (bean.circleArticle.comments.size() >= 3) {
                    helper.setVisibility(R.id.tv_hot_comment_more,View.VISIBLE);
                }
            }

            // Both comment blocks open the article through startActivityToRecommend with this
            // adapter's type and typeId.
            View.OnClickListener commentOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.noMultiClick(v);
                    CircleArticleActivity.startActivityToRecommend(mContext, bean.circleArticle.id, type, typeId);
                }
            };
            helper.getView(R.id.rl_god_comment).setOnClickListener(commentOnClickListener);
            helper.getView(R.id.ll_hot_comment).setOnClickListener(commentOnClickListener);
        }

        // A zero count shows a word label instead of 0.
        helper.setText(R.id.tv_comment_count, bean.circleArticle.replynum == 0 ? "评论" : Utils.getStringByLongNumber(bean.circleArticle.replynum));
        helper.setText(R.id.tv_praise_count, bean.circleArticle.supportnum == 0 ? "赞" : Utils.getStringByLongNumber(bean.circleArticle.supportnum));

        // Uses a different pair of praise icons from setCommonContent; issupport equal to 1
        // selects the filled one.
        helper.getImageView(R.id.iv_praise).setImageResource(1 == bean.circleArticle.issupport ? R.mipmap.icon_pinglun_yidianzan_m : R.mipmap.icon_pinglun_weidianzan_m);
        int colorPraise = bean.circleArticle.issupport == 1 ? App.getInstance().getResources().getColor(R.color.colorPrimary) : App.getInstance().getResources().getColor(R.color.themeBlackB6);
        helper.setTextColor(R.id.tv_praise_count, colorPraise);

        helper.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                //友盟统计
                UmengCircleClickBean clickBean = new UmengCircleClickBean("更多");
                clickBean.setElementPosition(v);
                clickBean.post_id = (int) bean.circleArticle.id;
                for (CircleTopicBean topicBean : bean.circleArticle.topics) {
                    clickBean.addTopic(topicBean);
                }
                for (CircleInfoBean temp : bean.circleArticle.stars) {
                    clickBean.addCommunity(temp);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);

                if (callBack == null) {
                    return;
                }
                callBack.more(bean.circleArticle);
            }
        });
        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                //从推荐列表
                if (TextUtils.isEmpty(type)) {
                    CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, true);
                } else {
                    CircleArticleActivity.startActivity(mContext, bean.circleArticle.id, true, type, typeId);
                }

                //友盟统计
                UmengCircleClickBean clickBean = new UmengCircleClickBean("推荐帖子列表-评论");
                clickBean.setElementPosition(v);
                clickBean.post_id = (int) bean.circleArticle.id;
                for (CircleTopicBean topicBean : bean.circleArticle.topics) {
                    clickBean.addTopic(topicBean);
                }
                for (CircleInfoBean temp : bean.circleArticle.stars) {
                    clickBean.addCommunity(temp);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }
        });
        helper.getView(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (callBack == null) {
                    return;
                }
                callBack.praise(bean.circleArticle,v);
            }
        });

        // Only rl_user_info opens the author's home page here. Badges and the follow button have
        // their own handlers.
        helper.getView(R.id.rl_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.circleArticle.useridentifier));
            }
        });
        View.OnClickListener contentTvOnClickListener = new View.OnClickListener() {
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
        contentTv.setOnClickListener(contentTvOnClickListener);
        helper.getConvertView().setOnClickListener(contentTvOnClickListener);


        // Each bound post id is added once, as a string.
        if (circlesComposerArray != null && !circlesComposerArray.contains(String.valueOf(bean.circleArticle.id))) {
            circlesComposerArray.add(String.valueOf(bean.circleArticle.id));
        }
    }

    //设置头部评论图片
    private void setCommentImage(SimpleDraweeView imageView, TimeLineCommentBean bean) {
        // Shows only the first comment image. The name is cut at the first "&", so "c/9.png&x"
        // becomes "c/9.png", and then wrapped with imageDomain and imageLimit. With no images the
        // view is hidden.
        try {
            if (bean.imageList != null && bean.imageList.size() > 0) {
                String imageName = bean.imageList.get(0);
                int index = imageName.indexOf("&");
                if (index >= 0 && index < imageName.length()) {
                    imageName = imageName.substring(0, index);
                }
                String url = imageDomain + imageName + imageLimit;
                imageView.setVisibility(View.VISIBLE);
                Utils.setCommentImageUpdate(imageView, url);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the title with image spans laid over placeholder text. "[置顶]" is 4 characters, so the
     * pinned span covers 0 to 4, followed by a space. With both marks and the title "Hi", the
     * elite span covers 5 to 9, and the result is both marks, each followed by a space, then Hi.
     * An empty title gives the marks only.
     */
    public SpannableStringBuilder addTopEliteToTitle(boolean isTop, boolean isElite,String title) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (isTop) {
            spannableStringBuilder.append("[置顶]");
            CenterImageSpan imageSpan = new CenterImageSpan(mContext, R.mipmap.icon_task_zhiding_words_bg);
            // Each mark is moved up by 2dp with setDy.
            imageSpan.setDy(-PhoneHelper.getInstance().dp2Px(2));
            spannableStringBuilder.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(" ");
        }
        if (isElite) {
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("[加精]");
            CenterImageSpan imageSpan = new CenterImageSpan(mContext, R.mipmap.icon_task_jiajing_words_bg);
            imageSpan.setDy(-PhoneHelper.getInstance().dp2Px(2));
            spannableStringBuilder.setSpan(imageSpan, start, start+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(" ");
        }

        if(!TextUtils.isEmpty(title))
        spannableStringBuilder.append(title);
        return spannableStringBuilder;
    }
}
