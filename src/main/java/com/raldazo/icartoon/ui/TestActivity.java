/*
 * Fills a vertical list with 90 rows. Each row shows its 1-based position in the list rather than
 * its string value. The click listener on each row is empty, so tapping a row has no effect.
 */
package com.raldazo.icartoon.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        List<String> list = new ArrayList<>();
        // The strings "0" to "89" only decide the row count; setView never reads them.
        for(int i=0;i<90;i++){
            list.add(String.valueOf(i));
        }

       CanRVAdapter canRVAdapter =  new CanRVAdapter<String>(recycler,R.layout.item_area_code,list){
            @Override
            protected void setView(CanHolderHelper helper, int position, String s) {
                // Position 0 displays "1", so the last row displays "90".
                helper.setText(R.id.text_area, String.valueOf(position+1));
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };

       recycler.setAdapter(canRVAdapter);


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }
}
