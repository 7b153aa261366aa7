/*
 * Carries one color-pick request between a picker and a RichEditText: it may hold a preset color,
 * and onColorPicked applies the bound effect with the chosen color to the editor.
 */
package com.raldazo.icartoon.ui.community.editor.component;

/**
 * 颜色选择操作
 */
public class ColorPickerOperation {

    private boolean hasColor = false;
    private int color = 0;

    private RichEditText editor = null;
    private AbstractColorEffect effect = null;

    public ColorPickerOperation(RichEditText editor, AbstractColorEffect effect) {
        this.editor = editor;
        this.effect = effect;
    }

    /**
     * Package-private, so only this package can preset a color; hasColor stays false until this is
     * called.
     */
    void setColor(int color) {
        this.hasColor = true;
        this.color = color;
    }

    public boolean hasColor() {
        return hasColor;
    }

    public int getColor() {
        return color;
    }

    public void onColorPicked(int color) {
        editor.applyEffect(effect, color);
    }

    public void onPickerDismissed() {

    }

}
