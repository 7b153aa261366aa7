package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;

/** First-start guide over the home screen: a dimmed layer with a hint; any tap closes it. */
public class MainGuidePop extends BaseAppCompatDialog {

    public MainGuidePop(Activity activity) {
        super(activity, R.style.AppTheme_Full);
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.pop_main_guide, null);
        setContentView(guide(this, root, "左右滑动切换频道，下拉刷新推荐"));
    }

    /** root dimmed, with text centred on it; a tap anywhere dismisses dialog. */
    static ViewGroup guide(Dialog dialog, ViewGroup root, CharSequence text) {
        root.setBackgroundColor(0xB3000000);
        TextView tip = new TextView(dialog.getContext());
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(18);
        tip.setGravity(Gravity.CENTER);
        root.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(v -> dialog.dismiss());
        return root;
    }
}
