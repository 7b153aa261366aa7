/*
 * Inflates the description layout and shows desc in tv_desc. The dialog closes on a tap on the
 * root, on the text or on ll_root.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.raldazo.icartoon.R;

/** Full-screen dialog with a whole description (comic, author, circle, game); any tap closes it. */
public class ComicDetailDescDialog extends CanAppCompatDialog {

    public ComicDetailDescDialog(Context context, String desc) {
        super(context, R.style.AppTheme_Full);
        View view = LayoutInflater.from(context).inflate(R.layout.novel_dialog_detail_desc, null);
        setContentView(view);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        tvDesc.setText(desc);
        // One shared listener is set on three views, so a tap closes the dialog whichever of them
        // takes the touch. A null desc leaves the text empty.
        View.OnClickListener close = v -> dismiss();
        view.setOnClickListener(close);
        tvDesc.setOnClickListener(close);
        view.findViewById(R.id.ll_root).setOnClickListener(close);
    }
}
