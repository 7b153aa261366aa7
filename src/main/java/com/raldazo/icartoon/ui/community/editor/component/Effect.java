/*
 * Base for a text style with value type T, which is set on, read from and tested against an editor
 * selection.
 */
package com.raldazo.icartoon.ui.community.editor.component;

public abstract class Effect<T extends Object> {

    public abstract void applyToSelection(RichEditText editText, T value);

    public abstract T valueInSelection(RichEditText editText);

    public abstract boolean existsInSelection(RichEditText editText);

}
