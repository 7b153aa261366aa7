/*
 * Loads one book's info from the getbookinfo API using the id passed in the launch intent, splits
 * its book_list into pages of four for RecommendMoreCAdapter, and lets the user share that book.
 * initView builds the toolbar, list, loading view and adapter, and initData starts the request.
 * The response handling depends on the adapter and layout manager that initView created.
 * mBookInfoBean is the shared state: the fetch sets it, and paging, sharing and the title read it.
 * Tapping the share icon opens a ShareDialog whose buttons call onClick, which loads a cover
 * bitmap, builds a ShareContent and hands it to the inherited shareView, whose listener reports
 * the result and closes the waiting dialog.
 */
package com.raldazo.icartoon.ui.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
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
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.RecommendMoreCAdapter;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.other.LimitLayoutManager;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that showShareDialog can register this activity as the
 * listener for the share dialog's channel buttons.
 */
public class RecommendMoreNewCActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.can_header)
    CanRecyclerViewHeaderFooter canHeader;
    @BindView(com.raldazo.icartoon.R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.toolbar_bg)
    View toolbarBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.raldazo.icartoon.R.id.iv_share)
    ImageView ivShare;
    /**
     * Kept as a field so handleDataSuccess can allow scrolling only when the list has at least two
     * pages.
     */
    private LimitLayoutManager layoutManager;
    private int type;
    /**
     * Comes from the "intent_id" extra and is 0 when that extra is missing. It is sent as book_id,
     * written into the parsed bean, used for the fallback share image, and reported to analytics.
     */
    private int bookId;
    private RecommendMoreCAdapter recommendMoreCAdapter;
    /**
     * Stays null until a response parses, and onClick ignores share buttons while it is null.
     */
    private BookInfoBean mBookInfoBean;
    /**
     * Comes from the cached config's book_shareurl and stays null when that value is absent or
     * empty.
     */
    private String shareUrl;
    private ShareDialog shareDialog;
    /**
     * Always 6. It is stamped into the parsed bean's show_type and passed as a string when
     * building share content.
     */
    private int bookType = 6;

    /**
     * The extra keys written here must match the ones read back in initView and
     * getUmengCommonPvBean.
     */
    public static void startActivity(Context context, int type, int bookId) {
        Intent intent = new Intent(context, RecommendMoreNewCActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_id", bookId);
        context.startActivity(intent);
    }

    protected boolean isThemeMain() {
        return true;
    }

    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binding looks up the
        // annotated views in it.
        this.setContentView(com.raldazo.icartoon.R.layout.activity_recommend_morec);
        ButterKnife.bind(this);
        if (PlatformBean.isWhiteApp()) {
            this.toolbarBg.setBackgroundResource(com.raldazo.icartoon.R.color.colorWhite);
            this.ivBack.setImageResource(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
            this.tvTitle.setTextColor(this.getResources().getColor(com.raldazo.icartoon.R.color.colorBlack3));
        }

        // Each extra is read only if it is present, so a missing extra leaves the field at 0, and
        // the request then sends book_id "0".
        if (this.getIntent().hasExtra("intent_type")) {
            this.type = this.getIntent().getIntExtra("intent_type", 0);
        }

        if (this.getIntent().hasExtra("intent_id")) {
            this.bookId = this.getIntent().getIntExtra("intent_id", 0);
        }

        // When Utils.isMaxLOLLIPOP() holds, the toolbar is enlarged by the status bar height. For
        // example, if dp2Px(44) gives 132 px and the status bar is 72 px, the toolbar height
        // becomes 204 px.
        if (Utils.isMaxLOLLIPOP()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.flToolbar.getLayoutParams();
            layoutParams.height = PhoneHelper.getInstance().dp2Px(44.0F) + this.getStatusBarHeight();
            this.flToolbar.setLayoutParams(layoutParams);
        }

        ConfigBean configBean1 = null;
        // The config can be missing in two ways: no user cache, or no "config" entry in it. In
        // either case the share icon keeps its layout visibility and shareUrl stays null.
        ACache mACache = Utils.getUserACache(this.context);
        if (mACache != null) {
            configBean1 = (ConfigBean) mACache.getAsObject("config");
        }

        if (configBean1 != null && !TextUtils.isEmpty(configBean1.book_shareurl)) {
            this.ivShare.setVisibility(View.VISIBLE);
            this.shareUrl = configBean1.book_shareurl;
        }

        // The progress state is set before the adapter is attached. Because the loading view is
        // also the list's empty view, it stays visible until the adapter has items.
        this.mLoadingView.setProgress(true, false, "");
        // The adapter gets mBookInfoBean before any fetch has run, so it receives the field's
        // initial value.
        this.recommendMoreCAdapter = new RecommendMoreCAdapter(this.canContentView, this.mBookInfoBean);
        this.layoutManager = new LimitLayoutManager(this, 1, false);
        this.canContentView.setLayoutManager(this.layoutManager);
        this.canHeader.attachTo(this.canContentView, true);
        this.canContentView.setEmptyView(this.mLoadingView);
        this.canContentView.setAdapter(this.recommendMoreCAdapter);
    }

    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry shows the progress state again and repeats the same getbookinfo request for the
        // same bookId.
        this.mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RecommendMoreNewCActivity.this.mLoadingView.setProgress(true, false, "");
                RecommendMoreNewCActivity.this.getRecommendMore();
            }
        });
        // The title-switch threshold comes from the dimen_400 resource. getDimension returns it
        // already in pixels, so it can be compared directly with the summed dy values.
        final float dp_200 = this.getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_400);
        this.canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // scrollY is a running sum of every dy reported to this listener, not a position read
            // from the list, so replacing the adapter's data does not reset it.
            int scrollY = 0;
            float limit = PhoneHelper.getInstance().dp2Px(60F);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.scrollY = this.scrollY + dy;
                // alpha can only be 0 or 1, so the clamp changes nothing. For example, if limit is
                // 180 px, scrollY 150 gives 0 and scrollY 200 gives 1. setAlpha is called only
                // when the value changes.
                float alpha = Math.max(0.0F, Math.min(1.0F, this.scrollY > limit ? 1.0F : 0.0F));
                if (alpha != RecommendMoreNewCActivity.this.toolbarBg.getAlpha()) {
                    RecommendMoreNewCActivity.this.toolbarBg.setAlpha(alpha);
                }

                // Past the threshold the title is shown and the dark icons are used; below it the
                // title is hidden and the other icons return. Checking the title's alpha first
                // means the icon images are swapped only once per crossing, not on every scroll
                // event.
                if ((float)this.scrollY > dp_200) {
                    if (RecommendMoreNewCActivity.this.tvTitle.getAlpha() != 1.0F) {
                        RecommendMoreNewCActivity.this.tvTitle.setAlpha(1.0F);
                        RecommendMoreNewCActivity.this.ivBack.setImageResource(com.raldazo.icartoon.R.mipmap.svg_new_back);
                        RecommendMoreNewCActivity.this.ivShare.setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_share_new);
                    }
                } else if (RecommendMoreNewCActivity.this.tvTitle.getAlpha() != 0.0F) {
                    RecommendMoreNewCActivity.this.tvTitle.setAlpha(0.0F);
                    RecommendMoreNewCActivity.this.ivBack.setImageResource(com.raldazo.icartoon.R.mipmap.ic_back_red_new);
                    RecommendMoreNewCActivity.this.ivShare.setImageResource(com.raldazo.icartoon.R.mipmap.ico_comicshare_black);
                }
            }
        });
        // Every outcome shows a toast and then closes the waiting dialog that onClick opened. The
        // dialog is closed only while the activity is not finishing and shareView is still set.
        this.shareView.setShareListener(new CanShareListener() {
            public void onComplete(int type, OauthInfo oauthInfo) {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_success);
                if (RecommendMoreNewCActivity.this.context != null && !RecommendMoreNewCActivity.this.context.isFinishing() && RecommendMoreNewCActivity.this.shareView != null) {
                    RecommendMoreNewCActivity.this.closeNoCancelDialog();
                }
            }

            public void onError() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_failed);
                if (RecommendMoreNewCActivity.this.context != null && !RecommendMoreNewCActivity.this.context.isFinishing() && RecommendMoreNewCActivity.this.shareView != null) {
                    RecommendMoreNewCActivity.this.closeNoCancelDialog();
                }
            }

            public void onCancel() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_cancel);
                if (RecommendMoreNewCActivity.this.context != null && !RecommendMoreNewCActivity.this.context.isFinishing() && RecommendMoreNewCActivity.this.shareView != null) {
                    RecommendMoreNewCActivity.this.closeNoCancelDialog();
                }
            }

            // For this outcome the toast shows the message text supplied by the share library, not
            // a string resource.
            public void onNoInstall(int type, String mess) {
                super.onNoInstall(type, mess);
                PhoneHelper.getInstance().show(mess);
                if (RecommendMoreNewCActivity.this.context != null && !RecommendMoreNewCActivity.this.context.isFinishing() && RecommendMoreNewCActivity.this.shareView != null) {
                    RecommendMoreNewCActivity.this.closeNoCancelDialog();
                }
            }
        });
    }

    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.getRecommendMore();
    }

    /**
     * Fetches the book info for bookId. The loading view is cleared on any response, but only
     * onFailure and unparsable book data show the error text with retry.
     */
    private void getRecommendMore() {
        // A GET to the getbookinfo endpoint with book_id as the only added parameter. Both
        // callbacks touch views only while the activity is not finishing.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getbookinfo")).add("book_id", String.valueOf(this.bookId)).setTag(this.context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            public void onResponse(Object response) {
                if (RecommendMoreNewCActivity.this.context != null && !RecommendMoreNewCActivity.this.context.isFinishing()) {
                    ResultBean resultBean = Utils.getResultBean(response);
                    if (resultBean != null && resultBean.status == 0) {
                        try {
                            // If parsing throws, mBookInfoBean keeps its previous value, and the
                            // error text with retry is shown instead of handling the data.
                            BookInfoBean bookInfoBean = (BookInfoBean) JSON.parseObject(resultBean.data, BookInfoBean.class);
                            RecommendMoreNewCActivity.this.mBookInfoBean = bookInfoBean;
                            // The parsed book_id and show_type are overwritten with the requested
                            // id and type 6. The title, adapter pages and share content then use
                            // those values whatever the server returned.
                            bookInfoBean.book_id = RecommendMoreNewCActivity.this.bookId;
                            bookInfoBean.show_type = RecommendMoreNewCActivity.this.bookType;
                            RecommendMoreNewCActivity.this.tvTitle.setText(bookInfoBean.book_name);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            RecommendMoreNewCActivity.this.mLoadingView.setProgress(false, true, RecommendMoreNewCActivity.this.getString(com.raldazo.icartoon.R.string.msg_network_error));
                            return;
                        }

                        // Reached only when the status is 0 and parsing did not throw. The loading
                        // view is cleared on the next step.
                        RecommendMoreNewCActivity.this.handleDataSuccess();
                    }

                    RecommendMoreNewCActivity.this.mLoadingView.setProgress(false, false, "");
                }
            }

            public void onFailure(int code, int errorCode, String url) {
                super.onFailure(code, errorCode, url);
                if (RecommendMoreNewCActivity.this.context != null && !RecommendMoreNewCActivity.this.context.isFinishing()) {
                    // A transport failure switches the loading view to the error text with retry,
                    // and its try-again listener re-runs this request.
                    RecommendMoreNewCActivity.this.mLoadingView.setProgress(false, true, RecommendMoreNewCActivity.this.getString(com.raldazo.icartoon.R.string.msg_network_error));
                }

            }
        });
    }

    /**
     * Does nothing when mBookInfoBean is null or book_list is empty, so the adapter keeps whatever
     * pages it already had.
     */
    private void handleDataSuccess() {
        if (this.mBookInfoBean != null) {
            if (!CommunityUtils.isEmpty(this.mBookInfoBean.book_list)) {
                List<BookInfoBean.BookListBean> mBookListBeens = this.mBookInfoBean.book_list;

                for (int index = 0; index < mBookListBeens.size(); ++index) {
                    // Each item's position is its index in the full list, so items keep their
                    // overall index after being split into pages.
                    mBookListBeens.get(index).position = index;
                }

                // split the books into pages of four
                int size = mBookListBeens.size();
                // Ceiling division. For example, 10 books give 10 / 4 = 2 with remainder 2, so
                // count is 3.
                int count = size / 4;
                if (size % 4 > 0) {
                    ++count;
                }

                ArrayList pages = new ArrayList();

                for (int i = 0; i < count; ++i) {
                    int start = i * 4;
                    int end = (i + 1) * 4;
                    if (start >= size) {
                        break;
                    }

                    // The last page is cut short at size. With 10 books the pages are [0,4), [4,8)
                    // and [8,10).
                    if (end > size) {
                        end = size;
                    }

                    // subList returns views backed by book_list, not copies, so each page reads
                    // from the bean's list.
                    pages.add(mBookListBeens.subList(start, end));
                }

                // Scrolling is decided before padding. With 3 books there is one page, so
                // scrolling is turned off, and an empty page is then added so the adapter still
                // gets two entries.
                this.layoutManager.setScrollEnable(pages.size() >= 2);
                if (pages.size() == 1) {
                    pages.add(new ArrayList());
                }

                this.recommendMoreCAdapter.setList(pages);
            }
        }
    }

    /**
     * The dialog is created only once, with the desktop-hint button hidden and this activity as
     * its click listener. Later calls reuse it and just show it again.
     */
    public void showShareDialog() {
        if (this.shareDialog == null) {
            this.shareDialog = new ShareDialog(this.context);
            this.shareDialog.hideBtnDesktophint();
            this.shareDialog.setOnClickListener(this);
            this.shareDialog.showBlurringView();
        } else {
            this.shareDialog.showBlurringView();
        }

    }

    /**
     * When mBookInfoBean is null the whole method does nothing, and the dialog stays open.
     * Otherwise it requests a 100×100 dp cover bitmap, and the callback builds the share content
     * and picks the action by the id of the tapped button.
     */
    public void onClick(final View v) {
        if (this.mBookInfoBean != null) {
            int iconWidth = PhoneHelper.getInstance().dp2Px(100.0F);
            int iconHeight = PhoneHelper.getInstance().dp2Px(100.0F);
            // If the bean has no img_url, the image URL is built from bookId through
            // Utils.getUrlById and Utils.replaceBookUrl.
            final String imageUrl = !TextUtils.isEmpty(this.mBookInfoBean.img_url) ? this.mBookInfoBean.img_url : Utils.replaceBookUrl(Utils.getUrlById("" + this.bookId));
            Utils.getImageBitmap(imageUrl, iconWidth, iconHeight, new Utils.OnImageBitmapCallBack() {
                public void bitmap(Bitmap bitmap) {
                    if (RecommendMoreNewCActivity.this.context != null && !RecommendMoreNewCActivity.this.context.isFinishing()) {
                        // Built from shareUrl (null when the config had none), the bitmap, the
                        // image URL, the bean, and bookType as the string "6".
                        final ShareContent shareContent = Utils.getBookShareContent(RecommendMoreNewCActivity.this.shareUrl, bitmap, imageUrl, RecommendMoreNewCActivity.this.mBookInfoBean, String.valueOf(RecommendMoreNewCActivity.this.bookType));
                        RecommendMoreNewCActivity.this.shareView.setShareContent(shareContent);
                        int id = v.getId();
                        if (id == com.raldazo.icartoon.R.id.btn_sina) {
                            RecommendMoreNewCActivity.this.showNoCancelDialog(true, RecommendMoreNewCActivity.this.getString(com.raldazo.icartoon.R.string.msg_waiting));
                            // For Weibo the link is appended to the text, and the content is set
                            // on shareView again so it carries the changed text.
                            shareContent.content = shareContent.content + shareContent.URL;
                            RecommendMoreNewCActivity.this.shareView.setShareContent(shareContent);
                            RecommendMoreNewCActivity.this.shareView.sinaShare();
                            // Each channel logs its own analytics click, passing the bean and a
                            // channel label.
                            UMengHelper.getInstance().onEventComicBookDetailClick(RecommendMoreNewCActivity.this.mBookInfoBean, null, RecommendMoreNewCActivity.this.context, "微博分享", 0);
                        } else if (id == com.raldazo.icartoon.R.id.btn_qq_zone) {
                            RecommendMoreNewCActivity.this.showNoCancelDialog(true, RecommendMoreNewCActivity.this.getString(com.raldazo.icartoon.R.string.msg_waiting));
                            RecommendMoreNewCActivity.this.shareView.qqZoneShare();
                            UMengHelper.getInstance().onEventComicBookDetailClick(RecommendMoreNewCActivity.this.mBookInfoBean, null, RecommendMoreNewCActivity.this.context, "QQ空间分享", 0);
                        } else if (id == com.raldazo.icartoon.R.id.btn_qq) {
                            RecommendMoreNewCActivity.this.showNoCancelDialog(true, RecommendMoreNewCActivity.this.getString(com.raldazo.icartoon.R.string.msg_waiting));
                            RecommendMoreNewCActivity.this.shareView.qqShare();
                            UMengHelper.getInstance().onEventComicBookDetailClick(RecommendMoreNewCActivity.this.mBookInfoBean, null, RecommendMoreNewCActivity.this.context, "QQ分享", 0);
                        } else if (id == com.raldazo.icartoon.R.id.btn_wchat) {
                            // WeChat switches to share way 5 only when both mini-program fields
                            // are non-empty; otherwise the default way is used.
                            if (!TextUtils.isEmpty(shareContent.miniProgramUserName) && !TextUtils.isEmpty(shareContent.miniProgramPath)) {
                                shareContent.setShareWay(5);
                            }

                            RecommendMoreNewCActivity.this.showNoCancelDialog(true, RecommendMoreNewCActivity.this.getString(com.raldazo.icartoon.R.string.msg_waiting));
                            RecommendMoreNewCActivity.this.shareView.weiChatShare();
                            UMengHelper.getInstance().onEventComicBookDetailClick(RecommendMoreNewCActivity.this.mBookInfoBean, null, RecommendMoreNewCActivity.this.context, "微信分享", 0);
                        } else if (id == com.raldazo.icartoon.R.id.btn_wchat_circle) {
                            RecommendMoreNewCActivity.this.showNoCancelDialog(true, RecommendMoreNewCActivity.this.getString(com.raldazo.icartoon.R.string.msg_waiting));
                            RecommendMoreNewCActivity.this.shareView.weiChatTimeLineShare();
                            UMengHelper.getInstance().onEventComicBookDetailClick(RecommendMoreNewCActivity.this.mBookInfoBean, null, RecommendMoreNewCActivity.this.context, "朋友圈分享", 0);
                        } else if (id == com.raldazo.icartoon.R.id.btn_browser) {
                            // The browser and copy actions open no waiting dialog and do not go
                            // through shareView, so the share listener never fires for them.
                            Uri uri = Uri.parse(shareContent.URL);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            RecommendMoreNewCActivity.this.startActivity(intent);
                            UMengHelper.getInstance().onEventComicBookDetailClick(RecommendMoreNewCActivity.this.mBookInfoBean, null, RecommendMoreNewCActivity.this.context, "浏览器", 0);
                        } else if (id == com.raldazo.icartoon.R.id.btn_copy) {
                            // The link is copied only when the URL is non-empty, but the analytics
                            // event below is logged either way.
                            if (!TextUtils.isEmpty(shareContent.URL)) {
                                ClipboardManager cmb = (ClipboardManager) RecommendMoreNewCActivity.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(shareContent.URL);
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_copy_success);
                            }

                            UMengHelper.getInstance().onEventComicBookDetailClick(RecommendMoreNewCActivity.this.mBookInfoBean, null, RecommendMoreNewCActivity.this.context, "复制网址", 0);
                        }

                    }
                }
            }, true);
            // The dialog is dismissed right after the bitmap request is made, without waiting for
            // the callback.
            if (this.shareDialog != null && this.shareDialog.isShowing()) {
                this.shareDialog.dismiss();
            }

        }
    }

    /**
     * This handler is wired to the back and share icons through the debounced listeners set up in
     * the ViewBinding class.
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (com.raldazo.icartoon.R.id.iv_back == i) {
            this.onBackPressed();
        } else if (i == com.raldazo.icartoon.R.id.iv_share) {
            this.showShareDialog();
        }

    }

    public UmengCommonPvBean getUmengCommonPvBean() {
        if (this.umengCommonPvBean != null) {
            // If bookId is still 0, for example when this runs before initView has read the
            // extras, the id is read from the intent directly. When the inherited bean is null
            // nothing is filled in, and the parent's result is returned unchanged.
            if (this.bookId == 0 && this.getIntent().hasExtra("intent_id")) {
                this.bookId = this.getIntent().getIntExtra("intent_id", 0);
            }

            this.umengCommonPvBean.book_id = String.valueOf(this.bookId);
        }

        return super.getUmengCommonPvBean();
    }
}
