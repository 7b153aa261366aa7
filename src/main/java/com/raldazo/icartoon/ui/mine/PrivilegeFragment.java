/*
 * Shows the store's privilege cards in a list. They load once when data is initialised, and again
 * whenever the user taps retry on the loading view. Results arrive through a StoreLogicCenter
 * callback and pass through Utils.splitList with 3. They are then padded to at least three groups
 * before they reach PrivilegeAdapter. The loading view is set as the list's empty view, and it
 * carries the progress state and the error-with-retry state.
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
import com.raldazo.icartoon.model.PrivilegeCardBean;
import com.raldazo.icartoon.ui.adapter.PrivilegeAdapter;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 特权卡
 */

public class PrivilegeFragment extends BaseFragment {
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    private LinearLayoutManagerFix contentLayoutManager;
    private PrivilegeAdapter privilegeAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_privilege);
        privilegeAdapter = new PrivilegeAdapter(mRecyclerViewEmpty);
        contentLayoutManager = new LinearLayoutManagerFix(context);
        mRecyclerViewEmpty.setLayoutManager(contentLayoutManager);
        mRecyclerViewEmpty.setAdapter(privilegeAdapter);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown at once and the reload waits 500 ms, so the spinner appears
                // before the new request starts.
                mLoadingView.setProgress(true, false, "");

                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getCardInfoData();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true, false, "");
        getCardInfoData();

    }

    private void getCardInfoData() {

        new StoreLogicCenter(context).getShopCards(new StoreCallback<List<PrivilegeCardBean>>() {
            @Override
            public void onSuccess(List<PrivilegeCardBean> dataBeans) {
                // Progress is cleared before the cards are processed, so the spinner goes away
                // even if splitting throws. In that case the exception is logged and the adapter
                // keeps its previous list.
                mLoadingView.setProgress(false, false, "");

                try {

                    List<List<PrivilegeCardBean>> listList = Utils.splitList(dataBeans, 3);
                    int size = listList.size();

                    if (null == listList) {
                        listList = new ArrayList<>();
                    }

                    // Pads with empty groups up to three. For example, if splitting yields one
                    // group, 3 - 1 = 2 empty lists are appended, so the adapter gets three
                    // entries. With three or more groups nothing is added.
                    if (listList.size() < 3) {

                        for (int i = 0; i < 3 - size; i++) {
                            listList.add(new ArrayList<PrivilegeCardBean>());
                        }
                    }

                    privilegeAdapter.setList(listList);
                } catch (Exception e) {
                    AppLogger.e(e);
                }

            }

            @Override
            public void onFailed(int status) {
                // On failure the loading view shows the network error with its retry control,
                // which leads back through the listener set in initListener.
                mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);

            }
        });
    }
}
