/*
 * Builds native ad views inside a container supplied by the caller, for several ad object types,
 * and wires their click and impression reporting. The addView and addViewRead entry points check
 * the runtime type of the ad object and, for a TTNativeAd, its image mode, then hand off to one
 * layout builder per format. Each builder keeps the bound ad in the container's tag and uses it to
 * skip rebuilding. It then clears the container, inflates a layout, fills text and images, appends
 * a close label through addCloaseView, and registers listeners that forward shows and clicks to
 * UMengHelper. destroy releases express and unified ad objects held in a list elsewhere.
 */
package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.ad4.quad.base.QuadNativeAd;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.common.log.AppLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.preview.ImageUpdateView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stateless holder of static helpers. The only per-container state is the ad object kept in each
 * ViewGroup's tag, which each builder reads and then overwrites before it builds anything.
 */
public class AddViewUtils {


    /**
     * Overload that sets isDetail to false and passes everything else straight to the
     * seven-argument dispatcher.
     */
    public static void addView(Context context, Object ttAd, ViewGroup viewGroup, boolean isup, boolean isDrawVideo, SdkTypeBean sdkTypeBean) {
        AddViewUtils.addView(context, ttAd, viewGroup, isup, isDrawVideo, sdkTypeBean, false);
    }

    /**
     * Picks a renderer from the runtime type. A TTNativeAd goes to one of four builders chosen by
     * image mode, and a NativeUnifiedADData goes to addGdtRenderView. Any other object, including
     * null, adds nothing. isup is forwarded so the TT builders can decide whether a container that
     * is already filled may be replaced. isDetail is forwarded only to the small-image builder.
     */
    public static void addView(Context context, Object ttAd, ViewGroup viewGroup, boolean isup, boolean isDrawVideo, SdkTypeBean sdkTypeBean, boolean isDetail) {
        if (ttAd instanceof TTNativeAd) {
            TTNativeAd tTNativeAd = (TTNativeAd) ttAd;
            // Turning focus off keeps the container itself from taking focus once ad content is
            // placed in it.
            viewGroup.setFocusable(false);
            viewGroup.setFocusableInTouchMode(false);
            // These two log calls only record the raw image mode and interaction type; they do not
            // affect which branch runs.
            AppLogger.e(tTNativeAd.getImageMode());
            AppLogger.e(tTNativeAd.getInteractionType());
            if (tTNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                addSmallImage(tTNativeAd, context, viewGroup, isup, sdkTypeBean,isDetail);
            } else if (tTNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                addGroupImage(tTNativeAd, context, viewGroup, isup, sdkTypeBean);
            } else if (((TTNativeAd) ttAd).getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                addVideoImage(tTNativeAd, context, viewGroup, isup, sdkTypeBean);
            } else {
                // Any image mode other than small, group or video, including the large-image mode
                // and any value not listed, falls through to the big-image layout.
                addBigImage(tTNativeAd, context, viewGroup, isup, sdkTypeBean);
            }
        }else if (ttAd instanceof NativeUnifiedADData){
            // This path ignores isup and isDetail. It skips work only when the same ad object is
            // already in the tag.
            addGdtRenderView(context, (NativeUnifiedADData) ttAd, viewGroup,sdkTypeBean);
        }
    }

    /**
     * Entry point for the reader page. A TTNativeAd always uses the taller reader layout with isup
     * true, so a different TT ad replaces whatever the container held. A QuadNativeAd is drawn by
     * addByView, and the cast requires context to be an Activity. Anything else goes to the
     * general dispatcher, where only a NativeUnifiedADData produces a view.
     */
    public static void addViewRead(Context context, Object ttAd, ViewGroup viewGroup, SdkTypeBean sdkTypeBean) {
        if (ttAd instanceof TTNativeAd) {
            addBigImageRead((TTNativeAd) ttAd, context, viewGroup, true, sdkTypeBean);
        } else if (ttAd instanceof QuadNativeAd) {
            QuadNativeAd quadNativeAd = (QuadNativeAd) ttAd;
            addByView((Activity) context, quadNativeAd, viewGroup, sdkTypeBean);
        } else {
            AddViewUtils.addView(context, ttAd, viewGroup, false, false, sdkTypeBean);
        }
    }



    /**
     * Shortest form, with isup, isDrawVideo and isDetail all false. As a result, the TTNativeAd
     * builders leave alone any container that already shows an ad.
     */
    public static void addView(Context context, Object ttAd, ViewGroup viewGroup, SdkTypeBean sdkTypeBean) {
        AddViewUtils.addView(context, ttAd, viewGroup, sdkTypeBean, false);
    }

    /**
     * Uses the same false defaults for isup and isDrawVideo, but lets the caller choose isDetail.
     */
    public static void addView(Context context, Object ttAd, ViewGroup viewGroup, SdkTypeBean sdkTypeBean, boolean isDetail) {
        AddViewUtils.addView(context, ttAd, viewGroup, false, false, sdkTypeBean,isDetail);
    }

    /**
     * Appends a 50 x 26 dp text label, 10 dp from the top and right, that opens a login or store
     * screen when tapped. Each builder calls this after removeAllViews and after adding its ad
     * view. The label therefore survives the clearing step and is the last child of the container.
     */
    public static void addCloaseView(Context mContext, ViewGroup viewGroup) {
        // When Utils.getUmengChannel returns the one channel value checked here, no label is added
        // at all.
        if ("vivo".equals(Utils.getUmengChannel(mContext))) {
            return;
        }
        TextView textView = new TextView(mContext);
        textView.setText("关闭");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.black_radius_ad);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user, or one whose type equals "device" ignoring case, is sent to
                // LoginAccountUpActivity. Any other user opens StoreCardActivity, and for that
                // branch the cast requires mContext to be an Activity.
                UserBean userBean = App.getInstance().getUserBean();
                if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                    Utils.startActivity(v, mContext, new Intent(mContext, LoginAccountUpActivity.class));
                } else {
                    StoreCardActivity.startActivity((Activity) mContext, 1, 0);
                }
            }
        });
        // dp2Px turns density-independent sizes into pixels, so the label keeps the same physical
        // size on screens of different density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PhoneHelper.getInstance().dp2Px(50), PhoneHelper.getInstance().dp2Px(26));
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = PhoneHelper.getInstance().dp2Px(10);
        layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(10);
        viewGroup.addView(textView, layoutParams);
    }

    /**
     * 小图
     *
     * @param ad
     * @param context
     * @param viewGroup
     * @param isup
     */
    public static void addSmallImage(TTNativeAd ad, Context context, ViewGroup viewGroup, boolean isup, SdkTypeBean sdkTypeBean,boolean isDetail) {
        // The container tag holds the ad currently drawn. With isup false, any existing tag stops
        // the rebuild; with isup true, only the identical ad does. Example: tag adA and new adB
        // with isup false returns at once, while isup true rebuilds with adB. Tag adA with adA
        // again returns in both cases, so the same ad is never registered twice.
        Object object = viewGroup.getTag();
        if (!isup && object != null) {
            return;
        }
        if (object == ad) {
            return;
        }
        viewGroup.setTag(ad);
        // The layout is inflated with a null parent, so the root's layout attributes are not
        // applied. The view gets default layout parameters when it is added to viewGroup.
        View view = LayoutInflater.from(context).inflate(R.layout.adv_tt_1, null);
        SimpleDraweeView ivImage = view.findViewById(R.id.iv_listitem_image);
        SimpleDraweeView ivIcon = view.findViewById(R.id.iv_listitem_icon);
        TextView tvTitle = view.findViewById(R.id.tv_listitem_ad_title);
        TextView tvDesc = view.findViewById(R.id.tv_listitem_ad_desc);
        TTImage icon = ad.getIcon();
        // The icon is loaded only when present and reported valid; otherwise the icon view keeps
        // whatever the layout defines.
        if (icon != null && icon.isValid()) {
            Utils.setDraweeImage(ivIcon, icon.getImageUrl());
        }
        // Only the first entry of the image list is shown, requested at 200 x 200 dp. A null or
        // empty list leaves the image view unset.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Utils.setDraweeImage(ivImage, image.getImageUrl(),
                        PhoneHelper.getInstance().dp2Px(200), PhoneHelper.getInstance().dp2Px(200));
            }
        }
        tvTitle.setText(ad.getTitle());
        tvDesc.setText(ad.getDescription());
        // Removing all children drops the previous ad view and its close label, so repeated
        // rebuilds never stack two labels.
        viewGroup.removeAllViews();
        viewGroup.addView(view);
        addCloaseView(context, viewGroup);
        List<View> clickView = new ArrayList<>();
        clickView.add(view);
        List<View> creativeView = new ArrayList<>();
        creativeView.add(view);
        // The inflated view is passed as both the click list and the creative list, so a tap
        // anywhere on it goes to the SDK, which then calls the listener below.
        ad.registerViewForInteraction(viewGroup, clickView, creativeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    UMengHelper.getInstance().onEventAdvClick(context, sdkTypeBean, view);
                    AppLogger.e("广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View shake, TTNativeAd ad) {
                if (ad != null) {
                    AppLogger.e("广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    UMengHelper.getInstance().onEventAdvView(context, sdkTypeBean);
                    AppLogger.e("广告" + ad.getTitle() + "展示" + ad.getImageMode());
                }
            }

        });
        // Only download-type ads get an Activity handed to the SDK. A context that is not an
        // Activity skips the call, and other interaction types need nothing here.
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                if (context instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) context);
                }
                break;
        }
    }


    /**
     * 大图
     *
     * @param ad
     * @param context
     * @param viewGroup
     * @param isup
     */
    public static void addBigImage(TTNativeAd ad, Context context, ViewGroup viewGroup, boolean isup, SdkTypeBean sdkTypeBean) {
        // Follows the same replacement rule as addSmallImage: with isup false any existing ad is
        // kept, and an identical ad is never rebuilt.
        Object object = viewGroup.getTag();
        if (!isup && object != null) {
            return;
        }
        if (object == ad) {
            return;
        }
        viewGroup.setTag(ad);
        View view = LayoutInflater.from(context).inflate(R.layout.adv_tt_2, null);
        SimpleDraweeView ivImage = view.findViewById(R.id.iv_listitem_image);
        SimpleDraweeView ivIcon = view.findViewById(R.id.iv_listitem_icon);
        TextView tvTitle = view.findViewById(R.id.tv_listitem_ad_title);
        TextView tvDesc = view.findViewById(R.id.tv_listitem_ad_desc);
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Utils.setDraweeImage(ivIcon, icon.getImageUrl());
        }
        // First image only, requested at the full screen width and 200 dp tall.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Utils.setDraweeImage(ivImage, image.getImageUrl(),
                        AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(200));
            }
        }
        tvTitle.setText(ad.getTitle());
        tvDesc.setText(ad.getDescription());
        // Clearing, adding the ad view and then appending the close label must stay in this order,
        // or the label would be removed or placed under the ad view.
        viewGroup.removeAllViews();
        viewGroup.addView(view);
        addCloaseView(context, viewGroup);
        List<View> clickView = new ArrayList<>();
        clickView.add(view);
        List<View> creativeView = new ArrayList<>();
        creativeView.add(view);
        // Registration and the listener match the small-image builder, so shows and clicks are
        // reported the same way for both formats.
        ad.registerViewForInteraction(viewGroup, clickView, creativeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    UMengHelper.getInstance().onEventAdvClick(context, sdkTypeBean, view);
                    AppLogger.e("广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View shake, TTNativeAd ad) {
                if (ad != null) {
                    AppLogger.e("广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    UMengHelper.getInstance().onEventAdvView(context, sdkTypeBean);
                    AppLogger.e("广告" + ad.getTitle() + "展示");
                }
            }

        });
        // An Activity is handed to the SDK only for download-type ads.
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                if (context instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) context);
                }
                break;
        }
    }

    /**
     * 大图 阅读器
     *
     * @param ad
     * @param context
     * @param viewGroup
     * @param isup
     */
    public static void addBigImageRead(TTNativeAd ad, Context context, ViewGroup viewGroup, boolean isup, SdkTypeBean sdkTypeBean) {
        // When called from addViewRead, isup is true, so only the same ad already in the tag stops
        // the rebuild.
        Object object = viewGroup.getTag();
        if (!isup && object != null) {
            return;
        }
        if (object == ad) {
            return;
        }
        viewGroup.setTag(ad);
        // Differs from addBigImage only in the reader layout and the 400 dp image height requested
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.adv_tt_2_read, null);
        SimpleDraweeView ivImage = view.findViewById(R.id.iv_listitem_image);
        SimpleDraweeView ivIcon = view.findViewById(R.id.iv_listitem_icon);
        TextView tvTitle = view.findViewById(R.id.tv_listitem_ad_title);
        TextView tvDesc = view.findViewById(R.id.tv_listitem_ad_desc);
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Utils.setDraweeImage(ivIcon, icon.getImageUrl());
        }
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                // Screen width by 400 dp gives the reader's large picture twice the height used by
                // addBigImage.
                Utils.setDraweeImage(ivImage, image.getImageUrl(),
                        AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(400));
            }
        }
        tvTitle.setText(ad.getTitle());
        tvDesc.setText(ad.getDescription());
        viewGroup.removeAllViews();
        viewGroup.addView(view);
        addCloaseView(context, viewGroup);
        List<View> clickView = new ArrayList<>();
        clickView.add(view);
        List<View> creativeView = new ArrayList<>();
        creativeView.add(view);
        // The same view is both the click target and the creative target. Clicks and shows are
        // reported with the sdkTypeBean given by the reader caller.
        ad.registerViewForInteraction(viewGroup, clickView, creativeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    UMengHelper.getInstance().onEventAdvClick(context, sdkTypeBean, view);
                    AppLogger.e("广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View shake, TTNativeAd ad) {
                if (ad != null) {
                    AppLogger.e("广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    UMengHelper.getInstance().onEventAdvView(context, sdkTypeBean);
                    AppLogger.e("广告" + ad.getTitle() + "展示");
                }
            }

        });
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                if (context instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) context);
                }
                break;
        }
    }

    /**
     * 三图
     *
     * @param ad
     * @param context
     * @param viewGroup
     * @param isup
     */
    public static void addGroupImage(TTNativeAd ad, Context context, ViewGroup viewGroup, boolean isup, SdkTypeBean sdkTypeBean) {
        // Uses the same tag rule as the other TT builders before it inflates the three-image
        // layout.
        Object object = viewGroup.getTag();
        if (!isup && object != null) {
            return;
        }
        if (object == ad) {
            return;
        }
        viewGroup.setTag(ad);
        View view = LayoutInflater.from(context).inflate(R.layout.adv_tt_3, null);
        SimpleDraweeView ivImage1 = (SimpleDraweeView) view.findViewById(R.id.iv_listitem_image1);
        SimpleDraweeView ivImage2 = (SimpleDraweeView) view.findViewById(R.id.iv_listitem_image2);
        SimpleDraweeView ivImage3 = (SimpleDraweeView) view.findViewById(R.id.iv_listitem_image3);
        SimpleDraweeView ivIcon = (SimpleDraweeView) view.findViewById(R.id.iv_listitem_icon);
        TextView tvTitle = view.findViewById(R.id.tv_listitem_ad_title);
        TextView tvDesc = view.findViewById(R.id.tv_listitem_ad_desc);
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Utils.setDraweeImage(ivIcon, icon.getImageUrl());
        }
        // The three images load only when the list holds at least three entries. With two or
        // fewer, none load; for example, a list of two leaves all three image views empty. Entries
        // after the third are ignored. Each image is checked separately, so one invalid image
        // leaves only its own slot empty.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            TTImage image1 = ad.getImageList().get(0);
            TTImage image2 = ad.getImageList().get(1);
            TTImage image3 = ad.getImageList().get(2);
            if (image1 != null && image1.isValid())
                Utils.setDraweeImage(ivImage1, image1.getImageUrl(),
                        PhoneHelper.getInstance().dp2Px(100), PhoneHelper.getInstance().dp2Px(100));
            if (image2 != null && image2.isValid())
                Utils.setDraweeImage(ivImage2, image2.getImageUrl(),
                        PhoneHelper.getInstance().dp2Px(100), PhoneHelper.getInstance().dp2Px(100));
            if (image3 != null && image3.isValid())
                Utils.setDraweeImage(ivImage3, image3.getImageUrl(),
                        PhoneHelper.getInstance().dp2Px(100), PhoneHelper.getInstance().dp2Px(100));
        }

        tvTitle.setText(ad.getTitle());
        tvDesc.setText(ad.getDescription());
        viewGroup.removeAllViews();
        viewGroup.addView(view);
        // The close label is appended after the three-image view, as in every other builder.
        addCloaseView(context, viewGroup);
        List<View> clickView = new ArrayList<>();
        clickView.add(view);
        List<View> creativeView = new ArrayList<>();
        creativeView.add(view);
        ad.registerViewForInteraction(viewGroup, clickView, creativeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    UMengHelper.getInstance().onEventAdvClick(context, sdkTypeBean, view);
                    AppLogger.e("广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View shake, TTNativeAd ad) {
                if (ad != null) {
                    AppLogger.e("广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    UMengHelper.getInstance().onEventAdvView(context, sdkTypeBean);
                    AppLogger.e("广告" + ad.getTitle() + "展示");
                }
            }

        });
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                if (context instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) context);
                }
                break;
        }
    }

    /**
     * 视频
     *
     * @param ad
     * @param context
     * @param viewGroup
     * @param isup
     */
    public static void addVideoImage(TTNativeAd ad, Context context, ViewGroup viewGroup, boolean isup, SdkTypeBean sdkTypeBean) {
        // Uses the same tag rule as the image builders before it builds the video layout.
        Object object = viewGroup.getTag();
        if (!isup && object != null) {
            return;
        }
        if (object == ad) {
            return;
        }
        viewGroup.setTag(ad);
        View view = LayoutInflater.from(context).inflate(R.layout.adv_tt_4, null);
        FrameLayout frameLayout = view.findViewById(R.id.fl_video);
        TextView tvTitle = view.findViewById(R.id.tv_listitem_ad_title);
        TextView tvDesc = view.findViewById(R.id.tv_listitem_ad_desc);
        // The video view from the SDK goes into fl_video only when it has no parent, because
        // Android lets a view have just one parent and adding an attached view throws. If the view
        // is still attached elsewhere, fl_video keeps its layout content.
        View videoView = ad.getAdView();
        if (videoView != null && videoView.getParent() == null) {
            frameLayout.removeAllViews();
            frameLayout.addView(videoView);
        }
        // No icon or picture is loaded in this builder; the video view carries the media, and only
        // the title and description are set.
        tvTitle.setText(ad.getTitle());
        tvDesc.setText(ad.getDescription());
        viewGroup.removeAllViews();
        viewGroup.addView(view);
        addCloaseView(context, viewGroup);
        List<View> clickView = new ArrayList<>();
        clickView.add(view);
        List<View> creativeView = new ArrayList<>();
        creativeView.add(view);
        // The wrapping view is registered for clicks even though the video sits inside it, so taps
        // on the video area count as ad clicks.
        ad.registerViewForInteraction(viewGroup, clickView, creativeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    UMengHelper.getInstance().onEventAdvClick(context, sdkTypeBean, view);
                    AppLogger.e("广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View shake, TTNativeAd ad) {
                if (ad != null) {
                    AppLogger.e("广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    UMengHelper.getInstance().onEventAdvView(context, sdkTypeBean);
                    AppLogger.e("广告" + ad.getTitle() + "展示");
                }
            }
        });
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                if (context instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) context);
                }
                break;
        }
    }

    //销毁广点通广告
    public static void destroy(List nativeExpressADViews) {
        // Takes a raw list of mixed objects. A NativeExpressADView is detached from its parent and
        // then destroyed, a NativeUnifiedADData is destroyed, and any other element is skipped. A
        // null or empty list does nothing. One try wraps the whole loop, so a Throwable from any
        // element is printed and the elements after it are not processed.
        try {
            if (nativeExpressADViews != null && !nativeExpressADViews.isEmpty()) {
                for (Object ad : nativeExpressADViews) {
                    if (ad instanceof NativeExpressADView) {
                        NativeExpressADView adView = (NativeExpressADView) ad;
                        // Detaching first takes the view out of its on-screen hierarchy before it
                        // is destroyed.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        adView.destroy();
                    }

                    if (ad instanceof NativeUnifiedADData) {
                        ((NativeUnifiedADData) ad).destroy();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

     /**
     * 广告 自定义 带图
     *
     * @param activity
     * @param ad
     * @param viewGroup
     */
    public static void addByView(Activity activity, QuadNativeAd ad, ViewGroup viewGroup, SdkTypeBean sdkTypeBean) {
        // Only the identical ad in the tag stops a rebuild. There is no isup rule, so a different
        // ad always replaces the current content.
        if (viewGroup.getTag() == ad) {
            return;
        }
        viewGroup.setTag(ad);
        // content is the JSON payload of the ad; the image URL is read below from the first
        // element of its "contentimg" array.
        JSONObject content = ad.getContent();
        View view = LayoutInflater.from(activity).inflate(R.layout.adv_by_read, null);
        ImageUpdateView ivImage = view.findViewById(R.id.iv_listitem_image);
        // Clearing and adding the view run inside the same try as the image load. If reading the
        // URL throws, for example because "contentimg" is missing, the layout and close label are
        // already in place and only the image is skipped.
        try {
            AppLogger.e(content);
            viewGroup.removeAllViews();
            viewGroup.addView(view);
            addCloaseView(activity, viewGroup);
            // The image is requested at screen width for both sides. The callback then passes the
            // decoded width and height to ImageUpdateView.update, so the view is updated with the
            // real size once it is known.
            Utils.setDraweeImage(ivImage, content.optJSONArray("contentimg").get(0).toString(),
                    AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenWidth(), new Utils.OnUpdateImageView() {
                        @Override
                        public void update(int width, int height, boolean hasKey) {
                            ivImage.update(width, height);
                        }
                    },true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            // The impression is reported as soon as the view is built, not from an SDK show
            // callback. A failure here is caught, so the touch handling below is still installed.
            UMengHelper.getInstance().onEventAdvView(activity, sdkTypeBean);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The listener's fields keep the last DOWN point until the matching UP arrives. The ad is
        // read from the tag at touch time, so if the container is later bound to something that is
        // not a QuadNativeAd, the listener does nothing but still consumes the event.
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            int downX, downY, upx, upy;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Object tag = v.getTag();
                if (tag instanceof QuadNativeAd) {
                    QuadNativeAd quadNativeAd = (QuadNativeAd) tag;
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downX = (int) event.getX();
                            downY = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            upx = (int) event.getX();
                            upy = (int) event.getY();
                            // Coordinates are cut to int and passed as strings. For example, DOWN
                            // at (120.7, 340.2) and UP at (122.4, 338.9) send "120", "340", "122",
                            // "338". A click is sent and reported on every UP, with no distance
                            // check between the two points.
                            quadNativeAd.onAdClick(activity, v, "" + downX, "" + downY, "" + upx, "" + upy);
                            UMengHelper.getInstance().onEventAdvClick(activity, sdkTypeBean, v);
                            break;
                    }
                }
                // Returning true for every event, including DOWN, is what lets this listener
                // receive the later UP of the same gesture.
                return true;
            }
        });

    }


    /**
     * Renders a NativeUnifiedADData into adLayout by pattern type, binds the SDK to the
     * NativeAdContainer, and reports exposures and clicks. Like addByView, it rebuilds unless the
     * identical ad is already in the tag.
     */
    public static void addGdtRenderView(Context context, final NativeUnifiedADData nativeUnifiedAdData, ViewGroup adLayout, SdkTypeBean sdkTypeBean) {

        if (adLayout.getTag() == nativeUnifiedAdData) {
            return;
        }
        adLayout.setTag(nativeUnifiedAdData);
        View adView = LayoutInflater.from(context).inflate(R.layout.adv_gdt_render, null);
        adLayout.removeAllViews();
        adLayout.addView(adView);
        addCloaseView(context, adLayout);
        NativeAdContainer container = (NativeAdContainer) adView.findViewById(R.id.native_ad_container);
        View nativeAdContainer = adView.findViewById(R.id.ad_info_container);
        View native3ImgAdContainer = adView.findViewById(R.id.native_3img_ad_container);
        // Both optional containers start hidden. Only the three-image branch makes its container
        // visible again, so the other pattern types never show either one.
        nativeAdContainer.setVisibility(View.GONE);
        native3ImgAdContainer.setVisibility(View.GONE);
        // ll_content is the one view handed to bindAdToView as clickable.
        View ad_info_container = adView.findViewById(R.id.ll_content);
        int adPatternType = nativeUnifiedAdData.getAdPatternType();
        // Pattern value 1 fills the logo, a poster requested at screen width on both sides with a
        // size-update callback, and the title and description.
        if (adPatternType == 1) {
            SimpleDraweeView img_logo = adView.findViewById(R.id.img_logo);
            Utils.setDraweeImage(img_logo, nativeUnifiedAdData.getIconUrl());
            ImageUpdateView img_poster = adView.findViewById(R.id.img_poster);
            Utils.setDraweeImage(img_poster, nativeUnifiedAdData.getImgUrl(), AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenWidth(), new Utils.OnUpdateImageView() {
                @Override
                public void update(int width, int height, boolean hasKey) {
                    img_poster.update(width, height);
                }
            },true);

            TextView text_title = adView.findViewById(R.id.text_title);
            text_title.setText(nativeUnifiedAdData.getTitle());
            TextView text_desc = adView.findViewById(R.id.text_desc);
            text_desc.setText(nativeUnifiedAdData.getDesc());
        } else if (adPatternType == 3) {
            native3ImgAdContainer.setVisibility(View.VISIBLE);
            TextView native3ImgTitle = (TextView) adView.findViewById(R.id.native_3img_title);
            TextView native3ImgDesc = (TextView) adView.findViewById(R.id.native_3img_desc);
            SimpleDraweeView img_1 = adView.findViewById(R.id.img_1);
            SimpleDraweeView img_2 = adView.findViewById(R.id.img_2);
            SimpleDraweeView img_3 = adView.findViewById(R.id.img_3);
            Utils.setDraweeImage(img_1, nativeUnifiedAdData.getImgList().get(0));
            Utils.setDraweeImage(img_2, nativeUnifiedAdData.getImgList().get(1));
            Utils.setDraweeImage(img_3, nativeUnifiedAdData.getImgList().get(2));
            native3ImgTitle.setText(nativeUnifiedAdData.getTitle());
            native3ImgDesc.setText(nativeUnifiedAdData.getDesc());
        } else if (adPatternType == 4) {
            ImageUpdateView img_poster = adView.findViewById(R.id.img_poster);
            Utils.setDraweeImage(img_poster, nativeUnifiedAdData.getImgUrl(), AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenWidth(), new Utils.OnUpdateImageView() {
                @Override
                public void update(int width, int height, boolean hasKey) {
                    img_poster.update(width, height);
                }
            },true);
            TextView text_title = adView.findViewById(R.id.text_title);
            text_title.setText(nativeUnifiedAdData.getTitle());
            TextView text_desc = adView.findViewById(R.id.text_desc);
            text_desc.setText(nativeUnifiedAdData.getDesc());
        }
        List<View> views = new ArrayList<>();
        views.add(ad_info_container);
        // Binding runs after the content is filled. The SDK is given the NativeAdContainer and the
        // list of clickable views, with null as the third argument.
        nativeUnifiedAdData.bindAdToView(context, container, null, views);

        // Exposures and clicks are reported only when sdkTypeBean is non-null. Errors and status
        // changes are received but do nothing.
        nativeUnifiedAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // 广告曝光
                if (sdkTypeBean != null)
                    UMengHelper.getInstance().onEventAdvView(context, sdkTypeBean);
            }

            @Override
            public void onADClicked() {
                // 广告点击
                if (sdkTypeBean != null)
                    UMengHelper.getInstance().onEventAdvClick(context, sdkTypeBean, adView);
            }

            @Override
            public void onADError(AdError adError) {
                // 广告错误

            }

            @Override
            public void onADStatusChanged() {
                // 广告安装状态变化
            }
        });

    }


}
