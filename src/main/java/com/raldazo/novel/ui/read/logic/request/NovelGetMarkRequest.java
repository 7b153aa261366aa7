/*
 * Bundles a novel id with its refresh header, load-more footer, loading view and refresh layout.
 * One object carries the query key and its widgets, and keeps those views reachable while it
 * lives.
 */
package com.raldazo.novel.ui.read.logic.request;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

public class NovelGetMarkRequest {

    public int novelId;

    public NovelProgressRefreshView mMarkCanRefreshHeader;

    public LoadMoreView mMarkFooter;

    public NovelProgressLoadingView mMarkLoadingView;

    public CanRefreshLayout mMarkRefresh;
}
