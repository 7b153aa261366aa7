/*
 * Public tuning values for a stacked display: layer spacing, visible and initial layer counts, and
 * the bottom layer's scale.
 */
package com.raldazo.icartoon.view.other;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;

public class StackConfig {

    @IntRange(from = 2)
    public int space = 60;
    /***
     * 最多能显示的层数，默认是4
     */
    public int showCount = 4;

    /**
     * 初始化时创建的层数
     */

    public int initialStackCount = 0;

    /***
     * 最底层相对外层容器的缩放比例，用来显示层叠的效果
     */
    @FloatRange(from = 0, to = 1)
    public float endScaleRatio;
}
