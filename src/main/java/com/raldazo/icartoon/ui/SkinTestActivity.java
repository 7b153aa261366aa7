/*
 * Lists every file in the app's "skins" asset folder as a numbered row. Tapping a row whose name
 * ends in ".skin" shows a confirmation, loads that skin through SkinCompatManager and closes the
 * screen. Other names do nothing when tapped.
 */
package com.raldazo.icartoon.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import skin.support.SkinCompatManager;

public class SkinTestActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.test_skin_activity);
        ButterKnife.bind(this);
        setToolbar(mToolBar);
        mToolBar.setTextCenter("皮肤包测试");

        recycler.setLayoutManager(new LinearLayoutManager(context));
        List<String> list = new ArrayList<>();
        try {
            // Arrays.asList returns a fixed-size view of the file names. If listing fails, the
            // list stays the empty list created above, so the screen simply shows no rows.
            list = Arrays.asList(context.getAssets().list("skins"));
        } catch (IOException e) {
            e.printStackTrace();

        }
        CanRVAdapter adapter = new CanRVAdapter<String>(recycler, R.layout.test_item, list) {
            @Override
            protected void setView(CanHolderHelper helper, int position, final String bean) {
                // Rows are numbered from 1, so the first file appears as "1.<name>".
                helper.setText(R.id.tv_test, position + 1 + "." + bean);
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only names ending in ".skin" are passed to loadSkin, with strategy value
                        // 0. The activity finishes right after the load call is made.
                        if (!TextUtils.isEmpty(bean) && bean.endsWith(".skin")) {
                            PhoneHelper.getInstance().show("设置成功");
                            SkinCompatManager.getInstance().loadSkin(bean, 0);
                            finish();
                        }
                    }
                });
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }
}
