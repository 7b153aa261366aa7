/*
 * This fragment only hosts a CyEmojiLayout. The real work is in the static inputCallback, which
 * CustomExpressionFragment also uses. Each callback finds its target afresh on every event through
 * input(), so it follows focus changes between inputs. A pick replaces any selected text. A delete
 * removes the selection, or else a whole picture emoji or one character before the cursor.
 */
package com.raldazo.icartoon.ui.comment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.view.emoji.CyEmojiLayout;
import com.raldazo.icartoon.view.emoji.PanelEmojiLayout;

/**
 * First page of the emoji panels of the comment, post and broadcast editors: the built-in picture
 * emoji (CyEmojiLayout). A pick goes into the screen's input at the cursor; the delete cell removes
 * the emoji (or character) before the cursor.
 */
public class CyanExpressionFragment extends BaseFragment {

    @Override
    public void initView(Bundle savedInstanceState) {
        CyEmojiLayout layout = new CyEmojiLayout(getActivity());
        layout.setEmojiCallback(inputCallback(this));
        setContentView(layout);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /** Types a panel's picks into the host screen's input: the focused EditText, else its first one. */
    public static PanelEmojiLayout.EmojiCallback inputCallback(final Fragment fragment) {
        return new PanelEmojiLayout.EmojiCallback() {
            @Override
            public void onEmojiSelected(CharSequence emoji) {
                EditText input = input(fragment);
                if (input != null) {
                    // getSelectionStart can return -1 when the text has no cursor, so it is
                    // clamped to 0.
                    int start = Math.max(0, input.getSelectionStart());
                    // With a selection the emoji replaces it. With a plain cursor, for example at
                    // 3, replace(3, 3, emoji) just inserts it.
                    input.getText().replace(start, Math.max(start, input.getSelectionEnd()), emoji);
                }
            }

            @Override
            public void onDeleteClick() {
                EditText input = input(fragment);
                if (input == null) {
                    // A detached fragment or a screen with no EditText makes the delete do
                    // nothing.
                    return;
                }
                Editable text = input.getText();
                int start = Math.max(0, input.getSelectionStart());
                int end = Math.max(start, input.getSelectionEnd());
                // A backward delete happens only for a collapsed cursor past position 0. A
                // selection is deleted as it stands, and a cursor at 0 gives delete(0, 0), which
                // removes nothing.
                if (start == end && end > 0) {
                    start = end - 1;
                    // A picture emoji is an ImageSpan over several characters, so any span ending
                    // at the cursor widens the delete to its start. For example, a span over 2..9
                    // with the cursor at 9 turns start 8 into 2, and the whole emoji is removed.
                    for (ImageSpan span : text.getSpans(start, end, ImageSpan.class)) {
                        if (text.getSpanEnd(span) == end) {
                            start = Math.min(start, text.getSpanStart(span));
                        }
                    }
                }
                text.delete(start, end);
            }
        };
    }

    private static EditText input(Fragment fragment) {
        // Without an activity there is no window to search, so null is returned and the callers do
        // nothing.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return null;
        }
        View focus = activity.getCurrentFocus();
        // The focused view wins only if it is an EditText. Otherwise the whole decor view is
        // searched.
        return focus instanceof EditText ? (EditText) focus : firstEditText(activity.getWindow().getDecorView());
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop runs only for ViewGroups. It searches depth-first in child order, so the first
        // EditText in layout order is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
