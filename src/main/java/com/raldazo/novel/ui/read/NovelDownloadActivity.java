/*
 * Lets the user pick chapters of one novel to download, shows what the unbought paid chapters cost
 * against the user's coin balance, buys them if needed, then passes the selection to
 * NovelDownloadService. initData loads the catalog and then the list of purchased chapter IDs, and
 * merges both with local download records into the chapter beans given to the adapter. Any
 * selection change, from the adapter or the filter popup, runs setBottomView, which refreshes the
 * needCoin and readCoin fields that the confirm click then reads. Download progress comes back
 * through a listener set on the service and cleared in onDestroy, and EventBus login and logout
 * events refresh the coin display.
 */
package com.raldazo.novel.ui.read;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelPurchaseChapterResultBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelCatalog;
import com.raldazo.novel.model.db.NovelCatalogDown;
import com.raldazo.novel.service.NovelDownloadService;
import com.raldazo.novel.service.OnNovelDownLoadProgressListener;
import com.raldazo.novel.ui.adapter.NovelDownloadAdapter;
import com.raldazo.novel.ui.mine.NovelBuyReadCoinActivity;
import com.raldazo.novel.ui.read.logic.NovelReadCallback;
import com.raldazo.novel.ui.read.logic.NovelReadCenter;
import com.raldazo.novel.ui.read.logic.request.NovelGetCatalogRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetUserBuyNovelRequest;
import com.raldazo.novel.ui.read.logic.request.NovelPurchaseChapterRequest;
import com.raldazo.novel.utils.OtherUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小说 下载
 */
public class NovelDownloadActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {
	
	@BindView(com.comic.shenmanhua.R.id.can_content_view)
	RecyclerViewEmpty recycler;
	@BindView(com.comic.shenmanhua.R.id.can_refresh_header)
	NovelProgressRefreshView canRefreshHeader;
	@BindView(R2.id.refresh)
	CanRefreshLayout refresh;
	@BindView(R2.id.loading_view)
	NovelProgressLoadingView loadingView;
	@BindView(com.comic.shenmanhua.R.id.footer)
	LoadMoreView footer;
	@BindView(R2.id.tool_bar)
	NovelMyToolBar toolBar;
	@BindView(R2.id.stat_type_tv)
	TextView statTypeTv;
	@BindView(R2.id.stat_type_rl)
	LinearLayout statTypeRl;
	@BindView(R2.id.tv_needCoin)
	TextView tvNeedCoin;
	@BindView(R2.id.tv_ownCoin)
	TextView tvOwnCoin;
	@BindView(R2.id.tv_selected)
	TextView tvSelected;
	@BindView(R2.id.tv_yes)
	TextView tvYes;
	@BindView(R2.id.v_download_bg)
	View vDownloadBg;
	@BindView(R2.id.rl_bg)
	View rlBg;

	
	/**
	 * The index order here (none 0, all 1, all free 2, all paid 3) matches both the adapter's
	 * selectType codes and the array built in setSelected.
	 */
	private TextView tvNone, tvAll, tvAllFree, tvAllPay;// 类型:无0,全部1,全部免费2,全部付费3
	
	private PopupWindow popupWindow;
	
	private NovelDownloadAdapter adapter;
	
	private List<String> seasonList;
	
	private List<List<NovelSeasonBean.CatalogBean>> chapterList;
	
	/**
	 * Set to false by getCatalogData whenever a chapter has no local download record.
	 */
	private boolean isAllDownload;
	
	/**
	 * Set by the service's start callback for this novel and cleared on completion; while it is
	 * true, setBottomView leaves the bar background grey instead of switching it to the primary
	 * colour.
	 */
	private boolean isDownload; //是否正在下载
	
	private NovelReadCenter novelReadCenter;
	
	/**
	 * Recomputed from zero by each setBottomView call: the sum of prices of the selected chapters
	 * that are priced above zero and not yet bought.
	 */
	int needCoin = 0;// 总共需要钱数
	
	/**
	 * Taken from the cached user bean in setBottomView, or from the balance returned after a
	 * purchase.
	 */
	int readCoin = 0;// 拥有钱数
	
	private int novelId; //小说id
	
	/**
	 * The id and title extras are read back in initView; a missing title falls back to a default
	 * string and a missing id becomes 0.
	 */
	public static void startActivity(Activity activity, int novelId, String name) {
		Intent intent = new Intent(activity, NovelDownloadActivity.class);
		intent.putExtra("intent_id", novelId);
		intent.putExtra("intent_title", name);
		Utils.startActivityForResult(null, activity, intent, 0);
	}

	@Override
	public boolean isRegisterEventBus() {
		return true;
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.novel_activity_download);
		ButterKnife.bind(this);
		setToolbar(toolBar);
		String text = getIntent().getStringExtra("intent_title");
		toolBar.setTextCenter(TextUtils.isEmpty(text) ? getString(R.string.navel_download_batch) : text);
		statTypeTv.setText(getString(R.string.navel_download_filter));
		novelId = getIntent().getIntExtra("intent_id", 0);
		adapter = new NovelDownloadAdapter(recycler);
		recycler.setLayoutManager(new LinearLayoutManagerFix(context));
		recycler.setAdapter(adapter);
		// The loading view doubles as the empty view, so it shows until the adapter has rows.
		recycler.setEmptyView(loadingView);
		loadingView.setProgress(true, false, null);
		loadingView.setVisibility(View.VISIBLE);
		refresh.setOnRefreshListener(this);
		footer.attachTo(recycler, false);
		footer.getTextView().setText(getString(R.string.novel_empty_no_more));
		initPopupWindow();
		// getCatalogData and the purchase call both go through this instance, so it has to exist
		// before either of them runs.
		novelReadCenter = new NovelReadCenter(this);
	}
	
	@Override
	public void initListener(Bundle savedInstanceState) {
		refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
			@Override
			public void onReset() {
				if (canRefreshHeader != null) canRefreshHeader.reSetRefreshTime();
			}
			
			@Override
			public void onUp() {
			
			}
		});
		// Retry shows the progress state again and reloads the catalog after a 500 ms delay.
		loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingView.setProgress(true, false, "");
				loadingView.postDelayed(new Runnable() {
					@Override
					public void run() {
						getCatalogData();
					}
				}, 500);
			}
		});
		// A manual row selection no longer matches any preset filter, so -1 clears every popup
		// highlight and the label goes back to the filter prompt.
		adapter.setOnSelectListener(new NovelDownloadAdapter.OnSelectListener() {
			@Override
			public void onSelect() {
				setBottomView();
				setSelected(-1);
				statTypeTv.setText(getString(R.string.navel_download_filter));
			}
		});
		
		initDownLoadProgressListener();
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		loadingView.setProgress(true, false, "");
		// The bottom bar is filled before the catalog request so the coin balance shows while
		// chapters are still loading.
		loadingView.postDelayed(new Runnable() {
			@Override
			public void run() {
				setBottomView();
				getCatalogData();//获取目录数据去绘画
			}
		}, 500);
	}
	
	/**
	 * The filter popup opens only with a network connection. Confirm has three paths: recharge,
	 * buy then download, or download directly. Example: unbought chapters priced 5 and 10 give
	 * needCoin 15. With readCoin 10 the recharge screen opens; with readCoin 20 they are purchased
	 * first.
	 */
	@OnClick({R2.id.stat_type_rl, R2.id.tv_yes})
	public void OnClickView(View view) {
		int viewId = view.getId();
		if (viewId == R.id.stat_type_rl) {
			if (PhoneHelper.getInstance().isNetworkAvailable()) {
				popupShowAsDropDown(statTypeRl);
			} else {
				PhoneHelper.getInstance().show(getString(R.string.novel_msg_network_error));
			}
		} else if (viewId == R.id.tv_yes) {
			final List<NovelSeasonBean.CatalogBean> selectedBeanList = adapter.getSelectedBeanList();
			if (selectedBeanList != null && selectedBeanList.size() > 0) {
				if (needCoin > 0) {
					if (needCoin > readCoin) {
						NovelBuyReadCoinActivity.startActivity(view, context);
					} else {
						// Only unbought priced chapters are listed, each followed by a comma, so
						// ids 12 and 15 give "12,15," and the substring keeps the whole text,
						// trailing comma included.
						StringBuilder chapter_ids = new StringBuilder();
						for (int i = 0; i < selectedBeanList.size(); i++) {
							NovelSeasonBean.CatalogBean chapterBean = selectedBeanList.get(i);
							if (chapterBean.novel_is_buy == 0 && chapterBean.novel_chapter_price > 0) {
								chapter_ids.append(chapterBean.novel_chapter_id);
								chapter_ids.append(",");
							}
						}
						if (chapter_ids.length() > 0) {
							NovelPurchaseChapterRequest request = new NovelPurchaseChapterRequest();
							request.chapter_ids = chapter_ids.substring(0, chapter_ids.length());
							novelReadCenter.purchaseNovelChapter(context, request, new NovelReadCallback<NovelPurchaseChapterResultBean>() {
								@Override
								public void onSuccess(NovelPurchaseChapterResultBean bean) {
									// The returned Cdiamonds becomes the new balance and is
									// written into the cached user bean as JSON, so later
									// setBottomView calls read the updated value.
									readCoin = bean.Cdiamonds;
									NovelUserBean userBean = NovelUserBean.getUserBean();
									if (userBean != null) {
										userBean.readcoin = readCoin;
										NovelUserBean.setUserBean(JSON.toJSONString(userBean));
									}
									tvOwnCoin.setText(Html.fromHtml(getString(R.string.navel_read_buy_has_money, String.valueOf(readCoin))));
									rlBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_shape_radius_1234_f4f4f4_8_bg));
									// The whole selection is queued, including free and already
									// bought chapters, not just the ones just purchased.
									NovelDownloadService.startNovel(selectedBeanList, novelId);
								}
								
								@Override
								public void onFailed(int failedCode) {
									PhoneHelper.getInstance().show(context.getString(R.string.navel_read_buy_fail));
								}
								
							});
						} else {
							rlBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_shape_radius_1234_f4f4f4_8_bg));
							NovelDownloadService.startNovel(selectedBeanList, novelId);
						}
					}
				} else {
					// Nothing needs paying, so the selection is downloaded without any purchase
					// request.
					rlBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_shape_radius_1234_f4f4f4_8_bg));
					NovelDownloadService.startNovel(selectedBeanList, novelId);
				}
			}
		}
	}
	
	@Override
	public void onRefresh() {
		getCatalogData();
	}
	
	/**
	 * 填充底部栏的数值
	 */
	private void setBottomView() {
		// needCoin must restart at zero because it accumulates below; readCoin keeps its previous
		// value when no user bean is cached.
		needCoin = 0;
		List<NovelSeasonBean.CatalogBean> selectedBeanList = adapter.getSelectedBeanList();
		NovelUserBean userBean = NovelUserBean.getUserBean();
		if (userBean != null) {
			readCoin = userBean.readcoin;
		}
		tvOwnCoin.setText(Html.fromHtml(getString(R.string.navel_read_buy_has_money, String.valueOf(readCoin))));
		
		// An empty or null selection shows zero cost and zero counts, with the neutral grey
		// background.
		if (selectedBeanList == null || selectedBeanList.size() == 0) {
			tvNeedCoin.setText(Html.fromHtml(getString(R.string.navel_read_buy_need_money, String.valueOf(0))));
			tvYes.setText(getString(R.string.navel_down_text_9));
			tvYes.setTextColor(App.getInstance().getResources().getColor(R.color.themeNovelReadBlack3));
			rlBg.setBackgroundResource(R.drawable.novel_shape_radius_1234_f4f4f4_8_bg);
			tvSelected.setText(getString(R.string.navel_down_text_6, String.valueOf(0), String.valueOf(0)));
		} else {
			// Example: three selected chapters priced 0, 5 and 8, where the 5 is already bought,
			// give needCoin 8, selectedCount 1 and the label values 3 and 1.
			for (int i = 0; i < selectedBeanList.size(); i++) {
				NovelSeasonBean.CatalogBean chapterBean = selectedBeanList.get(i);
				if (chapterBean.novel_is_buy == 0 && chapterBean.novel_chapter_price > 0) {
					needCoin += chapterBean.novel_chapter_price;
				}
			}
			tvNeedCoin.setText(Html.fromHtml(getString(R.string.navel_read_buy_need_money, String.valueOf(needCoin))));
			// The button text follows the cost: no cost, more than the balance (recharge), or
			// affordable.
			if (needCoin == 0) {
				tvYes.setText(getString(R.string.navel_down_text_9));
			} else if (needCoin > readCoin) {
				tvYes.setText(getString(R.string.navel_download_immediately_recharge));
			} else {
				tvYes.setText(getString(R.string.navel_down_text_7));
			}
			tvYes.setTextColor(getResources().getColor(R.color.themeNovelReadBlack3));
			if (!isDownload) {
				rlBg.setBackgroundResource(R.drawable.novel_shape_radius_1234_primary_8_bg);
			}
			int selectedCount = 0;
			for (int i = 0; i < selectedBeanList.size(); i++) {
				if (selectedBeanList.get(i).novel_is_buy == 0 && selectedBeanList.get(i).novel_chapter_price > 0) {
					selectedCount += 1;
				}
			}
			tvSelected.setText(getString(R.string.navel_down_text_6, String.valueOf(selectedBeanList.size()), String.valueOf(selectedCount)));
		}

	}
	
	/**
	 * 初始化 popupWindow
	 */
	private void initPopupWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.novel_popup_download_filter, null);
		ButterKnife.bind(view);
		popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(view);
		// A transparent background together with outside touch lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setClippingEnabled(true);
		popupWindow.setFocusable(true);
		
		tvNone = (TextView) view.findViewById(R.id.tv_filter_none);
		tvAll = (TextView) view.findViewById(R.id.tv_filter_all);
		tvAllFree = (TextView) view.findViewById(R.id.tv_filter_all_free);
		tvAllPay = (TextView) view.findViewById(R.id.tv_filter_all_pay);
		
		// Each option applies its selection code to the adapter, highlights itself, updates the
		// label and the bottom bar, then closes the popup.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = v.getId();
				if (i == R.id.tv_filter_none) {
					adapter.selectType(0);
					setSelected(0);
					statTypeTv.setText(getString(R.string.navel_filter_none));
				} else if (i == R.id.tv_filter_all) {
					adapter.selectType(1);
					setSelected(1);
					statTypeTv.setText(getString(R.string.navel_filter_all));
				} else if (i == R.id.tv_filter_all_free) {
					adapter.selectType(2);
					setSelected(2);
					statTypeTv.setText(getString(R.string.navel_filter_all_free));
				} else if (i == R.id.tv_filter_all_pay) {
					adapter.selectType(3);
					setSelected(3);
					statTypeTv.setText(getString(R.string.navel_filter_all_pay));
				}
				setBottomView();
				popupDismiss();
			}
		};
		tvNone.setOnClickListener(onClickListener);
		tvAll.setOnClickListener(onClickListener);
		tvAllFree.setOnClickListener(onClickListener);
		tvAllPay.setOnClickListener(onClickListener);
	}
	
	/**
	 * 设置显示颜色
	 */
	private void setSelected(int type) {
		// Returns early if any popup option view is missing, such as before initPopupWindow has
		// run.
		if (tvNone == null || tvAll == null || tvAllFree == null || tvAllPay == null) {
			return;
		}
		// Array position equals the type code, so any type outside 0 to 3, such as -1, leaves
		// every option in the default colour.
		TextView[] views = new TextView[]{tvNone, tvAll, tvAllFree, tvAllPay};
		for (int i = 0; i < views.length; i++) {
			if (i == type) {
				views[i].setTextColor(getResources().getColor(R.color.novelColorBright));
			} else {
				views[i].setTextColor(getResources().getColor(R.color.colorBlack6));
			}
		}
	}
	
	/**
	 * 弹出和隐藏
	 */
	private void popupShowAsDropDown(View view) {
		// The filter button toggles the popup: a second tap while it is showing closes it.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(view);
		}
	}
	
	private void popupDismiss() {
		popupWindow.dismiss();
	}
	
	/**
	 * 得到目录数据
	 */
	private void getCatalogData() {
		// The request also carries the refresh header, footer, refresh layout and loading view
		// along with the novel id.
		NovelGetCatalogRequest request2GetCatalog = new NovelGetCatalogRequest();
		request2GetCatalog.novelId = novelId;
		request2GetCatalog.mCatalogCanRefreshHeader = canRefreshHeader;
		request2GetCatalog.mCatalogFooter = footer;
		request2GetCatalog.mCatalogRefresh = refresh;
		request2GetCatalog.mCatalogLoadingView = loadingView;
		// Two requests run in sequence: the catalog first, then the user's purchased chapter IDs;
		// only the inner success callback builds the list.
		novelReadCenter.getCatalogData(context, request2GetCatalog, new NovelReadCallback<List<NovelSeasonBean>>() {
			@Override
			public void onSuccess(List<NovelSeasonBean> list) {
				final List<NovelSeasonBean> chapterInfoBeans = list;
				NovelGetUserBuyNovelRequest userBuyNovelRequest = new NovelGetUserBuyNovelRequest();
				userBuyNovelRequest.novelId = novelId;
				userBuyNovelRequest.mCatalogCanRefreshHeader = canRefreshHeader;
				userBuyNovelRequest.mCatalogFooter = footer;
				userBuyNovelRequest.mCatalogRefresh = refresh;
				userBuyNovelRequest.mCatalogLoadingView = loadingView;
				
				novelReadCenter.getUserBuyNovel(context, userBuyNovelRequest, new NovelReadCallback<List<String>>() {
					@Override
					public void onSuccess(List<String> list) {
						// Both lists are rebuilt on every load, so a refresh replaces the adapter
						// data and does not append to it.
						seasonList = new ArrayList<>();
						chapterList = new ArrayList<>();
						NovelCatalog novelCatalog = OtherUtils.getNovelAllCatalog(novelId);
						List<NovelCatalogDown> downLoadList = OtherUtils.getNovelCatalogDownload(novelId);
						// Each chapter is matched against the download records and purchased IDs
						// by linear scans, so the flags are reset to 0 or 1 on every load.
						for (NovelSeasonBean bean : chapterInfoBeans) {
							seasonList.add(bean.getName());
							if (bean.getList() != null) {
								for (int i = 0; i < bean.getList().size(); i++) {
									if (isDownLoad(downLoadList, bean.getList().get(i).novel_chapter_id)) {
										bean.getList().get(i).novel_is_down = 1;
									} else {
										bean.getList().get(i).novel_is_down = 0;
										isAllDownload = false;
									}
									if (isBuy(list, bean.getList().get(i).novel_chapter_id)) {
										bean.getList().get(i).novel_is_buy = 1;
									} else {
										bean.getList().get(i).novel_is_buy = 0;
									}
								}
							}
							
							// The chapter list is added even when it is null, which keeps
							// chapterList index-aligned with seasonList.
							chapterList.add(bean.getList());
						}

						// With no local catalog record the reading chapter id passed to the
						// adapter is 0.
						adapter.setReadingChapterId(null == novelCatalog ? 0L : novelCatalog.readingChapterId);
						adapter.setList(seasonList, chapterList);

						footer.setNoMore(true);
					}
				});
			}
		});
	}

	/**
	 * 判断小说是否被下载
	 */
	private boolean isDownLoad(List<NovelCatalogDown> list, long chapterId) {
		// Null records are skipped; a null or empty list means nothing counts as downloaded.
		if (list == null || list.isEmpty()) return false;
		for (NovelCatalogDown item : list) {
			if (item != null && item.chapterId == chapterId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否购买
	 */
	private boolean isBuy(List<String> list, long chapterId) {
		// Purchased IDs arrive as strings, so the chapter id is compared in decimal text form:
		// 1024 matches "1024".
		if (list == null || list.size() == 0) return false;
		for (String item : list) {
			if (item.equals(String.valueOf(chapterId))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 设置小说下载进度监听
	 */
	private void initDownLoadProgressListener() {
		//设置下载监听器
		NovelDownloadService.setOnNovelDownLoadProgressListener(new OnNovelDownLoadProgressListener() {
			@Override
			public void onDownLoadNovelStart(int novelId) {
				// Every callback first returns if the activity is gone or finishing, so views are
				// not touched after teardown.
				if (context == null || context.isFinishing()) return;
				if (novelId == NovelDownloadActivity.this.novelId) {
					isDownload = true;
				}
			}
			
			@Override
			public void onDownLoadNovelProgress(int novelId, NovelSeasonBean.CatalogBean catalogBean) {
				if (context == null || context.isFinishing()) return;
				if (novelId == NovelDownloadActivity.this.novelId) {
					if (rlBg != null) {
						rlBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_shape_radius_1234_f4f4f4_8_bg));
					}
					if (tvYes != null) {
						tvYes.setText(getString(R.string.navel_down_progress, String.valueOf(catalogBean.progress)) + "%");
					}
					if (vDownloadBg != null) {
						// The fill view is shifted left by the unfinished share of its width. With
						// width 500 and progress 40, x = 200 - 500 = -300, so 200 px stay in view.
						float x = vDownloadBg.getWidth() * (catalogBean.progress / 100f) - vDownloadBg.getWidth();
						vDownloadBg.setX(x);
					}
				}
			}
			
			@Override
			public void onDownLoadFail() {
				if (context == null || context.isFinishing()) return;
				if (tvYes != null) {
					tvYes.setText(getString(R.string.navel_download_immediately));
				}
				if (rlBg != null) {
					rlBg.setBackgroundResource(R.drawable.novel_shape_radius_1234_f4f4f4_8_bg);
				}
				if (vDownloadBg != null) {
					// Placing the fill ten pixels past its own width moves it out of view to the
					// right, which hides the progress.
					vDownloadBg.setX(vDownloadBg.getWidth() + 10);
				}
			}
			
			@Override
			public void onDownLoadNovelComplete(int novelId, final int taskParam, final ArrayList<Long> successDoneChapters) {
				// Only completion of this activity's novel resets the bar; completions for other
				// novels are ignored.
				if (novelId == NovelDownloadActivity.this.novelId) {
					if (context == null || context.isFinishing()) return;
					PhoneHelper.getInstance().show(getString(R.string.navel_down_success));
					if (tvYes != null) {
						tvYes.setText(getString(R.string.navel_down_text_5));
					}
					if (rlBg != null) {
						rlBg.setBackgroundResource(R.drawable.novel_shape_radius_1234_f4f4f4_8_bg);
					}
					if (vDownloadBg != null) {
						vDownloadBg.setX(vDownloadBg.getWidth() + 10);
					}
					if (tvSelected != null) {
						tvSelected.setText(getString(R.string.navel_down_text_6, String.valueOf(0), String.valueOf(0)));
					}
					if (statTypeTv != null) {
						statTypeTv.setText(getString(R.string.navel_download_filter));
					}
					// 重新获取章节列表
					getCatalogData();
					isDownload = false;

					// Successful chapters are reported as a JSON array of "novelId_chapterId"
					// strings, e.g. novel 7 with chapters 3 and 4 gives ["7_3","7_4"]; with no
					// successes null is passed.
					String catalog_ids = null;
					if (successDoneChapters != null && successDoneChapters.size() != 0) {
						List<String> list = new ArrayList<>();
						for (int i = 0; i < successDoneChapters.size(); i++) {
							list.add(NovelDownloadActivity.this.novelId + "_" + String.valueOf(successDoneChapters.get(i)));
						}
						catalog_ids = JSON.toJSONString(list);
					}
					UserTaskNewHelper.getInstance().executeTask(context, 67, catalog_ids, taskParam);
				}
			}

			@Override
			public void onDownLoadComplete() {
			}
		});
	}
	
	/**
	 * EventBus delivers this on the main thread, so setBottomView can update views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCanBus(Intent intent) {
		String action = intent.getAction();
		switch (action) {
			case "NOVEL_EVENT_LOGIN":
			case "NOVEL_EVENT_LOGOUT":
				setUIUserCoin();
				break;
		}
	}
	
	private void setUIUserCoin() {
		// Any exception from setBottomView is caught and logged instead of being passed back to
		// the event dispatch.
		try {
			setBottomView();
		} catch (Exception e) {
			AppLogger.e("Exception");
		}
	}
	
	@Override
	protected void onDestroy() {
		//销毁下载监听器
		NovelDownloadService.setOnNovelDownLoadProgressListener(null);
		super.onDestroy();
	}
}
