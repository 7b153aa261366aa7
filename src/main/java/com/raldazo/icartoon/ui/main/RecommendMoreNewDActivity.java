/*
 * Loads one book list from the server by its id and shows its comics in pages of nine, with a
 * popup per comic, a share dialog and a header that fades in as the list scrolls. startActivity
 * passes the book id in the intent, initView reads it and sets up the list, and initData calls
 * getRecommendMore. On a good response, getRecommendMore stores the parsed bean in mBookInfoBean
 * and passes it to setData, which marks collected comics on a pool thread and then fills the
 * adapter. Collection events call setData again with the stored bean so the collected flags stay
 * current. Sharing does nothing until mBookInfoBean has been loaded.
 */
package com.raldazo.icartoon.ui.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.BookInfoBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.RecommendMoreNewDAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that ShareDialog button clicks come back to onClick in this
 * activity.
 */
public class RecommendMoreNewDActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * These views are bound by ButterKnife.bind in initView, so they are null before initView
     * runs.
     */
    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.ib_back)
    ImageView mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bg)
    View toolBg;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_cloud)
    View ivCloud;

    private RecommendMoreNewDAdapter adapter;
    private int type;
    /**
     * Null until the first good getbookinfo response; onClick returns early while it is null, and
     * onCanBus passes it to setData as it is.
     */
    private BookInfoBean mBookInfoBean;
    /**
     * Created on first use by popupShowAsDropDown; ivPopBg, tvBookName, tvBookFeature and
     * tvBook2Read are its child views and are only set once it exists.
     */
    private PopupWindow popupWindow;
    private int bookId;
    private ShareDialog shareDialog;
    /**
     * Only set when the cached config has a non-empty book_shareurl, which is also the only case
     * where the share icon is made visible.
     */
    private String shareUrl;
    private View ivPopBg;
    private TextView tvBookName;
    private TextView tvBookFeature;
    private TextView tvBook2Read;
    /**
     * Fixed value that is written into mBookInfoBean.show_type and passed as text to the share
     * content builder.
     */
    private int bookType= 7;

    /**
     * The extras read in initView; a caller that leaves one out gets 0 for that field.
     */
    public static void startActivity(Context context, int type,int bookId) {
        Intent intent = new Intent(context, RecommendMoreNewDActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend_more_new_d);
        ButterKnife.bind(this);
        // The white app variant gets a white toolbar, a white back icon and dark title text
        // instead of the layout defaults.
        if (PlatformBean.isWhiteApp()) {
            toolBg.setBackgroundResource(R.color.colorWhite);
            mIbBack.setImageResource(R.mipmap.svg_new_back_white);
            mTvTitle.setTextColor(getResources().getColor(R.color.colorBlack3));
        }
        if (getIntent().hasExtra("bookId")) {
            bookId = getIntent().getIntExtra("bookId", 0);
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        adapter = new RecommendMoreNewDAdapter(recycler);
        LinearLayoutManagerFix linearLayoutManagerFix = new LinearLayoutManagerFix(context);
        recycler.setLayoutManager(linearLayoutManagerFix);
        recycler.setAdapter(adapter);
        // setProgress is used in three ways in this class: (true, false) while loading, (false,
        // true) for a failure with retry, and (false, false) once data is shown.
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        // As the recycler's empty view, the loading view stays on screen until the adapter has
        // pages.
        recycler.setEmptyView(mLoadingView);
        ConfigBean configBean = null;
        // If there is no user cache or no cached config, shareUrl stays null and the share icon is
        // not made visible here.
        ACache aCache = Utils.getUserACache(context);
        if (aCache != null) {
            configBean = (ConfigBean) aCache.getAsObject("config");
        }
        if (configBean != null && !TextUtils.isEmpty(configBean.book_shareurl)) {
            mIvShare.setVisibility(View.VISIBLE);
            shareUrl = configBean.book_shareurl;
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        adapter.setOnItemClickListener(new RecommendMoreNewDAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final View view, final BookInfoBean.BookListBean bean, final boolean right) {
                int[] position = new int[2];
                view.getLocationOnScreen(position);
                int height = PhoneHelper.getInstance().dp2Px(121);
                if (AutoLayoutConifg.getInstance().getScreenHeight() - position[1] < height) {
                    recycler.smoothScrollBy(0, height);

                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupShowAsDropDown(view, bean, right);
                        }
                    }, 200);
                } else {
                    popupShowAsDropDown(view, bean, right);
                }
            }
        });

        // Scroll distance after which the title becomes visible and the icons switch to their dark
        // variants.
        final float maxDistance = getResources().getDimension(R.dimen.dimen_400);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running vertical offset built from scroll deltas. It is reset to 0 whenever the list
            // can no longer scroll up, which clears any drift at the top.
            int allDY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                allDY += dy;
                if (!recyclerView.canScrollVertically(-1)) {
                    allDY = 0;
                }
                setIvHeaderBg(allDY);

                if (allDY > maxDistance) {
                    // The alpha check means the images are swapped only when the threshold is
                    // crossed, not on every scroll event.
                    if (mTvTitle.getAlpha() != 1) {
                        mTvTitle.setAlpha(1);
                        mIbBack.setImageResource(R.mipmap.svg_new_back);
                        mIvShare.setImageResource(R.mipmap.ic_comic_detail_share_new);
                    }
                } else {
                    if (mTvTitle.getAlpha() != 0) {
                        mTvTitle.setAlpha(0);
                        mIbBack.setImageResource(R.mipmap.ic_back_red_new);
                        mIvShare.setImageResource(R.mipmap.ico_comicshare_black);
                    }
                }

            }
        });

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state at once, then runs the request after 500 ms unless the
                // activity is finishing by then.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        getRecommendMore();
                    }
                }, 500);

            }
        });
        //分享监听
        shareView.setShareListener(new CanShareListener() {
            // Each share callback shows a toast first. The guard only skips closing the waiting
            // dialog that onClick opened before the share call.
            @Override
            public void onComplete(int platformType, OauthInfo oauthInfo) {
                PhoneHelper.getInstance().show(R.string.share_success);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int type, String errorMsg) {
                super.onNoInstall(type, errorMsg);
                PhoneHelper.getInstance().show(errorMsg);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }
        });

    }

    /**
     * Alpha is |y| divided by 100 dp, clamped to 0..1. The toolbar background fades in with it and
     * the cloud fades out by the same amount. At 3x density (300 px), y = 150 gives 0.5 for both
     * views, and y = 450 gives 1.5, so the toolbar is 1 and the cloud is 0.
     */
    public void setIvHeaderBg(int y) {
        float mRecWorksDesc_height = y;
        float height = PhoneHelper.getInstance().dp2Px(100);
        float maxToColor = 1f;
        float percent = 1f;
        float alpha = Math.abs(mRecWorksDesc_height) / (height * maxToColor);
        toolBg.setAlpha(alpha <= 0 ? 0 : (alpha > 1 ? 1 : alpha));
        percent -= alpha;
        ivCloud.setAlpha(percent <= 0 ? 0 : (percent > 1 ? 1 : percent));
    }

    /**
     * The first request; later requests come only from the retry button on the loading view.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getRecommendMore();
    }

    @OnClick({R.id.ib_back,R.id.iv_share})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
        }
    }

    /**
     * The dialog is built once and then reused. Its buttons report to this activity's onClick,
     * which tells the share targets apart by view id.
     */
    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.hideBtnDesktophint();
            shareDialog.setOnClickListener(this);
            shareDialog.showBlurringView();
        } else {
            shareDialog.showBlurringView();
        }
    }

    @Override
    public void onClick(final View view) {
        // Share buttons do nothing until the book info has loaded, because the share content is
        // built from it.
        if (mBookInfoBean == null) {
            return;
        }

        int shareWith = PhoneHelper.getInstance().dp2Px(100);
        int shareHeight = PhoneHelper.getInstance().dp2Px(100);
        final String imageUrl;
        // Uses the book's own image when it has one; otherwise an image URL is built from bookId.
        if (!TextUtils.isEmpty(mBookInfoBean.img_url)) {
            imageUrl = mBookInfoBean.img_url;
        } else {
            imageUrl = Utils.replaceBookUrl(Utils.getUrlById(bookId + ""));
        }

        // The bitmap arrives later through a callback. The share content is built and the share
        // target chosen there, so a finished activity is checked first.
        Utils.getImageBitmap(imageUrl, shareWith, shareHeight, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                ShareContent shareContent = Utils.getBookShareContent(shareUrl, bitmap, imageUrl, mBookInfoBean,String.valueOf(bookType));
                shareView.setShareContent(shareContent);

                int viewId = view.getId();
                if (viewId == R.id.btn_sina) {// 新浪微博分享
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    // Only the Weibo share adds the URL to the text, and it sets the content again
                    // after changing it.
                    shareContent.content = shareContent.content + shareContent.URL;
                    shareView.setShareContent(shareContent);
                    shareView.sinaShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "微博分享", 0);
                } else if (viewId == R.id.btn_qq_zone) {// QQ空间分享
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.qqZoneShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "QQ空间分享", 0);
                } else if (viewId == R.id.btn_qq) {// QQ分享
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.qqShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "QQ分享", 0);
                } else if (viewId == R.id.btn_wchat) {// 微信分享
                    // Share way 5 is used only when both mini program fields are present;
                    // otherwise the content keeps its default share way.
                    if (!TextUtils.isEmpty(shareContent.miniProgramUserName) && !TextUtils.isEmpty(shareContent.miniProgramPath)) {
                        shareContent.setShareWay(5);
                    }
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.weiChatShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "微信分享", 0);
                } else if (viewId == R.id.btn_wchat_circle) {// 朋友圈分享
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.weiChatTimeLineShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "朋友圈分享", 0);
                } else if (viewId == R.id.btn_browser) {
                    Uri uri = Uri.parse(shareContent.URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "浏览器", 0);
                } else if (viewId == R.id.btn_copy) {
                    // The URL is copied and the toast shown only when the URL is non-empty, but
                    // the analytics event is logged in both cases.
                    if (!TextUtils.isEmpty(shareContent.URL)) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(shareContent.URL);
                        PhoneHelper.getInstance().show(R.string.share_copy_success);
                    }
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "复制网址", 0);
                }

            }
        }, true);

        // The dialog is closed as soon as the image load has started, without waiting for the
        // bitmap callback.
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "ACTION_HISTORY_COLLECTION": // 历史收藏
            case "ACTION_COLLECTION":// 收藏
            case "ACTION_COLLECTION_NET":// 收藏(服务器返回)
                setData(mBookInfoBean);
                break;
        }
    }


    /**
     * A transparent background together with outside touch and focus lets the popup close when the
     * user taps outside it. The child views are kept in fields so each show only updates their
     * content.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_recommend_more_new_d, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setFocusable(true);

        ivPopBg = view.findViewById(R.id.iv_pop_bg);
        tvBookName = (TextView) view.findViewById(R.id.tv_book_name);
        tvBookFeature = (TextView) view.findViewById(R.id.tv_book_feature);
        tvBook2Read = (TextView) view.findViewById(R.id.tv_book_2_read);

    }

    /**
     * The bubble image depends on which side the item is on. The feature text prefers content and
     * falls back to comic_feature when content is empty.
     */
    private void popupShowAsDropDown(final View view, final BookInfoBean.BookListBean bean, boolean right) {
        if (popupWindow == null) {
            initPopupWindow();
        }


        if (right) {
            ivPopBg.setBackgroundResource(R.mipmap.ico_shudan_qipao_right);
        } else {
            ivPopBg.setBackgroundResource(R.mipmap.ico_shudan_qipao);
        }
        tvBookName.setText(bean.cartoon_name);
        String feature = TextUtils.isEmpty(bean.content) ? bean.comic_feature : bean.content;
        tvBookFeature.setText(feature);

        // The listener is replaced on every show so that it always refers to the comic most
        // recently tapped.
        tvBook2Read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A comic with a url opens that page in WebActivity. Otherwise it opens the comic
                // detail, unless comic_id is "0". The click is logged in analytics either way,
                // along with the comic's index in the list.
                if (!TextUtils.isEmpty(bean.url)) {
                    WebActivity.startActivity(RecommendMoreNewDActivity.this,v,bean.url);
                } else {
                    if (!bean.comic_id.equals("0")) {
                        Utils.startDetailActivity(v,RecommendMoreNewDActivity.this, bean.comic_id, bean.cartoon_name, "book_list");
                    }
                }

                UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, bean, context, bean.cartoon_name, bean.position);

            }
        });

        // Works as a toggle: if the popup is already showing, this call only closes it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view);
        }

    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (umengCommonPvBean != null) {
            if (bookId == 0 && getIntent().hasExtra("bookId")) {
                bookId = getIntent().getIntExtra("bookId", 0);
            }
            umengCommonPvBean.book_id = String.valueOf(bookId);
        }
        return super.getUmengCommonPvBean();
    }

    /**
     * Requests getbookinfo for bookId with cache type 0, tagged with this activity. A status other
     * than 0, a null result or a parse error each show the failure state with retry; a network
     * failure also shows the network error message.
     */
    private void getRecommendMore() {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getbookinfo"))
                .add("book_id", String.valueOf(bookId))
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);

                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                BookInfoBean bean = JSON.parseObject(resultBean.data, BookInfoBean.class);
                                mBookInfoBean = bean;
                                // Overwrites the server's values with the local book id and show
                                // type, which share content and analytics read later from
                                // mBookInfoBean.
                                mBookInfoBean.book_id = bookId;
                                mBookInfoBean.show_type = bookType;
                                mTvTitle.setText(bean.book_name);
                                setData(bean);
                            } catch (Throwable e) {
                                mLoadingView.setProgress(false, true, "");
                            }
                        } else {
                            mLoadingView.setProgress(false, true, "");
                        }
                    }

                    @Override
                    public void onFailure(int code, int requestCode, String msg) {
                        super.onFailure(code, requestCode, msg);
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        mLoadingView.setProgress(false, true, getString(R.string.msg_network_error));
                    }
                });
    }

    /**
     * Reads the collection list on a pool thread, then marks and pages the comics in the listener.
     * A null bean shows the failure state instead.
     */
    private void setData(final BookInfoBean bean) {
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        if (bean == null) {
            mLoadingView.setProgress(false, true, "");
            return;
        }
        ThreadPool.getInstance().submit(new Job<List<CollectionBean>>() {
            @Override
            public List<CollectionBean> run() {
                return CollectionSync.getShowCollections();
            }
        }, new FutureListener<List<CollectionBean>>() {
            @Override
            public void onFutureDone(List<CollectionBean> result) {
                // Skips the update if the adapter has not been created yet.
                if (adapter == null) {
                    return;
                }
                List<BookInfoBean.BookListBean> book_list = bean.book_list;
                // position is the index in the full book_list, not within a page. The popup's read
                // click reports it to analytics. isCollected is reset, then set to true for
                // collected books.
                for (int i = 0; i < book_list.size(); i++) {
                    BookInfoBean.BookListBean bookListBean = book_list.get(i);
                    bookListBean.position = i;
                    bookListBean.isCollected = false;
                    // A null or empty collection list leaves every comic with isCollected set to
                    // false.
                    if (result != null && !result.isEmpty()) {
                        for (CollectionBean collectionBean : result) {
                            if (bookListBean.comic_id.equals(collectionBean.comic_id)) {
                                bookListBean.isCollected = true;
                            }
                        }
                    }

                }
                // group the books into pages of nine
                List<List<BookInfoBean.BookListBean>> lists = new ArrayList<>();
                List<BookInfoBean.BookListBean> cartoonBeanList = new ArrayList<>();
                // j counts the items in the current page from 0 to 8. The page is closed when j
                // reaches 8 or the last comic is added. For example, 20 comics give pages of 9, 9
                // and 2, with the first page closing at i = 8, and an empty list gives no pages.
                int j = 0;
                for (int i = 0; i < bean.book_list.size(); i++) {
                    cartoonBeanList.add(bean.book_list.get(i));
                    if (j == 8 || i == bean.book_list.size() - 1) {
                        lists.add(cartoonBeanList);
                        cartoonBeanList = new ArrayList<>();
                        j = 0;
                    } else {
                        j++;
                    }
                }
                adapter.setList(lists);

                // The footer is the last page: the 2-item page in the 20-comic example, a full
                // nine-item page when the count is a multiple of nine, and an empty list when
                // there are no comics.
                List<BookInfoBean.BookListBean> footerList = new ArrayList<>();
                if (lists.size() != 0) {
                    footerList = lists.get(lists.size() - 1);
                }

                adapter.setFooter(footerList);

                // Ends the loading state. With pages in the adapter, the recycler shows the list
                // instead of its empty view.
                mLoadingView.setProgress(false, false, "");
            }
        });


    }
}
