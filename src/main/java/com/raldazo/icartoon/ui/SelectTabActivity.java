/*
 * Shows the channel tags in a four-column grid and lets the user toggle any of them, then saves
 * the choice as the "my channel" group and moves on to the main screen. The tags come first from
 * the bundled channel.json asset and are then replaced by the server's recommended list, or
 * reloaded from the asset if the request fails. Taps toggle flags in mSelectBeens, a copy kept in
 * the same order as the displayed mList. On the button click the flags are turned into a
 * ComicSortBean, which is written to the user's ACache before navigation.
 */
package com.raldazo.icartoon.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.BookSelectBean;
import com.raldazo.icartoon.model.ClipBean;
import com.raldazo.icartoon.model.ComicSortBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.PubClassBean;
import com.raldazo.icartoon.ui.adapter.BookSelectAdapter;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SelectTabActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.btn_go)
    Button btnGo;

    private final String TAG = "SelectTabActivity";
    BookSelectAdapter adapter;


    /**
     * Holds the selection flags that click reads. It is built in step with mList from the same
     * source and order, so an adapter position indexes it directly, but its beans are separate
     * objects from the ones shown.
     */
    List<BookSelectBean> mSelectBeens = new ArrayList<>();

    /**
     * The list handed to the adapter. It is always rebuilt together with mSelectBeens so the two
     * stay aligned by index.
     */
    List<BookSelectBean> mList = new ArrayList<>();

    @Override
    protected boolean isThemeFull() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_tab);
        ButterKnife.bind(this);

        // This dimension is the height of a transparent divider, so it acts only as spacing
        // between grid rows.
        int margin = (int) getResources().getDimension(R.dimen.dimen_64);
        final int spanCount = 4;

        GridLayoutManagerFix fix = new GridLayoutManagerFix(this.context, spanCount);
        adapter = new BookSelectAdapter(recycler, new OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // A position outside mSelectBeens is caught and only printed, so no flag changes.
                try {
                    mSelectBeens.get(position).isSelect = !mSelectBeens.get(position).isSelect;
                }catch (Throwable e){
                    e.printStackTrace();
                }

            }
        });

        // The lookup takes the same span count as the layout manager, and the two must match for
        // span sizes to add up to a row.
        CanSpanSizeLookup lookup = new CanSpanSizeLookup(adapter, spanCount);
        lookup.setSpanIndexCacheEnabled(true);

        fix.setSpanSizeLookup(lookup);

        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(this.context).color(Color.TRANSPARENT)
                .size(margin).build();

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(fix);
        recycler.addItemDecoration(decoration);
        recycler.setAdapter(adapter);

        // The asset is read first so the grid has content at once; the network result replaces it
        // when it arrives.
        getLocalChannel();
        setItemList();



    }
    /**
     * 获取本地channel.json文件
     */
    private void getLocalChannel() {
        try {
            List<PubClassBean> pubArray;
            // The asset is read as UTF-8 and its lines are joined without separators, which leaves
            // valid JSON valid because newlines there are only whitespace.
            InputStreamReader inputReader = new InputStreamReader(getAssets().open("channel.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder JSON = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                JSON.append(line);
            }
            bufReader.close();
            inputReader.close();
            pubArray  = com.alibaba.fastjson.JSON.parseArray(JSON.toString(), PubClassBean.class);
            // The lists are cleared only after parsing, so a missing asset or bad JSON throws
            // before this point and leaves the previous contents.
            mList.clear();
            mSelectBeens.clear();
            for(PubClassBean bean: pubArray) {
                AppLogger.log(bean.urlid + ":" + bean.name);
                // Each entry produces two distinct beans, one for display and one for selection
                // state.
                mList.add(new BookSelectBean(bean.urlid,bean.name,bean.id));
                mSelectBeens.add(new BookSelectBean(bean.urlid,bean.name,bean.id));
            }
            adapter.setHeader("");
            adapter.setFooter("");
            adapter.setList(mList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setItemList(){
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getrecommendpubclasslist"))
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                // If parsing throws or yields null, the local channels are kept as they are.
                List<PubClassBean> pubArray = new ArrayList<>();
                try {
                    pubArray  = com.alibaba.fastjson.JSON.parseArray(o.toString(), PubClassBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
                if (pubArray == null) {
                    return;
                }
                // A successful response rebuilds both lists, so any tags toggled before it arrived
                // lose their flags.
                mList.clear();
                mSelectBeens.clear();
                for(PubClassBean bean: pubArray) {
                    AppLogger.log(bean.urlid + ":" + bean.name);
                    mList.add(new BookSelectBean(bean.urlid,bean.name,bean.id));
                    mSelectBeens.add(new BookSelectBean(bean.urlid,bean.name,bean.id));
                }
                adapter.setHeader("");
                adapter.setFooter("");
                adapter.setList(mList);
            }

            @Override
            public void onFailure(int connId, int errorType, String errorMsg) {
                super.onFailure(connId, errorType, errorMsg);
                // A failed request rereads the asset, which again rebuilds both lists and clears
                // all selections.
                getLocalChannel();
            }

        });


    }
    /**
     * Replaces only an empty list with the built-in defaults. Each getDefaultList call returns a
     * fresh list, so mList and mSelectBeens still never share beans.
     */
    private void setDefault() {
        if (mList.isEmpty()) {
            mList = getDefaultList();
        }

        if (mSelectBeens.isEmpty()) {
            mSelectBeens = getDefaultList();
        }

        adapter.setHeader("");
        adapter.setFooter("");
        adapter.setList(mList);
    }

    /**
     * Builds 24 fixed entries, each with a key, a localized label and an id string, in the order
     * they will be shown.
     */
    private List<BookSelectBean> getDefaultList() {
        List<BookSelectBean> list = new ArrayList<>();
        list.add(new BookSelectBean("dalu", getString(R.string.msg_tab_dalu), "94"));
        list.add(new BookSelectBean("riben", getString(R.string.msg_tab_japan), "95"));
        list.add(new BookSelectBean("bazong", getString(R.string.msg_tab_bazong), "51"));
        list.add(new BookSelectBean("chuanyue", getString(R.string.msg_tab_chuanyue), "61"));
        list.add(new BookSelectBean("lianai", getString(R.string.msg_tab_lianai), "43"));
        list.add(new BookSelectBean("xuanhuan", getString(R.string.msg_tab_xuanhuan), "54"));
        list.add(new BookSelectBean("kongbu", getString(R.string.msg_tab_terror), "62"));
        list.add(new BookSelectBean("zhiyinmanke", getString(R.string.msg_tab_zymk), "103"));
        list.add(new BookSelectBean("samanhua", getString(R.string.msg_tab_samanhua), "105"));
        list.add(new BookSelectBean("shenman", getString(R.string.msg_tab_shenman), "104"));
        list.add(new BookSelectBean("rexue", getString(R.string.msg_tab_rexue), "23"));
        list.add(new BookSelectBean("liaomei", getString(R.string.msg_tab_liaomei), "31"));
        list.add(new BookSelectBean("xuanyi", getString(R.string.msg_tab_xuanyi), "41"));
        list.add(new BookSelectBean("gufeng", getString(R.string.msg_tab_gufeng), "55"));
        list.add(new BookSelectBean("kehuan", getString(R.string.msg_tab_kehuan), "66"));
        list.add(new BookSelectBean("tuili", getString(R.string.msg_tab_tuili), "28"));
        list.add(new BookSelectBean("baihe", getString(R.string.msg_tab_baihe), "32"));
        list.add(new BookSelectBean("hougong", getString(R.string.msg_tab_hougong), "47"));
        list.add(new BookSelectBean("luoli", getString(R.string.msg_tab_luoli), "46"));
        list.add(new BookSelectBean("mangai", getString(R.string.msg_tab_mangai), "59"));
        list.add(new BookSelectBean("dushi", getString(R.string.msg_tab_dushi), "67"));
        list.add(new BookSelectBean("wanjie", getString(R.string.msg_tab_wanjie), "100"));
        list.add(new BookSelectBean("samanlehua", getString(R.string.msg_tab_samanlehua), "106"));

        list.add(new BookSelectBean("manhuashijie", getString(R.string.msg_tab_manhaushijie), "112"));
        return list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btn_go)
    public void click(final View v) {
        ComicSortBean sort = new ComicSortBean();
        sort.dataList = new ArrayList<>();
        sort.sort_group = getString(R.string.msg_my_channel);

        // The rank entry is left out when PlatformBean.isIym() is true; the recommend entry is
        // always added. Both fixed entries use type 0, while chosen channels use type 1.
        if (!PlatformBean.isIym()) {
            sort.dataList.add(new BookItemBean("paihang", getString(R.string.msg_rank), 0));
        }
        sort.dataList.add(new BookItemBean("tuijian", getString(R.string.msg_recommend), 0));

        int count = 0;
        String string = "";
        // The ids are prepended, so selecting ids 94 then 51 in list order gives "51|94". The
        // string stays empty when nothing is selected.
        for (BookSelectBean bean : mSelectBeens) {
            if (bean.isSelect){
                sort.dataList.add(new BookItemBean(bean.key, bean.value, 1,bean.id));


                count ++;
                if (!TextUtils.isEmpty(string)){
                    string = bean.id + "|" + string;
                }else{
                    string = bean.id;
                }
            }
        }
        // The count covers only selected channels, so the group is padded with unselected ones in
        // list order up to 10. For example, 3 selected adds the first 7 unselected, giving 12
        // entries with both fixed ones. Ten or more selected adds none.
        if (count < 10){
            for (BookSelectBean bean : mSelectBeens) {
                if (!bean.isSelect){
                    if (count == 10){
                        break;
                    }else{
                        sort.dataList.add(new BookItemBean(bean.key, bean.value, 1,bean.id));
                        count ++;
                    }
                }
            }
        }



        RecordUserBehavior.getInstance().trackClickChangeData("主题标签", "SelectTab", string);


        // If there is no user cache, the choice is not saved, but navigation still goes ahead.
        ACache aCache = Utils.getUserACache(getApplicationContext());
        if (aCache != null) {
            aCache.put("my_channel", sort);
        }

        PreferenceUtil.putBoolean("SAVE_NEED_SELECT_SEX", false, context);

        //剪贴板中有漫画id时，跳转到该漫画详情
        final ClipBean clipBean = Utils.getClipComicId(context);
        String shareCode = "";
        // A share code is passed on only when the clipboard gave a non-empty one; otherwise the
        // extra is an empty string.
        if (clipBean != null && !TextUtils.isEmpty(clipBean.shareCode)) {
            shareCode = clipBean.shareCode;
        }
        // greenChannel makes ARouter skip its interceptors for this jump to the main screen.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(Utils.getMainActivityString()).withString("sharecode", shareCode).greenChannel()
                .withTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out).navigation();
        // The comic detail opens only for a clipboard comic id that is not a share code. The 500
        // ms delay lets the main screen start first, and the check inside stops the jump if this
        // activity is already finishing.
        if (clipBean != null && !clipBean.isShareCode && !TextUtils.isEmpty(clipBean.comicId)) {
            recycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing() || recycler == null) {
                        return;
                    }
                    Utils.startDetailActivity(v, SelectTabActivity.this.context, clipBean.comicId, "", false, "other");
                    SelectTabActivity.this.overridePendingTransition(R.anim.activity_switch_push_left_in, R.anim.activity_switch_push_left_out);
                    finish();
                }
            }, 500);
        } else {
            // With no comic to open, this screen closes straight after the main screen is
            // launched.
            finish();
        }

    }

    /**
     * The adapter calls this with the tapped item's position, and that position must index
     * mSelectBeens.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

}
