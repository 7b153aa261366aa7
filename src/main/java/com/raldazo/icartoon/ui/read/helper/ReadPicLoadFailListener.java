/*
 * Callback that receives the ReadBean whose picture failed to load.
 */
package com.raldazo.icartoon.ui.read.helper;

import com.raldazo.icartoon.model.ReadBean;

/**
 * 图片加载失败监听
 */

public interface ReadPicLoadFailListener {
    void onFail(ReadBean readBean);
}
