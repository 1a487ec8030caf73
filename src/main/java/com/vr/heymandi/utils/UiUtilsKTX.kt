package com.vr.heymandi.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import e0.b

class UiUtilsKTX {
    companion object {
        /**
         * Lives in the companion so callers need no instance.
         */
        fun convertDrawableToBitmap(drawable : Drawable) : Bitmap {
            return drawable.b()
        }
    }
}
