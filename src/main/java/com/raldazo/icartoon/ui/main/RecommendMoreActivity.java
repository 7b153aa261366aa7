/*
 * Shows a list of recommended books for one book id and lets the user share that book. The launch
 * intent supplies the book id, a list type and a display type. initData starts a GET of
 * "getbookinfo", and the loading view's retry button starts it again. A successful response picks
 * one of two adapters by bookType. setData then loads the shelf collection on a thread pool, marks
 * matching entries as collected, and fills the header, list and footer. mBookInfoBean stays null
 * until a response parses, and onClick does nothing before then; clicks from the share dialog and
 * bottom sheet all come back to onClick.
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
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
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
import com.raldazo.icartoon.ui.adapter.RecommendMoreAdapter2;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendMoreActivity extends SwipeBackActivity implements View.OnClickListener, ScreenAutoTracker {


    /**
     * Static launcher. initView reads the three extras back by these keys, so the keys must match
     * there. For example, startActivity(ctx, 2, 1234, 1) requests book 1234, passes 2 to the
     * adapter and, because bookType is 1, selects RecommendMoreAdapter.
     */
    public static void startActivity(Context context, int type, int bookid, int bookType) {
        Intent intent = new Intent(context, RecommendMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bookid", bookid);
        intent.putExtra("bookType", bookType);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_share)
    AppCompatImageView mIvShare;
    @BindView(R.id.ib_back)
    AppCompatImageView mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_tool)
    FrameLayout mFlTool;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.loadingview)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.rv)
    RecyclerViewEmpty mRecycler;
    @BindView(R.id.tool_bg)
    View mToolBg;

    /**
     * Created anew on each successful response. setData only starts the shelf lookup when this is
     * non-null.
     */
    private CanRVHeaderFooterAdapter mAdapter;

    /**
     * Parsed book info, null until the first successful response. onClick returns early while it
     * is null, and it is passed to every analytics event.
     */
    private BookInfoBean mBookInfoBean;


    /**
     * Passed unchanged to the adapter constructor; stays 0 if the extra is missing.
     */
    private int type;
    /**
     * Selects the adapter, is written into show_type and is passed as a string when building share
     * content.
     */
    private int bookType;
    /**
     * Sent as the book_id request parameter. It overrides the book_id parsed from the response and
     * is used for the fallback share image URL.
     */
    private int bookid;
    /**
     * Set from book_name on success and reported in tracking properties; null before that.
     */
    private String title;

    /**
     * Set only when the cached config holds a non-empty book_shareurl, which is also the only case
     * where this code makes the share icon visible.
     */
    private String shareUrl;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_recommend_more);
        ButterKnife.bind(this);

        if (PlatformBean.isWhiteApp()) {
            mToolBg.setBackgroundResource(R.color.colorWhite);
            mIbBack.setImageResource(R.mipmap.svg_new_back_white);
            mTvTitle.setTextColor(getResources().getColor(R.color.colorBlack3));
        }

        // Kept in a field because the scroll listener reads it to avoid replacing the iym-specific
        // icons set here.
        isIym = PlatformBean.isIym();
        if (isIym) {
            mIbBack.setImageResource(R.mipmap.svg_new_back);
            mIvShare.setImageResource(R.mipmap.iym_more_recommend_share);
            mToolBg.setBackgroundResource(R.mipmap.pic_iym_toolbar_bg);
        }


        // The hasExtra checks leave each field at its default 0 when the extra is absent.
        if (getIntent().hasExtra("type"))
            type = getIntent().getIntExtra("type", 0);

        if (getIntent().hasExtra("bookType"))
            bookType = getIntent().getIntExtra("bookType", 0);

        if (getIntent().hasExtra("bookid"))
            bookid = getIntent().getIntExtra("bookid", 0);

        // Passing null still marks the view clickable, so touches on the toolbar background are
        // consumed rather than reaching the list underneath.
        mToolBg.setOnClickListener(null);

        LinearLayoutManagerFix layoutManager = new LinearLayoutManagerFix(context);
        mRecycler.setLayoutManager(layoutManager);

        // The loading view is registered as the recycler's empty view, so it shows while no
        // adapter or no items are present. The same view later shows the error and retry state.
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mRecycler.setEmptyView(mLoadingView);
        // Only on this branch the toolbar background is stretched to cover the status bar. Its
        // height becomes dimen_88 plus the status bar height, while the tool bar itself keeps just
        // dimen_88. For example, 176 px plus a 72 px status bar gives a 248 px background.
        if (Utils.isMaxLOLLIPOP()) {
            int header_height = (int) getResources().getDimension(R.dimen.dimen_88);
            int current_status_height = getStatusBarHeight();
            FrameLayout.LayoutParams mToolBg_lp = (FrameLayout.LayoutParams) mToolBg.getLayoutParams();
            mToolBg_lp.height = header_height + current_status_height;
            mToolBg.setLayoutParams(mToolBg_lp);

            FrameLayout.LayoutParams mTool_lp = (FrameLayout.LayoutParams) mFlTool.getLayoutParams();
            mTool_lp.height = header_height;
            mFlTool.setLayoutParams(mTool_lp);
        }

        ConfigBean configBean = null;
        // The cache may be null, in which case configBean stays null and the share icon keeps its
        // layout visibility.
        ACache aCache = Utils.getUserACache(context);
        if (aCache != null)
            configBean = (ConfigBean) aCache.getAsObject("config");
        if (configBean != null && !TextUtils.isEmpty(configBean.book_shareurl)) {
            mIvShare.setVisibility(View.VISIBLE);
            shareUrl = configBean.book_shareurl;
        }

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry shows the spinner at once, then waits 500 ms before requesting again. The delayed
        // request is skipped if the activity is finishing by then.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (RecommendMoreActivity.this.context == null || RecommendMoreActivity.this.context.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        getRecommendMore();
                    }
                }, 500);
            }
        });

        // The fade threshold in pixels, taken from the dimen_400 resource whatever the variable
        // name says.
        final float dp_200 = getResources().getDimension(R.dimen.dimen_400);

        // scrollY is a running sum of dy since the list was attached, so it tracks the absolute
        // offset. With a 400 px threshold, three scrolls of 150 px reach 450 and fade the title
        // and background in. The alpha checks make the icon swaps run only when the threshold is
        // crossed, not on every scroll event.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                if (scrollY > dp_200) {
                    if (mTvTitle.getAlpha() != 1.0F) {
                        mTvTitle.setAlpha(1);
                        mToolBg.setAlpha(1);
                        if (!isIym) {
                            mIbBack.setImageResource(R.mipmap.svg_new_back);
                            mIvShare.setImageResource(R.mipmap.ic_comic_detail_share_new);
                        }
                    }

                } else {

                    if (mTvTitle.getAlpha() != 0.0F) {
                        mTvTitle.setAlpha(0);
                        mToolBg.setAlpha(0);
                        if (!isIym) {
                            mIbBack.setImageResource(R.mipmap.ic_back_red_new);
                            mIvShare.setImageResource(R.mipmap.ico_comicshare_black);
                        }

                    }
                }

            }
        });

        // Each callback shows its toast first, then closes the waiting dialog that onClick opened
        // before starting the share. Closing is skipped if the activity is finishing.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int platform, OauthInfo oauthInfo) {
                PhoneHelper.getInstance().show(R.string.share_success);
                if (RecommendMoreActivity.this.context == null || RecommendMoreActivity.this.context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (RecommendMoreActivity.this.context == null || RecommendMoreActivity.this.context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (RecommendMoreActivity.this.context == null || RecommendMoreActivity.this.context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int shareWay, String app) {
                super.onNoInstall(shareWay, app);
                // The toast text is the app string supplied by the share library.
                PhoneHelper.getInstance().show(app);
                if (RecommendMoreActivity.this.context == null || RecommendMoreActivity.this.context.isFinishing() || shareView == null) {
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
     * Sets the tag to the activity and cache type 0 before a GET. Success is a non-null ResultBean
     * with status 0. Any other status, a failure callback, or any exception while parsing or
     * building the adapter leaves the loading view showing the network error and its retry option.
     */
    private void getRecommendMore() {

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getbookinfo"))
                .add("book_id", String.valueOf(bookid))
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        if (RecommendMoreActivity.this.context == null || RecommendMoreActivity.this.context.isFinishing() || mLoadingView == null)
                            return;


                        ResultBean resultBean = Utils.getResultBean(result);

                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                final BookInfoBean bookInfoBean = JSON.parseObject(resultBean.data, BookInfoBean.class);
                                mBookInfoBean = bookInfoBean;
                                // The intent's bookid and bookType override whatever the response
                                // carried, so the adapter and analytics see the launch values.
                                mBookInfoBean.book_id = bookid;
                                title = bookInfoBean.book_name;
                                mTvTitle.setText(bookInfoBean.book_name);
                                mBookInfoBean.show_type = bookType;

                                // Only bookType 1 gets RecommendMoreAdapter. Every other value,
                                // including the default 0, gets RecommendMoreAdapter2.
                                if (bookType == 1) {
                                    mAdapter = new RecommendMoreAdapter(mRecycler, type);
                                } else {
                                    mAdapter = new RecommendMoreAdapter2(mRecycler, type);
                                }


                                // The new adapter is set before setData, which needs mAdapter to
                                // be non-null to continue.
                                mRecycler.setAdapter(mAdapter);

                                setData(bookInfoBean);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                mLoadingView.setProgress(false, true, getString(R.string.msg_network_error));
                            }

                        } else {
                            mLoadingView.setProgress(false, true, getString(R.string.msg_network_error));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String msg) {
                        super.onFailure(statusCode, errorCode, msg);
                        if (RecommendMoreActivity.this.context == null || RecommendMoreActivity.this.context.isFinishing() || mLoadingView == null)
                            return;
                        mLoadingView.setProgress(false, true, getString(R.string.msg_network_error));

                    }
                });
    }

    /**
     * Repeats the finishing check because it is reached from an asynchronous callback. A null bean
     * shows the error state with an empty message.
     */
    private void setData(final BookInfoBean bean) {
        if (RecommendMoreActivity.this.context == null || RecommendMoreActivity.this.context.isFinishing() || mLoadingView == null)
            return;
        if (bean == null) {
            mLoadingView.setProgress(false, true, "");
            return;
        }
        if (mAdapter != null) {
            //查询是否加入书架
            ThreadPool.getInstance().submit(new Job<List<CollectionBean>>() {
                @Override
                public List<CollectionBean> run() {
                    return CollectionSync.getShowCollections();
                }
            }, new FutureListener<List<CollectionBean>>() {
                @Override
                public void onFutureDone(List<CollectionBean> future) {
                    if (mAdapter == null)
                        return;
                    List<BookInfoBean.BookListBean> list = bean.book_list;

                    // When the collection is null or empty, no book is marked. Otherwise every
                    // book is compared with every shelf entry by comic_id, an n×m scan. The flag
                    // is only ever set to true, never cleared.
                    if (future != null && !future.isEmpty()) {

                        for (final BookInfoBean.BookListBean chapter : list) {
                            for (CollectionBean fav : future) {
                                if (chapter.comic_id.equals(fav.comic_id)) {
                                    chapter.isCollected = true;
                                }
                            }
                        }
                    }

                    // The list, the header bound to the whole bean and an empty-string footer are
                    // set together, then a single notify redraws them. The final
                    // setProgress(false, false, "") clears the loading state.
                    mAdapter.setList(bean.book_list);
                    mAdapter.setHeader(bean);

                    mAdapter.setFooter("");

                    mAdapter.notifyDataSetChanged();

                    mLoadingView.setProgress(false, false, "");

                }
            });
        }
    }


    private ShareDialog shareDialog;

    /**
     * 分享弹窗dialog
     */
    @SuppressWarnings("deprecation")
    public void showShareDialog() {
        // The dialog is built once and reused. Each call shows it again and logs a share event.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.hideBtnDesktophint();
            shareDialog.setOnClickListener(RecommendMoreActivity.this);
            shareDialog.showBlurringView();

        } else {
            shareDialog.showBlurringView();
        }
        UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "分享", 0);

    }

    private BaseBottomSheetDialog bottomSheet;
    private View sheetView;

    /**
     * 分享底部弹窗sheet
     */
    public void showBottomSheet() {
        // Built lazily with the desktop button hidden. On reuse the sheet is reset to the
        // collapsed state before showing. onClick nulls bottomSheet after dismissing it, so the
        // next call normally rebuilds it.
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
            BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
            mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheet.show();
        }

    }


    @Override
    public void onClick(final View v) {


        // Every share action needs book data, so clicks before the response has loaded are
        // ignored.
        if (mBookInfoBean == null) return;

        int shareWidth = PhoneHelper.getInstance().dp2Px(100);
        int shareHeight = PhoneHelper.getInstance().dp2Px(100);
        String imageUrl;
        // Uses the book's img_url when present. Otherwise the cover URL is derived from bookid.
        if (!TextUtils.isEmpty(mBookInfoBean.img_url))
            imageUrl = mBookInfoBean.img_url;
        else
            imageUrl = Utils.replaceBookUrl(Utils.getUrlById("" + bookid));

        final String finalImageUrl = imageUrl;
        // The bitmap arrives asynchronously at 100×100 dp. The dialogs below are dismissed right
        // away, so the platform share starts after they have closed, and v is captured to tell
        // which button was pressed.
        Utils.getImageBitmap(imageUrl, shareWidth, shareHeight, new Utils.OnImageBitmapCallBack() {
            @SuppressWarnings("deprecation")
            @Override
            public void bitmap(Bitmap bitmap) {
                if (context == null || context.isFinishing()) return;

                // Share content is rebuilt on every click from shareUrl, the bitmap, the image
                // URL, the book info and bookType.
                final ShareContent shareContent = Utils.getBookShareContent(shareUrl, bitmap, finalImageUrl, mBookInfoBean, String.valueOf(bookType));

                shareView.setShareContent(shareContent);

                int i = v.getId();
                if (i == R.id.btn_sina) {
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    // For Weibo the link is appended to the text body, and the content is set
                    // again so the share view sees the change.
                    shareContent.content += shareContent.URL;
                    shareView.setShareContent(shareContent);
                    shareView.sinaShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "微博分享", 0);

                } else if (i == R.id.btn_qq_zone) {
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.qqZoneShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "QQ空间分享", 0);

                } else if (i == R.id.btn_qq) {
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.qqShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "QQ分享", 0);

                } else if (i == R.id.btn_wchat) {
                    // WeChat switches to share way 5 only when both the mini-program user name and
                    // path are non-empty; otherwise it keeps the default way.
                    if (!TextUtils.isEmpty(shareContent.miniProgramUserName) && !TextUtils.isEmpty(shareContent.miniProgramPath))
                        shareContent.setShareWay(5);
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.weiChatShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "微信分享", 0);

                } else if (i == R.id.btn_wchat_circle) {
                    showNoCancelDialog(true, getString(R.string.msg_waiting));
                    shareView.weiChatTimeLineShare();
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "朋友圈分享", 0);

                } else if (i == R.id.btn_browser) {
                    Uri uri = Uri.parse(shareContent.URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "浏览器", 0);

                } else if (i == R.id.btn_copy) {
                    if (!TextUtils.isEmpty(shareContent.URL)) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);//获取ClipboardManager实例
                        cmb.setText(shareContent.URL);
                        PhoneHelper.getInstance().show(R.string.share_copy_success);
                    }
                    UMengHelper.getInstance().onEventComicBookDetailClick(mBookInfoBean, null, context, "复制网址", 0);

                }
            }
        }, true);
        // Nulling the field makes showBottomSheet rebuild the sheet next time.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;

        }

        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            properties.put("bookid", bookid);
            properties.put("value", title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return properties;
    }


    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        // Fills book_id on the page-view bean only when the bean exists. It re-reads the extra if
        // bookid is still 0, which covers a call made before initView has run.
        if (umengCommonPvBean != null) {
            if (bookid == 0 && getIntent().hasExtra("bookid"))
                bookid = getIntent().getIntExtra("bookid", 0);
            umengCommonPvBean.book_id = String.valueOf(bookid);
        }
        return super.getUmengCommonPvBean();
    }


    /**
     * The header share icon opens showShareDialog, not the bottom sheet.
     */
    @OnClick({R.id.ib_back, R.id.iv_share})
    public void click(View v) {
        int i = v.getId();
        if (i == R.id.ib_back) {
            onBackPressed();

        } else if (i == R.id.iv_share) {
            showShareDialog();
        }
    }


    /**
     * Set in initView and read by the scroll listener.
     */
    private boolean isIym;


    @Override
    protected boolean isThemeMain() {
        return true;
    }
}
