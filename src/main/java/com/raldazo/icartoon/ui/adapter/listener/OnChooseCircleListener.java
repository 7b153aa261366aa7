/*
 * Callback that delivers the community circle bean the user picked.
 */
package com.raldazo.icartoon.ui.adapter.listener;

import com.raldazo.icartoon.model.CommunityStarBean;

public interface OnChooseCircleListener {
    void onChoose(CommunityStarBean circleBean);
}
