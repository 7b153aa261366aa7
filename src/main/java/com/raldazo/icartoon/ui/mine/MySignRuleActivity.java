/*
 * Shows the static sign-in rules screen, opened from the rules button on the sign calendar, with
 * the rules title set in its toolbar.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class MySignRuleActivity extends SwipeBackActivity {
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign_rule);
        ButterKnife.bind(this);
        mToolBar.setTextCenter(R.string.sign_rule);
    }
}
