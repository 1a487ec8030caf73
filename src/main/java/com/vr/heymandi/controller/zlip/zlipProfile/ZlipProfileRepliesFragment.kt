/*
 * Shows a paged list of replies from a profile, either the viewer's own or another user's chosen
 * by ID, and sends taps, votes and option requests on them to the hosting MainActivity.
 * onCreateView reads the arguments, attaches the adapter and the scroll listener, and asks for the
 * first page. After that, both the scroll listener and refreshRepliesList call loadMore, which
 * picks the own-profile or by-ID endpoint and either adds the page to the end or replaces the
 * list. The flags isLoading and isAllLoaded, together with currentPage, are shared across these
 * paths, so only one request runs at a time and scrolling stops asking for pages after a short
 * one. Requests are held in mDisposables, which onStop disposes and onStart recreates, reissuing a
 * load that was cut off.
 */
package com.vr.heymandi.controller.zlip.zlipProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.BaseZlipItemHandlingFragment
import com.vr.heymandi.controller.zlip.ZlipGeneralAdapter
import com.vr.heymandi.controller.zlip.ZlipMoreOptionsBottomSheetDialog
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.model.ZlipProfileReplyItem
import com.vr.heymandi.databinding.FragmentZlipProfileRepliesBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.zlip.VoteBody
import com.vr.heymandi.utils.EndlessRecyclerViewScrollListener
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils

import java.util.Date

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class ZlipProfileRepliesFragment:
    BaseZlipItemHandlingFragment<ZlipItem>(){

    /**
     * Prefix of a reply item's type that marks a post; any other type, including null, is routed
     * as a comment.
     */
    val TYPE_POST = "post"
    val TYPE_COMMENT = "comment"

    var isSelfProfile = false
    /**
     * Page index sent to the API; the scroll listener sets it from its own page number, and
     * refreshRepliesList resets it to 0.
     */
    var currentPage = 0
    /**
     * Checked only by the scroll listener, not by loadMore, so a refresh still runs and recomputes
     * it from the new first page.
     */
    var isAllLoaded = false
    /**
     * loadMore returns early while this is true, and onStart reads it to find a request that
     * onStop cancelled.
     */
    var isLoading = false
    val loadLimitPerPage = 10
    /**
     * Stays -1 unless arguments supply USER_ID; it is used by the other-user endpoint and passed
     * to the options sheet.
     */
    var userID = -1

    lateinit var binding: FragmentZlipProfileRepliesBinding
    lateinit var endlessScrollListener: EndlessRecyclerViewScrollListener
    /**
     * A var so that onStart can swap in a new instance after onStop has disposed this one.
     */
    var mDisposables = CompositeDisposable()

    override fun onZlipItemClicked(position: Int, item: ZlipItem) {
        val replyItem = item as ZlipProfileReplyItem
        // An expired item only gets a snackbar; nothing is opened.
        if (isExpired(replyItem)){
            SnackBarUtils.createGeneralSnackBar(binding.root, getString(R.string.zlip_error_engage_when_disappeared), 0).show()
            return
        }
        // A null type fails this test and takes the comment branch, which opens the detail by post
        // and comment ID.
        if (replyItem.type?.startsWith(TYPE_POST) == true){
            (requireActivity() as MainActivity).openZlipDetailFragment(item, false, false)
        }else{
            (requireActivity() as MainActivity).openZlipDetailByPostIDAndReplyToComment(item.postID, item.commentID, false ,true)
        }
    }

    override fun onZlipItemMoreClicked(position: Int, item: ZlipItem) {
        // True only when the activity holds a valid profile whose userID equals the item's author;
        // the value is passed to the sheet, with this fragment as its listener.
        val isOwnItem =
            if ((requireActivity() as MainActivity).isZlipUserProfileValid() && item.userID == (requireActivity() as MainActivity).mZlipUserProfile.userID)
                true else false
        val optionsBottomSheetDialog = ZlipMoreOptionsBottomSheetDialog.newInstance(item.postID,item.commentID, userID, TAG, position, item.userMute, isOwnItem)
        optionsBottomSheetDialog.listener = this
        optionsBottomSheetDialog.show(requireActivity().supportFragmentManager, "ZLIP_MORE_OPTIONS_BOTTOM_SHEET")
    }

    /**
     * Routes the same way as onZlipItemClicked, except that for a comment the third flag passed to
     * the activity is true instead of false.
     */
    override fun onZlipItemReplyButtonClicked(position: Int, item: ZlipItem) {
        val replyItem = item as ZlipProfileReplyItem
        if (isExpired(replyItem)){
            SnackBarUtils.createGeneralSnackBar(binding.root, getString(R.string.zlip_error_engage_when_disappeared), 0).show()
            return
        }
        if (replyItem.type?.startsWith(TYPE_POST) == true){
            (requireActivity() as MainActivity).openZlipDetailFragment(item, false, false)
        }else{
            (requireActivity() as MainActivity).openZlipDetailByPostIDAndReplyToComment(item.postID, item.commentID, true ,true)
        }
    }

    override fun onZlipItemUsernameClicked(position: Int) {
        (requireActivity() as MainActivity).openZlipProfileFragment(position)
    }

    override fun onZlipItemVoted(position: Int, item: ZlipItem, vote: Int?) {
        if (isExpired(item as ZlipProfileReplyItem)){
            SnackBarUtils.createGeneralSnackBar(binding.root, getString(R.string.zlip_error_engage_when_disappeared), 0).show()
            return
        }
        val voteResponseWrapper = object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName){
            override fun onFail(errorResponse: ErrorResponse) {

            }
            override fun onSuccess(voidResponse: Response<Void>) {

            }
        }
        // Envoke vote API
        val voteBody = VoteBody("${item.postID}", "${item.commentID}", vote)
        (requireActivity() as MainActivity).onClickZlipVote(voteBody, voteResponseWrapper)
    }

    override fun onClickShare(postID: String) {

    }

    /**
     * The adapter has to be in place before loadMore runs, because loadMore reads adapter.list to
     * decide whether to add shimmer rows.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = FragmentZlipProfileRepliesBinding.inflate(layoutInflater, group, false)

        if (arguments != null){
            isSelfProfile = requireArguments().getBoolean("IS_FROM_SELF_PROFILE", false)
            userID = requireArguments().getInt("USER_ID", -1)
        }

        val dataList = arrayListOf<ZlipItem>()
        adapter =
            ZlipGeneralAdapter(
                dataList,
                this,
                requireActivity(), TAG
            )
        binding.recyclerView.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        // This call sets a second LinearLayoutManager in place of the one just assigned, and the
        // scroll listener is tied to that second manager.
        setupRecyclerViewOnScrollListener()
        loadMore()

        return binding.root
    }

    private fun setupRecyclerViewOnScrollListener() {
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager

        endlessScrollListener =
            object : EndlessRecyclerViewScrollListener(linearLayoutManager, 5, 0) {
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
     * Uses the item's own expireAt when it has one, otherwise the parent post's postExpireAt; an
     * item counts as expired only when that time is strictly before now.
     */
    fun isExpired(item: ZlipProfileReplyItem): Boolean{
        return if (item.expireAt != null){
            item.expireAt!!.before(Date())
        }else{
            item.postExpireAt!!.before(Date())
        }
    }

    override fun onStart() {
        super.onStart()
        // A new instance after each stop, because onStop calls dispose() on the current one; a
        // load cancelled by that dispose is requested again.
        if (mDisposables.isDisposed) {
            mDisposables = CompositeDisposable()
            if (isLoading) {
                isLoading = false
                // Page 0 is the first load or a refresh: it replaces the list, not appended.
                loadMore(isRefresh = currentPage == 0)
            }
        }
        // Analytics events
        val bundle = Bundle()
        bundle.putString("screen_name", "ZlipProfileReplies")
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onStop() {
        super.onStop()
        // Disposing drops any pending request, so its callbacks do not run while stopped;
        // isLoading stays true so that onStart can reissue the load.
        mDisposables.dispose()
    }

    fun loadMore(shouldShowShimmer: Boolean = true, isRefresh: Boolean = false){
        if (isLoading || !isAdded || activity == null)
            return

        isLoading = true

        // Shimmer rows go only into an empty list; on the first load, for example, 10 placeholders
        // (loadLimitPerPage) are inserted at position 0.
        if (adapter.list.isEmpty() && shouldShowShimmer)
            adapter.addItemsToPosition(ZlipUtils.generateProfileReplyShimmer(loadLimitPerPage), 0)
        val responseWrapper = object : FetchCallbackWrapper<Response<*>>(MainActivity::class.java.simpleName){
            override fun onFail(errorResponse: ErrorResponse) {
                errorResponse.message
                // Every exit path clears isLoading, removes the shimmer rows and stops the
                // parent's swipe indicator; parentFragment is cast to ZlipProfileFragment each
                // time.
                isLoading = false
                adapter.removeShimmerItems()
                (parentFragment as ZlipProfileFragment).setLayoutSwipeRefreshing(false)
            }
            override fun onSuccess(rs: Response<*>) {
                if (rs.body() == null){
                    isLoading = false
                    adapter.removeShimmerItems()
                    (parentFragment as ZlipProfileFragment).setLayoutSwipeRefreshing(false)
                    return
                }
                // A short page ends scroll paging: 7 items against a limit of 10 sets this to
                // true, while exactly 10 leaves it false, so a later page may come back empty.
                isAllLoaded = (rs.body() as List<ZlipItem>).size < loadLimitPerPage

                // A refresh hands the page to refreshItems; an append adds it to the end and then
                // removes the shimmer rows.
                if (isRefresh){
                    adapter.refreshItems((rs.body() as MutableList<ZlipItem>))
                }else{
                    adapter.addItemsToEnd((rs.body() as MutableList<ZlipItem>))
                    adapter.removeShimmerItems()
                }

                // The empty-state text shows only when paging has ended and the adapter holds no
                // items.
                if (isAllLoaded && adapter.list.isEmpty())
                    binding.tvNoContent.visibility = View.VISIBLE
                else
                    binding.tvNoContent.visibility = View.GONE

                isLoading = false
                (parentFragment as ZlipProfileFragment).setLayoutSwipeRefreshing(false)
            }
        }
        // Added before subscribing, so that onStop's dispose can cancel this request.
        mDisposables.add(responseWrapper)
        // The own profile uses the self endpoint without userID. Both calls run on the IO
        // scheduler and deliver their results on the main thread.
        if (isSelfProfile){
            (requireActivity() as MainActivity).zlipApi.getSelfProfileRepliesAndParent(currentPage, loadLimitPerPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseWrapper)
        }else{
            (requireActivity() as MainActivity).zlipApi.getProfileRepliesAndParent(userID, currentPage, loadLimitPerPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseWrapper)
        }
    }

    /**
     * Resets the page and the scroll listener before a load that replaces the list; loadMore still
     * returns at once if a request is already running.
     */
    fun refreshRepliesList(shouldShowShimmer: Boolean){
        if (!isAdded)
            return
        currentPage = 0
        endlessScrollListener.resetState()
        loadMore(shouldShowShimmer, true)
    }

    companion object{
        const val TAG = "ZLIP_PROFILE_REPLIES_FRAG"

        /**
         * These argument keys must match the ones onCreateView reads.
         */
        fun newInstance(isFromSelfProfile: Boolean, userID: Int): ZlipProfileRepliesFragment{
            val repliesFrag = ZlipProfileRepliesFragment()
            val bundle = Bundle()
            bundle.putBoolean("IS_FROM_SELF_PROFILE", isFromSelfProfile)
            bundle.putInt("USER_ID", userID)
            repliesFrag.arguments = bundle
            return repliesFrag
        }
    }
}
