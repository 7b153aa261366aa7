/*
 * Shows the reading preferences: each switch loads its state from stored settings, and each toggle
 * writes its own key at once through PreferenceUtil or SetConfigBean, often with an analytics
 * event. initView must run before initListener, since initSet fills the switches and the buy-type
 * label that the listeners later update. On back, the activity returns the current config and
 * three changed-flags with RESULT_OK, then reports every switch state packed into one integer
 * bitmask. A static startActivity opens the screen for result with request code 101.
 */
package com.raldazo.icartoon.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.utils.NavigationBarUtils;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.BuyTypeSettingDialog;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class ReadingSettingActivity extends SwipeBackActivity implements PureSwitchView.OnSwitchStateChangeListener {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.ps_set_danmu_head)
    PureSwitchView psSetDanmuHead;
    @BindView(R.id.ps_set_danmu)
    PureSwitchView psSetDanmu;
    @BindView(R.id.ps_filter_fan_wai)
    PureSwitchView psFilterFanWai;
    @BindView(R.id.ps_volume)
    PureSwitchView psVolume;
    @BindView(R.id.ps_flip)
    PureSwitchView psFlip;
    @BindView(R.id.ps_info)
    PureSwitchView psInfo;
    @BindView(R.id.ps_double)
    PureSwitchView psDouble;
    @BindView(R.id.ps_hide_key)
    PureSwitchView psHideKey;
    @BindView(R.id.ps_cache_auto)
    PureSwitchView psCacheAuto;
    @BindView(R.id.is_optimize_comicpic_white_edge)
    PureSwitchView isComicpicWhiteEdge;
    @BindView(R.id.ps_chapter_comment)
    PureSwitchView psChapterComment;
    @BindView(R.id.line_danmu_head)
    View lineDanmuHead;
    @BindView(R.id.rl_danmu_head)
    View rlDanmuHead;
    @BindView(R.id.ps_small_horn)
    PureSwitchView psSmallHorn;
    @BindView(R.id.rl_buy_type)
    RelativeLayout rlBuyType;
    @BindView(R.id.auto_buy)
    PureSwitchView autoBuy;
    @BindView(R.id.tv_buy_type)
    TextView tvBuyType;

    private SetConfigBean setConfigBean;
    /**
     * These hold the values as they stood when the screen opened. onBackPressed compares them with
     * the stored values to tell the caller which of these three settings changed.
     */
    private boolean mIsSetFilter;
    private boolean mIsOptimizeComicpicWhiteEdge;
    private boolean isShowChapterComment;
    /**
     * Created on the first tap of the buy-type row and reused after that.
     */
    private BuyTypeSettingDialog buyTypeSettingDialog;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_reading_setting_new);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.set_reading);
        toolBar.setTextRight(getResources().getString(R.string.opr_feedback));
        initSet();

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Opens the feedback screen for result with request code 101, the same code startActivity
        // uses to open this screen.
        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengHelper.getInstance().onEventMyPageClick("反馈", null, null, view);
                Utils.startActivityForResult(view, context, new Intent(context, UserFeedBackActivity.class), 101);
            }
        });
        rlBuyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buyTypeSettingDialog == null) {
                    // The selection callback only updates the label; this activity writes no pay
                    // type itself.
                    buyTypeSettingDialog = new BuyTypeSettingDialog(context, new BuyTypeSettingDialog.OnSeletedListener() {
                        @Override
                        public void onSeletedPayType(int type) {
                            setTvBuyType(type);
                        }
                    });
                }
                // Prevents a second show while the dialog is already visible.
                if (!buyTypeSettingDialog.isShow()) {
                    buyTypeSettingDialog.show();
                }
            }
        });
    }

    private void initSet() {
        setConfigBean = new SetConfigBean(context);
        mIsSetFilter = SetConfigBean.getFilterFanWai(context);
        isShowChapterComment = SetConfigBean.isShowChapterComment(context);
        mIsOptimizeComicpicWhiteEdge = setConfigBean.isOptimizeComicpicWhiteEdge;
        // All switches get their state before any listener is registered, so setting them here
        // cannot trigger onStateSwitched writes.
        psVolume.setOn(setConfigBean.isVolume);
        psFlip.setOn(setConfigBean.isFlip);
        psInfo.setOn(setConfigBean.isInfo);
        psDouble.setOn(setConfigBean.isDouble);
        psCacheAuto.setOn(setConfigBean.isCacheAuto);
        psFilterFanWai.setOn(mIsSetFilter);
        psHideKey.setOn(setConfigBean.isHideKey);
        boolean isShowDanmu = SetConfigBean.isShowDanmu(context);
        psSetDanmu.setOn(isShowDanmu);
        psSetDanmuHead.setOn(SetConfigBean.isShowDanmuHead(context));
        psChapterComment.setOn(isShowChapterComment);
        isComicpicWhiteEdge.setOn(mIsOptimizeComicpicWhiteEdge);
        psSmallHorn.setOn(SetConfigBean.isShowSmallHornMsg(context));
        boolean isAutoBuy = SetConfigBean.isAutoPayTypeIsopen(context);
        autoBuy.setOn(isAutoBuy);
        // Dependent rows follow their parent switch. The buy-type row shows only with auto buy on,
        // and the danmu head row and its divider only with danmu on. onStateSwitched keeps this in
        // sync later.
        rlBuyType.setVisibility(isAutoBuy ? View.VISIBLE : View.GONE);
        lineDanmuHead.setVisibility(isShowDanmu ? View.VISIBLE : View.GONE);
        rlDanmuHead.setVisibility(isShowDanmu ? View.VISIBLE : View.GONE);
        psVolume.setOnSwitchStateChangeListener(this);
        psFlip.setOnSwitchStateChangeListener(this);
        psInfo.setOnSwitchStateChangeListener(this);
        psDouble.setOnSwitchStateChangeListener(this);
        psCacheAuto.setOnSwitchStateChangeListener(this);
        psFilterFanWai.setOnSwitchStateChangeListener(this);
        psHideKey.setOnSwitchStateChangeListener(this);
        psSetDanmu.setOnSwitchStateChangeListener(this);
        psSetDanmuHead.setOnSwitchStateChangeListener(this);
        isComicpicWhiteEdge.setOnSwitchStateChangeListener(this);
        psChapterComment.setOnSwitchStateChangeListener(this);
        psSmallHorn.setOnSwitchStateChangeListener(this);
        autoBuy.setOnSwitchStateChangeListener(this);
        // Fills in the stored pay type even when the row is hidden, so the label is already
        // correct when auto buy is turned on.
        setTvBuyType(SetConfigBean.getAutoPayType(context));
    }

    @Override
    public void onBackPressed() {
        // Each boolean extra is true when that setting differs from its snapshot: for example,
        // filter on at open and off now gives intent_other = true. The SetConfigBean is built
        // fresh, so it carries the current stored values.
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra("intent_bean", new SetConfigBean(context))
                .putExtra("intent_other", mIsSetFilter != SetConfigBean.getFilterFanWai(context))
                .putExtra("SAVE_OP_COMPIC_WEDGE", mIsOptimizeComicpicWhiteEdge != SetConfigBean.isOpComicpicWhiteEdge(context))
                .putExtra("SAVE_SHOW_CHAPTE_COMMENT", isShowChapterComment != SetConfigBean.isShowChapterComment(context)));
        // Calling finish does not end this method; the bitmask below is still built and reported.
        Utils.finish(context);

        // Each enabled setting sets one bit. Example: with chapter comment, auto cache and info
        // on, everything else off and danmu shown, data is 1 | 2 | 16 = 19. The getBoolean
        // defaults count when a key was never written; an unset SAVE_VOLUME, for instance, adds
        // 64.
        int data = 0;
        if (SetConfigBean.isShowChapterComment(context)) {//1
            data = data | 1;
        }
        if (PreferenceUtil.getBoolean("SAVE_CACHE_AUTO", true, context)) {//2
            data = data | 2;
        }
        if (PreferenceUtil.getBoolean("SAVE_HIDE_KEY", false, context)) {//4
            data = data | 4;
        }
        if (PreferenceUtil.getBoolean("SAVE_DOUBLE", true, context)) {//8
            data = data | 8;
        }
        if (PreferenceUtil.getBoolean("SAVE_INFO", true, context)) {//16
            data = data | 16;
        }
        if (PreferenceUtil.getBoolean("SAVE_OP_COMPIC_WEDGE", true, context)) {//32
            data = data | 32;
        }
        if (PreferenceUtil.getBoolean("SAVE_VOLUME", true, context)) {//64
            data = data | 64;
        }
        if (PreferenceUtil.getBoolean("SAVE_FLIP", false, context)) {//128
            data = data | 128;
        }
        if (SetConfigBean.getFilterFanWai(context)) {//256
            data = data | 256;
        }
        // This bit is inverted: 512 is set when danmu is hidden, not when it is shown.
        if (!SetConfigBean.isShowDanmu(context)) {//512
            data = data | 512;
        }
        if (SetConfigBean.isShowDanmuHead(context)) {//1024
            data = data | 1024;
        }
        RecordUserBehavior.getInstance().trackClickChangeData("阅读设置", "ReadingSetting", Integer.toString(data));
    }

    @Override
    public void onStateSwitched(View view, boolean toggleState) {
        int toggleId = view.getId();
        if (toggleId == R.id.ps_volume) {
            PreferenceUtil.putBoolean("SAVE_VOLUME", toggleState, context);
        } else if (toggleId == R.id.ps_flip) {
            UMengHelper.getInstance().onEventMyPageClick("屏幕自动翻转", null, null, view);
            PreferenceUtil.putBoolean("SAVE_FLIP", toggleState, context);
        } else if (toggleId == R.id.ps_info) {
            UMengHelper.getInstance().onEventMyPageClick("左下显示信息", null, null, view);
            PreferenceUtil.putBoolean("SAVE_INFO", toggleState, context);
        } else if (toggleId == R.id.ps_double) {
            UMengHelper.getInstance().onEventMyPageClick("双击放大图片", null, null, view);
            PreferenceUtil.putBoolean("SAVE_DOUBLE", toggleState, context);
        } else if (toggleId == R.id.ps_hide_key) {
            PreferenceUtil.putBoolean("SAVE_HIDE_KEY", toggleState, context);
            // The preference is saved either way; the message only appears below KitKat or when no
            // navigation bar is reported.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !NavigationBarUtils.hasNavBar(context)) {
                PhoneHelper.getInstance().show(R.string.msg_phone_not_support);
            }
        } else if (toggleId == R.id.ps_cache_auto) {
            UMengHelper.getInstance().onEventMyPageClick("WiFi自动缓存", null, null, view);
            PreferenceUtil.putBoolean("SAVE_CACHE_AUTO", toggleState, context);
        } else if (toggleId == R.id.ps_filter_fan_wai) {
            UMengHelper.getInstance().onEventMyPageClick("过滤番外", null, null, view);
            SetConfigBean.setFilterFanWai(context, toggleState);
        } else if (toggleId == R.id.ps_set_danmu_head) {
            SetConfigBean.putShowDanmuHead(context, toggleState);
            UMengHelper.getInstance().onEventMyPageClick("弹幕头像", null, null, view);
        } else if (toggleId == R.id.ps_set_danmu) {
            UMengHelper.getInstance().onEventMyPageClick("弹幕", null, null, view);
            SetConfigBean.putShowDanmu(context, toggleState);
            // Besides saving, this branch shows a message and shows or hides the danmu head row,
            // which is only offered while danmu is on.
            PhoneHelper.getInstance().show(toggleState ? R.string.danmu_long_open : R.string.danmu_long_close);
            lineDanmuHead.setVisibility(toggleState ? View.VISIBLE : View.GONE);
            rlDanmuHead.setVisibility(toggleState ? View.VISIBLE : View.GONE);
        } else if (toggleId == R.id.is_optimize_comicpic_white_edge) {
            UMengHelper.getInstance().onEventMyPageClick("智能去边", null, null, view);
            PreferenceUtil.putBoolean("SAVE_OP_COMPIC_WEDGE", toggleState, context);
        } else if (toggleId == R.id.ps_chapter_comment) {
            UMengHelper.getInstance().onEventMyPageClick("章节评论", null, null, view);
            SetConfigBean.putShowChapterComment(context, toggleState);
        } else if (toggleId == R.id.ps_small_horn) {
            SetConfigBean.putShowSmallHornMsg(context, toggleState);
            UMengHelper.getInstance().onEventMyPageClick("喇叭消息", null, null, view);
        } else if (toggleId == R.id.auto_buy) {
            SetConfigBean.putAutoPayTypeIsopen(context, toggleState);
            // Turning auto buy on reloads the stored pay type so the revealed row is current;
            // turning it off only hides the row.
            rlBuyType.setVisibility(toggleState ? View.VISIBLE : View.GONE);
            if (toggleState) {
                setTvBuyType(SetConfigBean.getAutoPayType(context));
            }
        }
    }

    public void setTvBuyType(int buyType) {
        // Values 2, 3 and 4 get their own labels; any other value, including 0, 1 or negatives,
        // falls through to the default label.
        switch (buyType) {
            case 2:
                tvBuyType.setText("钻石");
                break;
            case 3:
                tvBuyType.setText("金币");
                break;
            case 4:
                tvBuyType.setText("一小时·免费读");
                break;
            default:
                tvBuyType.setText("免费卡");
                break;
        }
    }

    public static void startActivity(Activity activity, boolean isRefresh) {
        // Both routes start the screen for result with code 101. The ARouter route adds a
        // push-left transition and uses greenChannel, which bypasses ARouter interceptors.
        if (PlatformBean.isKmh()) {
            ARouter.getInstance().build("/kmh/ReadingSettingActivity").greenChannel().withTransition(R.anim.activity_switch_push_left_in, R.anim.activity_switch_push_left_out).navigation(activity, 101);
        } else {
            Utils.startActivityForResult(null, activity, new Intent(activity, ReadingSettingActivity.class), 101);
        }
    }
}
