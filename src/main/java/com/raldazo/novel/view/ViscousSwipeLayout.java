/*
 * A SwipeDeleteLayout that passes its swipe start and end hooks on to an OnSwipeListener and
 * reports taps on its content and menu views. setVSOnClickListener installs the click listeners on
 * whatever content and menu views exist when it is called. A tap on the content while the layout
 * is open only closes it and is not reported. Menu taps are always reported as delete clicks.
 */
package com.raldazo.novel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raldazo.novel.view.layoutmanager.SwipeDeleteLayout;

/**
 * A SwipeDeleteLayout that reports its swipes (OnSwipeListener) and its taps: a tap on the menu is
 * a delete click, a tap on the content a plain click (or, while open, closes it).
 */
public class ViscousSwipeLayout extends SwipeDeleteLayout {

    public interface VSOnClickListener {
        void onClick(View v, boolean isDeleteClick);
    }

    public interface OnSwipeListener {
        void onStartOpen();

        void onOpen();

        void onStartClose();

        void onClose();
    }

    /**
     * May be null; both hooks check it and do nothing without a listener.
     */
    private OnSwipeListener swipeListener;

    public ViscousSwipeLayout(Context context) {
        super(context);
    }

    public ViscousSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    public void setVSOnClickListener(final VSOnClickListener listener) {
        // getContent and getMenu are read only at this call, so a content or menu view added later
        // gets no listener. With no content view, the listener goes on the layout itself.
        View content = getContent() == null ? this : getContent();
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While open, a tap closes the layout and is not passed on, so the row is not
                // opened while its menu shows.
                if (isOpen()) {
                    close();
                } else if (listener != null) {
                    listener.onClick(v, false);
                }
            }
        });
        // Menu taps are reported with isDeleteClick true, with no check of whether the layout is
        // open.
        if (getMenu() != null) {
            getMenu().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, true);
                    }
                }
            });
        }
    }

    /** Back to closed at once, e.g. before the row is reused. */
    public void initialState() {
        quickClose();
    }

    @Override
    protected void onSwipeStart(boolean opening) {
        if (swipeListener != null) {
            if (opening) {
                swipeListener.onStartOpen();
            } else {
                swipeListener.onStartClose();
            }
        }
    }

    @Override
    protected void onSwipeEnd(boolean open) {
        if (swipeListener != null) {
            if (open) {
                swipeListener.onOpen();
            } else {
                swipeListener.onClose();
            }
        }
    }
}
