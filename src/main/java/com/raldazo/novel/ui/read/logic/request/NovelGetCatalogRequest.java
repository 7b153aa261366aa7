/*
 * Bundles a novel id with a refresh header, load-more footer, loading view and refresh layout. One
 * object carries both the query key and its widgets, and keeps those views reachable while it
 * lives.
 */
package com.raldazo.novel.ui.read.logic.request;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

public class NovelGetCatalogRequest {

    public int novelId;

    public NovelProgressRefreshView mCatalogCanRefreshHeader;

    public LoadMoreView mCatalogFooter;

    public NovelProgressLoadingView mCatalogLoadingView;

    public CanRefreshLayout mCatalogRefresh;
}
