/*
 * Lets the user pick up to nine circles, shown as a tag cloud at the top, from tabbed category
 * pages below. initData reads the current selection from the launching intent, records its ids in
 * selectIds, and draws the cloud. getUniverse then fetches category names, and initViewPager
 * builds a "hot" page plus one CircleClassFragment per category. The public addCircle and
 * removeCircle methods keep nativeStarts.navtiveRSBeans, selectIds, the counter text and every
 * fragment in step. Leaving edit mode saves the selection to the user cache and posts it on
 * EventBus.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleUniverseBean;
import com.raldazo.icartoon.model.RecommendStarsBean;
import com.raldazo.icartoon.model.RecommendStartsNativeBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.tagview.BaseTagViewBean;
import com.raldazo.icartoon.view.tagview.TagContainerLayout;
import com.raldazo.icartoon.view.tagview.TagView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/***
 * 获取所有圈子
 */

public class CircleAllCircleActivity extends SwipeBackActivity implements ScreenAutoTracker {

    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.can_content_view)
    CoordinatorLayout canContentView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(com.raldazo.icartoon.R.id.can_scroll_view)
    ViewPagerFixed viewPager; //viewpage
    @BindView(R.id.tab_widget)
    TabPagerView tabWidget;//tabWidget 导航布局
    @BindView(R.id.ll_tab_pager)
    LinearLayout llTabPager;//tab+pager布局 控制显示
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tag_cloud)
    TagContainerLayout tagCloud;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    /**
     * The selection list read from the intent extra "intent_bean". It is edited in place and is
     * what gets cached and broadcast when editing ends.
     */
    private RecommendStartsNativeBean nativeStarts;
    private List<CircleClassFragment> circleClassFragments;
    /**
     * Edit mode flag. The toolbar button toggles it, a long press on a tag turns it on, and
     * setEditStatus pushes it to the tags and fragments.
     */
    public boolean isEdit = false;
    /**
     * Ids of the circles now in navtiveRSBeans. addCircle checks it to refuse duplicates, and both
     * removeCircle overloads check it before acting.
     */
    public Set<Integer> selectIds = new HashSet<>();
    /**
     * Filled in initData with the ids of the initial beans whose is_compel is 1.
     */
    public Set<Integer> compelIds = new HashSet<>();
    private VPAdapter vpAdapter;
    /**
     * Last page reported by onPageSelected. getTrackProperties uses it to pick the tab title.
     */
    private int indexPosition = 0;

    /**
     * The bean travels as a Serializable extra under "intent_bean", the same key initData reads
     * back.
     */
    public static void startActivity(View view, Context context, RecommendStartsNativeBean starsBeans){
        Intent intent = new Intent(context, CircleAllCircleActivity.class);
        intent.putExtra("intent_bean",starsBeans);
        Utils.startActivity(view,context,intent);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_all_circle);
        ButterKnife.bind(this);
        toolBar.setTextCenter(R.string.new_circle_all_circle);
        // Always starts out of edit mode, so the right toolbar button starts with the "edit"
        // label.
        isEdit = false;
        toolBar.tv_right.setVisibility(View.VISIBLE);
        toolBar.tv_right.setText(R.string.new_circle_all_circle_edit);
        int dp16 = PhoneHelper.getInstance().dp2Px(16);
        toolBar.tv_right.setPadding(dp16,0,dp16,0);
        toolBar.tv_right.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the mode. setEditStatus relabels the button, and when leaving
                // edit mode it also saves and broadcasts the selection.
                isEdit = !isEdit;
                setEditStatus();

            }
        });
        // Pull-to-refresh is off. The categories are re-fetched only through the loading view's
        // retry.
        refresh.setRefreshEnabled(false);
        // The tag cloud uses the bundled custom font unless the user chose system fonts. Any
        // failure is only logged, and the tags keep the default typeface.
        try {
            if (!SetConfigBean.isSYSFonts(context)) {
                Typeface typeFace = TypefaceUtils.load(context.getAssets(), "fonts/custom.ttf");
                tagCloud.setTagTypeface(typeFace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner again and waits 500 ms before re-requesting the
                // categories.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getUniverse();
                    }
                },500);

            }
        });

        tagCloud.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, BaseTagViewBean tagViewBean) {
                if (isEdit) {
                    // In edit mode a tap deletes only a real selected tag: it must be in edit
                    // state, have tagType 0 and still be in the list. "待添加" placeholders (tagType
                    // 2) are ignored. The cloud is redrawn here because
                    // removeCircle(RecommendStarsBean) does not redraw it.
                    if (tagViewBean != null && tagViewBean.isEdtState() && tagViewBean.tagType == 0 && nativeStarts != null && nativeStarts.navtiveRSBeans != null && nativeStarts.navtiveRSBeans.contains(tagViewBean)) {
                        nativeStarts.navtiveRSBeans.remove(tagViewBean);
                        setTagCloudTag();
                        // The bean is already gone from the list, so this call only clears its id
                        // from selectIds, updates the counter and refreshes the fragments.
                        removeCircle((RecommendStarsBean) tagViewBean);
                    }
                } else {

                    // Outside edit mode, placeholder tags do nothing. A real tag opens its circle
                    // and reports the click with the 1-based tag position.
                    if(tagViewBean instanceof RecommendStarsBean && tagViewBean.tagType != 2){
                        RecommendStarsBean bean = (RecommendStarsBean) tagViewBean;
                        CircleDetailActivity.startActivity(context,bean.target_id);
                        UmengCircleClickBean umengCircleClickBean = new UmengCircleClickBean("顶部标签"+ DateHelper.getInstance().cvt(position+1,true));
                        umengCircleClickBean.setElementPosition(tagCloud);
                        umengCircleClickBean.community_name = bean.target_name;
                        umengCircleClickBean.community_id = String.valueOf(bean.target_id);
                        UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
                    }
                }
            }

            @Override
            public void onSelectedTagDrag(int position, BaseTagViewBean tagViewBean) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagLongClick(int position, BaseTagViewBean tagViewBean) {
                // A long press enters edit mode only if it is not already on, so it never toggles
                // edit mode back off.
                if (!isEdit) {
                    isEdit = true;
                    setEditStatus();
                }

            }

        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The spinner stays up until getUniverse's callback hides it or shows the error state.
        mLoadingView.setProgress(true, false, "");
        if (getIntent() != null && getIntent().hasExtra("intent_bean")) {
            nativeStarts = (RecommendStartsNativeBean) getIntent().getSerializableExtra("intent_bean");
            // getSerializableExtra can give null, so an empty bean and list replace it. This lets
            // later code index the list without null checks.
            if (nativeStarts == null) {
                nativeStarts = new RecommendStartsNativeBean();
            }
            if (nativeStarts.navtiveRSBeans == null) {
                nativeStarts.navtiveRSBeans = new ArrayList<>();
            }
            if (nativeStarts != null && nativeStarts.navtiveRSBeans != null && !nativeStarts.navtiveRSBeans.isEmpty()) {
                // Each incoming bean is prepared as a tag and its id recorded, so addCircle will
                // not add the same circle twice.
                for(RecommendStarsBean bean:nativeStarts.navtiveRSBeans){
                    bean.initTagViewBean();
                    selectIds.add(bean.target_id);
                    if(bean.is_compel == 1){
                        compelIds.add(bean.target_id);
                    }
                }

            }
            // The cloud is drawn here only when the extra was present.
            setTagCloudTag();
        }

        // Covers launches without the extra. addCircle and removeCircle dereference
        // nativeStarts.navtiveRSBeans without checking it.
        if (nativeStarts == null) {
            nativeStarts = new RecommendStartsNativeBean();
        }
        if (nativeStarts.navtiveRSBeans == null) {
            nativeStarts.navtiveRSBeans = new ArrayList<>();
        }
        tvSelectNum.setText(getString(R.string.new_circle_all_circle_select_num, nativeStarts.navtiveRSBeans.size()));
        getUniverse();


    }

    private void initViewPager(List<CircleUniverseBean> universeBeanList) {

        // With no categories the pager is never built, and the tab area is not made visible.
        if (universeBeanList == null || universeBeanList.size() == 0) {
            return;
        }
        circleClassFragments = new ArrayList<>();

        llTabPager.setVisibility(View.VISIBLE);
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        // Slot 0 is the synthetic "hot" tab, and category i sits at i + 1. For example, 3
        // categories give 4 tabs: hot, then the categories at 1, 2 and 3.
        final String[] tabTitleList = new String[universeBeanList.size() + 1];
        CircleUniverseBean hotBean = new CircleUniverseBean();
        hotBean.Name = getString(R.string.circle_hot);
        hotBean.isHot = true;
        tabTitleList[0] = hotBean.Name;
        CircleClassFragment circleClassFragment = CircleClassFragment.newInstance(hotBean, 0);
        vpAdapter.addFragment(circleClassFragment, tabTitleList[0]);
        circleClassFragments.add(circleClassFragment);

        for (int i = 0; i < universeBeanList.size(); i++) {
            CircleUniverseBean universeBean = universeBeanList.get(i);
            int index = i + 1;
            tabTitleList[index] = universeBean.Name;
            String tabTitle = universeBean.Name;
            CircleClassFragment fragment = CircleClassFragment.newInstance(universeBean, index);
            vpAdapter.addFragment(fragment, tabTitle);
            circleClassFragments.add(fragment);
        }


        viewPager.setAdapter(vpAdapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        tabWidget.setTabMode(TabLayout.MODE_FIXED);
        tabWidget.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabWidget.setTabMinWidth(PhoneHelper.getInstance().dp2Px(80));

        tabWidget.setShapeHeight(0);
        tabWidget.setSelectIsbold(true);
        tabWidget.setSelectChangeSize(true, 16, 12);
        tabWidget.setTabs(viewPager, tabTitleList, App.getInstance().getResources().getColor(R.color.themeBlackB6), App.getInstance().getResources().getColor(R.color.themePrimary), 16);
        tabWidget.create();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Ignores positions past the title array. After this check, position % length is
                // just position.
                if (tabTitleList == null || position >= tabTitleList.length) {
                    return;
                }
                // Stored so getTrackProperties can report the title of the page being viewed.
                indexPosition = position;
                String title = tabTitleList[position % tabTitleList.length];
                RecordUserBehavior.getInstance().trackViewTabChangeData(title,"CircleAllCircle");

                UMengHelper.getInstance().onEventCircleClick(new UmengCircleClickBean(tabWidget.getTabView(position),title+"-tab"));

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 获取所有圈子分类
     */
    private void getUniverse() {
        // Without a logged-in user that has community data, no request is sent.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || userBean.community_data == null) {
            return;
        }

        // The request carries the community authcode as the auth_token header and the comment app
        // id as a parameter.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getuniversenames"))
                .addHeader("auth_token", String.valueOf(userBean.community_data.authcode)).add("appid", String.valueOf(Constants.comment_appid)).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // The response may arrive after the activity is finishing or its views are
                // unbound, so nothing is touched then.
                if (context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }
                mLoadingView.setProgress(false, false, "");
                mLoadingView.setVisibility(View.GONE);

                ResultBean resultBean = Utils.getResultBean(response);
                // Status 0 means success. Any other status goes through onFailure, which shows the
                // network error with retry.
                if (resultBean != null && resultBean.status == 0) {

                    try {
                        // An empty list, or a parse error that is only logged, leaves the tabs
                        // unbuilt. The loading view is already hidden at that point.
                        List<CircleUniverseBean> universeBeanList = JSON.parseArray(resultBean.data, CircleUniverseBean.class);
                        if (universeBeanList == null || universeBeanList.size() == 0) {
                            return;
                        }
                        initViewPager(universeBeanList);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    onFailure(11, 0, null);
                }
            }

            @Override
            public void onFailure(int code, int errorCode, String errorMsg) {
                if (context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }
                // Shows the loading view in its error state, whose retry button re-runs
                // getUniverse.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setProgress(false, true, R.string.msg_network_error);

            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            // Defaults to the hot tab's label while the pager has no adapter or indexPosition is
            // out of range.
            String title = "热门";
            if (viewPager != null) {
                PagerAdapter pagerAdapter = viewPager.getAdapter();
                if (pagerAdapter != null) {
                    if (indexPosition < pagerAdapter.getCount()) {
                        title = pagerAdapter.getPageTitle(indexPosition).toString();
                    }
                }
            }
            properties.put("title", title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return properties;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Once the pager is built, returns the fragment of the visible page. Before that, it
        // defers to the base class.
        if (vpAdapter != null && viewPager != null) {
            int pagerIndex = viewPager.getCurrentItem();
            return vpAdapter.getItem(pagerIndex);
        }
        return super.getCurrentFragment();
    }

    @Override
    public String getClassName() {
        // Uses the base name once the pager exists. Until then it returns the fragment class name
        // with "1" appended.
        if (vpAdapter != null && viewPager != null) {
            return super.getClassName();
        }
        return CircleClassFragment.class.getName() + "1";
    }

    /**
     * 设置编辑状态
     */
    public void setEditStatus() {
        if (nativeStarts != null && !Utils.isEmpty(nativeStarts.navtiveRSBeans)) {
            // Pushes the current mode onto every selected bean so each tag draws in the matching
            // state.
            for (RecommendStarsBean starsBeans : nativeStarts.navtiveRSBeans) {
                starsBeans.setEdtState(isEdit);
            }
        }
        setTagCloudTag();
        if (isEdit) {
            toolBar.tv_right.setText(R.string.new_circle_all_circle_done);
        } else {
            toolBar.tv_right.setText(R.string.new_circle_all_circle_edit);
            // Finishing an edit stores the selection in the per-user cache under
            // "SAVE_RECOMMEND_STARS_NATIVE". It then posts an Intent with the matching action on
            // the default EventBus, carrying the same bean.
            ACache aCache = Utils.getUserACache(context);
            if(aCache != null){
                aCache.put("SAVE_RECOMMEND_STARS_NATIVE",nativeStarts);
            }
            Intent intent = new Intent("ACTION_SAVE_RECOMMEND_STARS_NATIVE");
            intent.putExtra("intent_bean",nativeStarts);
            EventBus.getDefault().post(intent);

        }

        // Every category page is told to redraw, in both modes.
        if (circleClassFragments != null && !circleClassFragments.isEmpty()) {
            for (CircleClassFragment fragment : circleClassFragments) {
                fragment.notifyAdapter();
            }
        }

    }


    public void addCircle(CircleInfoBean circleInfoBean){
        // Adding an already-selected id does nothing. A tenth circle is refused with a toast, so
        // the list never grows past nine through this method.
        if(selectIds.contains(circleInfoBean.id)){
            return;
        }else if(nativeStarts.navtiveRSBeans.size() >= 9){
            PhoneHelper.getInstance().show(R.string.new_circle_all_circle_select_num_full);
            return;
        }

        // Converts the category item into the bean type the tag cloud and cache use, copying its
        // counts, image, follow flag, description, id and name.
        RecommendStarsBean bean = new RecommendStarsBean();
        bean.focusnum = circleInfoBean.focusnum;
        bean.image = circleInfoBean.image;
        bean.isfollow = circleInfoBean.hasfocus;
        bean.satellitenum = circleInfoBean.satellitenum;
        bean.target_desc = circleInfoBean.intro;
        bean.target_id = circleInfoBean.id;
        bean.target_name = circleInfoBean.name;
        bean.initTagViewBean(true);
        // The id set and the list are updated together so they stay in step.
        selectIds.add(circleInfoBean.id);
        nativeStarts.navtiveRSBeans.add(bean);

        setTagCloudTag();

        tvSelectNum.setText(getString(R.string.new_circle_all_circle_select_num, nativeStarts.navtiveRSBeans.size()));
        if (circleClassFragments != null && !circleClassFragments.isEmpty()) {
            for (CircleClassFragment fragment : circleClassFragments) {
                fragment.notifyAdapter();
            }
        }
    }


    public void removeCircle(CircleInfoBean circleInfoBean){
        // Removal is keyed by id. If the id is not selected, nothing changes.
        if(!selectIds.contains(circleInfoBean.id)){
            return;
        }

        // Only the first matching bean is removed. The break is needed because removing from the
        // list inside a for-each loop would throw ConcurrentModificationException on the next
        // step.
        for(RecommendStarsBean starsBean:nativeStarts.navtiveRSBeans){
            if(starsBean.target_id == circleInfoBean.id){
                nativeStarts.navtiveRSBeans.remove(starsBean);
                setTagCloudTag();
                break;
            }
        }
        // The id leaves selectIds even if no bean with that id was found in the list.
        selectIds.remove(circleInfoBean.id);
        tvSelectNum.setText(getString(R.string.new_circle_all_circle_select_num, nativeStarts.navtiveRSBeans.size()));
        if (circleClassFragments != null && !circleClassFragments.isEmpty()) {
            for (CircleClassFragment fragment : circleClassFragments) {
                fragment.notifyAdapter();
            }
        }
    }

    public void removeCircle(RecommendStarsBean circleInfoBean){
        // Unlike the CircleInfoBean overload, this one does not redraw the tag cloud. Its caller
        // must do that.
        if(!selectIds.contains(circleInfoBean.target_id)){
            return;
        }

        if(nativeStarts.navtiveRSBeans.contains(circleInfoBean)){
            nativeStarts.navtiveRSBeans.remove(circleInfoBean);
        }
        selectIds.remove(circleInfoBean.target_id);
        tvSelectNum.setText(getString(R.string.new_circle_all_circle_select_num, nativeStarts.navtiveRSBeans.size()));
        if (circleClassFragments != null && !circleClassFragments.isEmpty()) {
            for (CircleClassFragment fragment : circleClassFragments) {
                fragment.notifyAdapter();
            }
        }
    }


    /**
     * 设置顶部角标标签
     */
    private void setTagCloudTag() {
        if (nativeStarts != null) {

            // The cloud always shows the selected beans first, followed by any placeholders.
            int nativeNum = nativeStarts.navtiveRSBeans != null ? nativeStarts.navtiveRSBeans.size() : 0;

            // Free slots out of nine. If the list held more than nine, this is negative and no
            // placeholders are added.
            int emptyNum = 9 - nativeNum;
            // 空位用“待添加”占位标签填充
            List<BaseTagViewBean> tagViewBeanList = new ArrayList<>();
            // In edit mode every free slot gets a "待添加" placeholder: 6 selected gives 3
            // placeholders. Outside edit mode a single placeholder appears only when nothing is
            // selected.
            if (isEdit) {
                if (emptyNum > 0) {
                    for (int i = 0; i < emptyNum; i++) {
                        RecommendStarsBean emptyTag = new RecommendStarsBean();
                        emptyTag.tagType = 2;
                        emptyTag.tagDes = "待添加";
                        tagViewBeanList.add(emptyTag);
                    }
                }

            }else{
                if(emptyNum == 9){
                    RecommendStarsBean emptyTag = new RecommendStarsBean();
                    emptyTag.tagType = 2;
                    emptyTag.tagDes = "待添加";
                    tagViewBeanList.add(emptyTag);
                }
            }
            // setTags replaces the cloud's contents, and addTags then appends the placeholders
            // after the real tags.
            tagCloud.setTags(nativeStarts.navtiveRSBeans);
            if (tagViewBeanList.size() > 0) {
                tagCloud.addTags(tagViewBeanList);
            }
        }
    }


    @Override
    public boolean isNeedClearMemory() {
        return true;
    }
}
