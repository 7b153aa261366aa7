/*
 * Callback that hands a tapped store card's spec bean to its listener.
 */
package com.raldazo.icartoon.ui.adapter.listener;

import com.raldazo.icartoon.model.StoreCardBean;

public interface OnCardClickListener {
    void onCardClick(StoreCardBean.SpecsBean cardBean);
}
