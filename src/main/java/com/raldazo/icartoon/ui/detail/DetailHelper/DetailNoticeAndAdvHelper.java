/*
 * Drives the extra content on a comic detail screen. showNoticeAndAdv fetches the notice and ad
 * list through AdvUpHelper, shows any matching comic notice, and then may open a full-screen ad.
 * An ad is attempted at most once per comic id while the static Constants.openAdvList holds that
 * id. The ad goes to an SDK activity when sdkType is 1 or 2; otherwise it is an image ad that
 * rotates through ad_content using a per-comic counter kept in preferences. getRelatedStar
 * separately asks the community layer for related content and shows or hides a floating ball
 * through a lazily built FloatBallManager.
 */
package com.raldazo.icartoon.ui.detail.DetailHelper;

import android.content.Intent;
import android.view.View;

import com.canyinghao.candialog.manager.DialogActivityAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.gdt.GDTOpenAdvActivity;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTOpenAdvActivity;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.NoticeBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.OpenAdvActivity;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.GetCircleContentRequest;
import com.raldazo.icartoon.ui.drag.FloatBallCfg;
import com.raldazo.icartoon.ui.drag.FloatBallManager;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.NoticeDialog;

import java.util.HashSet;
import java.util.List;

public class DetailNoticeAndAdvHelper {

    /**
     * Serves as the host activity for dialogs, preferences, UI-thread hops and the floating ball.
     * Every callback checks isFinishing before using it for UI.
     */
    private BaseActivity context;
    private String comic_id;
    /**
     * showNotice posts through this view, so it must be set before a notice needs to be shown.
     */
    private View loadingView;
    /**
     * Stays null until the first successful related-content lookup reaches showStarEntrance. The
     * failure path tolerates null.
     */
    private FloatBallManager mFloatballManager;
    /**
     * Created on the first getRelatedStar call and reused by later calls.
     */
    private CommunityLogicCenter mkStarsLogicCenter;
    /**
     * Read only in showStarEntrance when the floating ball manager is first built.
     */
    private boolean isFromStar;

    public void setFromStar(boolean fromStar) {
        isFromStar = fromStar;
    }

    public DetailNoticeAndAdvHelper(BaseActivity context, String comic_id) {
        this.context = context;
        this.comic_id = comic_id;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public FloatBallManager getmFloatballManager() {
        return mFloatballManager;
    }

    /**
     * 漫画详情页面 广告
     */
    public void showNoticeAndAdv() {
        AdvUpHelper.getInstance().getNoticeComicAdv(new AdvUpHelper.AdvCallBack() {

            @Override
            public void onResponseAdvCallBack(final Object o) {
                // Callbacks may arrive after the activity has closed, so nothing is shown for a
                // finishing activity or a null result.
                if (context != null && !context.isFinishing() && o != null) {
                    try {
                        // This cast is unchecked. A payload of the wrong type fails later and is
                        // absorbed by the catch below.
                        List<NoticeBean> beans = (List<NoticeBean>) o;
                        if (beans == null || beans.isEmpty()) {
                            return;
                        }
                        // Runs before the open-ad dedupe, so the notice check repeats on every
                        // visit. Its own preference flag limits how often it actually appears.
                        showNotice(beans);

                        //是否有开屏广告
                        if (Constants.openAdvList != null) {
                            // The comic id is recorded before looking for an ad. A comic with no
                            // open ad is therefore also not retried while the set keeps the id.
                            if (Constants.openAdvList.contains(comic_id))
                                return;
                            Constants.openAdvList.add(comic_id);
                        } else {
                            // Created lazily on first use, already holding this comic's id.
                            Constants.openAdvList = new HashSet<String>();
                            Constants.openAdvList.add(comic_id);
                        }
                        NoticeBean openAdv = null;
                        // Only the first entry for this comic with display_type 1 is used as the
                        // open ad.
                        for (NoticeBean noticeBean : beans) {
                            if ((String.valueOf(noticeBean.comic_id).equals(comic_id) && noticeBean.display_type == 1)) {
                                openAdv = noticeBean;
                                break;
                            }
                        }
                        // The SDK path is skipped when isIsm() is true. An sdkType other than 1 or
                        // 2 also falls through to the image-ad path below.
                        if (openAdv != null && !PlatformBean.isIsm()) {
                            OpenAdvBean bean = new OpenAdvBean();
                            bean.sdkType = openAdv.sdkType;
                            bean.advertiseSdkPlaceId = openAdv.advertiseSdkPlaceId;
                            bean.outAdvertisePlace = openAdv.outAdvertisePlace;
                            bean.sdkAdvNum = openAdv.sdkAdvNum;
                            bean.sdkAdvPosition = openAdv.sdkAdvPosition;
                            bean.isOwnPlatform = openAdv.isOwnPlatform;
                            bean.id = openAdv.ad_id + "";
                            bean.umengAdvId = bean.getAdvID();
                            bean.umengAdvType = openAdv.umengAdvType;
                            bean.umengAdvPostion = openAdv.umengAdvPostion;
                            // sdkType 1 and 2 choose different ad activities. Both receive the
                            // same extras and return right away, so no image ad follows.
                            if (openAdv.sdkType == 1) {
                                Intent intent = new Intent(context, GDTOpenAdvActivity.class);
                                intent.putExtra("intent_bean", bean);
                                intent.putExtra("advertiseSdkPlaceId", bean.advertiseSdkPlaceId);
                                intent.putExtra("intent_other", false);
                                intent.putExtra("comicId", comic_id);
                                new DialogActivityAgent(context, intent, R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out).showManager();
                                return;
                            } else if (openAdv.sdkType == 2) {
                                Intent intent = new Intent(context, TTOpenAdvActivity.class);
                                intent.putExtra("intent_bean", bean);
                                intent.putExtra("advertiseSdkPlaceId", bean.advertiseSdkPlaceId);
                                intent.putExtra("intent_other", false);
                                intent.putExtra("comicId", comic_id);
                                new DialogActivityAgent(context, intent, R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out).showManager();
                                return;
                            }
                        }
                        // This point is reached with no open ad, with the SDK path skipped, or
                        // with an unhandled sdkType. An image ad additionally needs a non-empty
                        // ad_content.
                        if (openAdv == null || openAdv.ad_content == null || openAdv.ad_content.isEmpty()) {
                            return;
                        }

                        Utils.getPicWidth(App.getInstance());
                        OpenAdvBean bean = new OpenAdvBean();
                        // The per-comic counter picks the entry. For example, with counter 5 and 3
                        // entries the index is 5 % 3 = 2. The counter is then stored as 6, so the
                        // next visit uses index 0. The same index supplies the image, the link and
                        // the media id.
                        int size = PreferenceUtil.getInt("adv" + comic_id, 0, context);
                        bean.image_url = openAdv.ad_content.get(size % openAdv.ad_content.size()).image_url;
                        bean.sourceurl = openAdv.ad_content.get(size % openAdv.ad_content.size()).image_link;
                        bean.timeout = openAdv.auto_close_time;
                        bean.isInner = openAdv.isInner;
                        bean.id = openAdv.ad_id + "";
                        bean.advMediaId = openAdv.ad_content.get(size % openAdv.ad_content.size()).advMediaId;
                        bean.umengAdvId = bean.getAdvID();
                        bean.umengAdvType = openAdv.umengAdvType;
                        bean.umengAdvPostion = openAdv.umengAdvPostion;

                        // The counter is advanced before launching, so the next qualifying visit
                        // shows the next entry in rotation.
                        PreferenceUtil.putInt("adv" + comic_id, size + 1, context);
                        Intent intent = new Intent(context, OpenAdvActivity.class);
                        intent.putExtra("comicId", comic_id);
                        intent.putExtra("intent_bean", bean);
                        new DialogActivityAgent(context, intent, R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out).showManager();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示漫画公告
     *
     * @return 未显示公告时为 true
     */
    private boolean showNotice(List<NoticeBean> noticeBeanList) {
        // Picks the first entry for this comic with display_type 5.
        NoticeBean notice = null;
        for (NoticeBean noticeBean : noticeBeanList) {
            if ((String.valueOf(noticeBean.comic_id).equals(comic_id) && noticeBean.display_type == 5)) {
                notice = noticeBean;
                break;
            }
        }
        if (notice == null || notice.remark.isEmpty()) {
            return true;
        }
        final NoticeBean finalNotice = notice;

        // Keyed by ad id. Once this flag is true, that notice is not shown again.
        if (PreferenceUtil.getBoolean("notice" + finalNotice.ad_id, false, context)) {
            return true;
        }
        // Shows the dialog after 500 ms. It re-checks the activity at run time because it may
        // finish during the delay.
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null && !context.isFinishing())
                    new NoticeDialog(context, finalNotice, comic_id).showManager();
            }
        }, 500);
        return false;
    }

    public void getRelatedStar() {
        // Reuses one logic center across repeated lookups.
        if (mkStarsLogicCenter == null) {
            mkStarsLogicCenter = new CommunityLogicCenter(context);
        }
        GetCircleContentRequest request = new GetCircleContentRequest();
        request.setRelationId(comic_id);
        mkStarsLogicCenter.getCircleContent(request, new CommunityCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                // Both callbacks touch views, so they move onto the UI thread first.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommunityStarBean starBean = (CommunityStarBean) obj;
                        // A null bean or a RelateId of zero or less means no related content. The
                        // method returns without touching any existing ball.
                        if (starBean == null || starBean.RelateId <= 0) {
                            return;
                        }
                        // 显示关联
                        showStarEntrance(starBean);

                    }
                });
            }

            @Override
            public void onFailed(int code) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the ball only if one was built earlier; otherwise it does nothing.
                        if (mFloatballManager == null) return;
                        mFloatballManager.hide();
                    }
                });
            }
        }, false);
    }

    private void showStarEntrance(CommunityStarBean starBean) {
        // The manager and its click listener are built once. Later calls only replace the data and
        // show it again.
        if (mFloatballManager == null) {
            // The ball is 45 dp, converted to pixels for the configuration.
            int ballSize = PhoneHelper.getInstance().dp2Px(45);
            FloatBallCfg ballCfg = new FloatBallCfg(ballSize, null,
                    FloatBallCfg.Gravity.RIGHT_BOTTOM);
            ballCfg.setHideHalfLater(false);
            if (isFromStar) {
                mFloatballManager = new FloatBallManager(context, ballCfg);
            } else {
                mFloatballManager = new FloatBallManager(context, ballCfg);
            }
            mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                @Override
                public void onFloatBallClick() {
                    // Tapping the ball closes the current detail activity.
                    context.finish();
                }
            });
        }
        mFloatballManager.setData(starBean);
        mFloatballManager.show();
    }
}
