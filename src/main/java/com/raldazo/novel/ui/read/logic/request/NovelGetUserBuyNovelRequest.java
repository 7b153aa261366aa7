/*
 * Bundles a novel id with a refresh header, load-more footer, loading view and refresh layout. The
 * view fields reuse the names from the catalog request, and the object keeps those views reachable
 * while it lives.
 */
package com.raldazo.novel.ui.read.logic.request;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

/**
 * 获取用户购买章节
 */
public class NovelGetUserBuyNovelRequest {

    public int novelId;

    public NovelProgressRefreshView mCatalogCanRefreshHeader;

    public LoadMoreView mCatalogFooter;

    public NovelProgressLoadingView mCatalogLoadingView;

    public CanRefreshLayout mCatalogRefresh;
}
