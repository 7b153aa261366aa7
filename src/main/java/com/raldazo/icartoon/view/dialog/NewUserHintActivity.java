/*
 * Shows a translucent, swipe-back screen with one image whose address comes in the "img" intent
 * extra, drawn as a square as wide as the screen. A tap on the root layout or the back key ends it
 * through Utils.finishFabin and then shows the msg_new_user_gift string through PhoneHelper.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.candialog.manager.DialogManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

/**
 * Description 新用户礼包弹框
 */

public class NewUserHintActivity extends SwipeBackActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.pop_new_user_hint_img);
        findViewById(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        // A missing or empty "img" extra closes the screen at once, before any image is requested.
        if (intent.hasExtra("img")) {
            String img = intent.getStringExtra("img");
            if (!TextUtils.isEmpty(img)) {
                Utils.setDraweeImage((SimpleDraweeView) findViewById(R.id.sdv), img, AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenWidth());
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    protected boolean isTranslucentActivity() {
        return true;
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Utils.finishFabin takes the place of the default
        // back handling.
        Utils.finishFabin(context);
        PhoneHelper.getInstance().show(R.string.msg_new_user_gift);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells DialogManager that this activity has been destroyed.
        DialogManager.activityDestroy();
    }
}
