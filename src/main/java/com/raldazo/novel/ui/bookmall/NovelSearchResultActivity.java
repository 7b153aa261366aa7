/*
 * Shows novel search results for a keyword passed in the launching intent, with a slide-down sort
 * menu and a tag/status filter panel over a fading backdrop. initView inflates and binds the
 * layout, reads the keyword, loads the animations and builds every adapter. initListener then
 * wires those adapters and animations, so it fails with a null adapter unless initView has run
 * first. initData fills the sort and status choices from the shared novel config, requests the
 * boy/girl tag lists, and fires the first search using only the keyword. The search callback fills
 * or appends to the result list according to page and maxPage, and clears the list on any failure.
 */
package com.raldazo.novel.ui.bookmall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.novel.model.NovelClassifyData;
import com.raldazo.novel.model.NovelClassifyDetailDataBean;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.model.NovelConfigBean.FilterConditionTypeBean;
import com.raldazo.novel.ui.adapter.NovelSearchResultAdapter;
import com.raldazo.novel.ui.adapter.NovelSearchResultFilterAdapter;
import com.raldazo.novel.ui.adapter.NovelSearchResultStatuFilterStateAdapter;
import com.raldazo.novel.ui.adapter.NovelSearchResultTypeAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.DoubleSlideSeekBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 小说搜索结果页
 */
public class NovelSearchResultActivity extends SwipeBackActivity implements   Animation.AnimationListener, CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Read from the "intent_bean" extra in initView; stays null when the extra is absent, and is
     * sent as "searchkey" in the first search.
     */
    private String novelKeyWord;  //搜索关键字
    /**
     * Defaults to the first orderby entry of the config in initData and is replaced when a sort
     * item is tapped; its name is what tvSearchType shows.
     */
    private NovelConfigBean.FilterConditionTypeBean currentOrderBy; //当前排序方式

    /**
     * The only listener set on this bar logs the left and right progress values.
     */
    @BindView(com.comic.shenmanhua.R.id.dsb_text_area)
    DoubleSlideSeekBar dsbTextArea;   //字数区间选择条

    /**
     * Loaded once by initAnim and shared by both panels. Every animation reports to this activity,
     * so the toggle buttons are disabled while any of them runs.
     */
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mAlphaInAnim;
    private Animation mAlphaOutAnim;

    /**
     * Translucent backdrop behind the open panel; tapping it closes the menus.
     */
    @BindView(R2.id.view_search_bg)
    View viewSearchBg;
    @BindView(R2.id.ll_search_filter_btn)
    LinearLayout llSearchFilterBtn;
    @BindView(R2.id.ll_search_type_btn)
    LinearLayout llSearchTypeBtn;
    /**
     * Filter panel. showSearchMenu keeps at most one of this panel and flSearchType visible at a
     * time.
     */
    @BindView(R2.id.ll_search_filter)
    NestedScrollView llSearchFilter;
    @BindView(R2.id.fl_search_type)
    FrameLayout flSearchType;
    @BindView(R2.id.btn_search_yes)
    Button btnSearchYes;

    @BindView(R2.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R2.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R2.id.footer)
    LoadMoreView mFooter;
    @BindView(R2.id.loadingView)
    ProgressLoadingView loadingView;
    /**
     * The loading view is set as this list's empty view, so clearing resultAdapter brings the
     * loading or error state back on screen.
     */
    @BindView(R2.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;

    /**
     * Label of the sort button, kept in step with currentOrderBy.
     */
    @BindView(R2.id.tv_search_type)
    TextView tvSearchType;
    @BindView(R2.id.rv_search_type)
    RecyclerView rvSearchType;
    @BindView(R2.id.rv_search_girl)
    RecyclerView rvSearchGirl;
    @BindView(R2.id.rv_search_boy)
    RecyclerView rvSearchBoy;
    @BindView(R2.id.rv_search_status)
    RecyclerView rvSearchStatus;
    @BindView(R2.id.search_edt)
    EditText searchEdt;

    /**
     * Taken from total.page in each search response, or 1 when total is missing; compared with
     * page to decide whether the footer shows "no more".
     */
    private int maxPage = 1;         //总页数
    /**
     * Sent as the "page" parameter. When it is 1, a response replaces the list; any other value
     * appends to it.
     */
    private int page = 1;            //当前页

    /**
     * Selection state lives inside these adapters, and the click listeners in initListener only
     * forward the tapped item.
     */
    private NovelSearchResultTypeAdapter orderByAdapter;   //排序方式选择条
    private NovelSearchResultFilterAdapter boyFilterAdapter; //男频标签筛选结果填充适配器
    private NovelSearchResultFilterAdapter girlFilterAdapter; //女频标签筛选结果填充适配器
    private NovelSearchResultStatuFilterStateAdapter statusFilterAdapter; //状态标签筛选结果填充适配器
    private NovelSearchResultAdapter resultAdapter;  //搜索结果填充适配器

    /**
     * 跳转当前activity
     *
     * @param activity 上下文
     * @param keyWord  搜索的关键字
     */
    public static void startActivity(Activity activity, String keyWord) {
        // Stores the keyword under the same "intent_bean" key that initView reads back.
        Intent intent = new Intent(activity, NovelSearchResultActivity.class);
        intent.putExtra("intent_bean", keyWord);
        Utils.startActivity(null, activity, intent);
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.novel_activity_search_result);
        ButterKnife.bind(this);
        try {
            //设置searchEdt的游标颜色
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEdt, R.drawable.novel_editext_cursor_bg);
        } catch (Exception ignored) {
        }
        Intent mIntent = getIntent();
        if (mIntent.hasExtra("intent_bean")) {
            novelKeyWord = mIntent.getStringExtra("intent_bean");
        }
        // initAnim and initRecyclerView create the animations and adapters that initListener
        // dereferences.
        initAnim();
        initRecyclerView();
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
            }
            @Override
            public void onReset() {
                // When the refresh header returns to rest, its stored refresh time is reset. The
                // header is null-checked because this callback runs outside the binding flow.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });

        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A tap on a sort item marks and redraws the selection, stores the bean and updates the
        // label. showSearchMenu(true) then takes its "sort panel already visible" branch, which
        // slides the panel and the backdrop out.
        orderByAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                FilterConditionTypeBean bean = orderByAdapter.getItem(position);
                orderByAdapter.setSelectPosition(position);
                orderByAdapter.notifyDataSetChanged();
                if (bean != null) {
                    currentOrderBy = bean;
                    tvSearchType.setText(currentOrderBy.name);
                    showSearchMenu(true);
                }
            }
        });
        // The boy, girl and status adapters each resolve the tapped position to its bean and let
        // updateSelectPosition decide the new selection.
        boyFilterAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                boyFilterAdapter.updateSelectPosition(boyFilterAdapter.getItem(position));
            }
        });
        girlFilterAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                girlFilterAdapter.updateSelectPosition(girlFilterAdapter.getItem(position));
            }
        });
        statusFilterAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                statusFilterAdapter.updateSelectPosition(statusFilterAdapter.getItem(position));
            }
        });

        // The "in" animations get their listener here as well as in initAnim, so all four
        // animations disable the buttons.
        mTopInAnim.setAnimationListener(this);
        mTopOutAnim.setAnimationListener(this);
        mAlphaInAnim.setAnimationListener(this);
        mAlphaOutAnim.setAnimationListener(this);

        dsbTextArea.setDoubleSeekChangeListener(new DoubleSlideSeekBar.DoubleSeekChangeListener() {
            @Override
            public void onSeekChange(int progressLeft, int progressRight) {
                AppLogger.e(progressLeft + "   " + progressRight);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NovelConfigBean novelConfigBean = NovelConfigBean.getConfigBean();
        // Each level of the config is null-checked. Without orderby entries the label keeps its
        // layout text and the sort list stays empty.
        if (novelConfigBean.filter_condition != null && novelConfigBean.filter_condition.orderby != null && novelConfigBean.filter_condition.orderby.size() > 0) {
            currentOrderBy = novelConfigBean.filter_condition.orderby.get(0);
            tvSearchType.setText(currentOrderBy.name);
            orderByAdapter.setList(novelConfigBean.filter_condition.orderby);
        }
        // Status and free/paid options share one grid. Each bean is tagged with its request
        // parameter name so the adapter can tell the groups apart.
        List<FilterConditionTypeBean> statusFilterData = new ArrayList<>();
        if (novelConfigBean.filter_condition != null) {
            if (novelConfigBean.filter_condition.novelstatus != null && novelConfigBean.filter_condition.novelstatus.size() > 0) {
                for (FilterConditionTypeBean bean : novelConfigBean.filter_condition.novelstatus) {
                    // paramname is written directly onto the beans taken from the config object.
                    bean.paramname = "novel_status";
                    // The "all" choices ("0" for status, "3" for free) go to the adapter
                    // separately and are kept out of the grid. For example, status values
                    // "0","1","2" and free values "3","1" give a grid of three beans: status "1",
                    // status "2", then free "1".
                    if ("0".equals(bean.value)) {
                        statusFilterAdapter.setAllNovelStatusBean(bean);
                    } else {
                        statusFilterData.add(bean);
                    }
                }
            }
            if (novelConfigBean.filter_condition.novelisfree != null && novelConfigBean.filter_condition.novelisfree.size() > 0) {
                for (FilterConditionTypeBean bean : novelConfigBean.filter_condition.novelisfree) {
                    bean.paramname = "novel_isfree";
                    if ("3".equals(bean.value)) {
                        statusFilterAdapter.setAllNovelIsfreeBean(bean);
                    } else {
                        statusFilterData.add(bean);
                    }
                }
            }
        }
        statusFilterAdapter.setList(statusFilterData);
        // The tag request runs asynchronously. The first search goes out at the same time with
        // every filter argument null.
        getClassifyData();
        searchKeyWord(novelKeyWord, null, null, null, null, null, null);
    }

    /**
     * 点击事件
     */
    @OnClick({R2.id.ll_search_type_btn, R2.id.ll_search_filter_btn, R2.id.view_search_bg, R2.id.btn_search_yes, R2.id.tv_cancel, R2.id.btn_search_clear})
    public void OnClickView(View view) {
        // Both menu buttons toggle their own panel, the backdrop and the confirm button only close
        // menus, cancel finishes the activity, and clear empties the search box.
        int i = view.getId();
        if (i == R.id.ll_search_type_btn) {
            showSearchMenu(true);
        } else if (i == R.id.ll_search_filter_btn) {
            showSearchMenu(false);
        } else if (i == R.id.view_search_bg) {
            hideSezrchMenu();
        } else if (i == R.id.btn_search_yes) {
            hideSezrchMenu();
        } else if (i == R.id.tv_cancel) {
            Utils.finish(NovelSearchResultActivity.this);
        } else if (i == R.id.btn_search_clear) {
            searchEdt.setText("");
        }
    }

    /**
     * 设置recyclerview相关效果
     */
    private void initRecyclerView() {
        //刷新条加载圈
        mCanRefreshHeader.setTimeId("NovelSearchResultActivity");
        // The two dimensions are truncated to whole pixels. The result list gets posOffset16 as
        // its horizontal divider size and posOffset10 as its vertical one, while the three filter
        // grids use posOffset10 for both.
        int posOffset16 = (int) getResources().getDimension(R.dimen.dimen_32);
        int posOffset10 = (int) getResources().getDimension(R.dimen.dimen_20);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        addItemDecoration(mRecyclerViewEmpty, posOffset16, posOffset10);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mRecyclerViewEmpty.setEmptyView(loadingView);
        // Attaches the load-more footer to the result list. Its text starts as the "no more"
        // message, which is set again when the last page arrives.
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);
        mFooter.getTextView().setText(getString(R.string.novel_empty_no_more));
        resultAdapter = new NovelSearchResultAdapter(mRecyclerViewEmpty, searchEdt, false);
        mRecyclerViewEmpty.setAdapter(resultAdapter);

        orderByAdapter = new NovelSearchResultTypeAdapter(rvSearchType);
        rvSearchType.setLayoutManager(new LinearLayoutManager(context));
        rvSearchType.setAdapter(orderByAdapter);
        girlFilterAdapter = new NovelSearchResultFilterAdapter(rvSearchGirl);
        // Each filter grid lays its tags out in four columns.
        rvSearchGirl.setLayoutManager(new GridLayoutManager(this, 4));
        addItemDecoration(rvSearchGirl, posOffset10, posOffset10);
        rvSearchGirl.setAdapter(girlFilterAdapter);
        boyFilterAdapter = new NovelSearchResultFilterAdapter(rvSearchBoy);
        rvSearchBoy.setLayoutManager(new GridLayoutManager(this, 4));
        addItemDecoration(rvSearchBoy, posOffset10, posOffset10);
        rvSearchBoy.setAdapter(boyFilterAdapter);
        statusFilterAdapter = new NovelSearchResultStatuFilterStateAdapter(rvSearchStatus);
        rvSearchStatus.setLayoutManager(new GridLayoutManager(this, 4));
        addItemDecoration(rvSearchStatus, posOffset10, posOffset10);
        rvSearchStatus.setAdapter(statusFilterAdapter);
    }

    /**
     * recyclerview左右和上下的间隔
     */
    private void addItemDecoration(RecyclerView recyclerView, int horizontal, int vertical) {
        // Both dividers are drawn transparent, so they only add spacing. The horizontal builder
        // takes the first size and the vertical builder takes the second.
        int color = App.getInstance().getResources().getColor(R.color.colorTransparent);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(color).size(horizontal).newStyle().build());
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(vertical).newStyle().build());
    }

    /**
     * 首先显示或者隐藏搜索框条件选择框和透明背景
     */
    private void showSearchMenu(boolean istype) {
        // istype true drives the sort panel and false drives the filter panel. There are three
        // cases: the other panel is open, so it slides out and this one slides in after 200 ms
        // while the backdrop stays; this panel is open, so it and the backdrop go out; nothing is
        // open, so this panel slides in and the backdrop fades in 200 ms later.
        if (istype) {
            if (llSearchFilter.getVisibility() == View.VISIBLE) {
                llSearchFilter.startAnimation(mTopOutAnim);
                llSearchFilter.setVisibility(View.GONE);
                // The 200 ms delay matches the duration forced on mTopOutAnim, so the new panel
                // starts as the old one finishes.
                llSearchFilter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flSearchType.setVisibility(View.VISIBLE);
                        flSearchType.startAnimation(mTopInAnim);
                    }
                }, 200);
            } else if (flSearchType.getVisibility() == View.VISIBLE) {
                flSearchType.startAnimation(mTopOutAnim);
                flSearchType.setVisibility(View.GONE);
                viewSearchBg.startAnimation(mAlphaOutAnim);
                viewSearchBg.setVisibility(View.GONE);
            } else {
                flSearchType.setVisibility(View.VISIBLE);
                flSearchType.startAnimation(mTopInAnim);
                flSearchType.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewSearchBg.setVisibility(View.VISIBLE);
                        viewSearchBg.startAnimation(mAlphaInAnim);
                    }
                }, 200);
            }
        } else {
            if (flSearchType.getVisibility() == View.VISIBLE) {
                flSearchType.startAnimation(mTopOutAnim);
                flSearchType.setVisibility(View.GONE);
                flSearchType.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llSearchFilter.setVisibility(View.VISIBLE);
                        llSearchFilter.startAnimation(mTopInAnim);
                    }
                }, 200);
            } else if (llSearchFilter.getVisibility() == View.VISIBLE) {
                llSearchFilter.startAnimation(mTopOutAnim);
                llSearchFilter.setVisibility(View.GONE);
                viewSearchBg.startAnimation(mAlphaOutAnim);
                viewSearchBg.setVisibility(View.GONE);
            } else {
                llSearchFilter.setVisibility(View.VISIBLE);
                llSearchFilter.startAnimation(mTopInAnim);
                llSearchFilter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewSearchBg.setVisibility(View.VISIBLE);
                        viewSearchBg.startAnimation(mAlphaInAnim);
                    }
                }, 200);
            }
        }
    }

    /**
     * 关闭筛选条件框
     */
    private void hideSezrchMenu() {
        //当前处于条件框打开状态，则关闭两个条件之一
        if (llSearchFilter.getVisibility() == View.VISIBLE) {
            llSearchFilter.startAnimation(mTopOutAnim);
            llSearchFilter.setVisibility(View.GONE);
        }
        if (flSearchType.getVisibility() == View.VISIBLE) {
            flSearchType.startAnimation(mTopOutAnim);
            flSearchType.setVisibility(View.GONE);
        }
        viewSearchBg.startAnimation(mAlphaOutAnim);
        viewSearchBg.setVisibility(View.GONE);
    }


    /**
     * 初始化Anim
     */
    private void initAnim() {
        // The guard turns later calls into no-ops, so the animation objects and their listeners
        // are created only once.
        if (mTopInAnim != null) {
            return;
        }
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        // Only the two "out" animations get a fixed 200 ms. The "in" animations keep the durations
        // from their resources.
        mTopOutAnim.setDuration(200);
        mAlphaInAnim = AnimationUtils.loadAnimation(this, R.anim.anima_alpha_share_in);
        mAlphaOutAnim = AnimationUtils.loadAnimation(this, R.anim.anima_alpha_share_out);
        mAlphaOutAnim.setDuration(200);
        mTopInAnim.setAnimationListener(this);
        mTopOutAnim.setAnimationListener(this);
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // Blocks the backdrop and both menu buttons while a panel animates, so a second tap cannot
        // start an overlapping transition.
        viewSearchBg.setEnabled(false);
        llSearchTypeBtn.setEnabled(false);
        llSearchFilterBtn.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs when any one of the shared animations ends, so the buttons can come back on before
        // a delayed follow-up animation has started.
        viewSearchBg.setEnabled(true);
        llSearchTypeBtn.setEnabled(true);
        llSearchFilterBtn.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }


    /**
     * 网络请求部分
     */

    //获取标签筛选的选择列表
    public void getClassifyData() {
        // A GET with the common novel parameters, tagged with the activity and using cache type 0.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getnovelclassindex"))
                .addMap(App.getInstance().getNovelGetMap())
                .setTag(context).setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Responses that arrive after the activity has finished are dropped before
                        // any view is touched.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean result = Utils.getResultBean(response);
                        if (result != null && result.status == 200) {
                            // Only status 200 is parsed. The entry whose class_name is the boy
                            // label fills the boy grid and the girl label fills the girl grid; if
                            // a label appears twice, the later entry wins.
                            List<NovelClassifyData> list = JSON.parseArray(result.data, NovelClassifyData.class);
                            if (list != null) {
                                for (NovelClassifyData classifyData : list) {
                                    if ("男频".equals(classifyData.class_name)) {
                                        boyFilterAdapter.setList(classifyData.child);
                                    }
                                    if ("女频".equals(classifyData.class_name)) {
                                        girlFilterAdapter.setList(classifyData.child);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMsg) {
                        // Apart from the finishing check, a failure changes nothing, so the tag
                        // grids stay empty.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                    }
                });
    }

    //小说搜索
    private void searchKeyWord(String keyWord, String classIds, String wordsCountStart, String wordsCountEnd, String orderBy, String novelStatus, String novelIsFree) {
        // A POST of all filters plus page and a fixed size of 20, merged with the common novel
        // POST parameters and tagged with the activity.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("searchnovel"))
                .add("searchkey", keyWord)
                .add("class_ids", classIds)//分类id
                .add("wordscount_start", wordsCountStart)//字数最小
                .add("wordscount_end", wordsCountEnd)//字数最大
                .add("orderby", orderBy)//排序方式
                .add("novel_statsus", novelStatus)//小说状态
                .add("novel_isfree", novelIsFree)//小说是否免费
                .add("page", page + "")
                .add("size", "20")
                .setTag(context)
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Dropped if the activity is finishing or the views are already unbound.
                        // Otherwise the progress dialog, the loading state and the pull-to-refresh
                        // spinner are all ended before the result is examined.
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        cancelProgressDialog();
                        loadingView.setProgress(false, false, "");
                        mRefresh.refreshComplete();
                        ResultBean result = Utils.getResultBean(response);
                        if (result != null && result.status == 200) {
                            NovelClassifyDetailDataBean detailDataBean = JSON.parseObject(result.data, NovelClassifyDetailDataBean.class);
                            if (detailDataBean != null) {
                                // For example, total.page 3 with page 1 gives maxPage 3, so the
                                // footer is not marked as finished. A missing total gives maxPage
                                // 1, so page 1 counts as the last page.
                                maxPage = detailDataBean.total != null ? detailDataBean.total.page : 1;
                                if (detailDataBean.list != null && detailDataBean.list.size() > 0) {
                                    if (page == 1) { //第一页数据
                                        resultAdapter.setList(detailDataBean.list);
                                    } else {   //后续分页添加
                                        resultAdapter.addMoreList(detailDataBean.list);
                                    }
                                    // Scrolls to the top after every non-empty page, including
                                    // pages that were appended.
                                    mRecyclerViewEmpty.scrollToPosition(0);
                                    if (page >= maxPage) {  //最后一页
                                        mFooter.loadMoreComplete();
                                        mFooter.getTextView().setText(R.string.novel_empty_no_more);
                                        mFooter.setNoMore(true);
                                    }
                                    // Only a status-200 response with a non-empty list returns
                                    // here. Every other outcome falls through to the clear below.
                                    return;
                                }
                            }
                        } else {   //请求未成功
                            // A non-200 response with a message shows that message in the loading
                            // view. Without a message, the list is only cleared.
                            if (result != null && !TextUtils.isEmpty(result.msg)) {
                                loadingView.setProgress(false, true, result.msg);
                            }
                        }
                        // An empty result leaves the list empty, so the empty view set in
                        // initRecyclerView is shown.
                        resultAdapter.clear();
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMsg) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        cancelProgressDialog();
                        mRefresh.refreshComplete();
                        // A transport failure always shows the generic network error and empties
                        // the list.
                        loadingView.setProgress(false, true, R.string.msg_network_error);
                        resultAdapter.clear();
                    }
                });
    }

}
