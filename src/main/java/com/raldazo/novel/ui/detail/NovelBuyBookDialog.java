/*
 * Bottom-sheet dialog that shows a novel's cover, first author, chapter count and total price next
 * to the user's read-coin balance, and lets the user buy the whole book. The OK button opens the
 * read-coin purchase screen when the balance is below the price; otherwise it posts the purchase.
 * On success it fetches the chapter catalog, caches it and hands the flattened chapter list to
 * NovelDownloadService. The dialog registers as the service's progress listener, slides a
 * background view as a progress bar and dismisses itself when the download completes.
 */
package com.raldazo.novel.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelDetailBean;
import com.raldazo.novel.model.NovelSeasonAllBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.service.NovelDownloadService;
import com.raldazo.novel.service.OnNovelDownLoadProgressListener;
import com.raldazo.novel.ui.mine.NovelBuyReadCoinActivity;
import com.raldazo.novel.utils.NovelUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:购买全旧
 */
public class NovelBuyBookDialog extends BaseAppCompatDialog implements OnNovelDownLoadProgressListener {

    /**
     * Used for strings and as the request tag. It is also cast to Activity for runOnUiThread and
     * for starting the recharge screen, so it has to be an Activity.
     */
    private Context context;
    private NovelUserBean userBean;
    private NovelDetailBean detailBean;
    @BindView(R.id.iv_icon)
    SimpleDraweeView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.view_download_bg)
    View viewDownloadBg;
    private OnBuyNovel onBuyNovel;
    private List<NovelSeasonBean.CatalogBean> downloadChapterList;

    public NovelBuyBookDialog(Context context, NovelDetailBean detailBean, NovelUserBean user) {
        super(context);
        this.context = context;
        // With a null detail or user bean the constructor returns before setContentView and
        // binding, so no content is set, the views stay unbound and initData does not run.
        if (detailBean == null || user == null) {
            return;
        }
        this.detailBean = detailBean;
        this.userBean = user;
        setContentView(com.raldazo.icartoon.R.layout.novel_dialog_detail_buy_book);
        // Binding has to follow setContentView so that the view ids exist. initData below relies
        // on the bound views.
        ButterKnife.bind(this);
        Window window = getWindow();
        // Anchors the dialog to the bottom at full width, with no decor padding and a transparent
        // background, so the layout itself draws the sheet.
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimation;
            window.setAttributes(lp);
        }
        initData();
    }


    private void initData() {
        // Uses the same comparison as onClick. For example, 50 coins against a price of 120 shows
        // the recharge label, while an equal balance counts as enough to buy now.
        if (userBean.readcoin < detailBean.bodyData.novel_total_price) {
            tvOk.setText(com.raldazo.icartoon.R.string.novel_buy_book_recharge);
        } else {
            tvOk.setText(com.raldazo.icartoon.R.string.novel_buy_book_now);
        }
        Utils.setDraweeImage(ivIcon, detailBean.bodyData.novel_coverimg_addr);
        tvTitle.setText(detailBean.bodyData.novel_name);
        List<NovelDetailBean.BodyDataBean.AuthorsBean> authors = detailBean.bodyData.authors;
        String author = "";
        // Only the first author is shown. With a null or empty author list, the line stays blank.
        if (authors != null && !authors.isEmpty()) {
            author = authors.get(0).name;
        }
        tvDesc.setText(author);
        tvChapter.setText(context.getString(com.raldazo.icartoon.R.string.novel_buy_book_chapter_num, detailBean.bodyData.chapter_count));
        // The formatted price string is parsed as HTML, so markup in the resource styles it.
        tvPrice.setText(Html.fromHtml(context.getString(com.raldazo.icartoon.R.string.novel_buy_book_price, detailBean.bodyData.novel_total_price)));
        tvMoney.setText(context.getString(com.raldazo.icartoon.R.string.novel_buy_book_my_coin, userBean.readcoin));
    }


    /**
     * Posts the purchase. Status 0 notifies the listener, passes a NOVEL_EVENT_BUY_ALL_BOOK intent
     * to EventBus, then fetches the catalog to download. Status 1 shows the server message. Anything
     * else, including a null result, shows the generic failure.
     */
    private void buyAllChapters() {
        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("allchapters"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(detailBean.bodyData.novel_id))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            if (onBuyNovel != null) {
                                onBuyNovel.onBuySuccess();
                            }
                            // This event is posted before getChapters starts, so subscribers hear
                            // about the purchase even if the catalog fetch later fails.
                            EventBus.getDefault().post(new Intent("NOVEL_EVENT_BUY_ALL_BOOK"));
                            getChapters();//获取目录列表进行下载
                        } else if (resultBean != null && resultBean.status == 1) {
                            PhoneHelper.getInstance().show(resultBean.msg);
                        } else
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.novel_buy_book_failed);
                    }

                    @Override
                    public void onFailure(int code, int e, String msg) {
                        super.onFailure(code, e, msg);
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.novel_buy_book_failed);
                    }

                });

    }

    /**
     * Fetches the chapter catalog. Here status 200 counts as success, unlike the 0 used by the
     * purchase call. Only a parsable, non-empty chapter list starts the download. Every other
     * path, including a parse exception, falls through to the download-failed message.
     */
    private void getChapters() {
        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("getnovelchapterlist"))
                .add("novel_id", String.valueOf(detailBean.bodyData.novel_id))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(Object response) {
                        // Returns with no message at all when there is no context.
                        if (context == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 200) {

                            try {
                                List<NovelSeasonBean> list = JSON.parseArray(resultBean.data, NovelSeasonBean.class);
                                if (list != null) {
                                    NovelSeasonAllBean allBean = new NovelSeasonAllBean();
                                    allBean.list = list;
                                    allBean.time = System.currentTimeMillis();
                                    // Caches the catalog with the fetch time under a key built
                                    // from the novel id, for example NOVEL_SAVE_CATALOG123 for
                                    // novel 123.
                                    NovelUtils.saveObject("NOVEL_SAVE_CATALOG" + detailBean.bodyData.novel_id, allBean);
                                    downloadChapterList = new ArrayList<>();
                                    // Flattens each season's chapters into one list in season
                                    // order. A season whose getList returns null makes addAll
                                    // throw, which ends in the catch and the failure message.
                                    for (int i = 0; i < list.size(); i++) {
                                        downloadChapterList.addAll(list.get(i).getList());
                                    }

                                    // An empty catalog skips the service and reaches the failure
                                    // message below.
                                    if (downloadChapterList != null && !downloadChapterList.isEmpty()) {
                                        //调用service 下载章节列表
                                        NovelDownloadService.startNovel(downloadChapterList, detailBean.bodyData.novel_id);
                                        // Registers this dialog for the progress callbacks below.
                                        // The return skips the failure message.
                                        NovelDownloadService.setOnNovelDownLoadProgressListener(NovelBuyBookDialog.this);
                                        return;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.novel_buy_book_download_failed);
                    }


                    @Override
                    public void onFailure(int code, int e, String msg) {
                        super.onFailure(code, e, msg);
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.novel_buy_book_download_failed);
                    }
                });

    }

    public void setBgX(int progress) {
        // x = progress / 100 * width - width. At 0 the view sits one full width to the left, and
        // at 100 it is at 0. For example, width 200 at 25 gives x = -150. Multiplying by 1.0f
        // first keeps the division in float.
        viewDownloadBg.setX((1.0f * progress / 100) * viewDownloadBg.getWidth() - viewDownloadBg.getWidth());
    }


    @OnClick(R.id.tv_ok)
    public void onClick() {
        // Rechecks the balance at click time against the same beans used for the label, so the
        // action matches the button text. A short balance opens the read-coin screen without
        // sending any request.
        if (userBean.readcoin < detailBean.bodyData.novel_total_price) {
            NovelBuyReadCoinActivity.startActivity(null, (Activity) context);
        } else {
            buyAllChapters();
        }
    }


    @Override
    public void onDownLoadNovelStart(int size) {

    }

    /**
     * UI changes are posted with runOnUiThread, so this callback may arrive on any thread. The
     * label and the bar use bean.progress, not the progress argument.
     */
    @Override
    public void onDownLoadNovelProgress(int progress, final NovelSeasonBean.CatalogBean bean) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvOk.setText(context.getString(com.raldazo.icartoon.R.string.novel_buy_book_download, bean.progress + "%"));
                setBgX(bean.progress);
            }
        });

    }


    @Override
    public void onDownLoadNovelComplete(int index, int size, ArrayList<Long> success) {

    }

    @Override
    public void onDownLoadComplete() {
        // Ends the flow by showing the success message and closing the dialog.
        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.novel_buy_book_success);
        dismiss();
    }

    @Override
    public void onDownLoadFail() {
        // Reports the download failure. The dialog is not dismissed, so it stays open.
        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.novel_buy_book_download_failed);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Optional. When it is unset, a successful purchase still posts the event and starts the
     * catalog fetch.
     */
    public void setOnBuyNovel(OnBuyNovel onBuyNovel) {
        this.onBuyNovel = onBuyNovel;
    }

    /**
     * Called when the purchase response has status 0, before the catalog fetch starts.
     */
    public interface OnBuyNovel {
        void onBuySuccess();
    }
}
