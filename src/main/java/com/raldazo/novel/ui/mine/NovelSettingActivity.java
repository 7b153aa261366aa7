/*
 * Drives the novel settings screen, which holds a night-mode switch, the count of auto-buy entries
 * and the cache size, plus rows that open auto-buy management and reading settings or clear the
 * cache. initView binds the views, sets the switch from the stored skin night flag, shows
 * placeholder values and starts a background cache-size measurement, and initData then asks the
 * server for the auto-buy count. autoBuyCount is shared state: the network callback sets it and
 * onCanBus lowers it when entries are deleted elsewhere. Each background job and network callback
 * checks isFinishing before it touches views, because the activity may close before the result
 * arrives.
 */
package com.raldazo.novel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.facebook.cache.disk.FileCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelAutoBuyBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.read.NovelReadSettingActivity;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.ToggleButton;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

/**
 * 设置
 */

public class NovelSettingActivity extends SwipeBackActivity {

    /**
     * Log tag written by getAutoBuyCounts when a request starts.
     */
    private final String TAG = "NovelSettingActivity";

    @BindView(R.id.toolbar)
    NovelMyToolBar mToolbar;
    @BindView(R.id.tv_payment_count)
    TextView tvPaymentCount;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tb_theme_night)
    ToggleButton toggleTheme;// 夜间模式开关

    /**
     * Last known number of auto-buy entries; it starts at 0, is replaced by the server total and
     * is reduced by delete events.
     */
    private long autoBuyCount;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.novel_activity_setting);
        ButterKnife.bind(this);

        mToolbar.setTextCenter(R.string.navel_mine_setting);

        // Starting the switch from SkinPreference keeps it matched to the theme that is active
        // when the screen opens.
        toggleTheme.setOn(SkinPreference.getInstance().isNight());//是否夜间模式

        // autoBuyCount is still 0 here and the cache label reads 0; both labels are overwritten
        // later by the network callback and by getCacheSize's job.
        tvPaymentCount.setText(getString(R.string.navel_payment_count, autoBuyCount));
        tvCacheSize.setText(getString(R.string.navel_cache_size, 0));
        getCacheSize();

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);


        // Toggling writes a mask value (0 when night is on, 255 when off) through setMaskView,
        // stores the night flag, then sets the toolbar title again.
        toggleTheme.setOnSwitchStateChangeListener((view, isOn) -> {
            if (isOn) {
                // 夜间模式
                setMaskView(0);
            } else {
                setMaskView(255);
            }

            if (isOn) {
                // commitEditor stores the flag, so the next initView reads the new state back into
                // the switch.
                SkinPreference.getInstance().putNight(true).commitEditor();
            } else {
                SkinPreference.getInstance().putNight(false).commitEditor();
            }

            mToolbar.setTextCenter(R.string.navel_mine_setting);

        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The response writes tvPaymentCount, so the views must be bound before this request
        // starts.
        getAutoBuyCounts();

    }

    @OnClick({R.id.rl_payment_management, R.id.rl_setting_read, R.id.rl_cache_clear})
    public void onViewClicked(View view) {
        Utils.noMultiClick(view);
        switch (view.getId()) {
            // 付费管理
            case R.id.rl_payment_management:
                Utils.startActivity(view, NovelSettingActivity.this, new Intent(this, NovelAutoBuyManageActivity.class));
                break;
            // 阅读设置
            case R.id.rl_setting_read:
                NovelReadSettingActivity.startActivity(this);
                break;
            // 清理缓存
            case R.id.rl_cache_clear:
                clearCache();

                break;
        }
    }

    /**
     * 获取自动购买章节数量
     */
    private void getAutoBuyCounts() {
        // Posts openid, type, iscount=1 and the shared novel parameters, then on status 200 parses
        // data as NovelAutoBuyBean and shows total.count. It returns quietly, leaving the label
        // unchanged, when there is no user, the activity is finishing, the result is null or not
        // 200, parsing throws, or total is missing.
        AppLogger.log(TAG, "getAutoBuyCounts start.");
        NovelUserBean user = NovelUserBean.getUserBean();
        if (user == null) {
            return;
        }

        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserautobuynovel"))
                .add("openid", user.openid)
                .add("type", user.type)
                .add("iscount", "1")
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // The reply can arrive after the screen has closed, and touching views
                        // then is skipped.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            return;
                        }

                        if (resultBean.status != 200) {
                            return;
                        }

                        NovelAutoBuyBean autoBuyBean = null;
                        // A parse exception is caught, so a malformed payload leaves autoBuyBean
                        // null and the early return below handles it.
                        try {
                            autoBuyBean = JSON.parseObject(resultBean.data, NovelAutoBuyBean.class);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (autoBuyBean == null || autoBuyBean.total == null) {
                            return;
                        }
                        autoBuyCount = autoBuyBean.total.count;
                        tvPaymentCount.setText(getString(R.string.navel_payment_count, autoBuyCount));

                    }

                    @Override
                    public void onFailure(int code, int cu, String msg) {
                        super.onFailure(code, cu, msg);


                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            // 自动购买删除成功
            case "NOVEL_EVENT_AUTOBUY_DELETE":
                int count = intent.getIntExtra("intent_count", 0);
                if (count == 0) {
                    return;
                }
                autoBuyCount = autoBuyCount - count;
                autoBuyCount = autoBuyCount < 0 ? 0 : autoBuyCount;
                tvPaymentCount.setText(getString(R.string.navel_payment_count, autoBuyCount));
                break;

        }

    }

    /**
     * Stores the mask value under SAVE_MASK_BRIGHTNESS and applies it to this screen through the
     * app callback; the switch listener passes 0 for night and 255 for day.
     */
    private void setMaskView(int maskValue) {
        PreferenceUtil.putInt("SAVE_MASK_BRIGHTNESS", maskValue, context);
        App.getInstance().getAppCallBack().changeNightView(context, maskValue);
    }


    /**
     * 清理缓存
     */
    private void clearCache() {
        // The dialog is shown on the calling thread, and the clearing runs on the thread pool. The
        // job empties the image pipeline's small-image disk cache, deletes the cache folder,
        // measures it again and returns a megabyte string. The listener shows that string, closes
        // the dialog and shows a success message.
        showProgressDialog(getString(R.string.navel_cache_clearing));
        ThreadPool.getInstance().submit(new Job<String>() {
            @Override
            public String run() {
                ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.getInstance();
                // Each cache step is guarded separately, so a missing factory or cache does not
                // stop the folder deletion.
                if (imagePipelineFactory != null) {
                    FileCache fileCache = imagePipelineFactory.getSmallImageFileCache();
                    if (fileCache != null) {
                        fileCache.clearAll();

                    }
                }
                // A deletion error is only printed, so the size is still measured and the listener
                // still runs.
                try {
                    FileHelper.getInstance().delFolder(Utils.getCacheDir(context).getAbsolutePath());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // The size is measured again rather than assumed to be zero, since deletion may
                // leave files behind or fail partway.
                long size = 0;
                try {
                    size = FileHelper.getInstance().getFolderSize(Utils.getCacheDir(context));
                } catch (Throwable e) {
                    e.printStackTrace();

                }


                // A negative size is clamped to 0 before byteToMB converts it.
                size = (size >= 0) ? size : 0;
                return FileHelper.getInstance().byteToMB(size);

            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(String cacheSize) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                tvCacheSize.setText(cacheSize);
                cancelProgressDialog();
                PhoneHelper.getInstance().show(R.string.set_cache_clear_success);
            }
        });
    }

    /**
     * Measures the cache folder on the thread pool. If that throws, it falls back to the
     * small-image disk cache size, which counts only that cache. The result then goes through the
     * same clamp and megabyte conversion as clearCache.
     */
    private void getCacheSize() {
        ThreadPool.getInstance().submit(new Job<String>() {
            @Override
            public String run() {
                long size = 0;
                try {
                    size = FileHelper.getInstance().getFolderSize(Utils.getCacheDir(context));
                } catch (Throwable e) {
                    e.printStackTrace();
                    ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.getInstance();
                    if (imagePipelineFactory != null) {
                        size = imagePipelineFactory.getSmallImageFileCache().getSize();
                    }
                }


                size = (size >= 0) ? size : 0;
                return FileHelper.getInstance().byteToMB(size);
            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(String cacheSize) {
                // The label is only updated while the activity is still alive.
                if (context == null || context.isFinishing()) {
                    return;
                }

                tvCacheSize.setText(cacheSize);
            }
        });
    }

}
