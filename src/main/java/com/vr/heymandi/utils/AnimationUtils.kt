/*
 * Animates a view's layout width, moving linearly from the width the view had at construction to a
 * target width and requesting a new layout on every frame.
 */
package com.vr.heymandi.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class AnimationUtils {
    class ResizeWidthAnimation(private val mView: View, width: Int) : Animation() {
        private val mWidth: Int
        private val mStartWidth: Int

        init {
            mStartWidth = mView.width
            mWidth = width
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val layoutParams = mView.layoutParams
            // Example: start 100, target 300, time 0.5 gives 100 + (200 * 0.5) = 200; toInt drops
            // any fraction.
            layoutParams.width = mStartWidth + ((mWidth - mStartWidth) * interpolatedTime).toInt()
            mView.requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }
}
