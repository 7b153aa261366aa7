/*
 * Shows one recommended book list. The screen reads a type and a book id from its launch intent,
 * fetches that book's info, and marks each listed comic as collected or not, checked against the
 * local collection list on a worker job. It then hands the list, header and footer to the adapter.
 * As the list scrolls, the toolbar switches between transparent and opaque at a fixed threshold.
 * Share buttons in a dialog or a bottom sheet all route to onClick, which loads a cover thumbnail
 * and then shares through shareView to the chosen platform. Collection events from the event bus
 * re-run the marking step on the book info already held.
 */
package com.raldazo.icartoon.ui.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseBottomSheetDialog;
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
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.R2;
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
import com.raldazo.icartoon.ui.adapter.RecommendMoreAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Being a View.OnClickListener lets the share dialog and the bottom sheet send their button taps
 * straight to onClick. ScreenAutoTracker is the interface that getTrackProperties implements.
 */
public class RecommendMoreNewActivity extends SwipeBackActivity implements View.OnClickListener, ScreenAutoTracker {

    @BindView(com.comic.shenmanhua.R.id.ib_back)
    AppCompatImageView mIbBack;
    @BindView(R.id.iv_share)
    AppCompatImageView mIvShare;
    @BindView(R.id.fl_tool)
    FrameLayout mFlTool;
    @BindView(R2.id.progressbar)
    ProgressLoadingView mLoadingView;
    @BindView(R2.id.recyclerview)
    RecyclerViewEmpty mRecycler;
    private RecommendMoreAdapter mAdapter;
    private ShareDialog shareDialog;
    private View sheetView;
    private BaseBottomSheetDialog bottomSheet;
    @BindView(R2.id.viewStatusBar)
    View mViewStatusBar;
    @BindView(R2.id.tvTitle)
    TextView mTvTitle;
    @BindView(R2.id.tool_bg)
    View mToolBg;

    /**
     * Passed to the adapter and reported as "value" in the track properties. It stays 0 when the
     * launch intent has no "type" extra.
     */
    private int type;
    /**
     * Sent as the book_id request parameter and used to build the fallback cover URL. It stays 0
     * when the extra is missing.
     */
    private int bookid;
    /**
     * Fixed at 3. It is written into show_type after parsing and passed as the string "3" when
     * share content is built.
     */
    private int bookType = 3;
    /**
     * Set only when the cached config has a non-empty book_shareurl, which is also the only case
     * where this screen makes the share icon visible. Otherwise it stays null when share content
     * is built.
     */
    private String shareUrl;
    /**
     * Assigned only after a successful parse. onClick returns early while it is null, so share
     * taps do nothing before the first load succeeds.
     */
    private BookInfoBean mBookInfoBean;


    /**
     * Both extras are always put, so the hasExtra checks in initView pass whenever the screen is
     * started through here.
     */
    public static void startActivity(Context context, int type, int bookid) {
        Intent intent = new Intent(context, RecommendMoreNewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bookid", bookid);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_recommend_more_new);
        ButterKnife.bind(this);

        if (PlatformBean.isWhiteApp()) {
            mToolBg.setBackgroundResource(R.color.colorWhite);
            mIbBack.setImageResource(R.mipmap.svg_new_back_white);
            mTvTitle.setTextColor(getResources().getColor(R.color.colorBlack3));
        }
        // The hasExtra guards keep the field defaults when an extra is absent.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        if (getIntent().hasExtra("bookid")) {
            bookid = getIntent().getIntExtra("bookid", 0);
        }

        // Setting even a null listener makes a framework View clickable, so the toolbar background
        // takes touches instead of letting them fall through to the list below.
        mToolBg.setOnClickListener(null);
        mRecycler.setLayoutManager(new LinearLayoutManagerFix(context));
        // Using the loading view as the list's empty view keeps the spinner visible until the
        // adapter has items.
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mRecycler.setEmptyView(mLoadingView);

        // The toolbar background grows by the status bar height, while the tool row keeps the base
        // height. For example, if the dimension resolves to 132 px and the status bar is 72 px,
        // the background becomes 204 px and the row 132 px.
        if (Utils.isMaxLOLLIPOP()) {
            int height = (int) getResources().getDimension(R.dimen.dimen_88);
            int statusBarHeight = getStatusBarHeight();
            FrameLayout.LayoutParams statusLayoutParams = (FrameLayout.LayoutParams) mToolBg.getLayoutParams();
            statusLayoutParams.height = height + statusBarHeight;
            mToolBg.setLayoutParams(statusLayoutParams);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlTool.getLayoutParams();
            layoutParams.height = height;
            mFlTool.setLayoutParams(layoutParams);

        }

        // The user cache may be null, and the "config" entry may be missing. Either case leaves
        // configBean null, so the share icon stays as the layout defines it.
        ACache userACache = Utils.getUserACache(context);
        ConfigBean configBean = null;
        if (userACache != null) {
            configBean = (ConfigBean) userACache.getAsObject("config");
        }
        if (configBean != null && !TextUtils.isEmpty(configBean.book_shareurl)) {
            mIvShare.setVisibility(View.VISIBLE);
            shareUrl = configBean.book_shareurl;
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Retry puts the spinner back, then waits 500 ms before fetching again. The guard inside
        // the runnable skips the fetch if the activity started finishing during that delay.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing() || mLoadingView == null) return;
                        getRecommendMore();
                    }
                }, 500);
            }
        });

        // The threshold comes from dimen_400, whatever its name says.
        final float dp_200 = getResources().getDimension(R.dimen.dimen_400);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Adds up signed dy deltas, so scrolling back up lowers the total again.
            int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                if (scrollY > dp_200) {

                    // The alpha checks make the icon and alpha swap happen once per threshold
                    // crossing rather than on every scroll frame. With a 400 px threshold and
                    // three 150 px scrolls, the swap happens on the third event, at 450.
                    if (mTvTitle.getAlpha() != 1) {
                        mTvTitle.setAlpha(1);
                        mToolBg.setAlpha(1);
                        mIbBack.setImageResource(R.mipmap.svg_new_back);
                        mIvShare.setImageResource(R.mipmap.ic_comic_detail_share_new);
                    }

                } else {
                    if (mTvTitle.getAlpha() != 0) {
                        mTvTitle.setAlpha(0);
                        mToolBg.setAlpha(0);
                        mIbBack.setImageResource(R.mipmap.ic_back_red_new);
                        mIvShare.setImageResource(R.mipmap.ico_comicshare_black);
                    }
                }
            }
        });


        // Each callback shows its toast first, then closes the non-cancelable waiting dialog that
        // onClick opened, unless the activity is going away.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int platform, OauthInfo outhInfo) {
                PhoneHelper.getInstance().show(R.string.share_success);
                if (context == null || context.isFinishing() || shareView == null) return;
                closeNoCancelDialog();
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (context == null || context.isFinishing() || shareView == null) return;
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (context == null || context.isFinishing() || shareView == null) return;
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int platform, String msg) {
                super.onNoInstall(platform, msg);
                PhoneHelper.getInstance().show(msg);
                if (context == null || context.isFinishing() || shareView == null) return;
                closeNoCancelDialog();
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the first fetch. The retry button is the only other caller of getRecommendMore.
        getRecommendMore();
    }

    /**
     * Sends a GET with book_id, tagged with this activity and using cache type 0. Only a parsed
     * result with status 0 counts as success; anything else switches the loading view to its error
     * state with retry.
     */
    private void getRecommendMore() {
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getbookinfo"))
                .add("book_id", String.valueOf(bookid))
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing() || mLoadingView == null) return;

                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                // Any exception from parsing, including null data, falls to the
                                // catch and shows the network error. book_id and show_type are
                                // overwritten with this screen's own values.
                                BookInfoBean mBookInfoBean1 = JSON.parseObject(resultBean.data, BookInfoBean.class);
                                mBookInfoBean = mBookInfoBean1;
                                mBookInfoBean1.book_id = bookid;
                                mBookInfoBean1.show_type = bookType;
                                mTvTitle.setText(mBookInfoBean1.book_name);

                                // Each successful fetch, retries included, creates a new adapter
                                // and replaces the old one before setData fills it.
                                mAdapter = new RecommendMoreAdapter(mRecycler, type);
                                mRecycler.setAdapter(mAdapter);
                                setData(mBookInfoBean);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                mLoadingView.setProgress(false, true, getString(R.string.msg_network_error));
                            }
                        } else {
                            mLoadingView.setProgress(false, true, getString(R.string.msg_network_error));
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errno, String errorMessage) {
                        super.onFailure(errorType, errno, errorMessage);
                        if (context == null || context.isFinishing() || mLoadingView == null) return;

                        mLoadingView.setProgress(false, true, getString(R.string.msg_network_error));
                    }
                });
    }

    /**
     * A null bean shows the error state with an empty message. When no adapter exists yet, the
     * call does nothing. The collection list is read in a ThreadPool job, and the adapter is
     * filled in the listener.
     */
    private void setData(final BookInfoBean bookInfoBean) {
        if (context == null || context.isFinishing() || mLoadingView == null) return;
        if (bookInfoBean == null) {
            mLoadingView.setProgress(false, true, "");
        } else if (mAdapter != null) {
            ThreadPool.getInstance().submit(new Job<List<CollectionBean>>() {
                @Override
                public List<CollectionBean> run() {
                    return CollectionSync.getShowCollections();
                }
            }, new FutureListener<List<CollectionBean>>() {
                @Override
                public void onFutureDone(List<CollectionBean> collectionBeans) {
                    if (mAdapter == null) return;
                    // Matches by comic_id equality. For example, books A and B checked against
                    // collections [B] give A false and B true. An empty or null collection list
                    // leaves every flag false.
                    for (BookInfoBean.BookListBean bookListBean : bookInfoBean.book_list) {
                        // Each flag is cleared first, then set to true only for books found in the
                        // collection list.
                        bookListBean.isCollected = false;
                        if (collectionBeans != null && !collectionBeans.isEmpty()) {
                            for (CollectionBean collectionBean : collectionBeans) {
                                if (bookListBean.comic_id.equals(collectionBean.comic_id)) {
                                    bookListBean.isCollected = true;
                                }
                            }
                        }
                    }
                    // List, header and footer are all set before a single notifyDataSetChanged.
                    // The final setProgress call ends the loading state.
                    mAdapter.setList(bookInfoBean.book_list);
                    mAdapter.setHeader(bookInfoBean);
                    mAdapter.setFooter("");
                    mAdapter.notifyDataSetChanged();
                    mLoadingView.setProgress(false, false, "");
                }
            });

        }
    }

    //显示分享对话框
    public void showShareDialog() {
        // Built once and reused on later calls. This activity is its click listener, so every
        // dialog button goes to onClick.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.hideBtnDesktophint();
            shareDialog.setOnClickListener(this);
            shareDialog.showBlurringView();
        } else {
            shareDialog.showBlurringView();
        }
    }

    public void showBottomSheet() {
        // Built lazily with the desktop button hidden. On reuse, the sheet is put back to
        // collapsed through its parent's BottomSheetBehavior. onClick sets bottomSheet to null
        // after dismissing it, so the next call rebuilds it.
        if (bottomSheet == null) {
            bottomSheet = new BaseBottomSheetDialog(context);
            sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share, null);
            sheetView.findViewById(R.id.btn_sina).setOnClickListener(this);
            sheetView.findViewById(R.id.btn_qq).setOnClickListener(this);
            sheetView.findViewById(R.id.btn_qq_zone).setOnClickListener(this);
            sheetView.findViewById(R.id.btn_wchat).setOnClickListener(this);
            sheetView.findViewById(R.id.btn_wchat_circle).setOnClickListener(this);
            sheetView.findViewById(R.id.btn_desktop).setOnClickListener(this);
            sheetView.findViewById(R.id.btn_desktop).setVisibility(View.GONE);
            bottomSheet.setContentView(sheetView);
            bottomSheet.show();
        } else {
            BottomSheetBehavior.from((View) sheetView.getParent()).setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheet.show();
        }
    }


    @Override
    public void onClick(final View v) {
        if (mBookInfoBean == null) return;
        // Requests a 100 dp square thumbnail for the share card.
        int thumbW = PhoneHelper.getInstance().dp2Px(100);
        int thumbH = PhoneHelper.getInstance().dp2Px(100);
        final String imageUrl;
        // Without an img_url from the server, the cover URL is built from bookid.
        if (!TextUtils.isEmpty(mBookInfoBean.img_url)) {
            imageUrl = mBookInfoBean.img_url;
        } else {
            imageUrl = Utils.replaceBookUrl(Utils.getUrlById(bookid + ""));
        }
        // The dismissals below run right after this request and do not wait for the bitmap
        // callback.
        Utils.getImageBitmap(imageUrl, thumbW, thumbH, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                if (context == null || context.isFinishing()) return;
                //分享
                final ShareContent shareContent = Utils.getBookShareContent(shareUrl, bitmap, imageUrl, mBookInfoBean, String.valueOf(bookType));
                shareView.setShareContent(shareContent);


                // Every platform branch opens the waiting dialog that the share listener later
                // closes. Weibo also appends the URL to the content text and sets the content
                // again before sharing.
                if (v.getId() == R.id.btn_sina) {//weibo
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareContent.content = shareContent.content + shareContent.URL;
                    shareView.setShareContent(shareContent);
                    shareView.sinaShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "微博分享", 0);
                } else if (v.getId() == R.id.btn_qq_zone) {// qzone
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.qqZoneShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "QQ空间分享", 0);
                } else if (v.getId() == R.id.btn_qq) {// qq
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.qqShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "QQ分享", 0);
                } else if (v.getId() == R.id.btn_wchat) {// weixin
                    // Share way 5 is chosen only when both mini program fields are non-empty.
                    // Otherwise the default way from the built content is kept.
                    if (!TextUtils.isEmpty(shareContent.miniProgramUserName) && !TextUtils.isEmpty(shareContent.miniProgramPath)) {
                        shareContent.setShareWay(5);
                    }
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.weiChatShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "微信分享", 0);
                } else if (v.getId() == R.id.btn_wchat_circle) {//weixin circle
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.weiChatTimeLineShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "朋友圈分享", 0);
                } else if (v.getId() == R.id.btn_browser) {//Browser

                    // Opens the share URL in any app that handles ACTION_VIEW, with no waiting
                    // dialog.
                    Uri uri = Uri.parse(shareContent.URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "浏览器", 0);
                } else if (v.getId() == R.id.btn_copy) {//copy
                    // Copies only a non-empty URL, but the analytics event is sent either way.
                    if (!TextUtils.isEmpty(shareContent.URL)) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(shareContent.URL);
                        PhoneHelper.getInstance().show(R.string.share_copy_success);
                    }
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "复制网址", 0);
                }
            }
        }, true);
        // The bottom sheet is dropped so it is rebuilt next time. The share dialog is only hidden
        // and is kept for reuse.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts this screen into event bus registration, which onCanBus relies on to
        // receive collection events.
        return true;
    }

    @OnClick({R2.id.ib_back, R2.id.iv_share})
    public void click(View v) {
        // The share icon always opens the share dialog. showBottomSheet is not reached from here.
        if (v.getId() == R.id.ib_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_share) {
            showShareDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Events with no action are ignored. All three collection actions re-run setData on the
        // book info already held, so the collected flags refresh without a new request. Before the
        // first load that info is null, so the loading view switches to its error state.
        if (intent.getAction() == null) return;
        switch (intent.getAction()) {

            case "ACTION_HISTORY_COLLECTION":// 收藏刷新
            case "ACTION_COLLECTION":// 收藏刷新
            case "ACTION_COLLECTION_NET"://收藏从网络刷新
                setData(mBookInfoBean);
                break;


        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Exceptions from put are caught, so a partly filled object is returned instead of the
        // method throwing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bookid", bookid);
            jsonObject.put("value", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (umengCommonPvBean != null) {
            // Re-reads the extra when bookid is still 0, which covers calls made before initView
            // has run. The id is then written into the inherited bean before the base method
            // returns it.
            if (bookid == 0 && getIntent().hasExtra("bookid")) {
                bookid = getIntent().getIntExtra("bookid", 0);
            }
            umengCommonPvBean.book_id = String.valueOf(bookid);
        }

        return super.getUmengCommonPvBean();
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }
}
