package com.raldazo.icartoon.view.draweetextview;

import android.content.Context;
import android.util.AttributeSet;

/** The comment and chat input: a DraweeEditView whose delete listener takes no argument. */
public class EmojiEditText extends DraweeEditView {

    /** Return true to consume the delete key. */
    public interface OnDelKeyEventListener {
        boolean onDeleteClick();
    }

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener listener) {
        setDelKeyEventListener(listener == null ? null : (DraweeEditView.OnDelKeyEventListener) editText -> listener.onDeleteClick());
    }
}
