/*
 * Shows a crash report passed as a CrashBean under intent_bean and lets the user restart the app.
 * The top toolbar's right text opens the ll_debug panel with the exception details. The second
 * toolbar copies the bean as JSON to the clipboard, and its navigation icon closes the panel.
 * initData logs the same report text and sends it to Umeng error reporting. Back closes an open
 * panel and otherwise restarts, as the recovery button does.
 */
package com.raldazo.icartoon.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.comic.shenmanhua.R;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CrashBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 恢复页面
 */

public class RecoveryActivity extends BaseActivity {
    private CrashBean bean;
    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_method_name)
    TextView tvMethodName;
    @BindView(R.id.tv_line_number)
    TextView tvLineNumber;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.tv_stack_trace)
    TextView tvStackTrace;
    @BindView(R.id.ll_debug)
    LinearLayout llDebug;
    @BindView(R.id.btn_recovery)
    AppCompatButton btnRecovery;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_recovery);
        ButterKnife.bind(this);
        setToolbar(toolbar);
        toolbar.setTextCenter(com.raldazo.icartoon.R.string.app_name);
        // Removing the navigation icon leaves the top toolbar with no back arrow, so back and the
        // recovery button are the ways out.
        toolbar.setNavigationIcon(null);
        Intent intent = getIntent();
        if (intent.hasExtra("intent_bean")) {
            bean = (CrashBean) intent.getSerializableExtra("intent_bean");
            if (bean != null) {
                // append keeps each TextView's layout text in front as a label; cause and stack
                // trace replace their text instead.
                tvType.append(bean.throwType);
                tvClassName.append(bean.throwClassName);
                tvMethodName.append(bean.throwMethodName);
                tvLineNumber.append(bean.throwLineNumber + "");
                tvCause.setText(bean.cause);
                tvStackTrace.setText(bean.stackTrace);
            }
        }
        toolbar.setTextRight(context.getString(com.raldazo.icartoon.R.string.log_title));
        // The right-hand text is made visible explicitly because it is the only way to open the
        // debug panel.
        toolbar.tv_right.setVisibility(View.VISIBLE);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.recovery_crash);
        toolBar.setTextRight(getString(com.raldazo.icartoon.R.string.opr_copy));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        toolbar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                llDebug.setVisibility(View.VISIBLE);
            }
        });
        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // The failure toast appears only when bean is null, because copyCrashData itself
                // always returns true.
                if (bean != null && copyCrashData(bean)) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_copy_success);
                } else {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_copy_failed);
                }
            }
        });
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                llDebug.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.btn_recovery)
    public void click(View v) {
        Utils.noMultiClick(v);
        reStart();
    }

    /**
     * The launch intent with NEW_TASK and CLEAR_TASK discards the current task and starts the
     * app's launcher activity fresh. finish runs even when there is no launch intent or starting
     * it throws.
     */
    private void reStart() {
        try {
            Intent intent = getApplication().getPackageManager().
                    getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Zero animations make the restart switch instantly.
                overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String logText = "";
        logText += "\nException:\n";
        logText += bean.throwType + "\n";
        logText += bean.throwClassName + "\n";
        logText += bean.throwMethodName + "\n";
        logText += bean.throwLineNumber + "" + "\n\n";
        logText += "Cause:\n";
        logText += bean.cause + "\n\n";
        logText += "StackTrace:\n";
        logText += bean.stackTrace + "\n\n";
        AppLogger.e(logText);
        //友盟统计异常
        MobclickAgent.reportError(context, logText);
    }

    @Override
    public void onBackPressed() {
        try {
            // The try covers llDebug not being bound, in which case back goes straight to restart.
            if (llDebug.getVisibility() == View.VISIBLE) {
                llDebug.setVisibility(View.GONE);
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        reStart();
    }

    private boolean copyCrashData(CrashBean bean) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // fastjson serialises the whole bean, so the clipboard holds every CrashBean field, not
        // only the ones shown on screen.
        ClipData clip = ClipData.newPlainText("text", JSON.toJSONString(bean));
        cm.setPrimaryClip(clip);
        return true;
    }

    /**
     * 保存异常崩溃信息
     *
     * @param bean 异常崩溃信息
     */
    private boolean saveCrashData(CrashBean bean) {
        // The file name is the current time to the second, so two reports written in the same
        // second overwrite one file.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        FileWriter fw = null;
        File crashFile = null;
        File fileDir = getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, and then nothing
        // is written.
        if (fileDir == null) {
            return false;
        }
        fileDir = new File(fileDir + File.separator + "crash");
        if (!fileDir.exists()) {
            // The mkdirs result is not checked; if the directory still doesn't exist, FileWriter
            // throws an IOException and the method returns false.
            fileDir.mkdirs();
        }
        crashFile = new File(fileDir, time + ".txt");
        try {
            fw = new FileWriter(crashFile);
            fw.write("\nException:\n");
            fw.write(bean.throwType + "\n");
            fw.write(bean.throwClassName + "\n");
            fw.write(bean.throwMethodName + "\n");
            fw.write(bean.throwLineNumber + "" + "\n\n");
            fw.write("Cause:\n");
            fw.write(bean.cause + "\n\n");
            fw.write("StackTrace:\n");
            fw.write(bean.stackTrace + "\n\n");
            fw.flush();
            // Returns true only after every write and the flush succeed; finally still closes the
            // writer.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
