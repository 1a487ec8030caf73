/*
 * Shows a paged, pull-to-refresh feed of posts in a RecyclerView, mixing in native ad rows, a
 * creation CTA row and horizontal sections of voize items drawn from an activity-scoped pool view
 * model. A fetch starts from onStart, a swipe refresh or the endless scroll listener.
 * fetchZlipList shows placeholders on page 0 and requests one page, then onSuccess runs
 * prepareItemsWithAds and buildPageWithVoizeAndCta before appending. All these entry points share
 * the isLoading flag and currentZlipPage, and addShimmer and removeShimmer keep the scroll
 * listener's counts in step with the placeholder rows. Menu actions on items inside voize sections
 * carry an offset-encoded position, so the handlers here can tell them from ordinary rows and pass
 * ordinary rows to the base class.
 */
package com.vr.heymandi.controller.zlip

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.model.VoizePoolViewModel
import com.vr.heymandi.controller.zlip.model.VoizePreviewSectionItem
import com.vr.heymandi.controller.zlip.model.ZlipCtaItem
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.model.ZlipItemPartialUpdate
import com.vr.heymandi.controller.zlip.model.ZlipNativeAdItem
import com.vr.heymandi.databinding.FragmentZlipBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.zlip.VoteBody
import com.vr.heymandi.utils.EndlessRecyclerViewScrollListener
import com.vr.heymandi.utils.MultipleNativeAdManager
import com.vr.heymandi.utils.UiUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Passes itself to the adapter and to each more-options sheet it opens, so their callbacks land in
 * the overrides below.
 */
class ZlipFragment : BaseZlipItemHandlingFragment<ZlipItem>(), ZlipItemListener,
    ZlipItemMoreOptionListener, ZlipUserProfileChangedListener, VoizePreviewListener {

    companion object {
        const val TAG = "ZLIP_FRAGMENT"
        const val EXTRA_TARGET_DETAIL_ZLIP = "EXTRA_TARGET_DETAIL_ZLIP"
        const val EXTRA_INSERT_NEW_ZLIP = "EXTRA_INSERT_NEW_ZLIP"
        const val EXTRA_SHOULD_ADD_AD = "EXTRA_SHOULD_ADD_AD"
        const val ZLIP_RELOAD_COUNT = 20
        /**
         * Equals 20 - 12 = 8 and is handed to the endless scroll listener as its threshold.
         */
        const val ZLIP_POOL_RELOAD_THRESHOLD = ZLIP_RELOAD_COUNT - 12
        private const val VOIZE_EVERY_N = 5
        private const val VOIZE_MAX_PER_SECTION = 10
        private const val VOIZE_PREVIEW_COUNT = 30
        private const val VOIZE_PREFETCH_MIN = 25
        /**
         * Added to a voize section's adapter position before that position goes to the options
         * sheet; any position at or above this value is read back as a section row, so a section
         * at row 4 travels as 10004.
         */
        private const val VOIZE_PREVIEW_POSITION_OFFSET = 10000

        /**
         * onCreateView opens the detail target once the view is built; shouldAddAd is stored only
         * when item is non-null, and otherwise the bundle stays empty.
         */
        fun newInstance(item: ZlipItem?, shouldAddAd: Boolean = false): ZlipFragment {
            val fragment = ZlipFragment()
            val args = Bundle()
            item?.let {
                args.putParcelable(EXTRA_TARGET_DETAIL_ZLIP, it)
                args.putBoolean(EXTRA_SHOULD_ADD_AD, shouldAddAd)
            }
            fragment.arguments = args

            return fragment
        }

        /**
         * initRecyclerView seeds the list with this item as its first row; with a null item the
         * arguments bundle is empty.
         */
        fun newInstanceAndInsertZlip(item: ZlipItem?): ZlipFragment {
            val fragment = ZlipFragment()
            val args = Bundle()
            item?.let {
                args.putParcelable(EXTRA_INSERT_NEW_ZLIP, it)
            }
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Scoped to the activity, so the pending voize pool and the detail session outlive this
     * fragment's view and can be shared with other fragments of the same activity.
     */
    private val voizeVm: VoizePoolViewModel by activityViewModels()
    /**
     * Holds the fetch callbacks. onStop disposes it and onStart replaces it, because a disposed
     * CompositeDisposable would at once dispose anything added to it later.
     */
    private var mDisposables: CompositeDisposable? = CompositeDisposable()
    private lateinit var recyclerViewScrollListener: EndlessRecyclerViewScrollListener
    lateinit var binding: FragmentZlipBinding
    private lateinit var nativeAdManager: MultipleNativeAdManager
    private var isAdEnabled: Boolean = false
    private var isVoizeEnabled: Boolean = false
    /**
     * Defaults only; onCreateView overwrites both from the zlip_native_ad_interval and
     * zlip_native_ad_first_index remote config values.
     */
    private var nativeAdInterval: Int = 10
    private var nativeAdFirstIndex: Int = 3
    /**
     * Lets only the first onStart force a refresh.
     */
    private var isFirstLoad = true

    /**
     * True from the start of a fetch or refresh until its result or failure is handled. While it
     * is set, scroll and swipe triggers are ignored, and onStart uses it to spot a fetch that
     * onStop cut off.
     */
    internal var isLoading = false
    /**
     * Page index sent to the API. The scroll listener sets it on load-more and resetZlipList sets
     * it back to 0; page 0 is what turns on placeholders, the CTA row and the leading voize
     * section.
     */
    var currentZlipPage = 0

    lateinit var mNotificationBadge: BadgeDrawable

    /**
     * Wraps one fetched page, with ads already mixed in, for the adapter. Only page 0 gets the CTA
     * row and a leading section with the create tile. That section falls back to an empty one when
     * the pool has nothing, so the tile still shows. Example with a valid profile: CTA, leading
     * section, then posts; the CTA counts toward everyN, so the first injected section comes after
     * the 4th post.
     */
    private fun buildPageWithVoizeAndCta(zlips: List<ZlipItem>): List<ZlipItem> {
        val out = mutableListOf<ZlipItem>()

        val hasValidProfile = (requireActivity() as MainActivity).isZlipUserProfileValid()

        if (currentZlipPage == 0) {
            if (hasValidProfile) {
                val userProfile = (requireActivity() as MainActivity).mZlipUserProfile
                val name = userProfile.username ?: ""
                out += ZlipCtaItem(name, userProfile.userID)
            }

            if (isVoizeEnabled) {
                val section = takeVoizeSectionFromVm(
                    count = VOIZE_MAX_PER_SECTION,
                    minPending = 1
                ) ?: VoizePreviewSectionItem()
                // The create tile is set on whichever section is used, including the empty
                // fallback.
                section.showCreateTile = true
                out += section
            }
        }


        out.addAll(zlips)

        // Injection runs over the whole assembled page, so the page-0 leading section and the ad
        // rows are passed through without being counted.
        if (isVoizeEnabled) {
            return injectVoizeSectionsFromVm(
                base = out,
                everyN = VOIZE_EVERY_N,
                maxPerSection = VOIZE_MAX_PER_SECTION
            )
        }

        return out
    }

    /**
     * Builds the adapter and the endless scroller; a given item is seeded as the first row before
     * any fetch.
     */
    private fun initRecyclerView(item: ZlipItem?) {
        // Initialize lists
        val zlipItems = arrayListOf<ZlipItem>()

        // nativeAdManager must already exist here, which is why onCreateView creates it before
        // calling this method.
        adapter = ZlipGeneralAdapter(
            zlipItems,
            this,
            requireActivity(),
            TAG,
            nativeAdManager
        )

        item?.let {
            adapter.list.add(it)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // The threshold and start page 0 decide when onLoadMore fires. Page counting lives inside
        // the listener, and resetZlipList resets it together with currentZlipPage.
        recyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(
            binding.recyclerView.layoutManager as LinearLayoutManager,
            ZLIP_POOL_RELOAD_THRESHOLD,
            0
        ) {
            // Skipped while a fetch is running, so a page number is adopted only when a request
            // actually goes out.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                if (!isLoading) {
                    currentZlipPage = page
                    fetchZlipList()
                }

                totalItemsCount.toString()
            }
        }

        binding.recyclerView.addOnScrollListener(recyclerViewScrollListener)
    }

    private fun initializeSwipeToRefresh() {
        binding.layoutZlipSwipeRefresh.setDistanceToTriggerSync(400)
        binding.layoutZlipSwipeRefresh.setProgressBackgroundColorSchemeColor(
            UiUtils.themeAttributeToColor(
                R.attr.color_bkg_secondary, activity, R.color.color_bkg_primary_light
            )
        )
        binding.layoutZlipSwipeRefresh.setColorSchemeResources(R.color.color_primary)
        // A refresh starts only when nothing is loading, and the spinner is cleared at once either
        // way; when a refresh does run, the page-0 placeholders act as the loading indicator.
        binding.layoutZlipSwipeRefresh.setOnRefreshListener {
            if (!isLoading) {
                refreshZlipList(true)
            }
            binding.layoutZlipSwipeRefresh.isRefreshing = false
        }
    }

    /**
     * Only rows that are neither voize sections nor ads count toward everyN, and the CTA row
     * counts too. The counter starts at zero for each page, so with everyN 5 and 12 posts,
     * sections follow the 5th and 10th posts. A section is drawn first, before any totals are
     * checked. When the pool yields nothing, no section goes there and the rest of the page still
     * follows; each later post tries again.
     */
    private fun injectVoizeSectionsFromVm(
        base: List<ZlipItem>,
        everyN: Int,
        maxPerSection: Int
    ): List<ZlipItem> {
        val out = mutableListOf<ZlipItem>()
        var nonAd = 0
        for (item in base) {
            when (item) {
                is VoizePreviewSectionItem, is ZlipNativeAdItem -> out += item
                else -> {
                    out += item; nonAd++
                    if (nonAd >= everyN) {
                        // draw first; never look at totals or ensureVoize here
                        val section = takeVoizeSectionFromVm(count = maxPerSection, minPending = 1)
                        if (section != null) {
                            out += section
                            nonAd = 0
                        }
                    }
                }
            }
        }
        return out
    }

    /**
     * Tops up the voize pool. With a valid profile it asks for at least 25 items with page size
     * 30, otherwise 10 and 10. When voize is off, onReady runs at once, so callers are not left
     * waiting.
     */
    private fun prefetchVoize(onReady: (() -> Unit)? = null) {
        if (!isVoizeEnabled) {
            onReady?.invoke(); return
        }
        val hasValidProfile = (requireActivity() as MainActivity).isZlipUserProfileValid()
        val maxVoizeCount = if (hasValidProfile) VOIZE_PREVIEW_COUNT else VOIZE_MAX_PER_SECTION
        val minVoizeCount = if (hasValidProfile) VOIZE_PREFETCH_MIN else VOIZE_MAX_PER_SECTION

        voizeVm.ensureVoize(
            count = minVoizeCount,
            pageSize = maxVoizeCount,
            onComplete = { onReady?.invoke() },
            context = requireContext()
        )
    }

    /**
     * Returns whether the list was rebuilt. Without force, it rebuilds only once the remote
     * interval has passed since the stored time: with an interval of 600 s and a stored time of
     * 12:00:00, a call at 12:09 keeps the list and one at 12:10:01 rebuilds it.
     */
    private fun refreshZlipList(forceUpdate: Boolean): Boolean {
        // Set first so swipe and scroll triggers are ignored, even when the branch below decides
        // not to fetch.
        isLoading = true
        val prefs = requireContext().getSharedPreferences("heymandi", Context.MODE_PRIVATE)

        val shouldUpdate = if (forceUpdate) {
            true
        } else {
            // With no stored time the default is now, so the interval check cannot pass on that
            // call.
            val lastRefreshTime =
                prefs.getLong("LAST_ZLIP_LIST_REFRESH_TIME", System.currentTimeMillis())
            val intervalSeconds = FirebaseRemoteConfig.getInstance()
                .getLong("zlip_list_refresh_interval") // seconds
            val nextAllowedTime =
                Instant.ofEpochMilli(lastRefreshTime).plus(intervalSeconds, ChronoUnit.SECONDS)

            val now = Instant.now()
            now.isAfter(nextAllowedTime)
        }

        // The reset sets currentZlipPage to 0 before fetchZlipList reads it, and the voize
        // prefetch is started before the page that will draw from the pool.
        if (shouldUpdate) {
            resetZlipList()
            prefetchVoize()
            fetchZlipList()
        } else {
            isLoading = false
        }

        // Written whether or not a rebuild happened, so the interval is measured from the latest
        // call.
        prefs.edit()
            .putLong("LAST_ZLIP_LIST_REFRESH_TIME", System.currentTimeMillis())
            .apply()

        return shouldUpdate
    }

    /**
     * Returns paging to the start in the scroll listener, in the page counter and in the voize
     * pool (with clear = false), then empties the adapter.
     */
    private fun resetZlipList() {
        recyclerViewScrollListener.resetState()
        currentZlipPage = 0
        voizeVm.resetVoizePaging(clear = false)

        val list = adapter.list
        // The size is taken before clearing so that notifyItemRangeRemoved reports every old row.
        val count: Int = list.size
        binding.recyclerView.scrollToPosition(0)
        list.clear()
        adapter.notifyItemRangeRemoved(0, count)
    }

    /**
     * Scans sections in adapter order and returns the first match as (section row position, index
     * within that section, item), or null when nothing matches.
     */
    private fun findVoizeInSections(predicate: (ZlipItem) -> Boolean): Triple<Int, Int, ZlipItem>? {
        adapter.list.forEachIndexed { pos, any ->
            if (any is VoizePreviewSectionItem) {
                val idx = any.voizeItemList.indexOfFirst(predicate)
                if (idx >= 0) return Triple(pos, idx, any.voizeItemList[idx])
            }
        }
        return null
    }

    /**
     * Decodes positions made in onVoizePreviewItemMoreClicked: 10004 gives row 4, while any
     * ordinary position below the offset gives null and is handled as a normal row.
     */
    private fun sectionAdapterPositionFromEncodedPos(encodedPos: Int): Int? {
        val idx = encodedPos - VOIZE_PREVIEW_POSITION_OFFSET
        return if (idx >= 0) idx else null
    }

    /**
     * Returns null, after starting a prefetch, when the pool holds fewer than minPending items or
     * when popPendingMany(count) hands back nothing; otherwise the batch becomes a new section.
     */
    private fun takeVoizeSectionFromVm(
        count: Int,
        minPending: Int = 1
    ): VoizePreviewSectionItem? {
        if (voizeVm.pendingCount() < minPending) {
            prefetchVoize();
            return null
        }
        val next = voizeVm.popPendingMany(count)
        if (next.isEmpty()) {
            prefetchVoize(); return null
        }
        // Copied into a new ArrayList because the section's list is later edited in place by
        // removeIf and by index assignment.
        return VoizePreviewSectionItem(ArrayList(next))
    }

    /**
     * Applies a partial update from another screen to a voize item shown in a section. Null fields
     * of the update keep the current value: an update carrying only upvote 12 changes upvote and
     * leaves downvote, votes, mute, follow and poll as they were. When no item matches, nothing
     * happens.
     */
    internal fun updateVoizePreviewItem(update: ZlipItemPartialUpdate) {
        val (sectionPos, itemIdxInSection, existing) = findVoizeInSections { item ->
            // Match on commentID, plus postID and uuid unless either side is unknown

            item.commentID == update.commentID &&
                    (item.postID == update.postID || item.postID == -1L || update.postID == -1L) &&
                    (item.uuid == update.uuid || item.uuid.isBlank() || update.uuid.isBlank())
        } ?: return

        val updated = existing.copy(
            upvote = update.upvote ?: existing.upvote,
            downvote = update.downvote ?: existing.downvote,
            userVote = update.userVote ?: existing.userVote,
            userMute = update.userMute ?: existing.userMute,
            userFollow = update.userFollow ?: existing.userFollow,
            poll = update.poll ?: existing.poll
        )

        // replace inside the section's list, then rebind only that section row
        (adapter.list[sectionPos] as VoizePreviewSectionItem)
            .voizeItemList[itemIdxInSection] = updated
        // Only the section row is rebound; the positions of other rows do not change.
        adapter.notifyItemChanged(sectionPos)
    }

    /**
     * Requests page currentZlipPage with ZLIP_RELOAD_COUNT items. isLoading stays true until
     * onFail or onSuccess runs. If onStop disposes the callback first, it stays true, and onStart
     * relies on that to resend the request.
     */
    internal fun fetchZlipList() {
        isLoading = true

        // Placeholders appear only for page 0. The scroll listener is told about them so its item
        // counts match the adapter, and each of the three outcomes below removes them again.
        if (currentZlipPage == 0) {
            adapter.addItemsToEnd(ZlipUtils.generateShimmerItem(ZLIP_RELOAD_COUNT))
            recyclerViewScrollListener.addShimmer(ZLIP_RELOAD_COUNT)
        }

        val callback = object :
            FetchCallbackWrapper<Response<List<ZlipItem>>>(MainActivity::class.java.simpleName) {

            override fun onFail(errorResponse: ErrorResponse) {
                recyclerViewScrollListener.removeShimmer(adapter.removeShimmerItems())
                isLoading = false
            }

            override fun onSuccess(rs: Response<List<ZlipItem>>) {
                if (rs.body() == null) {
                    recyclerViewScrollListener.removeShimmer(adapter.removeShimmerItems())
                    isLoading = false
                    return
                }

                val removedShimmer = adapter.removeShimmerItems()
                recyclerViewScrollListener.removeShimmer(removedShimmer)

                // Ads are placed before voize injection, so the injector can pass ad rows through
                // without counting them.
                val listToAdd = if (isAdEnabled) {
                    prepareItemsWithAds(rs.body()!!, nativeAdInterval)
                } else {
                    rs.body()!!
                }

                val pageItems = buildPageWithVoizeAndCta(listToAdd)
                adapter.addItemsToEnd(pageItems)
                val itemsAdded = listToAdd.size

                isLoading = false

                // Prefetch more voize for later injections
                if (isVoizeEnabled) {
                    prefetchVoize()
                }

                // After a refresh the list starts at the top, even if the user scrolled the
                // placeholders.
                if (currentZlipPage == 0) {
                    binding.recyclerView.scrollToPosition(0)
                }
            }

        }

        // Registered so onStop can cancel the request; the result is delivered on the main thread,
        // where the adapter changes are made.
        mDisposables!!.add(callback)
        (requireActivity() as MainActivity)
            .zlipApi
            .getZlipPostList(currentZlipPage, ZLIP_RELOAD_COUNT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    /**
     * Puts a newly created post above everything else, the CTA row and any leading voize section
     * included.
     */
    fun insertCreatedZlipToTop(newZlip: ZlipItem) {
        adapter.addItemToPosition(newZlip, 0)
    }

    /**
     * Inflates the menu, wires the notification action and attaches a badge showing the activity's
     * unread count. The badge is hidden when the count is zero or less, and opening the
     * notification center clears and hides it.
     */
    fun initNotificationBadge() {
        binding.toolbarLayout.toolbar.inflateMenu(R.menu.zlip_fragment_menu)

        binding.toolbarLayout.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_notification_center -> {
                    (requireActivity() as MainActivity).openNotificationCenter()

                    mNotificationBadge.number = 0
                    mNotificationBadge.isVisible = false
                }
            }

            true
        }

        mNotificationBadge = BadgeDrawable.create(requireContext())
        // Limits the badge text to three characters.
        mNotificationBadge.setMaxCharacterCount(3)
        mNotificationBadge.backgroundColor = resources.getColor(R.color.color_primary)
        mNotificationBadge.badgeTextColor = UiUtils.themeAttributeToColor(
            R.attr.color_button,
            requireContext(),
            R.color.color_white
        )
        mNotificationBadge.setHorizontalOffset(30)
        mNotificationBadge.number =
            (requireActivity() as MainActivity).mZlipNotificationBadgeCount

        BadgeUtils.attachBadgeDrawable(
            mNotificationBadge,
            binding.toolbarLayout.toolbar,
            R.id.action_notification_center
        )

        if (mNotificationBadge.number <= 0) {
            mNotificationBadge.isVisible = false
        }
    }

    /**
     * Returns newItems with ad rows mixed in. The count carries on from the rows already in the
     * adapter that are not ads, with CTA rows and voize sections included. With first index 3,
     * interval 10 and an empty adapter, an ad follows the 2nd item, making it the third row, and
     * then the 12th, 22nd and so on. An adInterval of 0 or less adds no ads.
     */
    fun prepareItemsWithAds(
        newItems: List<ZlipItem>,
        adInterval: Int
    ): List<ZlipItem> {
        val result = mutableListOf<ZlipItem>()
        var totalAdsInserted = adapter.list.count { it is ZlipNativeAdItem }
        var nonAdItemsProcessed = adapter.list.size - totalAdsInserted

        for (item in newItems) {
            result.add(item)
            nonAdItemsProcessed += 1
            if (adInterval > 0) {
                val weAreOnTheAdIndex = nonAdItemsProcessed - (nativeAdFirstIndex - 1)
                if (weAreOnTheAdIndex >= 0 && weAreOnTheAdIndex % adInterval == 0) {
                    totalAdsInserted += 1
                    // Ad IDs are negative and count down (-1, -2 and so on) from the number of ads
                    // already in the list, so they stay distinct across pages.
                    result.add(ZlipNativeAdItem(totalAdsInserted * -1L))
                }
            }
        }

        return result
    }

    /**
     * ===================================
     *         Overridden Function
     * ===================================
     */

    override fun onClickShare(postID: String) {
        (requireActivity() as MainActivity).openShareZlipPopup(postID)
    }

    /**
     * Builds the badge once the user has a valid profile, the same condition under which
     * onCreateView builds it.
     */
    override fun onZlipUserRegistered() {
        initNotificationBadge()
    }

    override fun onZlipItemClicked(position: Int, item: ZlipItem) {
        openZlipDetailFragment(item, false, false)
    }

    /**
     * The position goes to the sheet shifted by VOIZE_PREVIEW_POSITION_OFFSET. The handlers below
     * decode it and read adapter.list at that index, so it must be the section row's adapter
     * position.
     */
    override fun onVoizePreviewItemMoreClicked(position: Int, voizeItem: ZlipItem) {
        // An item counts as the user's own only when the profile is valid and its userID matches.
        val ownItem = (requireActivity() as MainActivity).isZlipUserProfileValid() &&
                voizeItem.userID == (requireActivity() as MainActivity).mZlipUserProfile.userID

        val bottomSheet = ZlipMoreOptionsBottomSheetDialog.newInstance(
            postID = voizeItem.postID,
            commentID = voizeItem.commentID,
            userID = voizeItem.userID,
            openFrom = ZlipFragment.TAG,
            adapterPosition = VOIZE_PREVIEW_POSITION_OFFSET + position,
            userMute = voizeItem.userMute,
            isSelfPost = ownItem
        )

        bottomSheet.listener = this
        bottomSheet.show(requireActivity().supportFragmentManager, "ZLIP_MORE_OPTIONS_BOTTOM_SHEET")
    }

    /**
     * Opens the tapped voize item in detail, with a session over every voize item on screen,
     * unless remote config forces the download CTA instead.
     */
    override fun onVoizePreviewItemClicked(voizeItem: ZlipItem) {
        val force = (requireActivity() as MainActivity).getmFirebaseRemoteConfig()
            .getBoolean("should_voize_force_download_zlip")
        if (force) {
            ZlipUtils.openZlipAppOrShowCta(
                requireActivity(),
                null,
                getString(R.string.voize_download_cta_title),
                getString(R.string.voize_download_cta_body),
            )
            return
        }

        // Build a flat queue from ALL voize sections currently in the adapter
        val sections = adapter.list.filterIsInstance<VoizePreviewSectionItem>()

        // Items are flattened in adapter order, section by section; sections of 3 and 4 items give
        // a queue of 7 in which the second section's first item is index 3.
        val flatQueue = buildList {
            sections.forEach { section -> addAll(section.voizeItemList) }
        }

        // Find tapped item inside the flat queue
        val idx = flatQueue.indexOfFirst {
            // Matches by uuid, or by postID when the post ID is known. With no match, indexOfFirst
            // gives -1 and the session starts at 0.
            it.uuid == voizeItem.uuid || (it.postID != -1L && it.postID == voizeItem.postID)
        }.coerceAtLeast(0)

        // Start a detail session over the flattened voize items
        voizeVm.startHomeDetailSessionFromSection(flatQueue, idx)

        openZlipDetailFragment(voizeItem, false, false)
    }

    override fun onCreateVoizeClicked() {
        ZlipUtils.openZlipAppOrShowCta(
            requireActivity(),
            title = getString(R.string.voize_create_download_cta_title),
            body = getString(R.string.voize_create_download_cta_body),
            srcImage = R.drawable.ic_zlip_logo_circle
        )
    }

    /** Called by menu to update the UI for the *source* that opened the popup. */
    override fun onCompleteMuteZlip(encodedPos: Int, commentID: Int, userMute: Int) {
        // For section items, the first item with the matching commentID gets the new mute state
        // and the row is rebound. A position that decodes to a row that is not a section stops
        // here without calling the base class.
        val sectionPos = sectionAdapterPositionFromEncodedPos(encodedPos)
        if (sectionPos != null) {
            val list = adapter.list
            val section = list.getOrNull(sectionPos) as? VoizePreviewSectionItem ?: return
            val idx = section.voizeItemList.indexOfFirst { it.commentID == commentID }
            if (idx >= 0) {
                section.voizeItemList[idx].userMute = userMute
                adapter.notifyItemChanged(sectionPos)
            }
            return
        }
        super.onCompleteMuteZlip(encodedPos, commentID, userMute)
    }

    /** Called by menu to update the UI for the *source* that opened the popup. */
    override fun onCompleteHideZlip(postID: Long, commentID: Int, encodedPos: Int) {
        val sectionPos = sectionAdapterPositionFromEncodedPos(encodedPos)
        if (sectionPos != null) {
            val list = adapter.list
            val section = list.getOrNull(sectionPos) as? VoizePreviewSectionItem ?: return

            // Removes every item in this section with the comment ID. A section left empty is
            // removed from the list too, which shifts the later rows up by one.
            section.voizeItemList.removeIf { it.commentID == commentID }
            if (section.voizeItemList.isEmpty()) {
                (adapter.list as MutableList<ZlipItem>).removeAt(sectionPos)
                adapter.notifyItemRemoved(sectionPos)
            } else {
                adapter.notifyItemChanged(sectionPos)
            }
            return
        }
        super.onCompleteHideZlip(postID, commentID, encodedPos)
    }

    /** Called by menu to update the UI for the *source* that opened the popup. */
    override fun onCompleteBlockZlipUser(userID: Int, encodedPos: Int) {
        val sectionPos = sectionAdapterPositionFromEncodedPos(encodedPos)
        if (sectionPos != null) {
            val section = adapter.list.getOrNull(sectionPos) as? VoizePreviewSectionItem ?: return
            // Only this section loses the user's items; the same user's items in other sections or
            // in ordinary rows are left as they are.
            section.voizeItemList.removeIf { it.userID == userID }
            if (section.voizeItemList.isEmpty()) {
                (adapter.list as MutableList<ZlipItem>).removeAt(sectionPos)
                adapter.notifyItemRemoved(sectionPos)
            } else {
                adapter.notifyItemChanged(sectionPos)
            }
            return
        }
        super.onCompleteBlockZlipUser(userID, encodedPos)
    }

    /** Click on "Mute" in the menu; voize section items are muted here, others by the base class. */
    override fun onClickMuteZlip(postID: Long, commentID: Int, encodedPos: Int) {
        val sectionPos = sectionAdapterPositionFromEncodedPos(encodedPos)
        if (sectionPos != null) {
            val sectionItem = adapter.list.getOrNull(sectionPos) as? VoizePreviewSectionItem ?: return
            val voizeItem = sectionItem.voizeItemList.firstOrNull { it.commentID == commentID } ?: return
            // The item's current userMute and the still-encoded position go to muteZlip.
            muteZlip(postID, commentID, voizeItem.userMute, encodedPos)
        } else {
            super.onClickMuteZlip(postID, commentID, encodedPos)
        }
    }

    override fun onClickHideZlip(postID: Long, commentID: Int, encodedPos: Int) {
        val sectionPos = sectionAdapterPositionFromEncodedPos(encodedPos)
        if (sectionPos != null) {
            // The position is passed still encoded, with this fragment as listener;
            // onCompleteHideZlip decodes positions the same way.
            hideZlip(postID, commentID, encodedPos, this)
        } else super.onClickHideZlip(postID, commentID, encodedPos)
    }

    /** Click on "Block user" in list menu. */
    override fun onClickBlockZlipUser(userID: Int, encodedPos: Int) {
        val sectionPos = sectionAdapterPositionFromEncodedPos(encodedPos)
        if (sectionPos != null) {
            // The position is passed still encoded, with this fragment as listener;
            // onCompleteBlockZlipUser decodes it the same way.
            blockZlipUser(userID, encodedPos, this)
        } else super.onClickBlockZlipUser(userID, encodedPos)
    }

    /**
     * Sets up the toolbar, reads the remote flags, starts loading ads and builds the list; the
     * first fetch waits for onStart.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentZlipBinding.inflate(inflater, container, false)

        // The padding from the layout is captured once, so each insets pass sets the padding from
        // it instead of adding to the last result: 8 px plus a 24 px status bar gives 32 px every
        // time.
        val toolbarPaddingTop = binding.toolbarRoot.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarRoot) { v, insets ->
            val bars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat
                    .Type.displayCutout()
                        or WindowInsetsCompat.Type.ime()
            )
            v.updatePadding(
                top = toolbarPaddingTop + bars.top,
            )
            insets
        }

        // Set navigation icon and tint
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbarLayout.toolbar.navigationIcon!!.setColorFilter(
            UiUtils.themeAttributeToColor(
                R.attr.color_text_quaternary,
                requireContext(),
                R.color.color_text_quaternary_light
            ), PorterDuff.Mode.SRC_IN
        )

        binding.toolbarLayout.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // These flags are read on every view creation and used by later fetches and voize
        // prefetches.
        isAdEnabled =
            (requireActivity() as MainActivity).getmFirebaseRemoteConfig().getBoolean("is_zlip_ad_enabled")

        isVoizeEnabled =
            (requireActivity() as MainActivity).getmFirebaseRemoteConfig().getBoolean("is_voize_enabled")

        if ((requireActivity() as MainActivity).isZlipUserProfileValid()) {
            initNotificationBadge()
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        nativeAdInterval = remoteConfig.getLong("zlip_native_ad_interval").toInt()
        nativeAdFirstIndex = remoteConfig.getLong("zlip_native_ad_first_index").toInt()
        // Created before initRecyclerView because the adapter is given this manager; onDestroy
        // releases it.
        nativeAdManager = MultipleNativeAdManager(
            requireContext(),
            requireContext().getString(R.string.id_admob_native_ad_zlip_list_unit_id)
        )

        // Asks for three ads ahead of the first page.
        if (isAdEnabled) {
            nativeAdManager.requestAds(3) {
            }
        }

        var newZlipItem: ZlipItem? = null

        if (arguments != null) {
            val targetDetailZlip =
                requireArguments().getParcelable<ZlipItem>(EXTRA_TARGET_DETAIL_ZLIP)

            // A target item opens its detail screen straight away, over the list built below.
            targetDetailZlip?.let {
                openZlipDetailFragment(
                    it,
                    false,
                    requireArguments().getBoolean(EXTRA_SHOULD_ADD_AD, false)
                )
            }

            newZlipItem =
                requireArguments().getParcelable<ZlipItem>(EXTRA_INSERT_NEW_ZLIP)
        }

        initRecyclerView(newZlipItem)
        initializeSwipeToRefresh()
        return binding.root
    }

    /**
     * Here the position is the plain adapter position, below the offset, so menu results go to the
     * base class.
     */
    override fun onZlipItemMoreClicked(position: Int, item: ZlipItem) {
        val isOwnItem = (requireActivity() as MainActivity).isZlipUserProfileValid() &&
                item.userID == (requireActivity() as MainActivity).mZlipUserProfile.userID;

        val bottomSheet = ZlipMoreOptionsBottomSheetDialog.newInstance(
            item.postID,
            item.commentID,
            item.userID,
            ZlipFragment.TAG,
            position,
            item.userMute,
            isOwnItem
        )

        bottomSheet.listener = this
        bottomSheet.show(
            requireActivity().supportFragmentManager,
            "ZLIP_MORE_OPTIONS_BOTTOM_SHEET"
        )
    }

    override fun onZlipItemReplyButtonClicked(position: Int, item: ZlipItem) {
        // Reads the item from the adapter at position, not from the item passed in.
        openZlipDetailFragment(adapter.list[position], true, false)
    }

    /**
     * Votes by post ID, or by uuid when the post ID is -1. Both callbacks are empty, so the vote
     * does not change the list here.
     */
    override fun onZlipItemVoted(position: Int, zlipItem: ZlipItem, vote: Int?) {
        var postID = zlipItem.postID.toString()

        if (postID == "-1") {
            postID = zlipItem.uuid
        }

        (requireActivity() as MainActivity).onClickZlipVote(
            VoteBody(postID, "0", vote),
            object :
                FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName) {
                override fun onFail(errorResponse: ErrorResponse) {}

                override fun onSuccess(voidResponse: Response<Void>) {}
            })
    }

    override fun onZlipItemUsernameClicked(userID: Int) {
        (requireActivity() as MainActivity).openZlipProfileFragment(userID)
    }

    override fun onZlipCtaClicked() {
        (requireActivity() as MainActivity).openZlipCreationFragmentOrCta()
    }

    /**
     * Runs on every start. It logs the screen view, renews the disposables, tops up the voize pool
     * and then picks one of the three load paths below.
     */
    override fun onStart() {
        super.onStart()

        val bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.SCREEN_NAME,
            "ZlipList"
        )
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        mDisposables = CompositeDisposable()

        prefetchVoize()

        // Only the first start forces a refresh; later starts honour the remote interval, and a
        // fetch that onStop cancelled is sent again.
        if (isFirstLoad) {
            isFirstLoad = false
            refreshZlipList(true)
        } else if (isLoading) {
            // Its placeholders go first, as fetchZlipList adds page 0's again.
            recyclerViewScrollListener.removeShimmer(adapter.removeShimmerItems())
            fetchZlipList()
        } else {
            refreshZlipList(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val myId = this.hashCode()
        // Collection uses the view lifecycle scope, so it runs only while the view exists, and
        // each update not tagged with this fragment's hash goes to updateVoizePreviewItem.
        viewLifecycleOwner.lifecycleScope.launch {
            updatedZlipItemViewModel.updatedZlipItemPartial
                .filter { (_, sourceId) -> sourceId != myId } // ignore self
                .collect { (update, _) ->
                    updateVoizePreviewItem(update)
                }
        }
    }

    override fun onStop() {
        super.onStop()

        // Cancels any pending fetch without clearing isLoading, so onStart sends it again.
        mDisposables?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the ads requested in onCreateView.
        nativeAdManager.destroy()
    }
}
