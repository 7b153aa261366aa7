/*
 * Builds the reader's settings bottom sheet, where the user picks a page-turn or scroll layout and
 * a picture definition. The constructor inflates the layout, marks the current reading mode in
 * oldMode, and enables or locks the definition controls by VIP status. Listeners are attached only
 * after that, so the initial selection made in code is not taken as a user change. Layout taps go
 * through onViewClicked to the OnDialogListener together with oldMode. Definition and auto-switch
 * changes are saved per comic through SetConfigBean, and a new definition is also pushed to
 * OnChangePicDefinition; each handled choice closes the dialog, and closing restores the
 * activity's navigation bar.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.caneffect.CanShadowDrawable;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.helper.ReadInterface;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.PureSwitchView;

/**
 * 阅读设置dialog
 */
public class KMHReadSettingDialog extends BaseBottomSheetDialog {

    @BindView(R.id.view_tr)
    View viewTr;
    @BindView(R.id.ll_p_right)
    FrameLayout llPRight;
    @BindView(R.id.ll_p_left)
    FrameLayout llPLeft;
    @BindView(R.id.ll_p_list)
    FrameLayout llPList;
    @BindView(R.id.ll_l_list)
    FrameLayout llLList;
    @BindView(R.id.iv_no_select_left)
    View iv_no_select_left;
    @BindView(R.id.iv_no_select_right)
    View iv_no_select_right;
    @BindView(R.id.tv_p_right)
    ImageView tvPRight;
    @BindView(R.id.tv_p_left)
    ImageView tvPLeft;
    @BindView(R.id.tv_p_list)
    ImageView tvPList;
    @BindView(R.id.tv_l_list)
    ImageView tvLList;
    @BindView(R.id.rg_pic)
    RadioGroup rgPic;
    @BindView(R.id.ps_pic)
    PureSwitchView psPic;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.ll_pic_switch)
    LinearLayout llPicSwitch;
    /**
     * Reading activity that hosts the dialog; it is queried for orientation, pager and long-comic
     * state, and used to send analytics events and restore the navigation bar.
     */
    private ReadActivity mContext;

    /**
     * Inflated root view; show() reaches its parent to set up the bottom-sheet behavior.
     */
    private View contentView;
    /**
     * Key under which the definition and auto-switch settings are read and saved.
     */
    private String comicId;
    /**
     * Definition of already cached pictures. When it is zero or more and differs from a newly
     * picked definition, the change takes the cache-switch path instead of being applied directly;
     * a negative value skips that path.
     */
    private int cacheDefinition;
    private ReadInterface.OnDialogListener onDialogListener;
    private ReadInterface.OnChangePicDefinition onChangePicDefinition;

    /**
     * Layout active when the dialog opened: 0 right-hand pager, 1 left-hand pager, 2 portrait
     * list, 3 landscape list. It is passed to onSettingClick so the listener can compare it with
     * the tapped option.
     */
    private int oldMode;


    /**
     * definition is the index, 0 to 2, of the radio button to check; a negative value means use
     * the saved value or the default.
     */
    public KMHReadSettingDialog(@NonNull final ReadActivity context, String comicId, int definition, int cacheDefinition) {
        super(context, R.style.sheetDialog_Full);
        this.mContext = context;
        this.comicId = comicId;
        this.cacheDefinition = cacheDefinition;

        contentView = LayoutInflater.from(context).inflate(R.layout.kmh_dialog_read_setting, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // The card shadow depends on the activity's current orientation: portrait uses corners(3)
        // with a top offset, landscape uses corners(5) with a left offset.
        if (context.isPortrait()) {
            CanShadowDrawable.Builder.on(contentView.findViewById(R.id.ll_content))
                    .radius(PhoneHelper.getInstance().dp2Px(10))
                    .shadowColor(Color.parseColor("#33000000"))
                    .corners(3)
                    .bgColor(App.getInstance().getResources().getColor(R.color.themeWhite))
                    .shadowRange(PhoneHelper.getInstance().dp2Px(2))
                    .offsetTop(PhoneHelper.getInstance().dp2Px(2))
                    .create();
        } else {
            CanShadowDrawable.Builder.on(contentView.findViewById(R.id.ll_content))
                    .radius(PhoneHelper.getInstance().dp2Px(10))
                    .shadowColor(Color.parseColor("#33000000"))
                    .corners(5)
                    .bgColor(App.getInstance().getResources().getColor(R.color.themeWhite))
                    .shadowRange(PhoneHelper.getInstance().dp2Px(2))
                    .offsetLeft(PhoneHelper.getInstance().dp2Px(2))
                    .create();
        }
        // On any dismissal this re-applies the activity's navigation bar, except when the activity
        // is null or already finishing.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                mContext.setNavigationBar();

            }
        });

        // The mode comes from the stored orientation setting, not from the activity's
        // isPortrait(), and exactly one of the four layout options is highlighted. Example:
        // portrait, pager, not left-handed gives oldMode 0 and highlights the right-hand option.
        boolean portrait = SetConfigBean.isPortrit(context);
        boolean isManga = mContext.isPager();
        boolean leftHand = SetConfigBean.isLeftHand(context);

        if (portrait) {
            if (isManga) {
                if (leftHand) {
                    oldMode = 1;
                    llPLeft.setBackgroundResource(R.drawable.kmh_drawable_readed_chapter);
                    tvPLeft.setImageResource(R.mipmap.pic_zuo_red);
                } else {
                    oldMode = 0;
                    llPRight.setBackgroundResource(R.drawable.kmh_drawable_readed_chapter);
                    tvPRight.setImageResource(R.mipmap.pic_you_red);
                }
            } else {
                oldMode = 2;
                llPList.setBackgroundResource(R.drawable.kmh_drawable_readed_chapter);
                tvPList.setImageResource(R.mipmap.pic_red_s);
            }
        } else {
            oldMode = 3;
            llLList.setBackgroundResource(R.drawable.kmh_drawable_readed_chapter);
            tvLList.setImageResource(R.mipmap.pic_hui_hong);
        }
        // Long comics cannot use the pager modes. Both pager options are hidden with INVISIBLE,
        // which keeps their space, and the not-selectable markers are shown; onViewClicked also
        // ignores taps on them.
        if (context.isLongComic()) {
            llPRight.setVisibility(View.INVISIBLE);
            llPLeft.setVisibility(View.INVISIBLE);
            iv_no_select_left.setVisibility(View.VISIBLE);
            iv_no_select_right.setVisibility(View.VISIBLE);
        }

        // Only VIP users may change the definition or the auto-switch. For a VIP, the controls are
        // enabled, the switch shows the saved per-comic auto state, and a negative definition is
        // replaced by the saved one.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && Utils.isVip(userBean.is_card_vip)) {
            rb1.setEnabled(true);
            rb2.setEnabled(true);
            rb3.setEnabled(true);
            psPic.setEnabled(true);
            psPic.setOn(SetConfigBean.getPicAuto(context, comicId));
            if (definition < 0) {
                definition = SetConfigBean.getPicDefinition(context, comicId);
            }


        } else {

            // For a non-VIP, the buttons are disabled and unclickable and the middle option is
            // colored to show the fixed default. Tapping the switch row closes this dialog and
            // opens a guide dialog whose positive button leads to the card detail page.
            rb1.setEnabled(false);
            rb2.setEnabled(false);
            rb3.setEnabled(false);
            psPic.setEnabled(false);
            rb1.setClickable(false);
            rb2.setClickable(false);
            rb3.setClickable(false);
            rb1.setTextColor(getContext().getResources().getColor(R.color.colorBlack6));
            rb2.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            rb3.setTextColor(getContext().getResources().getColor(R.color.colorBlack6));

            llPicSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    new CachePicGuideDialog.Builder(context).setCancelable(true).setPositiveButton(context.getText(R.string.pay_buy_comic_btn_opening), new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence tag, boolean[] checkedItems) {
                            dialog.dismiss();
                            Utils.jumpToCardDetail(context, 0, null, 4);
                        }
                    }).show();
                }
            });

            // The non-VIP default is index 1, the middle button.
            if (definition < 0) {
                definition = 1;
            }
            psPic.setOn(false);

        }

        // The button is checked before the group listener is attached, so this initial state
        // neither saves nor dismisses. Example: a non-VIP user with definition -1 gets rb2
        // checked.
        RadioButton[] radioButtons = {rb1, rb2, rb3};
        AppLogger.e("definition" + definition);
        radioButtons[definition].setChecked(true);


        rgPic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Without a network the choice is not saved; the dialog just closes after showing
                // an error message.
                if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                    dismiss();
                    return;
                }

                // Button ids map to definitions 0, 1 and 2, and any other id falls back to 0. Each
                // known choice also logs its own analytics event.
                final int picDefinition;
                if (checkedId == R.id.rb_1) {
                    picDefinition = 0;
                    context.sendUmengOnEvent("流畅", group);
                } else if (checkedId == R.id.rb_2) {
                    picDefinition = 1;
                    context.sendUmengOnEvent("标清", group);
                } else if (checkedId == R.id.rb_3) {
                    picDefinition = 2;
                    context.sendUmengOnEvent("高清", group);
                } else {
                    picDefinition = 0;
                }
                RecordUserBehavior.getInstance().trackClickChangeData("阅读页-当前画质-" + Integer.toString(picDefinition), "ReadActivity", comicId);
                // Switching away from the cached definition needs extra handling. Example: with
                // cacheDefinition 2 and rb_1 picked, picDefinition is 0, so this branch runs; with
                // cacheDefinition -1, or with rb_3 picked, the else branch runs instead.
                if (cacheDefinition >= 0 && cacheDefinition != picDefinition) {
                    AppLogger.e(cacheDefinition + "  " + picDefinition);
                    if (!PlatformBean.isKmh()) {
                        // Outside the Kmh platform a hint dialog is shown, and the definition is
                        // applied only when its tv_1 or tv_2 is tapped; any other outcome saves
                        // nothing.
                        new CacheHintSwitchDialog.Builder(context).setOnCustomClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int i = v.getId();
                                if (i == R.id.tv_1 || i == R.id.tv_2) {
                                    SetConfigBean.putPicDefinition(mContext, comicId, picDefinition);
                                    if (onChangePicDefinition != null) {
                                        onChangePicDefinition.onChange(picDefinition);
                                    }
                                    SetConfigBean.putPicAuto(mContext, false, comicId);
                                }
                            }
                        }).show();
                    } else {
                        // On Kmh the change is applied at once, after a second network check.
                        if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            SetConfigBean.putPicDefinition(mContext, comicId, picDefinition);
                            if (onChangePicDefinition != null) {
                                onChangePicDefinition.onChange(picDefinition);
                            }
                            SetConfigBean.putPicAuto(mContext, false, comicId);
                        }
                    }
                    // This dialog closes right away in both sub-paths, even while the hint dialog
                    // is still open.
                    dismiss();
                } else {
                    // Each applied definition is saved, reported to the listener, and followed by
                    // turning automatic switching off, so a manual pick overrides auto mode.
                    SetConfigBean.putPicDefinition(mContext, comicId, picDefinition);
                    if (onChangePicDefinition != null) {
                        onChangePicDefinition.onChange(picDefinition);
                    }
                    SetConfigBean.putPicAuto(mContext, false, comicId);
                    dismiss();
                }

            }
        });


        // Toggling auto-switch only stores the new state for this comic and closes the dialog; the
        // current definition is left as it is.
        psPic.setOnSwitchStateChangeListener(new PureSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(View view, boolean isOn) {
                context.sendUmengOnEvent("智能切换", view);
                SetConfigBean.putPicAuto(mContext, isOn, comicId);
                dismiss();
            }
        });
    }

    /**
     * Makes the sheet's container transparent so the rounded, shadowed card shows, and sets the
     * peek height to the screen height so the collapsed state shows the whole content. A failure
     * here, such as BottomSheetBehavior.from rejecting a parent without that behavior, is printed
     * and the dialog is still shown.
     */
    @Override
    public void show() {
        try {
            View parentView = (View) contentView.getParent();
            if (parentView != null) {
                parentView.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(parentView);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetBehavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.show();
    }


    /**
     * Each known id logs an analytics event; the listener then gets the tapped view and oldMode,
     * and the dialog closes. view_tr reaches the listener with no event, and pager options on a
     * long comic return early, so they neither notify nor dismiss.
     */
    @OnClick({R.id.view_tr, R.id.tv_more_setting, R.id.ll_p_left, R.id.ll_p_right, R.id.ll_p_list, R.id.ll_l_list})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ll_p_left) {

            if (mContext.isLongComic()) {
                return;
            }
            mContext.sendUmengOnEvent("左手翻页", view);

        } else if (i == R.id.ll_p_right) {

            if (mContext.isLongComic()) {
                return;
            }
            mContext.sendUmengOnEvent("右手翻页", view);

        } else if (i == R.id.ll_p_list) {
            mContext.sendUmengOnEvent("竖屏卷轴", view);
        } else if (i == R.id.ll_l_list) {
            mContext.sendUmengOnEvent("横屏卷轴", view);
        } else if (i == R.id.tv_help) {
            mContext.sendUmengOnEvent("帮助", view);
        } else if (i == R.id.tv_more_setting) {
            mContext.sendUmengOnEvent("更多设置", view);
        }
        if (onDialogListener != null) {
            onDialogListener.onSettingClick(view, oldMode);
        }
        dismiss();
    }


    /**
     * Receives layout-option taps from onViewClicked; without a listener, a tap only logs and
     * dismisses.
     */
    public void setOnDialogListener(ReadInterface.OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }


    /**
     * Receives each definition that gets applied; returns this so calls can be chained.
     */
    public KMHReadSettingDialog setOnChangePicDefinition(ReadInterface.OnChangePicDefinition onChangePicDefinition) {
        this.onChangePicDefinition = onChangePicDefinition;
        return this;
    }
}
