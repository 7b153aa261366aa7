/*
 * Shows five fixed card kinds in two recyclers: a vertical list with transparent spacing, and a
 * horizontal tab strip. initData builds the cards locally from cardNames, with no request, and
 * gives the same list object to both adapters. There are no listeners.
 */
package com.raldazo.icartoon.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.MyPowerBean;
import com.raldazo.icartoon.ui.adapter.MyPowerAdapter;
import com.raldazo.icartoon.ui.adapter.MyPowerTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPowerFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recycler_tab)
    RecyclerView recyclerTab;


    private MyPowerAdapter adapter;
    private MyPowerTabAdapter tabAdapter;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager tabLayoutManager;

    private List<MyPowerBean> list;
    /**
     * The order matters: each name's index becomes its card's type.
     */
    private String[] cardNames = {"净化卡", "打折卡", "免费卡", "贵宾卡", "翻倍卡"};

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_power);

        adapter = new MyPowerAdapter(recycler);
        layoutManager = new LinearLayoutManagerFix(context);
        recycler.setLayoutManager(layoutManager);
        // The divider is transparent, so it only adds a gap of the dimen_10 size between list
        // items.
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size((int) getResources().getDimension(R.dimen.dimen_10))
                .build());
        recycler.setAdapter(adapter);


        tabAdapter = new MyPowerTabAdapter(recyclerTab);
        // Horizontal and not reversed, so the tabs run left to right in cardNames order.
        tabLayoutManager = new LinearLayoutManagerFix(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerTab.setLayoutManager(tabLayoutManager);
        recyclerTab.setAdapter(tabAdapter);

    }



    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The list is built here and not in initView, so both adapters already exist when it is
        // set.
        list = initCard();
        adapter.setList(list);
        tabAdapter.setList(list);

    }


    private List<MyPowerBean> initCard() {
        List<MyPowerBean> list = new ArrayList<>();
        // Each card takes its index as its type. For example, the third name gets type 2, and the
        // five cards get types 0 to 4.
        for (int i = 0; i < cardNames.length; i++) {
            MyPowerBean bean = new MyPowerBean();
            bean.name = cardNames[i];
            bean.type = i;
            list.add(bean);
        }

        return list;
    }
}
