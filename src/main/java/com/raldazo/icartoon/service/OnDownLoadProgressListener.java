package com.raldazo.icartoon.service;

import android.support.annotation.IntRange;

import com.raldazo.icartoon.model.db.DownLoadItemBean;

/**
 * Callbacks from DownLoadService about a comic's download. onDownLoadComicComplete takes a result
 * code from 0 to 3.
 */
public interface OnDownLoadProgressListener {

    int TYPE_SUCCESS = 0; //成功
    int TYPE_FAIL_OTHER = 1; //失败
    int TYPE_FAIL_NET = 2; //网络不佳
    int TYPE_FAIL_ZONE = 3; //该区域不支持该漫画

    /**
     * 监听全部下载完毕
     *
     * @param service    Service
     * @param comicId    comicId
     * @param downLoadId 结果类型，取值为 TYPE_SUCCESS 至 TYPE_FAIL_ZONE
     */
    void onDownLoadComicComplete(DownLoadService service, String comicId, @IntRange(from = TYPE_SUCCESS, to = TYPE_FAIL_ZONE) int downLoadId);

    /**
     * 监听章节下完毕
     *
     * @param service         Service
     * @param comicId         comicId
     * @param downLoadChapter 下载某章的信息
     */
    void onDownLoadSuccess(DownLoadService service, String comicId, DownLoadItemBean downLoadChapter);


    /**
     * 监听章节下载进度
     *
     * @param service         Service
     * @param downLoadChapter 下载章节
     * @param page            页数
     * @param amount          总页数
     */
    void onDownLoadProgress(DownLoadService service, DownLoadItemBean downLoadChapter, int page, int amount);

    /**
     * 漫画下载开始
     *
     * @param service Service
     */
    void onDownLoadComicStart(DownLoadService service, String comicId);

    /**
     * 下载失败
     *
     * @param service         Service
     * @param comicId         comicId
     * @param downLoadChapter 下载章节
     */
    void onDownLoadFail(DownLoadService service, String comicId, DownLoadItemBean downLoadChapter);

    /**
     * 下载暂停
     *
     * @param service         Service
     * @param comicId         comicId
     * @param downLoadChapter 下载章节
     */
    void onDownLoadPause(DownLoadService service, String comicId, DownLoadItemBean downLoadChapter);

    /**
     * 下载下一章
     */
    void onDownLoadNext(DownLoadService service, String comicId, DownLoadItemBean downLoadItemBean);

}
