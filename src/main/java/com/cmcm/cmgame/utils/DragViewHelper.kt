/*
 * Makes a view draggable inside a parent view by installing a touch listener on it. drag() reads
 * the platform touch slop, builds a TouchListener around the parent, passes in the optional
 * callback and attaches the listener to the view. For each gesture, a down event records the touch
 * point. Moves beyond the slop reposition the view with layout() and keep it inside the parent's
 * edges. On release, the final position is written into FrameLayout margins so later layout passes
 * keep it. The callback receives every event whatever its action.
 */
package com.cmcm.cmgame.utils

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.cmcm.cmgame.view.CmGameTopView
import kotlin.math.abs

object DragViewHelper {
    @JvmStatic
    fun drag(v: View, parentView: View, callback: CmGameTopView.ScreenEventCallback?) {
        // The touch slop is the platform's density-scaled distance a finger may move before it
        // counts as a drag.
        val conf = ViewConfiguration.get(v.context)
        val touchSlop = conf.scaledTouchSlop
        val touchListener =
            TouchListener(
                parentView,
                touchSlop
            )
        touchListener.setScreenListener(callback)
        v.setOnTouchListener(touchListener)
    }

    private class TouchListener(
        private val parentView: View,
        private val touchSlop: Int
    ) :
        View.OnTouchListener {
        /**
         * The coordinates are relative to the view and are reset on every ACTION_DOWN.
         */
        private var downX = 0f
        private var downY = 0f
        /**
         * This is true once the current gesture has moved the view, and it stays true until the
         * next down event.
         */
        private var fireMove = false
        /**
         * These hold the last clamped bounds. ACTION_UP reads left and top, which are set only
         * after a move has happened.
         */
        private var left: Int? = null
        private var top: Int? = null
        private var right: Int? = null
        private var bottom: Int? = null
        private var mScreenListener: CmGameTopView.ScreenEventCallback? = null
        fun setScreenListener(listener: CmGameTopView.ScreenEventCallback?) {
            mScreenListener = listener
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    fireMove = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.x - downX
                    val deltaY = event.y - downY
                    //小于滑动阀值不处理
                    if (abs(deltaX) >= touchSlop || abs(
                            deltaY
                        ) >= touchSlop
                    ) {
                        left = (v.left + deltaX).toInt()
                        right = left!! + v.width
                        top = (v.top + deltaY).toInt()
                        bottom = top!! + v.height
                        val parentLeft = parentView.left
                        val parentRight = parentView.right
                        val parentTop = parentView.top
                        val parentBottom = parentView.bottom

                        // 限制拖动不出 ParentView
                        if (left!! < parentLeft) {
                            left = parentLeft
                            right = left!! + v.width
                        }
                        if (right!! > parentRight) {
                            right = parentRight
                            left = right!! - v.width
                        }
                        if (top!! < parentTop) {
                            top = parentTop
                            bottom = top!! + v.height
                        }
                        if (bottom!! > parentBottom) {
                            bottom = parentBottom
                            top = bottom!! - v.height
                        }
                        v.layout(left!!, top!!, right!!, bottom!!)
                        fireMove = true
                    }
                }
                // layout() alone would be undone by the next layout pass, so the position is
                // stored as margins. The view's layoutParams must be FrameLayout.LayoutParams or
                // the cast throws.
                MotionEvent.ACTION_UP -> if (fireMove) {
                    //把 layout 替换成 margin
                    val lp = v.layoutParams as FrameLayout.LayoutParams
                    lp.leftMargin = left!!
                    lp.topMargin = top!!
                    // START gravity with zeroed right and bottom margins makes leftMargin and
                    // topMargin fully define the position.
                    lp.gravity = Gravity.START
                    lp.rightMargin = 0
                    lp.bottomMargin = 0
                    v.layoutParams = lp
                }
            }
            if (mScreenListener != null) {
                mScreenListener!!.onDrag(event)
            }
            // This returns true only after the view has moved in this gesture, so plain taps are
            // not consumed.
            return fireMove
        }
    }
}
