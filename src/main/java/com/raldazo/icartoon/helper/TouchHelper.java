package com.raldazo.icartoon.helper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch feedback: views dim while pressed.
 */
public class TouchHelper {

    private static TouchHelper instance;

    public static synchronized TouchHelper getInstance() {
        if (instance == null) {
            instance = new TouchHelper();
        }
        return instance;
    }

    /**
     * The view shows at half alpha while a finger is down on it; clicks still reach it.
     */
    public void setOnTouchAlphaListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }
}
