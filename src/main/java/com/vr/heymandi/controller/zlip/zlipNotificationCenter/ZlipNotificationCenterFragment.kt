/*
 * Shows the user's notifications as an endlessly paged RecyclerView with pull-to-refresh. Pages of
 * up to notificationLoadLimit items are fetched from the activity's zlip API. While a request is
 * in flight, shimmer placeholder rows are appended to the adapter, and they are removed when it
 * ends. isLoading, isAllNotificationFetched and currentPage are shared by the scroll listener, the
 * refresh gesture and the fetch callback, and together they decide when another page may be
 * requested. Tapping a row asks the hosting MainActivity to open the post and comment it refers
 * to.
 */
package com.vr.heymandi.controller.zlip.zlipNotificationCenter

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.ZlipBaseFragment
import com.vr.heymandi.databinding.FragmentZlipNotificationCenterBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.utils.EndlessRecyclerViewScrollListener
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class ZlipNotificationCenterFragment : ZlipBaseFragment(), NotificationCenterListener {
    companion object {
        const val TAG: String = "ZLIP_NOTIFICATION_CENTER_FRAG"

        fun newInstance() =
            ZlipNotificationCenterFragment().apply {
                arguments = Bundle()
            }
    }

    lateinit var binding: FragmentZlipNotificationCenterBinding
    /**
     * Page index sent to the API. The first request uses 0, and later ones use the page handed
     * over by the scroll listener.
     */
    var currentPage: Int = 0
    var isAllNotificationFetched: Boolean = false
    var isLoading: Boolean = false
    lateinit var adapter: ZlipNotificationAdapter
    /**
     * Passed to the scroll listener as its threshold for triggering onLoadMore.
     */
    val notificationThresholds: Int = 5
    /**
     * Page size requested from the API; a response shorter than this means no further pages exist.
     */
    val notificationLoadLimit: Int = 20
    lateinit var recyclerViewScrollListener: EndlessRecyclerViewScrollListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentZlipNotificationCenterBinding.inflate(inflater, container, false)
        UiUtils.setupWindowsInsetForView(binding.root)
        binding.apply {
            toolbarLayout.toolbar.apply {
                setNavigationIcon(R.drawable.ic_back)
                title = getString(R.string.zlip_notifications)
                // Non-null because setNavigationIcon has just set it. It is tinted with the
                // theme's quaternary text color, falling back to the light variant.
                navigationIcon!!.setColorFilter(
                    UiUtils.themeAttributeToColor(
                        R.attr.color_text_quaternary,
                        requireContext(),
                        R.color.color_text_quaternary_light
                    ), PorterDuff.Mode.SRC_IN
                )
                setNavigationOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

            }
            adapter = ZlipNotificationAdapter(arrayListOf(), requireContext(),this@ZlipNotificationCenterFragment)
            recyclerView.adapter = adapter
            val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerView.layoutManager = layoutManager
            val dividerItemDecoration1 = DividerItemDecoration(
                requireContext(),
                layoutManager.orientation
            )
            dividerItemDecoration1.setDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.divider_stroke)!!
            )
            recyclerView.addItemDecoration(dividerItemDecoration1)
            // The starting page of 0 matches the initial value of currentPage. resetNotifications
            // calls resetState so the listener starts counting again after a refresh.
            recyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(
                recyclerView.layoutManager as LinearLayoutManager,
                notificationThresholds,
                0
            ) {
                override fun onLoadMore(
                    newPage: Int,
                    totalItemsCount: Int,
                    view: RecyclerView
                ) {
                    // Triggers are ignored while a fetch is running or after a short page has
                    // marked the end. Otherwise the page number is stored before fetching so the
                    // request uses it.
                    if (!isAllNotificationFetched && !isLoading) {
                        currentPage = newPage
                        loadMoreNotifications()
                    }
                }
            }

            recyclerView.addOnScrollListener(recyclerViewScrollListener)
        }

        // The first page is requested as soon as the view exists, without waiting for a scroll.
        loadMoreNotifications()
        initializeSwipeToRefresh()
        return binding.root
    }

    private fun initializeSwipeToRefresh() {
        binding.apply {
            layoutZlipSwipeRefresh.setDistanceToTriggerSync(350)
            layoutZlipSwipeRefresh.setProgressBackgroundColorSchemeColor(
                UiUtils.themeAttributeToColor(
                    R.attr.color_bkg_secondary,
                    activity,
                    R.color.color_bkg_primary_light
                )
            )
            layoutZlipSwipeRefresh.setColorSchemeResources(R.color.color_primary)
            layoutZlipSwipeRefresh.setOnRefreshListener {
                // A refresh during a fetch is dropped, because resetting mid-request would let the
                // old response append to the cleared list.
                if(isLoading)
                {
                    layoutZlipSwipeRefresh.isRefreshing = false
                    return@setOnRefreshListener
                }
                resetNotifications()
                loadMoreNotifications()
                // The spinner is hidden at once; the shimmer rows added by loadMoreNotifications
                // show progress instead.
                layoutZlipSwipeRefresh.isRefreshing = false
                //Analytics
                val bundle = Bundle()
                bundle.putString("gesture", "pull")
                FirebaseAnalytics.getInstance(requireContext()).logEvent("zlip_notification_refresh", bundle)
            }
        }
    }

    private fun resetNotifications() {
        recyclerViewScrollListener.resetState()
        isAllNotificationFetched = false
        isLoading = false
        currentPage = 0

        // The size is read before clearing so the removal notification covers every row that was
        // shown.
        val oldSize = adapter.notificationList.size
        adapter.notificationList.clear()
        adapter.notifyItemRangeRemoved(0, oldSize)

    }

    fun insertNotifications(newNotifications: List<ZlipNotificationItem>) {
        // lastIndex + 1 equals the old size. An empty list (lastIndex -1) therefore inserts from
        // position 0, and a list of 20 inserts from position 20.
        val oldSize = adapter.notificationList.lastIndex
        adapter.notificationList.addAll(newNotifications)
        adapter.notifyItemRangeInserted(oldSize + 1, newNotifications.size)
    }

    fun loadMoreNotifications() {

        isLoading = true

        // An empty list gets 10 placeholder rows; a list that already has content gets a single
        // placeholder at its end.
        if (adapter.notificationList.size == 0) {
            addShimmer(10)
        } else {
            addShimmer(1)
        }

        val callBack =
            object : FetchCallbackWrapper<Response<*>>(requireActivity().localClassName) {
                override fun onSuccess(rs: Response<*>) {
                    // A null body clears the placeholders and the loading flag without marking the
                    // end, so a later scroll can request the same page again.
                    if (rs.body() == null) {
                        removeShimmer()
                        isLoading = false
                        return
                    }
                    removeShimmer()
                    binding.tvNoNotification.visibility = View.GONE
                    insertNotifications(rs.body() as List<ZlipNotificationItem>)
                    // Example: with a limit of 20, a reply of 7 items marks everything as fetched.
                    // If the list is still empty after inserting, the empty-state text is shown.
                    if ((rs.body() as List<ZlipNotificationItem>).size < notificationLoadLimit) {
                        isAllNotificationFetched = true
                        if (adapter.notificationList.isEmpty()) {
                            binding.tvNoNotification.visibility = View.VISIBLE
                            isLoading = false
                            return
                        }
                    }
                    isLoading = false

                }

                override fun onFail(response: ErrorResponse?) {
                    removeShimmer()
                    isLoading = false

                    // Placeholders and the loading flag are cleared first. The snackbar needs an
                    // attached fragment for getString and a live view, so it is skipped after
                    // detachment.
                    if (!isAdded) return
                    SnackBarUtils.createWarningSnackBar(
                        binding.root,
                        getString(R.string.error),
                        false
                    ).show()
                }
            }

        (requireActivity() as MainActivity).zlipApi.getZlipNotifications(
            currentPage,
            notificationLoadLimit)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(callBack)
    }

    /**
     * Opens the post detail for the tapped item's postID and commentID through the hosting
     * MainActivity.
     */
    override fun onNotificationClicked(notificationItem: ZlipNotificationItem) {
        (requireActivity() as MainActivity).openZlipDetailByPostIDAndReplyToComment(notificationItem.postID,notificationItem.commentID, false, false)
    }

    override fun onStart() {
        super.onStart()
        val bundle = Bundle()
        // A screen view is logged each time the fragment starts, so returning to it is counted
        // again.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ZlipNotificationCenter")
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Appends count placeholder items from ZlipUtils at the end of the list and reports their
     * insertion from the old size onward.
     */
    fun addShimmer(count: Int) {
        val oldSize = adapter.notificationList.lastIndex
        adapter.notificationList.addAll(ZlipUtils.generateShimmerNotification(count))
        adapter.notifyItemRangeInserted(oldSize + 1, count)
    }

    fun removeShimmer() {
        val itemList = adapter.notificationList
        var firstShimmerIndex: Int = -1
        // Records the first index with a negative postID. The return only moves on to the next
        // item, and the -1 check keeps the earliest match.
        itemList.forEachIndexed { index, item ->
            if (item.postID < 0 && firstShimmerIndex == -1) {
                firstShimmerIndex = index
                return@forEachIndexed
            }
        }
        var removedItemCount = 0
        itemList.removeAll {
            // Every negative postID is dropped except -999, which stays in the list.
            if (it.postID != -999L && (it.postID < 0)) {
                removedItemCount++
                return@removeAll true
            } else {
                return@removeAll false
            }
        }
        // A single range notification starting at firstShimmerIndex assumes the removed items sit
        // together from that position.
        if (removedItemCount > 0)
            adapter.notifyItemRangeRemoved(firstShimmerIndex, removedItemCount)
    }


}
