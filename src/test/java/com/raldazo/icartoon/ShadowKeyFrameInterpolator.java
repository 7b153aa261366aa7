package com.raldazo.icartoon;

import android.graphics.Interpolator;

import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's side of the key frame interpolator, which is native on a device. Robolectric's legacy
 * graphics leave it unanswered, so a time never reaches the last key frame: a view's scroll bars,
 * which fade through it, fade for ever and redraw their view on every frame (and each frame lengthens
 * Robolectric's record of what was drawn, so such a screen grows slower frame by frame). Here the values are
 * interpolated linearly between the key frames, and they freeze before the first and after the last.
 * Registered for every test (robolectric.properties): the tests scroll to what they tap, as a user does.
 */
@Implements(Interpolator.class)
public class ShadowKeyFrameInterpolator {

    private final Map<Integer, Frame> frames = new TreeMap<>();

    private static class Frame {
        final int msec;
        final float[] values;

        Frame(int msec, float[] values) {
            this.msec = msec;
            this.values = values.clone();
        }
    }

    @Implementation
    protected void setKeyFrame(int index, int msec, float[] values, float[] blend) {
        frames.put(index, new Frame(msec, values));
    }

    @Implementation
    protected Interpolator.Result timeToValues(int msec, float[] values) {
        Frame before = null;
        for (Frame frame : frames.values()) {
            if (msec < frame.msec) {
                if (before == null) {
                    System.arraycopy(frame.values, 0, values, 0, values.length);
                    return Interpolator.Result.FREEZE_START;
                }
                float part = (msec - before.msec) / (float) (frame.msec - before.msec);
                for (int i = 0; i < values.length; i++) values[i] = before.values[i] + part * (frame.values[i] - before.values[i]);
                return Interpolator.Result.NORMAL;
            }
            before = frame;
        }
        if (before != null) System.arraycopy(before.values, 0, values, 0, values.length);
        return Interpolator.Result.FREEZE_END;
    }
}
