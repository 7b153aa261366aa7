/*
 * Screen shown when another app starts this one for a result to get the signed-in user. It shows
 * the caller's app name and icon. On confirm it returns the user's profile as JSON with RESULT_OK;
 * cancel, back, or no signed-in user returns RESULT_CANCELED.
 */
package com.raldazo.icartoon.ui.sdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.SDKBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.MD5Util;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

public class SDKDeliverActivity extends BaseActivity {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.iv_app)
    ImageView ivApp;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sdk);
        ButterKnife.bind(this);

        Utils.getAllPath(context);
        // getCallingPackage is non-null only when the activity was started with
        // startActivityForResult; null becomes "" so setPackage gets a string.
        String packageName = getCallingPackage();
        if (packageName == null)
            packageName = "";
        PackageManager packageManager = context.getPackageManager();
        // The first matching activity is used only to reach the caller's application label and
        // icon; with no match, the views keep their layout defaults.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(new Intent().setPackage(packageName), 0);
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            ActivityInfo info = resolveInfos.get(0).activityInfo;

            String appName = info.applicationInfo.loadLabel(packageManager).toString();
            Drawable appIcon = info.applicationInfo.loadIcon(packageManager);
            tvName.setText(appName);
            ivApp.setImageDrawable(appIcon);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @OnClick({R.id.btn, R.id.tv_cancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // With no signed-in user, jsonString stays empty and the branch below cancels.
                UserBean userBean = App.getInstance().getUserBean();
                String jsonString = "";
                if (userBean != null) {
                    String avatarHDurl = Utils.replaceHeaderUrl(userBean.Uid);
                    // Bundles the profile with an avatar URL built from the uid and an MD5 of the
                    // uid; missing task or community data give an empty authcode.
                    SDKBean sdkBean = new SDKBean(userBean.Uname, userBean.Usex, userBean.Usign, avatarHDurl,
                            userBean.Uid, MD5Util.makeMD5(userBean.Uid), userBean.type,
                            userBean.openid, userBean.task_data != null ? userBean.task_data.authcode : "",
                            userBean.community_data != null ? userBean.community_data.authcode : "",
                            userBean.ismkxq, Utils.getDeviceId());
                    jsonString = JSON.toJSONString(sdkBean);
                }

                Intent data = new Intent();
                if (TextUtils.isEmpty(jsonString)) {
                    setResult(RESULT_CANCELED);
                } else {
                    // The caller reads the "status" extra, set to 1, and the JSON in "json".
                    data.putExtra("status", 1);
                    data.putExtra("json", jsonString);
                    setResult(RESULT_OK, data);
                }
                finish();
                break;
            case R.id.tv_cancel:
                // Goes through onBackPressed so the cancel button and the back key set the same
                // result.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
