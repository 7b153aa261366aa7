package com.raldazo.novel.view.collapsing;

import android.content.Context;
import android.util.AttributeSet;

import com.raldazo.icartoon.view.collapsing.DetailHint;

/**
 * The novel detail's collapsing header hint: the comic detail's DetailHint (fades the toolbar title
 * in when the header scrolls away, out when it comes back), placed under the novel layout's name.
 */
public class NovelDetailHint extends DetailHint {

    public NovelDetailHint(Context context) {
        super(context);
    }

    public NovelDetailHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
