/*
 * Shows the dimension-exchange cards in a RecyclerView, with a loading view that doubles as its
 * empty and error view. initData shows progress and requests card classes from StoreLogicCenter.
 * On success the per-class card lists are merged, passed to Utils.splitList with 3, and padded to
 * at least three rows before being handed to the adapter. A failure shows the error state, and
 * tapping retry refetches after 500 ms.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.log.AppLogger;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.CardClassBean;
import com.raldazo.icartoon.ui.adapter.DimensionExchangeAdapter;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

public class DimensionExchangeFragment extends BaseFragment {
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    private DimensionExchangeAdapter mDimensionExchangeAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_dimension_exchange);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mDimensionExchangeAdapter = new DimensionExchangeAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(mDimensionExchangeAdapter);
        // The loading view is the empty view, so it shows while the adapter has no rows and during
        // retry.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress is shown first, then the request runs 500 ms later.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDimensionDate();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true, false, "");
        getDimensionDate();
    }

    /**
     * 获取次元交换数据
     */
    private void getDimensionDate() {
        new StoreLogicCenter(context).getDimensionDate(new StoreCallback<List<CardClassBean>>() {
            @Override
            public void onSuccess(List<CardClassBean> cardClassBeanList) {
                // 获取数据成功
                mLoadingView.setProgress(false, false, "");
                try {
                    // Every class's list is appended in order into one flat list; a null or empty
                    // response leaves it empty.
                    List listAll = new ArrayList<>();
                    if (cardClassBeanList != null && cardClassBeanList.size() != 0) {
                        for (int i = 0; i < cardClassBeanList.size(); i++) {
                            listAll.addAll(cardClassBeanList.get(i).list);
                        }
                    }
                    // 分割list
                    List list = Utils.splitList(listAll, 3);
                    // 设置卡片显示个数
                    int countAll = list.size();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // 默认显示多张卡片
                    if (list.size() < 3) {
                        int size = 3 - countAll;
                        for (int i = 0; i < size; i++) {
                            list.add(new ArrayList());
                        }
                    }
                    mDimensionExchangeAdapter.setList(list);
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }

            @Override
            public void onFailed(int error) {
                // Switches the loading view to its error state; its retry listener refetches.
                mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }
}
