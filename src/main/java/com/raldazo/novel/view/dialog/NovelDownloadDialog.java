/*
 * Bottom-aligned dialog that lets a reader choose a range of novel chapters to download, first
 * buying any unpaid ones with read coins when needed. Callers pass in the catalogue with
 * setChapterInfo, may set the reading chapter and novel name, and then call initDownloadDialog.
 * That call sorts undownloaded chapters into a free-or-bought list and an unpaid list, and decides
 * which range options are enabled and priced. Clicking an option fills downloadChapterList and
 * needCoin. The download button then either hands that list straight to NovelDownloadService, or
 * first buys the chapters through NovelReadCenter and updates the cached coin balance.
 */
package com.raldazo.novel.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.novel.model.NovelInfoBean;
import com.raldazo.novel.model.NovelPurchaseChapterResultBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.service.NovelDownloadService;
import com.raldazo.novel.ui.mine.NovelBuyReadCoinActivity;
import com.raldazo.novel.ui.read.NovelDownloadActivity;
import com.raldazo.novel.ui.read.logic.NovelReadCallback;
import com.raldazo.novel.ui.read.logic.NovelReadCenter;
import com.raldazo.novel.ui.read.logic.request.NovelPurchaseChapterRequest;

import java.util.ArrayList;
import java.util.List;

public class NovelDownloadDialog extends BaseAppCompatDialog implements View.OnClickListener {

    @BindView(R.id.rl_download_bg)
    RelativeLayout rlDownloadBg;
    @BindView(R.id.view_download_bg)
    View vDownloadBg;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_down_money)
    TextView tvDownloadMoney;
    @BindView(R.id.btn_download_all)
    TextView btnDownloadAll;
    @BindView(R.id.tv_download_other_buy)
    TextView tvDownloadOtherBuy;
    @BindView(R.id.ll_download_area)
    LinearLayout llDownloadArea;
    @BindView(R.id.tv_download_chapter)
    TextView tvDownloadChapter;
    @BindView(R.id.ll_download_20)
    LinearLayout llDownload20;
    @BindView(R.id.tv_chapter_20)
    TextView tvChapter20;
    @BindView(R.id.tv_money_20)
    TextView tvMoney20;
    @BindView(R.id.ll_download_100)
    LinearLayout llDownload100;
    @BindView(R.id.tv_chapter_100)
    TextView tvChapter100;
    @BindView(R.id.tv_money_100)
    TextView tvMoney100;
    @BindView(R.id.ll_download_left)
    LinearLayout llDownloadLeft;
    @BindView(R.id.tv_chapter_left)
    TextView tvChapterLeft;
    @BindView(R.id.tv_money_left)
    TextView tvMoneyLeft;
    @BindView(R.id.ll_download_custom)
    LinearLayout llDownloadCustom;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.btn_download)
    Button btnDownloadImmediately;

    /**
     * Cast from the constructor's context, so the dialog must be built with an Activity; it is
     * used for strings, colours and starting other screens.
     */
    private final Activity mActivity;
    /**
     * Coin balance shown in the dialog; it keeps its last value when no cached user exists.
     */
    private int readCoin = 0;
    /**
     * Total price of the current selection; 0 means the download button skips the purchase step.
     */
    private int needCoin = 0;
    private List<NovelSeasonBean.CatalogBean> catalogBeanList;
    private List<NovelSeasonBean.CatalogBean> downloadChapterList;//实际下载集合
    private List<NovelSeasonBean.CatalogBean> buyOrFreeChapterList;//已购和免费章节
    private List<NovelSeasonBean.CatalogBean> unBuyChapterList;//未购买章节
    /**
     * 0 means no reading chapter was set, and the search for the start point then begins at index
     * 0.
     */
    private long readingChapterId;
    private int novelId;
    private boolean isBuyAll;
    private String novelName;

    private NovelReadCenter novelReadCenter;

    /**
     * Inflates the layout, binds the views and pins a full-width, content-high window to the
     * bottom with a transparent background, so only the panel's own drawing shows.
     */
    public NovelDownloadDialog(Context context) {
        super(context);
        mActivity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.novel_dialog_download, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation; // 添加动画
            window.setAttributes(lp);
        }
        // The inflated root fills the window, so a tap anywhere outside the inner panel dismisses
        // the dialog.
        setCancelDialog(view);
        setListener();

        novelReadCenter = new NovelReadCenter(context);
    }

    private void setListener() {
        btnDownloadAll.setOnClickListener(this);
        llDownload20.setOnClickListener(this);
        llDownload100.setOnClickListener(this);
        llDownloadLeft.setOnClickListener(this);
        llDownloadCustom.setOnClickListener(this);
        btnDownloadImmediately.setOnClickListener(this);
        // Setting even a null listener makes llRoot clickable, so taps inside the panel are
        // consumed there and do not reach the outer root's dismiss listener.
        llRoot.setOnClickListener(null);
    }

    private void setCancelDialog(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 设置背景
     *
     * @param progress 进度(0-100)
     */
    public void setBgX(int progress) {
        // Slides the background strip in from the left: progress 0 puts it one full width off to
        // the left, and 100 puts it at x 0. Example: width 400 and progress 50 give x = 400 × 0.5
        // − 400 = −200.
        vDownloadBg.setX(vDownloadBg.getWidth() * ((float) progress / 100) - vDownloadBg.getWidth());
    }

    @Override
    public void show() {
        // Showing a dialog while its activity is finishing can fail with a window error, so it is
        // skipped then.
        if (mActivity != null && !mActivity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (mActivity != null) {
            if (isShowing()) {
                super.dismiss();
                // Parks the progress strip just past the right edge, so the next setBgX call
                // starts from a hidden state.
                vDownloadBg.setX(vDownloadBg.getWidth() + 10);
            }
        }
    }

    public void setDownText(String s) {
        btnDownloadImmediately.setText(s);
    }

    public void setDownSetEnabled() {
        btnDownloadImmediately.setEnabled(true);
    }

    public void setReadingChapterId(long readingChapterId) {
        this.readingChapterId = readingChapterId;
    }

    /**
     * Flattens every season's catalogue into one list. If an exception occurs, for example when
     * list is null, it is logged and catalogBeanList keeps only the chapters added before it.
     */
    public void setChapterInfo(int novelId, List<NovelSeasonBean> list) {
        this.novelId = novelId;
        catalogBeanList = new ArrayList<>();
        try {
            for (int i = 0; i < list.size(); i++) {
                catalogBeanList.addAll(list.get(i).getList());
            }
        } catch (Exception e) {
            AppLogger.e();
        }
    }

    /**
     * Reuses the bean's catalogue list directly rather than building a new one.
     */
    public void setChapterInfo(NovelInfoBean novelInfoBean) {
        this.novelId = novelInfoBean.novelId;
        this.catalogBeanList = novelInfoBean.catalogBeanList;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    /**
     * @param isBuyAll 是否全本购买
     */
    public void initDownloadDialog(boolean isBuyAll) {
        // Must run after setChapterInfo, because every branch reads catalogBeanList. The
        // unpaid-purchase branch also calls get(nextIndex), so that list must not be empty.
        this.isBuyAll = isBuyAll;

        // Rebuilt on each call, so options picked in an earlier session are cleared.
        downloadChapterList = new ArrayList<>();//实际下载章节
        buyOrFreeChapterList = new ArrayList<>();//已购章节
        unBuyChapterList = new ArrayList<>();//未购章节
        //全部下载置为未选中
        btnDownloadAll.setSelected(false);

        if (!isBuyAll) {
            //待下载章节集合置为未选中
            llDownload20.setSelected(false);
            llDownload100.setSelected(false);
            llDownloadLeft.setSelected(false);
            llDownloadCustom.setSelected(false);

            //如果是单话购买
            //获取当前阅读章节的下标
            int readingChapterIndex = 0;
            if (readingChapterId != 0) {
                for (int i = 0; i < catalogBeanList.size() - 1; i++) {
                    if (catalogBeanList.get(i).novel_chapter_id == readingChapterId) {
                        readingChapterIndex = i;
                        break;
                    }
                }
            }
            //从当前阅读章节起，获取第一个未下载且未购买的付费章节下标
            int nextIndexOfReading = 0;
            // The search starts at the reading position, so the result is either the first paid,
            // unbought, undownloaded chapter from there on, or 0 when none is found.
            for (int i = readingChapterIndex; i < catalogBeanList.size() - 1; i++) {
                if (catalogBeanList.get(i).novel_is_down == 0 && catalogBeanList.get(i).novel_chapter_price > 0
                        && catalogBeanList.get(i).getNovel_is_buy() == 0) {
                    nextIndexOfReading = i;
                    break;
                }
            }
            // Because nextIndexOfReading is either 0 or at least readingChapterIndex, the max
            // picks the found chapter or falls back to the reading chapter. Example: reading at
            // index 5 and the first unpaid chapter at 8 gives 8, so the label names chapter 8.
            int nextIndex = Math.max(readingChapterIndex, nextIndexOfReading);
            String readingChapterTitle = catalogBeanList.get(nextIndex).novel_chapter_name;

            //正在阅读章节与第一个未下载章节不是同一个时，两处显示不一样
            if (readingChapterIndex == nextIndex) {
                tvDownloadChapter.setText(mActivity.getResources().getString(R.string.navel_down_from_this));
            } else {
                tvDownloadChapter.setText(mActivity.getString(R.string.navel_down_from_where, readingChapterTitle));
            }

            //获取可能支持下载的章节
            for (int i = 0; i < catalogBeanList.size(); i++) {
                NovelSeasonBean.CatalogBean bean = catalogBeanList.get(i);
                /*
                 * 1、是免费章节或已经购买的，且已下载的不可选
                 * 2、不是免费章节或未购买的，则判断下标是否大于当前阅读的章节下标
                 */
                if (bean.novel_chapter_price == 0 || bean.getNovel_is_buy() != 0) {
                    //已经购买或是免费章节,但未下载
                    if (bean.novel_is_down == 0) {
                        buyOrFreeChapterList.add(bean);
                    }
                } else {
                    //如果是将来的章节
                    if (i >= nextIndex) {
                        if (bean.novel_is_down == 0) {//已经下载的章节不添加到集合
                            unBuyChapterList.add(bean);
                        }
                    }
                }
            }

            //已购买和免费的章节是否全部下载
            if (isAllBuyOrFreeDown()) {
                btnDownloadAll.setVisibility(View.GONE);
            } else {
                btnDownloadAll.setVisibility(View.VISIBLE);
            }

            //初始化下载状态(分别以20,100,所有来区分)
            int money20 = 0;
            int money100 = 0;
            int moneyLeft = 0;
            // Running total over the unpaid list, captured after the 20th and the 100th entries.
            // Example: 25 chapters at 10 coins each give money20 = 200, moneyLeft = 250, and
            // money100 stays 0. That 100 price is hidden because 25 falls in the 21 to 100 tier.
            for (int i = 0; i < unBuyChapterList.size(); i++) {
                moneyLeft += unBuyChapterList.get(i).novel_chapter_price;
                if (i == 19) {
                    money20 = moneyLeft;
                }
                if (i == 99) {
                    money100 = moneyLeft;
                }
            }

            //分4种情况
            int leftSize = unBuyChapterList.size();
            // The tiers set which range options are enabled. The 20 option is enabled only when
            // more than 20 unpaid chapters exist, and the 100 option only above 100. Disabled
            // views do not fire click listeners, so the subList calls in onClick stay in bounds.
            if (leftSize == 0) {
                //所有章节都购买,只允许全部下载
                llDownload20.setEnabled(false);
                llDownload100.setEnabled(false);
                llDownloadLeft.setEnabled(false);
                tvChapter20.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelBuyNowBtn9));
                tvChapter100.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelBuyNowBtn9));
                tvChapterLeft.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelBuyNowBtn9));

                //隐藏所有价格
                tvMoney20.setVisibility(View.GONE);
                tvMoney100.setVisibility(View.GONE);
                tvMoneyLeft.setVisibility(View.GONE);
            } else if (leftSize > 0 && leftSize <= 20) {
                //剩余未下载的不超过20章节，只允许买剩余所有
                llDownload20.setEnabled(false);
                llDownload100.setEnabled(false);
                llDownloadLeft.setEnabled(true);
                tvChapter20.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelBuyNowBtn9));
                tvChapter100.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelBuyNowBtn9));
                tvChapterLeft.setTextColor(App.getInstance().getResources().getColor(R.color.novelBuyNowBtnB3));

                //隐藏买前20、100价格
                tvMoney20.setVisibility(View.GONE);
                tvMoney100.setVisibility(View.GONE);
                tvMoneyLeft.setVisibility(View.VISIBLE);
                tvChapterLeft.setText(mActivity.getString(R.string.navel_down_left, String.valueOf(leftSize)));
                tvMoneyLeft.setText(mActivity.getString(R.string.navel_down_buy_price, String.valueOf(moneyLeft)));
            } else if (leftSize > 20 && leftSize <= 100) {
                //剩余未下载的小于100  大于20，允许买20、所有
                llDownload20.setEnabled(true);
                llDownload100.setEnabled(false);
                llDownloadLeft.setEnabled(true);
                tvChapter20.setTextColor(App.getInstance().getResources().getColor(R.color.novelBuyNowBtnB3));
                tvChapter100.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelBuyNowBtn9));
                tvChapterLeft.setTextColor(App.getInstance().getResources().getColor(R.color.novelBuyNowBtnB3));

                //显示买前20价格、隐藏买前100
                tvMoney20.setVisibility(View.VISIBLE);
                tvMoney100.setVisibility(View.GONE);
                tvMoneyLeft.setVisibility(View.VISIBLE);
                tvChapterLeft.setText(mActivity.getString(R.string.navel_down_left, String.valueOf(leftSize)));
                tvMoney20.setText(mActivity.getString(R.string.navel_down_buy_price, String.valueOf(money20)));
                tvMoneyLeft.setText(mActivity.getString(R.string.navel_down_buy_price, String.valueOf(moneyLeft)));
            } else if (leftSize > 100) {
                //剩余未下载的大于100  允许买20、100、所有
                llDownload20.setEnabled(true);
                llDownload100.setEnabled(true);
                llDownloadLeft.setEnabled(true);
                tvChapter20.setTextColor(App.getInstance().getResources().getColor(R.color.novelBuyNowBtnB3));
                tvChapter100.setTextColor(App.getInstance().getResources().getColor(R.color.novelBuyNowBtnB3));
                tvChapterLeft.setTextColor(App.getInstance().getResources().getColor(R.color.novelBuyNowBtnB3));

                //显示买前20、100价格
                tvMoney20.setVisibility(View.VISIBLE);
                tvMoney100.setVisibility(View.VISIBLE);
                tvMoneyLeft.setVisibility(View.VISIBLE);
                tvChapterLeft.setText(mActivity.getString(R.string.navel_down_left, String.valueOf(leftSize)));
                tvMoney20.setText(mActivity.getString(R.string.navel_down_buy_price, String.valueOf(money20)));
                tvMoney100.setText(mActivity.getString(R.string.navel_down_buy_price, String.valueOf(money100)));
                tvMoneyLeft.setText(mActivity.getString(R.string.navel_down_buy_price, String.valueOf(moneyLeft)));
            }
        } else {
            //整本购买,隐藏不需要元素
            tvDownloadOtherBuy.setVisibility(View.GONE);
            tvDownloadChapter.setVisibility(View.GONE);
            llDownloadArea.setVisibility(View.GONE);

            //所有没有下载的章节设定为下载章节
            for (int i = 0; i < catalogBeanList.size(); i++) {
                NovelSeasonBean.CatalogBean bean = catalogBeanList.get(i);
                if (bean.novel_is_down == 0) {
                    buyOrFreeChapterList.add(bean);
                }
            }
        }

        setMoney();
    }

    /**
     * Reads the balance from the cached user bean. The string resource is passed through
     * Html.fromHtml, so markup in it is rendered.
     */
    public void setMoney() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean != null) {
            readCoin = userBean.readcoin;
        }
        tvDownloadMoney.setText(Html.fromHtml(mActivity.getString(R.string.navel_read_buy_has_money, String.valueOf(readCoin))));
    }

    @Override
    public void onClick(View v) {
        // Each option acts only when it is not already selected, so tapping a chosen option again
        // leaves the selection as it is. If initDownloadDialog has not run, downloadChapterList is
        // null and the option does nothing.
        if (v.getId() == R.id.btn_download_all) {
            //全部下载(免费及已购章节)状态时,去除自定义下载范围
            if (!v.isSelected()) {
                setStatus(0);
                // Reset so the download button treats this selection as free and skips the
                // purchase request.
                needCoin = 0;
                if (downloadChapterList != null) {
                    downloadChapterList.clear();
                    downloadChapterList.addAll(buyOrFreeChapterList);
                    btnDownloadImmediately.setText(mActivity.getString(R.string.navel_download_immediately));
                    //下载按钮状态
                    btnDownloadImmediately.setTextColor(mActivity.getResources().getColor(R.color.colorBlack3));
                    rlDownloadBg.setBackgroundColor(mActivity.getResources().getColor(R.color.novelColorPrimary));
                    btnDownloadAll.setTextColor(mActivity.getResources().getColor(R.color.colorBlack3));
                }
            }
        } else if (v.getId() == R.id.ll_download_20) {
            if (!v.isSelected()) {
                setStatus(1);
                if (downloadChapterList != null) {
                    downloadChapterList.clear();
                    // Takes the first 20 unpaid chapters counted from the reading point. The tier
                    // setup keeps this option enabled only when more than 20 exist.
                    downloadChapterList.addAll(unBuyChapterList.subList(0, 20));
                    setDownloadBtnText();
                }
                tvChapter20.setTextColor(mActivity.getResources().getColor(R.color.colorBlack3));
            }
        } else if (v.getId() == R.id.ll_download_100) {
            if (!v.isSelected()) {
                setStatus(2);
                if (downloadChapterList != null) {
                    downloadChapterList.clear();
                    downloadChapterList.addAll(unBuyChapterList.subList(0, 100));
                    setDownloadBtnText();
                }
                tvChapter100.setTextColor(mActivity.getResources().getColor(R.color.colorBlack3));
            }
        } else if (v.getId() == R.id.ll_download_left) {
            if (!v.isSelected()) {
                setStatus(3);
                if (downloadChapterList != null) {
                    downloadChapterList.clear();
                    downloadChapterList.addAll(unBuyChapterList);
                    setDownloadBtnText();
                }
                tvChapterLeft.setTextColor(mActivity.getResources().getColor(R.color.colorBlack3));
            }
        } else if (v.getId() == R.id.ll_download_custom) {
            // Custom range is handled in a separate screen. The selection is cleared and the
            // dialog closed before NovelDownloadActivity is opened with the novel id and name.
            if (downloadChapterList != null) {
                downloadChapterList.clear();
                setStatus(-1);
                dismiss();
                rlDownloadBg.setBackgroundColor(mActivity.getResources().getColor(R.color.novelColorBlackF4));
                NovelDownloadActivity.startActivity(mActivity, novelId, novelName);
            }
        } else if (v.getId() == R.id.btn_download) {
            //判断网络是否可用
            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                // The button takes one of four paths. Whole-book mode downloads directly; a priced
                // selection the balance covers is bought and then downloaded; a priced selection
                // the balance does not cover opens the coin top-up screen; and a zero-cost
                // selection downloads directly.
                if (isBuyAll) {
                    if (downloadChapterList != null && downloadChapterList.size() > 0) {
                        rlDownloadBg.setBackgroundColor(mActivity.getResources().getColor(R.color.novelColorBlackF4));
                        NovelDownloadService.startNovel(downloadChapterList, novelId);
                    }
                } else if (needCoin > 0) {//是否有需要购买的阅读币
                    // Uses the same comparison as setDownloadBtnText, so the path taken matches
                    // the button label it showed.
                    if (needCoin <= readCoin) {
                        if (downloadChapterList != null && downloadChapterList.size() > 0) {
                            // Joins the chapter ids with commas and no trailing comma. Example:
                            // ids 101, 102 and 103 become "101,102,103".
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < downloadChapterList.size(); i++) {
                                builder.append(downloadChapterList.get(i).novel_chapter_id);
                                if (i != (downloadChapterList.size() - 1)) {
                                    builder.append(",");
                                }
                            }
                            NovelPurchaseChapterRequest novelPurchaseChapterRequest = new NovelPurchaseChapterRequest();
                            novelPurchaseChapterRequest.chapter_ids = builder.toString();
                            novelReadCenter.purchaseNovelChapter(mActivity, novelPurchaseChapterRequest, new NovelReadCallback<NovelPurchaseChapterResultBean>() {
                                @Override
                                public void onSuccess(NovelPurchaseChapterResultBean response) {
                                    // The response's Cdiamonds value becomes the new balance. It
                                    // is written back into the cached user bean, so later dialogs
                                    // and setMoney read the updated amount.
                                    readCoin = response.Cdiamonds;
                                    NovelUserBean userBean = NovelUserBean.getUserBean();
                                    if (userBean != null) {
                                        userBean.readcoin = readCoin;
                                    }
                                    NovelUserBean.setUserBean(JSON.toJSONString(userBean));
                                    tvDownloadMoney.setText(Html.fromHtml(mActivity.getString(R.string.navel_read_buy_has_money, String.valueOf(readCoin))));

                                    rlDownloadBg.setBackgroundColor(mActivity.getResources().getColor(R.color.novelColorBlackF4));

                                    // The download starts only after a successful purchase. If the
                                    // purchase fails, a toast is shown and nothing is downloaded.
                                    NovelDownloadService.startNovel(downloadChapterList, novelId);
                                }

                                @Override
                                public void onFailed(int errorCode) {
                                    PhoneHelper.getInstance().show(mActivity.getString(R.string.navel_read_buy_fail));
                                }
                            });
                        }

                    } else {
                        // The dialog is dismissed after the top-up screen opens. The balance is
                        // re-read the next time initDownloadDialog or setMoney runs.
                        NovelBuyReadCoinActivity.startActivity(v, mActivity);
                        dismiss();
                    }
                } else {
                    if (downloadChapterList != null && downloadChapterList.size() > 0) {
                        rlDownloadBg.setBackgroundColor(mActivity.getResources().getColor(R.color.novelColorBlackF4));
                        NovelDownloadService.startNovel(downloadChapterList, novelId);
                    }
                }
            } else {
                PhoneHelper.getInstance().show(mActivity.getString(R.string.novel_msg_network_error));
            }
        }
    }

    /**
     * Index follows the order of the views array: 0 download all, 1 first 20, 2 first 100, 3 all
     * remaining, 4 custom. −1 deselects every option. Labels are reset to the normal colour when
     * enabled and the greyed colour when disabled, and callers then highlight the chosen label.
     */
    private void setStatus(int index) {
        View[] views = new View[]{btnDownloadAll, llDownload20, llDownload100, llDownloadLeft, llDownloadCustom};
        btnDownloadAll.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelReadBlack3));
        if (llDownload20.isEnabled()) {
            tvChapter20.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelReadBlack3));
        } else {
            tvChapter20.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelBuyNowBtn9));
        }

        if (llDownload100.isEnabled()) {
            tvChapter100.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelReadBlack3));
        } else {
            tvChapter100.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelBuyNowBtn9));
        }

        if (llDownloadLeft.isEnabled()) {
            tvChapterLeft.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelReadBlack3));
        } else {
            tvChapterLeft.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelBuyNowBtn9));
        }

        for (int i = 0; i < views.length; i++) {
            if (i == index) {
                views[i].setSelected(true);
            } else {
                views[i].setSelected(false);
            }
        }
    }

    /**
     * Recomputes needCoin as the sum of the selected chapters' prices. The label switches to the
     * recharge text only when that sum exceeds the balance; the text colour is the same in both
     * cases.
     */
    private void setDownloadBtnText() {
        needCoin = 0;
        for (int i = 0; i < downloadChapterList.size(); i++) {
            needCoin += downloadChapterList.get(i).novel_chapter_price;
        }

        if (needCoin > readCoin) {
            btnDownloadImmediately.setText(mActivity.getString(R.string.navel_download_immediately_recharge));
            //下载按钮状态
            btnDownloadImmediately.setTextColor(mActivity.getResources().getColor(R.color.colorBlack3));
        } else {
            btnDownloadImmediately.setText(mActivity.getString(R.string.navel_download_immediately));
            //下载按钮状态
            btnDownloadImmediately.setTextColor(mActivity.getResources().getColor(R.color.colorBlack3));
        }
        rlDownloadBg.setBackgroundColor(mActivity.getResources().getColor(R.color.novelColorPrimary));
    }

    /**
     * Returns false as soon as any listed chapter is undownloaded, in effect; an empty list yields
     * true.
     */
    private boolean isAllBuyOrFreeDown() {
        boolean isAllDown = true;
        for (int i = 0; i < buyOrFreeChapterList.size(); i++) {
            if (buyOrFreeChapterList.get(i).novel_is_down == 0) {
                isAllDown = false;
            }
        }
        return isAllDown;
    }

}
