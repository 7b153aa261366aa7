/*
 * A full-screen popup that lists a comic's chapters for batch download, tracks the user's
 * selection and sort order, and buys any paid chapters before passing the selection to
 * DownLoadService. The constructor registers with EventBus and calls downingList, which builds the
 * list on a thread pool by merging the comic's chapters with stored download records and the
 * service's in-progress items; onFutureDone then fills the adapter and scrolls near the last-read
 * chapter. A download click splits the selection into mListTemp (all) and mChapterItemList (paid,
 * totalling mTotalPrice). Paid selections go to diamond or coin auto-pay or to PayBuyComicDialog,
 * which calls back through the DownSelectPopInterface methods. A successful go2BuyChapter
 * response, or a selection with no paid chapters, leads to startDown and then downChapter, which
 * hands the list to the service and dismisses the popup.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserCountBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean_Table;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.ui.adapter.DownSelectAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.ui.detail.DetailHelper.DownSelectPopInterface;
import com.raldazo.icartoon.ui.mine.RechargeActivity;
import com.raldazo.icartoon.ui.read.PayBuyComicDialog;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The thread-pool job started in downingList reports its result through FutureListener to
 * onFutureDone. The pay dialog receives this popup as DownSelectPopInterface, reads the chapter
 * lists through it and triggers purchases and downloads through it.
 */
public class DownSelectPop extends PopupWindow implements FutureListener<List<DownLoadItemBean>> ,DownSelectPopInterface{
    /**
     * Paid, not-yet-recharged chapters from the latest download click, rebuilt on each click;
     * go2BuyChapter joins their chapter_topic_id values into the chapter_ids parameter.
     */
    public List<ChapterListItemBean> mChapterItemList;
    /**
     * Created lazily by showPopWindow and set back to null when closed or after a successful
     * purchase, so the next showPopWindow builds a fresh one.
     */
    public PayBuyComicDialog mReadPayDialog;//订阅

    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.iv_order)
    ImageView mIvOrder;
    @BindView(R.id.tv_update_time)
    TextView mTvUpdateTime;
    @BindView(R.id.tv_update_dec)
    TextView mTvUpdateDec;

    private OnDownClickListener downClickListener;

    /**
     * May be null; every use in this class is guarded by a null check.
     */
    private DownLoadService service;
    /**
     * Incremented in getDownLoadList for each chapter whose status is not 1, 2 or 4, then passed
     * to the adapter in onFutureDone.
     */
    private int canSelectNum;
    /**
     * The service's in-progress items for this comic, read on the calling thread in downingList
     * before the background job uses it.
     */
    private SparseArray<DownLoadItemBean> array;
    private DownSelectAdapter adapter;
    private Activity mDetailActivity;
    private Context mContext;

    private LinearLayoutManagerFix mLinearLayoutManagerFix;
    /**
     * 49dp converted to pixels; scroll calls use dp_49 - 10 as the offset of the target row from
     * the top.
     */
    private int dp_49;

    private boolean isAsc;//排序
    /**
     * Index of the last-read chapter counted in descending order; ascending positions are derived
     * as size - value - 1.
     */
    private int mLastReadPositionDesc;

    /**
     * Every selected item, paid or free, from the latest download click; this whole list is what
     * gets downloaded after a purchase succeeds.
     */
    public List<DownLoadItemBean> mListTemp;

    /**
     * Sum over paid chapters of price, or of download_price when price is 0; used as the diamond
     * or coin cost in the auto-pay methods.
     */
    private int mTotalPrice;//需要支付的总价
    private List<String> mBuyChapterIdList;

    private ComicBean comicBean;
    /**
     * Filled from comicBean in the constructor; go2BuyChapter reports purchased ids to the task
     * helper only while it is non-empty.
     */
    private String comicId = "";
    private EnableVIPDialog mEnableVIPDialog;//订阅成为VIP对话框
    /**
     * When true, onFutureDone scrolls the loaded list toward the last-read chapter.
     */
    public boolean isAutoOrder = true;

    /**
     * The EventBus registration made here is balanced by the dismiss listener set at the end, or
     * by show() when the activity is already finishing. The download button starts disabled until
     * setDownSum sees a selection.
     */
    public DownSelectPop(Activity context, DownLoadService service, ComicBean comicBean, boolean readslide, int position, boolean isAsc, int lastReadPositionDesc, ChapterListItemBean lastNewChapter) {
        super(context);
        mDetailActivity = context;
        this.comicBean = comicBean;
        this.comicId = comicBean.comic_id;
        this.service = service;
        this.isAsc = isAsc;
        mLastReadPositionDesc = lastReadPositionDesc;
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_down_select_pop, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Pixel size uses the screen density; at density 3.0 this is 147 px.
        dp_49 = (int) (49 * context.getResources().getDisplayMetrics().density);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty background drawable lets outside touches dismiss the popup together with
        // setOutsideTouchable on older Android versions, where a PopupWindow without a background
        // ignores them.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        setTouchable(true);


        mLinearLayoutManagerFix = new LinearLayoutManagerFix(context);
        recycler.setLayoutManager(mLinearLayoutManagerFix);
        recycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT)
                .size(PhoneHelper.getInstance().dp2Px(0f)).build());
        adapter = new DownSelectAdapter(recycler);
        recycler.setAdapter(adapter);
        // Lets the adapter identify the chapter the user last read.
        adapter.setReadChapterId(comicBean.readChapterId);


        tvDown.setTextColor(context.getResources().getColor(R.color.colorWhite4));
        tvDown.setEnabled(false);

        String string = comicBean.comic_status == 1 ? mContext.getString(R.string.msg_comic_lianzai) : mContext.getString(R.string.msg_comic_complete);
        tvOrder.setText(string);

        // update_time is in seconds; multiplying by 1000L keeps the product a long, since a value
        // around two billion seconds times 1000 would overflow an int.
        mTvUpdateTime.setText(DateHelper.getInstance().getDataString_2(new Date(comicBean.update_time * 1000L)));
        mTvUpdateDec.setText(lastNewChapter != null ? context.getString(R.string.comic_latest_words, lastNewChapter.chapter_name) : "");

        // Each checkbox change recalculates the select-all label and the download button state.
        adapter.setOnCheckAllListener(new OnCheckAllListener() {
            @Override
            public void onCheckAll(int pos, boolean isCheck, boolean isCheckAll) {
                setDownSum();
            }
        });

        // The arrow points up (0°) for ascending and is flipped 180° for descending, the same
        // mapping the sort click uses.
        if (isAsc) {
            ViewCompat.setRotation(mIvOrder, 0f);
        } else {
            ViewCompat.setRotation(mIvOrder, 180f);
        }

        // Called after the adapter and layout manager exist, because onFutureDone fills and
        // scrolls them.
        downingList();

        // Unregisters on every dismiss, including the dismiss at the end of downChapter and the
        // cancel button.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().unregister(DownSelectPop.this);
            }
        });
    }

    public DownSelectPop setOnDownClickListener(OnDownClickListener downClickListener) {
        this.downClickListener = downClickListener;
        return this;
    }

    /**
     * Shows only while the hosting activity is alive. Otherwise it unregisters from EventBus,
     * because a popup that never showed will not trigger the dismiss listener that would
     * unregister it.
     */
    public DownSelectPop show() {
        if (mDetailActivity != null && !mDetailActivity.isFinishing()) {
            showAtLocation(recycler, Gravity.BOTTOM, 0, 0);
        } else if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        return this;
    }

    /**
     * Example: with 3 chapters selected the button shows the count-formatted confirm text, is
     * enabled and turns white; with 0 it shows the plain text, is disabled and uses the dimmed
     * color.
     */
    private void setDownSum() {
        if (adapter.isSelectAll()) {
            mTvAll.setText(R.string.cancel_select);
        } else {
            mTvAll.setText(R.string.down_select);
        }
        int size = adapter.getSelectSet().size();
        if (size > 0) {
            tvDown.setText(mContext.getString(R.string.msg_cache_confirm_size, size));
            tvDown.setEnabled(true);
            tvDown.setTextColor(mDetailActivity.getResources().getColor(R.color.colorWhite));
        } else {
            tvDown.setText(R.string.msg_cache_confirm);
            tvDown.setEnabled(false);
            tvDown.setTextColor(mDetailActivity.getResources().getColor(R.color.colorWhite4));
        }
    }


    @OnClick({R.id.tv_down, R.id.iv_order, R.id.tv_cancel, R.id.tv_all, R.id.tv_order, R.id.ll_chapter_head})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Clears the selection before dismissing so the adapter and button state are reset
                // for the next show of this popup.
                adapter.clearSelect();
                adapter.notifyDataSetChanged();
                setDownSum();
                dismiss();
                break;
            case R.id.tv_down:
                // A net type of 0 means no connection, so nothing is bought or downloaded.
                if (PhoneHelper.getInstance().getNetType() == 0) {//网络异常
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    try {
                        // The select set holds chapter_id strings; getDownLoadList sets each
                        // item's chapter_id to the chapter's topic id, so both sides use the same
                        // key.
                        Set<String> selectSet = adapter.getSelectSet();
                        Set<DownLoadItemBean> millChapterSet = new HashSet<>();
                        List<DownLoadItemBean> list = adapter.getList();
                        for (DownLoadItemBean downLoadItemBean : list) {
                            if (selectSet.contains(downLoadItemBean.chapter_id)) {
                                millChapterSet.add(downLoadItemBean);
                            }
                        }
                        mListTemp = new ArrayList<>();
                        mListTemp.addAll(millChapterSet);
                        //0、如果下载列表为付费话，则先调付费接口进行批量购买
                        mChapterItemList = new ArrayList<>();
                        mTotalPrice = 0;
                        //过滤出需要付费的
                        for (DownLoadItemBean itemBean : millChapterSet) {
                            ChapterListItemBean bean = itemBean.itemBean;
                            if (bean.price > 0 && !bean.isRecharge) {
                                mChapterItemList.add(bean);
                                mTotalPrice += bean.price;
                            } else if (bean.download_price > 0 && !bean.isRecharge) {
                                mChapterItemList.add(bean);
                                mTotalPrice += bean.download_price;
                            }
                        }
                        //大于99拦截
                        if (mChapterItemList.size() > 99) {
                            PhoneHelper.getInstance().show(R.string.down_chapter_limit);
                            return;
                        }

                        App.getInstance().getUserBean();

                        // The order of choice is diamond auto-pay, then coin auto-pay (only for
                        // comics with charge_coin_free == 1), then the manual pay dialog.
                        if (mChapterItemList.size() > 0) {
                            if (SetConfigBean.isAutoPayDiamondIsopen(mContext)) {//设置开启钻石自动支付
                                autoBuySelectDiamondsChapters();
                            } else if (SetConfigBean.isAutoPayCoinIsopen(mContext) && comicBean != null && comicBean.charge_coin_free == 1) {//设置开启金币自动支付
                                autoBuySelectDoTaskFreeChapters();
                            } else {
                                showPopWindow();
                            }
                        } else {//不包含付费话，直接下载
                            startDown(mListTemp);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_chapter_head://排序
                if (adapter == null || adapter.getItemCount() <= 0) {
                    return;
                }
                // Reverses the adapter's list in place instead of reloading it, so selections and
                // statuses are kept.
                Collections.reverse(adapter.getList());
                adapter.notifyDataSetChanged();
                isAsc = !isAsc;
                // Example: ascending, 100 chapters, last read 10 gives max(2, 89) = 89 and a
                // scroll to row 88; descending with last read 10 scrolls to row 9. The floor of 2
                // keeps the target row at 1 or higher.
                int position = 2;
                if (isAsc) {
                    ViewCompat.setRotation(mIvOrder, 0f);
                    if (mLastReadPositionDesc == 0) {
                        position = 2;
                    } else {
                        position = Math.max(2, comicBean.comic_chapter.size() - mLastReadPositionDesc - 1);
                    }
                } else {
                    ViewCompat.setRotation(mIvOrder, 180f);
                    position = Math.max(2, mLastReadPositionDesc);
                }
                mLinearLayoutManagerFix.scrollToPositionWithOffset(position - 1, dp_49 - 10);


                break;
            case R.id.tv_all:
                // selectAll reports whether selection succeeded, and the label changes only then;
                // setDownSum below sets the label again from the adapter's state.
                if (adapter.isSelectAll()) {
                    adapter.cancelAll();
                    mTvAll.setText(R.string.down_select);
                } else {
                    boolean selectAll = adapter.selectAll();
                    if (selectAll)
                        mTvAll.setText(R.string.cancel_select);
                }
                setDownSum();
                break;
        }
    }

    /**
     * Net types 2, 3 and 4 are mobile connections and trigger a confirmation; any other type
     * downloads straight away. If the user cancels the dialog, nothing is downloaded and the popup
     * stays open.
     */
    public void startDown(List<DownLoadItemBean> boughtChapter) {
        //提示网络状态

        String content = "";

        String type = "";
        switch (PhoneHelper.getInstance().getNetType()) {
            case 2:
                type = "2G";
                break;
            case 3:
                type = "3G";
                break;
            case 4:
                type = "4G";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(type)) {
            content = mContext.getString(R.string.download_network_remind, type);
        }
        if (TextUtils.isEmpty(content)) {
            // start download
            downChapter(boughtChapter);
        } else {

            CustomDialog.Builder builder = new CustomDialog.Builder(mDetailActivity);
            builder.setSystemDialog(true).setMessage(content)
                    .setNegativeButton(R.string.opr_cancel, true, null).setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog dialog, int which, CharSequence constraint, boolean[] data) {
                    if (service != null) {
                        // Confirming allows the service to download over the mobile connection
                        // before the download starts.
                        service.setCanDownInNet(true);
                    }

                    // start download
                    downChapter(boughtChapter);

                }
            }).show();
        }

    }

    /**
     * Resets the selection, sorts the list in place by download_id, starts the service, dismisses
     * the popup and reports how many items were queued.
     */
    private void downChapter(List<DownLoadItemBean> list) {
        adapter.clearSelect();
        adapter.notifyDataSetChanged();
        setDownSum();
        // download_id is size - i - 1 over comic_chapter, so for 5 chapters index 0 gets 4 and
        // index 4 gets 0; ascending ids queue them in reverse comic_chapter order.
        Collections.sort(list, new Comparator<DownLoadItemBean>() {
            @Override
            public int compare(DownLoadItemBean o1, DownLoadItemBean o2) {
                return o1.download_id - o2.download_id;
            }
        });
        if (service != null) {
            service.startComic(list, comicBean);
        }
        dismiss();
        if (downClickListener != null) {
            downClickListener.onDown(list.size());
        }
    }


    //免费券购买
    public void go2FCouponBuyChapter(long couponId) {
        // Type 10 is the only type that adds coupon_id; costs are 0 and firstError is true, so no
        // order id is sent.
        go2BuyChapter(0, 0, 10, 0, null, true, couponId);
    }

    @Override
    public void go2BuyChapter(int costcoin, int costdiamonds, int type, int gandc) {
        // First attempt with no order id and no coupon.
        go2BuyChapter(costcoin, costdiamonds, type, gandc, null, true);
    }

    public void go2BuyChapter(int costcoin, int costdiamonds, int type, int gandc, String orderId, boolean isOnce) {
        go2BuyChapter(costcoin, costdiamonds, type, gandc, orderId, isOnce, 0);
    }


    /**
     * 钻石/金币/VIP购买 server
     *
     * @param costcoin   金币支付
     * @param costdiamonds   钻石支付
     * @param type   阅读方式
     * @param gandc 非0时代替阅读方式提交
     * @param orderId 异常重新请求要带上，避免二次计费
     * @param firstError 第一次请求
     */
    public void go2BuyChapter(int costcoin, int costdiamonds, int type, int gandc, String orderId, final boolean firstError, final long couponId) {
        // Returns silently without a logged-in user, so no request is made and no dialog is shown.
        UserBean userBean = App.getInstance().getUserBean();

        if (userBean == null) {
            return;
        }
        final ArrayList<String> listChapterIds = new ArrayList<>();
        // Ids are collected as comicId_topicId, e.g. comic 7 and topic 12 give 7_12, for the task
        // report after success.
        final boolean isFromHome = !TextUtils.isEmpty(comicId);

        // Comma-joined topic ids; topics 11 and 12 give 11,12.
        String chapterIds = "";
        for (ChapterListItemBean itemBean : mChapterItemList) {
            if (TextUtils.isEmpty(chapterIds)) {
                chapterIds += itemBean.chapter_topic_id;
            } else {
                chapterIds += "," + itemBean.chapter_topic_id;
            }
            if (isFromHome) {
                listChapterIds.add(comicId + "_" + itemBean.chapter_topic_id);
            }
        }

        CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("purchase_chapters_diamonds_coin"))
                .add("chapter_ids", chapterIds)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("costdiamonds",  "" + costdiamonds)
                .add("costcoin", "" + costcoin);

        // A non-zero gandc replaces read_type; when both are 0, neither parameter is sent.
        if (gandc != 0) {
            canOkHttp.add("gandc", "" + gandc);
        } else if (type != 0) {
            canOkHttp.add("read_type", "" + type);
        }
        if (type == 10) {
            canOkHttp.add("coupon_id", "" + couponId);
        }
        // The order id is sent only on the retry call (firstError false), so the server can match
        // the retry to the first order.
        if (!firstError && !TextUtils.isEmpty(orderId))
            canOkHttp.add("orderId", orderId);//一次请求失败，报错获取二次下单id，避免二次计费
        // The request is tagged with the activity and sent as a POST with cache type 0.
        canOkHttp.setTag(mDetailActivity).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                // An unparseable response ends the flow with no message and no dialog change.
                ResultBean result = Utils.getResultBean(o);
                if (result == null) {
                    return;
                }

                UserCountBean userCountBean = null;

                try {
                    // A parse failure leaves userCountBean null; the success branch still closes
                    // dialogs and starts the download, only skipping the account update.
                    userCountBean = JSON.parseObject(result.data, UserCountBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                //首次操作成功，或者二次下确定订单成功，
                if (result.status == 0 || 1 == (result.status)) {
                    if (userCountBean != null && userBean != null) {
                        userBean.goldnum = userCountBean.Cgold;
                        userBean.fans = userCountBean.Cfans;
                        userBean.follow = userCountBean.Cfocus;
                        userBean.Cactive = userCountBean.Cactive;
                        userBean.monthTicket = userCountBean.Cticket;
                        userBean.diamonds = userCountBean.Cdiamonds;
                        userBean.coins = userCountBean.Cremaincoin;
                        App.getInstance().setUserBean(userBean);
                    }

                    if (userCountBean != null) {
                        Constants.setFreeCardCount(userCountBean.free_card_count);
                    }


                    // Both pay dialogs are closed and cleared so later calls build new ones.
                    if (mReadPayDialog != null && mReadPayDialog.isShowing()) {
                        mReadPayDialog.dismiss();
                        mReadPayDialog = null;
                    }

                    if (readCardPayDialog != null && readCardPayDialog.isShowing()) {
                        readCardPayDialog.dismiss();
                        readCardPayDialog = null;
                    }

                    // Other EventBus subscribers are told a purchase succeeded; task 89 is
                    // reported with the purchased id list and its size.
                    EventBus.getDefault().post(new Intent("BUY_CHAPTER_SUCCESS"));
                    if (!Utils.isEmpty(listChapterIds)) {
                        String jsonString = JSON.toJSONString(listChapterIds);
                        UserTaskNewHelper.getInstance().executeTask(89, jsonString, listChapterIds.size());
                    }
                    // Downloads the whole selection, free chapters included, not just the ones
                    // just bought.
                    startDown(mListTemp);
                } else {
                    // The first failure that returns an order id repeats the request once with
                    // that id and firstError false. A second failure falls through to the else
                    // branch, so at most two requests are made per purchase.
                    if (userCountBean != null && !TextUtils.isEmpty(userCountBean.orderId) && firstError) {
                        go2BuyChapter(costcoin, costdiamonds, type, gandc, userCountBean.orderId, false, couponId);//再次请求一次
                    } else {
                        if (!TextUtils.isEmpty(result.msg)) {
                            PhoneHelper.getInstance().show(result.msg);
                        }

                        if (userCountBean != null) {
                            Constants.setFreeCardCount(userCountBean.free_card_count);
                        }


                        //失败
                        if (type == 8) {//阅读卡购买失败
                            if (Constants.getFreeCardCount() == 0) {
                                showPopWindow();
                            } else {
                                showPopWindowPayCard(userBean, result.msg);
                            }
                        } else if (SetConfigBean.isAutoPayDiamondIsopen(mContext) && (mReadPayDialog == null || !mReadPayDialog.isShowing())) {//设置开启钻石自动支付
                            showPopWindow();//配置自动购买钻石下载提示后，一直提示付费弹窗
                        }

                        // Status 3 opens the recharge screen, in addition to any dialog shown
                        // above.
                        if (3 == result.status) {
                            RechargeActivity.startActivity((Activity) mContext, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
                        }
                    }
                }

            }

            @Override
            public void onFailure(int s, int code, String msg) {
                // Nothing is shown once the activity is finishing.
                if (mDetailActivity == null || mDetailActivity.isFinishing()) {
                    return;
                }
                // userBean is the one captured at the start of go2BuyChapter and is non-null
                // because of the early return there.
                if ( type == 8 && userBean.isEnableFreeRead()) {//能使用阅读卡阅读
                    showPopWindowPayCard(userBean, mDetailActivity.getString(com.raldazo.icartoon.R.string.read_card_buy_try_again_msg));
                } else {
                    if (SetConfigBean.isAutoPayDiamondIsopen(mContext) && (mReadPayDialog == null || !mReadPayDialog.isShowing())) {//设置开启钻石自动支付
                        showPopWindow();//配置自动购买钻石下载提示后，一直提示付费弹窗
                    }
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "RECHARGE_VIP_SUCCESS": //充值vip成功，关闭订阅弹窗
                if (mEnableVIPDialog != null && mEnableVIPDialog.isShowing()) {
                    mEnableVIPDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Receives the number of items handed to the download service in downChapter.
     */
    public interface OnDownClickListener {
        void onDown(int num);
    }

    @Override
    public ComicBean getComicBean() {
        return comicBean;
    }

    /**
     * The service snapshot is taken before the job is submitted; the job builds the list off the
     * main thread and onFutureDone receives the result.
     */
    public void downingList() {
        if (service != null) {
            array = service.getDownListByTag(comicId);
        }
        ThreadPool.getInstance().submit(new Job<List<DownLoadItemBean>>() {
            @Override
            public List<DownLoadItemBean> run() {
                return getDownLoadList();
            }
        }, this);
    }

    /**
     * Merges three sources keyed by chapter id: the comic's chapter list, stored download records
     * for this comic, and items the service is currently downloading.
     */
    private List<DownLoadItemBean> getDownLoadList() {
        long time = System.currentTimeMillis();


        List<ChapterListItemBean> chapter = new ArrayList<>();
        if (comicBean != null) {
            chapter.addAll(comicBean.comic_chapter);
        }

        // Stored download records for this comic only, matched by comic_id.
        List<DownLoadItemBean> downLoadItemBeans = DBHelper.getInstance(false, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.comic_id.eq(comicId)).list();
        List<DownLoadItemBean> list = new ArrayList<>();

        Map<String, DownLoadItemBean> dbMap = new ArrayMap<>();
        Map<String, DownLoadItemBean> downingMap = new ArrayMap<>();
        if (downLoadItemBeans != null && !downLoadItemBeans.isEmpty()) {
            for (DownLoadItemBean item : downLoadItemBeans) {
                dbMap.put(item.chapter_id, item);
            }
        }
        if (array != null && array.size() > 0) {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                DownLoadItemBean downLoadItemBean = array.valueAt(i);
                // Clearing loadListener detaches these live service items from any previous
                // listener before the adapter uses them.
                downLoadItemBean.loadListener = null;
                downingMap.put(downLoadItemBean.chapter_id, downLoadItemBean);
            }

        }

        int size = chapter.size();
        for (int i = 0; i < size; i++) {
            ChapterListItemBean itemBean = chapter.get(i);

            // Chapters with a webview value are left out of the download list entirely.
            if (!TextUtils.isEmpty(itemBean.webview)) {
                continue;
            }

            DownLoadItemBean downLoadItemBean = null;
            // A stored record is looked up first by topic id, then by chapter id. Only a record
            // with status 4 keeps its urls and paths; any other status clears them on the shared
            // chapter object.
            if (!dbMap.isEmpty() && dbMap.containsKey(itemBean.chapter_topic_id)) {
                downLoadItemBean = dbMap.get(itemBean.chapter_topic_id);
                if (downLoadItemBean.status == 4) {
                    itemBean.urls = downLoadItemBean.urls;
                    itemBean.paths = downLoadItemBean.paths;
                } else {
                    itemBean.urls = "";
                    itemBean.paths = "";
                }
            } else if (!dbMap.isEmpty() && dbMap.containsKey(itemBean.chapter_id)) {
                downLoadItemBean = dbMap.get(itemBean.chapter_id);
                if (downLoadItemBean.status == 4) {
                    itemBean.urls = downLoadItemBean.urls;
                    itemBean.paths = downLoadItemBean.paths;
                } else {
                    itemBean.urls = "";
                    itemBean.paths = "";
                }
            }
            if (downLoadItemBean == null) {
                downLoadItemBean = new DownLoadItemBean();
            }
            // Whether reused or new, the item is rebound to the current chapter, and chapter_id is
            // set to the topic id that the selection set and the service use.
            downLoadItemBean.itemBean = itemBean;
            downLoadItemBean.chapter_id = itemBean.chapter_topic_id;
            downLoadItemBean.chapter_name = itemBean.chapter_name;
            downLoadItemBean.urls = itemBean.urls;
            downLoadItemBean.paths = itemBean.paths;
            downLoadItemBean.download_id = size - i - 1;
            downLoadItemBean.comic_id = comicId;


            // A live service item replaces the built one entirely, so its own status and progress
            // are what the adapter shows.
            if (!downingMap.isEmpty() && downingMap.containsKey(downLoadItemBean.chapter_id)) {
                AppLogger.e(downLoadItemBean.chapter_name);
                downLoadItemBean = downingMap.get(downLoadItemBean.chapter_id);
            }


            // Items with status 1, 2 or 4 are not selectable; every other status adds to
            // canSelectNum.
            if (downLoadItemBean.status != 1 && downLoadItemBean.status != 4 && downLoadItemBean.status != 2) {
                canSelectNum += 1;
            }
            list.add(downLoadItemBean);
        }

        // The list is built in comic_chapter order and reversed when ascending order is requested.
        if (isAsc) {
            Collections.reverse(list);
        }
        AppLogger.e("use time" + (System.currentTimeMillis() - time));
        return list;
    }

    @Override
    public void onFutureDone(List<DownLoadItemBean> future) {
        // Results that arrive after the activity is finishing are dropped.
        if (mDetailActivity == null || mDetailActivity.isFinishing()) {
            return;
        }
        adapter.setCanSelectNum(canSelectNum);
        adapter.setList(future);

        // Example: ascending, 50 items, last read 5 gives 44 and a scroll to row 43. Descending
        // with last read 2 fails the > 2 check and does not scroll; ascending with last read 0
        // stays at the top.
        if (isAutoOrder) {//是自动排序
            int position = 0;
            if (isAsc) {
                if (mLastReadPositionDesc == 0) {
                    position = 0;
                } else {
                    position = future.size() - mLastReadPositionDesc - 1;
                }
            } else {
                position = mLastReadPositionDesc;
            }
            if (position > 2) {
                mLinearLayoutManagerFix.scrollToPositionWithOffset(--position, dp_49 - 10);
            }
        }
    }


    /**
     * Reuses an existing dialog and shows it if hidden; the close handler nulls the field so the
     * next call creates a new one. The guide is shown on every call.
     */
    private void showPopWindow() {
        if (mReadPayDialog == null) {
            mReadPayDialog = new PayBuyComicDialog(mContext, this);
        }
        if (!mReadPayDialog.isShowing()) {
            mReadPayDialog.show();
        }

        mReadPayDialog.setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mReadPayDialog == null) {
                    return;
                }
                mReadPayDialog.dismiss();
                mReadPayDialog = null;
            }
        });
        mReadPayDialog.showGuide(mContext);
    }

    private ReadCardPayDialog readCardPayDialog;

    /**
     * Each call shows a new dialog with msg, in place of one that is already open.
     */
    private void showPopWindowPayCard(UserBean userBean, String msg) {
        if (readCardPayDialog != null) {
            readCardPayDialog.dismiss();
        }
        readCardPayDialog = new ReadCardPayDialog(mContext, msg);
        if (!readCardPayDialog.isShowing()) {
            readCardPayDialog.show();
        }

        // A new dialog starts with the buy button enabled. Tapping buy disables it before the
        // type-8 request, and a failure path builds a fresh dialog with the button enabled.
        readCardPayDialog.releaseButton();
        readCardPayDialog.setBuyNowClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readCardPayDialog == null) {
                    return;
                }
                // userBean is the one captured when this dialog was built; without free-read
                // permission only a failure message is shown.
                if (userBean.isEnableFreeRead()) {
                    readCardPayDialog.forbidenButton();//禁用按钮
                    go2BuyChapter(0,0, 8, 0);
                } else {
                    PhoneHelper.getInstance().show(R.string.free_card_buy_fail);
                }
            }
        });

        readCardPayDialog.setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readCardPayDialog == null || !readCardPayDialog.isShowing()) {
                    return;
                }
                readCardPayDialog.dismiss();
                readCardPayDialog = null;
            }
        });
    }

    /**
     * 自动设置开启钻石下载开启，后对当前批量选中的章节进行购买
     */
    public void autoBuySelectDiamondsChapters() {
        // Affordability is checked against goldnum. When it covers mTotalPrice, the full total is
        // sent as costdiamonds with gandc 1; otherwise the manual pay dialog opens.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        if (userBean.goldnum >= mTotalPrice) {//钻石足够
            go2BuyChapter(0,mTotalPrice,0,1);
        } else {//钻石不够
            showPopWindow();
        }
    }


    /**
     * 免费送下载选中章节
     */
    public void autoBuySelectDoTaskFreeChapters() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        // Coins are divided by Constants.coinrate before being compared with mTotalPrice; when
        // affordable, the total is sent as costcoin with gandc 2.
        if (userBean.coins / Constants.coinrate >= mTotalPrice) {//金币足够
            go2BuyChapter(mTotalPrice,0, 0, 2);
        } else {//金币不够
            showPopWindow();
        }
    }

    @Override
    public void isVipDownComicAction() {
        go2BuyChapter(0,0, 8, 0);
    }

    public void go2BuyChapter(int costCoin,int costDiamonds) {
        go2BuyChapter(costCoin,costDiamonds, 0, 0);
    }

    @Override
    public List<ChapterListItemBean> getPayChapterItemList() {
        return mChapterItemList;
    }

    @Override
    public List<DownLoadItemBean> getAllChapterItemList() {
        return mListTemp;
    }

    @Override
    public void buyAllChapterComplete(boolean buyComplete) {
        if (buyComplete){
            startDown(mListTemp);
        }
    }
}
