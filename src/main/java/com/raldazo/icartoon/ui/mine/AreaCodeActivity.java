/*
 * Lets the user pick a dialing area from a list fetched from the server, then returns the choice
 * to the caller as an activity result. initView wires the main list, the search box and its result
 * list, and starts the fetch. setData parses the reply and fills each entry's pinYin on a worker
 * pool. Only then does it hand the list to setCode, which adds a local China entry, sorts by
 * pinYin and derives the letter groups behind both the side index and the grouped list. mCodeList
 * is the state shared by search filtering and index jumps; until it is set, search finds nothing
 * and the index has no listener.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.github.promeg.pinyinhelper.Pinyin;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.areacode.AreaCode;
import com.raldazo.icartoon.view.areacode.AreaCodeAdapter;
import com.raldazo.icartoon.view.areacode.AreaCodeDividerDecoration;
import com.raldazo.icartoon.view.areacode.AreaCodeGroupDecoration;
import com.raldazo.icartoon.view.areacode.IndexView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择区号
 */

public class AreaCodeActivity extends SwipeBackActivity {

    /**
     * Main grouped list. Its empty view is loadingView, so the spinner or error text shows until
     * areaCodeAdapter gets items.
     */
    @BindView(R.id.recycler_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.index_view)
    IndexView indexView;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.et)
    AppCompatEditText et;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    /**
     * Overlay shown while the search box has focus; tapping it ends editing.
     */
    @BindView(R.id.view_alpha)
    View viewAlpha;
    /**
     * Search result list, placed over the main list below the header and shown only while the
     * search box holds text.
     */
    @BindView(R.id.recycler_search)
    RecyclerViewEmpty recyclerSearch;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.loadingViewSearch)
    ProgressLoadingView loadingViewSearch;
    @BindView(R.id.header)
    CanRecyclerViewHeaderFooter header;
    /**
     * areaCodeAdapter serves the full sorted list and searchAdapter the filtered matches; each
     * click handler reads from its own adapter, so positions refer to the list actually on screen.
     */
    private AreaCodeAdapter areaCodeAdapter;
    private AreaCodeAdapter searchAdapter;
    /**
     * Sorted entries with pinYin and groupName filled in; null until the first successful load,
     * then replaced on each later load.
     */
    private List<AreaCode> mCodeList;
    /**
     * First letters in list order, one per group, passed to indexView.
     */
    private List<String> mIndexList;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_area_code);
        ButterKnife.bind(this);

        toolBar.setTextCenter(R.string.select_area);

        LinearLayoutManager manager = new LinearLayoutManagerFix(this);
        manager.setOrientation(LinearLayoutManagerFix.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        recyclerSearch.setLayoutManager(new LinearLayoutManagerFix(this));

        // Group header decoration; the two sizes are given in dp and converted to pixels before
        // they are passed in.
        AreaCodeGroupDecoration decoration = new AreaCodeGroupDecoration(
                PhoneHelper.getInstance().dp2Px(17),
                App.getInstance().getResources().getColor(R.color.themeBg),
                PhoneHelper.getInstance().dp2Px(10),
                getResources().getColor(R.color.themeBlack6), indexView);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addItemDecoration(new AreaCodeDividerDecoration(new
                ColorDrawable(ContextCompat.getColor(this, R.color.colorBg)), 24, 24));
        viewAlpha.setVisibility(View.GONE);
        recyclerSearch.setVisibility(View.GONE);
        areaCodeAdapter = new AreaCodeAdapter(mRecyclerView);
        searchAdapter = new AreaCodeAdapter(mRecyclerView);

        // The empty view plus setProgress(true, ...) keeps a loading state on screen until setCode
        // fills the adapter.
        mRecyclerView.setEmptyView(loadingView);
        mRecyclerView.setAdapter(areaCodeAdapter);
        loadingView.setProgress(true, false, "");
        recyclerSearch.setAdapter(searchAdapter);
        loadingViewSearch.setVisibility(View.GONE);
        header.attachTo(mRecyclerView, true);

        // The list arrives through callbacks, so the adapters stay empty when initView returns.
        getAreaCodeList();

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Header height is read on every focus change rather than once here, because the
                // header has no measured height before layout; this keeps the overlay and search
                // list starting just below it.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewAlpha.getLayoutParams();
                params.topMargin = header.getHeight();
                viewAlpha.setLayoutParams(params);
                FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams) recyclerSearch.getLayoutParams();
                param1.topMargin = header.getHeight();
                recyclerSearch.setLayoutParams(param1);
                if (hasFocus) {
                    viewAlpha.setVisibility(View.VISIBLE);
                } else {
                    viewAlpha.setVisibility(View.GONE);
                }
            }
        });

        viewAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the keyboard and clearing focus together end editing; clearFocus also
                // fires the focus listener above, which hides the overlay too.
                hideKeyBoard(et);
                et.clearFocus();
                viewAlpha.setVisibility(View.GONE);
            }
        });

        et.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text closes the whole search layer and leaves the main list as it was.
                if (TextUtils.isEmpty(s)) {
                    recyclerSearch.setVisibility(View.GONE);
                    loadingViewSearch.setVisibility(View.GONE);
                } else {
                    recyclerSearch.setVisibility(View.VISIBLE);
                    List<AreaCode> codes = new ArrayList<>();
                    if (mCodeList != null && !mCodeList.isEmpty()) {
                        for (AreaCode code : mCodeList) {
                            // Matching rules: the country name is a case-sensitive substring
                            // match, and pinYin is compared in upper case, so "zh" matches
                            // "ZHONGGUO". IsoCode is a substring match, and CountryCode must equal
                            // the whole query. All four fields must be non-null on every entry.
                            if (code.CountryName.contains(s) ||
                                    code.pinYin.toUpperCase().contains(s.toString().toUpperCase())
                                    || code.IsoCode.contains(s) || code.CountryCode.equals(s.toString())) {
                                codes.add(code);
                            }
                        }
                    }
                    // The result list is rebuilt from scratch on every keystroke; with no matches,
                    // the search loading view shows a no-results message instead of a spinner.
                    searchAdapter.setList(codes);
                    if (codes.isEmpty()) {
                        loadingViewSearch.setVisibility(View.VISIBLE);
                        loadingViewSearch.setProgress(false, false, "没有搜索到数据");
                    } else {
                        loadingViewSearch.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Each adapter reports positions in its own list, so each handler reads the item from the
        // adapter that raised the click before returning it.
        areaCodeAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                Utils.noMultiClick(view);
                AreaCode verifyCode = areaCodeAdapter.getItem(position);
                finish(verifyCode);
            }
        });

        searchAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                Utils.noMultiClick(view);
                AreaCode verifyCode = searchAdapter.getItem(position);
                finish(verifyCode);
            }
        });

        // Retry shows the spinner again and waits 500 ms before refetching; the delayed task
        // checks context because the activity may be closing by then.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AreaCodeActivity.this.context == null || AreaCodeActivity.this.context
                                .isFinishing()) {
                            return;
                        }
                        getAreaCodeList();
                    }
                }, 500);
            }
        });
    }

    /**
     * 索引选中
     *
     * @param index 索引
     */
    private void selectedIndex(String index) {
        // Linear scan for the first entry of the group. Since setCode sorts before it assigns
        // groupName, that entry is the group's first row; for example, index "B" in groups [A, A,
        // B] gives position 2.
        int selectedIndex = -1;
        for (int i = 0; i < mCodeList.size(); i++) {
            // 取得每一列的数据
            AreaCode auditorBean = mCodeList.get(i);
            if (auditorBean.groupName.equals(index)) {
                // 将此索引和index一致的坐标取出来
                selectedIndex = i;
                break;
            }
        }

        // A letter with no entry leaves the list where it is.
        if (-1 == selectedIndex) {
            return;
        }
        // 滚动到指定位置
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Offset 0 puts the group's first row at the top edge instead of only bringing it
                // into view.
                layoutManager.scrollToPositionWithOffset(selectedIndex, 0);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void getAreaCodeList() {
        // The cached copy and the network reply both go through setData, so the list may be built
        // twice, first from cache and then fresh; each pass replaces mCodeList with its own parsed
        // list.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "getsmsconfig/").get().setCacheType
                (1).setTag(context).setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                setData(response);
            }

            @Override
            public void onCache(Object response) {
                super.onCache(response);
                setData(response);
            }

            @Override
            public void onFailure(int httpCode, int code, String msg) {
                super.onFailure(httpCode, code, msg);
                // No UI update once the activity is gone; otherwise the loading view switches from
                // the spinner to the network error text.
                if (context == null || context.isFinishing()) {
                    return;
                }
                loadingView.setProgress(false, true, R.string.msg_network_error);
            }
        });
    }

    private void setData(Object response) {
        // Callbacks can arrive after the activity closes, and in that case nothing is parsed or
        // shown.
        if (context == null || context.isFinishing()) {
            return;
        }

        ResultBean resultBean = Utils.getResultBean(response);
        List<AreaCode> list = null;
        // Only status 0 is parsed. Any other status, a null result or a parse error leaves list
        // null, and the method returns without changing the screen.
        if (resultBean != null && resultBean.status == 0) {
            // 请求成功
            try {
                AppLogger.e(resultBean.data);
                list = JSON.parseArray(resultBean.data, AreaCode.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (list == null || list.isEmpty()) {
            return;
        }
        // Copied to a final local so the worker job and its listener can capture it.
        final List<AreaCode> codeList = list;

        // Pinyin conversion runs in the pool job, and mCodeList is assigned only in onFutureDone,
        // after every entry of this list has its pinYin set, so sorting and search never see this
        // list half-converted.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                for (AreaCode code : codeList) {
                    code.pinYin = Pinyin.toPinyin(code.CountryName, "");
                }
                return null;
            }
        }, new FutureListener<Object>() {
            @Override
            public void onFutureDone(Object object) {
                mCodeList = codeList;
                setCode();
            }
        });
    }

    /**
     * Requires mCodeList to hold entries whose pinYin is set; setData assigns it only after that
     * is done.
     */
    private void setCode() {
        loadingView.setProgress(false, false, "");
        // 添加中国
        AreaCode areaCode = new AreaCode();
        areaCode.IsoCode = "86";
        areaCode.CountryCode = "";
        areaCode.CountryName = "中国";
        areaCode.pinYin = "ZHONGGUO";
        mCodeList.add(areaCode);
        // 排序
        Collections.sort(mCodeList, new Comparator<AreaCode>() {
            @Override
            public int compare(AreaCode codeBean, AreaCode t1) {
                // Plain String.compareTo orders by character code, so pinYin values that differ
                // only in case would not sort together.
                return codeBean.pinYin.compareTo(t1.pinYin);
            }
        });

        // 遍历结果集，取首字母放入新的结果集
        mIndexList = new ArrayList<>();
        String lastIndex = null;
        for (int i = 0; i < mCodeList.size(); i++) {
            // 将转换好的内容放回去
            AreaCode bean = mCodeList.get(i);
            // Each pinYin must be non-empty here, because charAt(0) is read.
            String currentIndex = String.valueOf(bean.pinYin.charAt(0));
            bean.groupName = currentIndex;

            // Sorting makes equal first letters adjacent, so comparing with the previous letter
            // adds each letter once. For example, pinYin AAA, ABC, BCD gives groups A, A, B, the
            // index list [A, B], and isTop on rows 0 and 2.
            if (!TextUtils.equals(currentIndex, lastIndex)) {
                // 判断这个currentIndex在CodeList中没有出现过
                lastIndex = currentIndex;
                mIndexList.add(currentIndex);
                bean.isTop = true;
            }
        }
        // 设置索引列表
        indexView.setIndexList(mIndexList);
        areaCodeAdapter.setList(mCodeList);
        // The listener is attached only here, after mCodeList exists, so selectedIndex never runs
        // on a null list.
        indexView.setOnSelectedListener(new IndexView.OnSelectedListener() {
            @Override
            public void onSelected(String index) {
                // 当IndexView库选中某一项，就滚动到指定的位置
                selectedIndex(index);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer at a time: first the search results, then the focus overlay, and
        // only then the activity itself.
        if (recyclerSearch.getVisibility() == View.VISIBLE) {
            recyclerSearch.setVisibility(View.GONE);
            loadingViewSearch.setVisibility(View.GONE);
        } else if (viewAlpha.getVisibility() == View.VISIBLE) {
            et.clearFocus();
            viewAlpha.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Overloads the no-argument finish(); the caller reads the chosen AreaCode from the result
     * extra "intent_bean" when the result is RESULT_OK.
     */
    private void finish(AreaCode code) {
        Intent intent = new Intent();
        intent.putExtra("intent_bean", code);
        setResult(RESULT_OK, intent);
        finish();
    }
}
