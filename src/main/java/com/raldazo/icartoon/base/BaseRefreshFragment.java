package com.raldazo.icartoon.base;

import android.os.Bundle;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;

/**
 * A page of pull-to-refresh content inside a pager. The page's CanRefreshLayout (id refresh) is
 * kept in refresh, so the parent screen can switch pulling on and off; onWakeUp is called when the
 * app returns after a long time in the background, for the page to reload.
 */
public abstract class BaseRefreshFragment extends BaseFragment {

    public CanRefreshLayout refresh;

    @Override
    public void setContentView(int layout) {
        super.setContentView(layout);
        if (refresh == null && rootView != null) {
            refresh = rootView.findViewById(R.id.refresh);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public void onWakeUp() {
    }
}
