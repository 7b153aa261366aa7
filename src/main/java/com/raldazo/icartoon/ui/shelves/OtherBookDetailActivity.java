/*
 * Shows another user's comic list (a "book") in a three-column grid. The whole list comes from one
 * POST keyed by mBookId; pull-to-refresh and two event-bus actions repeat that request, while
 * load-more only closes the footer. The id comes either from a serialized BookListBean extra or
 * from separate id and name extras. mBookId, mBookListBean, bookName and mComicInfoBeanList are
 * shared by loading, the title and count labels, and sharing. Sharing runs from the toolbar button
 * to ShareDialog, then through onClick to setShareContent, which loads a cover bitmap before
 * handing the content to shareView, whose listener reports a completed share back to the server.
 */
package com.raldazo.icartoon.ui.shelves;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookComicInfoBean;
import com.raldazo.icartoon.model.BookListBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.BookDetailAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.AddComicDialog;
import com.raldazo.icartoon.view.dialog.CreateMyBookDialog;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OtherBookDetailActivity extends SwipeBackActivity implements View.OnClickListener, CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    /**
     * Created in initRecyclerView with the extra argument 1, so it is null until initView has run;
     * initListener dereferences it and so depends on that order.
     */
    protected BookDetailAdapter mBookDetailAdapter;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.tv_comic_num)
    TextView mTvComicNum;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_manager)
    ImageView mIvManager;
    /**
     * Filled from the launch extra, or replaced by an empty bean in initView, so the reference
     * itself is never null afterwards, though its fields may be.
     */
    private BookListBean mBookListBean;
    /**
     * Replaced wholesale on each successful fetch; its first element supplies the cover image used
     * when sharing.
     */
    private List<BookComicInfoBean> mComicInfoBeanList;
    private CreateMyBookDialog mCreateBookDialog;
    private AddComicDialog mAddComicDialog;
    /**
     * Built on the first share tap and reused afterwards, so its click listener is set only once.
     */
    private ShareDialog shareDialog;
    /**
     * Set only by the id-and-name launch path; it is the title shown in that case and the
     * share-title fallback when the bean has no title.
     */
    private String bookName;

    /**
     * Stores the bean under its class's simple name, the same key initView reads it back with.
     */
    public static void startActivity(Context context, BookListBean bean) {
        Intent intent = new Intent(context, OtherBookDetailActivity.class);
        intent.putExtra(BookListBean.class.getSimpleName(), bean);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Sends id and name as separate extras; a non-empty bookId here takes precedence over any bean
     * in initView.
     */
    public static void startActivity(Context context, String bookId,String bookName) {
        Intent intent = new Intent(context, OtherBookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookName", bookName);
        Utils.startActivity(null, context, intent);
    }

    @BindView(R.id.rl_toolbar)
    FrameLayout rlToolbar;

    /**
     * The layout must be final before ButterKnife.bind, because the bound fields are looked up in
     * whichever layout was set last.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_other_book_detail);
        if(PlatformBean.isWhiteApp()){
            // The second setContentView replaces the first one, so the variant layout wins on that
            // platform.
            setContentView(R.layout.activity_other_book_detail_km);
        }
        ButterKnife.bind(this);
        // Lets the toolbar extend under the status bar: its height grows by the status bar height
        // and its top padding pushes the contents back below it. For example, if dp2Px(44) returns
        // 132 and the status bar is 72 px, the toolbar becomes 204 px tall with 72 px top padding.
        if (PlatformBean.isIym() && Utils.isMaxLOLLIPOP()) {
            int statusBarHeight = getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlToolbar.getLayoutParams();
            layoutParams.height = PhoneHelper.getInstance().dp2Px(44) + statusBarHeight;
            rlToolbar.setLayoutParams(layoutParams);
            rlToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        mIvManager.setImageResource(R.mipmap.ic_comic_detail_share_new);
        mBookListBean = (BookListBean) getIntent().getSerializableExtra(BookListBean.class.getSimpleName());
        mBookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        if (mBookListBean == null) mBookListBean = new BookListBean();
        if (mComicInfoBeanList == null) mComicInfoBeanList = new ArrayList<>();
        // Without a bookId extra, the bean supplies the id, title and comic count. Otherwise only
        // the title is known now, and the count label is filled after the fetch.
        if(TextUtils.isEmpty(mBookId)){
            mBookId=mBookListBean.book_id;
            mTvTitle.setText(mBookListBean.title);
            mTvComicNum.setText(getString(R.string.comic_number, mBookListBean.comic_num));
        }else {
            mTvTitle.setText(bookName);
        }

        initRecyclerView();
    }

    /**
     * Configures the grid, refresh layout, footer and empty view, then starts the first fetch, so
     * the adapter must exist before getBookDetail can deliver a list to it.
     */
    private void initRecyclerView() {
        mBookDetailAdapter = new BookDetailAdapter(mRecyclerViewEmpty, 1);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mRecyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 3));
        // One dimension drives three gaps: row spacing through CanItemDecoration, column spacing
        // through a divider drawn in color 0 (fully transparent ARGB), and left padding so the
        // outer edge matches the inner gaps.
        int height = (int) getResources().getDimension(R.dimen.dimen_20);
        CanItemDecoration itemDecoration = new CanItemDecoration().setIsHeader(true).setHeight(height);
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .color(0)
                .size(height)
                .build();
        mRecyclerViewEmpty.addItemDecoration(itemDecoration);
        mRecyclerViewEmpty.addItemDecoration(verticalDividerItemDecoration);
        mRecyclerViewEmpty.setPadding(height, 0, 0, 0);
        mRecyclerViewEmpty.setAdapter(mBookDetailAdapter);
        // Registered as the empty view, the loading view stays visible while the adapter has no
        // items; both fetch callbacks turn its progress indicator off.
        mLoadingView.setMessage(getString(R.string.empty_book_menu));
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        // The footer is attached, but onLoadMore only completes it, because the server returns the
        // whole list at once.
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);

        getBookDetail();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Mirrors the adapter's selection state in the header. The select-all tag is "" when every
        // item is checked and null otherwise, and leaving edit mode resets it to null and hides
        // the counter.
        mBookDetailAdapter.setOnCheckAllListener(new OnCheckAllListener() {
            @Override
            public void onCheckAll(int count, boolean isCheckAll, boolean isEditModeEnable) {
                if (isEditModeEnable) {
                    mTvSelectNum.setVisibility(View.VISIBLE);
                    mTvSelectNum.setText(String.valueOf(count));
                    if (isCheckAll) {
                        mTvSelectAll.setTag("");
                        mTvSelectAll.setText(getString(R.string.opr_cancel));
                    } else {
                        mTvSelectAll.setTag(null);
                        mTvSelectAll.setText(getString(R.string.down_select));
                    }
                } else {
                    mTvSelectAll.setTag(null);
                    mTvSelectNum.setVisibility(View.INVISIBLE);
                    mTvSelectAll.setText(getString(R.string.down_select));
                }
            }
        });

        //分享回调
        shareView.setShareListener(new CanShareListener() {
            // On success the bottom sheet, if showing, and the waiting dialog are closed before
            // the report is posted.
            @Override
            public void onComplete(int platform_id, OauthInfo oauthInfo) {
                PhoneHelper.getInstance().show(R.string.share_success);
                if (mBottomSheet != null && mBottomSheet.isShowing()) mBottomSheet.dismiss();
                closeNoCancelDialog();
                CanOkHttp okHttp = CanOkHttp.getInstance();
                UserBean userBean = App.getInstance().getUserBean();
                // Account fields are added only for a logged-in user; the request still goes out
                // with just the platform name and book id otherwise.
                if (userBean != null) {
                    okHttp.add("type", userBean.type);
                    okHttp.add("openid", userBean.openid);
                    okHttp.add("deviceid", Utils.getDeviceId());
                    okHttp.add("myuid", Utils.getUserId(userBean));
                    okHttp.add("action", "sharebook");
                }
                // Maps platform ids to the server's platform names: 0 and 1 share the first name,
                // 2 and 3 the second, and 4 the third. Any other id keeps the default set here,
                // which equals the first group's name.
                String platform = "qq";
                switch (platform_id) {
                    case 0:
                    case 1:
                        platform = "qq";
                        break;
                    case 2:
                    case 3:
                        platform = "weixin";
                        break;
                    case 4:
                        platform = "sina";
                        break;
                }
                okHttp.add("platform", platform);
                okHttp.add("book_id", mBookId);
                // Posts with cache type 0 to the share endpoint; the response is parsed, but no
                // screen state changes from it.
                okHttp.url(Utils.getInterfaceApi("sharebook")).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        ResultBean result = Utils.getResultBean(response);
                        if (result != null) {
                            if (result.status == 0) {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(result.data);
                                    if (jsonObject != null) {
                                        if (jsonObject.containsKey("count")) {

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int failure, int status, String message) {
                        super.onFailure(failure, status, message);
                    }
                });
            }

            // Each failure path shows its own message and closes the waiting dialog only while the
            // activity is still alive, since these callbacks may arrive after it finishes.
            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (context != null && !context.isFinishing()) {
                    closeNoCancelDialog();
                }
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (context != null && !context.isFinishing()) {
                    closeNoCancelDialog();
                }
            }

            @Override
            public void onNoInstall(int platform_id, String msg) {
                super.onNoInstall(platform_id, msg);
                PhoneHelper.getInstance().show(msg);
                if (context != null && !context.isFinishing()) {
                    closeNoCancelDialog();
                }
            }
        });
    }

    /**
     * Serves both the toolbar buttons bound here and the share-dialog buttons routed back through
     * setOnClickListener(this). Positions 1 to 5 first open a waiting dialog, which the share
     * listener callbacks close. Browser and copy skip it because they never go through shareView,
     * so no callback would close it.
     */
    @OnClick({R.id.iv_back, R.id.iv_manager})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            Utils.finish(this);
        } else if (id == R.id.iv_manager) {
            showShareDialog();
        } else if (id == R.id.btn_sina) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            setShareContent(1);
        } else if (id == R.id.btn_qq_zone) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            setShareContent(2);
        } else if (id == R.id.btn_qq) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            setShareContent(3);
        } else if (id == R.id.btn_wchat) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            setShareContent(4);
        } else if (id == R.id.btn_wchat_circle) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            setShareContent(5);
        } else if (id == R.id.btn_browser) {
            setShareContent(6);
        } else if (id == R.id.btn_copy) {
            setShareContent(7);
        }
    }

    /**
     * Creates the dialog once, hides its desktop-hint button and routes its clicks to onClick;
     * later calls only show it again.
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
     * A separate share sheet with its own platform buttons; onComplete dismisses it when it is
     * showing.
     */
    private BaseBottomSheetDialog mBottomSheet;
    private View mSheetView;

    /**
     * Inflates the sheet once. On later opens the behavior is forced back to collapsed, so the
     * sheet reappears at its default height rather than in its last dragged state.
     */
    public void showBottomSheet() {
        if (mBottomSheet == null) {
            mBottomSheet = new BaseBottomSheetDialog(context);
            mSheetView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share, null);
            mSheetView.findViewById(R.id.btn_sina).setOnClickListener(this);
            mSheetView.findViewById(R.id.btn_qq).setOnClickListener(this);
            mSheetView.findViewById(R.id.btn_qq_zone).setOnClickListener(this);
            mSheetView.findViewById(R.id.btn_wchat).setOnClickListener(this);
            mSheetView.findViewById(R.id.btn_wchat_circle).setOnClickListener(this);
            mSheetView.findViewById(R.id.btn_desktop).setVisibility(View.GONE);
            mBottomSheet.setContentView(mSheetView);
            mBottomSheet.show();
        } else {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) mSheetView.getParent());
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);//标记当前为已经收起状态
            mBottomSheet.show();
        }
    }

    /**
     * Dismisses the share dialog, then loads a 105x140 dp cover for the first comic asynchronously
     * and builds the share content in the callback. Position 1 to 5 picks a shareView method, 6
     * opens the link in another app, and 7 copies it.
     */
    private void setShareContent(int position) {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        int width = PhoneHelper.getInstance().dp2Px(105);
        int height = PhoneHelper.getInstance().dp2Px(140);
        String url = "";
        // With an empty list, or a null first item, the url stays "" and the callback is expected
        // to fall back to the bundled image.
        if (mComicInfoBeanList != null && !mComicInfoBeanList.isEmpty() && mComicInfoBeanList.get(0) != null) {
            url = Utils.replaceFrontUrl_3_4(mComicInfoBeanList.get(0).comic_id);
        }
        // The anonymous callback can only capture an effectively final variable, and url is
        // reassigned above, so it is copied here.
        String finalUrl = url;
        Utils.getImageBitmap(url, width, height, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap mShareImageBitmap) {
                // The bitmap arrives later; if the activity has finished by then, nothing is
                // shared.
                if (context != null && !context.isFinishing()) {
                    ShareContent shareContent = new ShareContent();
                    // A bean title, when present, beats the name extra, so bean launches share the
                    // bean's title.
                    String shareTitle = TextUtils.isEmpty(mBookListBean.title) ? bookName : mBookListBean.title;
                    shareContent.title = shareTitle;
                    // A null bitmap, for example when the cover load fails, is replaced by a
                    // bundled drawable so the share always carries an image.
                    if (mShareImageBitmap == null) {
                        shareContent.mShareImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_danmu_fab_hide);
                    } else {
                        shareContent.mShareImageBitmap = mShareImageBitmap;
                    }
                    // The link is a fixed constant rather than one specific to this book, so
                    // browser and copy handle the same URL every time.
                    shareContent.URL = Constants.WEB_M;
                    shareContent.content = context.getResources().getString(R.string.qq_zone_share_book, shareTitle);
                    shareContent.imageUrl = finalUrl;
                    shareView.setShareContent(shareContent);
                    switch (position) {
                        case 1:
                            shareView.sinaShare();
                            break;
                        case 2:
                            shareView.qqZoneShare();
                            break;
                        case 3:
                            shareView.qqShare();
                            break;
                        case 4:
                            shareView.weiChatShare();
                            break;
                        case 5:
                            shareView.weiChatTimeLineShare();
                            break;
                        case 6:
                            // Hands the link to whatever app handles ACTION_VIEW for it.
                            String url_browser = shareContent.URL;
                            Uri uri = Uri.parse(url_browser);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(browserIntent);
                            break;
                        case 7:
                            String url1 = shareContent.URL;
                            // Copies only a non-empty link and confirms with a message.
                            if (!TextUtils.isEmpty(url1)) {
                                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(url1);
                                PhoneHelper.getInstance().show(R.string.share_copy_success);
                            }
                            break;
                    }
                }
            }
        });

    }

    /**
     * The id sent by every request here. It is set in initView from the id extra or, failing that,
     * from the bean's book_id.
     */
    private String mBookId;

    /**
     * Posts the book id with cache type 0 and the activity as the request tag. Both callbacks
     * return early once the activity is finishing, and otherwise stop the refresh, footer and
     * progress indicators before reading the result, so spinners end even if parsing fails.
     */
    protected void getBookDetail() {
        CanOkHttp.getInstance()
                .add("book_id", mBookId)
                .setTag(context)
                .setCacheType(0)
                .url(Utils.getInterfaceApi("getbookinfo_user_center_body"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        mLoadingView.setProgress(false, false, "");
                        ResultBean result = Utils.getResultBean(response);
                        if (result != null) {
                            if (result.status == 0) {
                                // Any parsing or display error is caught and logged; the footer is
                                // then not marked as having no more items.
                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(result.data);
                                    if (jsonObject != null) {
                                        String book_list = jsonObject.getString("book_list");
                                        // The server nests the comics as a JSON string under
                                        // book_list, which is parsed into beans.
                                        mComicInfoBeanList = JSON.parseArray(book_list, BookComicInfoBean.class);
                                    }
                                    // If data parsed to null, the previous list is handed to the
                                    // adapter again.
                                    mBookDetailAdapter.setList(mComicInfoBeanList);
                                    {
                                        // For a list of 12 comics, the label shows the
                                        // comic_number string formatted with 12; an empty list
                                        // hides the label instead.
                                        if (mComicInfoBeanList.isEmpty()) {
                                            mTvComicNum.setVisibility(View.GONE);
                                        } else {
                                            mTvComicNum.setVisibility(View.VISIBLE);
                                            mTvComicNum.setText(getString(R.string.comic_number, mComicInfoBeanList.size()));
                                        }
                                    }
                                    // The single response holds everything, so the footer is told
                                    // there is nothing more to load.
                                    mFooter.setNoMore(true);
                                    return;
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int type, int status, String desc) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        mLoadingView.setProgress(false, false, "");
                        PhoneHelper.getInstance().show(type == 2 ? R.string.msg_network_error : R.string.clear_fail);
                    }
                });
    }

    /**
     * Both actions trigger a full re-fetch. addComic2Book posts the first action itself, so a
     * successful add also refreshes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "ACTION_ADD_COMIC_SUCCESS":
            case "DELETE_COMIC_UPDATE_MENU":
                onRefresh();
                break;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Joins ids with commas and no trailing comma: ids 7, 9 and 12 give "7,9,12", and an empty
     * list gives "".
     */
    private String joinComicIds(List<BookComicInfoBean> data) {
        StringBuilder stringBuilder = new StringBuilder();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            stringBuilder.append(i == size - 1 ? data.get(i).comic_id : data.get(i).comic_id + ",");
        }
        return stringBuilder.toString();
    }

    /**
     * Returns without any request when no user is logged in. On status 0 it shows a confirmation,
     * broadcasts the add action and reports the collected comic ids. On any other status it shows
     * the server's message only when one is present.
     */
    private void addComic2Book(String comicIds) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("setbookinfo"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("book_id", mBookId)
                .add("action", "addcomic")
                .add("comic_id_list", comicIds)
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // Only the loading indicator is reset here; refresh and footer state are
                        // left as they are.
                        mLoadingView.setProgress(false, false, "");
                        ResultBean result = Utils.getResultBean(response);
                        if (result != null) {
                            if (result.status == 0) {
                                PhoneHelper.getInstance().show(getString(R.string.has_add_2_book));
                                EventBus.getDefault().post(new Intent("ACTION_ADD_COMIC_SUCCESS"));
                                RecordUserBehavior.getInstance().reportUserCollectComic(comicIds, false, true);
                            } else {
                                if (!TextUtils.isEmpty(result.msg)) {
                                    PhoneHelper.getInstance().show(result.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int type, int status, String desc) {
                        // Uses the same message choice as the fetch failure, where type 2 means a
                        // network error.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        PhoneHelper.getInstance().show(type == 2 ? R.string.msg_network_error : R.string.clear_fail);
                    }
                });
    }

    @Override
    public void onRefresh() {
        getBookDetail();
    }

    @Override
    public void onLoadMore() {
        // the whole list comes in one request, so there is nothing more to load
        mFooter.loadMoreComplete();
    }
}
