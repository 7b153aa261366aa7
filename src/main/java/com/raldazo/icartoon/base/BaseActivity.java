package com.raldazo.icartoon.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.canyinghao.candialog.CanDialog;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.im.model.BroadcastBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.NoCancelDialog;
import com.raldazo.icartoon.view.other.BroadcastView;
import com.raldazo.icartoon.view.other.ShareHelper;
import com.raldazo.novel.view.statusbar.StatusBarFontHelper;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

/**
 * Base of every screen. onCreate runs initView, initListener and initData in that order, then
 * registers on EventBus when isRegisterEventBus() says so; onDestroy undoes it. It also holds the
 * progress dialogs, the share helper, the page-view record and the broadcast banner of the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public BaseActivity context;
    /**
     * Page-view record, filled by AppCallBack as pages are entered and left.
     */
    public UmengCommonPvBean umengCommonPvBean = new UmengCommonPvBean();
    /**
     * Keeps a reward video ad request of this screen alive until it answers.
     */
    public RewardVideoADListener rewardVideoADListener;
    protected NoCancelDialog noCancelDialog;
    private CanDialog progressDialog;
    /** Sharing and third-party sign-in of this screen. */
    protected ShareHelper shareView;
    private BroadcastView broadcastView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        shareView = ShareHelper.getInstance(this);
        try {
            setStatusBar();
            setNavigationBar();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        initView(savedInstanceState);
        initListener(savedInstanceState);
        initData(savedInstanceState);
        // Registering a class without @Subscribe methods throws, which must not end the screen.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shared by all screens: a screen coming back shows the current one.
        if (BroadcastView.isVISIBLE && BroadcastView.broadcastBean != null) {
            getBroadcastView().resetTop();
        } else if (broadcastView != null) {
            broadcastView.setBroadcastVisible(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareView != null) {
            shareView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        cancelProgressDialog();
        closeNoCancelDialog();
        if (shareView != null) {
            shareView.onDestroy();
            shareView = null;
        }
        if (isNeedClearMemory()) {
            Utils.clearMemoryDraweeCache();
        }
        super.onDestroy();
    }

    /**
     * 初始化布局
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 监听事件的绑定
     */
    public abstract void initListener(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 是否注册eventbus
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    protected boolean isThemeMain() {
        return false;
    }

    protected boolean isThemeFull() {
        return false;
    }

    /**
     * True for screens that keep a coloured status bar in the white app.
     */
    public boolean isNoWhiteStatusBar() {
        return false;
    }

    /**
     * True when leaving the screen should drop Fresco's memory cache.
     */
    public boolean isNeedClearMemory() {
        return false;
    }

    /**
     * Called when the app comes back to the front after the configured wake-up time.
     */
    public void onWakeUp() {
    }

    /**
     * The fragment that stands for this page in page-view reports; null means the activity itself.
     */
    public BaseFragment getCurrentFragment() {
        return null;
    }

    public String getClassName() {
        return getClass().getName();
    }

    /**
     * The page's address in analytics (screens that report themselves as tracked pages).
     */
    public String getScreenUrl() {
        return getClass().getCanonicalName();
    }

    public UmengCommonPvBean getUmengCommonPvBean() {
        return umengCommonPvBean;
    }

    /**
     * Screen page the user left from; screens without a paged list are always on the first.
     */
    public int getExitScreen() {
        return 1;
    }

    public void setToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        try {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The action bar wrapper takes over the navigation click; it goes back as the toolbar meant.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Status bar colour and icon tone of the platform: see-through on the iym platform (its
     * toolbars pad themselves), white with dark icons in the white app by day, else the theme colour.
     */
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        if (PlatformBean.isIym() || isThemeFull()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            return;
        }
        boolean white = PlatformBean.isWhiteApp() && !isNoWhiteStatusBar() && !SkinPreference.getInstance().isNight();
        StatusBarFontHelper.setStatusBarMode(this, white);
        window.setStatusBarColor(getResources().getColor(white && StatusBarFontHelper.getStatusBarMode() > 0 ? R.color.themeWhite : R.color.themeStatusColor));
    }

    public void setNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(SkinPreference.getInstance().isNight() || !PlatformBean.isWhiteApp() ? Color.BLACK : Color.WHITE);
        }
    }

    public void showProgressDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        try {
            cancelProgressDialog();
            progressDialog = new CanDialog.Builder(this).setProgress(TextUtils.isEmpty(msg) ? getString(R.string.msg_trying_loading) : msg).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShow()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * A dialog that only goes away through closeNoCancelDialog, or back/outside when cancelable.
     */
    public void showNoCancelDialog(boolean cancelable, String msg) {
        closeNoCancelDialog();
        if (isFinishing()) {
            return;
        }
        noCancelDialog = new NoCancelDialog(this);
        noCancelDialog.setMessage(TextUtils.isEmpty(msg) ? getString(R.string.msg_wating) : msg);
        noCancelDialog.setCancelable(cancelable);
        noCancelDialog.setCanceledOnTouchOutside(cancelable);
        noCancelDialog.showManager();
    }

    public void closeNoCancelDialog() {
        if (noCancelDialog != null && noCancelDialog.isShowing()) {
            noCancelDialog.dismiss();
        }
        noCancelDialog = null;
    }

    public ShareHelper getShareView() {
        return shareView;
    }

    public View getRootView() {
        return getWindow().getDecorView();
    }

    public int getStatusBarHeight() {
        return PhoneHelper.getInstance().getStatusBarHeight();
    }

    public int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        TypedArray typedArray = obtainStyledAttributes(typedValue.data, new int[]{R.attr.actionBarSize});
        int size = typedArray.getDimensionPixelSize(0, -1);
        typedArray.recycle();
        return size;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public void hideKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Applies the font chosen in the settings to every TextView of the screen.
     */
    public void changeFont() {
        changeFont(getWindow().getDecorView());
    }

    private void changeFont(View view) {
        if (view instanceof TextView) {
            Utils.changeFont(this, (TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeFont(group.getChildAt(i));
            }
        }
    }

    /**
     * Records this screen as the page to come back to on the next start.
     */
    public void saveIntentUrl() {
        SetConfigBean.putIntentUrlId(this, getIntent().toUri(0));
    }

    /**
     * The brightness mask is a window of its own; adding it again puts it above newer windows.
     */
    public void nightViewBringToFront() {
        App.getInstance().getAppCallBack().destroyedNightView(this);
        App.getInstance().getAppCallBack().checkNightMode(this);
    }

    public BroadcastView getNightView() {
        return broadcastView;
    }

    private BroadcastView getBroadcastView() {
        if (broadcastView == null) {
            broadcastView = new BroadcastView(this);
            ((ViewGroup) getWindow().getDecorView()).addView(broadcastView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return broadcastView;
    }

    public void setBroadcastText(BroadcastBean bean) {
        BroadcastView view = getBroadcastView();
        view.setBroadcastBean(bean);
        view.setBroadcastText();
    }

    public void setBroadcastVisible(boolean visible) {
        if (broadcastView != null) {
            broadcastView.setBroadcastVisible(visible);
        } else {
            BroadcastView.isVISIBLE = visible;
        }
    }
}
