/*
 * Shows the full list held in a SupportRecordBean inside a RecyclerView screen. Callers start it
 * through startActivity, which passes the bean as a serializable "intent_bean" extra and plays a
 * zoom-in transition; finish plays the matching fade-in and zoom-out. View ids for binding come
 * from the imported R class, while the layout and animations use the fully qualified
 * com.raldazo.icartoon.R.
 */
package com.raldazo.icartoon.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.SupportRecordBean;
import com.raldazo.icartoon.ui.adapter.SupportRecordMoreAdapter;

public class SupportRecordMoreActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SupportRecordBean recordBean;
    private SupportRecordMoreAdapter adapter;

    public static void startActivity(Activity context, SupportRecordBean recordBean) {
        Intent intent = new Intent(context, SupportRecordMoreActivity.class);
        // The "intent_bean" key must match the one read back in initData.
        intent.putExtra("intent_bean", recordBean);
        context.startActivity(intent);
        // Called right after startActivity so the opening animation applies to this transition.
        context.overridePendingTransition(com.raldazo.icartoon.R.anim.zoom_in, com.raldazo.icartoon.R.anim.fade_out);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_support_record_more);
        ButterKnife.bind(this);
        // The adapter is created here. requestData tolerates a null adapter if it runs before
        // this.
        adapter = new SupportRecordMoreAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("intent_bean")) {
            // The bean stays null when the extra is absent, which leaves the list empty.
            recordBean = (SupportRecordBean) getIntent().getSerializableExtra("intent_bean");
        }
        requestData();
    }

    private void requestData() {
        // With no logged-in user the list is never filled, even if a bean was passed.
        if (App.getInstance().getUserBean() == null)
            return;
        if (adapter != null && recordBean != null) {
            // The bean is set on the adapter before its list is handed over.
            adapter.setRecordBean(recordBean);
            adapter.setList(recordBean.list);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing transition mirrors the opening one.
        context.overridePendingTransition(com.raldazo.icartoon.R.anim.fade_in, com.raldazo.icartoon.R.anim.zoom_out);
    }
}
