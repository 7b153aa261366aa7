/*
 * Groups two reader callbacks: a settings click with view and id, and a picture definition change.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.view.View;

public class ReadInterface {

    public interface OnDialogListener {
        void onSettingClick(View view, int id);
    }

    public interface OnChangePicDefinition {
        void onChange(int definition);
    }


}
