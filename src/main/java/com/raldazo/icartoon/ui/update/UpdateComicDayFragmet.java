/*
 * Shows one day's comic updates in a pull-to-refresh list, filled lazily the first time the page
 * becomes visible. The day's data arrives through the arguments written by newInstance. inItData
 * then builds either a day-list adapter or, when the day has no entries, a recommendation list
 * taken from the latest update data. For a title containing the today string, ad entries fetched
 * through AdvUpHelper are spliced into the list. Pull-to-refresh downloads a fresh update list,
 * keeps it unless it is older, saves it and posts it on EventBus. An incoming
 * ACTION_RECOMMEND_UPDATE event swaps in the matching day and rebuilds the adapter.
 */
package com.raldazo.icartoon.ui.update;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UpdateBean;
import com.raldazo.icartoon.model.UpdateComicDayBean;
import com.raldazo.icartoon.ui.adapter.UpdateComicDayAdater;
import com.raldazo.icartoon.ui.adapter.UpdateRecommendAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.progress.UpdateLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateComicDayFragmet extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener,CanRefreshLayout.OnRefreshListener{

    @BindView(com.comic.shenmanhua.R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(com.comic.shenmanhua.R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(com.comic.shenmanhua.R.id.footer)
    UpdateLoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    /**
     * Last value given to setUserVisibleHint. It gates the first load and the scroll-to-top event.
     */
    private boolean isVisible;
    /**
     * Assigned only when the day has entries. It stays null while the recommendation adapter is
     * shown.
     */
    private UpdateComicDayAdater adapter;
    /**
     * The day being shown. onCanBus replaces it with the entry that has the same
     * comicUpdateDate_new.
     */
    private UpdateComicDayBean bean;
    /**
     * Latest full update list, whose today entries fill the recommendation view. setList replaces
     * it only with a response whose servicetime is not older.
     */
    private UpdateBean currentUpdateBean;
    /**
     * Set by the ad callbacks in initView and read by setAdvBean.
     */
    private OpenAdvBean openAdvBean;
    /**
     * The day's date label from newInstance. If it contains the today string, ad insertion is
     * turned on.
     */
    private String title;
    /**
     * Value passed as other. A value of 0 triggers footer.changeText(), and getClassName appends
     * position + 1.
     */
    private int position;

    public UpdateComicDayFragmet() {

    }

    /**
     * bean must be non-null, because its comicUpdateDate_new becomes the title argument. The keys
     * written here are the ones initView reads back.
     */
    public static UpdateComicDayFragmet newInstance(UpdateComicDayBean bean,UpdateBean currentUpdateBean,int other) {
        UpdateComicDayFragmet fragment = new UpdateComicDayFragmet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_bean", bean);
        bundle.putSerializable("currentUpdateBean",currentUpdateBean);
        bundle.putString("title",bean.comicUpdateDate_new);
        bundle.putInt("intent_other",other);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_update_comic_day);

        // Arguments can be absent, in which case every field keeps its default and position stays
        // 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bean = (UpdateComicDayBean) bundle.getSerializable("intent_bean");
            currentUpdateBean = (UpdateBean)bundle.getSerializable("currentUpdateBean");
            title = bundle.getString("title");
            position = bundle.getInt("intent_other",0);
        }

        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);


        LinearLayoutManagerFix linearLayoutManager = new LinearLayoutManagerFix(context);
        recycler.setLayoutManager(linearLayoutManager);


        canRefreshHeader.setTimeId("grid");

        SpannableString spannableString = new SpannableString(getString(R.string.master));
        // Enlarges the first two characters of the master string to 1.2 times size, so that string
        // must be at least two characters long.
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString(getString(R.string.msg_update_comic_wait));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The message shows the master text and the wait text on separate lines.
        ssb.append(spannableString).append("\r\n").append(spannableString2);
        loadingView.setMessage(ssb);
        loadingView.setVisibility(View.VISIBLE);

        // Registered as the list's empty view, so the loading indicator fills the page until an
        // adapter with data is set.
        recycler.setEmptyView(loadingView);

        footer.attachTo(recycler,false);
        footer.setLoadMoreListener(this);
        // Clears any click handler on the footer itself. A tap when no more items are left is
        // handled by setNoMoreClickListener in initListener.
        footer.setOnClickListener(null);
        if (position == 0){
            footer.changeText();
        }

        if (PlatformBean.isMht()) {
            // On this platform the footer gets 70 dp of bottom padding and the theme background.
            footer.setPadding(0,0,0, PhoneHelper.getInstance().dp2Px(70));
            footer.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
        }

        if (!TextUtils.isEmpty(title) && title.contains(getString(R.string.today))){//本日更新显示广告
            // Two nested requests: the outer callback yields obj, the inner one yields o. A
            // ThirdPartyAdvBean from the inner call wins and is converted to an OpenAdvBean;
            // otherwise obj is used if it is an OpenAdvBean. If the day adapter already exists,
            // the list is rebuilt with ads. If not, setAdapter picks up openAdvBean later, so
            // either arrival order ends with the ads in the list.
            AdvUpHelper.getInstance().getSDKUpdateAdv(new AdvUpHelper.AdvCallBack() {
                @Override
                public void onResponseAdvCallBack(Object obj) {
                    AdvUpHelper.getInstance().getUpdateUpImageDwonTextAdvBeans(new AdvUpHelper.AdvCallBack() {
                        @Override
                        public void onResponseAdvCallBack(Object o) {
                            if (o instanceof ThirdPartyAdvBean){
                                ThirdPartyAdvBean yunAdv = (ThirdPartyAdvBean) o;
                                openAdvBean = AdvUpHelper.getInstance().getOpenAdvBeanByThirdParty(yunAdv);
                            }else {
                                if (obj instanceof OpenAdvBean){
                                    openAdvBean = (OpenAdvBean) obj;
                                }
                            }
                            if (openAdvBean != null && adapter != null && bean != null && bean.info != null) {
                                adapter.setList(setAdvBean());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns a copy of bean.info with an ad entry inserted for each valid place from
     * splitOutAdvertise, copying the ad's SDK, image and Umeng fields. A place p is 1-based: it
     * must be positive and no larger than the original item count, and the entry goes in at index
     * p - 1 of the growing copy. Example with 10 items and places [3, 6]: the first ad lands at
     * index 2 and the second at index 5 of the 11-item list. A place of 11 would be skipped.
     * sdkAdvPosition counts only the inserted ads, while sdkAdvNum is the number of places.
     */
    private ArrayList<UpdateComicDayBean.InfoBean> setAdvBean(){
        List<UpdateComicDayBean.InfoBean> rightData = bean.info;
        ArrayList<UpdateComicDayBean.InfoBean> leftList = new ArrayList<>();
        leftList.addAll(rightData);
        if (openAdvBean != null && rightData != null){
            List<Integer> splitAdvPlace = AdvUpHelper.splitOutAdvertise(openAdvBean.outAdvertisePlace);
            if (splitAdvPlace != null && !splitAdvPlace.isEmpty()){
                int sdk_position = 0;
                for (Integer index:splitAdvPlace){
                    if (index > 0 && rightData.size() >= index){
                        UpdateComicDayBean.InfoBean beanI = new UpdateComicDayBean.InfoBean();
                        beanI.sdkType = openAdvBean.sdkType;
                        beanI.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
                        beanI.sdkAdvPosition = sdk_position;
                        beanI.sdkAdvNum = splitAdvPlace.size();

                        beanI.tempImageUrl = openAdvBean.image_url;
                        beanI.tempImageLink = openAdvBean.sourceurl;
                        beanI.tempImageIsInner = openAdvBean.tempImageIsInner;
                        beanI.tempImageContent = openAdvBean.tempImageContent;

                        //友盟广告
                        beanI.umengAdvId = openAdvBean.getAdvID();
                        beanI.umengAdvType = openAdvBean.umengAdvType;
                        beanI.umengAdvPostion = openAdvBean.umengAdvPostion;

                        leftList.add(index-1,beanI);
                        sdk_position++;
                    }
                }
            }
        }
        return leftList;
    }

    /**
     * Shows the spinner, then fills the list after 200 ms. The delayed body returns early if the
     * activity is finishing or the views have been unbound in the meantime.
     */
    private void inItData() {
        loadingView.setProgress(true, false,"");
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null||context.isFinishing() || recycler == null||loadingView == null) return;
                loadingView.setProgress(false, false, "");

                // A null bean only completes the load-more states and leaves the list without an
                // adapter.
                if (bean != null) {
                    setAdapter();
                    footer.loadMoreComplete();
                    refresh.loadMoreComplete();
                    // Fewer than 7 items means the day is complete, so loading more is turned off.
                    // A null bean.info counts as an empty day.
                    if (bean.info == null || bean.info.size() < 7) {//返回数据小于7,表示该天更新完毕,禁止上拉加载更新
                        footer.setNoMore(true);
                    }
                } else {
                    footer.loadMoreComplete();
                    refresh.loadMoreComplete();
                }
            }
        }, 200);
    }

    /**
     * Picks the adapter from the day's content; a null bean or null info sets nothing. An empty
     * info list means the day has no updates, so the recommendation adapter is shown with
     * currentUpdateBean.today or, failing that, the parent UpdateFragment's today list. A new
     * adapter is created on each call, which is how onCanBus refreshes the view.
     */
    private void setAdapter() {
        if(bean != null && bean.info != null){
            if (bean.info.isEmpty()) {//推荐列表
                UpdateRecommendAdapter updateRecommendAdapter = new UpdateRecommendAdapter(recycler);
                recycler.setAdapter(updateRecommendAdapter);
                if (currentUpdateBean != null) {//目前是否有最新列表数据
                    updateRecommendAdapter.setList(currentUpdateBean.today);
                } else {
                    if (getParentFragment() instanceof UpdateFragment) {
                        UpdateFragment updateFragment = (UpdateFragment) getParentFragment();
                        if (updateFragment.getBean() != null) {
                            updateRecommendAdapter.setList(updateFragment.getBean().today);
                        }
                    }
                }
            } else {//真实数据
                adapter = new UpdateComicDayAdater(recycler,context);
                // Today's page gets the list with ads merged in by setAdvBean. Other days show
                // bean.info as it is.
                if (!TextUtils.isEmpty(title) && title.contains(getString(R.string.today))){//本日更新显示广告
                    adapter.setToday(true);
                    ArrayList<UpdateComicDayBean.InfoBean> leftList = new ArrayList<>();
                    leftList = setAdvBean();
                    recycler.setAdapter(adapter);
                    adapter.setList(leftList);
                }else {
                    recycler.setAdapter(adapter);
                    adapter.setList(bean.info);
                }
            }
        }
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        Utils.addOnScrollListener(recycler, context);

        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onReset() {
                // Checked for null because unbind() clears this field.
                if (canRefreshHeader != null) {
                    canRefreshHeader.reSetRefreshTime();
                }
            }
        });

        //3 返回上一天去刷新
        footer.setNoMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an UpdateFragment parent the tap does nothing.
                if (getParentFragment() instanceof UpdateFragment) {//跳转上一天数据
                    ((UpdateFragment) getParentFragment()).goPreviousDay();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads at once only if the page was already marked visible. Otherwise setUserVisibleHint
        // triggers the first load.
        if (isVisible) {
            AppLogger.e(title);
            inItData();
        }

    }

    @Override
    public void onDestroy() {
        // Resets the day adapter before the base class tears down. The recommendation adapter is
        // not kept in a field, so it is not reset.
        if(adapter != null)adapter.reSet();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        try {
            // The matching day is swapped in only if the update list is non-empty and
            // bean.position is within its size. When no date matches, bean stays the same, but the
            // adapter is still rebuilt.
            if ("ACTION_RECOMMEND_UPDATE".equals(intent.getAction())) {
                if (intent.hasExtra("intent_bean")) {
                    UpdateBean update = (UpdateBean) intent.getSerializableExtra("intent_bean");
                    if (update != null && update.update != null && !update.update.isEmpty() && bean != null) {
                        if (bean.position < update.update.size()) {
                            for (UpdateComicDayBean dayBean : update.update) {
                                if (!TextUtils.isEmpty(bean.comicUpdateDate_new) && bean.comicUpdateDate_new.equals(dayBean.comicUpdateDate_new)) {
                                    bean = dayBean;
                                    break;
                                }
                            }
                            // Rebuilds only pages that are visible or already showing an adapter,
                            // so unseen pages keep waiting for their lazy first load.
                            if(recycler != null && (isVisible || recycler.getAdapter() != null)){
                                AppLogger.e(title);
                                setAdapter();
                            }

                        }
                    }
                }
            } else if ("ACTION_MAIN_TAB_SCROLL_TO_TOP".equals(intent.getAction()) && isVisible) {//页面显示时,才响应点击事件
                // A missing intent_type extra, or any type other than 21, leaves the list where it
                // is.
                if (intent.hasExtra("intent_type")) {
                    int type = intent.getIntExtra("intent_type", 0);
                    if (type == 21) {
                        recycler.scrollToPosition(0);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // The day adapter is reset before the request. The refreshed data is not applied to this
        // page directly; setList posts it on EventBus.
        if(adapter != null)
            adapter.reSet();
        //1 下拉刷新:重新刷新推荐列表
        refreshReCommend();
    }

    /**
     * 刷新推荐列表
     */
    private void refreshReCommend() {
        // Requests the update list with refreshTime taken from DateHelper. Each callback first
        // returns if loadingView is null, since unbind() clears it together with refresh.
        CanOkHttp.getInstance().add("refreshTime", DateHelper.getInstance().getMinLong())
                .url(Utils.getInterfaceApi("updatelist"))
                .setTag(context)
                .setCacheType(0)
                .get(1)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object json) {
                        if (loadingView == null) return;

                        refresh.refreshComplete();
                        setList(json, true);
                    }

                    @Override
                    public void onFailure(int code, int id, String message) {
                        if (loadingView == null) return;

                        // Failure code 2 shows the network-error message and any other code shows
                        // the refresh-failed one. Both paths end the refresh animation.
                        if (code == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_refresh_failed);
                        }
                        refresh.refreshComplete();
                    }
                });
    }

    /**
     * 保存刷新获取的推荐列表
     */
    private void setList(Object json, boolean isSave) {
        if (loadingView == null) return;

        UpdateBean update = null;
        try {
            // A parse failure leaves update null and skips putRefreshTime, so the header's stored
            // refresh time changes only on success.
            update = JSON.parseObject(json.toString(), UpdateBean.class);
            canRefreshHeader.putRefreshTime();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (update == null) {
            return;
        }
        if (currentUpdateBean == null) {
            currentUpdateBean = update;
        } else {
            // Example: with a stored servicetime of 100, a response of 100 or more replaces the
            // list. A response of 99 is dropped, but the stored list is still stamped, saved and
            // posted.
            if (update.servicetime >= currentUpdateBean.servicetime) {//如果服务器时间不早于当前最新列表的服务器时间
                currentUpdateBean = update;
            }
        }
        // lastTime records the moment of this local refresh on whichever copy was kept.
        currentUpdateBean.lastTime = System.currentTimeMillis();
        if (isSave) {
            Utils.saveObject("updatelistnew", currentUpdateBean);
        }
        // Posts the kept list, which is the previous copy when the response was older.
        EventBus.getDefault().post(new Intent("ACTION_RECOMMEND_UPDATE_REFRESH").putExtra("intent_bean", currentUpdateBean));
    }



    @Override
    public void onLoadMore() {
        // A day has no further pages. After 500 ms the footer reports no more items, and its
        // no-more tap then leads to the previous day.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null||context.isFinishing() || recycler == null) return;
                footer.loadMoreComplete();
                footer.setNoMore(true);
            }
        }, 500);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisible = isVisibleToUser;
        // The first load happens here when the page becomes visible after its views exist but
        // before any adapter is set. Later visibility changes only update the flag.
        if (isVisibleToUser && recycler != null && recycler.getAdapter() == null) {
            AppLogger.e(title);
            inItData();
        }
    }

    private boolean isToday() {
        return getString(R.string.today).equals(title);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public String getClassName() {
        // Example: position 0 gives the base name followed by 1, so each day page reports a
        // distinct name.
        return super.getClassName() + (position + 1);
    }
}
