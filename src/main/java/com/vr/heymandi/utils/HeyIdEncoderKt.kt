/*
 * Lets any View get a HeyID through HeyIdEncoder using its own context.
 */
@file:JvmName("HeyIdEncoderKt")

package com.vr.heymandi.utils

import android.view.View

fun View.getHeyID(originalId: Long): String {
    return HeyIdEncoder.getHeyID(context, originalId)
}
