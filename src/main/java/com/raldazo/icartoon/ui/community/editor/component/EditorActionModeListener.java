package com.raldazo.icartoon.ui.community.editor.component;

/**
 * Listener for the editor's action mode.
 */
public interface EditorActionModeListener {

    /**
     * Apply the user pressed action to the provided selection.
     *
     * @param buttonId The button pressed by the user.
     * @return {@code true} if the event has been handled by this method, {@code false} otherwise.
     */
    boolean doAction(int buttonId);

    /**
     * Sets whether the action mode is showing.
     */
    void setIsShowing(boolean show);
}
