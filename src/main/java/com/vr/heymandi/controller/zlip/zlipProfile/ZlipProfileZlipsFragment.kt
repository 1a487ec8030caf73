/*
 * Shows one user's zlip posts, either the signed-in user's own or another user's, and loads them
 * page by page through MainActivity's zlipApi. onCreateView sets up the adapter, the divider and
 * the endless scroll listener, then requests the first page. After that, the scroll listener moves
 * currentPage forward and calls loadMore, and the parent ZlipProfileFragment can call
 * refreshZlipList to start again from page 0. isLoading stops requests from overlapping, and
 * isAllLoaded stops paging once a short page arrives. Each request's subscriber goes into
 * mDisposables, which onStop disposes and onStart replaces, asking again for a load that was cut
 * off.
 */
package com.vr.heymandi.controller.zlip.zlipProfile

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
import com.vr.heymandi.controller.zlip.BaseZlipItemHandlingFragment
import com.vr.heymandi.controller.zlip.ZlipGeneralAdapter
import com.vr.heymandi.controller.zlip.ZlipItemMoreOptionListener
import com.vr.heymandi.controller.zlip.ZlipMoreOptionsBottomSheetDialog
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.databinding.FragmentZlipProfileZlipsBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.zlip.VoteBody
import com.vr.heymandi.utils.EndlessRecyclerViewScrollListener
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class ZlipProfileZlipsFragment : BaseZlipItemHandlingFragment<ZlipItem>(), ZlipItemMoreOptionListener{
    lateinit var binding: FragmentZlipProfileZlipsBinding

    var isSelfProfile = false
    /**
     * Stays -1 when no id argument was given. Used for other-user requests and passed to the
     * more-options sheet.
     */
    var userID = -1
    /**
     * Set when a page comes back shorter than loadLimitPerPage; from then on scroll loads stop. A
     * refresh still goes through and recomputes it from its own response.
     */
    var isAllLoaded = false
    /**
     * True from the start of a request until onSuccess or onFail. While it is set, loadMore
     * returns without doing anything, so a scroll load and a refresh never run at the same time.
     */
    var isLoading = false
    var mDisposables = CompositeDisposable()
    /**
     * Page index sent to the API. The scroll listener sets it to the page it reports, and
     * refreshZlipList sets it to 0.
     */
    var currentPage = 0
    /**
     * Both the page size and the number of shimmer placeholders. A page of 20 means more may
     * follow; a page of 13 sets isAllLoaded.
     */
    val loadLimitPerPage = 20
    /**
     * Assigned in onCreateView; refreshZlipList calls resetState on it, so it must not run before
     * the view is created.
     */
    lateinit var endlessScrollListener: EndlessRecyclerViewScrollListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentZlipProfileZlipsBinding.inflate(layoutInflater, container, false)

        // The arguments come from newInstance; without them, false and -1 stay in place.
        if(arguments != null) {
            isSelfProfile = requireArguments().getBoolean(IS_FROM_SELF_PROFILE_KEY, false)
            userID = requireArguments().getInt(USER_ID_KEY, -1)
        }

        // Starts empty; every item after this comes from loadMore.
        adapter = ZlipGeneralAdapter(ArrayList(), this, requireActivity(), TAG)

        // RecyclerView
        binding.recyclerView.adapter = adapter

        val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(
                requireContext(), R.drawable.zlip_profile_divider
            )!!)
        }
        binding.recyclerView.addItemDecoration(itemDecorator)
        // setRecyclerViewOnScrollListener replaces this manager with its own instance, so the
        // scroll listener watches the manager the list actually uses.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Endless scroll Listener
        setRecyclerViewOnScrollListener()

        // onStop may have disposed the container before the view is created again; a disposed
        // container would dispose the new subscriber as soon as it is added.
        if (mDisposables.isDisposed) mDisposables = CompositeDisposable()
        // Uses currentPage as it stands, without resetting it to 0.
        loadMore()

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // A disposed CompositeDisposable disposes anything added to it afterwards, so each start
        // needs a fresh one after onStop disposed the previous one; a load cancelled by that
        // dispose is requested again, page 0 in place.
        if (mDisposables.isDisposed) {
            mDisposables = CompositeDisposable()
            if (isLoading) {
                isLoading = false
                loadMore(isRefresh = currentPage == 0)
            }
        }
        // The screen-view event is logged on every start, not only the first.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "ZlipProfileZlip")
        }
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onStop() {
        super.onStop()
        // Cancels any request in flight but leaves isLoading true, which is how onStart knows to
        // ask again.
        mDisposables.dispose()
    }

    private fun setRecyclerViewOnScrollListener() {
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.clearOnScrollListeners()
        // The listener hands over the next page number; it is ignored while a request runs or
        // after the last page has arrived.
        endlessScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager, 5, 0) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                if (!isLoading && !isAllLoaded) {
                    currentPage = page
                    loadMore()
                }
            }
        }
        binding.recyclerView.addOnScrollListener(endlessScrollListener)
    }

    /**
     * Passing shouldShowShimmers as false skips the placeholders, for example when a swipe refresh
     * already shows a spinner. isRefresh replaces the list instead of appending to it. The isAdded
     * and activity checks keep requests from starting on a detached fragment.
     */
    private fun loadMore(shouldShowShimmers: Boolean = true, isRefresh: Boolean = false){

        if (!isLoading && isAdded && activity != null) {

            isLoading = true

            //Insert shimmers to show on first page
            if (adapter.list.isEmpty() && shouldShowShimmers) {
                val shimmerItems = ZlipUtils.generateShimmerItem(loadLimitPerPage)
                adapter.addItemsToPosition(shimmerItems, 0)
            }

            val fetchCallbackWrapper = object : FetchCallbackWrapper<Response<List<ZlipItem>>>(MainActivity::class.java.simpleName) {
                override fun onSuccess(rs: Response<List<ZlipItem>>) {
                    // With no body, the placeholders and spinner go and the loading flag is cleared,
                    // so a later scroll or refresh can request again.
                    if (rs.body() == null) {
                        adapter.removeShimmerItems()
                        isLoading = false
                        (parentFragment as ZlipProfileFragment).setLayoutSwipeRefreshing(false)
                        return
                    }

                    // A full page means another may exist; any shorter page, including an empty
                    // one, marks the end.
                    isAllLoaded = rs.body()!!.size < loadLimitPerPage

                    // A refresh swaps in the new items in one step. An append adds items at the
                    // end, then removes the placeholders that were inserted at position 0.
                    if (isRefresh) {
                        adapter.refreshItems(rs.body()!!)
                    } else {
                        adapter.addItemsToEnd(rs.body()!!)
                        adapter.removeShimmerItems() // Remove all shimmer items
                    }

                    //Show "no content" text
                    if (isAllLoaded && adapter.list.isEmpty()){
                        binding.tvNoContent.visibility = View.VISIBLE
                    } else {
                        binding.tvNoContent.visibility = View.GONE
                    }

                    isLoading = false
                    (parentFragment as ZlipProfileFragment).setLayoutSwipeRefreshing(false)
                }

                override fun onFail(errorResponse: ErrorResponse) {
                    errorResponse.message
                    adapter.removeShimmerItems() // Remove all shimmer items
                    // Items already loaded stay after a failure; the message appears only if the
                    // list is empty.
                    if (adapter.list.isEmpty()) {
                        binding.tvNoContent.visibility = View.VISIBLE
                    }
                    isLoading = false
                    (parentFragment as ZlipProfileFragment).setLayoutSwipeRefreshing(false)
                }
            }

            // Make sure to add this everytime you create new disposable
            mDisposables.add(fetchCallbackWrapper)

            // The self-profile request needs no user id; the other request sends userID.
            if(isSelfProfile) {
                (requireActivity() as MainActivity).zlipApi.getSelfProfileZlipPost(currentPage, loadLimitPerPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fetchCallbackWrapper)
            } else {
                (requireActivity() as MainActivity).zlipApi.getProfileZlipPost(userID, currentPage, loadLimitPerPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fetchCallbackWrapper)
            }
        }
    }

    /**
     * Starts over from page 0. resetState makes the scroll listener count pages from the beginning
     * again. isAllLoaded is recomputed when the response arrives.
     */
    fun refreshZlipList(shouldShowShimmers: Boolean) {
        if (!isAdded) return

        currentPage = 0
        endlessScrollListener.resetState()
        loadMore(shouldShowShimmers, true)
    }

    override fun onClickShare(postID: String) {}

    /**
     * Opens the detail screen with both auto-reply and auto-react turned off.
     */
    override fun onZlipItemClicked(position: Int, item: ZlipItem) {
        (requireActivity() as MainActivity).openZlipDetailFragment(selectedZlipItem = item, autoReply = false, autoReact = false)
    }

    override fun onZlipItemUsernameClicked(position: Int) {
        (requireActivity() as MainActivity).openZlipProfileFragment(userId = position)
    }

    /**
     * A post with zero or negative remaining seconds has expired. Only a post still live opens
     * with auto-reply on.
     */
    override fun onZlipItemReplyButtonClicked(position: Int, item: ZlipItem) {
        val zlipPostRemainingSeconds = ZlipUtils.getZlipRemainingSeconds(item.expireAt)
        if(zlipPostRemainingSeconds.seconds <= 0){
            // Open Zlip Detail with no auto reply for expired zlip post
            (requireActivity() as MainActivity).openZlipDetailFragment(selectedZlipItem = item, autoReply = false, autoReact = false)

        } else {
            (requireActivity() as MainActivity).openZlipDetailFragment(selectedZlipItem = item, autoReply = true, autoReact = false)
        }
    }

    override fun onZlipItemMoreClicked(position: Int, item: ZlipItem) {
        // The post counts as the user's own only when MainActivity holds a valid profile and that
        // profile's userID matches the post's userID.
        val isItemFromSelfProfile = (requireActivity() as MainActivity).isZlipUserProfileValid() && item.userID == (requireActivity() as MainActivity).mZlipUserProfile.userID
        // Passes this fragment's userID, the profile being viewed, along with the post and comment
        // ids. The sheet reports back through this fragment as the listener.
        val sheet = ZlipMoreOptionsBottomSheetDialog.newInstance(item.postID, item.commentID, userID, TAG, position, item.userMute, isItemFromSelfProfile)
        sheet.listener = this
        sheet.show(requireActivity().supportFragmentManager, "ZLIP_MORE_OPTIONS_BOTTOM_SHEET")

    }

    /**
     * Success and failure are both ignored here. The vote is sent through MainActivity with the
     * ids turned into strings and voteValue passed as given, which may be null.
     */
    override fun onZlipItemVoted(position: Int, item: ZlipItem, voteValue: Int?) {
        val fetchCallbackWrapper = object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName)  {
            override fun onSuccess(voidResponse: Response<Void>) {}
            override fun onFail(errorResponse: ErrorResponse) {}
        }
        val body = VoteBody(item.postID.toString(), item.commentID.toString(), voteValue)
        (requireActivity() as MainActivity).onClickZlipVote(body, fetchCallbackWrapper)
    }

    companion object {
        const val TAG = "ZLIP_PROFILE_ZLIPS_FRAG"
        private const val IS_FROM_SELF_PROFILE_KEY = "IS_FROM_SELF_PROFILE"
        private const val USER_ID_KEY = "USER_ID"

        /**
         * Stores the flag and the user id in the arguments, where onCreateView reads them back.
         */
        fun newInstance(isFromSelfProfile: Boolean, userId: Int) =
            ZlipProfileZlipsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FROM_SELF_PROFILE_KEY, isFromSelfProfile)
                    putInt(USER_ID_KEY, userId)
                }
            }
    }
}
