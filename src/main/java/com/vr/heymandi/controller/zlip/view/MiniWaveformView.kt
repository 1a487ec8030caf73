/*
 * Draws a compact row of vertical bars from sample values, fitting as many bars as the view's
 * width allows. Samples passed to setWaveform are clamped to 0..1 and kept in src.
 * rebucketAndInvalidate then applies percentile clipping, gamma contrast and a noise gate, reduces
 * the result to one value per bar with the chosen statistic, and caches it in buckets for onDraw.
 * The bar count depends on width, so buckets are rebuilt on every new waveform and every size
 * change. Properties read by computeBuckets take effect only at the next such rebuild.
 */
package com.vr.heymandi.controller.zlip.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow

class MiniWaveformView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : View(ctx, attrs) {

    /**
     * Per-bar reduction of a bin of samples: MAX takes the peak, MEAN the average, PERCENTILE90
     * the value 90% of the way up the sorted bin, and POWER_MEAN4 the fourth root of the mean of
     * fourth powers, which leans toward loud samples.
     */
    enum class DownsampleMode { MAX, MEAN, PERCENTILE90, POWER_MEAN4 }
    private var src = FloatArray(0)     // clipped input samples (0..1)
    /**
     * Written only by rebucketAndInvalidate; stays empty until the view has a positive width and
     * non-empty data.
     */
    private var buckets = FloatArray(0) // per-bar value (0..1)

    // --- Layout knobs (dp) ---
    var barWidthDp: Float = 3f
    var barGapDp: Float = 3f
    /**
     * Full minimum bar height; onDraw halves it into a per-side magnitude so silent bars still
     * show as a short stroke.
     */
    var minBarHdp: Float = 2f
    /**
     * Read once, when paint is initialized, so assigning it afterwards does not change the stroke
     * cap.
     */
    var barCorner: Paint.Cap = Paint.Cap.ROUND

    // Half waveform height = maxHalfRatio * viewHeight
    var maxHalfRatio: Float = 0.40f

    // Keep symmetric about center
    var symmetric: Boolean = true

    // --- Display enhancement (optional) ---
    var downsampleMode: DownsampleMode = DownsampleMode.PERCENTILE90
    /**
     * Percentiles are fractions in 0..1 that pick an index into the sorted samples in
     * enhanceForDisplay.
     */
    var clipLowPercentile: Float = 0.05f
    var clipHighPercentile: Float = 0.995f
    /**
     * Exponents above 1 push mid values down, e.g. 0.5 becomes about 0.33 at 1.6.
     */
    var contrastGamma: Float = 1.6f
    /**
     * Compared against the value after gamma, so it gates what is actually displayed.
     */
    var noiseFloor: Float = 0.03f

    // --- Paint ---
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = barCorner
        color = Color.BLACK
    }

    /**
     * Keeps paint in step with this value and redraws; paint starts black to match the default.
     */
    var barColor: Int = Color.BLACK
        set(value) { field = value; paint.color = value; invalidate() }

    /** Set data from normalized floats (0..1). */
    fun setWaveform(values01: FloatArray) {
        // Builds a new array, so the caller's array is not retained; out-of-range values clamp,
        // e.g. 1.3 becomes 1 and -0.2 becomes 0.
        val clipped = FloatArray(values01.size) { i ->
            values01[i].coerceIn(0f, 1f)
        }
        src = clipped
        rebucketAndInvalidate()
    }

    /** Set data from the numbers found in a string; unparsable matches become 0. */
    fun setWaveform(valuesString: String) {
        // Any text between numbers is ignored, e.g. "[0.2, 1e-1; -3]" yields 0.2, 0.1 and -3, and
        // the negative then clamps to 0 in the array overload.
        val vals = NUMBER_REGEX.findAll(valuesString).map { it.value.toFloatOrNull() ?: 0f }.toList().toFloatArray()
        setWaveform(vals)
    }

    // ---------------- internal helpers ----------------

    private fun dp(dp: Float): Float = dp * resources.displayMetrics.density

    /** Map src (0..1) -> display values (0..1) with percentile clip + contrast. */
    private fun enhanceForDisplay(values: FloatArray): FloatArray {
        // Requires a non-empty array, which computeBuckets guarantees; sorting a copy leaves the
        // input order intact for the per-sample pass.
        val sorted = values.clone().apply { sort() }
        fun pct(p: Float): Float {
            // Index truncates, e.g. 100 samples with p = 0.995 gives index 98.
            val idx = (p.coerceIn(0f, 1f) * (sorted.size - 1)).toInt()
            return sorted[idx]
        }
        val lo = pct(clipLowPercentile).coerceIn(0f, 1f)
        val hi = pct(clipHighPercentile).coerceIn(0f, 1f)
        // A flat waveform gives hi close to lo; dividing by 1 then avoids a blow-up and leaves
        // values as their offset from lo.
        val range = (hi - lo).let { if (it > 1e-6f) it else 1f }

        val out = FloatArray(values.size)
        for (i in values.indices) {
            // Linear stretch, e.g. lo 0.1, hi 0.6 maps 0.35 to 0.5, which gamma 1.6 then lowers to
            // about 0.33.
            var v = ((values[i] - lo) / range).coerceIn(0f, 1f)
            v = v.toDouble().pow(contrastGamma.toDouble()).toFloat() // gamma/contrast
            if (v < noiseFloor) v = 0f // soft noise gate
            out[i] = v
        }
        return out
    }

    private fun downsampleStat(
        values: FloatArray,
        targetBars: Int,
        mode: DownsampleMode
    ): FloatArray {
        if (values.isEmpty() || targetBars <= 0) return FloatArray(0)

        val out = FloatArray(targetBars)
        // Fractional bin width; it drops below 1 when there are more bars than samples.
        val binSize: Double = values.size.toDouble() / targetBars

        for (i in 0 until targetBars) {
            val start = floor(i * binSize).toInt()
            // Each bin gets at least one sample; 10 samples into 4 bars gives bins [0,2), [2,5),
            // [5,7), [7,10), while 3 samples into 5 bars reuse samples across neighbouring bars.
            val end = minOf(values.size, floor((i + 1) * binSize).toInt()).coerceAtLeast(start + 1)

            out[i] = when (mode) {
                DownsampleMode.MAX -> {
                    // Starting at 0 is enough because enhanced values are never negative.
                    var m = 0f
                    for (j in start until end) if (values[j] > m) m = values[j]
                    m
                }
                DownsampleMode.MEAN -> {
                    var s = 0f
                    for (j in start until end) s += values[j]
                    s / (end - start)
                }
                DownsampleMode.PERCENTILE90 -> {
                    // local 90th percentile
                    val seg = values.copyOfRange(start, end)
                    seg.sort()
                    // Index truncates, e.g. a 5-sample bin uses index 3, the fourth smallest.
                    val idx = ((seg.size - 1) * 0.90f).toInt()
                    seg[idx]
                }
                DownsampleMode.POWER_MEAN4 -> {
                    // power mean with p = 4
                    var s = 0.0
                    // For a bin holding 0 and 1 the result is about 0.84, where MEAN would give
                    // 0.5.
                    for (j in start until end) s += values[j].toDouble().pow(4.0)
                    ((s / (end - start)).pow(0.25)).toFloat()
                }
            }
        }
        return out
    }

    private fun computeBuckets(): FloatArray {
        // Width is 0 before layout; onSizeChanged triggers the rebuild once a size is known.
        if (width <= 0 || src.isEmpty()) return FloatArray(0)

        val barW = dp(barWidthDp)
        val gap = dp(barGapDp)
        if (barW <= 0f) return FloatArray(0)

        // n bars need n*barW + (n-1)*gap of width, giving n = floor((width + gap) / (barW + gap));
        // e.g. 300 px with 9 px bars and gaps gives 17 bars, and a too-narrow view still gets 1.
        val targetBars = max(1, floor((width + gap) / (barW + gap)).toInt())
        val enhanced = enhanceForDisplay(src)
        return downsampleStat(enhanced, targetBars, downsampleMode)
    }

    private fun rebucketAndInvalidate() {
        buckets = computeBuckets()
        invalidate()
    }

    /**
     * The bar count is derived from width, so buckets must be rebuilt on resize.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebucketAndInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val data = buckets
        if (data.isEmpty()) return

        val bw = dp(barWidthDp)
        val gap = dp(barGapDp)
        val minMag = dp(minBarHdp) / 2f
        // Clamping the ratio to 0.5 keeps each side of a bar within half the view height.
        val maxMag = height * maxHalfRatio.coerceIn(0f, 0.5f)

        // Sticks vertical
        val centerY = height / 2f

        paint.strokeWidth = bw

        val totalWidth = data.size * bw + (data.size - 1) * gap
        // Centers the row of bars, and starts x at the first bar's center because the stroke is
        // centred on the line's x.
        var x = (width - totalWidth) / 2f + bw / 2f

        for (v in data) {
            // data already 0..1 from enhanceForDisplay; magnitude >= minMag
            val mag = maxOf(minMag, (v.coerceIn(0f, 1f)) * maxMag)
            // When not symmetric, bars share a bottom at centerY + maxMag and rise by 2*mag, the
            // same length a symmetric bar would have.
            val y0 = if (symmetric) centerY - mag else centerY + maxMag - 2 * mag
            val y1 = if (symmetric) centerY + mag else centerY + maxMag
            canvas.drawLine(x, y0, x, y1, paint)
            x += bw + gap
        }
    }

    companion object {
        /**
         * Matches an optional minus, an integer, decimal or leading-dot number, and an optional
         * exponent.
         */
        private val NUMBER_REGEX = "-?(?:\\d+(?:\\.\\d+)?|\\.\\d+)(?:[eE][+-]?\\d+)?".toRegex()
    }
}
