/*
 * Drives chapter downloads and paid-chapter purchases for the comic detail screen. It binds to
 * DownLoadService and registers one progress listener that, for events tagged with this comic_id,
 * refreshes the chapter adapter and a "downloading" banner. It also handles the adapter's
 * per-chapter download taps. A tap is dropped if the chapter is already queued; otherwise the
 * chapter downloads directly or goes through a purchase step first, either automatic with diamonds
 * or coins or through a pay dialog. A successful purchase POST updates the cached UserBean, posts
 * a BUY_CHAPTER_SUCCESS event, and then either starts the download with a fly-away animation or
 * opens the reader. Whole-comic purchases follow the same pattern, with an optional price refresh
 * beforehand.
 */
package com.raldazo.icartoon.ui.detail.DetailHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.IntRange;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BuyComicAllChapterBean;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.DownSelectBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserCountBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.service.OnDownLoadProgressListener;
import com.raldazo.icartoon.ui.adapter.DetailAdapter;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.mine.RechargeActivity;
import com.raldazo.icartoon.ui.read.PayBuyComicDialog;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.NotchUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.BuyEntireComicDialog;
import com.raldazo.icartoon.view.dialog.BuyEntireComicSuccessDialog;
import com.raldazo.icartoon.view.dialog.DownSelectPop;
import com.raldazo.icartoon.view.dialog.EnableVIPDialog;
import com.raldazo.icartoon.view.dialog.ReadCardPayDialog;
import com.raldazo.novel.view.statusbar.StatusBarFontHelper;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

/**
 * Keeps the most recently tapped chapter in mItemBean, mDownLoadItemBean and mDownView between the
 * tap and the asynchronous purchase reply, so the download that follows acts on that chapter.
 */
public class DetailDownLoadHelper {

    /**
     * Null until onServiceConnected runs; the tap handler ignores taps while it is null.
     */
    private DownLoadService service;
    private DetailAdapter adapter;
    private String comic_id;
    private DetailActivity context;
    private AppBarLayout appbar;
    private TextView tvDowningComic;
    private DownSelectPop downSelectPop;
    private CanRefreshLayout refresh;
    private View mDownView,mViewTop;
    /**
     * Records whether showDowningView has already changed the system UI for the banner, so later
     * progress events don't reapply it; cleared when no chapters remain pending.
     */
    private boolean isFullScreen;
    /**
     * Overwritten on every download tap, so a purchase reply or buyAllChapterComplete always works
     * on the latest tapped chapter.
     */
    private ChapterListItemBean mItemBean;
    private DownLoadItemBean mDownLoadItemBean;
    private EnableVIPDialog mEnableVIPDialog;
    /**
     * Built lazily and set back to null when closed or after a purchase, so the next showPopWindow
     * creates a new one with the current mItemBean.
     */
    private PayBuyComicDialog             mReadPayDialog;//付费弹窗
    private ReadCardPayDialog readCardPayDialog;
    private ComicBean mComicBean;


    /**
     * comic_id is the tag compared with each service event's toptag, so events for other comics
     * are ignored.
     */
    public DetailDownLoadHelper(DetailActivity context, String comic_id) {
        this.context = context;
        this.comic_id = comic_id;
    }

    /**
     * The banner, top spacer view and refresh layout stored here are used by showDowningView and
     * go2DownChapter.
     */
    public void setView(View viewTop,TextView tvDowningComic, AppBarLayout appbar, CanRefreshLayout refresh) {
        this.mViewTop = viewTop;
        this.tvDowningComic = tvDowningComic;
        this.appbar = appbar;
        this.refresh = refresh;
    }

    public void startService() {
        // BIND_AUTO_CREATE creates the service if it is not running; the binder arrives
        // asynchronously in connection, and onDestroy unbinds.
        Intent intent = new Intent(context, DownLoadService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void setComicBean(ComicBean comicBean) {
        this.mComicBean = comicBean;
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // Any failure here, such as a binder that is not a DownLoadService.MyBinder, is caught
            // and printed, leaving service null.
            try{
                DownLoadService.MyBinder binder = (DownLoadService.MyBinder) iBinder;
                service = binder.getService();
                // Shows the banner right away, so a download already running for this comic is
                // visible when the screen opens.
                showDowningView();
                // The listener is created only once and kept in a field, so a reconnect reuses the
                // same instance and onDestroy can remove exactly that one.
                if (onDownLoadProgressListener == null) {
                    onDownLoadProgressListener = new OnDownLoadProgressListener() {
                        @Override
                        public void onDownLoadProgress(DownLoadService service, DownLoadItemBean item, int downLen, int sumLen) {

                        }

                        @Override
                        public void onDownLoadSuccess(DownLoadService service, String toptag, DownLoadItemBean item) {
                            // A finished chapter refreshes the download marks in the list and the
                            // banner count. If the selection popup is open, its downloading list
                            // is also refreshed.
                            if (!TextUtils.isEmpty(comic_id) && comic_id.equals(toptag)) {
                                adapter.notifyDataSetChanged();
                                showDowningView();

                                if(downSelectPop!=null&&downSelectPop.isShowing()){
                                    downSelectPop.isAutoOrder=false;
                                    downSelectPop.downingList();
                                }

                            }
                        }

                        @Override
                        public void onDownLoadFail(DownLoadService service, String toptag, DownLoadItemBean item) {

                        }

                        @Override
                        public void onDownLoadNext(DownLoadService service, String toptag, DownLoadItemBean item) {
                            // Moving on to the next queued chapter only needs the list and the
                            // banner refreshed.
                            if (!TextUtils.isEmpty(comic_id) && comic_id.equals(toptag)) {
                                adapter.notifyDataSetChanged();
                                showDowningView();

                            }
                        }

                        @Override
                        public void onDownLoadPause(DownLoadService service, String toptag, DownLoadItemBean item) {

                        }

                        @Override
                        public void onDownLoadComicStart(DownLoadService service, String toptag) {

                        }


                        @Override
                        public void onDownLoadComicComplete(DownLoadService service, String toptag, @IntRange(from = 0, to = 3) int state) {
                            // When the whole comic finishes, undoes the status-bar change made by
                            // showDowningView. On the Kmh platform the status-bar font follows
                            // night mode; on other platforms all system UI flags are cleared
                            // (View.VISIBLE is 0). The banner is then hidden.
                            if (!TextUtils.isEmpty(comic_id) && comic_id.equals(toptag)) {
                                if (Utils.isMaxLOLLIPOP()) {
                                    if (PlatformBean.isKmh()) {
                                        StatusBarFontHelper.setStatusBarMode(context, !SkinPreference.getInstance().isNight());
                                    } else {
                                        context.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);

                                    }

                                }
                                tvDowningComic.setVisibility(View.GONE);

                            }
                        }
                    };
                }
                if (service != null) {
                    service.addOnDownLoadProgressListener(onDownLoadProgressListener);
                }


            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    private OnDownLoadProgressListener onDownLoadProgressListener;

    public void onDestroy() {
        try{
            // Unbinding happens even if onServiceConnected never ran; listener removal needs service.
            // Exceptions are swallowed so teardown cannot crash the activity.
            if (connection != null) {
                context.unbindService(connection);
                if (service != null && onDownLoadProgressListener != null) {
                    service.removeOnDownLoadProgressListener(onDownLoadProgressListener);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void setAdapter(DetailAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDownloadChapterListener(new OnDataCompleteListenerImp() {
            @Override
            public void onDownload(ChapterListItemBean itemBean, DownLoadItemBean downLoadItemBean, View view) {
                // The tapped chapter is stored before the checks below, so later purchase
                // callbacks and go2DownChapter see it even when this tap itself stops early.
                mItemBean = itemBean;
                mDownLoadItemBean = downLoadItemBean;
                mDownView = view;

                // A network type of 0 is treated as offline: an error toast is shown and nothing
                // else happens.
                if (PhoneHelper.getInstance().getNetType() == 0) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                    return;
                }
                if(service == null){
                    return;
                }

                // Searches this comic's queue in the service for an entry with the same
                // chapter_id. For example, if chapter "c12" is already in the SparseArray, the
                // user only gets an "under downloading" toast.
                SparseArray<DownLoadItemBean> serviceList = service.getDownListByTag(comic_id);
                boolean isDowning = false;
                if (serviceList != null && serviceList.size() != 0) {
                    DownLoadItemBean item;
                    int size = serviceList.size();
                    for (int i = 0; i < size; i++) {
                        item = serviceList.valueAt(i);
                        if (item != null && !TextUtils.isEmpty(item.chapter_id) && item.chapter_id.equals(downLoadItemBean.chapter_id)) {
                            isDowning = true;
                            break;
                        }
                    }
                }
                if (isDowning) {
                    PhoneHelper.getInstance().show(R.string.msg_under_downloading);
                } else {
                    //章节付费

                    if (mItemBean != null && !mItemBean.isRecharge && (mItemBean.price > 0 || mItemBean.download_price > 0))
                    {
                        // Reached for chapters not flagged isRecharge that have a positive price
                        // or download_price. Diamond auto-pay is tried first. Coin auto-pay is
                        // used only when it is enabled and the comic has charge_coin_free == 1.
                        // Otherwise the pay dialog opens.
                        UserBean mUserBean = App.getInstance().getUserBean();
                        if (SetConfigBean.isAutoPayDiamondIsopen(context)) {
                            //自动支付钻石开启
                            autoBuySelectDiamondsChapters();
                        } else if (SetConfigBean.isAutoPayCoinIsopen(context) && mComicBean != null && mComicBean.charge_coin_free == 1) {
                            //自动支付做任务免费章节开启
                            autoBuySelectDoTaskFreeChapters();
                        } else {
                            showPopWindow();
                        }
                    } else
                    {
                        // Free or already-flagged chapters skip purchasing and go straight to the
                        // download queue.
                        go2DownChapter();
                    }

                }
            }
        });
    }

    public void isVipDownComicAction() {
        // Sends a purchase with read_type 8 and zero coins, diamonds and gandc. A failed read_type
        // 8 attempt leads to the card-pay dialog logic in the response handlers.
        go2BuyChapter(0, 0, 8, 0, false);
    }


    public void go2BuyChapter(int coins, int diamonds) {
        // Plain purchase with the given costs, no read_type or gandc, followed by a download
        // instead of opening the reader.
        go2BuyChapter(coins, diamonds, 0, 0, false);
    }

    /**
     * 钻石自动开启支付
     */
    public void autoBuySelectDiamondsChapters() {
        autoBuySelectDiamondsChapters(false);
    }

    /**
     * 钻石自动开启支付跳转
     */
    public void autoBuySelectDiamondsChapters(boolean saveToLocal) {
        // Needs mItemBean from a prior tap. If goldnum covers the price, the chapter is bought
        // with price diamonds and gandc 1. For example, goldnum 50 and price 30 buys, while
        // goldnum 20 opens the pay dialog instead. A missing user does nothing.
        UserBean mUserBean = App.getInstance().getUserBean();
        if (mUserBean == null) {
            return;
        }
        if (mUserBean.goldnum >= mItemBean.price) {
            go2BuyChapter(0, mItemBean.price, 0, 1, saveToLocal);
        } else {
            showPopWindow();
        }
    }

    /**
     * 任务免费自动开启支付跳转
     */
    public void autoBuySelectDoTaskFreeChapters() {
        autoBuySelectDoTaskFreeChapters(false);
    }

    /**
     * 任务免费自动开启支付跳转
     */
    public void autoBuySelectDoTaskFreeChapters(boolean saveToLocal) {
        // The coin balance is divided by Constants.coinrate before it is compared with price. If
        // it is enough, the price is sent as costcoin with gandc 2; otherwise the pay dialog
        // opens.
        UserBean mUserBean = App.getInstance().getUserBean();
        if (mUserBean == null) {
            return;
        }
        if (mUserBean.coins / Constants.coinrate >= mItemBean.price) {
            go2BuyChapter(mItemBean.price, 0, 0, 2, saveToLocal);
        } else {
            showPopWindow();
        }
    }

    private void go2DownChapter() {
        // The chapter is queued with the service before the network check, so when offline only
        // the animation is skipped. The queue key is mComicBean.comic_id, so mComicBean must be
        // set.
        if (mDownLoadItemBean == null || mDownView == null) {
            return;
        }
        service.startDown(mComicBean.comic_id,mComicBean, mDownLoadItemBean);
        if (PhoneHelper.getInstance().getNetType() == 0) {
            return;
        }

        // The copy is moved by minus its screen position, so it slides from where the tapped view
        // is toward the screen's top-left corner.
        int[] location = new int[2];
        mDownView.getLocationOnScreen(location);
        final TranslateAnimation translateAnimator = getTranslateAnimator(-location[0], -location[1]);

        // Clearing the cache first forces a fresh snapshot. Bitmap.createBitmap copies it so the
        // image survives when the cache is disabled right after.
        mDownView.destroyDrawingCache();
        mDownView.setDrawingCacheEnabled(true);
        final ImageView mirrorView = new ImageView(context);
        Bitmap bitmap = Bitmap.createBitmap(mDownView.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        mDownView.setDrawingCacheEnabled(false);

        // The copy has the snapshot's size and is placed inside the refresh layout with margins
        // equal to the tapped view's screen position.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.setMargins(location[0], location[1], 0, 0);
        refresh.addView(mirrorView, layoutParams);
        mirrorView.startAnimation(translateAnimator);


        translateAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The copy is removed once the animation ends; fillAfter would otherwise leave it
                // at its end position. The banner is refreshed to show the new pending count.
                refresh.removeView(mirrorView);
                showDowningView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private TranslateAnimation getTranslateAnimator(float xValue, float yValue) {
        // Start offsets are 0 relative to the view itself and end offsets are absolute pixels. For
        // example, a view at (40, 900) moves by (-40, -900) over 500 ms, accelerating, and
        // fillAfter keeps it at the end point until it is removed.
        TranslateAnimation translateAnimator = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, xValue, Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, yValue);
        translateAnimator.setDuration(500);
        translateAnimator.setFillAfter(true);
        translateAnimator.setInterpolator(new AccelerateInterpolator());
        return translateAnimator;
    }

    private void showRechargeVip() {
        // Created once and reused on later calls; dismissEnableVIPDialog closes it.
        if (mEnableVIPDialog == null) {
            mEnableVIPDialog = new EnableVIPDialog(context);
            mEnableVIPDialog.setMessage(context.getString(R.string.enable_vip_tip));
            mEnableVIPDialog.setActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        mEnableVIPDialog.show();
    }


    /**
     * 下载管理
     */
    public void startManageDownLoad(ChapterListItemBean lastItemBean, ChapterListItemBean nextItemBean, int start) {
        // Does nothing until setComicBean has been called. The app bar is collapsed first, and the
        // popup gets the service, the adapter's sort order, whether a previous chapter exists, the
        // start value and the next chapter. The field keeps the popup returned by show(), so the
        // service listener can refresh its downloading list.
        if (mComicBean != null) {
            appbar.setExpanded(false);
            DownSelectPop downSelectPop =new DownSelectPop(context, service, mComicBean, lastItemBean != null, context.getStatusBarHeight(), adapter.isAsc(), start, nextItemBean);
            this.downSelectPop = downSelectPop.setOnDownClickListener(new DownSelectPop.OnDownClickListener() {
                @Override
                public void onDown(int downSumNum) {
                    // The reported count is not used; the banner reads its numbers from the
                    // service again.
                    showDowningView();

                }
            }).show();
        }

    }



    /**
     * 付费弹窗显示
     */
    private void showPopWindow() {
        showPopWindow(false);
    }

    /**
     * 付费弹窗显示
     */
    private void showPopWindow(boolean proposeCardPay) {
        // proposeCardPay and mItemBean only take effect when the dialog is created. While an
        // existing dialog is still held, later calls reuse it unchanged. The close handler drops
        // the reference so the next call builds a new one.
        if (mReadPayDialog == null) {
            mReadPayDialog = new PayBuyComicDialog(context, mItemBean, proposeCardPay);
        }
        if (!mReadPayDialog.isShowing()) {
            mReadPayDialog.show();
        }
        mReadPayDialog.setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReadPayDialog != null) {
                    mReadPayDialog.dismiss();
                    mReadPayDialog = null;
                }
            }
        });
        mReadPayDialog.showGuide(context);
    }


    /**
     * 显示付费卡支付
     */
    private void showPopWindowPayCard(final UserBean userBean, String msg) {
        // Unlike the pay dialog, this one is always rebuilt so that it shows the latest msg.
        if (readCardPayDialog != null) {
            readCardPayDialog.dismiss();
        }
        readCardPayDialog = new ReadCardPayDialog(context, msg);
        if (!readCardPayDialog.isShowing()) {
            readCardPayDialog.show();
        }
        readCardPayDialog.releaseButton();
        readCardPayDialog.setBuyNowClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readCardPayDialog != null) {
                    // The user is re-checked on click. If free reading is enabled, the button is
                    // disabled and a read_type 8 purchase is sent; otherwise a failure toast is
                    // shown and the dialog stays open.
                    if (userBean.isEnableFreeRead()) {
                        readCardPayDialog.forbidenButton();
                        go2BuyChapter(0, 0, 8, 0, false);
                    } else {
                        PhoneHelper.getInstance().show(R.string.free_card_buy_fail);
                    }
                }
            }
        });
        readCardPayDialog.setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readCardPayDialog != null) {
                    if (readCardPayDialog.isShowing()) {
                        readCardPayDialog.dismiss();
                        readCardPayDialog = null;
                    }
                }
            }
        });

    }


    /**
     * 显示下载小弹窗
     *
     * @return true 显示动画，false 不显示隐藏
     */
    private boolean showDowningView() {
        // Returns true only when the banner is shown; a missing service, a missing selection, zero
        // pending or any exception returns false. The pending count is downingSum minus downedNum.
        try {
            if (service != null) {
                DownSelectBean bean = service.getDownSelectByComicId(comic_id);
                if (bean == null) {
                    return false;
                }
                int downingSum = bean.downingSum - bean.downedNum;
                // Nothing pending: the banner is hidden and, on Lollipop and above, the system UI
                // and the top spacer are restored so the next show sets them up again.
                if (downingSum == 0) {
                    if (Utils.isMaxLOLLIPOP()) {
                        context.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
                        mViewTop.setVisibility(View.GONE);
                        isFullScreen = false;
                    }
                    tvDowningComic.setVisibility(View.GONE);
                    return false;
                }
                if (!isFullScreen) {
                    if (Utils.isMaxLOLLIPOP()) {
                        // On vivo notch devices the status bar stays visible and the mViewTop
                        // spacer is shown. On other devices View.INVISIBLE is passed; its value 4
                        // equals SYSTEM_UI_FLAG_FULLSCREEN, so the status bar is hidden.
                        if (NotchUtil.hasNotchInVivo(context)) {
                            context.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
                            mViewTop.setVisibility(View.VISIBLE);
                        } else {
                            context.getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
                        }
                        isFullScreen = true;
                    }

                }
                tvDowningComic.setVisibility(View.VISIBLE);

                // The first pending chapter is named by downingStr, and the count passed is the
                // number of others. For example, downingSum 5 and downedNum 2 gives 3 pending,
                // formatted as downingStr plus "2".
                if (downingSum == 1) {
                    tvDowningComic.setText(context.getString(R.string.detail_comic_downing_hint_1, bean.downingStr));
                } else {
                    tvDowningComic.setText(context.getString(R.string.detail_comic_downing_hint, bean.downingStr, (downingSum - 1) + ""));
                }
                return true;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 购买章节
     */
    public void go2BuyChapter(final int coins, final int diamonds, final int read_type, final int gandc, boolean saveToLocal) {
        // First attempt: no orderId and coupon_id 0.
        go2BuyChapter(coins, diamonds, read_type, gandc, null, true, saveToLocal);
    }

    /**
     * 购买章节，isFirst 为 false 时带上 orderId 重新请求
     */
    public void go2BuyChapter(final int coins, final int diamonds, final int read_type, final int gandc, final String orderId, final boolean isFirst, final boolean saveToLocal) {
        // Passing isFirst false together with an orderId sends that orderId, which is how the
        // retry below repeats an order.
        go2BuyChapter(coins, diamonds, read_type, gandc, orderId, isFirst, saveToLocal, 0);
    }

    public void go2BuyChapter(final int coins, final int diamonds, final int read_type, final int gandc, final String orderId, final boolean isFirst, final boolean saveToLocal, long coupon_id) {
        // Needs a logged-in user and a tapped chapter; otherwise it returns without a request or
        // feedback.
        final UserBean    userBean = App.getInstance().getUserBean();
        if (userBean == null || mItemBean == null) {
            return;
        }
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("purchase_chapters_diamonds_coin"))
                .add("chapter_ids", mItemBean.chapter_topic_id + "")
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("costdiamonds", diamonds + "")
                .add("costcoin", coins + "");
        // gandc takes precedence over read_type. For example, gandc 1 with read_type 8 sends only
        // gandc=1. coupon_id is sent only when read_type is 10, whatever gandc is.
        if (gandc != 0) {
            http.add("gandc", gandc + "");
        } else if (read_type != 0) {
            http.add("read_type", read_type + "");
        }
        if (read_type == 10) {
            http.add("coupon_id", coupon_id + "");
        }
        if (!isFirst && !TextUtils.isEmpty(orderId)) {
            http.add("orderId", orderId);
        }
        // The request is tagged with this helper and uses cache type 0, and it is sent as a POST.
        http.setTag(this)
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                // A reply that cannot be turned into a ResultBean is ignored with no user
                // feedback.
                ResultBean resultBean = Utils.getResultBean(o);
                UserCountBean userCountBean = null;
                if (resultBean == null) {
                    return;
                }
                try {
                    // data is parsed whatever the status, so a failed reply can still carry an
                    // orderId or a free_card_count; a parse error leaves userCountBean null.
                    userCountBean = JSON.parseObject(resultBean.data, UserCountBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Statuses 0 and 1 both count as success. The returned balances replace the user's
                // cached counters and are saved back to App.
                if (resultBean.status == 0 || 1 == resultBean.status) {
                    if (userCountBean != null) {//成功返回新的数据
                        userBean.goldnum = userCountBean.Cgold;
                        userBean.fans = userCountBean.Cfans;
                        userBean.follow = userCountBean.Cfocus;
                        userBean.Cactive = userCountBean.Cactive;
                        userBean.monthTicket = userCountBean.Cticket;
                        userBean.diamonds = userCountBean.Cdiamonds;
                        userBean.coins = userCountBean.Cremaincoin;
                        App.getInstance().setUserBean(userBean);
                    }
                    // Both pay dialogs are closed and their references cleared, so a later
                    // purchase builds new ones.
                    if (mReadPayDialog != null && mReadPayDialog.isShowing()) {
                        mReadPayDialog.dismiss();
                        mReadPayDialog = null;
                    }
                    if (readCardPayDialog != null && readCardPayDialog.isShowing()) {
                        readCardPayDialog.dismiss();
                        readCardPayDialog = null;
                    }
                    if (userCountBean != null) {//成功返回新的数据
                        Constants.setFreeCardCount(userCountBean.free_card_count);
                    }
                    // The event is an Intent carrying only the action; buyAllChapter posts the
                    // same action with a "type" extra of "all".
                    EventBus.getDefault().post(new Intent("BUY_CHAPTER_SUCCESS"));
                    if (!TextUtils.isEmpty(comic_id) && mItemBean != null) {
                        // Task 89 is reported with a key of the form comicId_chapterTopicId.
                        UserTaskNewHelper.getInstance().executeTask(89, comic_id + "_" + mItemBean.chapter_topic_id);
                    }
                    // saveToLocal callers open the chapter through gotoH5; all other callers
                    // continue into the download with its animation.
                    if (saveToLocal) {
                        context.gotoH5(mItemBean);
                    } else {
                        go2DownChapter();
                    }

                } else {
                    // Retries exactly once. If the first reply carries an orderId, the same
                    // purchase is repeated with that orderId and isFirst false, and a second
                    // failure reaches the else branch instead of looping.
                    if (userCountBean != null
                            && !TextUtils.isEmpty(userCountBean.orderId)
                            && isFirst) {
                        go2BuyChapter(coins, diamonds, read_type, gandc, userCountBean.orderId, false, saveToLocal,coupon_id);
                    } else {
                        if (!TextUtils.isEmpty(resultBean.msg)) {
                            PhoneHelper.getInstance().show(resultBean.msg);
                        }
                        if (userCountBean != null) {//成功返回新的数据
                            Constants.setFreeCardCount(userCountBean.free_card_count);
                        }
                        // For read_type 8 the choice uses the free-card count just updated from
                        // this reply: 0 opens the normal pay dialog, and any other count opens the
                        // card dialog with the server message.
                        if (read_type == 8) {

                            //判断现在是否有免费卡，没有则显示普通付费弹窗，有则显示付费卡弹窗
                            if (Constants.getFreeCardCount() == 0) {
                                showPopWindow();
                            } else {
                                showPopWindowPayCard(userBean, resultBean.msg);
                            }
                        } else if (SetConfigBean.isAutoPayDiamondIsopen(context)) {
                            if (mReadPayDialog == null || !mReadPayDialog.isShowing()) {
                                showPopWindow();
                            }
                        }

                        // Status 3 also opens the recharge screen here, while buyAllChapter uses
                        // status 2 for that.
                        if (3 == resultBean.status) {
                            RechargeActivity.startActivity(context, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
                        }

                    }


                }

            }

            @Override
            public void onFailure(int code, int errorCode, String msg) {
                // Network or HTTP failures are handled only while the activity is alive. A
                // read_type 8 attempt by a user with free reading enabled gets the card dialog
                // with a try-again message and no network toast.
                if (context != null && !context.isFinishing()) {
                    if (read_type == 8 && userBean.isEnableFreeRead()) {
                        showPopWindowPayCard(userBean, context.getString(R.string.read_card_buy_try_again_msg));
                        return;
                    }
                    // Under diamond auto-pay, any held pay dialog is dropped and rebuilt so it
                    // reflects the current mItemBean.
                    if (SetConfigBean.isAutoPayDiamondIsopen(context)) {
                        if (mReadPayDialog != null) {
                            mReadPayDialog.dismiss();
                            mReadPayDialog = null;
                        }
                        showPopWindow();
                    }

                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }

            }
        });
    }

    public void dismissEnableVIPDialog() {
        // Only dismisses; the dialog instance is kept for reuse by showRechargeVip.
        if (mEnableVIPDialog != null && mEnableVIPDialog.isShowing()) {
            mEnableVIPDialog.dismiss();
        }
    }

    /**
     * Continues with the last tapped chapter after a whole-comic purchase: it opens the reader or
     * starts the download. A failed purchase does nothing.
     */
    public void buyAllChapterComplete(boolean isSuccess,boolean saveToLocal) {
        if (isSuccess) {
             if(saveToLocal){
                context.gotoH5(mItemBean);
            }else{
                 go2DownChapter();
            }
        }
    }

    public void showBuyAllChapterPopWindow(BuyComicAllChapterBean allChapterBean, String comicName) {
        // can_buy 0 shows nothing. When isRefresh is set the price is fetched first, and otherwise
        // the bean is shown as passed.
        if (allChapterBean.can_buy == 0) {
            return;
        }
        if (allChapterBean.isRefresh) {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean == null) {
                return;
            }
            getShopUserComicPrice(comic_id, userBean, allChapterBean, comicName);
        } else {
            showBuyAllChapterPop(allChapterBean, comicName);
        }

    }

    /**
     * 获取购买的金额
     */
    private void getShopUserComicPrice(String comic_id, UserBean userBean, final BuyComicAllChapterBean allChapterBean, final String comicName) {
        // Shows a progress dialog and sends a GET tagged with the activity.
        if (TextUtils.isEmpty(comic_id) || userBean == null || context == null) {
            return;
        }
        if (context instanceof BaseActivity)
            context.showProgressDialog("");
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getshopusercomicprice")).add("openid", userBean.openid).add("type", userBean.type).add("comic_id", comic_id).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                // Nothing is done once the activity is finishing; otherwise the progress dialog is
                // closed first.
                if (context == null)
                    return;
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    if (baseActivity.isFinishing())
                        return;
                    baseActivity.cancelProgressDialog();
                }

                BuyComicAllChapterBean allChapterBean1 = null;
                ResultBean resultBean = Utils.getResultBean(o);
                // Only status 0 with parsable data updates the bean.
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        allChapterBean1 = JSON.parseObject(resultBean.data, BuyComicAllChapterBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The new values are copied into the caller's bean and isRefresh is cleared, so
                // later calls with the same bean skip the fetch. A cost_ecy of 0 also updates the
                // activity's buy-all bar.
                if (allChapterBean1 != null && allChapterBean != null) {
                    allChapterBean.isRefresh = false;
                    allChapterBean.can_buy = allChapterBean1.can_buy;
                    allChapterBean.total_price = allChapterBean1.total_price;
                    allChapterBean.cost_ecy = allChapterBean1.cost_ecy;
                    allChapterBean.purchased_count = allChapterBean1.purchased_count;
                    allChapterBean.is_buy = allChapterBean1.is_buy;

                    if (allChapterBean.cost_ecy == 0 && context != null && !context.isFinishing()) {
                        if (context instanceof DetailActivity) {
                            context.setLlBuyAllChapter();
                        }

                    }

                }

                // Runs even when the fetch or the parse fails, in which case the bean is shown as
                // it was passed in; can_buy is checked again inside.
                showBuyAllChapterPop(allChapterBean, comicName);

            }

            @Override
            public void onFailure(int code, int errorCode, String msg) {
                // On failure only the progress dialog is closed; no popup or toast is shown.
                super.onFailure(code, errorCode, msg);
                if (context == null)
                    return;
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    if (baseActivity.isFinishing())
                        return;
                    baseActivity.cancelProgressDialog();
                }

            }
        });

    }

    /**
     * 整本购买弹窗
     */
    public void showBuyAllChapterPop(BuyComicAllChapterBean bean, final String comicName) {
        // Builds a new dialog on every call.
        if (bean.can_buy == 0) {//如果是不能购买
            return;
        }
        if (context != null && !context.isFinishing()) {

            final BuyEntireComicDialog buyEntireComicDialog = new BuyEntireComicDialog(context, bean, comicName, comic_id);
            buyEntireComicDialog.setBuyOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the balance is enough per isAmple, the dialog closes and the purchase
                    // runs. Otherwise the recharge screen opens and the dialog stays up.
                    if (buyEntireComicDialog.isAmple()) {
                        buyEntireComicDialog.dismiss();
                        buyAllChapter();
                    } else {
                        //跳转到充值页面
                        RechargeActivity.startActivity(context, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
                    }
                }
            });
            buyEntireComicDialog.show();
        }
    }

    /**
     * 购买所有章节
     */
    public void buyAllChapter() {
        // First attempt, without an orderId.
        buyAllChapter(true, null);
    }

    /**
     * 购买所有章节
     */
    public void buyAllChapter(final boolean isFirst, String orderId) {
        // Needs a user and a comic_id; the progress dialog is shown only while the activity is
        // alive.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || TextUtils.isEmpty(comic_id)) {
            return;
        }
        if (context != null && !context.isFinishing()) {
            context.showProgressDialog("");
        }
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("allchapters")).add("openid", userBean.openid).add("type", userBean.type).add("comic_id", comic_id);

        if (!isFirst && !TextUtils.isEmpty(orderId)) {
            http.add("orderId", orderId);
        }

        // Cache type 3 is used here, unlike the chapter purchase, which uses 0.
        http.setTag(context).setCacheType(3).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (context != null && !context.isFinishing()) {
                    context.cancelProgressDialog();
                }
                ResultBean resultBean = Utils.getResultBean(o);
                UserCountBean userCountBean = null;
                if (resultBean == null) {
                    return;
                }
                try {
                    userCountBean = JSON.parseObject(resultBean.data, UserCountBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same success rule as the chapter purchase (status 0 or 1), and ecy_coin is also
                // copied.
                if (resultBean.status == 0 || 1 == resultBean.status) {
                    if (userCountBean != null && userBean != null) {//成功返回新的数据
                        userBean.goldnum = userCountBean.Cgold;
                        userBean.fans = userCountBean.Cfans;
                        userBean.follow = userCountBean.Cfocus;
                        userBean.Cactive = userCountBean.Cactive;
                        userBean.monthTicket = userCountBean.Cticket;
                        userBean.diamonds = userCountBean.Cdiamonds;
                        userBean.coins = userCountBean.Cremaincoin;
                        userBean.ecy_coin = String.valueOf(userCountBean.ecy_coin);
                        App.getInstance().setUserBean(userBean);

                    }


                    if (mReadPayDialog != null && mReadPayDialog.isShowing()) {
                        mReadPayDialog.dismiss();
                        mReadPayDialog = null;
                    }
                    if (readCardPayDialog != null && readCardPayDialog.isShowing()) {
                        readCardPayDialog.dismiss();
                        readCardPayDialog = null;
                    }
                    // The "type"="all" extra marks this purchase as the whole comic for event
                    // subscribers.
                    Intent intent = new Intent("BUY_CHAPTER_SUCCESS");
                    intent.putExtra("type", "all");
                    EventBus.getDefault().post(intent);
                    //任务触发
                    UserTaskNewHelper.getInstance().executeTask(89, comic_id + "_" + "allchapter");
                    if (context == null || context.isFinishing()
                            || context.getComicBean() == null) {
                        return;
                    }
                    // The success dialog needs the activity's ComicBean for its title and closes
                    // itself through timerDismiss.
                    BuyEntireComicSuccessDialog dialog = new BuyEntireComicSuccessDialog(context, context.getComicBean().comic_name);
                    dialog.show();
                    dialog.timerDismiss();
                } else if (userCountBean != null
                        && !TextUtils.isEmpty(userCountBean.orderId)
                        && isFirst) {
                    // Same single retry as the chapter purchase: the first reply's orderId is sent
                    // once with isFirst false.
                    buyAllChapter(false, String.valueOf(userCountBean.orderId));
                } else if (!TextUtils.isEmpty(resultBean.msg)) {
                    PhoneHelper.getInstance().show(resultBean.msg);
                }

                // Checked after the if/else chain, so status 2 opens the recharge screen even
                // after the message toast has been shown.
                if (2 == resultBean.status) {
                    RechargeActivity.startActivity(context, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
                }


            }

            @Override
            public void onFailure(int code, int errorCode, String msg) {
                // Only the progress dialog and a network-error toast; there is no retry or dialog
                // fallback here.
                if (context != null && !context.isFinishing()) {
                    context.cancelProgressDialog();
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }

            }
        });
    }


}
