/*
 * Shows the user's bookcase of saved novels as a list or a 3-column grid, with pull-to-refresh, a
 * pop-up menu and a weekly reading count. initView reads the stored layout mode, builds both
 * layout managers, the first adapter and the pop-up, and asks for a bookcase ad. initData shows
 * locally stored collections first and then fetches them from the network. Both paths store the
 * result in mList and call setAdapterData, which hands mList to whichever adapter is current and
 * adds the ad as a header. EventBus intents delivered on the main thread trigger a network reload,
 * a delayed local reload or a read-count update.
 */
package com.raldazo.novel.ui.bookcase;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelCollection;
import com.raldazo.novel.service.NovelCollectionSync;
import com.raldazo.novel.service.NovelUpdateListener;
import com.raldazo.novel.ui.adapter.NovelBookCaseGridAdapter;
import com.raldazo.novel.ui.adapter.NovelBookCaseListAdapter;
import com.raldazo.novel.ui.bookmall.NovelSearchKeyWordResultActivity;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.ui.mine.NovelRecentBrowseActivity;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 书架TAB
 */
public class NovelBookCaseFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {

    /**
     * Views filled in by NovelBookCaseFragment_ViewBinding and set back to null by its unbind, so
     * callbacks that run late must not assume they are present.
     */
    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.jpush.R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.tv_read_num)
    TextView mTvReadNum;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView mLoadingView;
    @BindView(R.id.rl_book_case_empty)
    RelativeLayout mRlBookCaseEmpty;
    /**
     * true means the linear list layout, false the 3-column grid; stored under
     * "NOVEL_KEY_BOOK_CASE_MODE" and true on first run.
     */
    private boolean mIsListMode;
    /**
     * Both layout managers are created once in initRecyclerView and swapped by setLayout, so the
     * grid's span lookup survives mode switches.
     */
    private GridLayoutManagerFix mGridLayoutManagerFix;
    private LinearLayoutManagerFix mLinearLayoutManagerFix;
    /**
     * Replaced by a new list or grid adapter on every setLayout call, so code reading it must
     * handle either subclass.
     */
    private CanRVHeaderFooterAdapter mAdapter;
    private View mPopView;
    private PopupWindow mPopupWindow;
    /**
     * Last known weekly read count shown in mTvReadNum; it keeps its previous value when no user
     * bean is available.
     */
    private int mReadTime;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * The order matters: mList and mTimerUtil are created before any data callback or event can
     * read them, and mIsListMode is read before initRecyclerView and initPopupWindows use it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.novel_fragment_book_case);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        mCanRefreshHeader.setTimeId("NovelBookCaseFragment");
        // Status bar height is applied as the toolbar's top margin, and passed to the refresh
        // header, only when Utils.isMaxLOLLIPOP() returns true.
        int value = getStatusBarHeight();
        if (Utils.isMaxLOLLIPOP()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlToolbar.getLayoutParams();
            layoutParams.topMargin = value;
            mRlToolbar.setLayoutParams(layoutParams);
            mCanRefreshHeader.setTopShow(value);
        }
        mList = new ArrayList<>();
        mTimerUtil = new RxTimerUtil();
        mIsListMode = PreferenceUtil.getBoolean("NOVEL_KEY_BOOK_CASE_MODE", true, context);
        initRecyclerView();
        // Reset to 0 before setReadTimeText, so the count shows 0 when no user bean exists.
        mReadTime = 0;
        setReadTimeText();
        initPopupWindows();
        // Only an OpenAdvBean response is kept. If it arrives after setAdapterData has already
        // run, the ad header appears only on the next refill.
        AdvUpHelper.getInstance().getSDKNovelBookcase(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                if (object instanceof OpenAdvBean) {
                    bookCaseAdv = (OpenAdvBean) object;
                }
            }
        });
    }

    private void initRecyclerView() {
        mLinearLayoutManagerFix = new LinearLayoutManagerFix(context);
        mGridLayoutManagerFix = new GridLayoutManagerFix(context, 3);
        // In grid mode, rows of view type 1 or 2 take all 3 spans and fill a whole row, while
        // every other item takes 1 span, so three books share a row.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup can be asked before setLayout has assigned an adapter, so it falls
                // back to one span.
                if (null == mAdapter) {
                    return 1;
                } else {
                    // header and footer rows take the full width
                    int type = mAdapter.getItemViewType(position);
                    return (type == 2
                            || type == 1)
                            ? 3
                            : 1;
                }
            }
        };
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        mGridLayoutManagerFix.setSpanSizeLookup(spanSizeLookup);
        // The loading view doubles as the RecyclerViewEmpty's empty view, and it is also where
        // error and try-again states appear.
        mRecyclerView.setEmptyView(mLoadingView);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        int lineSpace = (int) getResources().getDimension(R.dimen.dimen_1);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(lineSpace).build());
        // Creates the first adapter for the stored mode; the swap in the pop-up calls the same
        // method.
        setLayout();
    }


    /* ********   书架pop   ******** */
    private void initPopupWindows() {
        mPopView = LayoutInflater.from(context).inflate(R.layout.novel_pop_bookcase_grid, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // On older Android versions a PopupWindow is dismissed by outside touches only when it has
        // a background, hence the empty BitmapDrawable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        TextView tvMode = (TextView) mPopView.findViewById(R.id.tv_mode);

        setTvMode(tvMode, mIsListMode);
        tvMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The steps run in order: flip and persist the mode, relabel the item, install the
                // other layout manager with a fresh empty adapter, then refill it from mList.
                // Refilling before setLayout would fill the adapter that is about to be discarded.
                mIsListMode = !mIsListMode;
                PreferenceUtil.putBoolean("NOVEL_KEY_BOOK_CASE_MODE", mIsListMode, context);
                setTvMode(tvMode, mIsListMode);
                setLayout();
                setAdapterData();
                mPopupWindow.dismiss();
            }
        });

        mPopView.findViewById(R.id.tv_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current mList and mode to the manager screen; setEmptyStatus makes
                // this item unclickable while the bookcase is empty.
                NovelBookCaseManagerActivity.startActivity(context, mList, mIsListMode);
                mPopupWindow.dismiss();
            }
        });

        mPopView.findViewById(R.id.tv_recent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startActivity(v, context, new Intent(context,NovelRecentBrowseActivity.class));
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * The label offers the other mode: when mode is true (list) it shows the grid icon and grid
     * text, and when false it shows the list ones.
     */
    private void setTvMode(TextView tvMode, boolean mode) {
        if (mode) {
            setDrawableLeft(tvMode, R.mipmap.ico_picture_line);
            tvMode.setText(R.string.novel_bookcase_pop_grid);
        } else {
            setDrawableLeft(tvMode, R.mipmap.ico_list_line);

            tvMode.setText(R.string.novel_bookcase_pop_list);
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the bounds are set to the drawable's
     * minimum width and height first.
     */
    private void setDrawableLeft(TextView tvMode, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMode.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Each call discards the previous adapter and its data, so callers must refill it afterwards
     * through setAdapterData.
     */
    private void setLayout() {
        if (mIsListMode) {
            mRecyclerView.setLayoutManager(mLinearLayoutManagerFix);
            mAdapter = new NovelBookCaseListAdapter(mRecyclerView);
        } else {
            mRecyclerView.setLayoutManager(mGridLayoutManagerFix);
            mAdapter = new NovelBookCaseGridAdapter(mRecyclerView);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Clears the current adapter before the network call. The instanceof checks are needed because
     * mAdapter is typed as the common base, and reSet is called through the concrete list or grid
     * type.
     */
    private void requestData() {
        mCanRefreshHeader.putRefreshTime();

        if (mAdapter instanceof NovelBookCaseListAdapter) {
            NovelBookCaseListAdapter adapter = (NovelBookCaseListAdapter) mAdapter;
            adapter.reSet();
        }
        if (mAdapter instanceof NovelBookCaseGridAdapter) {
            NovelBookCaseGridAdapter adapter = (NovelBookCaseGridAdapter) mAdapter;
            adapter.reSet();
        }

        NovelCollectionSync.getNetNovelCollection(new NovelUpdateListener() {
            @Override
            public void onSuccess(List<NovelCollection> list) {
                mLoadingView.setProgress(false, false, "");
                setEmptyStatus(false);
                mRefresh.refreshComplete();
                mCanRefreshHeader.putRefreshTime();
                // The network result replaces mList entirely, including anything getLocalData
                // loaded earlier.
                mList = list;
                // A null or empty result shows the empty layout, overriding the
                // setEmptyStatus(false) call just above.
                if (mList == null || mList.isEmpty()) {
                    setEmptyStatus(true);
                } else {
                    setEmptyStatus(false);
                }
                try {
                    setAdapterData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int statusCode) {
                failure(statusCode);
            }
        });
    }

    /**
     * Returns early if the activity is gone or the views are already unbound. Otherwise it stops
     * the refresh, puts the loading view into its error state (second argument true) and shows a
     * network-error toast.
     */
    private void failure(int errorNo) {
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        mRefresh.refreshComplete();
        mLoadingView.setProgress(false, true, "");
        PhoneHelper.getInstance().show(R.string.msg_network_error);
    }

    /**
     * Empty shows the empty layout and hides the loading view, and dims the manage item to 0.4
     * alpha with setClickable(false) so its listener does not fire. Non-empty reverses all of
     * this.
     */
    private void setEmptyStatus(boolean isEmpty) {
        if (isEmpty) {
            mRlBookCaseEmpty.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            if (mPopView != null) {
                mPopView.findViewById(R.id.tv_manage).setAlpha(0.4f);
                mPopView.findViewById(R.id.tv_manage).setClickable(false);
            }
        } else {
            mRlBookCaseEmpty.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            if (mPopView != null) {
                mPopView.findViewById(R.id.tv_manage).setAlpha(1.0f);
                mPopView.findViewById(R.id.tv_manage).setClickable(true);
            }
        }
    }

    /**
     * Shared by the local load, the network load, the manage screen and setAdapterData; it may be
     * null after a network response with no list.
     */
    private List<NovelCollection> mList;

    /**
     * Acts only on a non-empty local list, so an empty store leaves the loading and empty states
     * alone until the network answers.
     */
    private void getLocalData() {
        if (context == null || context.isFinishing()) {
            return;
        }

        mList = NovelCollectionSync.getNovelCollectionList();
        if (mList != null && !mList.isEmpty()) {
            mLoadingView.setProgress(false, false, "");
            setEmptyStatus(false);
            mRefresh.refreshComplete();
            mCanRefreshHeader.putRefreshTime();
            setAdapterData();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                // Shows progress at once and requests 500 ms later. The activity is checked again
                // inside the Runnable because it may have finished during the delay.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        requestData();
                    }
                }, 500);
            }
        });

        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                // Guarded because this callback can arrive after unbind has nulled the header.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Local data first gives an immediate display, then the network result overwrites it.
        getLocalData();
        requestData();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @OnClick({R.id.fl_back, R.id.iv_search, R.id.iv_more, R.id.tv_go_mall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both fl_back and tv_go_mall cast the host to NovelMainActivity, so hosting this
            // fragment in any other activity throws ClassCastException on those clicks.
            case R.id.fl_back:
                 ((NovelMainActivity) getActivity()).switchToMall();
                break;
            case R.id.iv_search:
                NovelSearchKeyWordResultActivity.startActivity(context);
                break;
            case R.id.iv_more:
                // Offsets of dp2Px(-90) and dp2Px(-10) move the pop-up left and up from its
                // default spot below iv_more.
                mPopupWindow.showAsDropDown(view, PhoneHelper.getInstance().dp2Px(-90), PhoneHelper.getInstance().dp2Px(-10));
                break;
            case R.id.tv_go_mall:
                ((NovelMainActivity) getActivity()).switchToMall();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "NOVEL_EVENT_DELETE_BOOKCASE"://删除书籍
                    requestData();
                    break;
                case "NOVEL_EVENT_SYNC_BOOKCASE":// 刷新书架
                case "NOVEL_EVENT_REFRESH_READ_RECORD": //刷新阅读记录
                    // Sync and read-record events reload only local data, after mTimerUtil.timer
                    // is given 500L; no network request is made.
                    mTimerUtil.timer(500L, new RxTimerUtil.IRxNext() {
                        @Override
                        public void doNext(long number) {
                            getLocalData();
                        }
                    });
                    break;
                case "NOVEL_EVENT_READ_TIME":
                    setReadTimeText();
                    break;
                case "NOVEL_EVENT_LOGIN": // 登录
                    // Login reloads from the network and re-reads the weekly count for the new
                    // user.
                    requestData();
                    setReadTimeText();
                    break;
            }
        }
    }

    /**
     * Any exception from reading the user bean is printed and swallowed, and mReadTime keeps its
     * previous value, so the text is always set.
     */
    private void setReadTimeText() {
        try {
            if (NovelUserBean.getUserBean() != null) {
                mReadTime = NovelUserBean.getUserBean().currweekread;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvReadNum.setText(String.valueOf(mReadTime));
    }

    private RxTimerUtil mTimerUtil;


    private OpenAdvBean bookCaseAdv;

    /**
     * The whole body is wrapped, so a failure here is printed and leaves the list unchanged. When
     * an ad is loaded, a NovelCollection carrying only its sdkTypeBean is built fresh on each call
     * and set as the header, with position 0 and count 1.
     */
    public void setAdapterData() {
        try {
            mAdapter.setList(mList);
            if (bookCaseAdv != null) {
                NovelCollection novelCollection = new NovelCollection();
                novelCollection.sdkTypeBean = new SdkTypeBean();
                novelCollection.sdkTypeBean.sdkType = bookCaseAdv.sdkType;
                novelCollection.sdkTypeBean.advertiseSdkPlaceId = bookCaseAdv.advertiseSdkPlaceId;
                novelCollection.sdkTypeBean.sdkAdvPosition = 0;
                novelCollection.sdkTypeBean.sdkAdvNum = 1;
                novelCollection.sdkTypeBean.umengAdvId = bookCaseAdv.getAdvID();
                novelCollection.sdkTypeBean.umengAdvType = bookCaseAdv.umengAdvType;
                novelCollection.sdkTypeBean.umengAdvPostion = bookCaseAdv.umengAdvPostion;
                mAdapter.setHeader(novelCollection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSelectListener {
        void onSelect(List<NovelCollection> list);
    }
}
