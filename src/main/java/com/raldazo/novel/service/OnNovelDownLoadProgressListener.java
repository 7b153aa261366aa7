/*
 * Callbacks from NovelDownloadService, invoked on the main thread: a run starting, each chapter
 * result, a novel ending, the queue failing, and all downloads ending.
 */
package com.raldazo.novel.service;

import com.raldazo.novel.model.NovelSeasonBean;

import java.util.ArrayList;

/**
 * 功能：下载回调
 */
public interface OnNovelDownLoadProgressListener {
    void onDownLoadNovelStart(int novelId);//一本小说开始下载

    void onDownLoadNovelProgress(int novelId, NovelSeasonBean.CatalogBean catalogBean);//一本小说下载进度

    void onDownLoadNovelComplete(int novelId, int successOrFailSize, ArrayList<Long> novelChapterIds);//一本小说下载完成

    void onDownLoadFail();//下载失败，后续不会继续下载

    void onDownLoadComplete();//所有章节下载完毕
}
