/*
 * Single-method contract that hands a color picker a ColorPickerOperation.
 */
package com.raldazo.icartoon.ui.community.editor.component;

/**
 * 颜色采集器
 */
public interface ColorPicker {
    boolean pick(ColorPickerOperation operation);
}
