package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.widget.FrameLayout;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;

/** One-time guide on the settings screen pointing at the auto-buy setting; any tap closes it. */
public class AutoBuySetGuidePop extends BaseAppCompatDialog {

    public AutoBuySetGuidePop(Activity activity) {
        super(activity, R.style.AppTheme_Full);
        setContentView(MainGuidePop.guide(this, new FrameLayout(activity), "在这里开启自动购买下一章，阅读不再打断"));
    }
}
