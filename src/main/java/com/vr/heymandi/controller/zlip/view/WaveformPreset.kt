package com.vr.heymandi.controller.zlip.view

/**
 * Only background is a resource id; the other fields are already-resolved color ints.
 */
data class WaveformPreset(
    val background: Int,                  // drawable res
    val textColor: Int,                   // color int
    val indicatorColor: Int,              // color int
    val playedBarGradientStart: Int,      // color int
    val playedBarGradientEnd: Int         // color int
)
