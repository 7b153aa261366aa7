/*
 * Adds up each vertical scroll dy and turns the total into a 1-based screen page number. It counts
 * the partial screen once more than half of it has scrolled in. For example, with screenHeight
 * 1000 and offset 1600 the page is 3.
 */
package com.raldazo.icartoon.ui.adapter.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class ScreenPageListener extends RecyclerView.OnScrollListener {
    int offset = 0;
    int screenHeight = AutoLayoutConifg.getInstance().getScreenHeight();
    private int screenPage = 1;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        offset += dy;
        screenPage = offset / screenHeight;
        if (offset % (screenHeight) * 2 > screenHeight) {
            screenPage++;
        }
        screenPage++;
    }

    public int getScreenPage() {
        return screenPage;
    }
}
