/*
 * Shows one book list as a looping card carousel over a blurred copy of the current comic's cover,
 * with the comic's name and description below it, and lets the user share the list. initView binds
 * the views, reads the share URL from the cached config and sets up the pager. initData then
 * requests the list by book id; the parsed BookInfoBean is kept in mBookInfoBean, and setData
 * marks collected comics off the UI call path before it fills the adapter. Page changes, taps,
 * event-bus collection updates and share clicks all read the shared mBookInfoBean, and page
 * changes update currentPosition.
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
import com.common.log.AppLogger;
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
import com.raldazo.icartoon.view.ultraviewpager.transformer.MyDepthBookB2Transformer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click listener for the share dialog and bottom-sheet buttons, so onClick has
 * to tell those buttons apart by view id.
 */
public class RecommendMoreNewB2Activity extends SwipeBackActivity implements View.OnClickListener {

    private RecommendMorePagerAdapter adapter;

    @BindView(R.id.blurring_view)
    BlurringView blurringView;
    @BindView(R.id.iv_bg)
    SimpleDraweeView ivBg;
    @BindView(com.raldazo.icartoon.R.id.iv_share)
    AppCompatImageView mIvShare;
    @BindView(R.id.ib_back)
    AppCompatImageView mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.view_pager)
    UltraViewPager viewPager;
    @BindView(com.raldazo.icartoon.R.id.fl_tool)
    FrameLayout mFlTool;
    @BindView(R.id.tool_bg)
    View mToolBg;

    /**
     * Card size in pixels, 360 by 480 dp converted through PhoneHelper.dp2Px.
     */
    private int width, height;

    /**
     * Comes from the "bookid" extra and is sent as book_id in the request; it stays 0 when the
     * extra is absent.
     */
    private int bookid;
    private int type;
    private BookInfoBean mBookInfoBean;
    private ShareDialog shareDialog;
    public BookInfoBean getBookInfoBean() {
        return mBookInfoBean;
    }
    /**
     * Stays null unless the cached config has a non-empty book_shareurl, which is also the only
     * case in which the share icon is made visible.
     */
    private String shareUrl;
    private BaseBottomSheetDialog bottomSheet;
    private View sheetView;

    /**
     * Puts the list type and book id under the same "type" and "bookid" keys that initView and
     * getUmengCommonPvBean read back.
     */
    public static void startActivity(Context mContext, int type, int bookid) {

        Intent intent = new Intent(mContext, RecommendMoreNewB2Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("bookid", bookid);
        mContext.startActivity(intent);
    }


    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_recommend_more_newb2);
        ButterKnife.bind(this);
        // Each extra is read only if present, so a missing one leaves the field at its default of
        // 0.
        if (getIntent().hasExtra("type"))
            type = getIntent().getIntExtra("type", 0);
        if (getIntent().hasExtra("bookid"))
            bookid = getIntent().getIntExtra("bookid",0);

        // Setting a null listener here clears whatever click listener the toolbar background had.
        mToolBg.setOnClickListener(null);
        width = PhoneHelper.getInstance().dp2Px(360);
        height = PhoneHelper.getInstance().dp2Px(480);

        // Shows the spinner straight away; it is only hidden once setData has filled the pager, or
        // switched to the error state on failure.
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        // The blur is drawn from ivBg, so each new cover that setBg loads needs the blurring view
        // to be invalidated before the background changes.
        blurringView.setBlurredView(ivBg);
        blurringView.setCanceLartifactsAtTheEdge(true);

        // When Utils.isMaxLOLLIPOP() is true, the toolbar background is stretched under the status
        // bar. For example, a 72 px status bar and a 132 px dimen_88 make the background 204 px
        // tall, while the toolbar itself stays 132 px.
        if(Utils.isMaxLOLLIPOP()){
            int height_tool = (int)getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_88);
            int statusBarHeight = getStatusBarHeight();
            FrameLayout.LayoutParams toolBgParam = (FrameLayout.LayoutParams)mToolBg.getLayoutParams();
            toolBgParam.height = statusBarHeight + height_tool;
            mToolBg.setLayoutParams(toolBgParam);
            FrameLayout.LayoutParams toolParam = (FrameLayout.LayoutParams)mFlTool.getLayoutParams();
            toolParam.height = height_tool;
            mFlTool.setLayoutParams(toolParam);
        }
        ACache mACache = Utils.getUserACache(context);

        ConfigBean config = null;
        if (mACache != null) {
            // The config is optional: with no user cache, or with no cached "config" object,
            // sharing stays hidden.
            config = (ConfigBean) mACache.getAsObject("config");
        }
        if (config != null && !TextUtils.isEmpty(config.book_shareurl)) {
            mIvShare.setVisibility(View.VISIBLE);
            shareUrl = config.book_shareurl;
        }

        initViewPager();

    }

    private void initViewPager(){
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // With infinite looping the pager reports positions beyond the list size, which is why
        // every lookup below reduces the position modulo book_list.size().
        viewPager.setInfiniteLoop(true);
        viewPager.setMultiScreen(0.62f);// 横向模式展示多个图片
        viewPager.setItemRatio(1.0);
        viewPager.setAutoMeasureHeight(false);// 关闭页面自适应高度
        // Turning off child clipping lets the neighbouring cards draw outside the pager's bounds,
        // so they show at the sides of the centred card.
        viewPager.getViewPager().setClipChildren(false);


        boolean isEmui = Rom.isEmui();
        int version = Build.VERSION.SDK_INT;

        MyDepthBookB2Transformer depthPageTransformer = new MyDepthBookB2Transformer();
        // On an EMUI ROM with an SDK level above 23, the transformer is told to drop its Y-axis
        // rotation; everywhere else it keeps the full depth effect.
        if(isEmui && version > 23){//6.0以上
            depthPageTransformer.setNoRotationY(true);
        }
        viewPager.setPageTransformer(false, depthPageTransformer);
        viewPager.initIndicator();
        viewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusResId(com.raldazo.icartoon.R.mipmap.icon_lunbo_xuanzhong)
                .setNormalResId(com.raldazo.icartoon.R.mipmap.icon_lunbo_weixuanzhong)
                .setIndicatorPadding(PhoneHelper.getInstance().dp2Px(8));
        // The indicator sits centred at the bottom, 50 dp up from the edge; getRecommendMore turns
        // it off for lists longer than 12 books.
        viewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
        .setMargin(0,0,0,PhoneHelper.getInstance().dp2Px(50));
        viewPager.getIndicator().build();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The try block also absorbs the case where a page is selected before
                // mBookInfoBean has loaded.
                try {
                    AppLogger.debug("onPageSelected:" + position);
                    // Keeps the raw looping position; onItemSelected compares it modulo the list
                    // size to decide whether a tapped card is the centred one.
                    currentPosition = position;
                    // Maps the looping position onto the list; with 5 books, position 7 selects
                    // index 7 % 5 = 2.
                    BookInfoBean.BookListBean bookListBean = mBookInfoBean.book_list.get(position%mBookInfoBean.book_list.size());
                    setComic(bookListBean);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置当前位置的漫画信息，描述+封面+名字
     * @param bookListBean
     */
    private void setComic(BookInfoBean.BookListBean bookListBean) {
        setBg(bookListBean.comic_id);
        tvName.setText(bookListBean.cartoon_name);

        // Prefers the item's content text as the description and falls back to comic_feature only
        // when content is empty.
        String feature = bookListBean.comic_feature;
        if(!TextUtils.isEmpty(bookListBean.content)){
            feature = bookListBean.content;
        }
        tvDesc.setText(feature);
    }

    private int currentPosition = 0;
    private int bookType = 5;

    /**
     * Loads the cover for the comic id at full screen size into ivBg, which serves as the blur
     * source.
     */
    private void setBg(String comic_id) {
        String urlById = Utils.replaceFrontUrl_3_4(String.valueOf(comic_id));

        Utils.setDraweeImage(ivBg, urlById, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, new Utils.OnUpdateImageView() {

            @Override
            public void update(int width, int height, boolean isGif) {
                // The 200 ms delay gives the newly loaded image time to be drawn before the
                // blurring view re-renders from it; the guard skips this if the activity is
                // finishing.
                blurringView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing() || blurringView == null) {
                            return;
                        }
                        blurringView.invalidate();
                    }

                }, 200);
            }
        },true);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // A retry puts the spinner back and calls getRecommendMore after 500 ms, unless the
        // activity has finished by then.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Each outcome shows its toast first and then closes the waiting dialog that onClick
        // opened before starting the share; if the activity is finishing, the dialog is left
        // alone.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int type, OauthInfo oauthInfo) {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_success);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_failed);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_cancel);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int type, String name) {
                super.onNoInstall(type, name);
                PhoneHelper.getInstance().show(name);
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

    //获取更多推荐
    private void getRecommendMore() {
        // The request is tagged with the activity context and built with cache type 0 before it is
        // sent.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getbookinfo"))
                .add("book_id", String.valueOf(bookid))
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
                        // Only status 0 fills the pager. Any other status leaves the loading
                        // spinner showing with no retry button; a parse error and onFailure
                        // show the error state.
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                // The parsed local shadows the field and is copied into it right
                                // away, so the page listener and the click handlers see the new
                                // data.
                                BookInfoBean mBookInfoBean = JSON.parseObject(resultBean.data, BookInfoBean.class);
                                RecommendMoreNewB2Activity.this.mBookInfoBean = mBookInfoBean;
                                // Whatever the response carried, book_id is overwritten with the
                                // requested id and show_type with bookType (5).
                                RecommendMoreNewB2Activity.this.mBookInfoBean.book_id = bookid;
                                RecommendMoreNewB2Activity.this.mBookInfoBean.show_type = bookType;
                                mTvTitle.setText(mBookInfoBean.book_name);

                                // Above 12 books the dot indicator is turned off; 13 books, for
                                // example, disables it.
                                if(mBookInfoBean.book_list != null && mBookInfoBean.book_list.size() > 12){
                                    viewPager.disableIndicator();
                                }

                                setData(mBookInfoBean);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                mLoadingView.setProgress(false, true, "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, int tag, String msg) {
                        super.onFailure(code, tag, msg);
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        // A network failure shows the error state with the network-error message,
                        // and through it the retry button set up in initListener.
                        mLoadingView.setProgress(false, true, getString(com.raldazo.icartoon.R.string.msg_network_error));
                    }
                });
    }

    /**
     * Called after a load and again on each collection event from onCanBus. A null bean, such as
     * an event that arrives before the first load, switches the loading view to its error state.
     */
    private void setData(final BookInfoBean mBookInfoBean) {
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        if (mBookInfoBean == null) {
            mLoadingView.setProgress(false, true, "");
        } else {
            // The collection list is fetched through the thread pool, and everything that uses it
            // runs in the future's listener.
            ThreadPool.getInstance().submit(new Job<List<CollectionBean>>() {
                @Override
                public List<CollectionBean> run() {
                    return CollectionSync.getShowCollections();
                }
            }, new FutureListener<List<CollectionBean>>() {

                @Override
                public void onFutureDone(List<CollectionBean> collections) {
                    // An empty book list shows the error state and leaves the pager untouched.
                    if (mBookInfoBean.book_list.isEmpty()) {
                        mLoadingView.setProgress(false, true, "");
                        return;
                    }

                    // Each flag is cleared first, then set to true only for books found in the
                    // collection list.
                    for (BookInfoBean.BookListBean bookListBean : mBookInfoBean.book_list) {
                        bookListBean.isCollected = false;
                        // With no collections, every flag simply stays false.
                        if (collections == null || collections.isEmpty()) continue;
                        for (CollectionBean baseCollectionBean : collections) {
                            if (bookListBean.comic_id.equals(baseCollectionBean.comic_id)) {
                                bookListBean.isCollected = true;
                            }
                        }
                    }

                    // The adapter and its click listener are created only on the first pass; later
                    // passes reuse them and only replace the list and notify.
                    if(adapter == null){
                        adapter = new RecommendMorePagerAdapter(context,mBookInfoBean.book_list,mBookInfoBean);
                        adapter.setOnItemClickListener(new RecommendMorePagerAdapter.onItemClickListener(){

                            @Override
                            public void onItemSelected(int position,BookInfoBean.BookListBean bookListBean) {
                                AppLogger.debug("onItemSelected:" + position);
                                // A tap on the centred card opens it and any other tap scrolls to
                                // the tapped card. For example, with 5 books and currentPosition
                                // 12, only position 2 opens.
                                if(position == currentPosition%RecommendMoreNewB2Activity.this.mBookInfoBean.book_list.size()){
                                    // A non-empty url opens the web page; otherwise the comic
                                    // detail opens, unless comic_id is "0", in which case nothing
                                    // opens. The click event is logged in every case.
                                    if(!TextUtils.isEmpty(bookListBean.url)){
                                        WebActivity.startActivity(RecommendMoreNewB2Activity.this,null,bookListBean.url);
                                    }else{
                                        if(!bookListBean.comic_id.equals("0")){
                                            Utils.startDetailActivity(null,RecommendMoreNewB2Activity.this,bookListBean.comic_id,bookListBean.cartoon_name,"book_list");
                                        }
                                    }
                                    UMengHelper.getInstance().onEventComicBookDetailClick(RecommendMoreNewB2Activity.this.mBookInfoBean, bookListBean, context, bookListBean.cartoon_name, position);
                                }else{
                                    viewPager.setCurrentItem(position,true);
                                }

                            }
                        });
                        viewPager.setAdapter(adapter);
                    }


                    // The text and the background are set from the first book on every pass.
                    setComic(mBookInfoBean.book_list.get(0));
                    adapter.setList(mBookInfoBean.book_list);

                    adapter.syncCollection();

                    adapter.notifyDataSetChanged();

                    // Clears the progress state and hides the loading view, uncovering the filled
                    // pager.
                    mLoadingView.setProgress(false, false, "");
                    mLoadingView.setVisibility(View.GONE);
                }
            });

        }

    }

    /**
     * The dialog is built once with its desktop-hint button hidden and with clicks routed to
     * onClick, and it is reused after that.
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
     * The first call inflates the sheet and wires each share button to onClick, keeping the
     * desktop button hidden. Later calls reset the sheet to collapsed before showing it again.
     * onClick nulls bottomSheet, so the next call inflates a fresh sheet.
     */
    public void showBottomSheet() {
        if (bottomSheet == null) {
            bottomSheet = new BaseBottomSheetDialog(context);
            sheetView = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_bottom_share, null);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_sina).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_qq).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_qq_zone).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_wchat).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_wchat_circle).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_desktop).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_desktop).setVisibility(View.GONE);
            bottomSheet.setContentView(sheetView);
            bottomSheet.show();
        } else {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) sheetView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheet.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing can be shared until the book info has loaded.
        if(mBookInfoBean == null) return;
        int imageWidth = PhoneHelper.getInstance().dp2Px(100);
        int imageHeight = PhoneHelper.getInstance().dp2Px(100);
        String imageUrl;
        // The book's img_url is preferred; without it, an image URL is built from bookid. The
        // image is fetched at 100 by 100 dp.
        if(!TextUtils.isEmpty(mBookInfoBean.img_url)){
            imageUrl = mBookInfoBean.img_url;
        }else {
            imageUrl = Utils.replaceBookUrl(Utils.getUrlById(String.valueOf(bookid)));
        }

        Utils.getImageBitmap(imageUrl, imageWidth, imageHeight, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                if (context == null || context.isFinishing() ) {
                    return;
                }
                // The share content is built only once the bitmap arrives, and the branch is
                // chosen by the id of the clicked view captured from onClick.
                final ShareContent shareContent = Utils.getBookShareContent(shareUrl, bitmap, imageUrl, mBookInfoBean, String.valueOf(bookType));
                shareView.setShareContent(shareContent);
                int id = v.getId();
                if (id == com.raldazo.icartoon.R.id.btn_sina) {
                    showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
                    // For this button the URL is appended to the text, and the content is set
                    // again before sharing.
                    shareContent.content = shareContent.content + shareContent.URL;
                    shareView.setShareContent(shareContent);
                    shareView.sinaShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "微博分享", 0);

                } else if (id == com.raldazo.icartoon.R.id.btn_qq_zone) {
                    showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
                    shareView.qqZoneShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "QQ空间分享", 0);

                } else if (id == com.raldazo.icartoon.R.id.btn_qq) {
                    showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
                    shareView.qqShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "QQ分享", 0);

                } else if (id == com.raldazo.icartoon.R.id.btn_wchat) {
                    // The share way is switched to 5 only when both miniProgramUserName and
                    // miniProgramPath are non-empty.
                    if(!TextUtils.isEmpty(shareContent.miniProgramUserName) && !TextUtils.isEmpty(shareContent.miniProgramPath)) {
                        shareContent.setShareWay(5);
                    }
                    showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
                    shareView.weiChatShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "微信分享", 0);

                } else if (id == com.raldazo.icartoon.R.id.btn_wchat_circle) {
                    showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
                    shareView.weiChatTimeLineShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "朋友圈分享", 0);

                } else if (id == com.raldazo.icartoon.R.id.btn_browser) {
                    // Opens the share URL in any app that handles ACTION_VIEW.
                    Uri uri = Uri.parse(shareContent.URL);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "浏览器", 0);

                } else if (id == com.raldazo.icartoon.R.id.btn_copy) {
                    // Copies the URL only when it is non-empty, but the click is logged either
                    // way.
                    if (!TextUtils.isEmpty(shareContent.URL)) {
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(shareContent.URL);
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_copy_success);
                    }
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "复制网址", 0);
                }
            }

        },true);
        // Both dialogs are closed right after the bitmap is requested, without waiting for the
        // share to start. The bottom sheet is also dropped so that it gets rebuilt next time.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @OnClick({com.raldazo.icartoon.R.id.ib_back, com.raldazo.icartoon.R.id.iv_share})
    public void click(View v) {
        int id = v.getId();
        if (id == com.raldazo.icartoon.R.id.ib_back) {
            onBackPressed();
        } else if (id == com.raldazo.icartoon.R.id.iv_share) {
            showShareDialog();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent.getAction() == null) return;
        switch (intent.getAction()) {
            case "ACTION_COLLECTION":
            case "ACTION_HISTORY_COLLECTION":
            case "ACTION_COLLECTION_NET":
                setData(mBookInfoBean);
                break;
        }
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (umengCommonPvBean != null) {
            // If bookid is still 0 here, it is read from the intent, so the logged page view
            // carries the real book id.
            if(bookid == 0 && getIntent().hasExtra("bookid"))
                bookid = getIntent().getIntExtra("bookid", 0);

            umengCommonPvBean.book_id = String.valueOf(bookid);
        }
        return super.getUmengCommonPvBean();
    }
}
