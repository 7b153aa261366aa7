/*
 * A RelativeLayout subclass with no added behaviour; its three constructors pass their arguments
 * to the parent so it can be built in code or inflated from XML with attributes and a default
 * style.
 */
package com.raldazo.icartoon.ui.community.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RichImageLayout extends RelativeLayout {

    public RichImageLayout(Context context) {
        super(context);
    }

    public RichImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
