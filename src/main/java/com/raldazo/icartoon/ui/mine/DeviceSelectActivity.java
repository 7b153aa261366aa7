/*
 * Lets the user pick or type a device name to show with their profile, or, when started in edit
 * mode, save a custom name. The device list comes either from a JSON array string passed in the
 * launch intent or from BadgeLogicCenter.getDeviceData, and both paths fill the adapter through
 * setAdapterInitData. In edit mode the toolbar's right-hand save button stays disabled until the
 * adapter reports entered text. Saving writes the name and title under the user's Uid in
 * SetConfigBean and posts an EventBus intent that this activity also receives. Login events
 * re-read the user, update the buy text and refetch the list.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.DeviceSelectAdapter;
import com.raldazo.icartoon.ui.mine.logic.BadgeCallback;
import com.raldazo.icartoon.ui.mine.logic.BadgeLogicCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSelectActivity extends SwipeBackActivity {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    private DeviceSelectAdapter mDeviceSelectAdapter;
    private boolean isCustomAct;//是不是点击自定义进入的
    private boolean isCardVip;//是不是付费
    /**
     * Null unless the "intent_bean" extra parsed; when non-null, initData uses it and skips the
     * network fetch.
     */
    private List<String> mDeviceList;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DeviceSelectActivity.class);
        Utils.startActivity(null, context, intent);
    }

    /**
     * deviceList must be a JSON array of strings; initView parses it with fastjson.
     */
    public static void startActivity(Context context, String deviceList) {
        Intent intent = new Intent(context, DeviceSelectActivity.class);
        intent.putExtra("intent_bean", deviceList);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Sets "intent_type" to true, which initCustomAct reads to switch into custom-name edit mode.
     */
    public static void startActivityWithEdit(Context context) {
        Intent intent = new Intent(context, DeviceSelectActivity.class);
        intent.putExtra("intent_type", true);
        Utils.startActivity(null, context, intent);
    }

    public static void startActivityWithEdit(Context context, String deviceList) {
        Intent intent = new Intent(context, DeviceSelectActivity.class);
        intent.putExtra("intent_bean", deviceList);
        intent.putExtra("intent_type", true);
        Utils.startActivity(null, context, intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_device_select);
        ButterKnife.bind(this);
        if (PlatformBean.isKmh()) {
            toolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.icon_shop_fh);
        }
        // 获取传过来的数据
        if (getIntent().hasExtra("intent_bean")) {
            // If the extra fails to parse, the error is only logged and mDeviceList stays null, so
            // initData falls back to fetching from the network.
            try {
                String temp = getIntent().getStringExtra("intent_bean");
                mDeviceList = JSON.parseArray(temp, String.class);
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
        // Must run before the adapter is built, because the adapter constructor takes isCustomAct.
        initCustomAct();
        mDeviceSelectAdapter = new DeviceSelectAdapter(mRecyclerViewEmpty, isCustomAct);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerViewEmpty.setAdapter(mDeviceSelectAdapter);

    }

    /**
     * 从自定义点击进入的
     */
    private void initCustomAct() {
        // 获取传过来的数据
        if (getIntent().hasExtra("intent_type")) {
            isCustomAct = getIntent().getBooleanExtra("intent_type", false);
        }
        // Edit mode hides the buy row and its divider and shows a save action instead; the other
        // mode shows the buy row and no save action.
        if (isCustomAct) {
            toolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.device_select_custom));
            viewLine.setVisibility(View.GONE);
            llBuy.setVisibility(View.GONE);
            toolBar.setTextRight(getString(com.raldazo.icartoon.R.string.select_my_tags_save));
            toolBar.setTextRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter holds both values the user edited; they are stored per user Uid.
                    String deviceNameCustom = mDeviceSelectAdapter.getDeviceNameCustom();
                    String deviceNameTitle = mDeviceSelectAdapter.getDeviceNameTitle();
                    UserBean userBean = App.getInstance().getUserBean();
                    // With no logged-in user nothing is stored or posted, but the screen still
                    // closes.
                    if (userBean != null) {
                        SetConfigBean.putShowSelectDeviceCustom(context, true);
                        SetConfigBean.putSelectDeviceNameCustom(context, userBean.Uid, deviceNameCustom);
                        SetConfigBean.putSelectDeviceTitle(context, userBean.Uid, deviceNameTitle);
                        // This activity is itself registered on EventBus, so onCanBus also
                        // receives this action and reloads the adapter from storage.
                        EventBus.getDefault().post(new Intent("ACTION_SAVE_SELECT_DEVICE_NAME"));
                    }
                    onBackPressed();
                }
            });
            // 设置右侧按钮状态
            setRightBtn(false);
        } else {
            toolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.device_set_name));
            viewLine.setVisibility(View.VISIBLE);
            llBuy.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the spinner and waits 500 ms before refetching, so the progress state is
                // visible before the request starts.
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDeviceData();
                    }
                }, 500);
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.jumpToCardDetail(context, 0, null, 4);
            }
        });

        // Each text change in the adapter reaches setRightBtn, which enables or greys out the save
        // action.
        mDeviceSelectAdapter.setOnTextChangedListener(new DeviceSelectAdapter.OnTextChangedListener() {
            @Override
            public void onClickFollow(View view, boolean isText) {
                setRightBtn(isText);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Preset path: the list came from the intent, so no loading view is shown.
        if (mDeviceList != null) {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean != null) {
                // 设备列表最后追加固定选项
                mDeviceList.add("Android");
                mDeviceList.add(context.getString(com.raldazo.icartoon.R.string.device_select_none));
                setAdapterInitData(userBean, mDeviceList);
                setTvBuy(userBean);
            }
        } else {
            // No preset list: show the spinner and request the device names.
            loadingView.setProgress(true, false, "");
            loadingView.setVisibility(View.VISIBLE);
            getDeviceData();
        }
    }

    /**
     * 设置刷新适配器初始数据
     */
    private void setAdapterInitData(UserBean userBean, List<String> list) {
        // Loads this user's saved title and custom name into the adapter before its rows are set,
        // so they show when the list binds.
        mDeviceSelectAdapter.setDeviceNameTitle(SetConfigBean.getSelectDeviceTitle(context, userBean.Uid));
        mDeviceSelectAdapter.setDeviceNameCustom(SetConfigBean.gutSelectDeviceNameCustom(context, userBean.Uid));
        // A non-null header object is set so the adapter shows its header row.
        mDeviceSelectAdapter.setHeader(new Object());
        mDeviceSelectAdapter.setList(list);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN runs the handler on the UI thread, where it can touch views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            // Falls through on purpose: login and auto-register both refresh the user.
            case "ACTION_LOGIN":
                //登录
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                //自动注册
                refreshUser();
                break;
            case "ACTION_SAVE_SELECT_DEVICE_NAME":
                // 保存设备成功，通知本地存储的数据
                if (context == null || context.isFinishing()) {
                    return;
                }
                UserBean userBean = App.getInstance().getUserBean();
                if (userBean == null) {
                    return;
                }
                String upLoadDeviceName = SetConfigBean.gutSelectDeviceNameCustom(context, userBean.Uid);
                String nameTitle = SetConfigBean.getSelectDeviceTitle(context, userBean.Uid);
                // Only the stored name and title are re-read; the list itself is kept and just
                // redrawn.
                mDeviceSelectAdapter.setDeviceNameCustom(upLoadDeviceName);
                mDeviceSelectAdapter.setDeviceNameTitle(nameTitle);
                mDeviceSelectAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUser() {
        // Without a user, nothing is refreshed.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            setTvBuy(userBean);
            getDeviceData();
        }
    }

    /**
     * 设置购买按钮文字
     */
    private void setTvBuy(UserBean userBean) {
        // Stored in isCardVip and picks one of two button labels: the add-VIP text for card VIPs,
        // the get-VIP text otherwise.
        isCardVip = Utils.isVip(userBean.is_card_vip);
        if (isCardVip) {
            tvBuy.setText(context.getString(com.raldazo.icartoon.R.string.device_add_vip));
        } else {
            tvBuy.setText(context.getString(com.raldazo.icartoon.R.string.device_get_vip));
        }

    }

    /**
     * 设置右侧按钮状态
     */
    private void setRightBtn(boolean isText) {
        // Has no effect outside edit mode, where no save action exists.
        if (isCustomAct) {
            if (isText) {
                toolBar.tv_right.setEnabled(true);
                toolBar.tv_right.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
            } else {
                toolBar.tv_right.setEnabled(false);
                toolBar.tv_right.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
            }
        }
    }

    /**
     * 获取已设置的设备名称
     */
    private void getDeviceData() {
        // On success the loading view is hidden, the list is passed to Utils.initSaveDeviceName,
        // and, if a user is logged in, the adapter and buy text are filled.
        new BadgeLogicCenter(context).getDeviceData(new BadgeCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> deviceList) {
                loadingView.setProgress(false, false, "");
                loadingView.setVisibility(View.GONE);
                Utils.initSaveDeviceName(context, deviceList);
                UserBean userBean = App.getInstance().getUserBean();
                if (userBean != null) {
                    setAdapterInitData(userBean, deviceList);
                    setTvBuy(userBean);
                }
            }

            @Override
            public void onFailed(int error) {
                // On failure the loading view switches to its error state with a network message;
                // its retry listener calls getDeviceData again.
                loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }
}
