/*
 * Measures how a DraweeTextView lays out a full text, then reports to a listener either the whole
 * text (type 1) or a version cut to end in "..." (type 2). setTextAll stores the text.
 * setOnComputeListener sets it on the view and registers a one-shot pre-draw listener. On the next
 * pre-draw, the layout's line count and last-line ellipsis decide the result. Results are cached
 * in showTwoLineText and lineType so a later listener is answered at once, and reset discards
 * them.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

public class OmitTextView extends DraweeTextView {
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener;
    private CharSequence showTwoLineText;
    private CharSequence textAll;
    private boolean isInit = false;
    private boolean isPreDrawing = false;

    public void setOnComputeListener(OnComputeListener onComputeListener) {
        this.onComputeListener = onComputeListener;
        // While a measurement is pending, the new listener is only stored, and it is called when
        // the pre-draw runs.
        if (isPreDrawing) {
            return;
        }

        if (isInit) {
            if (onComputeListener != null) {
                onComputeListener.onCompute(this, lineType, showTwoLineText);
            }
        } else {
            // The full text has to be set before preDraw so that the layout measured on the next
            // pre-draw is the full one.
            setText(textAll);
            preDraw();
        }
    }

    private OnComputeListener onComputeListener;
    private int lineType;
    /**
     * Line count from the last measurement. reset does not clear it.
     */
    private int realLine;//获取真实的行数

    public OmitTextView(Context context) {
        super(context);
    }

    public OmitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OmitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextAll(CharSequence textAll) {

        // An empty value or a changed text clears the cached result, while setting the same text
        // again keeps it. TextUtils.isEmpty also covers null, so equals is never called on null.
        if (TextUtils.isEmpty(textAll)||!textAll.equals(this.textAll)) {
            this.reset();
        }

        this.textAll = textAll;
    }

    private void preDraw() {
        isPreDrawing = true;
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on the first pre-draw, so each measurement runs
                // once.
                isPreDrawing = false;
                isInit = true;
                removePre();
                realLine = getLineCount();
                // Fewer than two lines cannot be cut, so the whole text is reported as type 1.
                if (realLine < 2) {
                    showTwoLineText = textAll;
                    lineType = 1;

                    if (onComputeListener != null) {
                        onComputeListener.onCompute(OmitTextView.this, 1, showTwoLineText);
                    }
                } else {
                    int ellipsisCount = 0;
                    int lineVisibleEnd = 0;
                    Layout layout = getLayout();
                    if (layout != null) {
                        ellipsisCount = layout.getEllipsisCount(realLine - 1);// 获取最后一行省略的字符数
                        lineVisibleEnd = layout.getLineVisibleEnd(realLine - 1);// 获取最后一行显示部分的结束位置
                    }
                    // A cut is made only when the last line is ellipsised and its visible end is
                    // past position 2.
                    if (ellipsisCount > 0 && lineVisibleEnd > 2) {
                        CharSequence text = getText();

                        try {
                            // With one hidden character, keep the visible part minus two
                            // characters. For example, a visible end of 40 gives the first 38
                            // characters plus "...".
                            if (ellipsisCount == 1) {
                                text = text.subSequence(0, lineVisibleEnd - 2).toString().concat("...");
                            } else {//要获取没有超出的text
                                // Otherwise drop the hidden characters from the end, then two
                                // more. For example, a length of 100 with 30 hidden leaves 68
                                // characters plus "...".
                                text = text.subSequence(0, text.length() - ellipsisCount);
                                text = text.subSequence(0, text.length() - 2).toString().concat("...");
                            }
                        } catch (Throwable e) {
                            // If a slice throws, text keeps its last assigned value and is still
                            // reported as type 2.
                            e.printStackTrace();
                        }
                        showTwoLineText = text;
                        lineType = 2;
                        if (onComputeListener != null) {
                            onComputeListener.onCompute(OmitTextView.this, 2, showTwoLineText);
                        }
                    } else {
                        showTwoLineText = textAll;
                        lineType = 1;
                        if (onComputeListener != null) {
                            onComputeListener.onCompute(OmitTextView.this, 1, showTwoLineText);
                        }
                    }
                }
                return true;
            }
        };
        viewTreeObserver.addOnPreDrawListener(onPreDrawListener);
    }

    public void removePre() {
        if (onPreDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            onPreDrawListener = null;
        }
    }

    public void reset() {
        removePre();
        // The stored text is cleared, so setOnComputeListener measures an empty text unless
        // setTextAll runs again.
        textAll = "";
        isInit = false;
        isPreDrawing = false;
    }

    public int getRealLine() {
        return realLine;
    }

    public interface OnComputeListener {
        void onCompute(OmitTextView textView, int type, CharSequence showText);
    }

}
