/*
 * Shows the signed-in user's book lists in a pull-to-refresh RecyclerView, always headed by a
 * summary row built from the locally followed comics. getMyBookList first rebuilds the list from
 * the per-user cache ("BOOK_LIST" plus Uid) and then replaces it from the getuserinfo_book
 * response. The summary row is built on ThreadPool by addMyCollect and placed at index 0 by
 * addBookCollectBean, so counts of real book lists subtract one. EventBus Intents handled in
 * onCanBus switch manager (delete) mode, trigger refreshes, clear data on logout and show a guide.
 * setMainActivity has to run before initListener, which dereferences the activity without a null
 * check.
 */
package com.raldazo.icartoon.ui.shelves;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canguide.CanGuide;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookCollectBean;
import com.raldazo.icartoon.model.BookComicInfoBean;
import com.raldazo.icartoon.model.BookListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.service.OnComicUpdateListener;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.adapter.BookCollectAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.ui.listener.BookCollectDataChangeListener;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.CreateBookGuideDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书单的fragment
 */
public class BookCollectFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, OnComicUpdateListener {

    /**
     * Views bound from fragment_book_collect, which initView inflates before touching any of them.
     */
    @BindView(R.id.can_refresh_header)
    protected ProgressRefreshView canRefreshHeader;
    @BindView(R.id.footer)
    protected LoadMoreView mFooter;
    @BindView(R.id.refresh)
    protected CanRefreshLayout mRefresh;
    @BindView(R.id.can_content_view)
    protected RecyclerViewEmpty mRecyclerViewEmpty;
    /**
     * Per-user cache of book lists, read by getLocalBook and patchDeleteBook and cleared on
     * logout.
     */
    private ACache mACache;
    private UserBean mUserBean;
    protected BookCollectAdapter mBookCollectAdapter;
    /**
     * Rows shown by the adapter; once filled, index 0 is always the followed-comics summary and
     * the rest are book lists.
     */
    private List<BookListBean> mBookCollectBeanList;
    /**
     * Supplies the select-all button, selected count and delete bar; initListener calls it without
     * a null check, so it must be set first.
     */
    private MainActivity mMainActivity;
    private CreateBookGuideDialog guideDialog;


    /**
     * Returning true opts the fragment into EventBus delivery, which onCanBus depends on.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    public static BookCollectFragment newInstance() {
        return new BookCollectFragment();
    }


    /**
     * 设置主界面
     *
     * @param mainActivity
     */
    public void setMainActivity(MainActivity mainActivity) {
        // Stored before initListener runs, because that method registers select-all and delete
        // handlers on this activity.
        this.mMainActivity = mainActivity;

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_book_collect);
        // The guard keeps the existing list instance if the view is built again.
        if (mBookCollectBeanList == null) {
            mBookCollectBeanList = new ArrayList<>();
        }
        mUserBean = App.getInstance().getUserBean();
        mACache = Utils.getACache(context);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mBookCollectAdapter = new BookCollectAdapter(mRecyclerViewEmpty, getActivity(), this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mRecyclerViewEmpty.setAdapter(mBookCollectAdapter);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);
        // onLoadMore only completes, since all book lists arrive in one response; the footer
        // therefore starts in the no-more state.
        mFooter.setNoMore(true);
        canRefreshHeader.setTimeId("BookCollectFragment");
        // An empty-string footer is the adapter state showHideFooter uses outside manager mode
        // when the list is not full; null is used otherwise.
        mBookCollectAdapter.setFooter("");
//        空书单布局监听
        mBookCollectAdapter.setDataChangeListener(new BookCollectDataChangeListener() {
            @Override
            public void onBookCollectDataChangeListener(boolean isEmpty) {
                try {
                    if (isEmpty) {
                        Utils.setRecommendBook(mRecyclerViewEmpty, context, R.layout.item_bookcollect_book_foot, 0);
                    } else {
                        mRecyclerViewEmpty.setHasFixedSize(false);
                        Utils.delRecyclerViewItemDecoration(mRecyclerViewEmpty);
                        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
                        mRecyclerViewEmpty.setAdapter(mBookCollectAdapter);
                        mRecyclerViewEmpty.setHasFixedSize(false);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        mFooter.hide();
        // Loads cached rows at once and then requests the server copy.
        getMyBookList();
        canRefreshHeader.putRefreshTime();


    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        // Keeps the activity's selected count and select-all label in step with the adapter. The
        // button's tag records the mode: "" means everything is selected, null means not.
        mBookCollectAdapter.setOnCheckAllListener(new OnCheckAllListener() {
            @Override
            public void onCheckAll(int num, boolean checkAll, boolean begin) {
                if (mMainActivity != null) {
                    // When begin is false, selection mode has ended, so the count goes back to 0
                    // and the label to its default.
                    if (begin) {
                        mMainActivity.setSelectNum(num);
                        AppLogger.log("aaa", "count:" + num);
                        if (checkAll) {
                            mMainActivity.mTvSelectAll.setTag("");
                            mMainActivity.mTvSelectAll.setText(getString(R.string.opr_cancel));
                        } else {
                            mMainActivity.mTvSelectAll.setTag(null);
                            mMainActivity.mTvSelectAll.setText(getString(R.string.down_select));
                        }
                    } else {
                        mMainActivity.setSelectNum(0);
                        mMainActivity.mTvSelectAll.setTag(null);
                        mMainActivity.mTvSelectAll.setText(getString(R.string.down_select));
                    }
                }
            }
        });

        // Toggles on the same tag: a null tag selects every row and sets the tag to "", anything
        // else clears the selection. It does nothing on an empty adapter.
        mMainActivity.selectAllListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBookCollectAdapter.getItemCount() > 0) {
                    if (mMainActivity.mTvSelectAll.getTag() == null) {
                        mMainActivity.mTvSelectAll.setTag("");
                        mBookCollectAdapter.selectorAll();
                        mMainActivity.mTvSelectAll.setText(getString(R.string.opr_cancel));
                    } else {
                        mMainActivity.mTvSelectAll.setTag(null);
                        mBookCollectAdapter.clearSelect();
                        mMainActivity.mTvSelectAll.setText(getString(R.string.down_select));
                    }
                }
            }
        });
        // The confirmation dialog opens only when something is selected; the confirm button runs
        // patchDeleteBook.
        mMainActivity.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mBookCollectAdapter.getSelectorAll().isEmpty()) {
                    new CustomDialog.Builder(context)
                            .setMessage(R.string.confirm_delete_book)
                            .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanBaseDialog canBaseDialog, int i, CharSequence charSequence, boolean b[]) {
                                    patchDeleteBook();
                                }
                            }).setNegativeButton(R.string.opr_cancel, true, null).show();
                }
            }
        });


        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                // Null-checked because the reset callback can arrive when the header is not bound.
                if (canRefreshHeader != null) {
                    canRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 删除书单列表接口
     */
    private void patchDeleteBook() {
        final List<BookListBean> selectorAll = mBookCollectAdapter.getSelectorAll();
        final UserBean user = App.getInstance().getUserBean();
        // This check comes before the progress dialog is shown, so a missing user returns without
        // opening that dialog.
        if (user == null) return;
        showNoCancelDialog(false, getString(R.string.deleting));
        CanOkHttp.getInstance()
                .add("openid", user.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(user))
                .add("type", user.type)
                .add("book_id_list", joinComicIds(selectorAll))
                .add("action", "delbook")
                .setTag(context)
                .setCacheType(0)
                .url(Utils.getInterfaceApi("setbookinfo"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Callbacks that arrive after the activity has finished are dropped, so no
                        // dialog or toast is touched on a dead screen.
                        if (context != null && !context.isFinishing()) {
                            ResultBean result = Utils.getResultBean(response);
                            closeNoCancelDialog();
                            // A null result closes the progress dialog and shows nothing.
                            if (result != null) {
                                if (result.status == 0) {
                                    RecordUserBehavior.getInstance().trackClickChangeData("删除书单", "shelves-收藏", joinComicIds(selectorAll));
                                    // Works on the cached copy and not on the shown rows; those
                                    // are rebuilt by the refresh event posted below.
                                    ArrayList<BookListBean> bookList = UncheckedUtil.cast(mACache.getAsObject("BOOK_LIST" + user.Uid));
                                    for (int j = 0; j < selectorAll.size(); j++) {
                                        BookListBean bean = selectorAll.get(j);
                                        for (int i = 0; i < bookList.size(); i++) {
                                            BookListBean book = bookList.get(i);
                                            // Compares by book_id, so a cached entry matching any
                                            // selected id is taken out.
                                            if (bean.book_id.equals(book.book_id)) {
                                                bookList.remove(book);
                                            }
                                        }
                                    }
                                    // Saving before the refresh event means getLocalBook in the
                                    // following refresh no longer shows the deleted lists.
                                    Utils.saveObject("BOOK_LIST" + user.Uid, bookList);
                                    EventBus.getDefault().post(new Intent("ACTION_DELETE_BOOK_REFRESH_LIST"));
                                    PhoneHelper.getInstance().show(getString(R.string.delete_book_success));
                                    // Clears the selection and resets the activity's counter to
                                    // match.
                                    mBookCollectAdapter.getSelectorAll().clear();
                                    if (mMainActivity != null) {
                                        mMainActivity.setSelectNum(0);
                                    }
                                } else {
                                    PhoneHelper.getInstance().show(result.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errType, int id, String msg) {
                        if (context != null && !context.isFinishing()) {
                            closeNoCancelDialog();
                            // errType 2 is reported as a network error; every other failure type
                            // gets the generic failure text.
                            PhoneHelper.getInstance().show(errType == 2 ? R.string.msg_network_error : R.string.clear_fail);
                        }
                    }
                });
    }

    /**
     * join漫画id
     *
     * @param selectorAll
     */
    private String joinComicIds(List<BookListBean> selectorAll) {
        StringBuilder sb = new StringBuilder();
        int length = selectorAll.size();
        for (int i = 0; i < length; i++) {
            sb.append(i == length - 1 ? selectorAll.get(i).book_id : selectorAll.get(i).book_id + ",");
        }
        return sb.toString();
    }


    /**
     * 添加追漫
     *
     * @param listener
     */
    private void addMyCollect(FutureListener<BookListBean> listener) {
        ThreadPool.getInstance().submit(new Job<BookListBean>() {
            @Override
            public BookListBean run() {
                BookListBean bookListBean = new BookListBean();
                bookListBean.title = getString(R.string.my_subscriber);
                List<CollectionBean> collectionBeans = getLocalList(3);
                List<BookComicInfoBean> comicInfoBeans = new ArrayList<>();
                // The count comes from the whole collection, so it can be larger than the three
                // comics copied below.
                bookListBean.comic_num = (int) CollectionSync.getShowCollectionNum();
                if (collectionBeans != null && !collectionBeans.isEmpty()) {
                    for (CollectionBean collectionBean : collectionBeans) {
                        // Copies only the fields the summary row shows; the newest chapter name
                        // becomes last_chapter_name.
                        BookComicInfoBean comicInfoBean = new BookComicInfoBean();
                        comicInfoBean.comic_id = collectionBean.comic_id;
                        comicInfoBean.comic_name = collectionBean.comic_name;
                        comicInfoBean.last_chapter_name = collectionBean.newest_chapter_name;
                        comicInfoBean.isUpdate = collectionBean.isUpdate;
                        comicInfoBean.clockTime = collectionBean.clockTime;
                        comicInfoBean.clockDays = collectionBean.clockDays;
                        comicInfoBeans.add(comicInfoBean);
                    }
                }
                bookListBean.comic_info = comicInfoBeans;
                return bookListBean;
            }
        }, listener);
    }


    /**
     * 将追漫list 与书单拼接
     *
     * @param bookListBean 追漫实体
     */
    private void addBookCollectBean(BookListBean bookListBean) {
        //移除原来的追漫
        if (!mBookCollectBeanList.isEmpty()) {
            mBookCollectBeanList.remove(0);
        }
        //添加本地追漫
        mBookCollectBeanList.add(0, bookListBean);
    }


    /**
     * 获取本地缓存数据
     */
    private void getLocalBook() {
        mBookCollectBeanList.clear();
        addMyCollect(new FutureListener<BookListBean>() {
            @Override
            public void onFutureDone(BookListBean bookListBean) {
                addBookCollectBean(bookListBean);
                UserBean user = App.getInstance().getUserBean();

                if (mACache != null && user != null) {
                    ArrayList<BookListBean> bookLists = UncheckedUtil.cast(mACache.getAsObject("BOOK_LIST" + user.Uid));

                    if (bookLists != null && !bookLists.isEmpty()) {
                        mBookCollectBeanList.addAll(bookLists);
                    }
                }
                mBookCollectAdapter.setList(mBookCollectBeanList);

            }
        });


    }


    /**
     * 获取我的书单列表
     */
    private void getMyBookList() {
        final UserBean user = App.getInstance().getUserBean();
        getLocalBook();
        if (user == null) {
            mRefresh.refreshComplete();
            mFooter.loadMoreComplete();
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getuserinfo_book"))
                .add("user_id", user.Uid)
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context != null && !context.isFinishing()) {
                            // Indicators and refresh time are updated before parsing, so they stop
                            // even when the result is rejected.
                            mRefresh.refreshComplete();
                            mFooter.loadMoreComplete();
                            canRefreshHeader.putRefreshTime();
                            ResultBean result = Utils.getResultBean(response);
                            if (result != null && result.status == 0) {
                                try {
                                    // A JSON parse failure is caught below and the current rows
                                    // stay.
                                    final BookCollectBean bookCollectBean = JSON.parseObject(result.data, BookCollectBean.class);
                                    mBookCollectBeanList.clear();
                                    addMyCollect(new FutureListener<BookListBean>() {
                                        @Override
                                        public void onFutureDone(BookListBean bookListBean) {
                                            addBookCollectBean(bookListBean);
                                            // An empty server list is neither cached nor added, so
                                            // the old cache entry stays until it is overwritten.
                                            if (bookCollectBean != null && !bookCollectBean.book_list.isEmpty()) {
                                                Utils.saveObject("BOOK_LIST" + user.Uid, (ArrayList<BookListBean>) bookCollectBean.book_list);
                                                mBookCollectBeanList.addAll(bookCollectBean.book_list);
                                            }
                                            mBookCollectAdapter.setList(mBookCollectBeanList);
                                            // Run after the rows are set, because isBookFull reads
                                            // the new list size.
                                            showHideFooter(mIsShowDelete);

                                        }

                                    });
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            } else {
                                // A non-zero status or unreadable result leaves the rows as they
                                // are and only re-checks the footer.
                                showHideFooter(mIsShowDelete);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errType, int id, String msg) {
                        // Stops the spinners but keeps whatever getLocalBook already showed.
                        super.onFailure(errType, id, msg);
                        if (context != null && !context.isFinishing()) {
                            mRefresh.refreshComplete();
                            mFooter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * 判断书单是否已满
     *
     * @return
     */
    public boolean isBookFull() {


        // Subtracts one for the summary row. Example: limit 10 and 11 rows gives 10 book lists,
        // and 10 >= 10 counts as full.
        if (mBookCollectBeanList != null && mBookCollectBeanList.size() - 1 >= getLimitbook()) {
            return true;
        }

        return false;
    }

    /**
     * Falls back to 10 when no user is signed in; otherwise the user's limitbook is used.
     */
    private int getLimitbook() {
        UserBean user = App.getInstance().getUserBean();
        if (user == null) return 10;
        return user.limitbook;
    }


    /**
     * 管理状态时隐藏书单添加按钮
     */
    private void showHideFooter(boolean mIsShowDelete) {
        if (mIsShowDelete) {
            mBookCollectAdapter.setFooter(null);
            mFooter.show();
        } else if (isBookFull()) {
            mBookCollectAdapter.setFooter(null);
            mFooter.show();
        } else {
            mBookCollectAdapter.setFooter("");
            mFooter.hide();
        }
    }

    /**
     * 获取本地的数据
     *
     * @param size 数量
     * @return
     */
    protected List<CollectionBean> getLocalList(int size) {
        List<CollectionBean> collectionList = CollectionSync.getShowCollections();
        if (collectionList != null) {
            if (collectionList.size() < size) {
                return collectionList;
            } else {
                return collectionList.subList(0, size);
            }
        }
        return null;
    }

    /**
     * 是否已创建书单
     *
     * @return
     */
    public boolean hasCreateBook() {
        // Greater than one because index 0 is always the summary row.
        return mBookCollectBeanList.size() > 1;
    }

    /**
     * 是否是删除管理状态
     */
    private boolean mIsShowDelete;

    /**
     * Clears the selection before switching modes so no rows stay checked across a toggle, then
     * redraws every row and updates the activity and footer.
     */
    private void setManagerStatus() {
        mBookCollectAdapter.clearSelect();
        mBookCollectAdapter.setManagerBook(mIsShowDelete);
        mBookCollectAdapter.notifyDataSetChanged();
        if (mMainActivity != null) {
            mMainActivity.showHideDelete(mIsShowDelete);
        }
        showHideFooter(mIsShowDelete);
    }


    /**
     * Runs on the main thread, so the views can be changed directly in each branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            /**
             * 管理状态 取消书单编辑状态
             */
            case "ACTION_MANAGER_MY_BOOK":
                // Both manager actions default to true when the extra is missing, which enters
                // manager mode.
                mIsShowDelete = intent.getBooleanExtra("mIsShowDelete", true);

                setManagerStatus();
                break;
            /**
             * 书单完成状态页面 刷新数据，显示新建书单按钮
             */
            case "ACTION_COMPLETE_MY_BOOK":
                mIsShowDelete = intent.getBooleanExtra("mIsShowDelete", true);
                setManagerStatus();
                break;


            case "ACTION_HISTORY_COLLECTION": //收藏/取消收藏
            case "ACTION_COLLECTION":
            case "ACTION_COLLECTION_NET":
                // Collection changes only rebuild the summary row; the book lists are kept and no
                // request is sent.
                refreshFirstPage();
                break;

            case "DELETE_COMIC_UPDATE_MENU":
            case "ACTION_DELETE_BOOK_REFRESH_LIST":  //刷新书单
            case "ACTION_PUBLISH_SUCCESS_REFRESH_LIST": //发表成功 刷新列表
            case "ACTION_AUTO_REGISTER_REFRESH_INFO"://快速登录注册成功 刷新信息
            case "ACTION_ADD_COMIC_SUCCESS"://添加漫画成功 刷新列表
            case "ACTION_LOGIN"://登录成功

                // All of these reload the cache and the server list through getMyBookList.
                onRefresh();
                break;


            /**
             * "新建书单" 登录成功
             */
            case "LOGIN_SUCCESS_2_CREATE_BOOK":

                // The cap is the user's limitbook, compared with book_num. Without a user book_num
                // counts as 10 against the default limit of 10, so the limit message is shown.
                UserBean user = App.getInstance().getUserBean();
                int book_num = user != null ? user.book_num : 10;
                if (book_num >= getLimitbook()) {
                    PhoneHelper.getInstance().show(R.string.most_book_menu_number);
                } else {
                    Utils.startActivity(null, getActivity(), new Intent(getActivity(), CreateBookActivity.class));
                }
                break;


            // Drops every row, rebuilds only the summary row and then removes the cache entry for
            // the current user, or for key "0" when none is signed in.
            case "ACTION_LOGIN_OUT":
                mBookCollectBeanList.clear();
                addMyCollect(new FutureListener<BookListBean>() {
                    @Override
                    public void onFutureDone(BookListBean bookListBean) {
                        addBookCollectBean(bookListBean);
                        mBookCollectAdapter.setList(mBookCollectBeanList);
                        showHideFooter(mIsShowDelete);
                        UserBean user = App.getInstance().getUserBean();
                        mACache.remove("BOOK_LIST" + (user != null ? user.Uid : "0"));
                    }
                });
                break;

            case "ACTION_SHOW_BOOK_GUIDE":// 书单追更时钟页面引导
                showClockGuide();
                break;
            case "ACTION_MAIN_TAB_SCROLL_TO_TOP":
                // Scrolls to the top only when intent_type equals 41; other values and a missing
                // extra are ignored.
                if (intent.hasExtra("intent_type")) {
                    int tag = intent.getIntExtra("intent_type", 0);
                    if (tag == 41) {
                        mRecyclerViewEmpty.smoothScrollToPosition(0);
                    }
                }
                break;

        }
    }


    /**
     * Rebuilds just the summary row and keeps the book lists after it. It returns early if the
     * view has not been created yet.
     */
    private void refreshFirstPage() {
        if (mBookCollectAdapter == null) {
            return;
        }
        addMyCollect(new FutureListener<BookListBean>() {
            @Override
            public void onFutureDone(BookListBean bookListBean) {
                addBookCollectBean(bookListBean);
                if (mBookCollectAdapter != null) {
                    mBookCollectAdapter.setList(mBookCollectBeanList);
                }
            }
        });
    }

    /**
     * Same rebuild as refreshFirstPage, but public and without the early adapter check; the
     * callback still checks before setting the list.
     */
    public void refreshList() {
        addMyCollect(new FutureListener<BookListBean>() {
            @Override
            public void onFutureDone(BookListBean bookListBean) {
                addBookCollectBean(bookListBean);
                if (mBookCollectAdapter != null) {
                    mBookCollectAdapter.setList(mBookCollectBeanList);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        mFooter.setNoMore(true);
        mFooter.loadMoreComplete();
        mRefresh.refreshComplete();
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh and the refresh events share this full reload.
        getMyBookList();

    }

    @Override
    public void comicUpdateListener(List<CollectionBean> list, List<CollectionBean> allList) {
        refreshList();
    }

    /**
     * 显示书单引导页
     */
    private void showClockGuide() {

        if (mBookCollectAdapter.mTvClockTips == null) return;
        int guideSpace = PhoneHelper.getInstance().dp2Px(10.0F);//引导组边距
        int guideWidth = PhoneHelper.getInstance().dp2Px(360.0F);//引导组宽度


        new CanGuide.Builder(context, "SHOW_GUIDE_BOOK_COLLECTION")
                .addGuideView(mBookCollectAdapter.mTvClockTips, 1, 0, -guideWidth, -guideSpace, guideWidth, guideSpace)//添加单个引导组
                .setViewPosition(mBookCollectAdapter.mTvClockTips, R.id.ll_desc, 1)//设置组内view位于引导组内指定位置
                .setViewPosition(mBookCollectAdapter.mTvClockTips, R.id.ll_know, 3)
                .setLayoutId(R.layout.guide_book_collection)
                .show();
    }

}
