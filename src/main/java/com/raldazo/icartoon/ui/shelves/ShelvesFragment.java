/*
 * Hosts the shelf screen: a ViewPager of four child pages (collection, browsing history, cache and
 * purchase records, per the comments in initData), plus a shared toolbar with switch, create-book,
 * delete and complete controls. initView reads the stored grid/list preference. initData builds
 * the pages and tabs, and the page-change listener resets delete mode and the toolbar for each
 * page. Clicks do one of three things: toggle the layout mode across every page, enter or leave
 * batch-delete mode through setPatchManager (which posts an Intent on EventBus), or confirm and
 * clear the current page. setMainActivity should run before pages change, because the listener
 * calls mMainActivity directly.
 */
package com.raldazo.icartoon.ui.shelves;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.OnPageChangeListenerImp;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.tab.TabPagerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 书架
 */

public class ShelvesFragment extends BaseFragment {
    @BindView(R.id.tab_pager)
    TabPagerView mTabPager;
    @BindView(R.id.ll_tab_root)
    LinearLayout mLlTabRoot;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.iv_create_book)
    ImageView mIvCreateBook;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;

    /**
     * Tab titles indexed by page position; they are used both for the tabs and as the analytics
     * label when a page is selected.
     */
    @BindArray(R.array.shelves_type)
    String[] mTabTitleList1;//tab 标题列表
    /**
     * After initData this refers to the same array as mTabTitleList1.
     */
    String[] mTabTitleList;

    @BindArray(R.array.shelves_type2)
    String[] mTabTitleList2;//tab 标题列表

    private List<BaseFragment> mTabFragmentList;
    private VPAdapter vpAdapter;
    private MainActivity mMainActivity;
    /**
     * True while the current page is in batch-delete mode; every page change resets it to false.
     */
    public boolean mIsShowDelete;


    /**
     * Only onPageSelected updates this, so it stays 0 (the collection page) until the user first
     * changes page.
     */
    private int mPosition;

    public void setMainActivity(MainActivity activity){
        mMainActivity=activity;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_shelves);
        mIsCollectGridType = SetConfigBean.isHistoryGrid(context);
        // While grid mode is on the list icon is shown, and the grid icon otherwise; the switch
        // click uses the same mapping.
        mIvSwitch.setImageResource(mIsCollectGridType ? R.mipmap.icon_comic_list : R.mipmap.icon_comic_gird);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mViewPager.addOnPageChangeListener(new OnPageChangeListenerImp() {
            @Override
            public void onPageSelected(int position) {
                // Posts the completion event and restores the toolbar, so a page never stays in
                // delete mode after the user swipes away.
                setPatchManager(false, false);
                mIsShowDelete = false;
                mPosition = position;
                ((MainActivity) getActivity()).showTab();
                // Page 0 shows create-book and drops the switch; page 3 hides switch and delete;
                // pages 1 and 2 show the switch. INVISIBLE keeps the icon's space in the layout,
                // while GONE frees it.
                if (position == 0) {
                    mIvCreateBook.setVisibility(View.VISIBLE);
                    mIvSwitch.setVisibility(View.GONE);
                } else if (3 == position) {
                    mMainActivity.showHideDelete(false);
                    mIvCreateBook.setVisibility(View.GONE);
                    mIvSwitch.setVisibility(View.INVISIBLE);
                    mIvDelete.setVisibility(View.INVISIBLE);
                } else {
                    mMainActivity.showHideDelete(false);
                    mIvCreateBook.setVisibility(View.GONE);
                    mIvSwitch.setVisibility(View.VISIBLE);
                }

                // Guards against a title array shorter than the page count before the title is
                // used as a tracking label.
                if (position < mTabTitleList1.length)
                    RecordUserBehavior.getInstance().trackViewTabChangeData(mTabTitleList1[position], "shelves");

            }
        });


    }


    @OnClick({R.id.iv_switch, R.id.iv_create_book, R.id.iv_delete, R.id.tv_complete})
    public void click(View view) {
        int id = view.getId();
        // Not logged in opens the login screen with a tag string. A full book list only shows a
        // toast. Otherwise the create-book screen opens.
        if (id == R.id.iv_create_book) {
            if (App.getInstance().getUserBean() == null) {
                LoginAccountActivity.startActivity(getActivity(), "LOGIN_SUCCESS_2_CREATE_BOOK");
            } else {
                if (mBookCollectFragment.isBookFull()) {
                    PhoneHelper.getInstance().show(R.string.most_book_menu_number);
                } else {
                    //创建书单
                    Utils.startActivity(view, getActivity(), new Intent(getActivity(), CreateBookActivity.class));

                }

            }

        } else if (id == R.id.iv_switch) {
            // Flips the mode, persists it, then tells every page to redraw in the new mode.
            mIsCollectGridType = !mIsCollectGridType;
            mIvSwitch.setImageResource(mIsCollectGridType ? R.mipmap.icon_comic_list : R.mipmap.icon_comic_gird);
            SetConfigBean.putHistoryGrid(context, mIsCollectGridType);
            //通知页面已经更改了
            if (mTabFragmentList != null && !mTabFragmentList.isEmpty()) {
                for (BaseFragment baseFragment : mTabFragmentList) {
                    baseFragment.collectionShowChange(mIsCollectGridType);
                }
            }

        } else if(id == R.id.tv_complete){
            // The complete button is only visible in delete mode, so this toggle normally turns
            // delete mode off; setPatchManager with false then posts ACTION_COMPLETE_MY_BOOK.
            mIsShowDelete = !mIsShowDelete;
            mIvCreateBook.setVisibility(View.VISIBLE);
            setPatchManager(mIsShowDelete, false);
        }else if(id == R.id.iv_delete){//删除
            // Page 0 enters book-delete mode instead of clearing. Other pages choose a dialog
            // message: clear_history for 1, clear_cache for 2, and the clear_collection default
            // for 3.
            int index = mViewPager.getCurrentItem();
            BaseFragment fragment = mTabFragmentList.get(index);
            String string = getString(R.string.clear_collection);
            switch (index) {
                case 0:
                    if (mBookCollectFragment.hasCreateBook()) {
                        mIsShowDelete = !mIsShowDelete;
                        mIvCreateBook.setVisibility(View.INVISIBLE);
                        setPatchManager(mIsShowDelete, true);
                    } else {
                        PhoneHelper.getInstance().show(getString(R.string.no_book_delete));
                    }
                    // Returns here so page 0 never reaches the clear dialog below.
                    return;
                case 1:
                    string = getString(R.string.clear_history);
                    break;
                case 3:
                    break;
                case 2:
                    string = getString(R.string.clear_cache);
                    break;

            }
            // A page with content gets a confirmation dialog whose positive button calls the
            // page's clear. An empty page gets a toast instead: for example, index 1 shows
            // clear_is_empty formatted with the clear_history text, while index 2 shows
            // cache_is_empty.
            if (fragment != null) {
                if (fragment.isHave()) {
                    new CustomDialog.Builder(context)
                            .setTitle(R.string.opr_clear)
                            .setMessage(string)
                            .setNegativeButton(R.string.opr_cancel, true, null)
                            .setPositiveButton(R.string.set_cache_clear_dialog_pos, true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checked) {
                                    fragment.clear();
                                    // The same tracking label is sent whichever page was cleared.
                                    RecordUserBehavior.getInstance().trackClickChangeData("删除所有书单", "shelves-缓存", null);
                                }
                            }).show();
                } else {
                    if (index!=2) {
                        PhoneHelper.getInstance().show(getString(R.string.clear_is_empty, string));
                        return;
                    }else{
                        PhoneHelper.getInstance().show(getString(R.string.cache_is_empty));
                    }
                }
            }
        }
    }

    /**
     * Page 0, kept apart from the list so the click handler can query isBookFull and
     * hasCreateBook; it is assigned in initData.
     */
    private BookCollectFragment mBookCollectFragment;
    private boolean mIsCollectGridType;

    /**
     * @param isDelete     是否进入删除状态
     * @param isCreateBook true 发送管理书单事件，false 发送完成事件
     */
    public void setPatchManager(boolean isDelete, boolean isCreateBook) {
        // isCreateBook only selects the action (ACTION_MANAGER_MY_BOOK or
        // ACTION_COMPLETE_MY_BOOK), and isDelete rides along as the mIsShowDelete extra for
        // EventBus subscribers. The toolbar then mirrors the state: delete mode shows complete and
        // hides delete and create-book. Leaving it reverses this, but create-book returns only
        // when mPosition is 0. Any Throwable while posting or updating views is printed and
        // swallowed.
        try {
            Intent intentMann = new Intent();
            if(isCreateBook){
                intentMann.setAction("ACTION_MANAGER_MY_BOOK");
            }else {
                intentMann.setAction("ACTION_COMPLETE_MY_BOOK");
            }

            intentMann.putExtra("mIsShowDelete", isDelete);
            EventBus.getDefault().post(intentMann);
            if (isDelete) {
                mIvDelete.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.VISIBLE);
                mIvCreateBook.setVisibility(View.INVISIBLE);
            } else {
                mIvDelete.setVisibility(View.VISIBLE);
                mTvComplete.setVisibility(View.GONE);
                if (mPosition == 0) {
                    mIvCreateBook.setVisibility(View.VISIBLE);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pages are appended in tab order; the click handler and setUserVisibleHint look pages up
        // by pager index, so index 0 must stay the collection page.
        if (mTabFragmentList == null) mTabFragmentList = new ArrayList<>();
        vpAdapter = new VPAdapter(getChildFragmentManager());
        mBookCollectFragment = BookCollectFragment.newInstance();
        mBookCollectFragment.setMainActivity(mMainActivity);
        //收藏
        mTabFragmentList.add(mBookCollectFragment);
        //历史浏览
        mTabFragmentList.add(MineHistoryFragment.newInstance());
        //缓存
        mTabFragmentList.add(new MineDownLoadFragment());
        //购买记录
        mTabFragmentList.add(new MineBuyHistoryFragment());


        mTabTitleList = mTabTitleList1;
        // Titles are read by page index, so shelves_type needs at least as many entries as there
        // are pages, or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTabFragmentList.size(); i++) {
            vpAdapter.addFragment(mTabFragmentList.get(i), mTabTitleList[i]);
        }
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setOffscreenPageLimit(3); //预加载缓存4个页面
        mTabPager.setTabMode(0);
        mTabPager.setTabGravity(0);
        // Each tab is kept between 60 and 62 dp wide, converted to pixels for the current screen.
        mTabPager.setTabMaxWidth(PhoneHelper.getInstance().dp2Px(62.0F));
        mTabPager.setTabMinWidth(PhoneHelper.getInstance().dp2Px(60.0F));
        mTabPager.setTabs(mViewPager, mTabTitleList, getResources().getColor(R.color.colorWhite7), getResources().getColor(R.color.colorWhite), 15);
        mTabPager.setShapeSpace(PhoneHelper.getInstance().dp2Px(15.0F));
        mTabPager.create();
        // Sets the toolbar for page 0, which is shown first and for which no onPageSelected call
        // arrives.
        mIvCreateBook.setVisibility(View.VISIBLE);
        mIvSwitch.setVisibility(View.GONE);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before initView or initData has created the pager and
        // pages, so it is ignored until then.
        if (mViewPager == null || mTabFragmentList == null) {
            return;
        }
        // Forwards only the visible case to the currently shown child page.
        if (isVisibleToUser) {//选中了
            int index = mViewPager.getCurrentItem();
            BaseFragment fragment = mTabFragmentList.get(index);
            if (fragment != null) {
                fragment.setUserVisibleHint(true);
            }
        }
    }

    public void setCurrentPager(int currentPager) {
        // Indices at or beyond the adapter's page count are ignored rather than passed to the
        // pager.
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > currentPager) {
            mViewPager.setCurrentItem(currentPager);
        }
    }


    @Override
    public String getSelectedTabName() {
        // Falls back to the literal collection title when the titles are missing or mPosition is
        // out of range.
        if (mTabTitleList1 == null ||mTabTitleList1.length <= mPosition || mPosition < 0) return "收藏";
        return mTabTitleList1[mPosition];
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Returns the adapter's page at the pager's current index; before setup it defers to
        // BaseFragment.
        if (vpAdapter != null && mViewPager != null) {
            int index = mViewPager.getCurrentItem();
            return vpAdapter.getItem(index);
        }
        return super.getCurrentFragment();
    }

    @Override
    public String getClassName() {
        // Before the adapter and pager exist, this reports the collection page's class name, since
        // that page is shown first.
        if (vpAdapter != null && mViewPager != null) {
            return super.getClassName();
        }
        return BookCollectFragment.class.getName();
    }

    public int getMPosition() {
        return mPosition;
    }
}
