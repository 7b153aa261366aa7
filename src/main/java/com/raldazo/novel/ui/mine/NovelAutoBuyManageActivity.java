/*
 * Shows the signed-in user's novels that are set to auto-buy, and lets the user remove them one at
 * a time or in batches through an edit mode. getAutoBuyNovels posts to the getuserautobuynovel
 * endpoint, and handleGetAutoBuyInfoSuccess copies the parsed list into records and hands it to
 * the adapter. Deletes go through autoBuyDelete, which posts to setuserautobuynovel with action
 * del; only after a 200 status does handleDeleteSuccess prune records and announce the change on
 * EventBus. Adapter selection callbacks feed handleSelectedChanged, which keeps the bottom bar
 * labels in step. initListener uses the adapter that initView creates, so initView must run first.
 */
package com.raldazo.novel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelAutoBuyBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelAutoBuyAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自动购买管理页面
 */
public class NovelAutoBuyManageActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {

    private final String TAG = "NovelRecentBrowseActivity";

    @BindView(R.id.toolbar)
    NovelMyToolBar mToolbar;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mContentView;
    @BindView(R.id.footer)
    LoadMoreView mLoadMoreView;
    @BindView(R.id.header)
    CanRecyclerViewHeaderFooter header;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView mLoadingView;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;

    /**
     * Created in initView. It is the only source of the edit state and the selection this screen
     * reads.
     */
    private NovelAutoBuyAdapter novelAutoBuyAdapter;
    /**
     * Local copy of the last loaded list. Each load empties it and handleDeleteSuccess prunes it;
     * both then resubmit it with setList.
     */
    private List<NovelAutoBuyBean.Record> records = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.novel_activity_autobuy_manage);
        ButterKnife.bind(this);
        mRefreshView.setOnRefreshListener(this);

        mToolbar.setTextCenter(R.string.navel_auto_buy);
        // The spinner starts on and also serves as the list's empty view (set below), so it stays
        // visible until the first response replaces it with text.
        mLoadingView.setProgress(true, false, "");

        LinearLayoutManagerFix layoutManager = new LinearLayoutManagerFix(this);
        mContentView.setLayoutManager(layoutManager);
        novelAutoBuyAdapter = new NovelAutoBuyAdapter(mContentView);
        mContentView.setAdapter(novelAutoBuyAdapter);

        mLoadMoreView.attachTo(mContentView, false);
        header.attachTo(mContentView, true);
        mContentView.setEmptyView(mLoadingView);
        // The whole list arrives in one response, so the footer only ever shows the no-more text.
        mLoadMoreView.getTextView().setText(getString(R.string.novel_empty_no_more));

        // Stays hidden until a load returns at least one record, so edit mode cannot open on an
        // empty list.
        tvManage.setVisibility(View.GONE);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        novelAutoBuyAdapter.setOnItemClickListener(new NovelAutoBuyAdapter.ItemClickListener() {
            @Override
            public void onItemSelected() {
                handleSelectedChanged();
            }

            @Override
            public void onItemUnSelected() {
                handleSelectedChanged();
            }

            @Override
            public void onItemDelete(int position, NovelAutoBuyBean.Record record) {
                autoBuyDelete(record.novel_id);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getAutoBuyNovels();
    }

    @Override
    public void onRefresh() {
        AppLogger.log(TAG, "onRefresh start.");
        novelAutoBuyAdapter.setEditStatus(false);
        getAutoBuyNovels();
    }

    @OnClick({R.id.tv_manage, R.id.ll_select_all, R.id.ll_delete})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.tv_manage) {
            Utils.noMultiClick(v);
            // The bottom bar's visibility is the only record of edit mode on this screen.
            boolean isEditStatus = llBottomButton.getVisibility() == View.VISIBLE;
            tvManage.setText(isEditStatus ? R.string.navel_opr_manage : R.string.novel_bookcase_select_cancel);
            llBottomButton.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);
            novelAutoBuyAdapter.setEditStatus(!isEditStatus);
            mRefreshView.setRefreshEnabled(isEditStatus);
            tvDelete.setText(getString(R.string.novel_bookcase_delete, 0));
        } else if (id == R.id.ll_select_all) {
            if (novelAutoBuyAdapter.isSelectedAll()) {
                novelAutoBuyAdapter.cancelSelect();
            } else {
                novelAutoBuyAdapter.selectAll();
            }
        } else if (id == R.id.ll_delete) {
            // A null id tells autoBuyDelete to use the adapter's current selection.
            autoBuyDelete(null);
        }
    }

    /**
     * records is emptied before the user check. With no user, no request is sent and no callback
     * runs, so the indicators keep their current state.
     */
    private void getAutoBuyNovels() {
        AppLogger.log(TAG, "getAutoBuyNovels start.");
        records.clear();
        NovelUserBean novelUserBean = NovelUserBean.getUserBean();
        if (null == novelUserBean) {
            return;
        }
        // The request carries openid and type plus the app's shared novel parameters. It is tagged
        // with this activity and uses cache type 0.
        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("getuserautobuynovel"))
                .add("openid", novelUserBean.openid)
                .add("type", novelUserBean.type)
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        // A response can arrive after the activity is finishing; it is dropped so
                        // that no view is touched.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // The indicators stop before the status check, so a non-200 result still
                        // ends the refresh and shows the empty-list text.
                        mRefreshView.refreshComplete();
                        mLoadMoreView.loadMoreComplete();
                        mLoadingView.setProgress(false, false, R.string.navel_auto_buy_empty);
                        ResultBean result = Utils.getResultBean(object);
                        if (result == null || result.status != 200) {
                            return;
                        }
                        NovelAutoBuyBean novelAutoBuyBean = null;
                        // A parse error is caught and printed. It leaves the bean null, which ends
                        // handling with the previous list still shown.
                        try {
                            novelAutoBuyBean = JSON.parseObject(result.data, NovelAutoBuyBean.class);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        if (null == novelAutoBuyBean) {
                            return;
                        }
                        handleGetAutoBuyInfoSuccess(novelAutoBuyBean);
                    }

                    @Override
                    public void onFailure(int type, int status, String desc) {
                        super.onFailure(type, status, desc);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        mRefreshView.refreshComplete();
                        mLoadMoreView.loadMoreComplete();
                        // On failure the spinner stops with no message instead of the empty-list
                        // text.
                        mLoadingView.setProgress(false, false, "");
                    }
                });
    }

    /**
     * Builds a comma-joined id string plus a list of distinct ids. For example, a selection of
     * [12, 7, 12] gives ",12,7,12", which becomes "12,7,12", while deleteList holds [12, 7]. With
     * an empty selection the string is "" and the method returns before any request.
     */
    private void autoBuyDelete(Integer novelId) {
        AppLogger.log(TAG, "autoBuyDelete start.");
        StringBuilder sb = new StringBuilder();
        List<Integer> deleteList = new ArrayList<>();
        if (novelId == null) {
            List<Integer> selectedNovels = novelAutoBuyAdapter.getSelectedNovels();
            for (Integer selectedNovel : selectedNovels) {
                sb.append(",");
                sb.append(selectedNovel);
                if (!deleteList.contains(selectedNovel)) {
                    deleteList.add(selectedNovel);
                }
            }
            String selectedNovelStr = sb.toString();
            // replaceFirst removes only the first comma, which is the leading one added before the
            // first id.
            if (selectedNovelStr.startsWith(",")) {
                selectedNovelStr = selectedNovelStr.replaceFirst(",", "");
            }
            sb.delete(0, sb.length());
            sb.append(selectedNovelStr);
        } else {
            sb.append(novelId);
            deleteList.add(novelId);
        }

        String ids = sb.toString();
        if (TextUtils.isEmpty(ids)) {
            return;
        }

        NovelUserBean novelUserBean = NovelUserBean.getUserBean();
        if (null == novelUserBean) {
            return;
        }
        // The callback captures deleteList, so the local list changes only after the server
        // confirms with a 200 status.
        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("setuserautobuynovel"))
                .add("openid", novelUserBean.openid)
                .add("type", novelUserBean.type)
                .add("action", "del")
                .add("novel_ids", ids)
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean result = Utils.getResultBean(object);
                        if (result == null || result.status != 200) {
                            return;
                        }
                        handleDeleteSuccess(deleteList);
                        PhoneHelper.getInstance().show(R.string.novel_detail_do_delete_success);
                    }

                    @Override
                    public void onFailure(int type, int status, String desc) {
                        // A failure gets only base handling: records, the selection and edit mode
                        // stay unchanged.
                        super.onFailure(type, status, desc);
                    }
                });
    }

    /**
     * Shows manage only when the response has entries. It marks the footer as having no more items
     * and replaces records wholesale rather than appending.
     */
    private void handleGetAutoBuyInfoSuccess(NovelAutoBuyBean novelAutoBuyBean) {
        AppLogger.log(TAG, "handleGetAutoBuyInfoSuccess start.");

        if (CommunityUtils.isNotEmpty(novelAutoBuyBean.list)) {
            tvManage.setVisibility(View.VISIBLE);
        } else {
            tvManage.setVisibility(View.GONE);
        }
        mLoadMoreView.setNoMore(true);
        records.clear();
        records.addAll(novelAutoBuyBean.list);
        novelAutoBuyAdapter.setList(records);
    }

    /**
     * For each deleted id, removes every record whose novel_id matches. If nothing is left, edit
     * mode is reset: manage is hidden and relabelled, the bottom bar is hidden and refresh is
     * re-enabled. With records still left, edit mode stays on. The selection is always cleared and
     * the list resubmitted.
     */
    private void handleDeleteSuccess(List<Integer> deleteList) {
        AppLogger.log(TAG, "handleDeleteSuccess start.");
        for (Integer novelId : deleteList) {
            Iterator<NovelAutoBuyBean.Record> iterator = records.iterator();
            while (iterator.hasNext()) {
                NovelAutoBuyBean.Record record = iterator.next();
                if (novelId == record.novel_id) {
                    iterator.remove();
                }
            }
        }
        if (records.isEmpty()) {
            tvManage.setVisibility(View.GONE);
            tvManage.setText(R.string.navel_opr_manage);
            llBottomButton.setVisibility(View.GONE);
            mRefreshView.setRefreshEnabled(true);
        }
        novelAutoBuyAdapter.cancelSelect();
        novelAutoBuyAdapter.setList(records);
        // Other subscribers learn how many distinct ids were deleted through an Intent with action
        // NOVEL_EVENT_AUTOBUY_DELETE, posted on the default EventBus.
        Intent intent = new Intent("NOVEL_EVENT_AUTOBUY_DELETE");
        intent.putExtra("intent_count", deleteList.size());
        EventBus.getDefault().post(intent);

    }

    /**
     * The delete label shows the selected count, and the select-all label flips to cancel once
     * everything is selected.
     */
    private void handleSelectedChanged() {
        AppLogger.log(TAG, "handleSelectedChanged start.");
        List<Integer> selectedNovels = novelAutoBuyAdapter.getSelectedNovels();
        tvDelete.setText(getString(R.string.novel_bookcase_delete, selectedNovels.size()));
        if (novelAutoBuyAdapter.isSelectedAll()) {
            tvSelectAll.setText(R.string.novel_bookcase_select_all_cancel);
        } else {
            tvSelectAll.setText(R.string.novel_bookcase_select_all);
        }
    }

}
