// Stand-in for the CanRefresh library (com.canyinghao:canrefresh, not served on Maven Central):
// what a CanRefreshLayout header or footer view is told while it is pulled, released and reset.
package com.canyinghao.canrefresh;

public interface CanRefresh {
    /** Told once, true for a header and false for a footer. */
    void setIsHeaderOrFooter(boolean isHeaderOrFooter);

    /** A pull starts. */
    void onPrepare();

    /** The pull distance over the distance that triggers a refresh (above 1: release refreshes). */
    void onPositionChange(float percent);

    /** Released far enough: refreshing (loading) now. */
    void onRelease();

    /** Released before the trigger distance, at this pull distance in pixels. */
    void onReleaseNoEnough(float releaseOffset);

    /** The refresh (load) finished; the view goes back next. */
    void onComplete();

    /** Back at rest. */
    void onReset();
}
