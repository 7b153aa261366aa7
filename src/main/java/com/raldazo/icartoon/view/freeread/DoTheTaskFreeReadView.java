/*
 * A frame layout that fills itself with the view_dothetask_freeread layout and runs ButterKnife
 * binding on itself; all three constructors share the same init.
 */
package com.raldazo.icartoon.view.freeread;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.raldazo.icartoon.R;

/**
 * 做任务免费阅读相关的view
 */

public class DoTheTaskFreeReadView extends FrameLayout {

    public DoTheTaskFreeReadView(@NonNull Context context) {
        super(context);
        init();
    }

    public DoTheTaskFreeReadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoTheTaskFreeReadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Passing this as the root attaches the inflated views as direct children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_dothetask_freeread, this);
        // Binding runs after inflation, so any bound ids already exist in the tree.
        ButterKnife.bind(this, this);


    }


}
