/*
 * Runs the novel section as three bottom tabs (bookcase, mall, mine), each backed by a fragment
 * stored in the support FragmentManager under a fixed tag so it can be found again after the
 * activity is recreated. onCreate binds views, builds the tab bar, picks the starting tab from
 * intent extras through setupViewPager and setDefaultFragment, then requests an open-screen ad.
 * Later tab changes go through onTabSelected and switchContent, which hide the visible fragment
 * held in mContent and add or show the target. Bus intents drive network work: a login or refresh
 * fetches the novel user and posts NOVEL_EVENT_LOGIN, and receiving that fetches reading records,
 * writes them to the local database on a pool thread and posts a refresh event.
 */
package com.raldazo.novel.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.adsdk.gdt.GDTOpenAdvActivity;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTOpenAdvActivity;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.tabbottom.UITabBottom;
import com.raldazo.icartoon.view.tabbottom.UITableBean;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.model.NovelReadRecordBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelReadRecord;
import com.raldazo.novel.model.db.NovelReadRecord_Table;
import com.raldazo.novel.ui.bookcase.NovelBookCaseFragment;
import com.raldazo.novel.ui.bookmall.NovelBookMallChildFragment;
import com.raldazo.novel.ui.bookmall.NovelBookMallFragment;
import com.raldazo.novel.ui.mine.NovelMineFragment;
import com.raldazo.novel.utils.NovelUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelMainActivity extends SwipeBackActivity implements ScreenAutoTracker, UITabBottom.OnTabSelected {

	/**
	 * Indexed by tab position 0 to 2, so the order must match the tab arrays in setupViewPager;
	 * fragments are added under these tags, which is what lets getFragmentByTag reuse them after
	 * recreation.
	 */
	private final String[] fragmentTags = {"caseFragment", "mallFragment", "mineFragment"};//Fragment的Tag

	@BindView(R.id.tab_bottom)
	UITabBottom tabBottom;//底部tab
	@BindView(R.id.ll_bottom)
	LinearLayout llBottom;
	@BindView(R.id.line_bottom)
	View lineBottom;
	/**
	 * The fragment currently shown; switchContent hides it when another tab is picked, and
	 * onKeyDown compares it with mallFragment.
	 */
	BaseFragment mContent;//当前显示的Fragment
	/**
	 * Read from "intent_tab_index" and used only when a new mall fragment is created through
	 * NovelBookMallFragment.newInstance.
	 */
	int tabTypeIndex;//首次加载小说Tab顶部类型索引
	NovelBookCaseFragment caseFragment;
	NovelBookMallFragment mallFragment; 
	NovelMineFragment mineFragment;
	/**
	 * Last tab position, written by setDefaultFragment and onTabSelected.
	 */
	private int index;
 
	/**
	 * 进入小说
	 */
	public static void startActivity(Context activity, int tabIndex) {
		// With no app user the login screen opens instead, and the requested tab is not kept.
		if (App.getInstance().getUserBean()==null){
			LoginAccountActivity.startActivity(activity);
		}else {
			Intent intent = new Intent(activity, NovelMainActivity.class);
			intent.putExtra("intent_tab_index", tabIndex);
			// CLEAR_TOP together with SINGLE_TOP removes activities above an existing instance and
			// reuses that instance rather than creating another one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Utils.startActivity(null, activity, intent);
		}
	}



	/**
	 * goto 跳转
	 */
	public static void startActivity(Context activity, String goTo) {
		// setupViewPager maps "mine" to tab 2, "shelves" to tab 0, and any other value to the mall
		// tab 1.
		if (App.getInstance().getUserBean()==null){
			LoginAccountActivity.startActivity(activity);
		}else {
			Intent intent = new Intent(activity, NovelMainActivity.class);
			intent.putExtra("intent_goto",goTo);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Utils.startActivity(null, activity, intent);
		}
	}


	/**
	 * 进入小说
	 */
	public static void startActivity(Context activity) {
		// Without extras the mall tab is opened.
		if (App.getInstance().getUserBean()==null){
			LoginAccountActivity.startActivity(activity);
		}else {
			Intent intent = new Intent(activity, NovelMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Utils.startActivity(null, activity, intent);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.raldazo.icartoon.R.layout.novel_activity_main);
		// Binding must happen before tabBottom is touched, and tabTypeIndex must be read before
		// setupViewPager, which may create the mall fragment with it.
		ButterKnife.bind(this);
		// Defaults to 0 when the extra is absent, as in the two overloads that do not set it.
		tabTypeIndex = getIntent().getIntExtra("intent_tab_index", 0);
		tabBottom.setOnTabSelected(this);
		setupViewPager();
		//请求开屏广告
		getNovelOpenScreen();
	}

	/**
	 * 事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCanBus(Intent intent) {
		// Intents without an action and actions not listed here are ignored.
		if (intent != null && intent.getAction() != null) {
			switch (intent.getAction()) {
				case "ACTION_LOGIN":
				case "NOVEL_EVENT_USER_REFRESH":
					getNovelUserInfo();
					break;
				case "NOVEL_ACTION_2_BOOKCASE":
					switchToBookCase();
					break;
				case "NOVEL_EVENT_LOGIN":
					// Fires after the user info is stored by getNovelUserInfo or autoRegister, so
					// records are fetched for the novel user just saved.
					queryRecordsFromServer();
					break;
			}
		}
	}

	/**
	 * Chooses the fragment for tab i, reusing one already registered under its tag or creating a
	 * new one, then either adds it or shows it while hiding the other tabs; callers pass 0 to 2.
	 */
	private void setDefaultFragment(int i) {
		try {
			String key = fragmentTags[i % fragmentTags.length];
			Fragment oldFragment = getFragmentByTag(key);
			switch (i) {
				case 0:
					caseFragment = oldFragment instanceof NovelBookCaseFragment ? (NovelBookCaseFragment) oldFragment : new NovelBookCaseFragment();
					mContent = caseFragment;
					break;
				case 1:
					mallFragment = oldFragment instanceof NovelBookMallFragment ? (NovelBookMallFragment) oldFragment : NovelBookMallFragment.newInstance(tabTypeIndex);
					mContent = mallFragment;
					break;

				case 2:
					mineFragment = oldFragment instanceof NovelMineFragment ? (NovelMineFragment) oldFragment : new NovelMineFragment();
					mContent = mineFragment;
					break;
			}


			// setMainAdd marks a fragment as soon as its add is committed, because isAdded can
			// still be false until the asynchronous commit runs; checking both keeps it from being
			// added twice.
			if (!mContent.isAdded() && !mContent.isMainAdd()) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				// commitAllowingStateLoss lets the commit proceed even after state has been saved,
				// at the cost that the change may be lost if the activity is later restored.
				transaction.add(com.raldazo.icartoon.R.id.sub_content, mContent, key).commitAllowingStateLoss();
				mContent.setMainAdd(true);
			} else {
				// A fragment restored with the activity keeps its hidden state, and so do the
				// restored fragments of the other tabs; only this tab's fragment is shown.
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				for (String tag : fragmentTags) {
					Fragment fragment = getFragmentByTag(tag);
					if (fragment != null && fragment != mContent) transaction.hide(fragment);
				}
				transaction.show(mContent).commitAllowingStateLoss();
			}
			index = i;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


	/**
	 * Builds three tab items from parallel arrays (inactive icon, active icon, label), which must
	 * all have the same length and order as fragmentTags, then selects the starting tab.
	 */
	private void setupViewPager() {
		tabBottom.setColors(com.raldazo.icartoon.R.color.themeBlack6, com.raldazo.icartoon.R.color.themeBlack3);
		int[] resIDGray = new int[]{com.raldazo.icartoon.R.mipmap.ico_bookshelf_gray, com.raldazo.icartoon.R.mipmap.ico_bookshop_gray, com.raldazo.icartoon.R.mipmap.ico_myself_gray};
		int[] resIDRed = new int[]{com.raldazo.icartoon.R.mipmap.ico_bookshelf_colour, com.raldazo.icartoon.R.mipmap.ico_bookshop_colour, com.raldazo.icartoon.R.mipmap.ico_myself_colour};
		int[] resTxtIDs = new int[]{com.raldazo.icartoon.R.string.novel_tab_bookshelf, com.raldazo.icartoon.R.string.novel_tab_bookmall, com.raldazo.icartoon.R.string.novel_tab_mine };

		List<UITableBean> list = new ArrayList<>();
		for (int i = 0; i < resIDGray.length; i++) {
			list.add(new UITableBean(resIDGray[i], resIDRed[i], resTxtIDs[i]));
		}
		tabBottom.setList(list);

		if (getIntent().hasExtra("intent_goto")) {
			String goTo=getIntent().getStringExtra("intent_goto");
			if ("mine".equals(goTo)){
				// selectItem updates the bar and setDefaultFragment shows the content; both
				// receive the same index so they stay in step.
				tabBottom.selectItem(2);
				setDefaultFragment(2);
			}else if ("shelves".equals(goTo)){
				tabBottom.selectItem(0);
				setDefaultFragment(0);
			}else {
				tabBottom.selectItem(1);
				setDefaultFragment(1);
			}
		} else {//默认打开书城
			tabBottom.selectItem(1);
			setDefaultFragment(1);
		}
	}

	@Override
	public void onTabSelected(int postion) {
		index = postion;
		String key = fragmentTags[postion % fragmentTags.length];
		switch (postion) {
			case 0:
				if (caseFragment == null) {
					Fragment oldFragment = getFragmentByTag(key);
					if (oldFragment != null && oldFragment instanceof NovelBookCaseFragment) {
						caseFragment = (NovelBookCaseFragment) oldFragment;
					}
					if (caseFragment == null) {
						caseFragment = new NovelBookCaseFragment();
					}
				}
				switchContent(mContent, caseFragment, postion);
				break;
			case 1:
				if (mallFragment == null) {
					Fragment oldFragment = getFragmentByTag(key);
					if (oldFragment != null && oldFragment instanceof NovelBookMallFragment) {
						mallFragment = (NovelBookMallFragment) oldFragment;
					}
					if (mallFragment == null) {
						mallFragment = NovelBookMallFragment.newInstance(tabTypeIndex);
					}
				}
				switchContent(mContent, mallFragment, postion);
				break;
			case 2:
				if (mineFragment == null) {
					Fragment oldFragment = getFragmentByTag(key);
					if (oldFragment != null && oldFragment instanceof NovelMineFragment) {
						mineFragment = (NovelMineFragment) oldFragment;
					}
					if (mineFragment == null) {
						mineFragment = new NovelMineFragment();
					}
				}
				switchContent(mContent, mineFragment, postion);
				break;
		}

		// Recorded for every tap, including a tap on the tab already shown.
		RecordUserBehavior.getInstance().trackClickChangeData(key, "NovelMain", null);
	}

	/**
	 * Highlights the bar item and switches the content, keeping both in step when the change comes
	 * from code rather than a tap.
	 */
	public void switchToBookCase() {
		tabBottom.selectItem(0);
		onTabSelected(0);
	}

	public void switchToMall() {
		tabBottom.selectItem(1);
		onTabSelected(1);
	}

	/**
	 * Does nothing when the target is already shown; otherwise mContent is updated first, then the
	 * old fragment is hidden and the new one added on first use or shown again.
	 */
	public void switchContent(BaseFragment from, BaseFragment to, int position) {
		try {
			if (mContent != to) {
				mContent = to;
				String key = fragmentTags[position % fragmentTags.length];
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				if (!mContent.isAdded() && !mContent.isMainAdd()) {
					transaction.hide(from).add(com.raldazo.icartoon.R.id.sub_content, mContent, key).commitAllowingStateLoss();
					mContent.setMainAdd(true);
				} else {
					transaction.hide(from).show(mContent).commitAllowingStateLoss();
					// Only a fragment that is shown again gets the visible hint; a newly added one
					// does not.
					mContent.setUserVisibleHint(true);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


	/**
	 * 获取Fragment对象
	 */
	private Fragment getFragmentByTag(String key) {
		return getSupportFragmentManager().findFragmentByTag(key);
	}


	/**
	 * 自动注册
	 */
	public void autoRegister() {
		UserBean user = App.getInstance().getUserBean();
		if (user == null || user.task_data == null) {
			return;
		}

		CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserinfo"))
				.add("token", user.task_data.authcode)
				.add("type", "kmh")
				.addMap(App.getInstance().getNovelPostMap())
				.setTag(context)
				.setCacheType(0)
				.post(2).setCallBack(new CanSimpleCallBack() {
			@Override
			public void onResponse(Object response) {
				ResultBean resultBean = Utils.getResultBean(response);
				// An unparseable response gives null and is ignored, and any status other than 200
				// is ignored as well.
				if (resultBean == null) return;
				try {
					if (resultBean.status == 200) {
						NovelUserBean.setUserBean(resultBean.data);
						EventBus.getDefault().post(new Intent("NOVEL_EVENT_LOGIN"));
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int what, int status, String str) {
				super.onFailure(what, status, str);
			}
		});


	}


	/**
	 * 配置
	 */
	public void getConfig() {
		// Fetches the novel configuration and stores it through NovelConfigBean only when the
		// status is 200.
		CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getconfig"))
				.addMap(App.getInstance().getNovelGetMap())
				.setTag(context)
				.setCacheType(0)
				.get(2).setCallBack(new CanSimpleCallBack() {
			@Override
			public void onResponse(Object response) {
				ResultBean resultBean = Utils.getResultBean(response);
				if (resultBean == null) return;
				try {
					if (resultBean.status == 200) {
						NovelConfigBean.setConfigBean(resultBean.data);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int what, int status, String str) {
				super.onFailure(what, status, str);

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode ,KeyEvent event){
		// While the activity is finishing, keys get the default handling.
		if (context==null||context.isFinishing()){
			return super.onKeyDown(keyCode,event);
		}
		// Back on the bookcase or mine tab goes to the mall and consumes the event; back on the
		// mall, or before any fragment is shown, falls through to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && mContent!=null && mContent != mallFragment) {//不在mallFragment时，返回键跳转至mallFragment
			switchToMall();
			return true;//不再往父类分发该事件。
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Both requests are asynchronous, so their responses may arrive in either order.
	 */
	public void requestMainActApi() {
		autoRegister();//自动注册
		getConfig();//配置
	}

	/**
	 * 获取用户信息
	 */
	private void getNovelUserInfo() {
		// Same request as autoRegister, but its callbacks stop when the activity is gone or
		// finishing.
		UserBean user = App.getInstance().getUserBean();
		if (user == null || user.task_data == null) {
			return;
		}
		CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserinfo"))
				.add("token", user.task_data.authcode)
				.add("type", "kmh")
				.addMap(App.getInstance().getNovelPostMap())
				.setTag(context)
				.setCacheType(0)
				.post(2).setCallBack(new CanSimpleCallBack() {
			@Override
			public void onResponse(Object response) {
				// Checked before parsing so a response that arrives while the activity is closing
				// changes nothing.
				if (context==null||context.isFinishing()){
					return;
				}
				ResultBean resultBean = Utils.getResultBean(response);
				if (resultBean == null) return;
				try {
					if (resultBean.status == 200) {
						NovelUserBean.setUserBean(resultBean.data);
						EventBus.getDefault().post(new Intent("NOVEL_EVENT_LOGIN"));
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int what, int status, String str) {
				super.onFailure(what, status, str);
				if (context==null||context.isFinishing()){
					return;
				}


			}
		});
	}

	/**
	 * 从服务器拉取记录
	 */
	private void queryRecordsFromServer() {
		// One request asks for page 0 with size 1000, so only what the server returns in that
		// single page is synced.
		final NovelUserBean userBean = NovelUserBean.getUserBean();
		if (userBean == null) {
			return;
		}
		CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserread"))
				.add("openid", userBean.openid)
				.add("type", userBean.type)
				.add("page", String.valueOf(0))
				.add("size", String.valueOf(1000))
				.addMap(App.getInstance().getNovelPostMap())
				.setTag(context)
				.setCacheType(0)
				.post(2).setCallBack(new CanSimpleCallBack() {
			@Override
			public void onResponse(Object response) {
				if (context==null||context.isFinishing()){
					return;
				}
				ResultBean resultBean = Utils.getResultBean(response);
				if (resultBean == null) return;
				if (resultBean.status == 200) {
					NovelReadRecordBean bean = null;
					try {
						// A malformed payload leaves bean null, and no sync happens.
						bean = JSON.parseObject(resultBean.data, NovelReadRecordBean.class);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// A missing or empty list causes no database writes and no refresh event.
					if (bean != null && !CommunityUtils.isEmpty(bean.list)) {
						syncReadRecord(bean.list);
					}

				}
			}

			@Override
			public void onFailure(int what, int status, String str) {
				if (context==null||context.isFinishing()){
					return;
				}
			}
		});
	}

	/**
	 * 同步本地与网络的记录
	 */
	private void syncReadRecord(final List<NovelReadRecordBean.Record> list) {
		// On a pool thread, each server record is matched to a local row by novel id and the novel
		// user's Uid, reused or created, overwritten with the server values and inserted; the
		// refresh event is posted once the job is done.
		final NovelUserBean userBean = NovelUserBean.getUserBean();
		if (userBean == null) {
			return;
		}
		ThreadPool.getInstance().submit(new Job<Object>() {
			@Override
			public Object run() {
				for (NovelReadRecordBean.Record t : list) {
					DBHelper db_NovelReadRecord = DBHelper.getInstance(false, NovelReadRecord.class);
					db_NovelReadRecord.is(false, NovelReadRecord_Table.novelId.eq(t.lcid));
					db_NovelReadRecord.is(false, NovelReadRecord_Table.Uid.eq(userBean.Uid));
					NovelReadRecord model = (NovelReadRecord) db_NovelReadRecord.one();
					// Every listed field is overwritten without comparison, so a local record is
					// replaced by whatever the server sent, even older progress.
					if (model == null) {
						model = new NovelReadRecord();
					}
					model.novelId = t.lcid;
					model.Uid = userBean.Uid;
					model.novelName = t.novel_name;
					model.novelCover = t.novel_coverimg_addr;
					model.recordReadTime = t.readtime;
					model.chapterId = t.lchapter;
					model.chapterOrderNum = t.novel_chapter_index;
					model.chapterCount = t.novel_chapter_count;
					model.chapterUnreadNum = t.novel_chapter_surplus;
					model.pageBeginIndex = t.lpage;
					DBHelper.insert(model);
				}
				return null;
			}
		}, new FutureListener<Object>() {
			@Override
			public void onFutureDone(Object future) {
				// Posted after the whole list is processed, so listeners reload reading records
				// once rather than once per record.
				EventBus.getDefault().post(new Intent("NOVEL_EVENT_REFRESH_READ_RECORD"));
			}
		});

	}


	@Override
	public JSONObject getTrackProperties() throws JSONException {
		JSONObject properties = new JSONObject();
		try {
			properties.put("userSex", PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "0" : "1");
			UserBean userBean=App.getInstance().getUserBean();
			if(userBean!=null&&!"device".equalsIgnoreCase(userBean.type)){
				properties.put("userType","login");
			}else {
				properties.put("userType", "guest");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}
 
	@Override
	protected boolean isThemeMain() {
		return true;
	}
 
	@Override
	public boolean isNeedClearMemory() {
		return true;
	}

	@Override
	public boolean isRegisterEventBus() {
		return true;
	}

	@Override
	public String getClassName() {
		return NovelBookMallChildFragment.class.getName()+"1";
	}


	/**
	 * The start time is taken before the request, so the 7000 ms limit covers the whole wait; e.g.
	 * a reply after 7200 ms sets hasBeyond and no ad is shown.
	 */
	public void getNovelOpenScreen() {
		//请求开屏广告
		final long startTime = System.currentTimeMillis();
		AdvUpHelper.getInstance().getSDKNovelOpenScreen(new AdvUpHelper.AdvCallBack() {
			@Override
			public void onResponseAdvCallBack(Object response) {
				if (response == null) {
					return;
				}

				// The ad opens over whatever activity is on top at reply time, which need not be
				// this one.
				Activity activity = App.getInstance().getAppCallBack().getTopActivity();
				if (activity != null && response instanceof OpenAdvBean) {
					boolean hasBeyond = (System.currentTimeMillis() - startTime) >= 7000;
					if (!hasBeyond) {
						OpenAdvBean openAdvBean = (OpenAdvBean) response;
						Class<?> cl = null;
						// sdkType 1 and 2 choose an ad activity; any other value shows nothing.
						if (openAdvBean.sdkType == 1) {
							cl = GDTOpenAdvActivity.class;
						} else if (openAdvBean.sdkType == 2) {
							cl = TTOpenAdvActivity.class;
						}
						if (cl == null) return;
						Intent splashintent = new Intent(activity, cl);
						splashintent.putExtra("intent_bean", openAdvBean);
						splashintent.putExtra("advertiseSdkPlaceId", openAdvBean.advertiseSdkPlaceId);
						splashintent.putExtra("intent_other", true);
						Utils.startActivityFabIn(null, activity, splashintent);
					}

				}

			}
		});

	}
 

}
