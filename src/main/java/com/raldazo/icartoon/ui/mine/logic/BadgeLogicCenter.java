/*
 * Sends three authenticated GET requests, for a user's badges, the badges users wear, and device
 * names matching this phone, and returns each result through a BadgeCallback. Each method first
 * reads the signed-in user from the App singleton and reports failure code 4 at once if the user
 * or its community data is missing. Each request is tagged with the activity, and a response is
 * ignored if that activity is null or finishing. Otherwise a missing result or non-zero status
 * reports 4, while transport failures pass on the library's own code.
 */
package com.raldazo.icartoon.ui.mine.logic;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.BadgeRootBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is set once in the constructor and is used as the request tag, as the liveness
 * check in every handler, and for string lookup.
 */
public class BadgeLogicCenter {
    private BaseActivity context;

    public BadgeLogicCenter(BaseActivity context){
        this.context = context;
    }

    /**
     * When isself is 0, badge_user is added so the server is asked about that user. Any other
     * value leaves it out. badgeType is sent as its decimal string.
     */
    public void getUserBadgeDate(int badgeType, int isself, String badgeUser, final BadgeCallback<BadgeRootBean> callback){
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || userBean.community_data == null){
            // Reported synchronously before any request, with the same code 4 the response handler
            // uses for a rejected result.
            callback.onFailed(4);
        }else{
            // The builder is kept in a local so the optional badge_user parameter can be appended
            // before get() sends it.
            CanOkHttp okHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("badge_userhomebadges"))
                    .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                    .add("openid", userBean.openid).add("type", userBean.type)
                    .add("badge_type", String.valueOf(badgeType)).add("isself", String.valueOf(isself));
            // Example: isself=1 sends no badge_user, while isself=0 with badgeUser "42" adds
            // badge_user=42.
            if (isself == 0){
                okHttp.add("badge_user", badgeUser);
            }
            okHttp.setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack(){
                @Override
                public void onResponse(Object response) {
                    super.onResponse(response);
                    // A late response after the activity closed returns here without calling back,
                    // so the caller then gets neither onSuccess nor onFailed.
                    if (context ==null || context.isFinishing()){
                        return;
                    }
                    ResultBean rootBean = Utils.getResultBean(response);
                    // Only status 0 counts as success. A null parse result from
                    // Utils.getResultBean or any other status becomes code 4.
                    if (rootBean ==null || rootBean.status != 0){
                        callback.onFailed(4);
                    }else{
                        BadgeRootBean badgeBean = JSON.parseObject(rootBean.data, BadgeRootBean.class);
                        callback.onSuccess(badgeBean);
                    }
                }
                @Override
                public void onFailure(int code, int cacheType, String errorMsg) {
                    if (context ==null || context.isFinishing()){
                        return;
                    }
                    // Only this path can deliver a code other than 4, forwarded unchanged from the
                    // HTTP library.
                    callback.onFailed(code);
                }
            });
        }
    }

    public void getUserWearBadges(List<String> userids, final BadgeCallback<List<UserWearBadgeBean>> callback){
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean ==null || userBean.community_data ==null){
            callback.onFailed(4);
        }else{
            // Joins the ids with a trailing comma: ["7","9"] becomes "7,9,", and an empty list
            // sends an empty user_ids value.
            StringBuilder user_ids = new StringBuilder();
            for (int i =0; i < userids.size(); i++){
                String id = userids.get(i);
                user_ids.append(id + ",");
            }

            CanOkHttp.getInstance().url(Utils.getInterfaceApi("badge_getuserwearbadges"))
                    .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                    .add("openid", userBean.openid).add("type", userBean.type).add("user_ids", user_ids.toString())
                    .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack(){
                @Override
                public void onResponse(Object response) {
                    super.onResponse(response);
                    if (context == null || context.isFinishing()){
                        return;
                    }
                    ResultBean rootBean = Utils.getResultBean(response);
                    if (rootBean ==null || rootBean.status != 0){
                        callback.onFailed(4);
                    }else{
                        // The data field is read as a JSON array with one UserWearBadgeBean per
                        // element.
                        List<UserWearBadgeBean> list = JSON.parseArray(rootBean.data, UserWearBadgeBean.class);
                        callback.onSuccess(list);
                    }
                }
                @Override
                public void onFailure(int code, int cacheType, String errorMsg) {
                    if (context ==null || context.isFinishing()){
                        return;
                    }
                    callback.onFailed(code);
                }
            });
        }
    }

    /**
     * base_device is brand and model joined by one space, e.g. brand "BrandA" and model "X1" give
     * "BrandA X1".
     */
    public void getDeviceData(final BadgeCallback<List<String>> callback){
        String mod = Build.BRAND;//手机品牌
        String mo = Build.MODEL;//手机型号
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean ==null || userBean.community_data ==null){
            callback.onFailed(4);
        }else{
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("getdevicenames"))
                    .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                    .add("openid", userBean.openid).add("type", userBean.type)
                    .add("base_device", mod + " " + mo)
                    .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack(){
                @Override
                public void onResponse(Object response) {
                    super.onResponse(response);
                    if (context == null || context.isFinishing()){
                        return;
                    }
                    ResultBean rootBean = Utils.getResultBean(response);
                    if (rootBean ==null || rootBean.status != 0){
                        callback.onFailed(4);
                    }else{
                        // Parsing and list building sit in a try block, so malformed data is
                        // logged and reported as code 4.
                        try {
                            List<String> list = JSON.parseArray(rootBean.data, String.class);
                            List<String> newList = new ArrayList<>();
                            // Copies server names in first-seen order and drops repeats via
                            // contains, e.g. [A, B, A] becomes [A, B]. A list the check rejects
                            // adds nothing, leaving only the two fixed entries.
                            if(Utils.isNotEmpty(list)) {
                                for (String item : list) {
                                    if (!newList.contains(item)) {
                                        newList.add(item);
                                    }
                                }
                            }
                            // The two fixed entries are appended after deduplication, so they
                            // always end the list and are not checked against server names.
                            newList.add("Android");//默认加一个android的标签
                            // The "none" label is resolved from string resources through the
                            // activity, which the guard above has confirmed is not finishing.
                            newList.add(context.getString(R.string.device_select_none));//默认加“无”的选项
                            callback.onSuccess(newList);
                        }catch (Exception e){
                            AppLogger.e(e);
                            callback.onFailed(4);
                        }
                    }
                }
                @Override
                public void onFailure(int code, int cacheType, String errorMsg) {
                    if (context ==null || context.isFinishing()){
                        return;
                    }
                    callback.onFailed(code);
                }
            });
        }
    }
}
