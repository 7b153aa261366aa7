package com.raldazo.icartoon.ui.community.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A heading of the post editor (root of view_community_edit_heading): bold text sized by its level,
 * IRichEditor.HEADING_1 (20sp) to HEADING_3 (16sp); paragraphs are 14sp.
 */
public class HeadingEditText extends AppCompatEditText {

    public HeadingEditText(Context context) {
        super(context);
    }

    public HeadingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLevel(int level) {
        setTypeface(getTypeface(), Typeface.BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(14, 22 - 2 * level));
    }
}
