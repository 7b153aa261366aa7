// Stand-in for the canyinghao CanShare library (not served on Maven Central): a ShareListener whose
// not-installed and WeChat-code callbacks are optional hooks.
package com.canyinghao.canshare.listener;

public abstract class CanShareListener implements ShareListener {
    @Override
    public void onNoInstall(int type, String msg) {
    }

    @Override
    public void onWeiXinLogin(String code) {
    }
}
