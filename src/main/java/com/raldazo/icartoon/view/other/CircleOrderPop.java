/*
 * Builds its whole view in code, with no layout file: a vertical LinearLayout with a rounded,
 * outlined white background holds one centred TextView row per order key. The popup sizes itself
 * to that content, takes focus and closes on outside touches. setOrderTypeCallBack may be called
 * before or after the popup is shown, because the row listeners read the field only when a row is
 * tapped.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldazo.icartoon.R;

/**
 * Drop-down of the circle's post list order: by heat ("supportnum") or by time ("updatetime").
 * A choice is reported to the OrderCallBack and closes the popup.
 */
public class CircleOrderPop extends PopupWindow {
    public interface OrderCallBack {
        void onChange(String type);
    }

    private OrderCallBack callBack;

    public CircleOrderPop(Context context) {
        super(context);
        // Pixels per dp; every size below is written in dp and multiplied by this.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(4 * dp);
        // Math.max keeps the outline at least one pixel wide where density is below 1; for
        // example, 0.75 would otherwise cast to 0.
        background.setStroke(Math.max(1, (int) dp), context.getResources().getColor(R.color.themeBg));
        content.setBackgroundDrawable(background);
        // Rows appear top to bottom in the order they are added, and the key string is what the
        // callback receives.
        addItem(content, R.string.msg_article_order_hot, "supportnum", dp);
        addItem(content, R.string.msg_article_order_time, "updatetime", dp);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets the outside-touch setting close the popup on older Android
        // releases.
        setBackgroundDrawable(new GradientDrawable());
    }

    private void addItem(LinearLayout content, int text, final String type, float dp) {
        TextView item = new TextView(content.getContext());
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.setTextColor(content.getResources().getColor(R.color.colorBlack3));
        item.setGravity(Gravity.CENTER);
        item.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), (int) (8 * dp));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, so the callback can show other UI, or this popup again,
                // while it is already off screen.
                dismiss();
                // With no callback set, a tap only closes the popup.
                if (callBack != null) callBack.onChange(type);
            }
        });
        content.addView(item);
    }

    public void setOrderTypeCallBack(OrderCallBack callBack) {
        this.callBack = callBack;
    }
}
