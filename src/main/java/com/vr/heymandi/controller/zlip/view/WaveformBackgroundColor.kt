/*
 * Six background gradient choices that WaveformPresets maps to drawables and colors.
 */
package com.vr.heymandi.controller.zlip.view

enum class WaveformBackgroundColor {
    GRADIENT_1,
    GRADIENT_2,
    GRADIENT_3,
    GRADIENT_4,
    GRADIENT_5,
    GRADIENT_6
}
