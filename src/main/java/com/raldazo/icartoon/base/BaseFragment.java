/*
 * Base for the app's fragments: onCreateView builds the root view only once, by calling the
 * subclass hooks initView, initListener and initData in that order, and initView is expected to
 * set rootView through setContentView. A view that already exists is detached from its old parent
 * before it is returned, so it survives re-creation of the fragment's view. The fragment also
 * keeps the host BaseActivity in context, owns an optional non-cancelable dialog, and registers
 * with EventBus when isRegisterEventBus says so. When shown or made visible to the user, it
 * reports the class name of the fragment from getCurrentFragment to the app callback, and a
 * container can override getCurrentFragment to forward this to a child.
 */
package com.raldazo.icartoon.base;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.log.AppLogger;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.view.dialog.NoCancelDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 类 名：BaseFragment
 * 作 用：fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Stays null until setContentView runs inside initView; once set, onCreateView skips the init
     * hooks, and onDestroy clears it again.
     */
    public View rootView;
    /**
     * Kept from onCreateView so setContentView(int) can inflate; null before the first
     * onCreateView and after onDestroy.
     */
    public LayoutInflater mInflater;
    /**
     * Host activity cast to BaseActivity, so a host of any other type throws ClassCastException;
     * set in onCreateView and again in onActivityCreated, cleared in onDestroy.
     */
    public BaseActivity context;
    private NoCancelDialog noCancelDialog;
    protected Unbinder unbinder;
    protected boolean isMainAdd;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = (BaseActivity) getActivity();


    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (BaseActivity) getActivity();


        // Init hooks run only on the first call; later calls reuse the existing view and skip
        // initView, initListener and initData.
        if (rootView == null) {
            mInflater = inflater;
            // Any exception from the hooks is logged and swallowed; if initView threw before
            // setContentView, rootView stays null and null is returned, so the fragment shows no
            // view.
            try {
                initView(savedInstanceState);
                initListener(savedInstanceState);
                initData(savedInstanceState);
            } catch (Throwable e) {
                e.printStackTrace();
                AppLogger.e(e);
            }
        }
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A reused view may still sit in the container from the previous view creation;
            // returning it while it has a parent would make the framework throw when it adds the
            // view again.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Registered on each onCreateView and unregistered in onDestroyView, so the two stay
        // paired for each view lifecycle.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }


    /**
     * 在initView中调用
     */
    public void setContentView(int layout) {

       // Inflated with no parent, so it must run after onCreateView has stored mInflater.
       rootView= mInflater.inflate(layout, null);
        // Binding needs the new rootView; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, rootView);
    }

    /**
     * 在initView中调用
     */
    public void setContentView(View view) {
        this.rootView = view;
    }

    /**
     * 在initView和initData中调用
     */
    public View findViewById(int findId) {
        // Throws NullPointerException if called before setContentView has set rootView.
        return rootView.findViewById(findId);
    }

    public View getRootView() {
        return rootView;
    }


    /**
     * The dialog is built once and reused, so later calls only show it again without updating
     * message or cancelability until closeNoCancelDialog clears it; isShowBg decides whether back
     * press and outside touch can cancel it.
     */
    protected void showNoCancelDialog(boolean isShowBg, @NonNull String message) {
        if (noCancelDialog == null) {
            if (context == null || context.isFinishing()) {
                return;
            }
            noCancelDialog = new NoCancelDialog(context);
            noCancelDialog.setMessage(message);
            noCancelDialog.setCancelable(isShowBg);
            noCancelDialog.setCanceledOnTouchOutside(isShowBg);
        }

        // Shows nothing if the host is gone or finishing, even when a dialog was kept from an
        // earlier call.
        if (noCancelDialog == null || context == null || context.isFinishing()) {
            return;
        }
        noCancelDialog.showManager();
    }

    protected void closeNoCancelDialog() {
        if (noCancelDialog != null && noCancelDialog.isShowing()) {
            noCancelDialog.dismiss();
        }
        // Reset so the next showNoCancelDialog builds a fresh dialog with its own message.
        noCancelDialog = null;
    }

    public NoCancelDialog getNoCancelDialog() {
        return noCancelDialog;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
        // After this the fragment holds no host, inflater or view, so findViewById and
        // setContentView(int) must not be called.
        context = null;
        mInflater = null;
        rootView = null;
    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight() {
        return PhoneHelper.getInstance().getStatusBarHeight();
    }


    /**
     * 获取actionbar的高度
     */
    public int getActionBarSize() {

        TypedValue typedValue = new TypedValue();
        int[] textSizetAttr = new int[]{R.attr.actionBarSize};
        // Reads actionBarSize through the host, so context must already be set;
        // getDimensionPixelSize returns -1 when the attribute is not found.
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, textSizetAttr);
        int abSize = typedArray.getDimensionPixelSize(0, -1);
        typedArray.recycle();

        return abSize;
    }

    /**
     * 初始化布局
     *
     * @see #setContentView(View)
     * @see #setContentView(int)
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否注册eventbus
     */
    public boolean isRegisterEventBus() {
        // Subclasses return true to get EventBus registration; the value must not change between
        // onCreateView and onDestroyView, or register and unregister get out of step.
        return false;
    }

    public String getSomeIdentifier() {
        // Reads the "title" argument; throws NullPointerException when the fragment has no
        // arguments.
        return getArguments().getString("title");
    }

    public boolean onBackPressed() {
        return true;
    }

    public void setMainAdd(boolean mainAdd) {
        isMainAdd = mainAdd;
    }

    public boolean isMainAdd() {
        return isMainAdd;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {


            // With the default getCurrentFragment this is the fragment itself; a container
            // returning its active child forwards the shown event there instead.
            BaseFragment baseFragment = getCurrentFragment();

            if (baseFragment != null && baseFragment != this) {
                baseFragment.onHiddenChanged(false);
            } else {
                onChangeFragment();
                App.getInstance().getAppCallBack().addFragment(getClassName());
            }


        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Unlike onHiddenChanged, this path reports the class name without calling
        // onChangeFragment.
        if (isVisibleToUser) {

            BaseFragment baseFragment = getCurrentFragment();
            if (baseFragment != null && baseFragment != this) {

                baseFragment.setUserVisibleHint(true);
            } else {
                App.getInstance().getAppCallBack().addFragment(getClassName());
            }
        }
    }

    public void onChangeFragment() {

    }

    public String getClassName() {

        return getClass().getName();
    }


    public String getSelectedTabName() {
        return "";
    }

    public void clear() {
    }

    public void collectionShowChange(boolean isShow) {
    }

    public void goToTop() {
    }

    public boolean isHave() {
        return true;
    }

    public BaseFragment getCurrentFragment() {
        return this;
    }
}
