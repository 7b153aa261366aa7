package com.raldazo.icartoon.service;

import com.raldazo.icartoon.model.db.DownLoadItemBean;

/**
 * What a chapter download (FrescoGuards) tells its service. isFinish is set by the download once
 * it succeeded, failed or paused, after which it reports nothing more.
 */
public abstract class FrescoDownListener {

    public boolean isFinish;

    public abstract void onProgress(DownLoadItemBean bean);

    public abstract void onSuccess(DownLoadItemBean bean);

    public abstract void onFail(DownLoadItemBean bean);

    public abstract void onPause(DownLoadItemBean bean);
}
