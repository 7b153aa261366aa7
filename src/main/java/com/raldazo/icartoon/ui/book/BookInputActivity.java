/*
 * Runs a comic search-input screen: it reads a mode number and a list of already-added comics from
 * the launching intent, then shows saved search history, a hot-search tag cloud and a suggestion
 * list that refreshes as the user types. Typing is debounced by 100 ms through the shared runnable
 * before searchInput asks the server for up to 10 matches. A keyword submitted from the keyboard
 * or a tag goes through startSearch, which stores it in the "search_history" cache and, unless
 * told to skip, opens a screen chosen by mType; history-row clicks use the same mode routing.
 * History is read from ACache and written back with Utils.saveObject, and the adapters built in
 * initView must exist before initListener and initData use them.
 */
package com.raldazo.icartoon.ui.book;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.FullyLinearLayoutManager;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerSmallViewHelper;
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.BookComicInfoBean;
import com.raldazo.icartoon.model.CommunityHotStarBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RecommendItemBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.ui.adapter.SearchAssociateAdapter;
import com.raldazo.icartoon.ui.adapter.SearchHistoryAdapter;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.HotSearchRequest;
import com.raldazo.icartoon.ui.shelves.SearchAddActivity;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.other.TagCloudView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:漫画搜索输入
 */
public class BookInputActivity extends SwipeBackActivity {
    /**
     * Log tag, used only by the scroll-position log in onScrollChange.
     */
    private final String TAG = "BookInputActivity";
    /**
     * Search box; its text is read by the debounce runnable, onEditorAction and getEtInput.
     */
    @BindView(R.id.et)
    AppCompatEditText et;
    @BindView(R.id.iv_input)
    ImageView ivInput;
    @BindView(R.id.line_histroy)
    View lineHistroy;
    @BindView(R.id.line_hot)
    View lineHot;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.nsv_content)
    NestedScrollView mScrollView;
    /**
     * Ad container, filled by the ad callbacks in initView and hidden when the
     * RECHARGE_PURIFICATION_CARD_SUCCESS bus event arrives.
     */
    @BindView(com.raldazo.icartoon.R.id.fl_ad)
    FrameLayout flAd;
    /**
     * Floating history header, hidden at start and toggled by the scroll listener once the history
     * block scrolls past the top.
     */
    @BindView(R.id.fr_history_header)
    FrameLayout mHistoryHeader;
    @BindView(R.id.btn_clear2)
    ImageView mBtnClear2;

    /**
     * Mode from the "type" extra, 0 when absent; 1, 2 and 3 pick the hint, the hot-section
     * visibility and the destination screen, and any other value routes to KindSearchNewActivity.
     */
    private int mType;
    /**
     * 已添加的漫画
     */
    public List<BookComicInfoBean> mHasAddInfoBeanList;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.btn_clear)
    TextView btnClear;
    @BindView(R.id.tag_cloud)
    TagCloudView tagCloud;
    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_history_title)
    TextView tvHistoryTitle;
    @BindView(R.id.tv_hot_title)
    TextView tvHotTitle;
    /**
     * Holds the history strings shown on screen; every change to it is mirrored into the
     * "search_history" cache by the callers.
     */
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Last parsed top-search list; a later failed parse leaves it as it was, so setTags redraws
     * the previous tags.
     */
    List<RecommendItemBean> list;
    /**
     * Used only by getTopSearch, which runs in mode 2.
     */
    private CommunityLogicCenter mkStarsLogicCenter;
    /**
     * Suggestion list shown while the box has text; initView sizes it to the full screen height.
     */
    @BindView(R.id.rv_search_input)
    RecyclerViewEmpty mRvSearchInput;
    private SearchAssociateAdapter mAssociateAdapter;

    /**
     * The list is cast to Serializable, so the caller must pass a serializable implementation such
     * as ArrayList, or the cast throws. It is stored under the simple class name key that initView
     * reads back.
     */
    public static void startActivity(Activity activity, int type, List<BookComicInfoBean> hasAddInfoBeanList) {
        Intent intent = new Intent(activity, BookInputActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(BookComicInfoBean.class.getSimpleName(), (Serializable) hasAddInfoBeanList);
        Utils.startActivity(null, activity, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the annotated
        // views up by id.
        setContentView(com.raldazo.icartoon.R.layout.activity_book_input);
        ButterKnife.bind(this);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        // Unchecked cast of the extra; it yields null when the extra is missing, which is handled
        // a few lines below.
        mHasAddInfoBeanList = UncheckedUtil.cast(intent.getSerializableExtra(BookComicInfoBean.class.getSimpleName()));
        mkStarsLogicCenter = new CommunityLogicCenter(context);
        // Only modes 2 and 1 set a hint; other modes keep the hint from the layout.
        if (mType == 2) {
            et.setHint(com.raldazo.icartoon.R.string.community_search_hint);
        } else if (mType == 1) {
            et.setHint(com.raldazo.icartoon.R.string.search_book_hint);
        }
        // A null list is replaced with an empty one so the routing code always passes a real list
        // to the add-comic screens.
        if (mHasAddInfoBeanList == null) {
            mHasAddInfoBeanList = new ArrayList<>();
        }
        recycler.setLayoutManager(new FullyLinearLayoutManager(context));
        searchHistoryAdapter = new SearchHistoryAdapter(recycler);
        recycler.setAdapter(searchHistoryAdapter);
        tagCloud.setIsColors(true);
        // The hot section is hidden only in mode 1; every other mode shows it and fills it in
        // initData.
        if (1 == mType) {
            tvHotTitle.setVisibility(View.GONE);
            llHot.setVisibility(View.GONE);
        } else {
            tvHotTitle.setVisibility(View.VISIBLE);
            llHot.setVisibility(View.VISIBLE);
        }
        mHistoryHeader.setVisibility(View.GONE);

        // The height is set to the screen height so that, when visible, the suggestion list covers
        // the content below the search bar.
        mRvSearchInput.setLayoutManager(new LinearLayoutManagerFix(this));
        ViewGroup.LayoutParams lp = mRvSearchInput.getLayoutParams();
        lp.height = AutoLayoutConifg.getInstance().getScreenHeight();
        mRvSearchInput.setLayoutParams(lp);
        // The adapter also receives mType, so suggestion clicks can follow the current mode.
        mAssociateAdapter = new SearchAssociateAdapter(mRvSearchInput, this, mType);
        mRvSearchInput.setAdapter(mAssociateAdapter);
        // Two chained ad requests: the outer callback supplies object and the inner one supplies
        // response. A ThirdPartyAdvBean response is converted and shown as an own 750x150 ad;
        // otherwise an OpenAdvBean from the outer call is shown as an SDK banner. If neither
        // matches, flAd keeps its layout visibility.
        AdvUpHelper.getInstance().getSDKSearchPageAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(final Object object) {
                AdvUpHelper.getInstance().getSearchImageAdvBeans(new AdvUpHelper.AdvCallBack() {
                    @Override
                    public void onResponseAdvCallBack(Object response) {
                        if (response instanceof ThirdPartyAdvBean) {
                            ThirdPartyAdvBean advBean = (ThirdPartyAdvBean) response;
                            OpenAdvBean bean = AdvUpHelper.getInstance().getOpenAdvBeanByThirdParty(advBean);
                            flAd.setVisibility(View.VISIBLE);
                            AdvUpHelper.getInstance().addOwnAdv_750_150(context, flAd, bean);
                        } else if (object instanceof OpenAdvBean) {
                            final OpenAdvBean bean = (OpenAdvBean) object;
                            flAd.setVisibility(View.VISIBLE);
                            BannerSmallViewHelper.getInstance().setRecommendBannerView(context, flAd, bean.sdkType, bean.advertiseSdkPlaceId, bean);
                        }
                    }
                });
            }
        });
    }

    /**
     * Setting the text fires the TextWatcher, so a suggestion request follows after 100 ms; the
     * cursor is moved to the end. key must be non-null because its length is read.
     */
    public void setEtInput(String key) {
        et.setText(key);
        et.setSelection(key.length());
    }

    /**
     * Returns the box text with surrounding whitespace removed, so "  cat " gives "cat".
     */
    public String getEtInput() {
        return et.getText().toString().trim();
    }

    /**
     * Back finishes the screen. Either clear button asks for confirmation, and on confirm it
     * empties the adapter, hides the history block, resets the reported search record to an empty
     * string and overwrites the cache with an empty list.
     */
    @OnClick({R.id.tv_back, R.id.btn_clear, R.id.btn_clear2})
    public void click(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.tv_back) {
            Utils.finish(context);
        } else if (id == com.raldazo.icartoon.R.id.btn_clear || id == com.raldazo.icartoon.R.id.btn_clear2) {
            String msg = getString(com.raldazo.icartoon.R.string.clear_search_record);
            new CustomDialog.Builder(context)
                    .setTitle(com.raldazo.icartoon.R.string.opr_clear)
                    .setMessage(msg)
                    .setNegativeButton(com.raldazo.icartoon.R.string.opr_cancel, true, null)
                    .setPositiveButton(com.raldazo.icartoon.R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence curTag, boolean[] checkedTags) {
                            if (searchHistoryAdapter != null) {
                                searchHistoryAdapter.clear();
                                llHistory.setVisibility(View.GONE);
                                RHomeReportHelper.getInstance().setSearchRecord("");
                            }
                            // The empty list is saved even when the adapter is null, so the stored
                            // history is cleared either way.
                            Utils.saveObject("search_history", new ArrayList<String>());
                        }
                    }).show();
        }
    }

    /**
     * Fetches up to 10 suggestions for key from the "serachcomic" endpoint with cache type 0. A
     * failed request is ignored, so the suggestion list keeps whatever it last showed.
     */
    private void searchInput(CharSequence key){
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("serachcomic")).add("serachKey", String.valueOf(key)).add("topNumber", "10");
        // isvip=1 is added only when Utils.isNeedVipParam accepts the current user.
        if (Utils.isNeedVipParam(App.getInstance().getUserBean())) http.add("isvip", "1");
        http.setCacheType(0)
                .setTag(context)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object tag) {
                        // A late response after the screen starts finishing is dropped so that no
                        // views of a closing activity are touched.
                        if (context == null || context.isFinishing()){
                            return;
                        }
                        List<RecommendItemBean> list = null;
                        ResultBean resultBean = Utils.getResultBean(tag.toString());
                        try{
                            // The payload sits in the data field of the wrapping result. A
                            // non-null parse shows the list, a null parse hides it, and a parse
                            // exception is only printed and leaves the view as it was.
                            list = JSON.parseArray(resultBean.data, RecommendItemBean.class);
                            if (list != null){
                                mRvSearchInput.setVisibility(View.VISIBLE);
                                mAssociateAdapter.setList(list);
                            }else {
                                mRvSearchInput.setVisibility(View.GONE);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int states, int errCode, String errMsg) {

                    }
                });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // History-row clicks: tv_history runs the same mode routing as startSearch, passing the
        // clicked view and reporting with "4", but it does not reorder the stored history.
        // iv_delete removes the row.
        searchHistoryAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, final int position) {
                String key = searchHistoryAdapter.getItem(position);
                int id = view.getId();
                if (id == com.raldazo.icartoon.R.id.tv_history) {
                    if (mType == 2) {
                        KindSearchNewActivity.startActivity(context, key);
                    } else if (1 == mType) {
                        if (PlatformBean.isKmh()) {
                            ARouter.getInstance().build("/kmh/KMHSearchAddActivity")
                                    .withString("key", key)
                                    .withSerializable(BookComicInfoBean.class.getSimpleName(), (Serializable) mHasAddInfoBeanList)
                                    .navigation();
                        } else if (PlatformBean.isIym()) {
                            ARouter.getInstance().build("/iym/IYMSearchAddActivity")
                                    .withString("key", key)
                                    .withSerializable(BookComicInfoBean.class.getSimpleName(), (Serializable) mHasAddInfoBeanList)
                                    .navigation();
                        } else {
                            SearchAddActivity.startActivity(context, key, mHasAddInfoBeanList);
                        }
                    } else if (3 == mType) {
                        Intent intent = new Intent(context, BookSearchActivity.class);
                        intent.putExtra("key", key);
                        intent.putExtra("searchType", 1);
                        Utils.startActivityForResult(view, context, intent, 101);
                    } else {
                        KindSearchNewActivity.startActivity(context, key);
                    }
                    RHomeReportHelper.getInstance().reportSearch("4", key);
                } else if (id == com.raldazo.icartoon.R.id.iv_delete) {
                    // The key is removed from both the adapter and the list from getCopyList, and
                    // that list is then saved as the new cache. The block is hidden once the last
                    // entry goes.
                    List<String> localHistoryList = searchHistoryAdapter.getCopyList();
                    if (localHistoryList != null && localHistoryList.contains(key)) {
                        searchHistoryAdapter.removeItem(key);
                        localHistoryList.remove(key);
                        if (localHistoryList.isEmpty()) {
                            llHistory.setVisibility(View.GONE);
                        }
                        Utils.saveObject("search_history", (ArrayList<String>) localHistoryList);
                    }
                    // Runs even when the key was not found, so the adapter redraws either way.
                    searchHistoryAdapter.notifyDataSetChanged();
                }
            }
        });

        // Compares the scroll offset with the history block's top. With top 400, scrollY 401 shows
        // the header and scrollY 400 hides it.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滚动到一定位置出现搜索历史记录悬浮头部
                int top = llHistory.getTop();
                AppLogger.log(TAG, "top is : " + top + ", scrollY is : " + scrollY);
                if (top < scrollY) {
                    mHistoryHeader.setVisibility(View.VISIBLE);
                } else {
                    mHistoryHeader.setVisibility(View.GONE);
                }
            }
        });
        //输入搜索关键词变化
        et.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: every change cancels the pending runnable and reposts it 100 ms later,
                // so typing "abc" quickly sends one request for "abc".
                et.removeCallbacks(runnable);
                et.postDelayed(runnable, 100);
            }


            @Override
            public void afterTextChanged(Editable s) {
                //根据输入内容切换清除图标与输入图标
                boolean empty = TextUtils.isEmpty(s);
                ivClear.setVisibility(empty ? View.GONE : View.VISIBLE);
                ivInput.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, and the runnable then hides the suggestion list.
                et.setText("");
            }
        });
    }

    /**
     * Reads the untrimmed text, so input made only of spaces still counts as non-empty and is
     * sent; empty input hides the suggestions instead.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String input = et.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                searchInput(input);
            } else {
                mRvSearchInput.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Receives bus intents on the main thread, since isRegisterEventBus returns true. The action
     * must be non-null, because a switch on a null String throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            case "ACTION_ADD_COMIC_2_BOOK_MENU":
                finish();
                break;
            case "RECHARGE_PURIFICATION_CARD_SUCCESS":
                flAd.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Loads the cached history. Its first entry is the newest, because startSearch inserts at
     * index 0, and it becomes the reported search record. Mode 2 then loads community hot searches
     * and every other mode loads top comics.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ACache aCache = Utils.getACache(context);
        ArrayList<String> localHistoryList = null;
        if (aCache != null) {
            localHistoryList = UncheckedUtil.cast(aCache.getAsObject("search_history"));
        }
        if (localHistoryList == null || localHistoryList.isEmpty()) {
            llHistory.setVisibility(View.GONE);
        } else {
            searchHistoryAdapter.setList(localHistoryList);
            llHistory.setVisibility(View.VISIBLE);
            RHomeReportHelper.getInstance().setSearchRecord(localHistoryList.get(0));
        }
        if (mType == 2) {
            getTopSearch();
        } else {
            getList();
        }
    }

    /**
     * Accepts the search, done, go and send actions, or any key event carrying ENTER. Empty input
     * shows a toast and returns false so the event is not consumed; a disabled box consumes the
     * event without searching.
     */
    @OnEditorAction(R.id.et)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String key = v.getText().toString().trim();
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
            if (TextUtils.isEmpty(key)) {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.search_toast);
                return false;
            }
            if (v.isEnabled()) {
                startSearch(key,false);
                RHomeReportHelper.getInstance().reportSearch("3", key);
            }
            return true;
        }
        return false;
    }

    /**
     * Puts key at the front of the cached history only if it is absent, so a repeated key keeps
     * its old position. The list is saved after any navigation starts.
     */
    public void startSearch(String key, boolean skipNavigation) {
        ACache aCache = Utils.getACache(context);
        ArrayList<String> localHistoryList = null;
        if (aCache != null) {
            localHistoryList = UncheckedUtil.cast(aCache.getAsObject("search_history"));
        }
        if (localHistoryList == null) {
            localHistoryList = new ArrayList<>();
        }
        if (!localHistoryList.contains(key)) localHistoryList.add(0, key);
        // Trimming runs only above 100 entries and keeps the first 50. For example, 100 entries
        // plus a new key makes 101, which is cut to the 50 newest.
        if (localHistoryList.size() > 100) {
            try {
                localHistoryList = new ArrayList<>(localHistoryList.subList(0, 50));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tag clicks pass true because they open their own search screen after recording the
        // keyword.
        if (!skipNavigation) {
            if (2 == mType) {
                KindSearchNewActivity.startActivity(context, key);
            } else if (1 == mType) {
                if (PlatformBean.isKmh()) {
                    ARouter.getInstance().build("/kmh/KMHSearchAddActivity")
                            .withString("key", key)
                            .withSerializable(BookComicInfoBean.class.getSimpleName(), (Serializable) mHasAddInfoBeanList)
                            .navigation();
                } else if (PlatformBean.isIym()) {
                    ARouter.getInstance().build("/iym/IYMSearchAddActivity")
                            .withString("key", key)
                            .withSerializable(BookComicInfoBean.class.getSimpleName(), (Serializable) mHasAddInfoBeanList)
                            .navigation();
                } else {
                    SearchAddActivity.startActivity(context, key, mHasAddInfoBeanList);
                }
            } else if (3 == mType) {
                Intent intent = new Intent(context, BookSearchActivity.class);
                intent.putExtra("key", key);
                intent.putExtra("searchType", 1);
                // No source view is passed here, unlike the history-row route, and the result
                // comes back through onActivityResult with request code 101.
                Utils.startActivityForResult(null, context, intent, 101);
            } else {
                KindSearchNewActivity.startActivity(context, key);
            }
        }
        Utils.saveObject("search_history", localHistoryList);
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Top-comic tags come from "gettopsearch" with cache type 4. Both the cached and the fresh
     * body go through setData, so the tags can be drawn twice, cached first and then fresh;
     * failures are ignored.
     */
    private void getList() {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("gettopsearch")).setCacheType(4)
                .setTag(context).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onCache(Object tag) {
                setData(tag);
            }

            @Override
            public void onResponse(Object tag) {
                setData(tag);
            }

            @Override
            public void onFailure(int states, int errCode, String errMsg) {

            }
        });
    }

    /**
     * The whole body is parsed as an array, unlike searchInput, which unwraps a result bean first.
     * setTags runs even when parsing throws.
     */
    private void setData(Object tag) {
        try {
            list = JSON.parseArray(tag.toString(), RecommendItemBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTags();
    }

    /**
     * Draws the tags and maps each name to its comic id. With duplicate names the later id wins in
     * the map while the tag appears twice in the cloud. An empty or null list leaves the old cloud
     * and listener untouched.
     */
    private void setTags() {
        if (list == null || list.isEmpty()) return;
        List<String> tags = new ArrayList<>();
        final Map<String, String> topMap = new HashMap<>();
        for (RecommendItemBean m : list) {
            tags.add(m.comic_name);
            topMap.put(m.comic_name, m.comic_id);
        }
        tagCloud.clear();
        tagCloud.addTags(tags, false);
        tagCloud.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(String tagStr, int index) {
                if (!topMap.containsKey(tagStr)) return;
                String id = topMap.get(tagStr);
                // Mode 3 acts as a picker: it returns the id and title to the caller and finishes
                // without recording history.
                if (3 == mType) {
                    Intent intent = new Intent();
                    intent.putExtra("intent_id", id);
                    intent.putExtra("intent_title", tagStr);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // Setting the text also schedules a suggestion request through the watcher. The
                // search screen opened here is KindSearchNewActivity in every non-picker mode,
                // including mode 1.
                et.setText(tagStr);
                startSearch(tagStr,true);
                KindSearchNewActivity.startActivity(context, tagStr);
                RHomeReportHelper.getInstance().reportSearch("1", tagStr);
            }
        });
    }

    /**
     * Reloads history from the cache whenever any started screen returns, so the list shows
     * whatever was saved meanwhile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ACache aCache = Utils.getACache(context);
        ArrayList<String> localHistoryList = null;
        if (aCache != null) {
            localHistoryList = UncheckedUtil.cast(aCache.getAsObject("search_history"));
        }
        if (localHistoryList == null || localHistoryList.isEmpty()) {
            llHistory.setVisibility(View.GONE);
        } else {
            searchHistoryAdapter.setList(localHistoryList);
            llHistory.setVisibility(View.VISIBLE);
            RHomeReportHelper.getInstance().setSearchRecord(localHistoryList.get(0));
        }
        // In mode 3 a successful child result is passed straight back to this screen's caller.
        if (mType == 3 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Requests the first page of 10 community hot searches. Both callbacks drop late replies and
     * apply view changes through runOnUiThread.
     */
    private void getTopSearch() {
        HotSearchRequest request = new HotSearchRequest();
        request.setPage(1);
        request.setPagesize(10);
        mkStarsLogicCenter.getHotSearch(request, new CommunityCallBack() {
            @Override
            public void onSuccess(final Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unchecked cast of the callback payload to the hot-star list type.
                        List<CommunityHotStarBean> list = (List<CommunityHotStarBean>) object;
                        // Empty or null data hides the hot section instead of showing an empty
                        // cloud.
                        if (list != null && !list.isEmpty()) {
                            llHot.setVisibility(View.VISIBLE);
                            setHotSearchList(list);
                        } else {
                            //服务器数据为空隐藏热门搜索
                            llHot.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //失败隐藏热门搜索
                        llHot.setVisibility(View.GONE);
                    }
                });
            }
        }, false);
    }

    /**
     * Builds the cloud from hot-search names; a click is acted on only when its text is a known
     * name.
     */
    private void setHotSearchList(List<CommunityHotStarBean> list) {
        List<String> tags = new ArrayList<>();
        final Map<String, Object> topMap = new ArrayMap<>();
        for (CommunityHotStarBean m : list) {
            tags.add(m.Name);
            topMap.put(m.Name, m.Id);
        }
        tagCloud.clear();
        tagCloud.addTags(tags, false);
        tagCloud.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(String tagStr, int index) {
                if (!topMap.containsKey(tagStr)) return;
                // Fills the box with the cursor at the end, records the keyword without
                // navigating, then opens KindSearchNewActivity; no search report is sent on this
                // path.
                et.setText(tagStr);
                et.setSelection(tagStr.length());
                startSearch(tagStr,true);
                KindSearchNewActivity.startActivity(context, tagStr);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the search reporting state kept by the report helper when the screen is
        // destroyed.
        RHomeReportHelper.getInstance().resetReportSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            //延时让页面获得焦点
            et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing() || et == null) return;
                    et.setFocusable(true);
                    et.setFocusableInTouchMode(true);
                    et.requestFocus();
                    Utils.showSoftInput(context);
                }
            }, 1000);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
