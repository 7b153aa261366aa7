/*
 * Runs the reader's settings screen. Five toggles take their starting state from
 * NovelSetConfigBean when the layout is bound, and each flip is written back through the same
 * class. Most flips are then posted on the default EventBus as an Intent holding an action string,
 * so subscribed screens can apply the change; the filtering toggle is saved without an event.
 * Tapping the read-page row opens a custom reading page dialog, and switching single-hand mode on
 * also shows a dialog.
 */
package com.raldazo.novel.ui.read;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelSetConfigBean;
import com.raldazo.novel.view.ToggleButton;
import com.raldazo.novel.view.dialog.NovelCustomReadingPageDialog;
import com.raldazo.novel.view.dialog.NovelSingleHandModelDialog;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is the listener for all five toggles, so one callback handles every switch and
 * tells them apart by view id.
 */
public class NovelReadSettingActivity extends SwipeBackActivity implements ToggleButton.OnSwitchStateChangeListener {
    @BindView(R.id.tool_bar)
    NovelMyToolBar toolBar;
    @BindView(R.id.ps_landscape_switch)
    ToggleButton psLandscapeSwitch;
    @BindView(R.id.ps_filtering)
    ToggleButton psFiltering;
    @BindView(R.id.ps_screen_always_on)
    ToggleButton psScreenAlwaysOn;
    @BindView(R.id.ps_single_hand_model)
    ToggleButton psSingleHandModel;
    @BindView(R.id.ps_navel_show_comments)
    ToggleButton psNavelShowComments;
    @BindView(R.id.ll_show_read_page)
    LinearLayout llShowReadPage;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, NovelReadSettingActivity.class);
        // Opens this screen through the app's Utils helper, with null as the first argument and
        // request code 0.
        Utils.startActivityForResult(null, activity, intent, 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, which finds the annotated fields'
        // views by id inside this content.
        setContentView(R.layout.novel_activity_read_setting);
        ButterKnife.bind(this);
        toolBar.setTextCenter(R.string.navel_read_setting);
        // Each toggle starts from the stored value, so the screen shows the settings as currently
        // saved.
        psLandscapeSwitch.setOn(NovelSetConfigBean.isLandscapeSwitch(context));
        psFiltering.setOn(NovelSetConfigBean.isFiltering(context));
        psScreenAlwaysOn.setOn(NovelSetConfigBean.isScreenAlwaysOn(context));
        psSingleHandModel.setOn(NovelSetConfigBean.isSingleHandModel(context));
        psNavelShowComments.setOn(NovelSetConfigBean.isShowComments(context));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        psLandscapeSwitch.setOnSwitchStateChangeListener(this);
        psFiltering.setOnSwitchStateChangeListener(this);
        psScreenAlwaysOn.setOnSwitchStateChangeListener(this);
        psSingleHandModel.setOnSwitchStateChangeListener(this);
        psNavelShowComments.setOnSwitchStateChangeListener(this);
        llShowReadPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap; the activity keeps no dialog instance.
                new NovelCustomReadingPageDialog.Builder(context).create().show();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.ll_show_read_page})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_show_read_page:
                break;
        }
    }

    @Override
    public void onStateSwitched(View toggleableView, boolean isOn) {
        // Every case saves the new state before posting its event, so a subscriber that reads the
        // setting back when the Intent arrives sees the new value.
        switch (toggleableView.getId()) {
            case R.id.ps_landscape_switch:
                NovelSetConfigBean.putLandscapeSwitch(context, isOn);
                EventBus.getDefault().post(new Intent("NOVEL_ACTION_IS_LANDSCAPE_SWITCH"));
                break;
            case R.id.ps_filtering:
                // Filtering is only stored; no event is posted for it.
                NovelSetConfigBean.putFiltering(context, isOn);
                break;
            case R.id.ps_screen_always_on:
                NovelSetConfigBean.putScreenAlwaysOn(context, isOn);
                EventBus.getDefault().post(new Intent("NOVEL_ACTION_SCREEN_ALWAYS_ON"));
                break;
            case R.id.ps_single_hand_model:
                NovelSetConfigBean.putSingleHandModel(context, isOn);
                // The dialog appears only when the mode is turned on, but the event below is
                // posted for both on and off.
                if (isOn) {
                    new NovelSingleHandModelDialog.Builder(context).create().show();
                }
                EventBus.getDefault().post(new Intent("NOVEL_SAVE_SINGLE_HAND_MODEL"));
                break;
            case R.id.ps_navel_show_comments:
                NovelSetConfigBean.putShowComments(context, isOn);
                EventBus.getDefault().post(new Intent("NOVEL_ACTION_REFRESH_SHOW_COMMENTS"));
                break;
        }
    }
}
