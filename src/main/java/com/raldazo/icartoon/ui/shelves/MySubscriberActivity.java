/*
 * Shows the user's subscribed comics in a pull-to-refresh list that can switch between a
 * three-column grid and a single-column list, and lets the user pick entries and delete them.
 * Entries are read from local storage on a worker thread through CollectionSync and given to
 * whichever adapter matches the current layout, while a separate job counts hidden entries and
 * shows that count as the adapter header. Switching layout rebuilds the adapter, layout manager
 * and decorations together and re-attaches the select-all listener, so these must stay paired.
 * Deletion goes to the server when a user is logged in and then removes rows locally, and
 * otherwise deletes locally only.
 */
package com.raldazo.icartoon.ui.shelves;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.service.OnComicUpdateListener;
import com.raldazo.icartoon.ui.adapter.MineCollectGridAdapter;
import com.raldazo.icartoon.ui.adapter.MineCollectionListAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreViewSubscribe;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered under a router path, so other screens can open it by that path as well as through
 * startActivity.
 */
@Route(path = "/main/MySubscriberActivity")
public class MySubscriberActivity extends SwipeBackActivity implements View.OnClickListener, CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, OnComicUpdateListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.footer)
    LoadMoreViewSubscribe mFooter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;  

    /**
     * Replaced each time the layout switches and holds a MineCollectionListAdapter or a
     * MineCollectGridAdapter, which the click and selection code tells apart with instanceof. The
     * Integer header type carries the hidden-entry count set by holdHeader.
     */
    protected CanRVHeaderFooterAdapter<CollectionBean, Integer, Object> mCollectionAdapter;
    @BindView(R.id.ll_select_delete)
    LinearLayout mLlSelectDelete;
    @BindView(R.id.tv_delete_or_add)
    TextView mTvDeleteOrAdd;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;


    /**
     * true 显示多选
     */
    private boolean mIsShowSelect;

    /**
     * Built once in initView and reused, so collectionShowChange can remove the same instances it
     * added. It is a transparent gap on the first row only, paired with transparent vertical gaps,
     * both sized from dimen_20.
     */
    private HorizontalDividerItemDecoration itemGridHead;
    private RecyclerView.ItemDecoration itemGridVer;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;


    /**
     * Read from SetConfigBean at start and written back on each toggle, so the chosen layout
     * persists. It alone decides the adapter, the layout manager and whether decorations are
     * attached.
     */
    private boolean mIsGridType;//true 网格 false 列表


    /**
     * Builds an explicit intent with no extras and passes null through as Utils.startActivity's
     * first argument.
     */
    public static void startActivity(Activity activity) {
        Utils.startActivity(null, activity, new Intent(activity, MySubscriberActivity.class));
    }

    /**
     * Order matters here: the layout is inflated and bound before any view field is read,
     * mIsGridType is loaded before initRecyclerView picks an adapter, and both decorations exist
     * before initRecyclerView may add them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_my_subscriber);
        ButterKnife.bind(this);
        mIsGridType = SetConfigBean.isCollectionGrid(context);
        mTvTitle.setText(getString(com.raldazo.icartoon.R.string.my_subscriber));
        // One pixel size serves as both the top gap of the grid and the gap between its columns.
        int decoration = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20);
        itemGridHead = ((HorizontalDividerItemDecoration.Builder) new HorizontalDividerItemDecoration.Builder(context).color(0).size(decoration).newStyle().onlyFirst()).build();
        itemGridVer = new VerticalDividerItemDecoration.Builder(context).color(0).newStyle().size(decoration).build();
        initRecyclerView();
        // The icon shows the layout a tap will switch to: the list icon while in grid mode and the
        // grid icon while in list mode.
        mIvSwitch.setImageResource(mIsGridType ? com.raldazo.icartoon.R.mipmap.icon_comic_list : com.raldazo.icartoon.R.mipmap.icon_comic_gird);
    }


    /**
     * The adapter must be created before getLayoutManager, because the grid span lookup is built
     * around the current mCollectionAdapter.
     */
    private void initRecyclerView() {

        mCollectionAdapter = getAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setLayoutManager(getLayoutManager());
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        // Grid and list modes keep the select-all state under different tag keys (tv_tag for grid,
        // tag for list). Null means the next tap on select-all selects everything, so both start
        // null.
        if (mIsGridType) {
            mRecyclerViewEmpty.addItemDecoration(itemGridHead);
            mRecyclerViewEmpty.addItemDecoration(itemGridVer);
            mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tv_tag, null);
        } else {
            mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tag, null);
        }

        mRecyclerViewEmpty.setAdapter(mCollectionAdapter);
        //设置空布局
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.empty_collect));
        // The loading view is put into its progress state and registered as the empty view.
        // getLocalList turns the progress off once data arrives.
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        // The footer is wired for load-more, but every entry comes in one load: getLocalList marks
        // it as having no more, and onLoadMore just completes it.
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);
        // The first load is posted 300 ms later on the RecyclerView's handler instead of running
        // here, so it starts after initView has returned.
        mRecyclerViewEmpty.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLocalList(false);
            }
        }, 300);

    }




    /**
     * Attaches the select-all listener to the adapter made in initView. collectionShowChange
     * repeats this for every new adapter.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        setCheckListener();
    }

    /**
     * Both branches do the same work under different tag keys. When isSelect is false, the count
     * is hidden and the button resets to select-all. When it is true, checkNum is shown, and the
     * button flips to cancel only if isCheckAll is set. The tag is kept in step so onClick knows
     * what the next tap does: for example, checking 3 of 3 items sets the tag to an empty string,
     * so the next tap calls clearSelect.
     */
    private void setCheckListener() {
        if (mCollectionAdapter instanceof MineCollectGridAdapter) {
            ((MineCollectGridAdapter) mCollectionAdapter).setOnCheckAllListener(new OnCheckAllListener() {
                @Override
                public void onCheckAll(int checkNum, boolean isCheckAll, boolean isSelect) {
                    if (isSelect) {
                        mTvSelectNum.setVisibility(View.VISIBLE);
                        mTvSelectNum.setText(String.valueOf(checkNum));
                        if (isCheckAll) {
                            mTvSelectAll.setText(getString(com.raldazo.icartoon.R.string.opr_cancel));
                            mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tv_tag, ""); //null 全选 ""取消
                        } else {
                            mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tv_tag, null); //null 全选 ""取消
                            mTvSelectAll.setText(getString(com.raldazo.icartoon.R.string.down_select));
                        }
                    } else {
                        mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tv_tag, null); //null 全选 ""取消
                        mTvSelectNum.setVisibility(View.INVISIBLE);
                        mTvSelectAll.setText(getString(com.raldazo.icartoon.R.string.down_select));
                    }
                }
            });
        } else if (mCollectionAdapter instanceof MineCollectionListAdapter) {
            ((MineCollectionListAdapter) mCollectionAdapter).setOnCheckAllListener(new OnCheckAllListener() {
                // Same logic as the grid listener, keyed under R.id.tag, which the list branch of
                // onClick reads.
                @Override
                public void onCheckAll(int checkNum, boolean isCheckAll, boolean isSelect) {
                    if (isSelect) {
                        mTvSelectNum.setVisibility(View.VISIBLE);
                        mTvSelectNum.setText(String.valueOf(checkNum));
                        if (isCheckAll) {
                            mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tag, ""); //null 全选 ""取消
                            mTvSelectAll.setText(getString(com.raldazo.icartoon.R.string.opr_cancel));
                        } else {
                            mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tag, null); //null 全选 ""取消
                            mTvSelectAll.setText(getString(com.raldazo.icartoon.R.string.down_select));
                        }
                    } else {
                        mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tag, null); //null 全选 ""取消
                        mTvSelectNum.setVisibility(View.INVISIBLE);
                        mTvSelectAll.setText(getString(com.raldazo.icartoon.R.string.down_select));
                    }
                }
            });
        }
    }

    /**
     * 排版有变化
     */
    public void collectionShowChange() {
        //网格模式下 添加分割线
        if (mIsGridType) {
            // Expects mIsGridType to hold the new layout already, as the switch branch of onClick
            // sets it first. Entering grid mode adds the shared decoration instances, and leaving
            // it removes those same instances.
            mRecyclerViewEmpty.addItemDecoration(itemGridHead);
            mRecyclerViewEmpty.addItemDecoration(itemGridVer);
        } else {
            mRecyclerViewEmpty.removeItemDecoration(itemGridHead);
            mRecyclerViewEmpty.removeItemDecoration(itemGridVer);
        }
        // A new adapter starts empty, so its listener is re-attached and the list is reloaded from
        // local storage. The layout manager comes after the adapter because the grid span lookup
        // wraps it. This path is only reachable while iv_switch is visible, and onClick hides it
        // during delete mode.
        mCollectionAdapter = getAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setLayoutManager(getLayoutManager());
        mRecyclerViewEmpty.setAdapter(mCollectionAdapter);
        setCheckListener();
        refreshList(false);
    }

    /**
     * 获取隐藏的收藏数量并设置为列表头
     */
    private void holdHeader() {
        // Counts hidden entries on a worker thread. When the count arrives, the header becomes
        // that count, or is cleared when the count is null, zero or negative. For example, 4 shows
        // header 4 and 0 removes the header. The adapter field is read only when the result
        // arrives, so after a layout switch the header lands on the current adapter.
        ThreadPool.getInstance().submit(new Job<Long>() {
            @Override
            public Long run() {
                return CollectionSync.getHideCollection();
            }
        }, new FutureListener<Long>() {
            @Override
            public void onFutureDone(Long hideCount) {
                // Drops the result when no adapter has been created yet.
                if (mCollectionAdapter == null) {
                    return;
                }
                long count = hideCount != null ? hideCount : 0L;
                mCollectionAdapter.setHeader(count <= 0L ? null : Integer.valueOf((int) count));
                mCollectionAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Grid mode uses three columns. The span lookup is built over the current adapter with the
     * same count of 3, so the two numbers must change together, and span index caching is turned
     * on.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {

        if (!mIsGridType) {
            return new LinearLayoutManagerFix(context);
        } else {
            GridLayoutManagerFix gridManager = new GridLayoutManagerFix(context, 3);
            CanSpanSizeLookup lookup = new CanSpanSizeLookup(mCollectionAdapter, 3);
            lookup.setSpanIndexCacheEnabled(true);
            gridManager.setSpanSizeLookup(lookup);
            return gridManager;
        }
    }

    /**
     * 根据排版类型创建适配器
     *
     * @param parent
     * @return
     */
    protected CanRVHeaderFooterAdapter<CollectionBean, Integer, Object> getAdapter(RecyclerView parent) {
        // Picks the adapter class from mIsGridType alone. Every instanceof branch in this activity
        // relies on the result being one of these two classes.
        if (!mIsGridType) {
            return new MineCollectionListAdapter(parent);
        } else {
            return new MineCollectGridAdapter(parent);
        }
    }

    /**
     * Dispatches by view id, for ButterKnife-bound clicks and View.OnClickListener calls alike.
     * Entering delete mode hides the layout toggle, and leaving it clears the selection and shows
     * the toggle again. Each of these calls setShowSelect exactly once to flip the bottom bar.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_complete, R.id.iv_switch, R.id.tv_select_all, R.id.ll_delete})
    public void onClick(View v) {
        Utils.noMultiClick(v);
        int viewId = v.getId();
        if (viewId == com.raldazo.icartoon.R.id.iv_back) {
            Utils.finish(this);
        }else if (viewId == com.raldazo.icartoon.R.id.iv_delete) {
            // Nothing happens when the adapter reports no rows, so an empty screen keeps the trash
            // icon.
            if (mCollectionAdapter.getItemCount() > 0) {
                if (mCollectionAdapter instanceof MineCollectGridAdapter) {
                    MineCollectGridAdapter adapter = (MineCollectGridAdapter) mCollectionAdapter;
                    adapter.setManagerBook(true); //设置为删除状态
                } else if (mCollectionAdapter instanceof MineCollectionListAdapter) {
                    MineCollectionListAdapter adapter = (MineCollectionListAdapter) mCollectionAdapter;
                    adapter.setManagerBook(true); //设置为删除状态
                }
                mIvSwitch.setVisibility(View.GONE);
                mCollectionAdapter.notifyDataSetChanged();
                setShowSelect(); //各种显隐
            }
        } else if (viewId == com.raldazo.icartoon.R.id.tv_complete) {
            // Leaving delete mode also clears the selection, so the next time delete mode is
            // entered nothing is picked.
            if (mCollectionAdapter instanceof MineCollectGridAdapter) {
                MineCollectGridAdapter adapter = (MineCollectGridAdapter) mCollectionAdapter;
                adapter.setManagerBook(false); //退出删除状态
                adapter.clearSelect(); //这里也需要取消选择所有的
                mTvSelectNum.setVisibility(View.INVISIBLE);
            } else if (mCollectionAdapter instanceof MineCollectionListAdapter) {
                MineCollectionListAdapter adapter = (MineCollectionListAdapter) mCollectionAdapter;
                adapter.setManagerBook(false); //退出删除状态
                adapter.clearSelect(); //这里也需要取消选择所有的
                mTvSelectNum.setVisibility(View.INVISIBLE);
            }
            mIvSwitch.setVisibility(View.VISIBLE);
            mCollectionAdapter.notifyDataSetChanged();
            setShowSelect(); //各种显隐
        } else if (viewId == com.raldazo.icartoon.R.id.tv_select_all) {
            // The tag under the layout's key picks the action. Null selects everything and sets
            // the tag to an empty string, while non-null clears the selection and resets the tag
            // to null. The adapter's OnCheckAllListener then updates the count and button text.
            if (mCollectionAdapter.getItemCount() > 0) {
                if (mCollectionAdapter instanceof MineCollectGridAdapter) {
                    if (mTvSelectAll.getTag(com.raldazo.icartoon.R.id.tv_tag) == null) {//全选
                        mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tv_tag, "");
                        ((MineCollectGridAdapter) mCollectionAdapter).selectorAll();
                    } else { //取消选择
                        mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tv_tag, null);
                        ((MineCollectGridAdapter) mCollectionAdapter).clearSelect();
                    }
                } else if (mCollectionAdapter instanceof MineCollectionListAdapter) {
                    if (mTvSelectAll.getTag(com.raldazo.icartoon.R.id.tag) == null) {//全选
                        mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tag, "");
                        ((MineCollectionListAdapter) mCollectionAdapter).selectorAll();
                    } else { //取消选择
                        mTvSelectAll.setTag(com.raldazo.icartoon.R.id.tag, null);
                        ((MineCollectionListAdapter) mCollectionAdapter).clearSelect();
                    }
                }
            }
        } else if (viewId == com.raldazo.icartoon.R.id.ll_delete) {//确认删除
            Utils.noMultiClick(v);
            // Counts the selection first and shows a prompt instead of deleting when it is zero.
            // Otherwise the adapter's selected list goes to delCollectionByNet.
            int selectedCount = 0;
            if (mCollectionAdapter instanceof MineCollectGridAdapter) {
                selectedCount = ((MineCollectGridAdapter) mCollectionAdapter).getSelectorAll().size();
            } else if (mCollectionAdapter instanceof MineCollectionListAdapter) {
                selectedCount = ((MineCollectionListAdapter) mCollectionAdapter).getSelectorAll().size();
            }
            if (selectedCount == 0) {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_select_comic_to_delete);
                return;
            }
            if (mCollectionAdapter instanceof MineCollectGridAdapter) {
                delCollectionByNet(((MineCollectGridAdapter) mCollectionAdapter).getSelectorAll());
            } else if (mCollectionAdapter instanceof MineCollectionListAdapter) {
                delCollectionByNet(((MineCollectionListAdapter) mCollectionAdapter).getSelectorAll());
            }

        } else if (viewId == com.raldazo.icartoon.R.id.iv_switch) {  //列表类型
            // Flips the layout, shows the other layout's icon, saves the choice, then rebuilds the
            // list. The flag must change before collectionShowChange, which reads it.
            mIsGridType = !mIsGridType;
            mIvSwitch.setImageResource(mIsGridType ? com.raldazo.icartoon.R.mipmap.icon_comic_list : com.raldazo.icartoon.R.mipmap.icon_comic_gird);
            SetConfigBean.putCollectionGrid(context, mIsGridType);
            collectionShowChange();
        }
    }


    /**
     * Toggles delete-mode visibility rather than setting it. When on, the bottom select/delete bar
     * and the done button show and the trash icon hides; when off, the reverse. Callers must call
     * it once on entering and once on leaving, or the bar falls out of step with the adapter.
     */
    private void setShowSelect() {
        mIsShowSelect = !mIsShowSelect;
        if (mIsShowSelect) {
            mLlSelectDelete.setVisibility(View.VISIBLE);
            mTvComplete.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.GONE);
        } else {
            mLlSelectDelete.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.GONE);
            mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     * @param resetPage  是否从网络请求最新内容
     */
    protected void getLocalList(boolean resetPage) {
        // With resetPage true, the work goes to CollectionSync.getNetCollection, with this
        // activity as the OnComicUpdateListener, and no local read happens here. The local reload
        // is left to comicUpdateListener, which calls refreshList(false).
        if (resetPage) {
            CollectionSync.getNetCollection(this);
            return;
        }
        // Otherwise reads the visible entries on a worker thread. When done, it refreshes the
        // header count, hands the list to the adapter, marks the footer as having no more entries
        // along with the entry count (0 for a null list), ends the progress view and stops both
        // refresh indicators.
        ThreadPool.getInstance().submit(new Job<List<CollectionBean>>() {
            @Override
            public List<CollectionBean> run() {
                return CollectionSync.getShowCollections();
            }
        }, new FutureListener<List<CollectionBean>>() {
            @Override
            public void onFutureDone(List<CollectionBean> collectionBeens) {
                // If the footer or the refresh header field is null, the whole result is dropped,
                // including stopping the refresh indicators.
                if (mFooter == null || mCanRefreshHeader == null) {
                    return;
                }
                holdHeader();
                mCollectionAdapter.setList(collectionBeens);
                mFooter.setNoMore(true);
                mFooter.setSubscribeNum(collectionBeens == null ? 0 : collectionBeens.size());
                mLoadingView.setProgress(false, false, "");
                mRefresh.refreshComplete();
                mFooter.loadMoreComplete();
            }
        });
    }

    /**
     * Runs on the main thread for Intents posted to EventBus. Collection changes reload local
     * data, a VIP recharge triggers a network sync, and a failed history or collection sync only
     * stops the pull-to-refresh spinner, and only while the activity is still alive. Other actions
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if ("ACTION_HISTORY_COLLECTION".equals(action)) {
            refreshFirstPage();
        } else if ("ACTION_COLLECTION".equals(action)) {
            refreshFirstPage();
        } else if ("RECHARGE_VIP_SUCCESS".equals(action)) {
            getLocalList(true);
        } else if ("ACTION_HISTORY_COLLECTION_FAIL".equals(action)) {
            if (context == null || context.isFinishing() || mRefresh == null) {
                return;
            }
            mRefresh.refreshComplete();
        }
    }

    /**
     * 刷新
     */
    private void refreshFirstPage() {
        // Skips the reload until an adapter exists, so events that arrive before initRecyclerView
        // do nothing.
        if (mCollectionAdapter == null) {
            return;
        }
        getLocalList(false);
    }



    //删除多个漫画 传入ID用,隔开
    private String joinComicIds(List<CollectionBean> removeCollectionBeen) {
        // Joins the comic ids with commas and no trailing comma. For example, ids 12, 34 and 56
        // give "12,34,56". An empty list gives an empty string.
        StringBuilder comics = new StringBuilder();
        int totalSize = removeCollectionBeen.size();
        for (int i = 0; i < totalSize; i++) {
            comics.append(i == (totalSize - 1) ? removeCollectionBeen.get(i).comic_id : removeCollectionBeen.get(i).comic_id + ",");
        }
        return comics.toString();
    }

    /**
     * 从远程服务器删除收藏
     *
     * @param removeCollectionBeen
     */
    public void delCollectionByNet(final List<CollectionBean> removeCollectionBeen) {
        // A null list does nothing. With a logged-in user, a dialog that cannot be cancelled is
        // shown and a POST with action dels and the joined ids is sent. Local rows are removed
        // only after the server reports success, so a failed request leaves local data unchanged.
        if (removeCollectionBeen == null) {
            return;
        }
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            showNoCancelDialog(false, getString(com.raldazo.icartoon.R.string.deleting));
            CanOkHttp.getInstance()
                    .add("type", userBean.type)
                    .add("openid", userBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("comic_id_list", joinComicIds(removeCollectionBeen))
                    .add("action", "dels")
                    .setTag(context)
                    .setCacheType(0)
                    .url(Utils.getInterfaceApi("setusercollect"))
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object object) {
                            // Callbacks confirm the activity is still alive before closing the
                            // dialog or touching views.
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            closeNoCancelDialog();
                            mLoadingView.setProgress(false, false, "");
                            // On success, a DELETE_COMIC_UPDATE_MENU intent is posted before each
                            // entry is removed locally. On a failed status, only a message is
                            // shown and the selection stays.
                            if (Utils.getHttpStatus(object)) {
                                EventBus.getDefault().post(new Intent("DELETE_COMIC_UPDATE_MENU"));
                                for (CollectionBean collectionBean : removeCollectionBeen) {
                                    delLocal(collectionBean);
                                }
                            } else {
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.delete_fail);
                            }
                        }

                        @Override
                        public void onFailure(int status, int errorType, String error) {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            closeNoCancelDialog();
                            // Status 2 shows the network-error message, and any other failure
                            // shows the generic delete failure.
                            PhoneHelper.getInstance().show(status == 2 ? com.raldazo.icartoon.R.string.msg_network_error : com.raldazo.icartoon.R.string.delete_fail);
                        }
                    });

        } else {
            // With no logged-in user, the entries are removed locally at once.
            for (CollectionBean collectionBean : removeCollectionBeen) {
                delLocal(collectionBean);
            }
        }
    }


    /**
     * 删除本地收藏
     *
     * @param collectionBean
     */
    private void delLocal(final CollectionBean collectionBean) {
        // Deletes the database rows for this comic_id where type is 1, removes the push tag formed
        // from "comic" plus the id, and drops the item from the adapter. It runs once per selected
        // entry, so each call schedules its own clear-selection pass 500 ms later.
        if (mLoadingView == null) {
            return;
        }
        DBHelper.getInstance(true, CollectionBean.class)
                .is(false, CollectionBean_Table.type.eq(1))
                .is(false, CollectionBean_Table.comic_id.eq(collectionBean.comic_id))
                .execute();
        PushUtil.removeTag("comic" + collectionBean.comic_id);
        //修改内存
        if (mCollectionAdapter.getList() != null) {
            // Only removes from the adapter once its list has been loaded.
            mCollectionAdapter.removeItem(collectionBean);
        }
        mRecyclerViewEmpty.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed pass checks again that the activity is alive, since it may run after
                // the screen has closed.
                if (context == null || context.isFinishing() || mRecyclerViewEmpty == null) {
                    return;
                }
                if (mCollectionAdapter instanceof MineCollectGridAdapter) {
                    MineCollectGridAdapter adapter = (MineCollectGridAdapter) mCollectionAdapter;
                    adapter.clearSelect(); //这里也需要取消选择所有的删除数量
                } else if (mCollectionAdapter instanceof MineCollectionListAdapter) {
                    MineCollectionListAdapter adapter = (MineCollectionListAdapter) mCollectionAdapter;
                    adapter.clearSelect(); //这里也需要取消选择所有的删除数量
                }
                mTvSelectNum.setVisibility(View.INVISIBLE);
                mCollectionAdapter.notifyDataSetChanged();
            }
        }, 500);
        mLoadingView.setProgress(false, false, "");
    }

    /**
     * Pull-to-refresh asks for a network sync rather than a local reload. The spinner is stopped
     * in getLocalList's completion or by the ACTION_HISTORY_COLLECTION_FAIL branch of onCanBus.
     */
    @Override
    public void onRefresh() {
        refreshList(true);
    }

    /**
     * Every entry arrives in one load, so a load-more request is ended at once.
     */
    @Override
    public void onLoadMore() {
        mFooter.loadMoreComplete();
    }

    /**
     * 刷新列表
     */
    public void refreshList(boolean resetPage) {
        // True syncs from the network, and false reloads local entries.
        getLocalList(resetPage);
    }

    /**
     * The unread lists passed in are ignored, and the local list is reloaded as a whole.
     */
    @Override
    public void comicUpdateListener(List<CollectionBean> unreadComics, List<CollectionBean> unreadItems) {
        refreshList(false);
    }

    /**
     * 是否需要eventBus
     *
     * @return
     */
    @Override
    public boolean isRegisterEventBus() {
        // onCanBus only receives events while this activity is registered with EventBus, and
        // returning true asks the base class for that.
        return true;
    }
}
