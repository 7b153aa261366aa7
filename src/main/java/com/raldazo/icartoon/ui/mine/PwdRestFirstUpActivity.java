/*
 * Sets the activity_pwd_restfirst_up layout in initView and adds no other behavior to its
 * swipe-back base screen.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;

/**
 * 类的用途   修改密码-第一步
 */
public class PwdRestFirstUpActivity extends SwipeBackActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pwd_restfirst_up);
    }
}
