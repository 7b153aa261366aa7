/*
 * Shows a four-column grid where the user arranges their channel tabs. The "my channel" group
 * comes first: it is read from the per-user cache, or built from a default when nothing is cached.
 * The category groups from the cached config follow it, with every item already in my channel, and
 * every pinned (topnum above zero) item, moved out of them. initView builds this data in a fixed
 * order, because getItemList reads myChannelKey and myChannelBean, which must already be set.
 * Tapping a my-channel item or closing the screen ends in onBackPressed, which compares the key
 * list before and after and posts an Intent named "my_channel" on EventBus. The my-channel group
 * is written back to the cache when edit mode ends and on each onStop.
 */
package com.raldazo.icartoon.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.cananimation.CanAnimation;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.AnimationListenerImp;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.ComicSortBean;
import com.raldazo.icartoon.model.ComparatorBookItemBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.TabChooseGuidePop;
import com.raldazo.icartoon.view.groupchannel.AdapterChannel;
import com.raldazo.icartoon.view.groupchannel.ChannelDataD;
import com.raldazo.icartoon.view.groupchannel.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Title: MyChannelEdtActivity
 * <p>
 * Description: 编辑TAB
 * </p>
 */
public class MyChannelEdtActivity extends SwipeBackActivity {
    /**
     * These view fields are filled in by MyChannelEdtActivity_ViewBinding when ButterKnife.bind
     * runs in initView.
     */
    @BindView(R.id.iv_colse)
    ImageView ivColse;
    @BindView(R.id.can_scroll_view)
    RecyclerView recycler;
    @BindView(R.id.tv_channel_edt)
    TextView tvChannelEdt;
    @BindView(R.id.ll_toolbar)
    FrameLayout llToolbar;


    private AdapterChannel adapter;
    private ConfigBean configBean;//配置
    private ComicSortBean myChannelBean;//我的频道
    /**
     * Pinned items found in category groups but not in my channel; getItemList fills this and
     * initView appends it to my channel, so those items show there even if the user never added
     * them.
     */
    private List<BookItemBean> myChannelHeaderList;//我的频道固定部分
    private List<String> myChannelKey;//我的频道keyList
    private BookItemBean selecterItemBean;//选择的item
    /**
     * Index of selecterItemBean's key in my channel, or -1 when it is absent; every
     * getListMyChannelKey call resets and recomputes it.
     */
    private int selecterTabIndex;//选择item的位置
    /**
     * Set to true when a tapped my-channel item has a different key from the current selection.
     */
    private boolean isChangeTabIndex;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_channel_edt);
        ButterKnife.bind(this);


        // When PlatformBean.isIym() is true the toolbar gets its own background; when
        // Utils.isMaxLOLLIPOP() also holds, the toolbar grows by the status bar height and is
        // padded by it. Example: 44dp = 132px with a 72px status bar gives a height of 204px and
        // 72px top padding.
        if (PlatformBean.isIym()) {
            llToolbar.setBackgroundDrawable(getResources().getDrawable(R.mipmap.pic_iym_toolbar_bg));
            if (Utils.isMaxLOLLIPOP()) {
                int statusHeight = getStatusBarHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llToolbar.getLayoutParams();
                layoutParams.height = PhoneHelper.getInstance().dp2Px(44.0F) + statusHeight;
                llToolbar.setLayoutParams(layoutParams);
                llToolbar.setPadding(0, statusHeight, 0, 0);
            }
        }

        Intent intent = getIntent();
        // The tab the caller is showing; it is used to find its index in my channel and is handed
        // to the adapter.
        if (intent.hasExtra("intent_bean")) {
            selecterItemBean = (BookItemBean) intent.getSerializableExtra("intent_bean");
        }

        ACache aCache = Utils.getUserACache(context);
        if (aCache != null) {
            configBean = (ConfigBean) aCache.getAsObject("config");
        }
        ACache myChannelACache = Utils.getUserACache(context);
        if (myChannelACache != null) {
            myChannelBean = (ComicSortBean) myChannelACache.getAsObject("my_channel");
        }

        // A missing cache entry, or a cached object without a list, falls back to the default
        // channel.
        if (myChannelBean == null || myChannelBean.dataList == null) {
            myChannelBean = createMyChannelBean();
        } else {

            // Cached lists are normalised. When PlatformBean.isIym() is true, a rank ("paihang")
            // entry in the first two slots is removed. Otherwise, when recommend is first and rank
            // second, rank is moved to the front. Example: [tuijian, paihang, x] becomes [paihang,
            // tuijian, paihang, x] after the insert, then [paihang, tuijian, x] after removing
            // index 2.
            if (myChannelBean.dataList.size() >= 2) {
                if (PlatformBean.isIym()) {
                    BookItemBean b = null;
                    if ("paihang".equals(myChannelBean.dataList.get(0).key)) {
                        b = myChannelBean.dataList.get(0);
                    }
                    // Index 1 is checked after index 0 and overwrites b, so a single remove call
                    // follows even if both slots match.
                    if ("paihang".equals(myChannelBean.dataList.get(1).key)) {
                        b = myChannelBean.dataList.get(1);
                    }

                    if (b != null) {
                        myChannelBean.dataList.remove(b);
                    }
                } else if ("tuijian".equals(myChannelBean.dataList.get(0).key) && "paihang".equals(myChannelBean.dataList.get(1).key)) {
                    myChannelBean.dataList.add(0, myChannelBean.dataList.get(1));
                    myChannelBean.dataList.remove(2);
                }
            }

        }

        // Must run before the getItemList calls below, which index myChannelBean.dataList by
        // positions in myChannelKey; it also sets selecterTabIndex.
        myChannelKey = getListMyChannelKey(myChannelBean);

        List<ComicSortBean> channelList = new ArrayList<>();
        channelList.add(myChannelBean);

        // Each config group loses its my-channel and pinned items and is opened. Group index i + 1
        // leaves 0 for my channel, which sits first in channelList.
        if (configBean != null && configBean.comic_sort_new != null && configBean.comic_sort_new.size() != 0) {
            List<ComicSortBean> comicSortBeanList = configBean.comic_sort_new;
            for (int i = 0; i < comicSortBeanList.size(); i++) {
                ComicSortBean comicSortBean = comicSortBeanList.get(i);
                comicSortBean.dataList = getItemList(comicSortBean, i + 1);
                comicSortBean.setClose(false);
            }
            channelList.addAll(comicSortBeanList);
        }

        //固定部分
        if (myChannelBean != null && myChannelBean.dataList != null) {
            // Pinned items are appended only after every getItemList call, so myChannelKey
            // positions still matched dataList while those calls ran; the merged list is then
            // re-sorted by ComparatorBookItemBean.
            if (myChannelHeaderList != null) {
                myChannelBean.dataList.addAll(myChannelHeaderList);
            }
            Collections.sort(myChannelBean.dataList, new ComparatorBookItemBean());
        }

        ChannelDataD channelData = new ChannelDataD(channelList);


        GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(this, 4);
        recycler.setLayoutManager(layoutManager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recycler);

        adapter = new AdapterChannel(this, recycler, helper, channelData, tvChannelEdt);
        adapter.setSelecterItemBean(selecterItemBean);


        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int pos) {
                // Cells of view types 1 and 3 are single tiles, four to a row; every other type
                // takes a whole row.
                int viewType = adapter.getItemViewType(pos);
                // view types 1 and 3 take one cell, all others the full row
                return viewType == 1 || viewType == 3 ? 1 : 4;
            }
        };

        // Span sizes depend only on view type, so caching span indices is consistent.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recycler.setAdapter(adapter);
        adapter.setOnMyChannelItemClickListener(new AdapterChannel.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                // The reported position is used directly as an index into myChannelBean.dataList.
                BookItemBean b = myChannelBean.dataList.get(postion);
                if(selecterItemBean != null && !b.key.equals(selecterItemBean.key)) {
                    isChangeTabIndex = true;
                }
                selecterItemBean = b;
                // selecterItemBean now holds b, so onBackPressed recomputes the index from it and
                // posts the new tab.
                onBackPressed();
            }
        });
        showGuide();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }


    @OnClick({R.id.iv_colse, R.id.ll_channel_edt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_colse:
                // The icon animates first, and the screen closes only when the animation ends.
                Animation closeAnimation = CanAnimation.animSmall2Big();
                closeAnimation.setAnimationListener(new AnimationListenerImp() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        onBackPressed();
                    }
                });
                view.startAnimation(closeAnimation);
                break;
            case R.id.ll_channel_edt:
                // Toggles edit mode. The label shows the action the next tap will take, and
                // leaving edit mode saves the possibly reordered my-channel group.
                if ((adapter != null) && (adapter.isEditMode())) {
                    tvChannelEdt.setText(R.string.opr_edit);
                    if (adapter == null) {
                        return;
                    }
                    adapter.cancelEditMode(recycler);
                    // 保存我的频道
                    saveMyChannelBean(myChannelBean);
                } else {
                    tvChannelEdt.setText(R.string.complete);
                    if (adapter == null) {
                        return;
                    }
                    adapter.startEditMode(recycler, false);
                }
                break;
        }
    }

    /**
     * Splits one config group and returns the same list object holding only the items left to
     * offer. Items whose key is in my channel are removed, and their my-channel copies get
     * groupIndex 0 when pinned or groupIndex otherwise. Pinned items not in my channel are removed
     * and queued in myChannelHeaderList. Example: group [A(topnum 1), B, C] with my-channel keys
     * [B] returns [C]; A is queued, and B's my-channel copy gets groupIndex groupIndex.
     */
    private List<BookItemBean> getItemList(ComicSortBean comicSortBean, int groupIndex) {
        if (comicSortBean == null || comicSortBean.dataList == null || comicSortBean.dataList.size() == 0)
            return new ArrayList<>();

        List<BookItemBean> temp = new ArrayList<>();
        List<BookItemBean> headerTemp = new ArrayList<>();//固定部分

        for (int i = 0; i < comicSortBean.dataList.size(); i++) {
            BookItemBean bookItemBean = comicSortBean.dataList.get(i);
            if (bookItemBean.topnum > 0) {
                bookItemBean.groupIndex = 0;

                if (myChannelKey.contains(bookItemBean.key)) {
                    temp.add(bookItemBean);
                    BookItemBean myBean = myChannelBean.dataList.get(myChannelKey.indexOf(bookItemBean.key));
                    myBean.groupIndex = 0;
                    // The my-channel copy takes the config's current topnum, so the later sort
                    // places it among the pinned items.
                    myBean.topnum = bookItemBean.topnum;
                } else {
                    headerTemp.add(bookItemBean);
                }
            } else {
                bookItemBean.isClose = false;
                bookItemBean.groupIndex = groupIndex;

                if (myChannelKey.contains(bookItemBean.key)) {
                    temp.add(bookItemBean);
                    BookItemBean myBean = myChannelBean.dataList.get(myChannelKey.indexOf(bookItemBean.key));
                    if (myBean.topnum > 0) {
                        myBean.groupIndex = 0;
                    } else {
                        myBean.groupIndex = groupIndex;
                    }
                }
            }
        }

        // Removal waits until after the index-based loop so positions are not shifted
        // mid-iteration.
        comicSortBean.dataList.removeAll(temp);
        comicSortBean.dataList.removeAll(headerTemp);

        if (myChannelHeaderList == null) {
            myChannelHeaderList = new ArrayList<>();
        }
        myChannelHeaderList.addAll(headerTemp);
        return comicSortBean.dataList;
    }

    /**
     * Keys are collected in list order, so position i in the result matches position i in
     * dataList. When several items match the selection, selecterTabIndex ends at the last matching
     * index.
     */
    private List<String> getListMyChannelKey(ComicSortBean myChannelBean) {
        List<String> myChannelKeyList = new ArrayList<>();
        selecterTabIndex = -1;
        if (myChannelBean != null && myChannelBean.dataList != null && myChannelBean.dataList.size() != 0) {
            for (int i = 0; i < myChannelBean.dataList.size(); i++) {
                BookItemBean bookItemBean = myChannelBean.dataList.get(i);
                String key = bookItemBean.key;
                myChannelKeyList.add(key);
                if ((selecterItemBean != null) && (key.equals(selecterItemBean.key))) {
                    selecterTabIndex = i;
                }
            }
        }
        return myChannelKeyList;
    }

    /**
     * Half a second after setup, and only if the guide flag is set, shows the tab guide, pointing
     * at the fourth my-channel item when there are at least four. Any exception while building or
     * showing it is caught and printed.
     */
    private void showGuide() {
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SetConfigBean.isShowTabChooseGuide(FlowManager.getContext())) {
                    try {
                        TabChooseGuidePop tabChooseGuidePop = new TabChooseGuidePop(MyChannelEdtActivity.this);
                        ChannelDataD channelData = adapter.getChannelData();
                        if (channelData.groups.get(0).dataList.size() >= 4) {
                            tabChooseGuidePop.setMyTagBean(channelData.groups.get(0).dataList.get(3));
                        }
                        tabChooseGuidePop.showPop();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 保存用户选择某页
        ACache aCache = Utils.getUserACache(context);
        // Each resume stores the current selection under RECORD_CURRENT_PAGE_BOOK_BEAN.
        if (aCache != null && selecterItemBean != null) {
            aCache.put("RECORD_CURRENT_PAGE_BOOK_BEAN", selecterItemBean);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on each stop keeps reorderings made while still in edit mode.
        saveMyChannelBean(myChannelBean);
    }

    @Override
    public void onBackPressed() {
        // Joining keys makes any reorder, addition or removal show up as a string difference; an
        // empty starting list never attaches the channel. Example: "paihang,tuijian" versus
        // "tuijian,paihang" differ, so myChannelBean is sent.
        String oldKEy = TextUtils.join(",",myChannelKey.toArray(new String[myChannelKey.size()]));
        int oldTabIndex = selecterTabIndex;
        myChannelKey = getListMyChannelKey(myChannelBean);
        String newKEys = TextUtils.join(",",myChannelKey.toArray(new String[myChannelKey.size()]));
        Intent intent = new Intent("my_channel");
        if (!TextUtils.isEmpty(oldKEy) && !oldKEy.equals(newKEys)) {
            intent.putExtra("intent_bean", myChannelBean);
        }

        // The index is sent only when it changed; a selection no longer in my channel (-1) is
        // reported as 1.
        if (oldTabIndex != selecterTabIndex) {
            if (selecterTabIndex == -1)
                selecterTabIndex = 1;
            intent.putExtra("intent_other", selecterTabIndex);
        }
        EventBus.getDefault().post(intent);
        Utils.finishUp(this);
    }

    /**
     * Default group: rank then recommend, or recommend alone when PlatformBean.isIym() is true,
     * labelled from string resources.
     */
    private ComicSortBean createMyChannelBean() {
        ComicSortBean comicSortBean = new ComicSortBean();
        comicSortBean.dataList = new ArrayList<>();
        comicSortBean.sort_group = getString(R.string.msg_my_channel);
        if (!PlatformBean.isIym()) {
            comicSortBean.dataList.add(new BookItemBean("paihang", getString(R.string.msg_rank), 0));
        }
        comicSortBean.dataList.add(new BookItemBean("tuijian", getString(R.string.msg_recommend), 0));
        return comicSortBean;
    }

    private void saveMyChannelBean(ComicSortBean myChannelBean) {
        ACache aCache = Utils.getUserACache(getApplicationContext());
        if (aCache != null) {
            aCache.put("my_channel", myChannelBean);
        }
    }
}
