/*
 * Fetches the current user's profile with a POST to the getuserinfo endpoint and parses it into a
 * UserBean. It compares the new level with the bean given at construction to set isUpgrade, then
 * stores the new bean app-wide through App. It hands the result, or null, to an optional listener.
 */
package com.raldazo.icartoon.ui.task;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;

public class UserGradeHelper {
    /**
     * Baseline for the level comparison; it is never replaced, so repeated calls all compare
     * against the same starting level.
     */
    private UserBean userBean;
    private BaseActivity mContext;

    public UserGradeHelper(UserBean userBean, BaseActivity activity) {
        this.userBean = userBean;
        this.mContext = activity;
    }

    public void getUserGrade(OnDataCallBackListener callBackListener) {
        CanOkHttp.getInstance()
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("autologo", "1")
                .setCacheType(0)
                .url(Utils.getInterfaceApi("getuserinfo"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // Stays null if parsing throws; the listener still gets called with null.
                        UserBean result = null;
                        try {
                            result = JSON.parseObject(o.toString(), UserBean.class);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (result !=null){
                            // Strictly greater: an old level of 4 and a new level of 5 gives true,
                            // while 5 and 5 gives false.
                            result.isUpgrade = result.user_level > userBean.user_level;
                            // The app-wide user is replaced only when parsing succeeded.
                            App.getInstance().setUserBean(result);
                        }
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(result);
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        // A network failure reaches the listener as null, the same as a body that
                        // could not be parsed, so callers cannot tell the two apart.
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(null);
                        }
                    }
                });
    }

    public interface OnDataCallBackListener {
        void onDataCallBack(UserBean userBean);
    }
}
