/*
 * EditText that lets an optional listener take over backspace and keeps the DraweeTextSpan images
 * in its text loaded while it is in a window. A delete press can arrive by three routes: a
 * hardware key through onKeyDown, or a soft keyboard through the input connection's sendKeyEvent
 * or deleteSurroundingText. All three ask onDelete first, and a true answer stops the normal
 * deletion. Spans are attached on window attach and as text is inserted, and detached on window
 * detach.
 */
package com.raldazo.icartoon.view.draweetextview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * EditText that shows the DraweeTextSpan images typed or inserted into it, and lets a listener
 * take over the delete key (to remove a whole emoji token at once).
 */
public class DraweeEditView extends AppCompatEditText {

    /** Return true to consume the delete key. */
    public interface OnDelKeyEventListener {
        boolean onDeleteClick(EditText editText);
    }

    private OnDelKeyEventListener mDelKeyEventListener;

    public DraweeEditView(Context context) {
        super(context);
    }

    public DraweeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener listener) {
        mDelKeyEventListener = listener;
    }

    private boolean onDelete() {
        return mDelKeyEventListener != null && mDelKeyEventListener.onDeleteClick(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // && binds tighter than ||, so super runs unless this is the delete key and the listener
        // consumed it.
        return keyCode == KeyEvent.KEYCODE_DEL && onDelete() || super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // When super gives no connection, none is returned and only onKeyDown sees delete keys.
        return target == null ? null : new InputConnectionWrapper(target, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Only the down event asks the listener, so one press calls it once; the matching
                // up event goes on to super.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && onDelete()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // One character before the cursor and none after is the shape of a single
                // backspace; deleting a selection or a wider range never reaches the listener.
                if (beforeLength == 1 && afterLength == 0 && onDelete()) return true;
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A text watcher may have cut the text back already (a field's limit): only what is still there.
        int end = Math.min(start + lengthAfter, text.length());
        // Text changed before the view is in a window is skipped here; onAttachedToWindow attaches
        // the whole text then.
        if (isAttachedToWindow() && text instanceof Spanned && start < end) {
            DraweeTextSpan.attachAll(((Spanned) text).subSequence(start, end), this, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DraweeTextSpan.attachAll(getText(), this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching clears each span's view, so late image callbacks no longer touch this field.
        DraweeTextSpan.attachAll(getText(), this, false);
    }
}
