/*
 * Shows a user's voice posts in a two-column grid and loads them from the API 20 at a time.
 * onCreateView reads the arguments, builds the adapter and the infinite-scroll listener, and
 * requests the first page. The scroll listener calls loadMore for later pages, and refreshZlipList
 * starts again from page 0 and replaces the list. isLoading keeps only one request running at a
 * time. Requests are held in a CompositeDisposable that onStop disposes, and loadInterrupted makes
 * onStart reload a page that was cut off. Votes, taps and the more-options sheet are handed to
 * MainActivity or to a bottom sheet dialog.
 */
package com.vr.heymandi.controller.zlip.zlipProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.BaseZlipItemHandlingFragment
import com.vr.heymandi.controller.zlip.ZlipGeneralAdapter
import com.vr.heymandi.controller.zlip.ZlipItemMoreOptionListener
import com.vr.heymandi.controller.zlip.ZlipMoreOptionsBottomSheetDialog
import com.vr.heymandi.controller.zlip.media.SharedWaveformPlayback
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.databinding.FragmentZlipProfileVoizeBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.zlip.VoteBody
import com.vr.heymandi.utils.EndlessRecyclerViewScrollListener
import com.vr.heymandi.utils.GridSpacingItemDecoration

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class ProfileVoizesFragment : BaseZlipItemHandlingFragment<ZlipItem>(), ZlipItemMoreOptionListener {

    /**
     * This is a var because a disposed CompositeDisposable also disposes anything added to it
     * later, so onStart and loadMore replace it with a new one.
     */
    private var disposables = CompositeDisposable()
    private lateinit var binding: FragmentZlipProfileVoizeBinding
    private var isSelfProfile = false
    /**
     * Defaults to -1 if the argument is missing. It is sent only for another user's list and to
     * the options dialog.
     */
    private var userID = -1
    private var endlessScrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Zero-based page index sent to the API; the scroll listener overwrites it with its own page
     * count.
     */
    var currentPage = 0
    var isLoading = false
    /**
     * Becomes true once a page returns fewer than loadLimitPerPage items, and then the scroll
     * listener stops asking for more.
     */
    var isAllLoaded = false
    /**
     * Set in onStop when a request was cancelled mid-flight, and cleared when loadMore starts a
     * new one.
     */
    private var loadInterrupted = false
    private val loadLimitPerPage = 20

    companion object {
        const val TAG = "ZLIP_PROFILE_VOIZES_FRAG"
        /**
         * The bundle keys must match the ones onCreateView reads back.
         */
        fun newInstance(isFromSelfProfile: Boolean, userID: Int): ProfileVoizesFragment {
            val fragment = ProfileVoizesFragment()
            val args = Bundle()
            args.putBoolean("IS_FROM_SELF_PROFILE", isFromSelfProfile)
            args.putInt("USER_ID", userID)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resets the paging state and the scroll listener so that later scroll triggers count from the
     * first page again.
     */
    fun refreshZlipList(force : Boolean) {
        currentPage = 0
        isAllLoaded = false
        endlessScrollListener?.resetState()
        // With isRefresh the result replaces the list instead of appending. A load that is
        // already running is cancelled first so that its page is not appended.
        disposables.clear()
        isLoading = false
        loadMore(force, true)
    }

    override fun onZlipItemVoted(position: Int, item: ZlipItem, vote: Int?) {
        val activity = (requireActivity() as MainActivity)
        // The post and comment IDs are sent as strings, and vote may be null.
        val body = VoteBody(
            item.postID.toString(),
            item.commentID.toString(),
            vote)
        activity.onClickZlipVote(body,object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName){
            override fun onSuccess(t: Response<Void>) {
            }

            override fun onFail(errorResponse: ErrorResponse) {
            }
        })
    }

    override fun onZlipItemReplyButtonClicked(position: Int, item: ZlipItem) {
        (requireActivity() as MainActivity).openZlipDetailFragment(item, true,false)
    }

    override fun onZlipItemUsernameClicked(userId: Int) {
        (requireActivity() as MainActivity).openZlipProfileFragment(userId)
    }

    override fun onZlipItemClicked(position: Int, item: ZlipItem) {
        (requireActivity() as MainActivity).openZlipDetailFragment(item, false,false)
    }

    override fun onZlipItemMoreClicked(position: Int, item: ZlipItem) {
        val activity = requireActivity() as MainActivity
        // True only when the activity holds a valid Zlip profile whose user ID equals the post
        // author's.
        val isOwnPost =
            activity.isZlipUserProfileValid() && item.userID == activity.mZlipUserProfile.userID
        val dialog = ZlipMoreOptionsBottomSheetDialog.newInstance(
            item.postID, item.commentID,
            userID, TAG, position,
            item.userMute, isOwnPost
        )
        // This fragment receives the dialog's option callbacks through ZlipItemMoreOptionListener.
        dialog.listener = this
        dialog.show(requireActivity().supportFragmentManager, "ZLIP_MORE_OPTIONS_BOTTOM_SHEET")
    }

    override fun onClickShare(postID: String) {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZlipProfileVoizeBinding.inflate(inflater, container, false)
        isSelfProfile = requireArguments().getBoolean("IS_FROM_SELF_PROFILE", false)
        userID = requireArguments().getInt("USER_ID", -1)
        // setup adapter
        val list = arrayListOf<ZlipItem>()
        // The adapter starts empty and is filled by loadMore.
        adapter = ZlipGeneralAdapter(list, this@ProfileVoizesFragment, requireActivity(), TAG)
        binding.recyclerView.adapter = adapter
        // setup layout manager
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        // setup item decoration
        val margin = resources.getDimensionPixelSize(R.dimen.profile_voize_item_margin)
        // The span count of 2 matches the GridLayoutManager above, so the spacing lines up with
        // the columns.
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2, margin, true))

        // set recyclerView on scroll listener (infinite scroll)
        setRecyclerViewOnScrollListener()

        // load more
        currentPage = 0
        isAllLoaded = false
        // Uses the default isRefresh = false, so the first page is appended to the empty list.
        loadMore()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onStop disposes the previous instance, so a fresh one is created on start unless a
        // load started in onCreateView has already made one.
        if (disposables.isDisposed) disposables = CompositeDisposable()
        // A page cut off by onStop is reloaded from page 0 and replaces the list, which keeps the
        // list from getting gaps.
        if (loadInterrupted) refreshZlipList(true)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ZlipProfileZlip")
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // Attached on every start so that voice playback is bound to the current activity.
        SharedWaveformPlayback.attachToActivity(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        disposables.dispose()
        // A request cancelled here is started again in onStart.
        if (isLoading) loadInterrupted = true
        // Cleared so that loadMore's guard does not block the next request after the fragment
        // comes back.
        isLoading = false
    }

    private fun setRecyclerViewOnScrollListener() {
        val linearLayoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        endlessScrollListener =
            object : EndlessRecyclerViewScrollListener(linearLayoutManager, 5, 0) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    // The scroll listener can fire while a request is running or after the last
                    // page, and this check drops those calls.
                    if (!isLoading && !isAllLoaded) {
                        currentPage = page
                        loadMore()
                    }
                }
            }
        binding.recyclerView
            .addOnScrollListener(endlessScrollListener!!)
    }

    private fun loadMore(force: Boolean = true, isRefresh: Boolean = false) {
        // Returns early while a request is running or when the fragment is detached, because the
        // callback needs the adapter and requireActivity().
        if (isLoading || !isAdded || activity == null) return
        isLoading = true
        loadInterrupted = false

        val callback =
            object : FetchCallbackWrapper<Response<List<ZlipItem>>>(MainActivity::class.java.simpleName) {
                override fun onSuccess(rs: Response<List<ZlipItem>>) {
                    val list = rs.body() ?: listOf()
                    // For example, 20 items leave more to load, while 13 items or a null body
                    // (treated as empty) mark the list as fully loaded.
                    isAllLoaded = list.size < loadLimitPerPage
                    if(isRefresh)
                        // A refresh replaces the whole list, and a normal load appends the page
                        // after the items already shown.
                        adapter!!.refreshItems(list)
                    else
                        adapter!!.addItemsToEnd(list)
                    // The no-content text shows only when nothing more can load and the adapter
                    // holds no items.
                    binding.tvNoContent.visibility =
                        if (isAllLoaded && adapter!!.list.isEmpty()) View.VISIBLE else View.GONE
                    isLoading = false
                    // The parent is read into a local so the smart cast to ZlipProfileFragment
                    // works, and its swipe-refresh spinner is stopped.
                    val parentFragment = parentFragment
                    if (parentFragment is ZlipProfileFragment) {
                        parentFragment.setLayoutSwipeRefreshing(false)
                    }
                }

                override fun onFail(e: ErrorResponse) {
                    e.message
                    // On failure the list and paging state stay as they were. Only the loading
                    // flag and the parent's spinner are reset.
                    isLoading = false
                    val parentFragment = parentFragment
                    if (parentFragment is ZlipProfileFragment) {
                        parentFragment.setLayoutSwipeRefreshing(false)
                    }
                }
            }
        // loadMore can run after onStop has disposed the container, for example from
        // refreshZlipList, so a new one is made before adding.
        if (disposables.isDisposed) disposables = CompositeDisposable()
        // The callback is registered before subscribing so that disposing the container cancels
        // this request.
        disposables.add(callback)
        // The self-profile endpoint takes no user ID; the other endpoint uses the ID from the
        // arguments.
        val listObservable: Observable<Response<List<ZlipItem>>> = if (isSelfProfile) (requireActivity() as MainActivity).zlipApi.getSelfProfileVoizeList(
            currentPage, loadLimitPerPage
        ) else (requireActivity() as MainActivity).zlipApi.getProfileVoizeList(
            userID,
            currentPage,
            loadLimitPerPage
        )
        // The request runs on the IO scheduler, and results arrive on the main thread where the
        // adapter and views are updated.
        listObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }
}
