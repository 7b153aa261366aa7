/*
 * Shows one game news article, fetched by ID and rendered in a WebView. The ID arrives as an
 * intent extra set by startActivity; initData reads it and sends the first request, while
 * pull-to-refresh and the loading view's retry button send later ones. A successful response fills
 * in the title, time and HTML body, and shows a link row when the article has a source URL;
 * tapping that row opens the URL in the detail screen. Failures turn the loading view into a retry
 * prompt.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.GameNewsContentBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.Date;

public class GameNewsContentActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {


	@BindView(R.id.tool_bar)
	MyToolBar                   mToolBar;
	@BindView(R.id.loadingView)
	ProgressLoadingView         mLoadingView;
	@BindView(R.id.can_refresh_header)
	ProgressRefreshView         mCanRefreshHeader;
	@BindView(R.id.footer)
	LoadMoreView                mFooter;
	@BindView(R.id.refresh)
	CanRefreshLayout            mRefresh;
	@BindView(R.id.tv_game_content_title)
	TextView                    mTvGameContentTitle;
	@BindView(R.id.tv_game_content_time)
	TextView                    mTvGameContentTime;
	@BindView(R.id.wv_girl_content)
	WebView                     mWebView;
	@BindView(R.id.tv_game_look)
	TextView                    mTvGameLook;
	@BindView(R.id.view_game_line)
	View                        mViewGameLook;

	private GameNewsContentBean mGameNewsContentBean;
	private String              mNewsId;


	/**
	 * Callers should open the screen through this method so the "newsId" extra that initData reads
	 * is present.
	 */
	public static void startActivity(Context context, String newsId) {
		Intent intent = new Intent(context, GameNewsContentActivity.class);
		intent.putExtra("newsId", newsId);
		context.startActivity(intent);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.activity_game_news_content);
		ButterKnife.bind(this);

		mToolBar.setTextCenter(R.string.game_news_detail);
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.setProgress(true, false, "");

		mRefresh.setOnRefreshListener(this);
		mRefresh.setRefreshEnabled(true);

		// The body HTML is decoded as UTF-8 and laid out in one column to fit the screen width,
		// with both scroll bars hidden.
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		try {
			// A missing extra leaves mNewsId null; requestData is still called.
			mNewsId = getIntent().getStringExtra("newsId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestData(false);
	}

	private void requestData(boolean refreshTime) {
		CanOkHttp canOkHttp = CanOkHttp.getInstance();
		// Only a pull-to-refresh adds the refreshTime parameter; the first load and retries do
		// not.
		if (refreshTime) {
			canOkHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
		}
		// The call is tagged with this activity, and its result goes to response or failure.
		canOkHttp.url(Utils.getInterfaceApi("getgamenews_detail"))
				.add("news_id", mNewsId)
				.setTag(context)
				.setCacheType(0)
				.get().setCallBack(new CanSimpleCallBack() {
			@Override public void onResponse(Object response) {
				GameNewsContentActivity.this.response(response);
			}

			@Override public void onFailure(int statusCode, int status, String errorHint) {
				super.onFailure(statusCode, status, errorHint);
				GameNewsContentActivity.this.failure(statusCode);
			}
		});

	}

	private void response(Object response) {
		// All three indicators stop first, whatever the result, so none keeps spinning after an
		// unusable reply.
		mLoadingView.setProgress(false, false, "");
		mRefresh.refreshComplete();
		mFooter.loadMoreComplete();
		mCanRefreshHeader.putRefreshTime();
		ResultBean resultBean = Utils.getResultBean(response);
		// Only status 0 counts as success; any other status or an unparsable reply leaves the
		// content as it was, and the loading view is still hidden below.
		if (resultBean != null && resultBean.status == 0) {
			mCanRefreshHeader.putRefreshTime();
			try {
				// If parsing throws, the field keeps the article from any earlier load, and that
				// article is shown again.
				mGameNewsContentBean = JSON.parseObject(resultBean.data, GameNewsContentBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mGameNewsContentBean != null) {
				mTvGameContentTitle.setText(mGameNewsContentBean.title);
				mTvGameContentTime.setText(DateHelper.getInstance().getDataString_7(new Date(mGameNewsContentBean.createtime)));
				// The article body is HTML text, loaded straight into the WebView as a data
				// string.
				mWebView.loadData(mGameNewsContentBean.news_content, "text/html; charset=UTF-8", null);
				// The source link row and its divider are shown only when the article has a
				// non-empty source URL.
				if (!TextUtils.isEmpty(mGameNewsContentBean.sourceurl)) {
					mTvGameLook.setVisibility(View.VISIBLE);
					mViewGameLook.setVisibility(View.VISIBLE);
				}
			}
		}
		mLoadingView.setVisibility(View.GONE);
	}

	private void failure(int statusCode) {
		// Callbacks can arrive after the activity has begun finishing or its views are gone, so
		// those cases are ignored.
		if (context == null || context.isFinishing() || mLoadingView == null) return;
		// A statusCode of 2 shows the network-error message; any other code, for example 500,
		// shows the try-again message.
		mLoadingView.setProgress(false, true, statusCode == 2 ? R.string.msg_network_error : R.string.msg_try_again);
		mRefresh.refreshComplete();
		mFooter.loadMoreComplete();
	}

	@Override
	public void onRefresh() {
		requestData(true);
	}

	@OnClick(R.id.tv_game_look)
	public void onViewClicked() {
		if (mGameNewsContentBean != null) {
			// Opens the article's source URL in the detail screen; nothing happens until an
			// article has loaded.
			GameDetailActivity.startActivity(context, mGameNewsContentBean.sourceurl);
		}
	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		super.initListener(savedInstanceState);

		mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoadingView.setProgress(true, false, "");
				// The request is delayed by 500 ms and dropped if the activity has started
				// finishing in the meantime.
				mLoadingView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (context == null || context.isFinishing()) return;
						requestData(false);
					}
				}, 500);
			}
		});

	}
}
