package com.raldazo.icartoon.view.layoutmanager;

import android.content.Context;
import android.view.View;

/**
 * Horizontal pager of full-size items, one item per page, pages side by side.
 */
public class PagerLayoutManager extends ViewPagerLayoutManager {
    public PagerLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected float setInterval() {
        return mDecoratedMeasurement;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        // Plain pages: the distance from the centre changes nothing but the place.
    }
}
