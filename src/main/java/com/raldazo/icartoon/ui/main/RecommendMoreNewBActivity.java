/*
 * Shows one recommended book list as a horizontal carousel of comics over a blurred backdrop, and
 * lets the user share that list. initView reads the type and bookid extras and sets up the blur
 * and pager, and initData fetches the list by bookid. On success, setData loads the user's
 * collections as a ThreadPool job, marks each book as collected or not, and fills
 * RecommendMorePagerAdapter before hiding the loading view. mBookInfoBean holds the last parsed
 * list and is shared by the page listener, the share handler onClick and onCanBus, which reruns
 * setData on collection events. setComic updates the header (background, name, description) for
 * one book, both when the list loads and when a page is selected.
 */
package com.raldazo.icartoon.ui.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.BookInfoBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.RecommendMorePagerAdapter;
import com.raldazo.icartoon.utils.Rom;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;
import com.raldazo.icartoon.view.ultraviewpager.transformer.MyDepthBookBTransformer;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so the share dialog and bottom sheet buttons can all report to
 * the single onClick below.
 */
public class RecommendMoreNewBActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.bl)
    BlurringView blurringView;
    @BindView(R.id.iv_bg)
    SimpleDraweeView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.view_pager)
    UltraViewPager viewPager;
    @BindView(R.id.loading_view)
    ProgressLoadingView mLoadingView;

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.toolbar_bg)
    View mToolBg;
    @BindView(R.id.ib_back)
    AppCompatImageView mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_share)
    AppCompatImageView mIvShare;
    @BindView(R.id.fl_tool)
    FrameLayout mFlTool;

    private int width, height;
    /**
     * Book list id from the intent extra, or 0 when the extra is absent. It is sent as book_id,
     * copied into mBookInfoBean and used to build a fallback share image URL.
     */
    private int bookid;
    /**
     * Index of the selected page, updated in onPageSelected. A tap on this page opens the book,
     * while a tap on any other page only scrolls to it.
     */
    private int currentPosition = 0;
    private int type;

    /**
     * Set from the cached config's book_shareurl in initView. It stays null when the config or
     * that field is missing, and the share icon is then not made visible here.
     */
    private String shareUrl;
    private RecommendMorePagerAdapter adapter;
    /**
     * Last list parsed in getRecommendMore. It is null until the first successful response, and
     * onClick returns early while it is null.
     */
    private BookInfoBean mBookInfoBean;
    /**
     * Created lazily in showBottomSheet together with sheetView. onClick sets it back to null
     * after dismissing it, so the next showBottomSheet builds a fresh one.
     */
    private BaseBottomSheetDialog bottomSheet;
    private View sheetView;
    private ShareDialog shareDialog;
    /**
     * Fixed show type 4, stored as show_type on the parsed list and passed as a string to the
     * share content.
     */
    private int bookType = 4;

    /**
     * Type and bookid go in as int extras. initView reads them back behind hasExtra checks, so a
     * missing extra leaves its field at 0.
     */
    public static void startActivity(Context context, int type, int bookid) {
        Intent intent = new Intent(context, RecommendMoreNewBActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bookid", bookid);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_recommend_more_newb);
        // ButterKnife.bind must follow setContentView so the @BindView fields resolve to views in
        // this layout.
        ButterKnife.bind(this);
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        if (getIntent().hasExtra("bookid")) {
            bookid = getIntent().getIntExtra("bookid", 0);
        }

        // setOnClickListener marks the view clickable even with a null listener, so the toolbar
        // background consumes taps instead of passing them to the views beneath it.
        mToolBg.setOnClickListener(null);

        width = PhoneHelper.getInstance().dp2Px(360);
        height = PhoneHelper.getInstance().dp2Px(480);

        // setProgress(true, false, "") is the loading state. Later calls use (false, true,
        // message) for the error state and (false, false, "") when loading is done.
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);

        // The blur samples ivBg, so it must be invalidated whenever ivBg gets a new image, which
        // setBg does.
        blurringView.setBlurredView(ivBg);
        blurringView.setCanceLartifactsAtTheEdge(true);

        //设置状态栏和toolbar的高度
        if (Utils.isMaxLOLLIPOP()) {
            // The toolbar background grows by the status bar height so it also covers the status
            // bar, while mFlTool keeps only the toolbar height. For example, a 150px toolbar and a
            // 60px status bar give a 210px background.
            int toolbarHeight = (int) (getResources().getDimension(R.dimen.dimen_88));
            int statusBarHeight = getStatusBarHeight();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolBg.getLayoutParams();
            params.height = toolbarHeight + statusBarHeight;
            mToolBg.setLayoutParams(params);
            FrameLayout.LayoutParams toolParams = (FrameLayout.LayoutParams) mFlTool.getLayoutParams();
            toolParams.height = (int) toolbarHeight;
            mFlTool.setLayoutParams(toolParams);
        }


        // A null cache, a missing config or an empty book_shareurl leaves shareUrl null and the
        // share icon untouched.
        ACache aCache = Utils.getUserACache(context);
        ConfigBean configBean = null;
        if (aCache != null) {
            configBean = (ConfigBean) aCache.getAsObject("config");
        }
        if (configBean != null && !TextUtils.isEmpty(configBean.book_shareurl)) {
            mIvShare.setVisibility(View.VISIBLE);
            shareUrl = configBean.book_shareurl;
        }


        initViewPager();

    }

    /**
     * Configures paging, the page transformer, the dot indicator and the selection listener. It
     * runs before any adapter exists; setData attaches the adapter once data arrives.
     */
    private void initViewPager() {

        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        viewPager.setInfiniteLoop(false);

        // Each page takes 0.68 of the pager width so neighbouring pages show at the sides, and the
        // ratio 1.0 keeps pages square.
        viewPager.setMultiScreen(0.68f);
        viewPager.setItemRatio(1.0);
        viewPager.setAutoMeasureHeight(false);


        // Clipping is turned off so the side pages and the transformer's effects can draw beyond
        // the inner pager's bounds.
        viewPager.getViewPager().setClipChildren(false);
        boolean isEmui = Rom.isEmui();
        int sdk = android.os.Build.VERSION.SDK_INT;
        MyDepthBookBTransformer transformer = new MyDepthBookBTransformer();
        // EMUI on newer Android gets the transformer without Y rotation
        if (isEmui && sdk > 23) {
            transformer.setNoRotationY(true);

        }
        viewPager.setPageTransformer(false, transformer);


        viewPager.initIndicator();

        viewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusResId(R.mipmap.icon_lunbo_xuanzhong)
                .setNormalResId(R.mipmap.icon_lunbo_weixuanzhong)
                .setIndicatorPadding(PhoneHelper.getInstance().dp2Px(8));

        viewPager.getIndicator().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL)
                .setMargin(0,0,0,PhoneHelper.getInstance().dp2Px(20));

        // build() is called last, after the orientation, icons, padding, gravity and margin above
        // have been applied.
        viewPager.getIndicator().build();


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                try {
                    // currentPosition is recorded before the lookup. If the lookup throws, for
                    // example while mBookInfoBean is still null, the exception is caught and
                    // printed and the header stays unchanged.
                    currentPosition = position;

                    // The modulo keeps the index inside book_list; with 5 books, position 7 maps
                    // to index 2.
                    BookInfoBean.BookListBean bookListBean = mBookInfoBean.book_list.get(position % mBookInfoBean.book_list.size());
                    setComic(bookListBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Updates the header for one book: the blurred background from comic_id, the name, and content
     * when it is non-empty, otherwise comic_feature.
     */
    private void setComic(BookInfoBean.BookListBean bookListBean) {
        setBg(bookListBean.comic_id);
        tvName.setText(bookListBean.cartoon_name);
        String content = bookListBean.comic_feature;
        if (!TextUtils.isEmpty(bookListBean.content)) {
            content = bookListBean.content;
        }
        tvDesc.setText(content);
    }

    /**
     * Loads the image derived from comic_id into ivBg, limited to the screen's pixel size, then
     * redraws the blur 200 ms after the image updates.
     */
    private void setBg(String comic_id) {
        String bookUrl = Utils.replaceFrontUrl_3_4(String.valueOf(comic_id));
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        int maxHeight = getResources().getDisplayMetrics().heightPixels;
        Utils.setDraweeImage(ivBg, bookUrl, maxWidth, maxHeight, new Utils.OnUpdateImageView() {
            @Override
            public void update(int measuredWidth, int measuredHeight, boolean isgif) {
                blurringView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed redraw is skipped when the activity is finishing by the time
                        // it runs.
                        if (context == null || context.isFinishing() || blurringView == null) {
                            return;
                        }
                        blurringView.invalidate();
                    }
                }, 200);
            }
        }, true);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry puts the view back into its loading state and refetches after 500 ms,
                // unless the activity is finishing by then.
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

        //分享回调
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int type, OauthInfo oauthInfo) {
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
            public void onNoInstall(int type, String msg) {
                // Unlike the other callbacks, this one shows the message supplied by the callback
                // instead of a fixed string.
                super.onNoInstall(type, msg);
                PhoneHelper.getInstance().show(msg);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getRecommendMore();
    }

    /**
     * Requests getbookinfo with book_id and tags the call with the activity context. Both
     * callbacks return early if the activity is finishing before they touch any views.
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
                    public void onResponse(Object o) {
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            return;
                        }

                        ResultBean resultBean = Utils.getResultBean(o);
                        // A missing result or a non-zero status switches the loading view to its
                        // error state.
                        if (resultBean == null || resultBean.status != 0) {
                            mLoadingView.setProgress(false, true, "");
                            return;
                        }
                        try {
                            // Parsing and the field writes sit inside a try, so a malformed data
                            // string, or a null parse result hitting the writes below, shows the
                            // error state instead of crashing.
                            BookInfoBean bookInfoBean = JSON.parseObject(resultBean.data, BookInfoBean.class);
                            mBookInfoBean = bookInfoBean;
                            // book_id and show_type are overwritten here so the UMengHelper events
                            // and the share content built from mBookInfoBean carry this screen's
                            // id and type.
                            mBookInfoBean.book_id = bookid;
                            mBookInfoBean.show_type = bookType;

                            mTvTitle.setText(bookInfoBean.book_name);

                            // too many pages for the dot indicator
                            if (bookInfoBean.book_list != null && bookInfoBean.book_list.size() > 12) {
                                viewPager.disableIndicator();
                            }
                            setData(bookInfoBean);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            mLoadingView.setProgress(false, true, "");
                        }
                    }

                    @Override
                    public void onFailure(int errType, int errCode, String errMsg) {
                        // Network failures show the error state with the network error string,
                        // unlike the empty message used for a bad status or a parse failure.
                        super.onFailure(errType, errCode, errMsg);
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        mLoadingView.setProgress(false, true, getString(R.string.msg_network_error));
                    }


                });

    }

    /**
     * Runs after each successful fetch and on each collection event. A null list or an empty
     * book_list shows the error state; otherwise the collections are loaded as a ThreadPool job
     * and the pager is filled in onFutureDone.
     */
    private void setData(final BookInfoBean bookInfoBean) {
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        if (bookInfoBean == null || bookInfoBean.book_list == null || bookInfoBean.book_list.isEmpty()) {
            // A null book info or an empty book list switches the loading view to its error state with an empty message.
            mLoadingView.setProgress(false, true, "");
        } else {
            ThreadPool.getInstance().submit(new Job<List<CollectionBean>>() {
                @Override
                public List<CollectionBean> run() {
                    // The collection list returned here feeds the isCollected marking below.
                    return CollectionSync.getShowCollections();
                }
            }, new FutureListener<List<CollectionBean>>() {
                @Override
                public void onFutureDone(List<CollectionBean> collectionBeen) {
                    // mark the books that are already in the user's collection
                    for (BookInfoBean.BookListBean recommendBean : bookInfoBean.book_list) {
                        // Every flag is reset to false first, so a book taken out of the
                        // collection loses its mark when a collection event reruns setData.
                        // Matching is by comic_id, and a null or empty collection list leaves
                        // every flag false.
                        recommendBean.isCollected = false;
                        if (collectionBeen != null && !collectionBeen.isEmpty()) {
                            for (CollectionBean collectionBean : collectionBeen) {
                                if (recommendBean.comic_id.equals(collectionBean.comic_id)) {
                                    recommendBean.isCollected = true;
                                }
                            }
                        }
                    }
                    // The adapter and its click listener are created and attached only once. Later
                    // calls reuse it and pass the new list through setList.
                    if (adapter == null) {
                        adapter = new RecommendMorePagerAdapter(context, bookInfoBean.book_list, bookInfoBean);
                        adapter.setOnItemClickListener(new RecommendMorePagerAdapter.onItemClickListener() {
                            @Override
                            public void onItemSelected(int position, BookInfoBean.BookListBean bookListBean) {
                                // Tapping the selected page opens it: a non-empty url opens
                                // WebActivity, otherwise any comic_id other than "0" opens the
                                // detail screen, and the click is logged in both cases. Tapping a
                                // side page only scrolls to it.
                                if (position == currentPosition) {
                                    if (!TextUtils.isEmpty(bookListBean.url)) {
                                        WebActivity.startActivity(RecommendMoreNewBActivity.this, null, bookListBean.url);
                                    } else if (!bookListBean.comic_id.equals("0")) {
                                        Utils.startDetailActivity(null, RecommendMoreNewBActivity.this, bookListBean.comic_id, bookListBean.cartoon_name, "book_list");
                                    }
                                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, bookListBean, context, bookListBean.cartoon_name, position);

                                } else {
                                    viewPager.setCurrentItem(position, true);
                                }

                            }
                        });
                        viewPager.setAdapter(adapter);
                    }

                    // The header is reset to the first book on every call.
                    setComic(bookInfoBean.book_list.get(0));
                    // setList, syncCollection and notifyDataSetChanged run after the flags are
                    // set, so the redraw works on the freshly marked list.
                    adapter.setList(bookInfoBean.book_list);
                    adapter.syncCollection();
                    adapter.notifyDataSetChanged();

                    mLoadingView.setProgress(false, false, "");
                    mLoadingView.setVisibility(View.GONE);

                }
            });


        }
    }

    /**
     * Builds the ShareDialog once, hiding its desktop button and routing its clicks to onClick.
     * Later calls only show the same dialog again.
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

    /**
     * Inflates the share sheet once, routes each button to onClick and hides the desktop button.
     * On later calls the sheet's behaviour is set to collapsed before it is shown again.
     */
    public void showBottomSheet() {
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
            // sheetView's parent is the container that carries the BottomSheetBehavior, so from()
            // is called on the parent rather than on sheetView itself.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) sheetView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheet.show();

        }
    }

    @Override
    public void onClick(final View v) {
        if (mBookInfoBean == null) {
            return;
        }

        int width = PhoneHelper.getInstance().dp2Px(100);
        int height = PhoneHelper.getInstance().dp2Px(100);
        // img_url is preferred; when it is empty, the image URL is derived from bookid.
        String url = mBookInfoBean.img_url;
        if (TextUtils.isEmpty(url)) {
            url = Utils.replaceBookUrl(Utils.getUrlById(bookid + ""));
        }

        final String finalUrl = url;
        Utils.getImageBitmap(url, width, height, new Utils.OnImageBitmapCallBack() {

            @Override
            public void bitmap(Bitmap bitmap) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                // shareUrl may be null here when no config supplied it. bookType goes in as the
                // string "4".
                ShareContent shareContent = Utils.getBookShareContent(shareUrl, bitmap, finalUrl, mBookInfoBean, bookType + "");

                shareView.setShareContent(shareContent);
                int id = v.getId();
                if (id == R.id.btn_sina) {
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    // Only this branch appends the URL to the text, then sets the content again so
                    // the changed text is the one shared.
                    shareContent.content = shareContent.content + shareContent.URL;
                    shareView.setShareContent(shareContent);
                    shareView.sinaShare();
                    // Each branch logs the click with a fixed label, no book item and position 0.
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "\u5fae\u535a\u5206\u4eab", 0);

                } else if (id == R.id.btn_qq_zone) {
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.qqZoneShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "QQ\u7a7a\u95f4\u5206\u4eab", 0);

                } else if (id == R.id.btn_qq) {
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.qqShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "QQ\u5206\u4eab", 0);

                } else if (id == R.id.btn_wchat) {
                    // share as a mini program when one is configured
                    if (!TextUtils.isEmpty(shareContent.miniProgramUserName) && !TextUtils.isEmpty(shareContent.miniProgramPath)) {
                        shareContent.setShareWay(5);
                    }
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.weiChatShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "\u5fae\u4fe1\u5206\u4eab", 0);

                } else if (id == R.id.btn_wchat_circle) {
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.weiChatTimeLineShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "\u670b\u53cb\u5708\u5206\u4eab", 0);

                } else if (id == R.id.btn_browser) {
                    // The browser and copy branches use shareContent.URL directly and open no
                    // waiting dialog.
                    Uri uri = Uri.parse(shareContent.URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "\u6d4f\u89c8\u5668", 0);

                } else if (id == R.id.btn_copy) {
                    // An empty URL is not copied, but the click is still logged.
                    if (!TextUtils.isEmpty(shareContent.URL)) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(shareContent.URL);
                        PhoneHelper.getInstance().show(R.string.share_copy_success);
                    }
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "\u590d\u5236\u7f51\u5740", 0);
                }
            }
        }, true);
        // bottomSheet is nulled so showBottomSheet rebuilds it next time, while shareDialog is
        // kept for reuse.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }

        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }


    }

    @OnClick({R.id.ib_back, R.id.iv_share})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            onBackPressed();
        } else if (id == R.id.iv_share) {
            showShareDialog();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "ACTION_HISTORY_COLLECTION":
            case "ACTION_COLLECTION":
            case "ACTION_COLLECTION_NET":
                setData(mBookInfoBean);
                break;

        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (umengCommonPvBean != null) {
            if (bookid == 0 && getIntent().hasExtra("bookid")) {
                bookid = getIntent().getIntExtra("bookid", 0);
            }
            umengCommonPvBean.book_id = String.valueOf(bookid);
        }
        return super.getUmengCommonPvBean();
    }
}
