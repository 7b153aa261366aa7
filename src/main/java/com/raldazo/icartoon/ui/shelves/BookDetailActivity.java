/*
 * Shows one user-made comic book as a three-column grid and lets the user rename it, delete it,
 * add comics, batch-delete comics and share it. The screen opens through either startActivity
 * overload; initView works out the book id, and initRecyclerView issues the first getBookDetail
 * request. mComicInfoBeanList holds the last loaded comics and is read by the menu, the 100-comic
 * limit, deletion and the share cover image. Batch mode is switched by setShowSelect together with
 * the adapter's manager flag. The select-all state lives in mTvSelectAll's tag, and the add and
 * delete requests post EventBus actions that onCanBus turns back into reloads.
 */
package com.raldazo.icartoon.ui.shelves;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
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
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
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
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.AddComicDialog;
import com.raldazo.icartoon.view.dialog.BookDetaiMenuDialog;
import com.raldazo.icartoon.view.dialog.CreateMyBookDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingViewP;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Acts as the single click listener for its own views and for the dialogs it creates; as refresh
 * and load-more listener; and as the analytics screen tracker through getTrackProperties.
 */
public class BookDetailActivity extends SwipeBackActivity implements View.OnClickListener, CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {


    @BindView(com.comic.shenmanhua.R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(com.comic.shenmanhua.R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(com.comic.shenmanhua.R.id.iv_manager)
    ImageView mIvManager;
    @BindView(com.comic.shenmanhua.R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.loadingView)
    ProgressLoadingViewP mLoadingView;

    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_comic_num)
    TextView mTvComicNum;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;

    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;

    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;

    @BindView(R.id.ll_select_delete)
    LinearLayout mLlSelectDelete;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;


    /**
     * True while batch-management mode is on. It is flipped only by setShowSelect, so entering
     * (ll_patch_manager) and leaving (tv_complete) must alternate. It also stops getBookDetail
     * from resetting the loading view's progress.
     */
    private boolean mIsShowSelect;

    /**
     * Never null after initView, and its book_id is overwritten with mBookId so every request
     * names the same book.
     */
    private BookListBean mBookListBean;

    /**
     * Id sent by getBookDetail and reported in getTrackProperties; resolved once in initView.
     */
    private String mBookId;

    /**
     * Created lazily by initMenuPop and reused; its items call back into onClick.
     */
    private BookDetaiMenuDialog mBookDetailMenuDialog;

    /**
     * Rebuilt on every title tap by initAlterTitle; alterBookName dismisses it after a successful
     * rename.
     */
    private CreateMyBookDialog mCreateBookDialog;

    private AddComicDialog mAddComicDialog;
    private ShareDialog shareDialog;
    private BaseBottomSheetDialog mBottomSheet;

    /**
     * Replaced wholesale by each successful getBookDetail parse. Until then it is an empty list,
     * so its size checks see zero.
     */
    private List<BookComicInfoBean> mComicInfoBeanList;

    /**
     * Inflated once by showBottomSheet; its parent view is the sheet container whose behavior is
     * reset on reuse.
     */
    private View mSheetView;

    /**
     * Shared by all list updates: loading sets the list, selection state is read from it, and
     * deletion removes from it.
     */
    protected BookDetailAdapter mBookDetailAdapter;

    /**
     * Passes the whole bean under the key made from the class's simple name, which is the same key
     * initView reads back.
     */
    public static void startActivity(Activity activity, BookListBean bookListBean) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra(BookListBean.class.getSimpleName(), bookListBean);
        Utils.startActivity(null, activity, intent);
    }

    /**
     * Passes only the id; initView then builds an empty BookListBean, so the header starts from
     * that bean's default title and comic_num.
     */
    public static void startActivity(Activity activity, String bookId) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        Utils.startActivity(null, activity, intent);
    }


    /**
     * Asks for EventBus registration; onCanBus receives the add and delete broadcasts only while
     * the activity is registered.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up the
        // annotated views in this layout.
        setContentView(R.layout.activity_book_detail);

        ButterKnife.bind(this);
        // The white theme recolors the toolbar, title, count tag and done button; otherwise the
        // layout's own colors stay.
        if (PlatformBean.isWhiteApp()) {
            rlToolbar.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            mTvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            mTvComicNum.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            mTvComicNum.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.ss_grade_tag));
            mIvManager.setScaleType(ImageView.ScaleType.CENTER);
            mTvComplete.setTextColor(App.getInstance().getResources().getColor(R.color.colorPrimary));
        }

        // Absent when the screen was opened by id, in which case a blank bean stands in so later
        // field reads don't fail.
        mBookListBean = (BookListBean) getIntent().getSerializableExtra(BookListBean.class.getSimpleName());

        if (mBookListBean == null) {
            mBookListBean = new BookListBean();
        }
        if (mComicInfoBeanList == null) {
            mComicInfoBeanList = new ArrayList<>();
        }
        // An explicit "bookId" extra wins over the bean's id. Writing the result back keeps
        // mBookListBean.book_id, used by the edit requests, equal to mBookId, used by the load.
        mBookId = getIntent().getStringExtra("bookId");

        if (TextUtils.isEmpty(mBookId)) {
            mBookId = mBookListBean.book_id;
        }
        mBookListBean.book_id = mBookId;
        mTvTitle.setText(mBookListBean.title);

        // Shows the count carried in by the bean until getBookDetail replaces it with the size of
        // the loaded list.
        mTvComicNum.setText(getString(R.string.comic_number, mBookListBean.comic_num));

        // Must run after binding, since it wires views and already starts the first network load.
        initRecyclerView();
        mLoadingView.setAddComicListener(this);
    }

    private void initRecyclerView() {
        mBookDetailAdapter = new BookDetailAdapter(mRecyclerViewEmpty, 1);

        mRefresh.setOnRefreshListener(this);

        mRefresh.setRefreshEnabled(true);

        // Three columns per row; each cell is one comic of the book.
        mRecyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 3));


        // One dimension drives three things: the header decoration height, the transparent
        // vertical divider width (color 0 is fully transparent ARGB), and the left padding added
        // below.
        int padding20 = (int) getResources().getDimension(R.dimen.dimen_20);
        CanItemDecoration itemDecoration = new CanItemDecoration().setIsHeader(true).setHeight(padding20);

        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(context).color(0).size(padding20).build();

        mRecyclerViewEmpty.addItemDecoration(itemDecoration);
        mRecyclerViewEmpty.addItemDecoration(verticalDividerItemDecoration);


        mRecyclerViewEmpty.setPadding(padding20, 0, 0, 0);
        mRecyclerViewEmpty.setAdapter(mBookDetailAdapter);

        // The loading view doubles as the grid's empty view: it shows progress now and the
        // empty-book message once a callback calls setProgress(false, …). It also hosts the
        // add-comic entry.
        mLoadingView.setMessage(getString(R.string.my_empty_book_menu));
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);


        // Paging isn't used: the footer is marked as having no more data, and onLoadMore only
        // closes it.
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);


        getBookDetail();

        //暂时无加载
        mFooter.setNoMore(true);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // The adapter reports the selected count and whether everything is selected. A non-null
        // tag ("") on mTvSelectAll marks the select-all state, which the tv_select_all and
        // ll_delete branches of onClick read back.
        mBookDetailAdapter.setOnCheckAllListener(new OnCheckAllListener() {
            @Override
            public void onCheckAll(int count, boolean isCheckAll, boolean isHasSelect) {
                if (isHasSelect) {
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
        // Share results arrive here. Each callback shows a toast and closes the waiting dialog
        // that onClick opened before sharing.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int shareType, OauthInfo oauthInfo) {
                PhoneHelper.getInstance().show(R.string.share_success);

                // The bottom sheet is closed only if it was ever built and is still showing.
                if (mBottomSheet != null && mBottomSheet.isShowing()) {
                    mBottomSheet.dismiss();
                }
                closeNoCancelDialog();

                CanOkHttp canOkHttp = CanOkHttp.getInstance();

                // User fields are added only when logged in; platform and book_id are sent either
                // way.
                UserBean userBean = App.getInstance().getUserBean();
                if (null != userBean) {
                    canOkHttp.add("type", userBean.type).add("openid", userBean.openid)
                            .add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean)).add("action", "sharebook");

                }
                // Maps the library's share type to a platform name: for example shareType 3 sends
                // "weixin" and 4 sends "sina", while any value outside 0–4 keeps the default "qq".
                String platform = "qq";
                switch (shareType) {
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
                canOkHttp.add("platform", platform)
                        .add("book_id", mBookListBean.book_id)
                        .url(Utils.getInterfaceApi("sharebook"))
                        .setCacheType(0)
                        .post().setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        ResultBean resultBean = Utils.getResultBean(response);
                        // Status 0 means the server accepted the share record; a parse failure of
                        // data is caught and only printed.
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(resultBean.data);
                                if (jsonObject != null && jsonObject.containsKey("count")) {
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int errorType, int errorNo, String msg) {
                        super.onFailure(errorType, errorNo, msg);

                    }
                });
            }

            @Override
            public void onError() {

                // The toast is always shown, but the dialog is closed only while the activity is
                // alive.
                PhoneHelper.getInstance().show(R.string.share_failed);

                if (context == null || context.isFinishing()) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {

                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (context == null || context.isFinishing()) {
                    return;
                }
                closeNoCancelDialog();
            }

            // The message s from the share library is shown as is when the target app is missing.
            @Override
            public void onNoInstall(int shareType, String s) {
                super.onNoInstall(shareType, s);
                PhoneHelper.getInstance().show(s);
                if (context == null || context.isFinishing()) {
                    return;
                }
                closeNoCancelDialog();

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_title, R.id.iv_manager, R.id.tv_complete, R.id.tv_select_all, R.id.ll_delete})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            Utils.finish(this);

        } else if (id == R.id.iv_manager) {
            initMenuPop();

        } else if (id == R.id.tv_complete) {
            // Leaves batch mode. The adapter drops its check boxes, setShowSelect toggles back,
            // the add-comic entry reappears, and the selection and its display are reset.
            mBookDetailAdapter.setManagerBook(false);
            mBookDetailAdapter.notifyDataSetChanged();
            setShowSelect();
            mLoadingView.mLlAddComic.setVisibility(View.VISIBLE);
            mTvSelectNum.setVisibility(View.INVISIBLE);
            mTvSelectAll.setText(getString(R.string.down_select));
            mBookDetailAdapter.clearSelect();

        } else if (id == R.id.tv_select_all) {

            // Toggles by tag: a null tag selects everything and marks the tag, and a non-null tag
            // clears the selection. Nothing happens when the grid is empty.
            if (mBookDetailAdapter.getItemCount() > 0) {
                if (mTvSelectAll.getTag() == null) {
                    mTvSelectAll.setTag("");
                    mBookDetailAdapter.selectorAll();
                } else {
                    mTvSelectAll.setTag(null);
                    mBookDetailAdapter.clearSelect();
                }
            }

        } else if (id == R.id.ll_delete) {
            // With everything selected, deleteBookComic(null) sends no comic list. Otherwise the
            // selected ids are joined, e.g. ids 7 and 9 become "7,9", and an empty join shows a
            // prompt instead of sending a request.
            if (!mComicInfoBeanList.isEmpty()) {
                if (mTvSelectAll.getTag() != null) {
                    deleteBookComic(null);
                } else {
                    String comicIds = joinComicIds(mBookDetailAdapter.getSelectorAll());

                    if (!TextUtils.isEmpty(comicIds)) {
                        deleteBookComic(comicIds);
                    } else {
                        PhoneHelper.getInstance().show(R.string.msg_select_comic_to_delete);
                    }
                }
            }

        } else if (id == R.id.ll_delete_book) {
            // Asks for confirmation before deleteBook runs. The menu is dismissed right away,
            // whatever the choice.
            new CustomDialog.Builder(context)
                    .setImage(R.mipmap.pic_dialog_cartoon3)
                    .setMessage(R.string.confirm_delete_book)
                    .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] selectList) {
                            deleteBook();
                        }
                    })
                    .setNegativeButton(R.string.opr_cancel, true, null)
                    .show();
            mBookDetailMenuDialog.dismiss();

        } else if (id == R.id.rl_add_comic || id == R.id.ll_add_comic) {
            // Caps a book at 100 comics, counted from the last loaded list; at 100 only a toast
            // appears. The menu is dismissed only if it exists, because this branch can also come
            // from the loading view's add button.
            if (mComicInfoBeanList.size() >= 100) {
                PhoneHelper.getInstance().show(R.string.max_comic_in_book);
            } else {
                initAddComic();
            }
            if (mBookDetailMenuDialog != null) {
                mBookDetailMenuDialog.dismiss();
            }


        } else if (id == R.id.ll_patch_manager) {
            // Enters batch mode: check boxes appear, the delete bar shows, and the add entry in
            // the empty view is hidden.
            mBookDetailAdapter.setManagerBook(true);
            mBookDetailAdapter.notifyDataSetChanged();
            setShowSelect();
            mBookDetailMenuDialog.dismiss();
            mLoadingView.mLlAddComic.setVisibility(View.GONE);

        } else if (id == R.id.ll_share_book) {
            showShareDialog();
            mBookDetailMenuDialog.dismiss();

        } else if (id == R.id.tv_add_from_subscriber) {
            // Both add sources receive the current comic list. The add dialog is closed once the
            // next screen is started.
            SubscriberAddActivity.startActivity(this, mComicInfoBeanList);
            mAddComicDialog.dismiss();

        } else if (id == R.id.tv_add_from_search) {
            BookInputActivity.startActivity(this, 1, mComicInfoBeanList);
            mAddComicDialog.dismiss();

        } else if (id == R.id.tv_title) {
            initAlterTitle();

        } else if (id == R.id.tv_save) {
            // Comes from the rename dialog; an empty name shows the hint and sends nothing.
            String bookName = mCreateBookDialog.getEditText();
            if (TextUtils.isEmpty(bookName)) {
                PhoneHelper.getInstance().show(R.string.book_name_hint);
                return;
            }
            alterBookName(bookName);

        } else if (id == R.id.btn_sina) {
            // The five app platforms show a non-cancelable waiting dialog, which the share
            // listener callbacks close. Browser and copy skip it because they don't go through
            // shareView.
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
     * Silently does nothing when no user is logged in. Posts action "title" with the new name. On
     * status 0 it updates the header and bean, closes the dialog and broadcasts
     * ACTION_DELETE_BOOK_REFRESH_LIST for other screens; onCanBus here has no case for it.
     */
    private void alterBookName(final String bookName) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance()
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid",  Utils.getUserId(userBean))
                .add("book_id", mBookListBean.book_id)
                .add("action", "title")
                .add("value", bookName)
                .setTag(context)
                .setCacheType(0)
                .url(Utils.getInterfaceApi("setbookheadinfo"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                mTvTitle.setText(bookName);
                                mBookListBean.title = bookName;
                                mCreateBookDialog.dismiss();

                                EventBus.getDefault().post(new Intent("ACTION_DELETE_BOOK_REFRESH_LIST"));

                            } else {
                                // A non-zero status shows the server's message; a null ResultBean
                                // shows nothing.
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errorNo, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // errorType 2 is shown as a network error, and every other failure type
                        // gets the generic failure text.
                        PhoneHelper.getInstance().show(errorType == 2 ? R.string.msg_network_error : R.string.clear_fail);
                    }
                });
    }

    public void showShareDialog() {

        // Built once and reused; its buttons are routed to onClick.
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
     * Builds the platform sheet once with the desktop button hidden. On later calls it resets the
     * sheet to collapsed through the behavior of mSheetView's parent before showing it again.
     */
    public void showBottomSheet() {
        if (mBottomSheet == null) {
            mBottomSheet = new BaseBottomSheetDialog(context);
            mSheetView = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_bottom_share, null);

            mSheetView.findViewById(R.id.btn_sina).setOnClickListener(this);

            mSheetView.findViewById(R.id.btn_qq).setOnClickListener(this);

            mSheetView.findViewById(R.id.btn_qq_zone).setOnClickListener(this);

            mSheetView.findViewById(R.id.btn_wchat).setOnClickListener(this);

            mSheetView.findViewById(R.id.btn_wchat_circle).setOnClickListener(this);

            mSheetView.findViewById(R.id.btn_desktop).setVisibility(View.GONE);

            mBottomSheet.setContentView(mSheetView);
            mBottomSheet.show();
        } else {
            BottomSheetBehavior.from((View) mSheetView.getParent()).setState(BottomSheetBehavior.STATE_COLLAPSED);
            mBottomSheet.show();
        }
    }

    /**
     * 分享到不同平台
     *
     * @param type
     */
    private void setShareContent(final int type) {

        // The share dialog is closed first so it doesn't sit over the share app or the waiting
        // dialog.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        int imageWidth = PhoneHelper.getInstance().dp2Px(105);
        int imageHeight = PhoneHelper.getInstance().dp2Px(140);

        String imageUrl = "";
        // With an empty list, imageUrl stays empty; the callback's null-bitmap branch then
        // supplies a bundled image.
        if (mComicInfoBeanList != null && !mComicInfoBeanList.isEmpty() && mComicInfoBeanList.get(0) != null) {
            imageUrl = Utils.replaceFrontUrl_3_4(mComicInfoBeanList.get(0).comic_id);
        }

        AppLogger.debug("aaa", imageUrl);
        final String finalImageUrl = imageUrl;
        Utils.getImageBitmap(imageUrl, imageWidth, imageHeight, new Utils.OnImageBitmapCallBack() {

            @Override
            public void bitmap(Bitmap bitmap) {
                // The image load can outlive the activity, so nothing is shared once it is
                // finishing.
                if (context == null || context.isFinishing()) {
                    return;
                }

                ShareContent shareContent = new ShareContent();

                shareContent.title = mBookListBean.title;

                if (bitmap == null) {
                    shareContent.mShareImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_danmu_fab_hide);
                } else {
                    shareContent.mShareImageBitmap = bitmap;
                }
                // Every share type uses the same link, Constants.WEB_M; the text includes the book
                // title.
                shareContent.URL = Constants.WEB_M;

                shareContent.content = getString(R.string.qq_zone_share_book, mBookListBean.title);
                shareContent.imageUrl = finalImageUrl;
                shareView.setShareContent(shareContent);

                switch (type) {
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
                        Uri uri = Uri.parse(shareContent.URL);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    case 7:
                        // Copies only a non-empty link and confirms with a toast.
                        if (!TextUtils.isEmpty(shareContent.URL)) {
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                            cmb.setText(shareContent.URL);
                            PhoneHelper.getInstance().show(R.string.share_copy_success);
                        }
                        break;
                }
            }
        });
    }

    private void initAlterTitle() {

        // A new dialog each time, prefilled with the current title; its save button arrives in
        // onClick as tv_save.
        mCreateBookDialog = new CreateMyBookDialog(this);
        mCreateBookDialog.setType(true);
        mCreateBookDialog.setSaveListener(this);
        mCreateBookDialog.setEdtBookName(mBookListBean.title);
        mCreateBookDialog.show();

    }


    /**
     * Reuses one dialog but sets the click target again before each show.
     */
    private void initAddComic() {
        if (mAddComicDialog == null) {
            mAddComicDialog = new AddComicDialog(this);
        }

        mAddComicDialog.setAddOnclick(this);

        mAddComicDialog.showManager();
    }

    /**
     * Requires a logged-in user. The single book id is sent as book_id_list with action "delbook".
     * On success the activity finishes, a refresh broadcast goes out for the list screens, and a
     * toast confirms.
     */
    private void deleteBook() {

        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }

        CanOkHttp.getInstance()
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid",  Utils.getUserId(userBean))
                .add("book_id_list", mBookListBean.book_id)
                .add("action", "delbook")
                .setTag(context)
                .setCacheType(0)
                .url(Utils.getInterfaceApi("setbookinfo"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                Utils.finish(BookDetailActivity.this);
                                EventBus.getDefault().post(new Intent("ACTION_DELETE_BOOK_REFRESH_LIST"));

                                PhoneHelper.getInstance().show(getString(R.string.delete_book_success));

                            } else {
                                PhoneHelper.getInstance().show(resultBean.msg);

                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errorNo, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        PhoneHelper.getInstance().show(errorType == 2 ? R.string.msg_network_error : R.string.clear_fail);
                    }
                });
    }

    /**
     * Hides the batch-manage item when the book has no comics, so batch mode can't be entered on
     * an empty grid.
     */
    private void initMenuPop() {
        if (mBookDetailMenuDialog == null) {
            mBookDetailMenuDialog = new BookDetaiMenuDialog(this);
        }

        if (mComicInfoBeanList.isEmpty()) {
            mBookDetailMenuDialog.setLlPatchManagerGone(true);
        } else {
            mBookDetailMenuDialog.setLlPatchManagerGone(false);
        }

        mBookDetailMenuDialog.showManager();
        mBookDetailMenuDialog.setItemClickListener(this);
    }


    /**
     * Toggles mIsShowSelect and the matching chrome. In select mode the grid gets 40 dp of bottom
     * padding, leaving room for the delete bar shown in the same step.
     */
    private void setShowSelect() {
        mIsShowSelect = !mIsShowSelect;
        if (mIsShowSelect) {
            mRecyclerViewEmpty.setPadding((int) getResources().getDimension(R.dimen.dimen_20), 0, 0, PhoneHelper.getInstance().dp2Px(40));
            mLlSelectDelete.setVisibility(View.VISIBLE);
            mTvComplete.setVisibility(View.VISIBLE);
            mIvManager.setVisibility(View.GONE);
        } else {
            mRecyclerViewEmpty.setPadding((int) getResources().getDimension(R.dimen.dimen_20), 0, 0, 0);
            mLlSelectDelete.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.GONE);
            mIvManager.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Loads the book's comics; user fields aren't sent. Every response ends the refresh and footer
     * states, and the loading progress is cleared unless batch mode is on.
     */
    protected void getBookDetail() {

        CanOkHttp.getInstance().add("book_id", mBookId)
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
                        if (!mIsShowSelect) {
                            mLoadingView.setProgress(false, false, "");
                        }

                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                try {
                                    // On status 0, book_list inside data becomes the new list,
                                    // e.g. 12 entries show the count 12 in the header; an empty
                                    // list hides the count. If data parses to null, the previous
                                    // list is kept. Any exception in this block is caught and
                                    // printed.
                                    JSONObject jsonObject = JSONObject.parseObject(resultBean.data);
                                    if (jsonObject != null) {
                                        mComicInfoBeanList = JSON.parseArray(jsonObject.getString("book_list"), BookComicInfoBean.class);
                                    }

                                    mBookDetailAdapter.setList(mComicInfoBeanList);

                                    if (mComicInfoBeanList.isEmpty()) {
                                        mTvComicNum.setVisibility(View.GONE);
                                    } else {
                                        mTvComicNum.setVisibility(View.VISIBLE);
                                        mTvComicNum.setText(getString(R.string.comic_number, mComicInfoBeanList.size()));

                                    }

                                    //暂时无加载
                                    mFooter.setNoMore(true);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errorNo, String msg) {
                        // Failures also end the refresh and footer and always clear the progress,
                        // then show the error toast.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        mLoadingView.setProgress(false, false, "");
                        PhoneHelper.getInstance().show(errorType == 2 ? R.string.msg_network_error : R.string.clear_fail);

                    }
                });
    }


    /**
     * Runs on the main thread. Add requests carry the chosen comics under the key made from
     * BookComicInfoBean's simple name. ACTION_ADD_COMIC_SUCCESS falls through to the reload case.
     * addComic2Book and deleteBookComic post those very actions, which is how this screen reloads
     * after its own edits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "ACTION_ADD_COMIC_2_BOOK_MENU":
                List<BookComicInfoBean> bookComicInfoBeanList = UncheckedUtil.cast(intent.getSerializableExtra(BookComicInfoBean.class.getSimpleName()));

                String comicId = joinComicIds(bookComicInfoBeanList);
                addComic2Book(comicId);


                break;
            case "ACTION_ADD_COMIC_SUCCESS":

            case "DELETE_COMIC_UPDATE_MENU":
                onRefresh();

                break;
        }
    }

    /**
     * Joins comic ids with commas and no trailing comma: ids 3, 8, 15 give "3,8,15", and an empty
     * list gives "".
     */
    private String joinComicIds(List<BookComicInfoBean> comicInfoBeanList) {
        StringBuilder comicId = new StringBuilder();

        int size = comicInfoBeanList.size();

        for (int i = 0; i < size; i++) {
            comicId.append(i == size - 1 ? comicInfoBeanList.get(i).comic_id : comicInfoBeanList.get(i).comic_id + ",");
        }

        return comicId.toString();
    }


    /**
     * Does nothing when logged out. Posts action "addcomic" with the joined ids. On success it
     * toasts, posts ACTION_ADD_COMIC_SUCCESS, which makes onCanBus reload, and reports the collect
     * behavior.
     */
    private void addComic2Book(final String comicId) {
        UserBean userBean = App.getInstance().getUserBean();

        if (userBean == null) {
            return;
        }

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("setbookinfo"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid",  Utils.getUserId(userBean))
                .add("book_id", mBookListBean.book_id)
                .add("action", "addcomic")
                .add("comic_id_list", comicId)
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        mLoadingView.setProgress(false, false, "");
                        ResultBean resultBean = Utils.getResultBean(response);

                        if (null != resultBean) {
                            if (resultBean.status == 0) {
                                PhoneHelper.getInstance().show(getString(R.string.has_add_2_book));
                                EventBus.getDefault().post(new Intent("ACTION_ADD_COMIC_SUCCESS"));
                                RecordUserBehavior.getInstance().reportUserCollectComic(comicId, false, true);
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errorNo, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        PhoneHelper.getInstance().show(errorType == 2 ? R.string.msg_network_error : R.string.clear_fail);
                    }
                });
    }

    /**
     * 删除书籍下的漫画
     */

    private void deleteBookComic(final String comicId) {

        UserBean userBean = App.getInstance().getUserBean();


        if (userBean == null) {
            return;
        }

        showNoCancelDialog(false, getString(R.string.deleting));

        CanOkHttp canOkHttp = CanOkHttp.getInstance();

        canOkHttp.add("type", userBean.type).add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId()).add("myuid",  Utils.getUserId(userBean))
                .add("book_id", mBookListBean.book_id).add("action", "delcomic");

        //漫画id
        if (!TextUtils.isEmpty(comicId)) {
            canOkHttp.add("comic_id_list", comicId);
        }
        canOkHttp.setTag(context).setCacheType(0).url(Utils.getInterfaceApi("setbookinfo")).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {

                if (context == null || context.isFinishing()) {
                    return;
                }

                closeNoCancelDialog();

                ResultBean resultBean = Utils.getResultBean(response);

                if (resultBean != null) {
                    // 删除成功
                    if (resultBean.status == 0) {
                        PhoneHelper.getInstance().show(R.string.msg_delete_success);

                        // The broadcast makes onCanBus reload the list from the server. Meanwhile
                        // the grid is updated locally: it is emptied when the whole book was
                        // cleared, or only the selected comics are removed.
                        EventBus.getDefault().post(new Intent("DELETE_COMIC_UPDATE_MENU"));
                        mTvSelectNum.setVisibility(View.INVISIBLE);

                        if (TextUtils.isEmpty(comicId)) {
                            mBookDetailAdapter.getSelectorAll().clear();
                            mBookDetailAdapter.clear();
                            mComicInfoBeanList.clear();
                        } else {
                            mBookDetailAdapter.removeList(mBookDetailAdapter.getSelectorAll());
                            mBookDetailAdapter.clearSelect();
                        }

                        mTvSelectAll.setTag(null);

                        return;
                    }
                    // A failed status with a message shows that message. A failed status without
                    // one, or a null result, falls through to the generic delete-failed toast.
                    if (!TextUtils.isEmpty(resultBean.msg)) {
                        PhoneHelper.getInstance().show(resultBean.msg);
                        return;
                    }
                }

                PhoneHelper.getInstance().show(R.string.msg_delete_failed);


            }

            @Override
            public void onFailure(int errorType, int errorNo, String msg) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                closeNoCancelDialog();
                //删除失败
                PhoneHelper.getInstance().show(errorType == 2 ? R.string.msg_network_error : R.string.clear_fail);
            }
        });
    }


    /**
     * Pull-to-refresh reloads the whole list; there is no separate refresh path.
     */
    @Override
    public void onRefresh() {

        getBookDetail();

    }

    /**
     * Ends the footer state at once, since all comics arrive in one response.
     */
    @Override
    public void onLoadMore() {

        mFooter.loadMoreComplete();

    }

    /**
     * Supplies the analytics properties for this screen, holding just "bookId". An exception from
     * put is printed, and the object is returned anyway.
     */
    @Override
    public org.json.JSONObject getTrackProperties() throws JSONException {
        org.json.JSONObject properties = new org.json.JSONObject();
        try {
            properties.put("bookId", mBookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
