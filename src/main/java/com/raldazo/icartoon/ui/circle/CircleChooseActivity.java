/*
 * Lets the user pick up to three circles, either by browsing one tab per universe or by searching
 * by keyword, and returns the picks to the caller. initView binds the views, reads the image URL
 * prefix and suffix from the user's community data, loads any preselected circles and watches the
 * search box. initData then loads the universe list, which builds the tab pages. Empty search text
 * shows the tabs, and non-empty text shows a search list fed by CommunityLogicCenter. The tab
 * fragments and the search adapter report taps to onChoose, which edits selectList; updateSelect
 * then redraws the three thumbnail slots and the OK button.
 */
package com.raldazo.icartoon.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleUniverseBean;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.CircleChooseAdapter;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnChooseCircleListener;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.GetCircleRequest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子选择页面
 */
public class CircleChooseActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, OnChooseCircleListener {

    /**
     * The search box; whether its text is empty decides between browse mode (tabs) and search mode
     * (mRefresh list).
     */
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Search results only; its parent mRefresh is visible only while the search text is non-empty.
     */
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    /**
     * Serves as the recycler's empty view and as the loading or error overlay for the universe
     * load; its try-again button reloads.
     */
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    @BindView(R.id.ll_tab_pager)
    LinearLayout llTabPager;
    @BindView(R.id.tab_widget)
    TabPagerView tabWidget;
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;


    /**
     * Stays null until a universe response has been parsed; getCurrentFragment and getClassName
     * check for that.
     */
    private VPAdapter vpAdapter;

    /**
     * Tab pages in tab order: the "hot" page at index 0, then one page per universe.
     */
    private List<CircleClassChooseFragment> circleClassFragments;

    private CircleChooseAdapter mAdapter;
    private CommunityLogicCenter communityLogicCenter;

    /**
     * Created once and reused; each search only replaces its keyword.
     */
    private GetCircleRequest searchStarsRequest;

    /**
     * Current picks; onChoose never grows it past three entries, and the slot and thumbnail code
     * reads at most indices 0 to 2.
     */
    private List<CommunityStarBean> selectList;


    /**
     * imageDomin and imageLimit wrap each picked circle's Image to form its thumbnail URL; both
     * stay empty if the user has no community data.
     */
    private String imageLimit = "";
    private String imageDomin = "";


    // 搜索
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Latest search text; updateSelect refreshes the search adapter only while this is non-empty.
     */
    private String keyWords;
    /**
     * Layout params of ivDelete, captured once and edited in place to switch the icon between 16dp
     * and 24dp.
     */
    private RelativeLayout.LayoutParams ivParams;
    /**
     * True while the icon shows the delete state, so the resize happens only on the first
     * non-empty keystroke.
     */
    private boolean isDelete = false;


    // 已选中的圈子相关
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.tv_choose_done)
    TextView tvChooseDone;
    @BindView(R.id.ll_pager)
    LinearLayout llPager;
    @BindView(R.id.fl_image1)
    FrameLayout flImage1;
    @BindView(R.id.fl_image2)
    FrameLayout flImage2;
    @BindView(R.id.fl_image3)
    FrameLayout flImage3;
    @BindView(R.id.iv_image1)
    SimpleDraweeView ivImage1;
    @BindView(R.id.iv_image2)
    SimpleDraweeView ivImage2;
    @BindView(R.id.iv_image3)
    SimpleDraweeView ivImage3;

    public static void startActivity(Activity mActivity){
        Intent intent = new Intent(mActivity, CircleChooseActivity.class);
        Utils.startActivity(null, mActivity, intent);
    }

    /**
     * The list must be Serializable to go in the extra. The picks come back through btn_ok with
     * result code 103 as a JSON string under the same "intent_bean" key.
     */
    public static void startActivity(Activity mActivity, int requestCode, List<CommunityStarBean> chooseList){
        Intent intent = new Intent(mActivity, CircleChooseActivity.class);
        intent.putExtra("intent_bean", (Serializable) chooseList);
        Utils.startActivityForResult(null, mActivity, intent, requestCode);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_circle_choose);
        ButterKnife.bind(this);
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        imageDomin = userBean.community_data.imagedomain;
        imageLimit = userBean.community_data.imagelimit;

        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        mCanRefreshHeader.setTimeId("CircleChooseActivity");

        // Must come after ButterKnife.bind, because ivDelete is only assigned by binding.
        ivParams = (RelativeLayout.LayoutParams) ivDelete.getLayoutParams();
        etContent.clearFocus();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Stored before branching so that updateSelect, when run from a tap, sees the
                // current mode.
                keyWords = s.toString();

                // Back in browse mode: the universes are fetched again, the icon goes back to the
                // 16dp search icon, and the search list is hidden.
                if (TextUtils.isEmpty(s)) {
                    // 打开universe界面
                    getUniverse();

                    isDelete = false;
                    ivParams.width = PhoneHelper.getInstance().dp2Px(16);
                    ivParams.height = PhoneHelper.getInstance().dp2Px(16);
                    ivDelete.setLayoutParams(ivParams);
                    ivDelete.setImageResource(R.mipmap.icon_16_search);
                    mRefresh.setVisibility(View.GONE);
                } else {
                    // Each non-empty change sends its own request; typing "ab" sends one for "a"
                    // and then one for "ab".
                    requestData(s.toString());

                    // The icon is resized only on the change from empty to non-empty text, not on
                    // every keystroke.
                    if (!isDelete) {
                        ivParams.width = PhoneHelper.getInstance().dp2Px(24);
                        ivParams.height = PhoneHelper.getInstance().dp2Px(24);
                        ivDelete.setLayoutParams(ivParams);
                        ivDelete.setImageResource(R.mipmap.icon_search_delete_new);
                        isDelete = true;
                    }
                    mRefresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Default empty list so that choosing still works when the caller passed no preselection.
        selectList = new ArrayList<>();
        if (getIntent() != null && getIntent().hasExtra("intent_bean")) {
            try {
                // If the extra is not a List, the cast throws before the assignment, so selectList
                // stays the empty list.
                selectList = (List<CommunityStarBean>) getIntent().getSerializableExtra("intent_bean");
                // Runs before initRecyclerView, so mAdapter is still null here and updateSelect
                // skips the adapter refresh.
                updateSelect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size((int) getResources().getDimension(R.dimen.dimen_1))
                .build());

        // While the search list has no rows, the loading view is shown in its place.
        mRecyclerView.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerView, false);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mAdapter = new CircleChooseAdapter(mRecyclerView, this);
        mAdapter.setOnChooseCircleListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Starts hidden because the screen opens in browse mode.
        mRefresh.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        communityLogicCenter = new CommunityLogicCenter(context);
        getUniverse();
    }

    /**
     * 获取宇宙列表
     */
    private void getUniverse() {

        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || userBean.community_data == null) {
            return;
        }

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("comt_getuniversenames"))
                .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                .add("appid", String.valueOf(Constants.comment_appid))


                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {

                        if (context != null && !context.isFinishing() && mLoadingView != null) {
                            mLoadingView.setProgress(false, false, "");
                            mLoadingView.setVisibility(View.GONE);
                            mRefresh.refreshComplete();
                            mFooter.loadMoreComplete();
                            ResultBean resultBean = Utils.getResultBean(o);
                            if (resultBean != null && resultBean.status == 0) {
                                try {
                                    List<CircleUniverseBean> list = JSON.parseArray(resultBean.data, CircleUniverseBean.class);
                                    if (list != null && list.size() != 0) {
                                        initViewPager(list);
                                    } else {
                                        // Calls this callback's own onFailure so that an empty
                                        // result shows the same error state as a network failure.
                                        onFailure(0, 0, null);
                                    }

                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    onFailure(0, 0, null);
                                }
                            } else {
                                onFailure(0, 0, null);
                            }
                        }
                    }


                    @Override
                    public void onFailure(int errorCode, int subCode, String message) {
                        if (context != null && !context.isFinishing() && mLoadingView != null) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.setProgress(false, true, R.string.msg_network_error);
                            mRefresh.refreshComplete();
                            mFooter.loadMoreComplete();
                        }
                    }
                });


    }

    /**
     * 初始化ViewPager
     *
     * @param list
     */
    private void initViewPager(List<CircleUniverseBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        circleClassFragments = new ArrayList<>();
        llTabPager.setVisibility(View.VISIBLE);
        vpAdapter = new VPAdapter(getSupportFragmentManager());

        String[] titles = new String[list.size() + 1];
        CircleUniverseBean hotBean = new CircleUniverseBean();
        hotBean.Name = getString(R.string.circle_hot);
        hotBean.isHot = true;
        titles[0] = hotBean.Name;
        CircleClassChooseFragment mFragment = CircleClassChooseFragment.newInstance(hotBean);
        mFragment.setOnChooseCircleListener(this);
        vpAdapter.addFragment(mFragment, titles[0]);
        circleClassFragments.add(mFragment);
        for (int i = 0; i < list.size(); i++) {
            titles[i + 1] = list.get(i).Name;
            CircleClassChooseFragment fragment = CircleClassChooseFragment.newInstance(list.get(i));
            fragment.setOnChooseCircleListener(this);
            vpAdapter.addFragment(fragment, titles[i + 1]);
            circleClassFragments.add(fragment);
        }
        viewPager.setAdapter(vpAdapter);
        // Keeps up to two pages on each side of the current tab alive.
        viewPager.setOffscreenPageLimit(2);
        tabWidget.setTabMode(TabLayout.MODE_FIXED);
        tabWidget.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabWidget.setTabMinWidth(PhoneHelper.getInstance().dp2Px(80));
        tabWidget.setShapeHeight(0);
        tabWidget.setSelectIsbold(true);
        tabWidget.setSelectChangeSize(true, 16, 12);
        // Unselected tabs use themeBlackB6 and the selected tab uses themePrimary.
        tabWidget.setTabs(viewPager, titles, App.getInstance().getResources().getColor(R.color.themeBlackB6), App.getInstance().getResources().getColor(R.color.themePrimary), 16);
        tabWidget.create();
    }

    /**
     * Handles search failures; unlike the universe onFailure, it shows the error without changing
     * the loading view's visibility.
     */
    private void failure(int errorCode) {
        if (context != null && !context.isFinishing() && mLoadingView != null) {
            mLoadingView.setProgress(false, true, R.string.msg_network_error);
            mRefresh.refreshComplete();
            mFooter.loadMoreComplete();
        }
    }

    /**
     * 请求数据
     *
     * @param s
     */
    private void requestData(String s) {
        if (searchStarsRequest == null) {
            searchStarsRequest = new GetCircleRequest();
        }
        searchStarsRequest.setKeyword(s);
        mAdapter.setSearchKey(s);

        communityLogicCenter.getStars(searchStarsRequest, new CommunityCallBack() {
            @Override
            public void onSuccess(final Object o) {
                if (context != null && !context.isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<CommunityStarBean> list = new ArrayList<>();
                            // The success payload is taken to be a List of CommunityStarBean, and
                            // it replaces the whole list in the adapter.
                            list = (List<CommunityStarBean>) o;
                            mLoadingView.setProgress(false, false, "");
                            mRefresh.refreshComplete();
                            mFooter.loadMoreComplete();
                            mCanRefreshHeader.putRefreshTime();
                            mAdapter.setList(list);
                            // Search results come as a single page, so load-more is switched off.
                            mFooter.setNoMore(true);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
                if (context != null && !context.isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            failure(0);
                        }
                    });
                }
            }
        }, false);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Shows progress, then after 500 ms clears the search text and reloads the universes,
        // returning to browse mode.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !context.isFinishing()) {
                            etContent.setText("");
                            getUniverse();
                        }
                    }
                }, 500);
            }
        });

        // Resets the header's stored refresh time when the pull layout resets.
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });

    }

    @Override
    public void onRefresh() {
        etContent.setText("");
        getUniverse();
    }

    /**
     * Returns the same list that onChoose and the slot taps modify.
     */
    public List<CommunityStarBean> getSelectList() {
        return selectList;
    }

    @OnClick({R.id.iv_delete, R.id.tv_cancel, R.id.btn_ok, R.id.fl_image1, R.id.fl_image2, R.id.fl_image3})
    public void onClick(View v) {

        int viewId = v.getId();

        if (viewId == R.id.iv_delete) {
            if (etContent != null) {
                etContent.setText("");
            }
        } else if (viewId == R.id.tv_cancel) {
            onBackPressed();
        } else if (viewId == R.id.btn_ok) {
            // The picks leave as a JSON string, unlike the Serializable list that came in, so the
            // caller must parse JSON.
            Intent intent = new Intent();
            intent.putExtra("intent_bean", JSON.toJSONString(getSelectList()));
            setResult(103, intent);
            finish();
        } else if (viewId == R.id.fl_image1) {// 删除第一个
            // Slots map to indices 0, 1 and 2, and the size check ignores taps on an empty slot.
            // Removing shifts the later picks left: [A,B,C] with slot 1 tapped becomes [B,C], and
            // slot 3 is hidden on redraw.
            if (selectList.size() >= 1) {
                selectList.remove(0);
                updateSelect();
            }
        } else if (viewId == R.id.fl_image2) {// 删除第二个
            if (selectList.size() >= 2) {
                selectList.remove(1);
                updateSelect();
            }
        } else if (viewId == R.id.fl_image3) {// 删除第三个
            if (selectList.size() >= 3) {
                selectList.remove(2);
                updateSelect();
            }
        }

    }

    /**
     * 更新选中的圈子
     */
    private void updateSelect() {

        // 刷新搜索的已选中数据
        if (mAdapter != null && !TextUtils.isEmpty(keyWords)) {
            mAdapter.notifyDataSetChanged();
        }
        // 通知选中状态已更新
        EventBus.getDefault().post(new Intent("ACTION_CIRCLE_CHOOSE_UPDATE"));

        // 刷新已选中的圈子
        flImage1.setVisibility(View.GONE);
        flImage2.setVisibility(View.GONE);
        flImage3.setVisibility(View.GONE);
        tvChooseDone.setVisibility(View.GONE);
        btnOk.setBackgroundResource(R.drawable.shape_image_picker_checked_no_bg);
        // The count and the limit 3 fill the circle_choose_ok format string; the button keeps the
        // "no" background until at least one circle is picked.
        btnOk.setText(getString(R.string.circle_choose_ok,selectList.size(),3));
        if (getSelectList() != null && !getSelectList().isEmpty()) {
            tvChooseDone.setVisibility(View.VISIBLE);
            btnOk.setBackgroundResource(R.drawable.shape_image_picker_checked_ok_bg);
            if (getSelectList().size() > 0) {
                flImage1.setVisibility(View.VISIBLE);
                // Thumbnail URL is imageDomin, then the bean's Image, then imageLimit.
                String imageUrl = imageDomin + getSelectList().get(0).Image + imageLimit;
                Utils.setDraweeImage(ivImage1, imageUrl, 0, 0, true);
            }
            if (getSelectList().size() > 1) {
                flImage2.setVisibility(View.VISIBLE);
                String imageUrl = imageDomin + getSelectList().get(1).Image + imageLimit;
                Utils.setDraweeImage(ivImage2, imageUrl, 0, 0, true);
            }
            if (getSelectList().size() > 2) {
                flImage3.setVisibility(View.VISIBLE);
                String imageUrl = imageDomin + getSelectList().get(2).Image + imageLimit;
                Utils.setDraweeImage(ivImage3, imageUrl, 0, 0, true);
            }
        }
    }


    @Override
    public void onChoose(CommunityStarBean bean) {
        boolean isRemove = false;
        for (int i = 0; i < getSelectList().size(); i++) {
            CommunityStarBean selectBean = getSelectList().get(i);
            if (bean.Id == selectBean.Id) {
                getSelectList().remove(i);
                isRemove = true;
                break;
            }
        }
        if (!isRemove) {
            if (selectList.size() < 3) {
                selectList.add(bean);
            } else {
                PhoneHelper.getInstance().show(R.string.circle_choose_max);
            }
        }
        updateSelect();
    }

    @Override
    public BaseFragment getCurrentFragment() {
        if (vpAdapter == null || viewPager == null) {
            return super.getCurrentFragment();
        }
        int position = viewPager.getCurrentItem();
        return vpAdapter.getItem(position);
    }

    @Override
    public String getClassName() {
        if (vpAdapter == null || viewPager == null) {
            return CircleClassChooseFragment.class.getName();
        }
        return super.getClassName();
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }
}
