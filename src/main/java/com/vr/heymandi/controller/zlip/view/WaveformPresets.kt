/*
 * Resolves a background shape and gradient choice into a WaveformPreset holding a drawable id and
 * resolved color ints. background picks the drawable from a shape-by-color table, while select
 * chooses text color, indicator color and the played-bar gradient from the color alone, so shape
 * affects only the drawable. getWaveformColorFromString turns a theme name into a gradient choice
 * for callers that hold themes as text. Colors are looked up through the given Context on every
 * call and nothing is cached.
 */
package com.vr.heymandi.controller.zlip.view

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.vr.heymandi.R

object WaveformPresets {

    // ---- Background selection (Voize backgrounds) ----
    private fun background(
        shape: WaveformBackgroundShape,
        color: WaveformBackgroundColor
    ): Int = when (shape) {

        // Each shape maps every color to its own drawable; because these when expressions must be
        // exhaustive over the enums, a new constant will not compile until it is added here.
        WaveformBackgroundShape.R12 -> when (color) {
            WaveformBackgroundColor.GRADIENT_1 -> R.drawable.bkg_voize_preview_gradient_color_1
            WaveformBackgroundColor.GRADIENT_2 -> R.drawable.bkg_voize_preview_gradient_color_2
            WaveformBackgroundColor.GRADIENT_3 -> R.drawable.bkg_voize_preview_gradient_color_3
            WaveformBackgroundColor.GRADIENT_4 -> R.drawable.bkg_voize_preview_gradient_color_4
            WaveformBackgroundColor.GRADIENT_5 -> R.drawable.bkg_voize_preview_gradient_color_5
            WaveformBackgroundColor.GRADIENT_6 -> R.drawable.bkg_voize_preview_gradient_color_6
        }

        WaveformBackgroundShape.R8 -> when (color) {
            WaveformBackgroundColor.GRADIENT_1 -> R.drawable.bkg_voize_floating_player_gradient_1
            WaveformBackgroundColor.GRADIENT_2 -> R.drawable.bkg_voize_floating_player_gradient_2
            WaveformBackgroundColor.GRADIENT_3 -> R.drawable.bkg_voize_floating_player_gradient_3
            WaveformBackgroundColor.GRADIENT_4 -> R.drawable.bkg_voize_floating_player_gradient_4
            WaveformBackgroundColor.GRADIENT_5 -> R.drawable.bkg_voize_floating_player_gradient_5
            WaveformBackgroundColor.GRADIENT_6 -> R.drawable.bkg_voize_floating_player_gradient_6
        }

        WaveformBackgroundShape.RECT -> when (color) {
            WaveformBackgroundColor.GRADIENT_1 -> R.drawable.bkg_voize_player_gradient_1
            WaveformBackgroundColor.GRADIENT_2 -> R.drawable.bkg_voize_player_gradient_2
            WaveformBackgroundColor.GRADIENT_3 -> R.drawable.bkg_voize_player_gradient_3
            WaveformBackgroundColor.GRADIENT_4 -> R.drawable.bkg_voize_player_gradient_4
            WaveformBackgroundColor.GRADIENT_5 -> R.drawable.bkg_voize_player_gradient_5
            WaveformBackgroundColor.GRADIENT_6 -> R.drawable.bkg_voize_player_gradient_6
        }
    }

    // ---- Color helpers ----
    @ColorInt
    private fun black(context: Context): Int =
        ContextCompat.getColor(context, android.R.color.black)

    /**
     * Resolved from the given context's resources on each call.
     */
    @ColorInt
    private fun green(context: Context): Int =
        ContextCompat.getColor(context, R.color.color_primary)

    @ColorInt
    private fun purple(context: Context): Int =
        ContextCompat.getColor(context, R.color.color_zlip)

    @ColorInt
    private fun white(context: Context): Int =
        ContextCompat.getColor(context, android.R.color.white)

    fun getWaveformColorFromString(themeName: String): WaveformBackgroundColor {
        // "theme3" and "3" both give GRADIENT_3; the prefix match is case-sensitive, so "Theme2",
        // "theme7" or any non-number fall back to GRADIENT_1.
        return when (themeName.removePrefix("theme").toIntOrNull()) {
            1 -> WaveformBackgroundColor.GRADIENT_1
            2 -> WaveformBackgroundColor.GRADIENT_2
            3 -> WaveformBackgroundColor.GRADIENT_3
            4 -> WaveformBackgroundColor.GRADIENT_4
            5 -> WaveformBackgroundColor.GRADIENT_5
            6 -> WaveformBackgroundColor.GRADIENT_6
            else -> WaveformBackgroundColor.GRADIENT_1
        }
    }

    // ---- Public API: pick everything in one call ----
    fun select(
        context: Context,
        shape: WaveformBackgroundShape,
        color: WaveformBackgroundColor
    ): WaveformPreset {
        // Only the drawable depends on shape; everything chosen below depends on color alone.
        val bg = background(shape, color)

        // Default gradient, kept only by GRADIENT_1; every other branch replaces both ends.
        @ColorInt var startColor = ContextCompat.getColor(context, R.color.color_waveform_gradient_start)
        @ColorInt var endColor = ContextCompat.getColor(context, R.color.color_waveform_gradient_end)

        // Declared without values; every branch of the exhaustive when below assigns both, which
        // is what allows them to be read when building the preset.
        var textColor: Int
        var indicatorColor: Int

        when (color) {
            WaveformBackgroundColor.GRADIENT_1 -> {
                // Black text, purple indicator, default gradient
                textColor = black(context)
                indicatorColor = purple(context)
            }

            WaveformBackgroundColor.GRADIENT_2 -> {
                // Pink gradient: white text, green indicator
                textColor = white(context)
                indicatorColor = green(context)
                startColor = ContextCompat.getColor(context, R.color.color_pink_gradient_start)
                endColor = ContextCompat.getColor(context, R.color.color_pink_gradient_end)
            }

            WaveformBackgroundColor.GRADIENT_3 -> {
                // Blue gradient: white text, green indicator
                textColor = white(context)
                indicatorColor = green(context)
                startColor = ContextCompat.getColor(context, R.color.color_blue_gradient_start)
                endColor = ContextCompat.getColor(context, R.color.color_blue_gradient_end)
            }

            WaveformBackgroundColor.GRADIENT_4 -> {
                // "Everyone" gradient: white text, green indicator
                textColor = white(context)
                indicatorColor = green(context)
                startColor = ContextCompat.getColor(context, R.color.color_everyone_gradient_start)
                endColor = ContextCompat.getColor(context, R.color.color_everyone_gradient_end)
            }

            WaveformBackgroundColor.GRADIENT_5 -> {
                // Gold gradient: black text, purple indicator
                textColor = black(context)
                indicatorColor = purple(context)
                startColor = ContextCompat.getColor(context, R.color.color_gold_gradient_start)
                endColor = ContextCompat.getColor(context, R.color.color_gold_gradient_end)
            }

            WaveformBackgroundColor.GRADIENT_6 -> {
                // Silver gradient: black text, purple indicator
                textColor = black(context)
                indicatorColor = purple(context)
                startColor = ContextCompat.getColor(context, R.color.color_silver_gradient_start)
                endColor = ContextCompat.getColor(context, R.color.color_silver_gradient_end)
            }
        }

        // Bundles the drawable id and the resolved color ints, so callers need no context to apply
        // them.
        return WaveformPreset(
            background = bg,
            textColor = textColor,
            indicatorColor = indicatorColor,
            playedBarGradientStart = startColor,
            playedBarGradientEnd = endColor
        )
    }
}
