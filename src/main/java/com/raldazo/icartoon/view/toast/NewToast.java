/*
 * Builds a toast whose custom view is a centred white TextView on a rounded, translucent dark
 * background. The show methods take the context from App.getInstance() and always use
 * LENGTH_SHORT. When isMessage is false, the text is placed after the has_add_2_book string inside
 * 《 》.
 */
package com.raldazo.icartoon.view.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;

/**
 * Centred dark toast. show(text, true) shows the text itself; show(title, false) reports that a
 * comic was added to the book list of that title.
 */
public class NewToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        // The view and toast are built on the application context, not on the context passed in.
        Context app = context.getApplicationContext();
        float dp = app.getResources().getDisplayMetrics().density;
        TextView view = new TextView(app);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (20 * dp), (int) (12 * dp), (int) (20 * dp), (int) (12 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * dp);
        view.setBackgroundDrawable(background);
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static void show(int resId, boolean isMessage) {
        // Resolves the string, then follows the String overload.
        show(App.getInstance().getString(resId), isMessage);
    }

    public static void show(String text, boolean isMessage) {
        Context app = App.getInstance();
        makeText(app, isMessage ? text : app.getString(R.string.has_add_2_book) + "《" + text + "》", Toast.LENGTH_SHORT).show();
    }
}
