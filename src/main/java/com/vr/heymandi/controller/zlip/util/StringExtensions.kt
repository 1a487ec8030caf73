/*
 * Parses comma-separated floats, trimming each part and skipping any that fail to parse.
 */
package com.vr.heymandi.controller.zlip.util

fun String.toFloatArray(): FloatArray {
    if (isBlank()) return floatArrayOf()
    val floats = mutableListOf<Float>()
    for (s in split(",")) {
        val v = s.trim().toFloatOrNull()
        if (v != null) floats.add(v)
    }
    return floats.toFloatArray()
}
