// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// grid span lookup for the Can* adapters: header, footer and group rows fill the row, child rows take
// one span, CanRVMuchAdapter rows take their own spanSize.
package com.canyinghao.canadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.much.CanRVMuchAdapter;

public class CanSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final RecyclerView.Adapter mAdapter;
    private final int mSpanCount;

    public CanSpanSizeLookup(RecyclerView.Adapter adapter, int spanCount) {
        mAdapter = adapter;
        mSpanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        if (mAdapter instanceof CanRVMuchAdapter) {
            return ((CanRVMuchAdapter) mAdapter).getSpanSize(position, mSpanCount);
        }
        if (mAdapter instanceof CanRVHeaderFooterAdapter || mAdapter instanceof CanRVHFAdapter) {
            return mAdapter.getItemViewType(position) == CanRVHeaderFooterAdapter.TYPE_CHILD ? 1 : mSpanCount;
        }
        return 1;
    }
}
