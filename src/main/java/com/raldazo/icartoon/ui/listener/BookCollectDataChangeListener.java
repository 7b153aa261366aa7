package com.raldazo.icartoon.ui.listener;

/**
 * 书架数据变化
 */
public interface BookCollectDataChangeListener {
    /**
     * 数据变化
     *
     * @param if_tip 是否提示
     */
    void onBookCollectDataChangeListener(boolean if_tip);
}
