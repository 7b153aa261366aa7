/*
 * Callback that hands a tapped card bean to its listener.
 */
package com.raldazo.icartoon.ui.adapter.listener;

import com.raldazo.icartoon.model.CiyuanCardNewBean;

public interface OnCiyuanClickListener {
    void onCardClick(CiyuanCardNewBean cardBean);
}
