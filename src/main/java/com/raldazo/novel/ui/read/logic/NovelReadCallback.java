/*
 * Base callback whose hooks do nothing until a subclass overrides them.
 */
package com.raldazo.novel.ui.read.logic;

public class NovelReadCallback<T> {

    public void onSuccess(T t) {

    }

    public void onFailed(int msgRes) {

    }
}
