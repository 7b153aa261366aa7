/*
 * Base for download callbacks tied to one list row: it stores a CanHolderHelper that setHelper can
 * swap, and each callback also receives a helper and the DownLoadItemBean it concerns.
 */
package com.raldazo.icartoon.ui.listener;

import com.canyinghao.canadapter.CanHolderHelper;
import com.raldazo.icartoon.model.db.DownLoadItemBean;

/**
 * 下载监听
 */
public abstract class OnDownLoadListener {
    private CanHolderHelper helper;

    public OnDownLoadListener(CanHolderHelper helper) {
        this.helper = helper;
    }

    /**
     * Lets one listener be reattached to another row helper without creating a new instance.
     */
    public void setHelper(CanHolderHelper helper) {
        this.helper = helper;
    }

    public CanHolderHelper getHelper() {
        return helper;
    }

    /**
     * 下载进度
     */
    public abstract void onDownLoadProgress(CanHolderHelper helper, DownLoadItemBean item, int progress, int maxProgress);

    /**
     * 下载成功
     */
    public abstract void onDownLoadSuccess(CanHolderHelper helper, DownLoadItemBean item);

    /**
     * 下载失败
     */
    public abstract void onDownLoadFail(CanHolderHelper helper, DownLoadItemBean item);

    /**
     * 下载暂停
     */
    public abstract void onDownLoadPause(CanHolderHelper helper, DownLoadItemBean item);
}
