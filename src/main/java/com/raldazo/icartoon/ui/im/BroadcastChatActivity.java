/*
 * Runs a two-tab broadcast chat screen. initView reads the optional long id that startActivity
 * puts in the intent. It then builds a pager with an all-messages fragment, which gets that id as
 * its own argument, and a system-messages fragment, and links the pager to the tab strip. A help
 * icon appears only when the cached config holds a non-empty horn description. initListener
 * reports each tab switch and calls onPageHint on the all-messages fragment whenever the selected
 * page is not that fragment. getCurrentFragment gives the pager's current item once the adapter
 * and pager exist, and the base class answer before that.
 */
package com.raldazo.icartoon.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canokhttp.cache.ACache;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.InputUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class BroadcastChatActivity extends SwipeBackActivity {
    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.root)
    LinearLayout rootView;
    @BindView(R.id.tab_widget)
    TabPagerView mTabWidget;
    @BindView(R.id.vp_pager)
    ViewPagerFixed vpPager;
    /**
     * -1 means no id was passed. It stays -1 when the extra is absent and is forwarded unchanged
     * to the all-messages fragment's arguments.
     */
    private long mBraodId = -1;
    /**
     * Kept as a field so the page listener can call onPageHint on it when another tab is selected.
     */
    private BroadcastAllFragment broadcastAllFragment;
    /**
     * Loaded from the per-user cache in initView. The help-icon click handler reads its horn
     * field, and that handler is installed only after the field was checked non-null.
     */
    private ConfigBean configBean;
    private VPAdapter vpAdapter;

    /**
     * 启动
     *
     * @param context
     */
    public static void startActivity(Context context, long braodId) {
        // The id travels under the key intent_id, the same key initView checks and then reuses for
        // the fragment's arguments.
        Intent intent = new Intent(context, BroadcastChatActivity.class);
        intent.putExtra("intent_id", braodId);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_broadcast_chat);
        ButterKnife.bind(this);

        // The hasExtra guard keeps the -1 default when the screen is opened without an id.
        if (getIntent().hasExtra("intent_id")) {
            mBraodId = getIntent().getLongExtra("intent_id", -1);
        }

        if (PlatformBean.isIym()) {
            InputUtils.assist(rootView);
        }

        toolbar.setTextCenter(R.string.broadcast_chat_title);

        // Tab order matters: index 0 is the all-messages page and index 1 the system page,
        // matching the order the fragments are added below and the position test in
        // onPageSelected.
        String mTabTitles[] = {getString(R.string.broadcast_chat_tab1), getString(R.string.broadcast_chat_tab2)};
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        broadcastAllFragment = new BroadcastAllFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent_id", mBraodId);
        broadcastAllFragment.setArguments(bundle);

        BroadcastSystemFragment broadcastSystemFragment = new BroadcastSystemFragment();
        vpAdapter.addFragment(broadcastAllFragment, mTabTitles[0]);
        vpAdapter.addFragment(broadcastSystemFragment, mTabTitles[1]);
        vpPager.setAdapter(vpAdapter);
        // With only two pages, a limit of 2 keeps both pages retained by the pager while swiping
        // between them.
        vpPager.setOffscreenPageLimit(2);
        mTabWidget.setTabMode(0);
        mTabWidget.setTabGravity(1);
        mTabWidget.setSelectIsbold(true);
        mTabWidget.setSelectChangeSize(true, 16, 14);
        mTabWidget.setTabs(vpPager, mTabTitles, App.getInstance().getResources().getColor(R.color.themeBlack9),
                               App.getInstance().getResources().getColor(R.color.themeBlack3), 18);
        mTabWidget.setShapeColor(App.getInstance().getResources().getColor(R.color.colorPrimary));
        // Indicator sizes are given in dp and converted to pixels with dp2Px, for example 15 dp of
        // spacing and 2 dp of height and radius.
        mTabWidget.setShapeSpace(PhoneHelper.getInstance().dp2Px(15));
        mTabWidget.setShapeHeight(PhoneHelper.getInstance().dp2Px(2));
        mTabWidget.setShapeRadius(PhoneHelper.getInstance().dp2Px(2));
        mTabWidget.create();

        // 说明
        ACache mACache = Utils.getUserACache(context);
        // The cache can be null, in which case configBean stays null and no help icon is added.
        if (null != mACache) {
            configBean = (ConfigBean) mACache.getAsObject("config");
        }
        // The icon and its listener are added only when all three checks pass, so the click
        // handler's read of configBean.horn.horn_desc does not hit a null.
        if (configBean != null && null != configBean.horn && !TextUtils.isEmpty(configBean.horn.horn_desc)) {
            toolbar.setImageRight(R.mipmap.icon_shuoming_wenhao);
            toolbar.iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengHelper.getInstance().onEventMyPageClick("喇叭说明", null, null, v);
                    Utils.noMultiClick(v);
                    WebActivity.startActivity(context, v, configBean.horn.horn_desc);
                }
            });
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is reported with the first label and any other position with the
                // second, together with the tab view at that position.
                String type = position == 0 ? "综合" : "官方";
                UMengHelper.getInstance().onEventMyPageClick(type, null, null, mTabWidget.getTabView(position));
                // Selecting the all-messages tab stops here. Selecting any other page notifies the
                // all-messages fragment through onPageHint.
                if (vpAdapter.getItem(position) instanceof BroadcastAllFragment) {
                    return;
                }
                if (broadcastAllFragment != null) {
                    broadcastAllFragment.onPageHint();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Both are still null before initView has bound the views and built the adapter, hence the
        // fallback to the base class.
        if (vpAdapter != null && vpPager != null) {
            int position = vpPager.getCurrentItem();
            return vpAdapter.getItem(position);
        } else {
            return super.getCurrentFragment();
        }
    }

    @Override
    public String getClassName() {
        // Once the pager and adapter exist, this defers to the base class. Before that it returns
        // the all-messages fragment's class name.
        if (vpAdapter != null && vpPager != null) {
            return super.getClassName();
        } else {
            return BroadcastAllFragment.class.getName();
        }
    }
}
