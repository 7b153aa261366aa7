/*
 * Builds a 3D carousel look for ViewPagerLayoutManager items. The item spacing is the screen width
 * divided by 3.6. Each item's signed offset picks a band one spacing wide, and that band sets the
 * item's Y rotation, horizontal shift, vertical scale and alpha. Turning on the flat flag stops
 * all of these changes.
 */
package com.raldazo.icartoon.view.layoutmanager;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

/**
 * 推荐图部分
 */

public class RecommendLayoutManager75 extends ViewPagerLayoutManager {

    /**
     * Degrees of Y rotation added across one band; the bands stack, so the second band runs from
     * 45 to 90 degrees.
     */
    private static final float MAX_ROTATION = 45;
    int xdeviation = PhoneHelper.getInstance().dp2Px(115);
    /**
     * Item spacing in pixels, set only by the three-argument constructor and handed to the base
     * class through setInterval; a 1080 px wide screen gives 300.
     */
    float inter;
    /**
     * When true, setItemViewProperty returns at once, so views keep whatever transform they last
     * had.
     */
    boolean setupaflat;

    public void setSetupaflat(boolean setupaflat) {
        this.setupaflat = setupaflat;
    }

    public RecommendLayoutManager75(Context context) {
        super(context);
    }

    public RecommendLayoutManager75(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        inter = AutoLayoutConifg.getInstance().getScreenWidth() / 3.6f;
    }

    @Override
    protected float setInterval() {
        return inter;
    }

    /**
     * Negative offsets fold items back and fade them out over two spacings; for offset -1.5*inter,
     * percent is 0.5, giving rotation -67.5, shift 0.35*inter, scale 0.625 and alpha 0.5.
     */
    @Override
    protected void setItemViewProperty(View itemView, float targetOffsetp) {
        if (setupaflat) {
            return;
        }

        if (targetOffsetp < 0) {
            if (Math.abs(targetOffsetp) <= inter) {
                float percent = Math.abs(targetOffsetp) / inter;

                itemView.setRotationY(-(percent * MAX_ROTATION));
                itemView.setTranslationX(percent * inter * 0.05f);
                itemView.setScaleY(1 - percent * 0.2f);
                itemView.setAlpha(1);


            } else if (Math.abs(targetOffsetp) <= inter * 2) {
                float percent = (Math.abs(targetOffsetp) - inter) / inter;
                itemView.setRotationY(-(percent * MAX_ROTATION + 45));
                itemView.setTranslationX(inter * 0.05f + percent * inter * 0.6f);
                itemView.setScaleY(0.8f - 0.35f * percent);
                itemView.setAlpha(1 - percent);
            } else if (Math.abs(targetOffsetp) <= inter * 3) {
                // Between two and three spacings on the negative side items are hidden; farther
                // out they are left untouched.
                itemView.setAlpha(0);
            }
        } else {
            Log.i("zc", "targetOffsetp=" + targetOffsetp);
            // Positive offsets stay flat for the first spacing, then repeat the negative-side
            // curve one spacing later and mirrored: at 1.5*inter, percent 0.5 gives rotation 22.5,
            // shift -0.025*inter and scale 0.9.
            if (Math.abs(targetOffsetp) <= inter) {
                itemView.setRotationY(0);
                itemView.setTranslationX(0);
                itemView.setScaleY(1);
                itemView.setAlpha(1);
            } else if (Math.abs(targetOffsetp) <= inter * 2) {
                float percent = (Math.abs(targetOffsetp) - inter) / inter;
                itemView.setRotationY(percent * MAX_ROTATION);
                itemView.setTranslationX(-percent * inter * 0.05f);
                itemView.setScaleY(1 - percent * 0.2f);
                itemView.setAlpha(1);
            } else if (Math.abs(targetOffsetp) <= inter * 3) {
                float percent = (Math.abs(targetOffsetp) - inter * 2) / inter;
                itemView.setRotationY(percent * MAX_ROTATION + 45);
                itemView.setTranslationX(-(inter * 0.05f + percent * inter * 0.6f));
                itemView.setScaleY(0.8f - 0.35f * percent);
                itemView.setAlpha(1 - percent);
            } else if (Math.abs(targetOffsetp) <= inter * 4) {
                itemView.setAlpha(1);
            }
        }


    }


}
