// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// RecyclerView that shows an empty view while its adapter has no items.
package com.canyinghao.canrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewEmpty extends RecyclerView {
    private View mEmptyView;
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerViewEmpty.this.onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            RecyclerViewEmpty.this.onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            RecyclerViewEmpty.this.onChanged();
        }
    };

    public RecyclerViewEmpty(Context context) {
        super(context);
    }

    public RecyclerViewEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmpty(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(mObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        onChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        onChanged();
    }

    /** Shows the empty view while the adapter is missing or empty, and hides it otherwise. */
    public void onChanged() {
        if (mEmptyView != null) {
            Adapter adapter = getAdapter();
            mEmptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
