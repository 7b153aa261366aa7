package com.raldazo.icartoon.ui.community.editor.utils;

import android.widget.EditText;

/**
 * The selected range of an editor, start never after end (a cursor is an empty range).
 */
public class Selection {

    private final int start;
    private final int end;

    public Selection(EditText editor) {
        int a = Math.max(0, editor.getSelectionStart());
        int b = Math.max(0, editor.getSelectionEnd());
        start = Math.min(a, b);
        end = Math.max(a, b);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
