/*
 * Wraps the AndroidX toBitmap extension, which renders a Drawable into a Bitmap at its intrinsic
 * size.
 */
package com.vr.heymandi.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap

class UiUtilsKTX {
    companion object {
        fun convertDrawableToBitmap(drawable : Drawable) : Bitmap {
            return drawable.toBitmap()
        }
    }
}
