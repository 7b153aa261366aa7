/*
 * A screen with two buttons that acts as a prompt and cannot be closed with the back key. Cancel
 * calls tryAgain on every CoverActivity found on the app's activity stack. Sure calls
 * PermissionPageUtils.jumpPermissionPage. ButterKnife routes both clicks to click.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.ui.CoverActivity;
import com.raldazo.icartoon.utils.PermissionPageUtils;

import java.util.List;

public class CoverPActivity extends BaseActivity {
    @Override
    protected boolean isThemeMain() {
        return true;
    }

    /**
     * The empty body means the back key neither finishes this activity nor reaches the superclass.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coverp);
        // Binding must follow setContentView, because the two buttons only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void click(View v) {
        if (v.getId() == R.id.tv_cancel) {
            List<Activity> list = App.getInstance().getAppCallBack().getActivityStack();
            if (list != null && !list.isEmpty()) {
                // Every CoverActivity instance on the stack gets tryAgain, not just the first one
                // found.
                for (Activity activity : list) {
                    if (activity instanceof CoverActivity) {
                        ((CoverActivity) activity).tryAgain();
                    }
                }
            }

        } else if (v.getId() == R.id.tv_sure) {
            new PermissionPageUtils(context).jumpPermissionPage();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }
}
