// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// RecyclerView holder carrying a CanHolderHelper and the view type it was made for.
package com.canyinghao.canadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class CanRViewHolder extends RecyclerView.ViewHolder {
    private final CanHolderHelper mHolderHelper;
    private int mViewType;

    /** parent is the list the holder is made for; the item view gets its default layout params. */
    public CanRViewHolder(ViewGroup parent, View itemView) {
        super(itemView);
        if (itemView.getLayoutParams() == null && parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() != null) {
            itemView.setLayoutParams(((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams());
        }
        mHolderHelper = new CanHolderHelper(itemView);
    }

    public CanHolderHelper getCanHolderHelper() {
        return mHolderHelper;
    }

    public int getViewType() {
        return mViewType;
    }

    public CanRViewHolder setViewType(int viewType) {
        mViewType = viewType;
        return this;
    }
}
