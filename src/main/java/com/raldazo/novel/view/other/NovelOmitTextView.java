/*
 * Works out once per text whether the full content fits or must be cut short with "...", and
 * reports the result through OnComputeListener. Registering a listener puts the full text in the
 * view and hooks a one-shot pre-draw callback. Once layout exists, that callback reads the line
 * count and the ellipsis data of line index 2, builds the text to show and caches it together with
 * lineType. A later listener for the same text gets the cached result at once, while setTextAll
 * with new or empty text drops the cache.
 */
package com.raldazo.novel.view.other;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

/**
 * 带省略号的textview
 */
public class NovelOmitTextView extends DraweeTextView {

    private CharSequence textAll;   //后台全部内容
    private CharSequence showTwoLineText;   //前台展示应该显示的两行内容


    /**
     * Receives the view, the type (1 when the full text is kept, 2 when it was shortened) and the
     * text to display.
     */
    public interface OnComputeListener {
        void onCompute(NovelOmitTextView novelOmitTextView, int type, CharSequence text);
    }

    private OnComputeListener onComputeListener;
    private boolean isPreDrawing;//是否在计算中
    private boolean isInit;//是否已经计算过
    /**
     * The pending one-shot callback registered by preDraw; null when none is waiting.
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener;

    public NovelOmitTextView(Context context) {
        super(context);
    }

    public NovelOmitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelOmitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Equal non-empty text keeps the cached result; empty or different text drops it, including
     * any pending callback, before the new value is stored.
     */
    public void setTextAll(CharSequence textAll) {
        if (TextUtils.isEmpty(textAll) || !textAll.equals(this.textAll)) {
            reset();
        }
        this.textAll = textAll;
    }

    public void setOnComputeListener(OnComputeListener onComputeListener) {
        this.onComputeListener = onComputeListener;
        // The pending callback reads the listener field when it fires, so storing the new listener
        // is enough here.
        if (isPreDrawing) {
            //正在计算中
            return;
        }
        if (isInit) {
            //已经计算过
            if (onComputeListener != null) {
                onComputeListener.onCompute(this, lineType, showTwoLineText);
            }
            return;
        }
        // The view must hold the full text before layout, because the line count and ellipsis data
        // are read from that layout.
        setText(textAll);
        preDraw();
    }

    /**
     * 1 means the full text is shown, 2 means a shortened copy ending in "..." is shown.
     */
    private int lineType;

    private void preDraw() {
        isPreDrawing = true;
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Flags are set and the listener is detached before any work, so later draws do
                // not repeat the computation.
                isPreDrawing = false;
                isInit = true;
                removePre();
                if (getLineCount() < 3) {
                    showTwoLineText = textAll;
                    lineType = 1;
                    if (onComputeListener != null) {
                        onComputeListener.onCompute(NovelOmitTextView.this, lineType, showTwoLineText);
                    }
                } else {
                    Layout layout = getLayout();
                    int ellipsisCount = 0;
                    int lineVisibleEnd = 0;
                    if (layout != null) {
                        // Line index 2 is the third line, and its ellipsized character count and
                        // visible end decide the cut; without a layout both stay 0 and the full
                        // text is reported.
                        ellipsisCount = layout.getEllipsisCount(2);
                        lineVisibleEnd = layout.getLineVisibleEnd(2);
                    }
                    if (ellipsisCount > 0 && lineVisibleEnd > 2) {
                        CharSequence charSequence = getText();
                        try {
                            // Example: lineVisibleEnd 40 and ellipsisCount 1 keep the first 38
                            // characters and append "...".
                            if (ellipsisCount == 1) {
                                charSequence = charSequence.subSequence(0, lineVisibleEnd - 2).toString().concat("...");
                            } else {
                                // Example: a 100-character text with ellipsisCount 30 keeps 70
                                // characters, then drops two more, leaving 68 plus "...".
                                charSequence = charSequence.subSequence(0, charSequence.length() - ellipsisCount);
                                //再去掉两个字符，给省略号留出位置
                                charSequence = charSequence.subSequence(0, charSequence.length() - 2).toString().concat("...");
                            }
                        } catch (Throwable e) {
                            // Whatever charSequence held when the error was thrown is still
                            // reported, as type 2.
                            e.printStackTrace();
                        }
                        showTwoLineText = charSequence;
                        lineType = 2;
                        if (onComputeListener != null) {
                            onComputeListener.onCompute(NovelOmitTextView.this, lineType, showTwoLineText);
                        }
                    } else {
                        showTwoLineText = textAll;
                        lineType = 1;
                        if (onComputeListener != null) {
                            onComputeListener.onCompute(NovelOmitTextView.this, lineType, showTwoLineText);
                        }
                    }
                }

                return true;
            }
        };
        viewTreeObserver.addOnPreDrawListener(onPreDrawListener);
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    public void removePre() {
        if (onPreDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            onPreDrawListener = null;
        }
    }

    /**
     * showTwoLineText and lineType are not cleared here; only the next computation replaces them.
     */
    public void reset() {
        removePre();
        textAll = "";
        isInit = false;
        isPreDrawing = false;
    }
}
