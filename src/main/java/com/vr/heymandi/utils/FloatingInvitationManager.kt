package com.vr.heymandi.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.PathInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.vr.heymandi.R
import com.vr.heymandi.controller.candidate.Invitation
import com.vr.heymandi.databinding.CandidateInvitationItemBinding
import com.vr.heymandi.fetch.models.Tag
import java.util.concurrent.TimeUnit

/**
 * Coordinates three surfaces for queued incoming invitations:
 *  - a transient *invitation preview* card (short auto-hide) that highlights
 *    new arrivals,
 *  - a persistent *pill* rendered at the top of [anchor] whenever
 *    at least one entry is queued, and
 *  - a *drawer* (BottomSheetDialog) that opens on demand and lists every queued
 *    entry as a full [CandidateInvitationItemBinding] item.
 *
 * Driven through [handleIncomingInvitation], [rejectInvitation],
 * [showDrawerIfAvailable] and [teardown].
 */
class FloatingInvitationManager(
    /** Container the floating UI mounts into. */
    private val anchor: ViewGroup,
    private val delegate: Delegate,
) {
    /**
     * Both callbacks come from click listeners, so they run on the main thread.
     */
    interface Delegate {
        /** User tapped accept on a card. `isTutorial` echoes the entry's flag. */
        fun onAcceptInvitation(entryId: Long, invitationType: Int, remainingSeconds: Int, isTutorial: Boolean)

        /** User tapped the 3-dot on a card. */
        fun onMoreOptions(candidateId: Long?, entryId: String)
    }

    /** Resolved entry passed to [enqueueEntry]. */
    data class Entry(
        val id: Long,
        val title: String,
        val tags: List<String>,
        val gender: String?,
        val premiumType: Int,
        val invitationType: Int,
        val durationSeconds: Int,
        val address: String?,
        val ageProfile: String?,
        val recentlyActive: Boolean,
        val isTutorial: Boolean = false,
        val candidateId: Long? = null,
    )

    private val inflater = LayoutInflater.from(anchor.context)

    /**
     * Created and added to anchor on first use; teardown removes it.
     */
    private val root by lazy {
        FrameLayout(anchor.context).apply {
            // Clipping is off here and on contentContainer so the scale and slide animations and
            // the card shadows can draw outside their bounds.
            clipChildren = false
            clipToPadding = false
            setPadding(0, dp(4), 0, dp(12))
            anchor.addView(
                this,
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
        }
    }

    private val contentContainer by lazy {
        LinearLayout(anchor.context).apply {
            orientation = LinearLayout.VERTICAL
            clipChildren = false
            clipToPadding = false
            root.addView(
                this,
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
        }
    }

    /** All queued entries, newest first. */
    private val entries: ArrayList<Entry> = arrayListOf()

    /** Per-entry countdown state, keyed by entry id. */
    private val countdowns: LinkedHashMap<Long, CountdownState> = linkedMapOf()

    /** Per-entry progress bar inside the *currently mounted* card (so the countdown can drive it). */
    private val boundProgressBars: LinkedHashMap<Long, ProgressBar> = linkedMapOf()

    /**
     * lastTick starts at the clamped maximum in ticks, so remainingSeconds is correct before the
     * first tick arrives.
     */
    private class CountdownState(var timer: CountDownTimer? = null, var lastTick: Int)

    /** Entry ids waiting to be shown as a transient preview card. */
    private val previewQueue: ArrayDeque<Long> = ArrayDeque()

    /** Entry currently being shown as a preview, or null when no card is on-screen. */
    private var activePreviewEntryId: Long? = null

    /** Pending runnables — kept so they can be cancelled when an entry is dismissed mid-display. */
    private var minDurationRunnable: Runnable? = null
    private var naturalHideRunnable: Runnable? = null

    /** Mounted pill (if any). Only one persistent pill at a time. */
    private var pillView: View? = null

    /** Mounted card (if any). At most one. */
    private var cardView: View? = null

    /** Cached references for the pill text views so we can update them cheaply per tick. */
    private var pillCountLabel: TextView? = null
    /** Animated count. Slides vertically as the count changes. */
    private var pillCountSwitcher: android.widget.TextSwitcher? = null
    /** Last count value seeded into the TextSwitcher (used to detect transitions). */
    private var pillDisplayedCount: Int = -1
    private var pillCountdownView: TextView? = null
    private var pillCountdownEntryId: Long? = null
    private var pillAnimator: ValueAnimator? = null
    private var cardAnimator: ValueAnimator? = null

    /** Drawer state. */
    private var drawerDialog: BottomSheetDialog? = null
    private var drawerAdapter: EntryAdapter? = null
    private var drawerCountView: TextView? = null
    private var drawerContentView: View? = null

    /** Rotation index into [SAMPLES] for [buildDebugInvitation]. */
    private var sampleIndex: Int = 0

    /**
     * Preview timers and the delayed accept dismissal all post to this handler, so teardown can
     * clear them together.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val entranceInterpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)

    // =========================================================================
    // Public API
    // =========================================================================

    /**
     * Converts [invitation] into an [Entry] and queues it, unless an entry with
     * the same id is already queued.
     */
    fun handleIncomingInvitation(invitation: Invitation) {
        val iid = invitation.iid
        // Repeated ids are ignored, so a second delivery neither restarts the countdown nor queues
        // another preview.
        if (entries.any { it.id == iid }) return
        val entry = Entry(
            id = iid!!,
            title = invitation.message ?: "",
            tags = invitation.tags.map { it.tag ?: "" },
            gender = invitation.gender,
            premiumType = invitation.premiumType ?: 0,
            invitationType = invitation.invitationType ?: 0,
            durationSeconds = invitation.invitationDuration ?: FALLBACK_DURATION_SECONDS,
            address = invitation.address,
            ageProfile = invitation.ageProfile,
            recentlyActive = false,
            isTutorial = invitation.isTutorial,
            candidateId = invitation.cid,
        )
        // Prefers the invitation's remaining time over its full duration, so a late arrival starts
        // part-way through; startCountdown clamps it to the duration.
        enqueueEntry(entry, invitation.timeRemaining?.toInt() ?: entry.durationSeconds)
    }

    /**
     * Inserts [entry] at the front of the queue, starts its countdown,
     * refreshes the pill and the drawer, and queues it for a preview.
     */
    private fun enqueueEntry(entry: Entry, durationSeconds: Int) {
        entries.add(0, entry)
        // The countdown must exist before ensurePill, because sortedBySoonest reads lastTick; a
        // part-elapsed entry would otherwise sort by its full duration. enqueuePreview runs last
        // so nextQueuedEntry finds the entry in entries and does not prune its id.
        startCountdown(entry, durationSeconds)
        ensurePill()
        refreshDrawerIfShowing()
        enqueuePreview(entry.id)
    }

    /**
     * Queues [entryId] for a preview; advances right away when nothing is shown
     * or the active preview has been up for at least [PREVIEW_MIN_DURATION_MS].
     */
    private fun enqueuePreview(entryId: Long) {
        // The id always joins the queue. If the active card has been up for less than the minimum,
        // the id waits until the minimum-duration runnable from showCardForPreview fires at 2 s.
        previewQueue.addLast(entryId)
        if (activePreviewEntryId == null) {
            advancePreviewQueue()
            return
        }
        val activeShownFor = SystemClock.elapsedRealtime() - activePreviewStartElapsed
        if (activeShownFor >= PREVIEW_MIN_DURATION_MS) {
            advancePreviewQueue()
        }
    }

    /** Elapsed-realtime when the active preview was shown — used by [enqueuePreview] to honor the minimum-show contract. */
    private var activePreviewStartElapsed: Long = 0L

    /** Dismisses [entry] regardless of countdown state and refreshes pill + drawer. */
    private fun dismiss(entry: Entry) {
        // Calling this again for an entry that is already gone finds nothing to cancel or remove
        // and only refreshes the pill and the drawer.
        countdowns.remove(entry.id)?.let { it.timer?.cancel() }
        boundProgressBars.remove(entry.id)
        entries.remove(entry)
        ensurePill()
        refreshDrawerIfShowing()
        // An entry that is only queued and not on screen keeps its id in previewQueue until
        // nextQueuedEntry prunes it.
        if (activePreviewEntryId == entry.id) advancePreviewQueue()
    }

    /** Opens the drawer if it isn't already on-screen. No-op when the entries list is empty. */
    fun showDrawerIfAvailable() {
        if (entries.isEmpty()) return
        showDrawer()
    }

    /** Closes the drawer if open. */
    fun dismissDrawerIfShowing() {
        drawerDialog?.dismiss()
    }

    /**
     * Returns the drawer's inner content view for use as a Snackbar anchor —
     * or null when the drawer isn't on-screen.
     */
    fun getDrawerAnchorViewIfShowing(): View? = drawerContentView?.takeIf { drawerDialog?.isShowing == true }

    /**
     * Raises [snackbar] above an open drawer's bottom sheet. No-op when the
     * drawer isn't on screen.
     */
    fun raiseSnackbarAboveDrawerIfShowing(snackbar: Snackbar) {
        val dialog = drawerDialog ?: return
        if (!dialog.isShowing) return
        val sheet = dialog.findViewById<View>(com.vr.heymandi.R.id.design_bottom_sheet) ?: return
        // Put the snackbar a few dp above the sheet.
        ViewCompat.setElevation(snackbar.view, sheet.elevation + dp(4).toFloat())
    }

    /**
     * Removes [entryId] from the queue (e.g. declined or otherwise resolved)
     * and refreshes pill + drawer. Returns false when the entry isn't tracked,
     * otherwise whether it was a tutorial entry.
     */
    fun rejectInvitation(entryId: Long): Boolean {
        // Returns false both for an untracked id and for a tracked entry that is not a tutorial.
        val entry = entries.firstOrNull { it.id == entryId } ?: return false
        dismiss(entry)
        return entry.isTutorial
    }

    /** Stops every timer/animator and detaches the floating UI from [anchor]. */
    fun teardown() {
        // Drops every pending preview runnable and any delayed accept dismissal, so none run after
        // teardown.
        handler.removeCallbacksAndMessages(null)
        pillAnimator?.cancel(); pillAnimator = null
        cardAnimator?.cancel(); cardAnimator = null
        countdowns.values.forEach { it.timer?.cancel() }
        countdowns.clear()
        boundProgressBars.clear()
        previewQueue.clear()
        drawerDialog?.dismiss(); drawerDialog = null
        anchor.removeView(root)
    }

    // =========================================================================
    // Preview queue state machine
    // =========================================================================

    /**
     * Promotes the next eligible entry in [previewQueue] to the active preview.
     * If no eligible entry remains, hides the card.
     */
    private fun advancePreviewQueue() {
        // Cancels the outgoing preview's timers, so only the schedule of the card shown next
        // applies.
        minDurationRunnable?.let(handler::removeCallbacks)
        naturalHideRunnable?.let(handler::removeCallbacks)
        minDurationRunnable = null
        naturalHideRunnable = null

        // Selection follows priority, not arrival order: a queued super invite (invitationType 1)
        // goes ahead of the others, then higher ids come first.
        val next = nextQueuedEntry()
        if (next == null) {
            activePreviewEntryId = null
            hideCard()
            return
        }
        // Drop the consumed entry from the queue so a follow-up advance doesn't replay it.
        previewQueue.remove(next.id)
        showCardForPreview(next)
    }

    /**
     * Drops queued ids whose entries are gone, then picks the first queued
     * entry in [sortedByPriority] order.
     */
    private fun nextQueuedEntry(): Entry? {
        // Ids of entries already rejected, accepted or expired are pruned here rather than in
        // dismiss, so they are never previewed.
        previewQueue.removeAll { id -> entries.none { it.id == id } }
        return sortedByPriority().firstOrNull { it.id in previewQueue }
    }

    private fun showCardForPreview(entry: Entry) {
        activePreviewEntryId = entry.id
        activePreviewStartElapsed = SystemClock.elapsedRealtime()
        showCard(entry)

        // After the minimum duration, hand over to a queued entry if there is one.
        val minRunnable = Runnable {
            // Hands over only if this card is still the active one and something is waiting.
            // Otherwise the card stays until the natural-hide runnable fires at 5 s.
            if (activePreviewEntryId == entry.id && nextQueuedEntry() != null) {
                advancePreviewQueue()
            }
        }
        minDurationRunnable = minRunnable
        handler.postDelayed(minRunnable, PREVIEW_MIN_DURATION_MS)

        val hideRunnable = Runnable {
            // At 5 s this shows the next queued entry, or hides the card when none are left.
            if (activePreviewEntryId == entry.id) advancePreviewQueue()
        }
        naturalHideRunnable = hideRunnable
        handler.postDelayed(hideRunnable, PREVIEW_NORMAL_DURATION_MS)
    }

    // =========================================================================
    // Persistent pill
    // =========================================================================

    /**
     * Reconciles the persistent pill against [entries]: hides it (with exit
     * animation) when empty, mounts/refreshes it otherwise.
     */
    private fun ensurePill() {
        // The pill's countdown follows the entry with the fewest remaining seconds. sortedBy is
        // stable, so ties keep the newest-first order of entries.
        val sorted = sortedBySoonest()
        if (sorted.isEmpty()) {
            animatePillExit()
            return
        }
        if (pillView == null) animatePillEntrance()
        updatePillContent(sorted)
    }

    private fun updatePillContent(sortedBySoonest: List<Entry>) {
        val pill = pillView ?: return
        // The list is never empty here, because ensurePill returns earlier for an empty one.
        val soonest = sortedBySoonest.first()
        val ctx = anchor.context
        val count = sortedBySoonest.size
        // Animates only when the count changes. Starting from -1, every count is treated as going
        // up.
        if (count != pillDisplayedCount) {
            val going_up = count > pillDisplayedCount
            pillCountSwitcher?.apply {
                inAnimation = pillCountAnimation(enter = true, upward = going_up)
                outAnimation = pillCountAnimation(enter = false, upward = going_up)
                setText(count.toString())
            }
            pillDisplayedCount = count
        }
        pillCountLabel?.text = if (count == 1) ctx.getString(R.string.invitation_pill_label_single)
        else ctx.getString(R.string.invitation_pill_label_plural)
        val countdownView = pill.findViewById<TextView>(R.id.pill_countdown_text)
        countdownView.text = ctx.getString(
            R.string.invitation_countdown_seconds,
            remainingSeconds(soonest),
        )
        // Records which entry the countdown text belongs to, so onTick updates only that one.
        pillCountdownEntryId = soonest.id
        pillCountdownView = countdownView
    }

    private fun animatePillEntrance() {
        // Cancelling an exit in progress runs its end listener, which removes the fading pill
        // before the new one is added.
        pillAnimator?.cancel()
        val pill = buildPill()
        // Index 0 keeps the pill above the preview card in the vertical container.
        contentContainer.addView(
            pill,
            0,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dp(10)
            },
        )
        pillView = pill
        pill.alpha = 0f
        pill.scaleX = CARD_ENTRANCE_SCALE
        pill.scaleY = CARD_ENTRANCE_SCALE
        val translatePx = -dp(CARD_ENTRANCE_OFFSET_DP).toFloat()
        pill.translationY = translatePx
        pillAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = CARD_ENTRANCE_DURATION_MS
            interpolator = entranceInterpolator
            var cancelled = false
            addUpdateListener { v ->
                val t = v.animatedValue as Float
                pill.alpha = t
                val s = CARD_ENTRANCE_SCALE + (1f - CARD_ENTRANCE_SCALE) * t
                pill.scaleX = s
                pill.scaleY = s
                pill.translationY = translatePx * (1f - t)
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // A cancelled entrance is left where it stopped, so the exit animation starts
                    // from there; only a full run snaps to exact final values.
                    if (!cancelled) {
                        pill.alpha = 1f; pill.scaleX = 1f; pill.scaleY = 1f; pill.translationY = 0f
                    }
                    pillAnimator = null
                }
            })
        }
        pillAnimator?.start()
    }

    private fun animatePillExit() {
        val pill = pillView ?: return
        pillAnimator?.cancel()
        // State is cleared before the exit runs. Ticks stop writing to the fading pill, and a new
        // arrival mounts a fresh pill instead of reusing it.
        pillView = null
        pillCountdownEntryId = null
        pillCountdownView = null
        pillCountSwitcher = null
        pillCountLabel = null
        // -1 never equals a real count, so the next pill's first update always sets the switcher
        // text.
        pillDisplayedCount = -1
        val translatePx = -dp(CARD_ENTRANCE_OFFSET_DP).toFloat()
        pillAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = CARD_ENTRANCE_DURATION_MS
            interpolator = entranceInterpolator
            addUpdateListener { v ->
                val t = v.animatedValue as Float
                pill.alpha = t
                val s = CARD_ENTRANCE_SCALE + (1f - CARD_ENTRANCE_SCALE) * t
                pill.scaleX = s
                pill.scaleY = s
                pill.translationY = translatePx * (1f - t)
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    contentContainer.removeView(pill)
                    pillAnimator = null
                }
            })
        }
        pillAnimator?.start()
    }

    private fun buildPill(): View {
        // The container is passed only to resolve layout params; animatePillEntrance adds the pill
        // at index 0 later.
        val pill = inflater.inflate(R.layout.view_invitation_pill, contentContainer, false)
        pill.outlineProvider = ViewOutlineProvider.BACKGROUND
        pill.clipToOutline = true
        pill.elevation = dp(8).toFloat()
        pill.setOnClickListener { showDrawer() }
        // Pin each text view's width to a worst-case rendered size so changing
        // the count, label or countdown does not resize the pill.
        val ctx = pill.context
        val digitSz = measureText(ctx, R.style.HmdText_Body_2_Bold, PILL_COUNT_DIGIT_PROBE_TEXT)
        val labelBoldSz = measureText(
            ctx,
            R.style.HmdText_Body_2_Bold,
            ctx.getString(R.string.invitation_pill_label_plural),
        )
        // The count label is pinned to the width of the plural string, the one shown for two or
        // more entries.
        val countdownRegSz = measureText(ctx, R.style.HmdText_Body_2_Regular, PILL_COUNTDOWN_PROBE_TEXT)
        val countSwitcher: android.widget.TextSwitcher = pill.findViewById(R.id.pill_count_switcher)
        countSwitcher.layoutParams = (countSwitcher.layoutParams as LinearLayout.LayoutParams).apply {
            width = digitSz.first
            height = digitSz.second
        }
        // Children of the count switcher share the bold style and primary color.
        countSwitcher.setFactory {
            TextView(ctx).apply {
                setTextAppearance(R.style.HmdText_Body_2_Bold)
                setTextColor(ContextCompat.getColor(ctx, R.color.color_primary))
                gravity = Gravity.CENTER
                maxLines = 1
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
                // Shift the digits by ~1dp for optical centering. Applied as
                // a post-layout translation so it doesn't perturb line-height
                // metrics.
                translationY = dpF(PILL_COUNT_DIGIT_OPTICAL_OFFSET_DP)
            }
        }
        pill.findViewById<TextView>(R.id.pill_count_label).apply {
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply { width = labelBoldSz.first }
        }
        pill.findViewById<TextView>(R.id.pill_countdown_text).apply {
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply { width = countdownRegSz.first }
        }
        pillCountSwitcher = countSwitcher
        pillCountLabel = pill.findViewById(R.id.pill_count_label)
        // Resets the marker so the first updatePillContent seeds the switcher.
        pillDisplayedCount = -1
        return pill
    }

    // =========================================================================
    // Preview card (transient)
    // =========================================================================

    private fun showCard(entry: Entry) {
        // Cancelling a running exit runs its end listener, which removes the fading card at once.
        // The current card is then dropped without an exit animation.
        cardAnimator?.cancel()
        cardAnimator = null
        cardView?.let { contentContainer.removeView(it) }
        cardView = null
        animateCardEntrance(entry)
    }

    private fun animateCardEntrance(entry: Entry) {
        val card = attachCard(entry)
        cardView = card
        val container = card.findViewById<View>(R.id.invitation_card)
        // Read after bindCard has set the card's elevation (3 dp for a preview) and before it is
        // zeroed for the entrance.
        val targetElevation = container.elevation
        card.alpha = 0f
        card.scaleX = CARD_ENTRANCE_SCALE
        card.scaleY = CARD_ENTRANCE_SCALE
        val translatePx = -dp(CARD_ENTRANCE_OFFSET_DP).toFloat()
        card.translationY = translatePx
        // Start without elevation and bring it back over the later part of
        // the animation.
        container.elevation = 0f
        cardAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = CARD_ENTRANCE_DURATION_MS
            interpolator = entranceInterpolator
            var cancelled = false
            addUpdateListener { v ->
                val t = v.animatedValue as Float
                card.alpha = t
                val s = CARD_ENTRANCE_SCALE + (1f - CARD_ENTRANCE_SCALE) * t
                card.scaleX = s
                card.scaleY = s
                card.translationY = translatePx * (1f - t)
                // Elevation stays at zero for the first 35% of the animation, then rises linearly.
                // t = 0.675 gives half of targetElevation, and t = 1 gives all of it.
                container.elevation = targetElevation * ((t - 0.35f) / 0.65f).coerceIn(0f, 1f)
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // On cancel the card is left mid-animation and cardAnimator is not cleared
                    // here. The caller that cancelled (showCard or hideCard) clears or replaces
                    // it.
                    if (cancelled) return
                    card.alpha = 1f; card.scaleX = 1f; card.scaleY = 1f; card.translationY = 0f
                    container.elevation = targetElevation
                    cardAnimator = null
                }
            })
        }
        cardAnimator?.start()
    }

    private fun attachCard(entry: Entry): View {
        val binding = CandidateInvitationItemBinding.inflate(inflater, contentContainer, false)
        // isTransient=true — preview card gets its own shadow treatment.
        bindCard(binding, entry, true, true, false)
        contentContainer.addView(
            binding.root,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = dp(CARD_BELOW_PILL_GAP_DP) },
        )
        return binding.root
    }

    /**
     * Binds [entry] into [binding]. `isTransient` selects the visual treatment:
     *   - `true` (preview card) — outline-clipped card with a soft shadow and
     *     raised quote icons.
     *   - `false` — no elevation; with `force_regular_invitation` (drawer rows)
     *     the card is also outline-clipped and uses the primary-color
     *     background.
     *
     * `showAcceptButton` controls whether the accept CTA is rendered at all.
     */
    private fun bindCard(
        binding: CandidateInvitationItemBinding,
        entry: Entry,
        isTransient: Boolean,
        showAcceptButton: Boolean,
        force_regular_invitation: Boolean = false
    ) {
        val ctx = anchor.context

        binding.root.isClickable = true
        binding.root.isFocusable = true

        if (isTransient) {
            binding.layoutInvitationRoot.clipChildren = false
            binding.layoutInvitationRoot.clipToPadding = false
            binding.invitationCard.outlineProvider = ViewOutlineProvider.BACKGROUND
            binding.invitationCard.clipToOutline = true
            binding.invitationCard.elevation = dp(INVITATION_PREVIEW_ELEVATION_DP).toFloat()
            binding.invitationCard.outlineAmbientShadowColor = INVITATION_PREVIEW_SHADOW_COLOR
            binding.invitationCard.outlineSpotShadowColor = INVITATION_PREVIEW_SHADOW_COLOR
            val quoteElevation = dp(5).toFloat()
            binding.candidateItemQuote.elevation = quoteElevation
            binding.candidateItemQuoteAnim.elevation = quoteElevation
        } else if (force_regular_invitation) {
            binding.invitationCard.outlineProvider = ViewOutlineProvider.BACKGROUND
            binding.invitationCard.clipToOutline = true
            binding.invitationCard.elevation = 0f
            binding.candidateItemQuote.elevation = 0f
            binding.candidateItemQuoteAnim.elevation = 0f
        } else {
            binding.invitationCard.elevation = 0f
            binding.candidateItemQuote.elevation = 0f
            binding.candidateItemQuoteAnim.elevation = 0f
        }
        // The accept overlay starts hidden on every bind and appears only after a tap.
        binding.invitationAcceptBtnAnimationView.visibility = View.INVISIBLE

        binding.invitationTitle.text = entry.title

        if (entry.invitationType == 1) {
            binding.invitationCard.background = AppCompatResources.getDrawable(ctx, R.drawable.bkg_purple_rounded)
            binding.invitationAcceptBtn.background = ContextCompat.getDrawable(ctx, R.drawable.btn_white_rounded_ripple)
            binding.invitationAcceptBtn.setTextColor(ContextCompat.getColor(ctx, R.color.color_purple))
            binding.invitationProgressbar.progressDrawable = AppCompatResources.getDrawable(ctx, R.drawable.progress_bar_white)
            binding.textInvitationRecentlyActive.setTextColor(ContextCompat.getColor(ctx, R.color.color_white))
            binding.invitationTitle.setTextColor(ContextCompat.getColor(ctx, R.color.color_white))
            binding.invitationItemTags.setTextColor(ContextCompat.getColor(ctx, R.color.color_text_secondary_dark))
            binding.regionNameTextView.setTextColor(ContextCompat.getColor(ctx, R.color.color_text_secondary_dark))
            binding.btnMore.setColorFilter(ContextCompat.getColor(ctx, R.color.color_text_intermediate_dark), PorterDuff.Mode.SRC_IN)
            // The leading space is a placeholder that the ImageSpan over [0, 1) replaces with the
            // icon.
            val spannableTitle = SpannableStringBuilder(" " + entry.title)
            val imageRes = R.drawable.ic_super_invite_white_24
            spannableTitle.setSpan(ImageSpan(ctx, imageRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.invitationTitle.setText(spannableTitle, TextView.BufferType.SPANNABLE)
        } else {
            // Drawer rows use the primary-color background; the preview card
            // uses the preview background.
            binding.invitationCard.background = AppCompatResources.getDrawable(
                ctx,
                if (force_regular_invitation) R.drawable.bkg_primary_color_rounded
                else R.drawable.bkg_invitation_preview_rounded,
            )
            binding.invitationAcceptBtn.background = ContextCompat.getDrawable(ctx, R.drawable.btn_primary_color_gradient_rounded_ripple)
            binding.invitationAcceptBtn.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_button, ctx, R.color.color_white))
            binding.invitationProgressbar.progressDrawable = AppCompatResources.getDrawable(ctx, R.drawable.progress_bar_primary_color)
            binding.textInvitationRecentlyActive.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, ctx, R.color.color_text_secondary_light))
            binding.invitationTitle.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_primary, ctx, R.color.color_text_primary_light))
            binding.invitationItemTags.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, ctx, R.color.color_text_secondary_light))
            binding.regionNameTextView.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, ctx, R.color.color_text_secondary_light))
            binding.btnMore.setColorFilter(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, ctx, R.color.color_text_secondary_light), PorterDuff.Mode.SRC_IN)
        }

        // Progress bar — sized to entry's max and seeded from the live countdown so drawer rows reflect current time.
        binding.invitationProgressbar.clearAnimation()
        binding.invitationProgressbar.alpha = 1f
        // The max is in ticks at 60 per second: a 15 s entry gives 900. An entry without a
        // countdown starts full.
        val maxTicks = entry.durationSeconds * 60
        binding.invitationProgressbar.max = maxTicks
        binding.invitationProgressbar.progress = countdowns[entry.id]?.lastTick ?: maxTicks
        binding.invitationProgressbar.visibility = View.VISIBLE
        // Each id keeps only its most recently bound bar. When an entry is both in the preview
        // card and in a drawer row, ticks drive whichever bar was bound last.
        boundProgressBars[entry.id] = binding.invitationProgressbar

        binding.invitationTutorialText.visibility = View.GONE
        binding.btnMore.visibility = View.VISIBLE

        binding.candidateItemRecentlyActiveLayout.visibility =
            if (entry.recentlyActive) View.VISIBLE else View.GONE

        if (!entry.address.isNullOrEmpty()) {
            binding.invitationRegionLayout.visibility = View.VISIBLE
            binding.regionNameTextView.text = entry.address
        } else {
            binding.invitationRegionLayout.visibility = View.GONE
        }

        // An age of "-1" is treated the same as a missing one.
        if (!entry.ageProfile.isNullOrEmpty() && entry.ageProfile != "-1") {
            binding.invitationItemAgeText.text = entry.ageProfile
            binding.invitationItemAgeLayout.visibility = View.VISIBLE
        } else {
            binding.invitationItemAgeLayout.visibility = View.GONE
        }

        if (entry.tags.isEmpty()) {
            binding.invitationItemTags.visibility = View.GONE
        } else {
            binding.invitationItemTags.visibility = View.VISIBLE
            binding.invitationItemTags.text = entry.tags.joinToString(" ") { ctx.getString(R.string.tag_hash, it) }
        }

        val quoteIconAttr = when (entry.gender) {
            "female" -> R.attr.drawable_quote_icon_female
            "male"   -> R.attr.drawable_quote_icon_male
            "others" -> R.attr.drawable_quote_icon_other
            else     -> R.attr.drawable_quote_icon_unknown
        }
        binding.candidateItemQuote.setImageDrawable(UiUtils.themeAttributeToRes(quoteIconAttr, ctx))

        // Animated quote for HeySilver / HeyGold entries.
        val animRes = premiumQuoteAnimRes(entry.premiumType, entry.gender, isDarkTheme())
        // Premium badge.
        when (entry.premiumType) {
            2 -> binding.imgPremiumBadge.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_silver_badge, ctx))
            3 -> binding.imgPremiumBadge.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_gold_badge, ctx))
        }
        // The badge shows only for tiers 2 and 3. Other values hide it and leave the previous
        // image in place.
        binding.imgPremiumBadge.visibility = if (entry.premiumType == 2 || entry.premiumType == 3) View.VISIBLE else View.GONE

        if (animRes != null) {
            binding.candidateItemQuoteAnim.setAnimation(animRes)
            binding.candidateItemQuoteAnim.visibility = View.VISIBLE
            binding.candidateItemQuote.visibility = View.GONE
            binding.candidateItemQuoteAnim.playAnimation()
        } else {
            binding.candidateItemQuoteAnim.visibility = View.GONE
            binding.candidateItemQuote.visibility = View.VISIBLE
        }

        // Title's top margin tracks the premium tier.
        (binding.invitationTitle.layoutParams as RelativeLayout.LayoutParams).apply {
            // premiumType above 2 gets no top margin; every other value gets 4 dp.
            topMargin = if (entry.premiumType > 2) 0 else dp(4)
        }.also { binding.invitationTitle.layoutParams = it }

        // Accept button — only shown when requested.
        binding.invitationAcceptBtn.visibility = if (showAcceptButton) View.VISIBLE else View.GONE
        if (showAcceptButton) {
            // Re-enabled on every bind because recycled drawer rows may still carry a button
            // disabled by an earlier tap.
            binding.invitationAcceptBtn.isEnabled = true
            binding.invitationAcceptBtn.setOnClickListener {
                // Disabled on the first tap so a second tap cannot report the same acceptance
                // twice.
                binding.invitationAcceptBtn.isEnabled = false
                binding.invitationAcceptBtnAnimationView.visibility = View.VISIBLE
                binding.invitationAcceptBtnAnimationView.playAnimation()
                val remaining = remainingSeconds(entry)
                delegate.onAcceptInvitation(entry.id, entry.invitationType, remaining, entry.isTutorial)
                // The entry stays queued for 400 ms so the accept animation is visible. The
                // remaining seconds passed to the delegate are read at tap time, before that
                // delay.
                handler.postDelayed({ dismiss(entry) }, ACCEPT_ANIMATION_DELAY_MS)
            }
        }

        binding.btnMore.setOnClickListener {
            delegate.onMoreOptions(entry.candidateId, entry.id.toString())
        }
    }

    private fun hideCard() {
        // With no card mounted, any exit still in progress ends now, and its end listener removes
        // the fading card.
        val card = cardView ?: run {
            cardAnimator?.cancel()
            cardAnimator = null
            return
        }
        cardAnimator?.cancel()
        // Cleared before the exit runs, so a showCard during the fade mounts a new card instead of
        // touching the fading one.
        cardView = null
        cardAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = CARD_EXIT_DURATION_MS
            interpolator = entranceInterpolator
            addUpdateListener { v ->
                val t = v.animatedValue as Float
                card.alpha = t
                val s = CARD_ENTRANCE_SCALE + (1f - CARD_ENTRANCE_SCALE) * t
                card.scaleX = s
                card.scaleY = s
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    contentContainer.removeView(card)
                    cardAnimator = null
                }
            })
        }
        cardAnimator?.start()
    }

    // =========================================================================
    // Drawer
    // =========================================================================

    private fun showDrawer() {
        // A call while the drawer is open is ignored, so at most one drawer exists.
        if (drawerDialog?.isShowing == true) return
        val ctx = anchor.context
        val dialog = BottomSheetDialog(ctx)
        val sheetView = inflater.inflate(R.layout.dialog_invitation_drawer, null)
        dialog.setContentView(sheetView)
        drawerContentView = sheetView

        val countView = sheetView.findViewById<TextView>(R.id.invitation_drawer_count).apply {
            text = entries.size.toString()
        }
        drawerCountView = countView
        sheetView.findViewById<View>(R.id.invitation_drawer_close).setOnClickListener {
            dialog.dismiss()
        }

        val adapter = EntryAdapter()
        drawerAdapter = adapter
        sheetView.findViewById<RecyclerView>(R.id.invitation_drawer_recyclerview).apply {
            layoutManager = LinearLayoutManager(ctx)
            this.adapter = adapter
        }
        // Submits a sorted copy; refreshDrawerIfShowing submits a new one on every change.
        adapter.submitList(sortedByPriority())

        // Full-height sheet, expanded below the status bar.
        dialog.setOnShowListener {
            val sheet = dialog.findViewById<View>(
                com.vr.heymandi.R.id.design_bottom_sheet
            ) as FrameLayout?
            if (sheet != null) {
                val lp = sheet.layoutParams
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                sheet.requestLayout()
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.setFitToContents(false)
                behavior.setExpandedOffset(statusBarHeight(ctx))
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.setSkipCollapsed(true)
                behavior.setDraggable(false)
            }
        }

        // Clearing these references turns refreshDrawerIfShowing and getDrawerAnchorViewIfShowing
        // into no-ops once the drawer is closed.
        dialog.setOnDismissListener {
            drawerDialog = null
            drawerAdapter = null
            drawerCountView = null
            drawerContentView = null
        }
        drawerDialog = dialog
        dialog.show()
    }

    /**
     * Re-submits the drawer list and refreshes the count badge. No-op while the
     * drawer isn't open.
     */
    private fun refreshDrawerIfShowing() {
        // Both references are null while the drawer is closed, so these lines do nothing then.
        drawerAdapter?.submitList(sortedByPriority())
        drawerCountView?.text = entries.size.toString()
    }

    // =========================================================================
    // Countdown
    // =========================================================================

    private fun startCountdown(entry: Entry, durationSeconds: Int) {
        // Clamps the start to the entry's full duration (negatives to zero), then converts seconds
        // to ticks at 60 per second. Example: timeRemaining 20 with durationSeconds 15 starts at
        // 15 * 60 = 900 ticks; timeRemaining 10 starts at 600.
        val readableMax = durationSeconds.coerceIn(0, entry.durationSeconds) * 60
        val state = CountdownState(timer = null, lastTick = readableMax)
        countdowns[entry.id] = state
        val timer = object : CountDownTimer(INTERVAL_PER_TICK_MS, TimeUnit.MILLISECONDS, readableMax) {
            override fun onTick(millisRemaining: Int) {
                // Progress tracks the remaining ticks.
                val tickValue = millisRemaining - 1
                state.lastTick = tickValue
                boundProgressBars[entry.id]?.progress = tickValue
                // Refresh the pill countdown only when it shows this entry.
                if (pillCountdownEntryId != null && pillCountdownEntryId == entry.id) {
                    pillCountdownView?.text = anchor.context.getString(
                        R.string.invitation_countdown_seconds,
                        tickValue / 60,
                    )
                }
                // At 60 ticks per second, 30 ticks is half a second, matching the 500 ms fade. The
                // check is an exact match, so it fires only on the tick that reports exactly 30.
                if (millisRemaining == FADE_OUT_TICK_THRESHOLD) {
                    boundProgressBars[entry.id]?.startAnimation(AlphaAnimation(1f, 0f).apply {
                        duration = 500L
                    })
                }
            }
            // Expiry takes the same path as a reject, so the entry leaves the pill, the drawer and
            // the preview together.
            override fun onFinish() {
                dismiss(entry)
            }
        }
        state.timer = timer
        timer.start()
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    /**
     * Remaining seconds for [entry] based on the same countdown state that feeds the progress bar. Falls back to the
     * entry's full duration when no countdown is active yet.
     */
    private fun remainingSeconds(entry: Entry): Int {
        // lastTick / 60 uses integer division: 899 ticks give 14 s, and 59 give 0. Without a
        // countdown, duration * 60 / 60 gives the full duration back.
        val state = countdowns[entry.id]
        val readableTicks = state?.lastTick ?: (entry.durationSeconds * PROGRESS_BAR_FPS)
        return readableTicks / PROGRESS_BAR_FPS
    }

    /**
     * Super invites (invitationType 1) come first, then higher ids. Ids 5 (type 0), 7 (type 1) and
     * 9 (type 0) order as 7, 9, 5.
     */
    private fun sortedByPriority(): List<Entry> = entries.sortedWith(
        compareByDescending<Entry> { it.invitationType == 1 }
            .thenByDescending { it.id },
    )

    private fun sortedBySoonest(): List<Entry> = entries.sortedBy { remainingSeconds(it) }

    private fun isDarkTheme(): Boolean = UiUtils.isDarkTheme(anchor.context)

    /**
     * Direction-aware slide animation for the pill count `TextSwitcher`. The
     * "enter" animation slides the new value in while the "exit" animation
     * pushes the old value out; both share the same vertical direction so
     * the apparent motion is continuous.
     *
     * @param enter   true ⇒ new value entering, false ⇒ old value leaving.
     * @param upward  true ⇒ count increased (new value drops in from above,
     *                old value leaves downward).
     */
    private fun pillCountAnimation(enter: Boolean, upward: Boolean): Animation {
        val fromY: Float
        val toY: Float
        if (enter) {
            // RELATIVE_TO_SELF values are multiples of the view's own height, so ±1 moves the text
            // by one full line box.
            fromY = if (upward) -1f else 1f   // enter from top / from bottom
            toY = 0f
        } else {
            fromY = 0f
            toY = if (upward) 1f else -1f    // exit downward / upward
        }
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY,
        ).apply {
            duration = PILL_COUNT_TRANSITION_DURATION_MS
            // Decelerate so the number lands softly.
            interpolator = DecelerateInterpolator()
        }
    }

    /**
     * Resolves the `@raw` animation asset for the given `premiumType` /
     * `gender`, keyed on tier, gender, and theme.
     */
    private fun premiumQuoteAnimRes(premiumType: Int, gender: String?, isDark: Boolean): Int? = when (premiumType) {
        2 -> when (gender) {
            "male"   -> if (isDark) R.raw.quote_male_heysilver_dark    else R.raw.quote_male_heysilver_light
            "female" -> if (isDark) R.raw.quote_female_heysilver_dark  else R.raw.quote_female_heysilver_light
            "others" -> if (isDark) R.raw.quote_other_heysilver_dark   else R.raw.quote_other_heysilver_light
            else     -> null
        }
        3 -> when (gender) {
            "male"   -> if (isDark) R.raw.quote_male_heygold_dark      else R.raw.quote_male_heygold_light
            "female" -> if (isDark) R.raw.quote_female_heygold_dark    else R.raw.quote_female_heygold_light
            "others" -> if (isDark) R.raw.quote_other_heygold_dark     else R.raw.quote_other_heygold_light
            else     -> null
        }
        else -> null
    }

    private fun statusBarHeight(ctx: Context): Int {
        // Returns 0 when the platform defines no status_bar_height dimen.
        val resId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) ctx.resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * Truncates toward zero: 4 dp at density 2.625 is 10.5, giving 10 px; -10 dp gives -26 px.
     */
    private fun dp(value: Int): Int = (value * anchor.resources.displayMetrics.density).toInt()

    /**
     * Measures [text] rendered with [styleRes] so callers can pin a [TextView]
     * (or [android.widget.TextSwitcher]) to that size. Returns the unconstrained
     * measured width and height.
     */
    private fun measureText(ctx: Context, styleRes: Int, text: String): Pair<Int, Int> {
        val measurer = TextView(ctx).apply {
            setTextAppearance(styleRes)
            this.text = text
        }
        // UNSPECIFIED lets the probe take its natural size, independent of any parent.
        measurer.measure(
            View.MeasureSpec.UNSPECIFIED.let { View.MeasureSpec.makeMeasureSpec(0, it) },
            View.MeasureSpec.UNSPECIFIED.let { View.MeasureSpec.makeMeasureSpec(0, it) },
        )
        return measurer.measuredWidth to measurer.measuredHeight
    }

    private fun dpF(value: Float): Float = value * anchor.resources.displayMetrics.density

    // =========================================================================
    // Adapter for the drawer's RecyclerView — wraps the same card binding
    // =========================================================================

    private class EntryViewHolder(val binding: CandidateInvitationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Id of the entry currently bound to this view, so [EntryAdapter.onViewRecycled]
         * can prune [FloatingInvitationManager.boundProgressBars] without scanning.
         */
        var boundEntryId: Long? = null
    }

    private inner class EntryAdapter : ListAdapter<Entry, EntryViewHolder>(EntryDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
            val binding = CandidateInvitationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            // Negative top margin tightens the spacing between drawer rows.
            binding.root.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = dp(DRAWER_ROW_SPACING_ADJUST_DP) }
            return EntryViewHolder(binding)
        }

        override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
            val entry = getItem(position)
            holder.boundEntryId = entry.id
            // Drawer rows: not transient, with the accept button and the
            // regular-invitation background.
            bindCard(holder.binding, entry, isTransient = false, showAcceptButton = true, true)
        }

        override fun onViewRecycled(holder: EntryViewHolder) {
            super.onViewRecycled(holder)
            val id = holder.boundEntryId
            // Identity check: the id may since have been bound to another view (the preview card
            // or another row). The mapping is dropped only while it still points at this row's
            // bar.
            if (id != null && boundProgressBars[id] === holder.binding.invitationProgressbar) {
                boundProgressBars.remove(id)
            }
        }
    }

    private class EntryDiffCallback : DiffUtil.ItemCallback<Entry>() {
        override fun areItemsTheSame(oldItem: Entry, newItem: Entry): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Entry, newItem: Entry): Boolean = oldItem == newItem
    }

    // =========================================================================
    // Debug injection — sample rotation for QA.
    // =========================================================================

    private data class SampleTemplate(
        val title: String,
        val tags: List<String>,
        val gender: String,
        val premiumType: Int,
        val invitationType: Int,
        val durationSeconds: Int,
        val address: String,
        val ageProfile: String,
        val recentlyActive: Boolean,
    )

    /**
     * Builds the next sample [Invitation] from [SAMPLES] for QA.
     */
    fun buildDebugInvitation(context: Context): Invitation {
        /**
         * The modulo wraps the rotation, so after the last sample it starts again at the first.
         */
        val template = SAMPLES[sampleIndex % SAMPLES.size]
        sampleIndex++
        return Invitation(0L, template.gender, template.invitationType, context).apply {
            setMessage(template.title)
            setTags(template.tags.map { tag -> Tag(0L, tag) })
            setPremiumType(template.premiumType)
            setInvitationDuration(template.durationSeconds)
            setAddress(template.address)
            setAgeProfile(template.ageProfile)
        }
    }

    companion object {
        private const val CARD_ENTRANCE_OFFSET_DP = 16
        private const val CARD_ENTRANCE_SCALE = 0.96f
        private const val CARD_ENTRANCE_DURATION_MS = 250L
        private const val CARD_EXIT_DURATION_MS = 180L
        private const val CARD_ELEVATION_DP = 8
        private const val SHADOW_PADDING_DP = 12
        private const val CARD_BELOW_PILL_GAP_DP = 8
        private const val DRAWER_ROW_SPACING_ADJUST_DP = -10

        /**
         * Measured in ticks; 30 at 60 per second is half a second.
         */
        private const val FADE_OUT_TICK_THRESHOLD = 30
        /**
         * 16 ms per tick is about 60 ticks per second, in line with PROGRESS_BAR_FPS.
         */
        private const val INTERVAL_PER_TICK_MS = 16L

        /** Countdown ticks per second of remaining time. */
        private const val PROGRESS_BAR_FPS = 60

        /** Duration used when an invitation doesn't carry one. */
        private const val FALLBACK_DURATION_SECONDS = 15

        /** Minimum on-screen time for the preview card before it can be replaced by the next arrival. */
        private const val PREVIEW_MIN_DURATION_MS = 2_000L

        /** Maximum on-screen time for the preview card before it auto-hides. */
        private const val PREVIEW_NORMAL_DURATION_MS = 5_000L

        /** Delay between accept-tap and dismissing the entry, so the accept animation gets a moment to render. */
        private const val ACCEPT_ANIMATION_DELAY_MS = 400L

        /** Elevation of the preview card's `invitationCard`. */
        private const val INVITATION_PREVIEW_ELEVATION_DP = 3

        /** Color used for `invitationCard`'s outline ambient + spot shadow. */
        private const val INVITATION_PREVIEW_SHADOW_COLOR = 0x33000000

        /**
         * Optical shift applied to the pill count digit glyphs via
         * `translationY` (a post-layout transform), so they line up visually
         * with the neighbouring label.
         */
        private const val PILL_COUNT_DIGIT_OPTICAL_OFFSET_DP = 1f

        /**
         * Worst-case digit pair the pill count `TextSwitcher` may render. The
         * switcher's width and height are pinned to this template rendered
         * with `HmdText_Body_2_Bold`, so the box stays the same for every
         * displayed value.
         */
        private const val PILL_COUNT_DIGIT_PROBE_TEXT = "88"

        /**
         * Worst-case countdown text the pill may display. Locks the countdown
         * `TextView`'s width so changing values don't shift the pill.
         */
        private const val PILL_COUNTDOWN_PROBE_TEXT = "888s"

        /** Slide-in/out duration for the pill count swap. */
        private const val PILL_COUNT_TRANSITION_DURATION_MS = 260L

        /** Static seed list rotated by [buildDebugInvitation]. */
        private val SAMPLES = listOf(
            SampleTemplate("New Invitation", listOf("newHere", "chatty"), "female", 0, 0, 15, "Hong Kong", "25", true),
            SampleTemplate("Super Invite!", listOf("vip", "exclusive"), "female", 3, 1, 30, "Kowloon", "28", true),
            SampleTemplate("Let's talk", listOf("music", "travel"), "male", 2, 0, 15, "Causeway Bay", "31", false),
            SampleTemplate("Say hi", listOf("gamer"), "others", 0, 0, 15, "Tsim Sha Tsui", "23", true),
            SampleTemplate("Super Invite!", listOf("foodie", "weekend"), "male", 3, 1, 30, "Mong Kok", "27", true),
            SampleTemplate("Curious about you", listOf("art", "coffee"), "female", 2, 0, 15, "Central", "29", false),
        )
    }
}
