/*
 * Draws an audio waveform as vertical round-capped bars, paints the played fraction with a
 * vertical gradient, and lets the user drag a scrubber to choose a new position. Samples passed to
 * setWaveform are max-bucketed on every draw into as many bars as fit the padded width. onDraw
 * records the bar start, count and step, and the touch code uses those recorded values to convert
 * between x and progress, so touch does nothing until a draw with samples has happened. Callers
 * report millisecond positions, which are divided by totalDurationMs into progress01, and every
 * progress01 change requests a redraw. Scrub start, move and end are reported through
 * ScrubListener, and optional timer labels below the bars show elapsed and total time.
 */
package com.vr.heymandi.controller.zlip.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView
import com.vr.heymandi.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

class PlaybackWaveformView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : View(ctx, attrs) {

    // ================= Public API =================

    var progress01: Float = 0f
        set(value) {
            // Clamping here lets every writer (scrubbing, the duration setter, the position
            // setters) pass any float: 1.3 becomes 1 and -0.2 becomes 0, and each assignment
            // requests a redraw.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    /**
     * onTouchEvent calls this at scrub start, on each progress change and at scrub end; when it is
     * null, scrubbing still moves progress01 and nobody is notified.
     */
    var scrubListener: ScrubListener? = null
    var showTimers: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The array is stored as given and bucketed again on every draw. Bar heights clamp each value
     * to 0..1, and an empty array makes onDraw show only the timers.
     */
    fun setWaveform(samples01: FloatArray) {
        samples = samples01
        invalidate()
    }

    var isLoading: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /** Allow (or block) scrubbing via touch. When disabled, touches are ignored. */
    var isScrubbingEnabled: Boolean = true

    /**
     * Turns a fraction into milliseconds, with the duration floored at 1 ms. With totalDurationMs
     * 60000 and f 0.25, this passes 15000 and progress01 becomes 0.25. With duration 0 and f 0.5,
     * it passes 0 ms, so progress stays at 0.
     */
    fun setPlayedFraction(f: Float) = updatePlaybackPositionMs((totalDurationMs.coerceAtLeast(1) * f.coerceIn(0f,1f)).toLong())


    // Allow updating duration from outside
    var totalDurationMs: Long = 0L
        set(value) {
            field = value
            // When duration becomes known, refresh visual progress
            val denom = totalDurationMs.coerceAtLeast(1)
            // Progress is recomputed from the stored position, so a position reported before the
            // duration was known is displayed correctly once it arrives. For example, 30000 ms
            // with a new duration of 120000 gives 0.25.
            progress01 = (playbackPositionMs.toFloat() / denom).coerceIn(0f, 1f)
        }

    // ================= Indicator / gradient =================
    enum class IndicatorStyle { VERTICAL, DOT }


    /** Which indicator to draw while scrubbing / playing */
    var indicatorStyle: IndicatorStyle = IndicatorStyle.VERTICAL
        set(value) {
            field = value
            invalidate()
        }

    /** Dot indicator radius (only used when indicatorStyle == DOT) */

    var indicatorDotRadiusDp: Float = 6f

    /** gradient between these colors for the played part */
    var playedGradientStart: Int = Color.parseColor("#15FEAA")
        set(value) {
            field = value
            // rebuildShader returns early while the view has no size, and onSizeChanged rebuilds
            // the shader afterwards, so colors set before layout still take effect.
            rebuildShader()
        }
    var playedGradientEnd: Int = Color.parseColor("#02EEE0")
        set(value) {
            field = value
            rebuildShader()
        }
    /**
     * When true, canDrawTimers hides the labels while loading and while there are no samples, even
     * if showTimers is on.
     */
    var showTimersWhenReadyOnly: Boolean = true
        set(value) {
            field = value; invalidate()
        }

    // ================= Public colors / text =================
    /** color for unplayed segment */
    var unplayedColor: Int = Color.parseColor("#E6E6E6")
    /**
     * centerTextPaint draws the elapsed time centred under the bars, and edgeTextPaint draws the
     * total at the right edge. Their size and face are set in init and can be replaced by a text
     * appearance style.
     */
    private val centerTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val edgeTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /** color of the scrubber (LINE + CIRCLES) */
    var indicatorColor: Int = Color.parseColor("#6F58FF")
        set(value) {
            // The paint is updated at once and a redraw is posted for the next animation frame.
            // onDraw also copies indicatorColor into indPaint before drawing.
            field = value; indPaint.color = value; postInvalidateOnAnimation()
        }
    /** time label colors */
    var centerTimerColor: Int = Color.BLACK
        set(value) {
            field = value; centerTextPaint.color = value; postInvalidateOnAnimation()
        }
    var edgeTimerColor: Int = 0x4D000000
        set(value) {
            field = value; edgeTextPaint.color = value; postInvalidateOnAnimation()
        }

    // ================= Tunables for layout/guards =================
    /** extra space to reserve around timers (not used in layout) */
    var timerExtraSpacingPx: Float = 100f.dp()

    /** width of each bar & gap in px */
    var barWidthPx: Float = 3f * resources.displayMetrics.density
    /**
     * The bar pitch is barWidthPx + barGapPx, 5 dp by default. At density 2 that is 10 px, so a
     * 300 px drawable band holds 30 bars.
     */
    var barGapPx: Float = 2f * resources.displayMetrics.density

    /** minimum bar visual height in dp (half-height uses this/2) */
    var minBarHdp: Float = 2f

    /** waveform baseline lift (dp) when timers are shown */
    var waveformLiftForTimersDp: Float = 10f

    // ================= Private option backing fields =================
    private var maxHalfRatio: Float = 0.40f            // fraction of view height used for bar max half-height
    /**
     * drawTimers uses this as the gap between the bottom of the tallest possible bar and the top
     * of the timer text, but only when the view has room for a text line.
     */
    private var timerMarginBelowPx: Float = 16f.dp()   // margin under the waveform to first timer line

    // ================= State =================
    private var samples = FloatArray(0)
    private var downX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var moved = false
    /**
     * These fields are written by each onDraw that has samples and read by onTouchEvent,
     * progressForX and xForProgress, so touch mapping always follows the most recently drawn bar
     * layout.
     */
    private var lastBarsStartX = 0f
    private var lastBarsCount = 0
    private var lastStep = 0f        // barWidth + barGap
    /**
     * True from an ACTION_DOWN that hit the handle or the bar range until the following up or
     * cancel. Move and up events are ignored while it is false.
     */
    private var isScrubbing = false

    /** current playback position in ms */
    @Volatile
    var playbackPositionMs: Long = 0L

    /** stroke thickness (dp) for the scrubber line */
    var indicatorStrokeDp: Float = 1.5f

    /** circle radius (dp) for top/bottom scrubber nodes */
    var thumbRadiusDp: Float = 6f

    // ================= Paints / shaders =================
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    /**
     * Both indicator styles share this paint, so onDraw resets its style, stroke width and cap
     * every time it draws.
     */
    private val indPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stays null until the view has a non-zero size. While it is null, onDraw draws only the
     * unplayed pass and no gradient overlay.
     */
    private var playedShader: LinearGradient? = null

    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#B3000000") // 70% black
        textSize = 12f * resources.displayMetrics.scaledDensity
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    }

    // ================= Derived px helpers =================
    private fun Float.dp() = this * resources.displayMetrics.density

    /**
     * scaledDensity includes the user's font scale, so timer text follows the system text size
     * while bar sizes use plain density.
     */
    private fun Float.sp() = this * resources.displayMetrics.scaledDensity

    private val minBarHp: Float get() = minBarHdp * resources.displayMetrics.density

    private val indicatorDotR: Float get() = indicatorDotRadiusDp * resources.displayMetrics.density

    /**
     * When timers are shown, the waveform centre moves up by waveformLiftForTimersDp. For example,
     * height 100 px, density 2 and a 10 dp lift give 50 - 20 = 30 px.
     */
    private val centerY: Float
        get() {
            val base = height / 2f
            // Lift the waveform to make room for the timers
            return if (showTimers) base - waveformLiftForTimersDp.dp() else base
        }

    /** max half-height for the bars derived from the ratio and current height */
    private val maxHalf: Float get() = height * maxHalfRatio

    /**
     * The property setters run during init. Color resources are applied first, and XML attributes
     * then override them. rebuildShader returns early here because the view has no size yet.
     */
    init {
        centerTextPaint.textSize = 14f.sp()
        centerTextPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        centerTextPaint.color = centerTimerColor

        edgeTextPaint.textSize = 12f.sp()
        edgeTextPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        edgeTextPaint.color = edgeTimerColor
        indicatorColor = ContextCompat.getColor(ctx, R.color.color_primary)
        // Seed defaults from color resources
        playedGradientStart = ContextCompat.getColor(ctx, R.color.color_waveform_gradient_start)
        playedGradientEnd = ContextCompat.getColor(ctx, R.color.color_waveform_gradient_end)

        // Read XML attrs
        if (attrs != null) {
            // Each attribute read below falls back to the value already resolved, so an attribute
            // left out of the layout keeps the resource default.
            val typed = ctx.obtainStyledAttributes(attrs, R.styleable.PlaybackWaveformView)

            // 1) COLORS
            playedGradientStart = typed.getColor(
                R.styleable.PlaybackWaveformView_wave_playedGradientStart,
                playedGradientStart
            )
            playedGradientEnd = typed.getColor(
                R.styleable.PlaybackWaveformView_wave_playedGradientEnd,
                playedGradientEnd
            )
            unplayedColor = typed.getColor(
                R.styleable.PlaybackWaveformView_wave_unplayedColor,
                unplayedColor
            )
            indicatorColor =
                typed.getColor(R.styleable.PlaybackWaveformView_wave_indicatorColor, indicatorColor)

            // 2) BOOLEAN
            showTimers =
                typed.getBoolean(R.styleable.PlaybackWaveformView_wave_showTimers, false)

            // 3) TEXT APPEARANCE (TextAppearance.Material3.LabelMedium etc.)
            val centerTaRes =
                typed.getResourceId(R.styleable.PlaybackWaveformView_wave_centerTimerTextAppearance, 0)
            // A resource id of 0 means the attribute is absent, so the paint keeps the size and
            // bold face set at the top of init.
            if (centerTaRes != 0) applyTextAppearanceCompat(centerTextPaint, centerTaRes)

            val edgeTaRes =
                typed.getResourceId(R.styleable.PlaybackWaveformView_wave_edgeTimerTextAppearance, 0)
            if (edgeTaRes != 0) applyTextAppearanceCompat(edgeTextPaint, edgeTaRes)

            // 4) TIMER TINTS (optional override by attrs)
            centerTimerColor =
                typed.getColor(R.styleable.PlaybackWaveformView_wave_centerTimerColor, centerTimerColor)
            // Both tint assignments run after the text appearances, and their setters write the
            // paint color, so these timer colors replace any color a text appearance supplied.
            edgeTimerColor =
                typed.getColor(R.styleable.PlaybackWaveformView_wave_edgeTimerColor, edgeTimerColor)

            // 5) DIMENSIONS / RATIOS
            maxHalfRatio =
                typed.getFloat(R.styleable.PlaybackWaveformView_wave_halfMaxRatio, maxHalfRatio)
                    .coerceIn(0f, 0.5f)
            // getDimension already returns pixels, which matches this px-valued field.
            timerMarginBelowPx =
                typed.getDimension(R.styleable.PlaybackWaveformView_wave_timerMarginBelow, timerMarginBelowPx)

            // The enum attribute is read as an int: 1 selects DOT, and any other value, including
            // the missing-attribute default 0, selects VERTICAL.
            indicatorStyle = if (typed.getInt(
                    R.styleable.PlaybackWaveformView_indicatorStyle,
                    0
                ) == 1
            ) IndicatorStyle.DOT else IndicatorStyle.VERTICAL

            // getDimension returns pixels, so dividing by density stores dp, and indicatorDotR
            // multiplies it back. The 6 dp default therefore round-trips to 6.
            indicatorDotRadiusDp = typed.getDimension(
                R.styleable.PlaybackWaveformView_indicatorDotRadius,
                6f.dp()
            ) / resources.displayMetrics.density  // store as dp value

            // Recycling must come after every read, because the TypedArray can't be used once it
            // is returned.
            typed.recycle()
        }

        // Make sure paints reflect resolved values
        indPaint.color = indicatorColor
        // indicatorStrokePx is a getter over indicatorStrokeDp, whose initializer appears above
        // this init block, so the value is already set when this line runs.
        indPaint.strokeWidth = indicatorStrokePx
    }

    @SuppressLint("ResourceType")
    private fun applyTextAppearanceCompat(tp: TextPaint, resId: Int) {
        if (resId == 0) return
        // Pull out size/style/family/color from a TextAppearance style.
        val attrs = intArrayOf(
            android.R.attr.textSize,
            android.R.attr.textStyle,
            android.R.attr.typeface,
            android.R.attr.fontFamily,
            android.R.attr.textColor
        )
        // The returned values follow the order of the attrs array, so indexes 0 to 4 below are
        // textSize, textStyle, typeface, fontFamily and textColor.
        val ta = context.obtainStyledAttributes(resId, attrs)
        try {
            // The -1 default acts as a sentinel, so only a positive size from the style replaces
            // the paint's current size.
            val sizePx = ta.getDimensionPixelSize(0, -1)
            if (sizePx > 0) tp.textSize = sizePx.toFloat()

            val styleBits = ta.getInt(1, Typeface.NORMAL) // textStyle bits
            val tfIndex =
                ta.getInt(2, -1) // 1=sans, 2=serif, 3=monospace
            val family = ta.getString(3) // fontFamily name if provided
            // A named fontFamily takes priority over the typeface enum. With neither, DEFAULT is
            // used, and styleBits are applied on top in every case.
            val baseTf = when {
                !family.isNullOrEmpty() -> Typeface.create(family, styleBits)
                tfIndex == 1 -> Typeface.SANS_SERIF
                tfIndex == 2 -> Typeface.SERIF
                tfIndex == 3 -> Typeface.MONOSPACE
                else -> null
            }
            tp.typeface = Typeface.create(baseTf ?: Typeface.DEFAULT, styleBits)

            // Pick up the style's default text color
            val sc = ta.getColorStateList(4)
            // Only the color list's default color is used, since a paint has no pressed or focused
            // states.
            if (sc != null) tp.color = sc.defaultColor
        } finally {
            ta.recycle()
        }
    }

    /** rebuild the shader when height or colors change */
    private fun rebuildShader() {
        // A gradient needs a real height. On early return, the previous shader (or null) remains
        // until onSizeChanged calls this again.
        if (width <= 0 || height <= 0) return
        // A single top-to-bottom gradient over the whole view gives each played bar the colors at
        // its own height without a shader per bar. CLAMP holds the end colors past the ends.
        playedShader = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            playedGradientStart, playedGradientEnd, Shader.TileMode.CLAMP
        )
        invalidate()
    }

    /** returns a small padding that guarantees the scrubber end-caps are fully visible */
    private fun safePadding(): Float {
        // With VERTICAL and the defaults, the padding is 6 dp thumb + 0.75 dp half stroke + 1 dp =
        // 7.75 dp, which is 15.5 px per side at density 2.
        val strokePad = indicatorStrokePx / 2f
        val pad = when (indicatorStyle) {
            IndicatorStyle.VERTICAL -> thumbR           // top/bottom nodes
            IndicatorStyle.DOT -> indicatorDotR              // dot size
        }
        return pad + strokePad + 1f.dp()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a missing or plain color background is replaced, so any other drawable set on the
        // view stays. The replacement copies the parent card's corner radius and fill.
        if (background == null || background is ColorDrawable) {
            val card = parent as? MaterialCardView  // requires Material’s card
            val fill = card?.cardBackgroundColor?.defaultColor
            // When the parent is not a MaterialCardView, or it has no fill color, the background
            // is left as it was.
            if (card != null && fill != null) {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = card.radius
                    setColor(fill)
                }
            }
        }
    }

    // ================= Drawing =================
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The loading and empty branches draw neither bars nor indicator, and they leave the last*
        // layout fields from the previous draw in place.
        if (isLoading) {
            // Only timers while loading
            if (canDrawTimers()) drawTimers(canvas)
            return
        }
        if (samples.isEmpty()) {
            // No samples yet: only timers
            if (canDrawTimers()) drawTimers(canvas)
            return
        }

        // Visual padding on both ends: guarantees caps are not clipped
        val vPad = safePadding()
        val startX = vPad
        val endX = width - vPad

        // determine number of bars based on available width
        val barW = barWidthPx
        val gap = barGapPx
        val step = barW + gap
        // Flooring the width at one step guarantees at least one bar even when the padding takes
        // up the whole width.
        val w = (endX - startX).coerceAtLeast(step)
        // For example, a 300 px band with a 10 px step gives 30 bars.
        val maxBars = max(1, (w / step).toInt())
        // bucket returns the samples unchanged when there are no more of them than bars, so the
        // drawn bar count can be smaller than maxBars.
        val out = bucket(samples, maxBars)

        lastBarsCount = out.size
        val totalW = out.size * barW + (out.size - 1) * gap
        // A shorter row is centred in the band. For example, 10 bars with barW 6 and gap 4 give
        // totalW 60 + 36 = 96, so in a 300 px band the row starts 102 px after startX.
        val startXBars = startX + max(0f, (w - totalW) / 2f)
        lastBarsStartX = startXBars
        lastStep = step

        val playedBars = progress01 * out.size
        val fullPlayed = playedBars.toInt()
        // For example, progress 0.47 with 20 bars gives 9.4: bars 0 to 8 are fully played, and bar
        // 9 is 40% played.
        val partialPlayed = playedBars - fullPlayed

        barPaint.strokeWidth = barW

        // The stroke is centred on the line, so each bar's line x is its left edge plus half the
        // bar width.
        val xs = FloatArray(out.size)
        var top: Float; var bot: Float
        var x = startXBars
        for (i in out.indices) {
            xs[i] = x + barW / 2f; x += barW + gap
        }

        // 1) Unplayed bars
        barPaint.shader = null
        barPaint.color = unplayedColor
        barPaint.alpha = android.graphics.Color.alpha(unplayedColor)
        for (i in out.indices) {
            // The minimum half-height keeps silent samples visible: the default 2 dp gives a 1 dp
            // half-height plus the round caps.
            val hHalf = (maxHalf * out[i].coerceIn(0f, 1f)).coerceAtLeast(minBarHp / 2f)
            top = centerY - hHalf
            bot = centerY + hHalf
            drawBarLine(canvas, xs, top, bot, i)
        }

        // 2) Played bars with gradient (fast, no per-bar shaders)
        if (playedShader != null) {
            barPaint.shader = playedShader
            // Full alpha makes the gradient draw at full opacity, whatever alpha the unplayed
            // color left on the paint.
            barPaint.alpha = 255

            // Full played bars
            val fullCount = fullPlayed.coerceAtMost(out.size)
            for (i in 0 until fullCount) {
                val hHalf = (maxHalf * out[i].coerceIn(0f, 1f)).coerceAtLeast(minBarHp / 2f)
                top = centerY - hHalf
                bot = centerY + hHalf
                drawBarLine(canvas, xs, top, bot, i)
            }

            // Partial played bar: clip width to the partialPlayed fraction
            if (fullPlayed in out.indices && partialPlayed > 0f) {
                val i = fullPlayed
                val hHalf = (maxHalf * out[i].coerceIn(0f, 1f)).coerceAtLeast(minBarHp / 2f)
                top = centerY - hHalf
                bot = centerY + hHalf

                val cx = xs[i]
                val clipW = (barW * partialPlayed).coerceIn(0f, barW)
                val left = cx - (barW / 2f)
                canvas.save()

                // The clip spans the full height so the round caps at both ends are included, and
                // horizontally only the played share of the bar's width gets the gradient.
                canvas.clipRect(left, 0f, left + clipW, height.toFloat())

                drawBarLine(canvas, xs, top, bot, i)
                canvas.restore()
            }

            // The paint is returned to shader-free, full-alpha state so the next draw starts from
            // the same settings.
            barPaint.shader = null
            barPaint.alpha = 255
        }

        // 3) Scrubber indicator — uses xForProgress so drawing and touch agree
        if (isScrubbingEnabled) {
            // Both the indicator and touch go through the same x mapping, so a tap at x draws the
            // indicator at x whenever x lies inside the bar-centre span.
            val indicatorX = xForProgress(progress01)

            // use dynamic indicator color
            indPaint.color = indicatorColor

            when (indicatorStyle) {
                IndicatorStyle.VERTICAL -> {
                    // The vertical indicator always spans the maximum bar height, not the current
                    // sample's height.
                    val top = centerY - maxHalf
                    val bot = centerY + maxHalf
                    val r = thumbR

                    indPaint.style = Paint.Style.STROKE
                    indPaint.strokeWidth = indicatorStrokePx
                    indPaint.strokeCap = Paint.Cap.BUTT
                    // Trimming by r at both ends and using BUTT caps makes the line end exactly at
                    // the circle centres, without poking past the nodes.
                    canvas.drawLine(indicatorX, top + r, indicatorX, bot - r, indPaint)

                    indPaint.style = Paint.Style.FILL
                    canvas.drawCircle(indicatorX, top, r, indPaint)
                    canvas.drawCircle(indicatorX, bot, r, indPaint)

                }

                IndicatorStyle.DOT -> {
                    indPaint.style = Paint.Style.FILL
                    canvas.drawCircle(indicatorX, centerY, indicatorDotR, indPaint)
                }
            }
        }



        // Timers
        if (canDrawTimers()) drawTimers(canvas)
    }


    private fun canDrawTimers(): Boolean {
        if (!showTimers) return false
        // With showTimersWhenReadyOnly off, showTimers alone decides whether the labels appear.
        if (showTimersWhenReadyOnly) return !isLoading && samples.isNotEmpty()
        return true
    }

    private fun drawTimers(canvas: Canvas) {
        // The same 8 dp inset is used above, below and at the right edge of the text.
        val pad = 8f.dp()

        // Baseline: below the lowest bar
        val barBottom = centerY + maxHalf

        // Use ascent/descent of the two paints to avoid clipping
        val edgeFm = edgeTextPaint.fontMetrics
        val centerFm = centerTextPaint.fontMetrics
        // Taking the larger ascent and descent of the two paints keeps one shared baseline that
        // fits both labels.
        val topAdjust = max(-edgeFm.ascent, -centerFm.ascent)
        val bottomAdjust = max(edgeFm.descent, centerFm.descent)

        val minY = pad + topAdjust
        val maxY = height - pad - bottomAdjust
        // Use the full margin only when there is room for a text line
        val betweenGap =
            if (maxY - minY >= (bottomAdjust + topAdjust) * 0.9f) timerMarginBelowPx else 2f.dp()
        // The baseline is chosen so the text top sits the gap below the bars, then clamped into
        // the view. If the view is too short for any valid baseline, it is pinned to minY.
        val lineY = if (maxY >= minY) (barBottom + betweenGap + topAdjust).coerceIn(minY, maxY) else minY

        // Center timer (current)
        val budgetMs = (totalDurationMs * progress01).toLong()
        val centerStr = formatMs(budgetMs)
        val centerW = centerTextPaint.measureText(centerStr)
        canvas.drawText(centerStr, width / 2f - centerW / 2f, lineY, centerTextPaint)

        // Edge timer (total)
        val totalStr = if (totalDurationMs > 0) formatMs(totalDurationMs) else "00:00.00"
        val totalW = edgeTextPaint.measureText(totalStr)
        // The total label is right-aligned with the same inset from the right edge.
        val rightX = width - totalW - pad
        canvas.drawText(totalStr, rightX, lineY, edgeTextPaint)
    }


    // ================= Sizing =================
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient spans the view height, so it must be rebuilt whenever the size changes.
        rebuildShader()
    }


    // ================= Touch =================
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Returning false lets the parent handle the gesture.
        if (!isScrubbingEnabled) return false
        // Before any bars have been drawn there is no layout to map x against.
        if (lastBarsCount == 0) return false

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                moved = false
                // This hit slop of 24 dp is separate from touchSlop. It gives a generous target
                // around the handle and around the ends of the bar range.
                val slop = 24 * resources.displayMetrics.density
                val cx = xForProgress(progress01)

                val nearHandle = abs(e.x - cx) <= slop
                // The range runs from the first bar's left edge to the last bar's left edge,
                // widened by the slop on both sides.
                val nearWave =
                    e.x >= (lastBarsStartX - slop) && e.x <= (lastBarsStartX + (lastBarsCount - 1) * lastStep + slop)

                return when {
                    nearHandle || nearWave -> {
                        isScrubbing = true
                        // This stops scrolling parents such as lists or pagers from intercepting
                        // the rest of the drag.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        scrubListener?.onScrubStart()
                        val p = progressForX(e.x)
                        // A tap jumps straight to the touched point, and a move is reported only
                        // when progress actually changes.
                        if (p != progress01) {
                            progress01 = p
                            scrubListener?.onScrubMove(progress01)
                        }
                        true
                    }

                    else -> {
                        isScrubbing = false
                        // Touches outside the targets fall back to View's default handling, and
                        // later events in this gesture are not treated as scrubbing.
                        super.onTouchEvent(e)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isScrubbing) return false
                if (!moved && abs(e.x - downX) > touchSlop) moved = true
                val p = progressForX(e.x)
                if (p != progress01) {
                    progress01 = p
                    scrubListener?.onScrubMove(progress01)
                }
                return true
            }

            // Cancel is handled like up, so a cancelled gesture still reports onScrubEnd with the
            // last progress.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isScrubbing) return false
                isScrubbing = false
                parent?.requestDisallowInterceptTouchEvent(false)
                scrubListener?.onScrubEnd(progress01)
                return true
            }
        }
        return super.onTouchEvent(e)
    }


    /**
     * Maps x linearly between the centres of the first and last bars. For example, start 100,
     * barWidth 6, 11 bars and step 10 give centres 103 and 203, so x 153 returns 0.5.
     */
    private fun progressForX(x: Float): Float {
        // With one bar there is no span to divide, so any touch maps to 0.
        if (lastBarsCount <= 1) return 0f

        // Must use the same inset as onDraw()
        val inner = safePadding()
        val innerLeft = inner
        val innerRight = width - inner

        // Centers of first and last bars
        val startX = lastBarsStartX + barWidthPx / 2f
        val endX = lastBarsStartX + (lastBarsCount - 1) * lastStep + barWidthPx / 2f
        val denom = (endX - startX).coerceAtLeast(1f)

        // Clamp to the inner band, not the full view
        val cx = x.coerceIn(innerLeft, innerRight)

        return ((cx - startX) / denom).coerceIn(0f, 1f)
    }

    /**
     * This is the inverse of progressForX, built on the same bar centres and padding.
     */
    private fun xForProgress(progress: Float): Float {
        // With one bar, the indicator sits at that bar's left edge.
        if (lastBarsCount <= 1) return lastBarsStartX

        // Centers of first and last bars
        val startX = lastBarsStartX + barWidthPx / 2f
        val endX = (lastBarsCount - 1) * lastStep + startX
        val x = startX + progress.coerceIn(0f, 1f) * (endX - startX)

        // Keep the indicator inside the padded area
        val inner = safePadding()
        // This keeps the indicator and its nodes inside the padding computed by safePadding.
        return x.coerceIn(inner, width - inner)
    }


    /**
     * Each ARGB channel is interpolated linearly and rounded. For example, alpha from 0 to 255 at
     * t 0.5 gives 127.5, which rounds to 128.
     */
    private fun lerpColor(from: Int, to: Int, t: Float): Int {
        val clampedT = t.coerceIn(0f, 1f)

        val aA = Color.alpha(from)
        val rA = Color.red(from)
        val gA = Color.green(from)
        val bA = Color.blue(from)

        val aB = Color.alpha(to)
        val rB = Color.red(to)
        val gB = Color.green(to)
        val bB = Color.blue(to)

        val aC = (aA + (aB - aA) * clampedT).roundToInt()
        val rC = (rA + (rB - rA) * clampedT).roundToInt()
        val gC = (gA + (gB - gA) * clampedT).roundToInt()
        val bC = (bA + (bB - bA) * clampedT).roundToInt()

        return Color.argb(aC, rC, gC, bC)
    }

    /**
     * With the stroke width equal to the bar width and round caps, each bar extends half a bar
     * width beyond top and bottom.
     */
    private fun drawBarLine(
        canvas: Canvas,
        xs: FloatArray,
        top: Float,
        bot: Float,
        i: Int
    ) {
        canvas.drawLine(
            xs[i],
            top,
            xs[i],
            bot,
            barPaint
        )
    }

    /**
     * Negative positions become 0, and progress is the position over the duration. For example,
     * 5000 of 20000 gives 0.25. With duration 0 the divisor is 1, so any position of 1 ms or more
     * shows full progress.
     */
    fun updatePlaybackPositionMs(ms: Long) {
        // store raw position
        playbackPositionMs = ms.coerceAtLeast(0L)

        // progress relative to duration
        val denom = totalDurationMs.coerceAtLeast(1)
        progress01 = (playbackPositionMs.toFloat() / denom).coerceIn(0f, 1f)
    }

    /** Sets the playback position and refreshes progress */
    fun setCustomPlaybackPositionMs(ms: Long) {
        // This performs the same clamping and progress calculation as updatePlaybackPositionMs.
        playbackPositionMs = ms.coerceAtLeast(0L)
        val denom = totalDurationMs.coerceAtLeast(1)
        progress01 = (playbackPositionMs.toFloat() / denom).coerceIn(0f, 1f)
    }

    private val indicatorStrokePx: Float
        get() = indicatorStrokeDp * resources.displayMetrics.density
    private val thumbR: Float get() = thumbRadiusDp * resources.displayMetrics.density
    private fun formatMs(ms: Long): String {
        // Integer division truncates toward zero. For example, 125999 ms becomes 125 s, shown as
        // 02:05.
        val total = ms / 1000
        // Minutes are not wrapped into hours, so 3700000 ms shows as 61:40.
        val m = (total / 60)
        val s = (total % 60)
        return String.format("%02d:%02d", m, s)
    }

    // ================= Bucketing logic =================
    // Bucket by max (no re-normalization)
    private fun bucket(src: FloatArray, targetCount: Int): FloatArray {
        // When no reduction is needed, the same array object is returned, not a copy.
        if (targetCount >= src.size) return src
        val out = FloatArray(targetCount)
        for (i in 0 until targetCount) {
            // Integer bounds split the samples into contiguous ranges. For example, 10 samples
            // into 4 bars give [0,2), [2,5), [5,7) and [7,10).
            val start = (i * src.size) / targetCount
            val end = (((i + 1) * src.size) / targetCount)
            // Each bar takes the largest value in its range. Starting at 0 means a range of only
            // negative values yields 0.
            var maxV = 0f
            var idx = start
            while (idx < end) {
                val v0 = src[idx]
                if (v0 > maxV) maxV = v0
                idx++
            }
            out[i] = maxV
        }
        return out
    }
    // ================= Listener =================
    interface ScrubListener {
        /**
         * The default empty bodies let implementers override only the callbacks they need. The
         * progress values passed in have already been clamped to 0..1 by the progress01 setter.
         */
        fun onScrubStart() {}
        fun onScrubMove(progress: Float) {} // 0..1
        fun onScrubEnd(progress: Float) {}  // 0..1
    }
}
