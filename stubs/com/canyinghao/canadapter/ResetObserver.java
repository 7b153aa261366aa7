// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// clears an adapter's cached position lookups whenever its data is reported changed.
package com.canyinghao.canadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

public class ResetObserver extends RecyclerView.AdapterDataObserver {
    private final SparseArray<?> mCache;

    public ResetObserver(SparseArray<?> cache) {
        mCache = cache;
    }

    @Override
    public void onChanged() {
        mCache.clear();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mCache.clear();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mCache.clear();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mCache.clear();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mCache.clear();
    }
}
