// Stand-in for the canyinghao CanShare library (not served on Maven Central): the activity WeChat
// answers to (the app's wxapi.WXEntryActivity extends it). It reads the response with the served WeChat
// OpenSDK, hands it to CanShare and closes.
package com.canyinghao.canshare.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.canyinghao.canshare.CanShare;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinHandlerActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WXAPIFactory.createWXAPI(this, CanShare.getWeiXinAppId(), false).handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        CanShare.getInstance().onWeiXinResponse(resp.errCode, resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null);
        finish();
    }
}
