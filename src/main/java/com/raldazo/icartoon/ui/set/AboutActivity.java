/*
 * Shows the app's version name, version code and channel on buttons, and checks a server for a
 * newer build when the new-version button is tapped. checkUpdate shows a progress dialog and sends
 * the local version data as GET parameters. Its callback parses the reply and opens
 * showNewUpdateDialog only when the first returned entry has a higher version code. That dialog
 * offers to install an APK already saved for that version code if it can be installed, and
 * otherwise offers a download. Every callback and the dialog return early once the activity is
 * finishing or its bound views are cleared.
 */
package com.raldazo.icartoon.ui.set;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UpdateVersionBean;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.UpdateCheck;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.List;

/**
 * Function: 关于
 */

public class AboutActivity extends SwipeBackActivity {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.btn_version)
    AppCompatButton btnVersion;
    @BindView(R.id.btn_version_code)
    AppCompatButton btnVersionCode;
    @BindView(R.id.btn_channel)
    AppCompatButton btnChannel;
    @BindView(R.id.btn_new_version)
    AppCompatButton btnNewVersion;


    @Override
    public void initView(Bundle savedInstanceState) {
        // The base class setup runs before the layout is inflated and bound.
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.about_v);

        String version = PhoneHelper.getInstance().getVersion();
        // The version name is passed as a format argument into the about_version string; the next
        // two buttons follow the same pattern.
        btnVersion.setText(getString(R.string.about_version, version));
        long code = PhoneHelper.getInstance().getVersionCode();
        // The version code is a long, so it is turned into a String before it is used as the
        // format argument.
        btnVersionCode.setText(getString(R.string.about_version_code, String.valueOf(code)));
        String channel = Utils.getUmengChannel(this);
        btnChannel.setText(getString(R.string.about_channel, channel));
    }

    @OnClick({R.id.btn_new_version})
    public void click(View view) {
        int i = view.getId();
        if (i == R.id.btn_new_version) {
            checkUpdate();

        }
    }

    /**
     * 显示更新对话框
     */
    private void showNewUpdateDialog(final UpdateVersionBean bean) {
        // toolBar is set to null by the binding's unbind, so this check also skips the dialog once
        // the views have been released.
        if (context == null || context.isFinishing() || toolBar == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.new_version_title);
        // The saved APK path is looked up per version code, e.g. version code 25 reads the key
        // SAVE_DOWN_APKactive25.
        String apkPach = PreferenceUtil.getString("SAVE_DOWN_APKactive" + bean.VersionCode, "", getApplicationContext());
        final File file = new File(apkPach);
        // Install is offered only when the path is an existing regular file and isApkCanInstall
        // returns 2; any other result falls through to the download branch.
        if (file.isFile() && file.exists() && PhoneHelper.getInstance().isApkCanInstall(getApplicationContext(), apkPach) == 2) {
            builder.setMessage(R.string.new_version_des_hd);
            builder.setPositiveButton(R.string.install_app, true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog canBaseDialog, int i, CharSequence charSequence, boolean[] booleen) {
                    // file is final so this listener can capture it and install the same path that
                    // was checked above.
                    PhoneHelper.getInstance().install(file);
                }
            });
        } else {
            builder.setMessage(R.string.new_version_des_d);
            builder.setPositiveButton(R.string.opr_download, true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog canBaseDialog, int i, CharSequence charSequence, boolean[] booleen) {
                    UpdateCheck.getInstance().downApkFile(bean);
                }
            });
        }
        // The cancel button passes no listener.
        builder.setNegativeButton(R.string.opr_cancel, true, null);
        builder.show();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The progress dialog is cancelled in both callbacks, but only after their activity guard
        // passes.
        showProgressDialog(context.getResources().getString(R.string.check_update_app));
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("GetIsUpgrade"))
                .add("Versions", PhoneHelper.getInstance().getVersion())
                .add("VersionCode", String.valueOf(PhoneHelper.getInstance().getVersionCode()))
                .add("AppKey", Constants.APP_UPDATE_KEY)
                .add("UpChannels", Utils.getUmengChannel(context))
                .add("action", "check")
                .setCacheType(0)
                .setTag(context)
                .get()
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(Object result) {
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        context.cancelProgressDialog();
                        // Only the data field of the parsed result is read, as a JSON array of
                        // update entries.
                        ResultBean resultBean = Utils.getResultBean(result.toString());
                        try {
                            // A malformed array or a null resultBean throws here and is handled by
                            // the catch below.
                            List<UpdateVersionBean> updateVersionBeens = JSON.parseArray(resultBean.data, UpdateVersionBean.class);
                            if (updateVersionBeens == null || updateVersionBeens.size() < 1) {
                                PhoneHelper.getInstance().show(R.string.apk_newest_version);
                                return;
                            }
                            // Only the first entry of the list is considered.
                            UpdateVersionBean bean = updateVersionBeens.get(0);
                            if (bean == null) {
                                PhoneHelper.getInstance().show(R.string.apk_newest_version);
                                return;
                            }
                            // A strictly higher server code is required: with a local code of 25,
                            // a server code of 25 shows the newest-version message and 26 opens
                            // the dialog.
                            if (PhoneHelper.getInstance().getVersionCode() < bean.VersionCode) {
                                showNewUpdateDialog(bean);
                            } else {
                                PhoneHelper.getInstance().show(R.string.apk_newest_version);
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or comparing ends in the same
                            // newest-version message as an empty list.
                            e.printStackTrace();
                            PhoneHelper.getInstance().show(R.string.apk_newest_version);
                        }
                    }

                    @Override
                    public void onFailure(int errType, int errCode, String errMsg) {
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        context.cancelProgressDialog();
                        // Only errType 2 reports a network error; every other failure type is
                        // shown as already being the newest version.
                        if (errType == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.apk_newest_version);
                        }
                    }
                });
    }
}
