/*
 * Shows a centered, full-width dialog where the reader toggles three page elements: reading
 * progress, time and power, and chapter name. The constructor inflates and binds the layout and
 * styles the window. It then reads each stored flag and applies it to both its toggle button and
 * the preview view crReadSelect. Each tap in click flips the stored flag, restyles the button,
 * updates the preview, and posts an Intent event on the default EventBus. show and dismiss do
 * nothing when the activity is missing, and show also does nothing when it is finishing.
 */
package com.raldazo.novel.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.raldazo.novel.model.NovelSetConfigBean;
import com.raldazo.novel.view.CustomReadView;

import org.greenrobot.eventbus.EventBus;

public class NovelCustomReadingPageDialog extends BaseAppCompatDialog {


    private final Activity mActivity;

    public NovelCustomReadingPageDialog(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException. The activity is
        // kept for the show guard, for reading preferences and for loading colors.
        mActivity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.novel_dialog_custom_reading_page, null);
        setContentView(view);
        // Binding must happen before the setBg and crReadSelect calls below, because they use the
        // bound fields.
        ButterKnife.bind(this, view);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);                            // 设置弹出方式从哪里出来
            // Clearing the decor padding lets the MATCH_PARENT width set below reach the screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);    // 根布局加padding时背景填充
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        boolean b1 = NovelSetConfigBean.isShowReadingProgress(context);
        boolean b2 = NovelSetConfigBean.isShowTimePower(context);
        Boolean b3 = NovelSetConfigBean.isShowChapterName(context);
        setBg(btnElement1, b1);
        setBg(btnElement2, b2);
        setBg(btnElement3, b3);
        crReadSelect.setNovelShowReadingProgress(b1);
        crReadSelect.setNovelShowTimePower(b2);
        crReadSelect.setNovelShowChapterName(b3);

        // Taps on the inflated root view that no child consumes also dismiss the dialog.
        setCancelDialog(view);
    }


    private void setCancelDialog(View layout) {

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void show() {
        // Showing a dialog over a finishing activity would attach a window to a dying token, so
        // the call is skipped.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        super.show();
    }


    @Override
    public void dismiss() {
        // Runs while the activity finishes too, so the window is not left attached. It skips
        // dismissing when the dialog is not showing, so repeated taps are harmless.
        if (mActivity == null) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * These fields are filled by ButterKnife.bind in the constructor and stay null until then.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.btn_element_1)
    TextView btnElement1;
    @BindView(R.id.btn_element_2)
    TextView btnElement2;
    @BindView(R.id.btn_element_3)
    TextView btnElement3;
    @BindView(R.id.cr_read_select)
    CustomReadView crReadSelect;

    @OnClick({R.id.rl_root, R.id.btn_element_1,
            R.id.btn_element_2, R.id.btn_element_3})
    public void click(View view) {
        // Each toggle reads the stored flag, negates it and saves it, then restyles the button and
        // preview, so the preference stays the source of truth. For example, a stored true becomes
        // false, and the button turns selected with colorBlack6.
        switch (view.getId()) {
            case R.id.rl_root:
                dismiss();
                break;
            case R.id.btn_element_1:
                boolean readingProgress = !NovelSetConfigBean.isShowReadingProgress(mActivity);
                NovelSetConfigBean.putShowReadingProgress(mActivity, readingProgress);
                btnElementClicked(btnElement1, readingProgress);
                crReadSelect.setNovelShowReadingProgress(readingProgress);
                break;
            case R.id.btn_element_2:
                boolean timePower = !NovelSetConfigBean.isShowTimePower(mActivity);
                NovelSetConfigBean.putShowTimePower(mActivity, timePower);
                btnElementClicked(btnElement2, timePower);
                crReadSelect.setNovelShowTimePower(timePower);
                break;
            case R.id.btn_element_3:
                Boolean chapterName = !NovelSetConfigBean.isShowChapterName(mActivity);
                NovelSetConfigBean.putShowChapterName(mActivity, chapterName);
                btnElementClicked(btnElement3, chapterName);
                crReadSelect.setNovelShowChapterName(chapterName);
                break;
        }
    }

    private void btnElementClicked(TextView textView, boolean b) {
        setBg(textView, b);
        // The event carries only an action string, so subscribers must match this exact action to
        // reload the page display settings.
        EventBus.getDefault().post(new Intent("NOVEL_ACTION_GET_READ_PAGE_SHOW_SET"));
    }

    private void setBg(TextView textView, boolean b) {
        // The selected state is the inverse of the flag. When the element is shown (true), the
        // button is unselected with colorBlack3; when it is hidden (false), the button is selected
        // with colorBlack6.
        textView.setSelected(!b);
        if (!b)
            textView.setTextColor(mActivity.getResources().getColor(R.color.colorBlack6));
        else
            textView.setTextColor(mActivity.getResources().getColor(R.color.colorBlack3));
    }


    /**
     * The dialog is created eagerly in the Builder constructor, and create and show return that
     * same instance, so repeated show calls reuse one dialog.
     */
    public static class Builder {

        private NovelCustomReadingPageDialog mDialog;

        public Builder(Activity context) {
            mDialog = new NovelCustomReadingPageDialog(context);

        }

        public NovelCustomReadingPageDialog create() {
            return mDialog;
        }

        public NovelCustomReadingPageDialog show() {
            mDialog.show();
            return mDialog;
        }

    }


}
