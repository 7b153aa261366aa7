/*
 * Receives WeChat payment results and rebroadcasts them on the default EventBus. onCreate creates
 * the API with the pay app id and passes it the launch intent, and onNewIntent passes any later
 * intent the same way. The resulting onResp call posts an Intent whose action depends on errCode,
 * then closes the activity.
 */
package com.raldazo.icartoon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mIWXAPI;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXAPI = WXAPIFactory.createWXAPI(this, Constants.WX_PAY_APPID);
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Skipped if onCreate has not set the API; setIntent keeps getIntent in step with the
        // intent just handled.
        if (null != mIWXAPI) {
            setIntent(intent);
            mIWXAPI.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode other than 0 and -1 reaches the last branch, not only a cancel.
        if (resp.errCode == 0) { // 成功
            EventBus.getDefault().post(new Intent("WX_PAY_SUCCESS_CODE"));
        } else if (-1 == resp.errCode) {// 错误
            EventBus.getDefault().post(new Intent("PAY_FAILURE_CODE"));
        } else {    // 否则为用户取消,
            EventBus.getDefault().post(new Intent("PAY_CANCEL_CODE"));
        }
        Utils.finish(this);
    }
}
