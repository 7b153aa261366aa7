/*
 * Screen for removing several novels from the bookcase at once. It reads the collection list and a
 * list-or-grid flag from the intent. It then builds the matching layout manager and adapter, and
 * the adapter reports each new selection through onSelect. setSelectStatus turns that selection
 * into the delete count, whether delete looks and acts enabled, and the select-all or cancel
 * label. Pressing delete hands entries whose isRecommend is 1 to saveCollectionDeleted and joins
 * all selected novelIds into one comma-separated string for deleteBookCase. On success the screen
 * closes after one second; on failure it stays open.
 */
package com.raldazo.novel.ui.bookcase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.db.NovelCollection;
import com.raldazo.novel.service.NovelCollectionSync;
import com.raldazo.novel.service.OnNovelCollectionListener;
import com.raldazo.novel.ui.adapter.NovelBookCaseGridManagerAdapter;
import com.raldazo.novel.ui.adapter.NovelBookCaseListManagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 小说书架管理
 */

public class NovelBookCaseManagerActivity extends SwipeBackActivity {

    @BindView(R.id.recycler_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.tv_select)
    TextView mTvSelect;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    /**
     * The full collection shown on screen, replaced by the intent extra when present; its size is
     * compared with the selection to decide between select-all and cancel.
     */
    private List<NovelCollection> mList = new ArrayList<>();
    /**
     * The selection most recently passed to onSelect by the adapter; the delete action reads it.
     */
    private List<NovelCollection> mSelectList = new ArrayList<>();
    private GridLayoutManagerFix mGridLayoutManagerFix;
    private LinearLayoutManagerFix mLinearLayoutManagerFix;
    private CanRVAdapter<NovelCollection> mAdapter;
    /**
     * Chosen once in initView and never changed; it decides both the adapter subclass and the
     * casts in onViewClicked. It stays false, meaning grid, when the extra is absent.
     */
    private boolean mIsListMode;
    private RxTimerUtil mTimerUtil;

    /**
     * The list is cast to Serializable for the extra, so a list implementation that is not
     * Serializable throws ClassCastException here.
     */
    public static void startActivity(Activity activity, List<NovelCollection> list, boolean isListMode) {
        Intent intent = new Intent(activity, NovelBookCaseManagerActivity.class);
        intent.putExtra("intent_bean", (Serializable) list);
        intent.putExtra("intent_other", isListMode);
        Utils.startActivity(null, activity, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.novel_activity_book_case_manager);
        ButterKnife.bind(this);
        // Delete starts at a count of zero and dimmed, matching the state setSelectStatus gives an
        // empty selection.
        mTvDelete.setText(getString(R.string.novel_bookcase_delete, 0));
        mTvDelete.setAlpha((float) 0.4);
        // Any exception while reading the extras is printed, and the defaults (an empty list and
        // grid mode) stay in place.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("intent_bean")) {
                    mList = (List<NovelCollection>) intent.getSerializableExtra("intent_bean");
                }
                if (intent.hasExtra("intent_other")) {
                    mIsListMode = intent.getBooleanExtra("intent_other", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTimerUtil = new RxTimerUtil();
        // Must run before setList, because mAdapter is only created inside setLayout.
        initRecyclerView();
        mAdapter.setList(mList);
    }

    private void initRecyclerView() {
        mLinearLayoutManagerFix = new LinearLayoutManagerFix(context);
        // Grid mode shows three books per row.
        mGridLayoutManagerFix = new GridLayoutManagerFix(context, 3);
        setLayout();
    }

    private void setLayout() {
        if (mIsListMode) {
            mRecyclerView.setLayoutManager(mLinearLayoutManagerFix);
            mAdapter = new NovelBookCaseListManagerAdapter(mRecyclerView);
            ((NovelBookCaseListManagerAdapter) mAdapter).setOnSelectListener(new NovelBookCaseFragment.OnSelectListener() {
                @Override
                public void onSelect(List<NovelCollection> list) {
                    setSelectStatus(list);
                }
            });
        } else {
            mRecyclerView.setLayoutManager(mGridLayoutManagerFix);
            mAdapter = new NovelBookCaseGridManagerAdapter(mRecyclerView);
            ((NovelBookCaseGridManagerAdapter) mAdapter).setOnSelectListener(new NovelBookCaseFragment.OnSelectListener() {
                @Override
                public void onSelect(List<NovelCollection> list) {
                    setSelectStatus(list);
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
        // A transparent divider one dimen_1 high acts only as spacing between rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT).size((int) getResources().getDimension(R.dimen.dimen_1)).build());

    }

    /**
     * For example, with 5 books and 2 selected, delete shows a count of 2, becomes opaque and
     * clickable, and the label offers select-all. With all 5 selected, the label switches to
     * cancel. With 0 selected, delete is dimmed and unclickable.
     */
    private void setSelectStatus(List<NovelCollection> list) {
        mSelectList = list;
        int size = list.size();
        mTvDelete.setText(getString(R.string.novel_bookcase_delete, size));
        if (size > 0) {
            mTvDelete.setAlpha((float) 1);
            mTvDelete.setClickable(true);
        } else {
            mTvDelete.setAlpha((float) 0.4);
            mTvDelete.setClickable(false);
        }
        if (size == mList.size()) {
            mTvSelect.setText(R.string.novel_bookcase_select_all_cancel);
        } else {
            mTvSelect.setText(R.string.novel_bookcase_select_all);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_select, R.id.fl_delete, R.id.tv_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            Utils.finish(context);
        } else if (id == R.id.tv_select) {
            // When every book is already selected, the press clears the selection; otherwise it
            // selects all. The cast matches the adapter that setLayout built for the same flag.
            if (mIsListMode) {
                if (mList.size() == mSelectList.size()) {
                    ((NovelBookCaseListManagerAdapter) mAdapter).selectAllCancel();
                } else {
                    ((NovelBookCaseListManagerAdapter) mAdapter).selectAll();
                }
            } else {
                if (mList.size() == mSelectList.size()) {
                    ((NovelBookCaseGridManagerAdapter) mAdapter).selectAllCancel();
                } else {
                    ((NovelBookCaseGridManagerAdapter) mAdapter).selectAll();
                }
            }
        } else if (id == R.id.fl_delete || id == R.id.tv_delete) {
            // This guard is what stops an empty delete from fl_delete, since only tv_delete is
            // made unclickable in setSelectStatus.
            if (!(mSelectList == null || mSelectList.isEmpty())) {
                showProgressDialog(getString(R.string.novel_loading));
                for (NovelCollection bean : mSelectList) {
                    // Recommended entries are recorded before the server request and whatever its
                    // outcome.
                    if (bean.isRecommend == 1) {
                        NovelCollectionSync.saveCollectionDeleted(bean);
                    }
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Example: novelIds 12, 40 and 7 give "12,40,7". The first id has no leading comma
                // and each later one is prefixed with one.
                stringBuilder.append(mSelectList.get(0).novelId + "");
                if (mSelectList.size() > 1) {
                    for (int i = 1; i < mSelectList.size(); i++) {
                        stringBuilder.append(",").append(mSelectList.get(i).novelId);
                    }
                }
                // The progress dialog stays up until one of the listener callbacks dismisses it.
                deleteCollections(stringBuilder.toString());
            }
        }
    }

    private void deleteCollections(String collectionIds) {
        NovelCollectionSync.deleteBookCase(collectionIds, true, new OnNovelCollectionListener() {
            @Override
            public void onSuccess() {
                // Waits 1000 ms, then shows the success toast, dismisses the dialog and closes the
                // screen.
                mTimerUtil.timer(1000, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        PhoneHelper.getInstance().show(R.string.novel_detail_do_delete_success);
                        cancelProgressDialog();
                        Utils.finish(context);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // The screen stays open with the selection unchanged, so delete can be pressed
                // again.
                PhoneHelper.getInstance().show(R.string.novel_detail_net_error);
                cancelProgressDialog();
            }
        });
    }
}
