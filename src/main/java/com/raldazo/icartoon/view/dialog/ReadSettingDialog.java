/*
 * Shows the reading-settings bottom sheet for a ReadActivity and sends the reader's choices back
 * to it. The constructor works out the current reading mode from SetConfigBean and the activity,
 * then highlights the matching tile and stores that mode in oldMode. It also enables or greys out
 * the picture-quality radio buttons depending on the user's VIP status. Quality and auto-switch
 * changes are saved per comic through SetConfigBean and reported through onChangePicDefinition.
 * Mode, help and more-settings taps go to onDialogListener together with oldMode, and every one of
 * these actions then dismisses the sheet.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.helper.ReadInterface;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.PureSwitchView;

/**
 * 阅读 设置项对话框
 */
public class ReadSettingDialog extends BaseBottomSheetDialog {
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

    @BindView(R.id.no_select_left)
    View no_select_left;
    @BindView(R.id.iv_no_select_left)
    View iv_no_select_left;

    @BindView(R.id.no_select_right)
    View no_select_right;
    @BindView(R.id.iv_no_select_right)
    View iv_no_select_right;


    @BindView(R.id.iv_select_right)
    View iv_select_right;


    @BindView(R.id.iv_select_left)
    View iv_select_left;


    @BindView(R.id.iv_select_list)
    View iv_select_list;

    @BindView(R.id.iv_select_l_list)
    View iv_select_l_list;

    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_more_setting)
    TextView tvMoreSetting;

    @BindView(R.id.tv_p_right)
    TextView tvPRight;
    @BindView(R.id.tv_p_left)
    TextView tvPLeft;
    @BindView(R.id.tv_p_list)
    TextView tvPList;
    @BindView(R.id.tv_l_list)
    TextView tvLList;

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
     * Host activity. Besides mode and long-comic queries it restores the navigation bar on dismiss
     * and reports click events.
     */
    private ReadActivity mContext;

    /**
     * Mode found at construction: 0 portrait paged right-hand, 1 portrait paged left-hand, 2
     * portrait list, 3 landscape list; passed unchanged to onSettingClick so the listener can
     * compare it with the tapped tile.
     */
    private int oldMode;
    private ReadInterface.OnDialogListener onDialogListener;
    private ReadInterface.OnChangePicDefinition onChangePicDefinition;

    private View contentView;
    private String comicId;
    private int cacheDefinition;//设置过的高清值,-1表示未设置过

    /**
     * picDefinition is an index into rb1..rb3 (0, 1 or 2), or negative to mean "work it out here".
     * cacheDefinition decides whether changing quality needs the extra confirmation dialog.
     */
    public ReadSettingDialog(@NonNull final ReadActivity context, String comic_id,int picDefinition, int cacheDefinition) {
        super(context, R.style.sheetDialog_Full);
        mContext =  context;
        this.comicId = comic_id;
        this.cacheDefinition = cacheDefinition;

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_read_setting, null);

        setContentView(contentView);
        // Binding must follow setContentView and come before any field use below, otherwise every
        // @BindView field is still null.
        ButterKnife.bind(this, contentView);

        // Restores the activity's navigation bar however the sheet closes, but only while the
        // activity is not finishing.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(mContext!=null&&mContext.isFinishing()==false){
                    mContext.setNavigationBar();

                }
            }
        });


        boolean oritentation = SetConfigBean.isPortrit(context);
        boolean paly_status = mContext.isPager();
        boolean reversion = SetConfigBean.isLeftHand( context );


        // Picks exactly one of the four tiles to highlight. Landscape always means mode 3,
        // whatever the pager and hand settings are. For example, portrait, paged and left-hand
        // gives oldMode 1 and a highlight on tvPLeft.
        if (oritentation) {
            if (paly_status) {
                if (reversion) {
                    oldMode=1;
                    tvPLeft.setBackgroundResource(R.drawable.shap_readmode_bg_white);
                    iv_select_left.setVisibility(View.VISIBLE);
                } else {
                    oldMode=0;
                    tvPRight.setBackgroundResource(R.drawable.shap_readmode_bg_white);
                    iv_select_right.setVisibility(View.VISIBLE);
                }
            } else {
                oldMode=2;
                tvPList.setBackgroundResource(R.drawable.shap_readmode_bg_white);
                iv_select_list.setVisibility(View.VISIBLE);
            }
        } else {
            oldMode =3;
            tvLList.setBackgroundResource(R.drawable.shap_readmode_bg_white);
            iv_select_l_list.setVisibility(View.VISIBLE);
        }


        // Long comics cannot use the left/right paged modes, so those two tiles get their "not
        // selectable" overlays; onViewClicked also ignores taps on them.
        if(context.isLongComic()){
            no_select_left.setVisibility(View.VISIBLE);
            iv_no_select_left.setVisibility(View.VISIBLE);
            no_select_right.setVisibility(View.VISIBLE);
            iv_no_select_right.setVisibility(View.VISIBLE);
        }

        //是否是VIP
        UserBean userBean = App.getInstance().getUserBean();
        // Only VIP users can change quality. A missing user bean counts as non-VIP.
        if(userBean!=null&&Utils.isVip(userBean.is_card_vip)) {
            rb1.setEnabled(true);
            rb2.setEnabled(true);
            rb3.setEnabled(true);

            rb1.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            rb2.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            rb3.setTextColor(getContext().getResources().getColor(R.color.colorWhite));

            rb1.setBackgroundResource(R.drawable.selector_radio_read_pic_switch);
            rb2.setBackgroundResource(R.drawable.selector_radio_read_pic_switch);
            rb3.setBackgroundResource(R.drawable.selector_radio_read_pic_switch);

            psPic.setEnabled(true);
            psPic.setOn(SetConfigBean.getPicAuto(context, comic_id));
            // A negative argument falls back to the quality saved for this comic.
            if (picDefinition < 0) {
                picDefinition = SetConfigBean.getPicDefinition(context, comic_id);
            }
        }else{
            // Non-VIP users get greyed, unclickable buttons and a switch forced off. A tap on the
            // row area shows a VIP hint instead.
            rb1.setEnabled(false);
            rb2.setEnabled(false);
            rb3.setEnabled(false);
            psPic.setEnabled(false);

            rb1.setClickable(false);
            rb2.setClickable(false);
            rb3.setClickable(false);

            rb1.setTextColor(getContext().getResources().getColor(R.color.colorBlack6));
            rb2.setTextColor(getContext().getResources().getColor(R.color.colorBlack6));
            rb3.setTextColor(getContext().getResources().getColor(R.color.colorBlack6));

            rb1.setBackgroundResource(R.drawable.selector_radio_read_pic_switch_gray);
            rb2.setBackgroundResource(R.drawable.selector_radio_read_pic_switch_gray);
            rb3.setBackgroundResource(R.drawable.selector_radio_read_pic_switch_gray);

            llPicSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneHelper.getInstance().show(R.string.read_pic_switch_vip);
                }
            });
            // Non-VIP default is index 1, so a call with -1 ends with rb2 checked.
            if(picDefinition<0) {
                picDefinition =1;
            }
            psPic.setOn(false);
        }

        // Array order matches pos 0..2 in the change listener below. The chosen button is styled
        // as active even when disabled, so non-VIP users still see the current quality.
        RadioButton[] radioButtons = new RadioButton[]{rb1, rb2, rb3};
        AppLogger.e("definition"+picDefinition);
        // The button is checked before the change listener is registered, so this initial
        // selection saves nothing and dismisses nothing.
        radioButtons[picDefinition].setChecked(true);
        radioButtons[picDefinition].setTextColor(getContext().getResources().getColor(R.color.colorWhite));
        radioButtons[picDefinition].setBackgroundResource(R.drawable.selector_radio_read_pic_switch);

        rgPic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // With no network the choice is dropped. Nothing is saved, and the sheet closes
                // after a message.
                if(PhoneHelper.getInstance().isNetworkAvailable()==false){
                    PhoneHelper.getInstance().show(R.string.novel_msg_network_error);
                    dismiss();
                    return;
                }
                // Maps the checked id to the same 0..2 index used by radioButtons and
                // SetConfigBean; any other id leaves pos at 0.
                int pos=0;
                if (checkedId == R.id.rb_1) {
                    pos=0;
                    context.sendUmengOnEvent("流畅",group);
                } else if (checkedId == R.id.rb_2) {
                    pos=1;
                    context.sendUmengOnEvent("标清",group);
                } else if (checkedId == R.id.rb_3) {
                    pos=2;
                    context.sendUmengOnEvent("高清",group);
                }

                //阅读-当前画质
                RecordUserBehavior.getInstance().trackClickChangeData("阅读页-当前画质-"+Integer.toString(pos),"ReadActivity",comicId);

                // If no quality was set before (cacheDefinition < 0), or the pick equals it, the
                // change applies at once. Otherwise CacheHintSwitchDialog is shown, and the new
                // quality applies only when its tv_1 or tv_2 is clicked. Example: cacheDefinition
                // 2, user picks rb_1 → pos 0 → hint dialog.
                final int finalDefinition = pos;
                //【首次设置】或者【未修改】
                if(cacheDefinition<0||cacheDefinition==pos) {
                    SetConfigBean.putPicDefinition(mContext, comicId, finalDefinition);
                    if (onChangePicDefinition != null) {
                        onChangePicDefinition.onChange(finalDefinition);
                    }

                    // Choosing a quality by hand always turns automatic quality switching off for
                    // this comic.
                    SetConfigBean.putPicAuto(mContext, false, comicId);
                    dismiss();
                }else{
                    AppLogger.e(cacheDefinition+"  "+pos);
                    new CacheHintSwitchDialog.Builder(context)
                            .setOnCustomClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Any view other than tv_1 or tv_2 leaves the stored quality
                                    // unchanged.
                                    switch(v.getId()){
                                        case R.id.tv_1:
                                        case R.id.tv_2:
                                            SetConfigBean.putPicDefinition(mContext, comicId, finalDefinition);
                                            if (onChangePicDefinition != null) {
                                                onChangePicDefinition.onChange(finalDefinition);
                                            }
                                            SetConfigBean.putPicAuto(mContext, false, comicId);
                                            break;
                                    }
                                }
                            }).show();

                    // The settings sheet closes right away; the hint dialog stays on screen on its
                    // own.
                    dismiss();

                }

            }
        });

        psPic.setOnSwitchStateChangeListener(new PureSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(final View v, boolean isOn) {

                context.sendUmengOnEvent("智能切换",v);

                // Saves the switch state for this comic and closes the sheet. The stored quality
                // index is not touched.
                SetConfigBean.putPicAuto(mContext, isOn, comicId);
                dismiss();
            }
        });

    }


    private void setMaskView(int progress){
        // Stores the brightness value under SAVE_MASK_BRIGHTNESS, then asks the app callback to
        // redraw the night mask on this dialog's context, which must be an Activity for the cast
        // to succeed.
        PreferenceUtil.putInt("SAVE_MASK_BRIGHTNESS", progress, mContext);
        App.getInstance().getAppCallBack().changeNightView((Activity) getContext(),progress);
    }
    @Override
    public void show() {
        // The parent is the sheet container. Its background is made transparent, and the peek
        // height is set to the full screen height so the sheet opens fully expanded instead of
        // partly collapsed. BottomSheetBehavior.from throws if the parent has no bottom-sheet
        // behavior; the catch lets the dialog still show in that case.
        try {
            View parent = (View) contentView.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);

                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                behavior.setPeekHeight( AutoLayoutConifg.getInstance().getScreenHeight());
            }

        }catch (Throwable e){
            e.printStackTrace();
        }
        super.show();
    }

    /**
     * One handler serves all seven tappable areas, including the outside area view_tr, which
     * reports no event but still forwards and dismisses.
     */
    @OnClick({R.id.view_tr, R.id.tv_help, R.id.tv_more_setting, R.id.ll_p_left, R.id.ll_p_right, R.id.ll_p_list, R.id.ll_l_list})
    public void onViewClicked(View view) {

        //长漫画不能切换翻页方式
        if((view.getId()==R.id.ll_p_left||view.getId()==R.id.ll_p_right)){
            // Taps on the left/right paged tiles of a long comic are ignored and the sheet stays
            // open, matching the overlays set in the constructor.
            if(mContext.isLongComic()){
                return;
            }
        }

        if(view.getId()==R.id.ll_p_left){
            mContext.sendUmengOnEvent("左手翻页",view);
        }else if(view.getId()==R.id.ll_p_right){
            mContext.sendUmengOnEvent("右手翻页",view);
        }else if(view.getId()==R.id.ll_p_list){
            mContext.sendUmengOnEvent("竖屏卷轴",view);
        }else if(view.getId()==R.id.ll_l_list){
            mContext.sendUmengOnEvent("横屏卷轴",view);
        }else if(view.getId()==R.id.tv_help){
            mContext.sendUmengOnEvent("帮助",view);
        }else if(view.getId()==R.id.tv_more_setting){
            mContext.sendUmengOnEvent("更多设置",view);
        }
        // The listener receives the tapped view plus the mode that was active when the sheet
        // opened; without a listener the tap only closes the sheet.
        if (onDialogListener != null) {
            onDialogListener.onSettingClick(view, oldMode);
        }
        dismiss();
    }


    public void setOnDialogListener(ReadInterface.OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * Returns this so it can be chained after the constructor, unlike setOnDialogListener.
     */
    public ReadSettingDialog setOnChangePicDefinition(ReadInterface.OnChangePicDefinition onChangePicDefinition) {
        this.onChangePicDefinition = onChangePicDefinition;
        return ReadSettingDialog.this;
    }
}
