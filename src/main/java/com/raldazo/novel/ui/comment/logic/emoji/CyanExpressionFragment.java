/*
 * Shows the built-in picture emoji grid and also holds the static callback that the other emoji
 * pages reuse. The callback keeps no reference to a field. At each pick it finds the target: the
 * focused view if that is an EditText, else the first EditText in a depth-first walk of the decor
 * view. Inserts go through the field's Editable; deletes are sent as key events, so the field's
 * own key handling does the removal.
 */
package com.raldazo.novel.ui.comment.logic.emoji;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.view.emoji.CyEmojiLayout;
import com.raldazo.icartoon.view.emoji.PanelEmojiLayout;

/**
 * First page of the comment emoji panel: the built-in picture emoji (CyEmojiLayout). A picked emoji
 * goes into the screen's comment input at the cursor; the delete cell acts as the input's delete
 * key.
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

    /** Types the panel's picks into the host screen's input: the focused EditText, else its first one. */
    static PanelEmojiLayout.EmojiCallback inputCallback(final Fragment fragment) {
        return new PanelEmojiLayout.EmojiCallback() {
            @Override
            public void onEmojiSelected(CharSequence emoji) {
                // Looked up on every pick, so moving focus to another field redirects later picks;
                // when the fragment has no activity the result is null and the pick is dropped.
                EditText input = input(fragment);
                if (input != null) {
                    // getSelectionStart is -1 when the field has no selection; Math.max turns that
                    // into 0, so the emoji goes at the start instead of at an invalid index.
                    input.getText().insert(Math.max(0, input.getSelectionStart()), emoji);
                }
            }

            @Override
            public void onDeleteClick() {
                EditText input = input(fragment);
                if (input != null) {
                    // Down then up makes one full key press, so any key listener on the field sees
                    // both halves, as with a real delete key.
                    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
            }
        };
    }

    private static EditText input(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return null;
        }
        View focus = activity.getCurrentFocus();
        // Focus is preferred; the tree walk only decides when the focused view is not an EditText
        // or nothing has focus.
        return focus instanceof EditText ? (EditText) focus : firstEditText(activity.getWindow().getDecorView());
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first, in child index order: with two unfocused fields the one reached first
            // in the tree wins, even if it is not the comment input.
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
