package com.raldazo.icartoon.ui.freereading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * Plays the house ad that earns a free chapter (ACTION_AD_FREE_READ_BUY once watched). The ad
 * services are stand-ins here that have no ad to give, so the screen answers as a failed ad
 * request does: it says so and closes without the reward.
 */
public class FreeReadingWatchAdsActivity extends BaseActivity {

    public static void startActivity(Context context, ThirdPartyAdvBean bean, String comicId) {
        Intent intent = new Intent(context, FreeReadingWatchAdsActivity.class);
        intent.putExtra("intent_bean", bean);
        intent.putExtra("intent_id", comicId);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        PhoneHelper.getInstance().show("请求广告失败，请重试");
        finish();
    }
}
