/*
 * Loads the gift package kinds through StoreLogicCenter and passes them to GiftPackageAdapter as a
 * list of shelves. While the list has nothing to show, the loading view serves as its empty view.
 * initListener and initData both use mLoadingView and the adapter created in initView, so initView
 * must have run before either of them.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.GiftPackageKindBean;
import com.raldazo.icartoon.ui.adapter.GiftPackageAdapter;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's gift package page: the kinds of gift packages on shelves of three (at least three
 * shelves), each opening GiftPackageActivity; a retry on failure.
 */
public class GiftPackageFragment extends BaseFragment {
    private RecyclerViewEmpty mRecyclerViewEmpty;
    private ProgressLoadingView mLoadingView;
    private GiftPackageAdapter mGiftPackageAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dimension_exchange);
        mRecyclerViewEmpty = (RecyclerViewEmpty) findViewById(R.id.can_content_view);
        mLoadingView = (ProgressLoadingView) findViewById(R.id.loadingView);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mGiftPackageAdapter = new GiftPackageAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(mGiftPackageAdapter);
        // While the adapter has no rows the loading view stands in for the list, so the progress
        // and error states appear in its place.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingView.setProgress(true, false, "");
                // The reload starts 500 ms after the progress state is set, so that state stays up
                // for at least that long before the request begins.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGiftPackageDate();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true, false, "");
        getGiftPackageDate();
    }

    private void getGiftPackageDate() {
        // A new StoreLogicCenter is created on each call, and results arrive only through this
        // callback.
        new StoreLogicCenter(context).getGiftPackageDate(new StoreCallback<List<GiftPackageKindBean>>() {
            @Override
            public void onSuccess(List<GiftPackageKindBean> kinds) {
                mLoadingView.setProgress(false, false, "");
                List<List<GiftPackageKindBean>> shelves = Utils.splitList(kinds, 3);
                // A null split result is replaced with an empty list so the padding below still
                // applies.
                if (shelves == null) {
                    shelves = new ArrayList<>();
                }
                // Pads to at least three shelves: one shelf gets two empty ones appended, five
                // shelves pass through unchanged, and a null result becomes three empty shelves.
                while (shelves.size() < 3) {
                    shelves.add(new ArrayList<GiftPackageKindBean>());
                }
                mGiftPackageAdapter.setList(shelves);
            }

            @Override
            public void onFailed(int error) {
                // A failure leaves the adapter's current list untouched and shows the network
                // error message on the loading view, whose try-again listener reruns this request.
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
            }
        });
    }
}
