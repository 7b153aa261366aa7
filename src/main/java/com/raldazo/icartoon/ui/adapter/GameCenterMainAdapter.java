/*
 * Binds the game center list: a header holding an optional banner carousel, a scrolling notice
 * strip and two recommended games, followed by one row per game laid out either as a scored game
 * card or as a news card. setBanners must be called before the header binds, because setHeaderView
 * reads the banner list and the ad when it binds and may insert the ad page at index 0 of the
 * caller's own list. Taps on cards go through setGameClick, which starts the game and records a
 * click event. The two header buttons go through downloadClick, which opens an H5 page, launches
 * the installed app, acts on an entry in the app-wide download map keyed by Android URL, or starts
 * a new download.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.canokhttp.CanCallManager;
import com.canyinghao.canokhttp.queue.DownloadManager;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.GameNewsBean;
import com.raldazo.icartoon.model.db.GameDownLoadBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.VerticalTextView;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are bound from GameBean items and the header from a GameNewsBean; the footer type is Object
 * and its binding does nothing.
 */
public class GameCenterMainAdapter extends CanRVHeaderFooterAdapter<GameNewsBean.GameBean, GameNewsBean, Object> {
    private Activity mActivity;
    private List<GameNewsBean.GameBean> banners;
    /**
     * Label for the first recommend button; it can be set by the setter, and a header bind
     * replaces it with the open string when that game's group is H5.
     */
    private String gameStatus1 = "下载";
    /**
     * Label for the second recommend button, with the same rules as gameStatus1.
     */
    private String gameStatus2 = "下载";
    private onDownload mOnDownload;
    /**
     * Banner ad used by the header; it only counts when it returns a non-null banner view.
     */
    private TTBannerAd ad;

    public GameCenterMainAdapter(RecyclerView recyclerView, Activity activity) {
        // Passes the row layout, the header layout and 0 as the footer layout.
        super(recyclerView, R.layout.item_game_center_main, R.layout.view_game_center_header, 0);
        mActivity = activity;
    }

    public void setOnDownload(onDownload onDownload) {
        mOnDownload = onDownload;
    }

    public void setGameStatus1(String gameStatus1) {
        this.gameStatus1 = gameStatus1;
    }

    public void setGameStatus2(String gameStatus2) {
        this.gameStatus2 = gameStatus2;
    }

    /**
     * Stores the list reference without copying, so the header bind may add the ad page to the
     * caller's list.
     */
    public void setBanners(List<GameNewsBean.GameBean> banners, TTBannerAd ad) {
        this.banners = banners;
        this.ad = ad;
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, GameNewsBean.GameBean gameBean) {
        // Both sections are hidden first because holders are recycled; a row last bound as the
        // other kind would otherwise keep that section visible.
        helper.setVisibility(R.id.ll_game_item_top, View.GONE);
        helper.setVisibility(R.id.ll_game_item_news, View.GONE);
        // isgame > 0 selects the game card with cover, summary and score; zero or negative selects
        // the news card.
        if (gameBean.isgame > 0) {
            helper.setVisibility(R.id.ll_game_item_top, View.VISIBLE);
            helper.setText(R.id.tv_game_item_top_title, gameBean.title);
            helper.setText(R.id.tv_game_item_top_desc, gameBean.summary);
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_game_item_top_pic), gameBean.coverimage);
            setGameClick(helper.getView(R.id.ll_game_item_top), gameBean);
            helper.setText(R.id.tv_game_score, mContext.getString(R.string.game_main_score_num, Utils.formatScore(gameBean.pingfen)));
        } else {
            helper.setVisibility(R.id.ll_game_item_news, View.VISIBLE);
            helper.setText(R.id.tv_game_item_title1, gameBean.title);
            helper.setText(R.id.tv_game_item_desc1, gameBean.summary);
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_game_item_pic1), gameBean.coverimage);
            setGameClick(helper.getView(R.id.ll_game_item_news), gameBean);
        }
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, final GameNewsBean bean) {
        UltraViewPager viewPager = (UltraViewPager) helper.getView(R.id.ultra_viewpager);
        ViewGroup flViewpager = (ViewGroup) helper.getView(R.id.fl_viewpager);
        // Made visible on every bind because an earlier bind with no banners and no ad may have
        // hidden it.
        flViewpager.setVisibility(View.VISIBLE);
        if (banners != null && banners.size() > 0) {
            boolean isAdSucess = ad != null && ad.getBannerView() != null;
            if (isAdSucess) {
                ad.setSlideIntervalTime(30000);
                GameNewsBean.GameBean adBean = new GameNewsBean.GameBean();
                adBean.view = ad.getBannerView();
                // Stops the ad page from being added again on each header rebind: if the ad
                // returns the same view object, then after the first bind [a, b] becomes [ad, a,
                // b] and later binds see the ad view at index 0 and add nothing.
                if (banners.get(0).view != adBean.view) {
                    banners.add(0, adBean);
                }
            }
            viewPager.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            // Negative 1dp margins on both sides; the height is half the screen width, so a 1080
            // px wide screen gives a 540 px tall 2:1 carousel.
            linearParams.leftMargin = -(PhoneHelper.getInstance().dp2Px(1));
            linearParams.rightMargin = -(PhoneHelper.getInstance().dp2Px(1));
            linearParams.height = AutoLayoutConifg.getInstance().getScreenWidth() / 2;
            viewPager.setLayoutParams(linearParams);
            // A new pager adapter is built on each header bind from the current banner list, which
            // includes the ad page when one was inserted.
            PagerAdapter adapter = new GameNewsViewpagerAdapter(mActivity, banners, viewPager);
            viewPager.setAdapter(adapter);
            viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            viewPager.setAutoScroll(3000);
            // With one page or fewer there is nothing to cycle, so looping, the indicator and the
            // 3000 ms auto-scroll are all turned off.
            if (adapter.getCount() <= 1) {
                viewPager.setInfiniteLoop(false);
                viewPager.disableIndicator();
                viewPager.disableAutoScroll();
            } else {
                // Infinite looping is used only when no ad page was inserted.
                viewPager.setInfiniteLoop(isAdSucess ? false : true);
                viewPager.initIndicator();
                // Dots have a 2dp radius with 4dp (2 × radius) between them.
                int radius = PhoneHelper.getInstance().dp2Px(2);
                viewPager.getIndicator()
                        .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                        .setFocusColor(mContext.getResources().getColor(R.color.colorPrimary))
                        .setNormalColor(mContext.getResources().getColor(R.color.colorBlack4_50))
                        .setIndicatorPadding(2 * radius)
                        .setRadius(radius);


                // Places the indicator at the bottom right, 15dp from the right edge and 10dp from
                // the bottom.
                int paddingBottom = PhoneHelper.getInstance().dp2Px(10);
                int paddingRight = PhoneHelper.getInstance().dp2Px(15);
                viewPager.getIndicator().setGravity(Gravity.RIGHT | Gravity.BOTTOM)
                        .setMargin(0, 0, paddingRight, paddingBottom);
                viewPager.getIndicator().build();
            }

        } else if (ad != null && ad.getBannerView() != null) {
            // With no banners but a usable ad, the container's children, the pager included, are
            // removed and the ad view is shown alone.
            ad.setSlideIntervalTime(30000);
            flViewpager.removeAllViews();
            flViewpager.addView(ad.getBannerView());
        } else {
            // With neither banners nor a usable ad the whole carousel area is hidden.
            flViewpager.setVisibility(View.GONE);
        }
        // The notice strip shows one line per hornlist entry, built from each summary in list
        // order, so a position reported by the text view indexes the same entry in hornlistBeans.
        if (bean.hornlist != null && !bean.hornlist.isEmpty()) {
            helper.setVisibility(R.id.ll_game_scroll, View.VISIBLE);
            final SimpleDraweeView imageScroll = (SimpleDraweeView) helper.getView(R.id.iv_game_scroll_pic);
            ArrayList<SpannableStringBuilder> list = new ArrayList<>();
            final List<GameNewsBean.GameBean> hornlistBeans = bean.hornlist;
            for (GameNewsBean.GameBean hornlistBean : hornlistBeans) {
                list.add(new SpannableStringBuilder(hornlistBean.summary));
            }
            VerticalTextView verticalText = (VerticalTextView) helper.getView(R.id.vt_game_scroll_content);
            // The tag marks a text view that is already set up, so setup and auto-scroll run once
            // per view; later binds leave the running scroll and its listener, which captured the
            // first hornlist, untouched.
            if (verticalText.getTag() == null) {
                verticalText.setTag("t");
                verticalText.setTextListStart(list);
                // Text size is 14dp converted to pixels.
                verticalText.setText(PhoneHelper.getInstance().dp2Px(14), 0, App.getInstance().getResources().getColor(R.color.themeBlack4));
                // Each line stays on screen for 3000 ms before switching.
                verticalText.setTextStillTime(3000);
                verticalText.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        GameNewsBean.GameBean item = hornlistBeans.get(position);
                        Utils.startGame(mContext, item, helper.getView(R.id.vt_game_scroll_content));
                        if (item != null) {
                            RecordUserBehavior.getInstance().trackClickChangeData(item.title, "GameCenter", item.id);
                        }
                    }

                    @Override
                    public void onSwitch(int position) {
                        GameNewsBean.GameBean item = hornlistBeans.get(position);
                        // On each switch the side image follows the current entry: game entries
                        // use headimage, others use coverimage.
                        String url = item.isgame > 0 ? item.headimage : item.coverimage;
                        Utils.setDraweeImage(imageScroll, url);

                    }
                });
                verticalText.startAutoScroll();
            }
            // The close button hides the strip for this holder only; the next header bind makes it
            // visible again.
            helper.getView(R.id.iv_game_scroll_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.setVisibility(R.id.ll_game_scroll, View.GONE);
                }
            });
        }
        // The recommend block needs at least two entries, and only the first two are shown; with
        // fewer the block is left as it was.
        final List<GameNewsBean.GameBean> hornlistBeans = bean.recommends;
        if (hornlistBeans != null && hornlistBeans.size() > 1) {
            helper.setVisibility(R.id.ll_game_header_top, View.VISIBLE);
            final GameNewsBean.GameBean hornlistBean1 = hornlistBeans.get(0);
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_game_header_top1), hornlistBean1.coverimage);
            // Fixed type labels are used for the first and second slots; neither comes from the
            // bean.
            helper.setText(R.id.tv_game_header_top_type1, "福利");
            helper.setText(R.id.tv_game_header_top_title1, hornlistBean1.onewords);
            setGameClick(helper.getView(R.id.ll_game_header_top1), hornlistBean1);

            // An H5 group turns the button into an open button, and the field keeps that value for
            // later binds.
            if (hornlistBean1.groupname.contains("H5") || hornlistBean1.groupname.contains("h5")) {
                gameStatus1 = mContext.getString(R.string.game_down_open);
            }
            helper.setText(R.id.btn_game_header_top_down1, gameStatus1);
            helper.getView(R.id.btn_game_header_top_down1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the button runs the same decision as any download tap, then records
                    // a click with a "download-" prefix on the title.
                    downloadClick(hornlistBean1);
                    if (hornlistBean1 != null) {
                        RecordUserBehavior.getInstance().trackClickChangeData("download-" + hornlistBean1.title, "GameCenter", hornlistBean1.id);
                    }
                }
            });


            final GameNewsBean.GameBean hornlistBean2 = hornlistBeans.get(1);
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_game_header_top2), hornlistBean2.coverimage);
            helper.setText(R.id.tv_game_header_top_type2, "火爆");
            helper.setText(R.id.tv_game_header_top_title2, hornlistBean2.onewords);
            setGameClick(helper.getView(R.id.ll_game_header_top2), hornlistBean2);

            if (hornlistBean2.groupname.contains("H5") || hornlistBean2.groupname.contains("h5")) {
                gameStatus2 = mContext.getString(R.string.game_down_open);
            }

            helper.setText(R.id.btn_game_header_top_down2, gameStatus2);
            helper.getView(R.id.btn_game_header_top_down2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadClick(hornlistBean2);
                }
            });

        }


    }

    /**
     * Decision order: an H5 group opens its page in WebActivity; otherwise an installed package is
     * launched; otherwise a tracked entry for the Android URL is acted on by its type; otherwise a
     * new download starts.
     */
    private void downloadClick(final GameNewsBean.GameBean gameBean) {
        if (gameBean.groupname.contains("H5") || gameBean.groupname.contains("h5")) {
            WebActivity.startActivity(mContext, null, gameBean.h5url, false, true, false);
        } else {
            if (isAppInstalled(gameBean.packagename)) {
                Utils.openApp(mContext, gameBean.packagename);
            } else {
                if (App.getInstance().downLoadBeanMap.containsKey(gameBean.androidurl)) {
                    final GameDownLoadBean downLoadBean = App.getInstance().downLoadBeanMap.get(gameBean.androidurl);
                    // Type 0 resolves the real URL and enqueues the download, type 1 opens the
                    // file at the stored path, and type 2, the value set once a download is
                    // enqueued, cancels the call tagged with the URL; other values do nothing.
                    switch (downLoadBean.type) {
                        case 0:
                            String url = downLoadBean.url;
                            Utils.getRealUrl(url, new FutureListener<String>() {
                                @Override
                                public void onFutureDone(final String future) {
                                    // The resolved URL and type 2 are stored back on the shared
                                    // entry, so a later tap takes the cancel branch with the
                                    // resolved URL.
                                    downLoadBean.url = future;
                                    downLoadBean.type = 2;


                                    String path = Utils.getDownLoadDir(mContext);


                                    DownloadManager.Request request = new DownloadManager.Request(downLoadBean.url, path);
                                    // The download runs without a system notification and is
                                    // enqueued with no listener.
                                    request.setNotificationVisibility(false);
                                    DownloadManager downloadManager = App.getInstance().getDownloadManager();
                                    downloadManager.enqueue(request, null);
                                }
                            });

                            break;
                        case 1:
                            Utils.openFile(mContext, downLoadBean.path);
                            break;
                        case 2:
                            CanCallManager.cancelCallByTag(downLoadBean.url);
                            break;
                        default:

                            break;
                    }
                } else {
                    // With no tracked entry, the app-wide download is started with the game's URL,
                    // title, icon, id and package name.
                    App.getInstance().startGameDownload(mContext, gameBean.androidurl, gameBean.title, gameBean.headimage, gameBean.id, gameBean.packagename);
                }
            }
        }

    }

    /**
     * 判断app是否安装
     */
    private boolean isAppInstalled(String packageName) {
        final PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        // Exact, case-sensitive match against every installed package name; an empty package list
        // gives false.
        return pName.contains(packageName);
    }

    /**
     * The click target passed to startGame is the tapped view itself, and a click event prefixed
     * "startGame-" is recorded with the game's title and id.
     */
    private void setGameClick(View view, GameNewsBean.GameBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Utils.startGame(mContext, bean, view);
                if (bean != null) {
                    RecordUserBehavior.getInstance().trackClickChangeData("startGame-" + bean.title, "GameCenter", bean.id);
                }
            }
        });


    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object o) {

    }


    public interface onDownload {
        void onStart();
    }


}
