/*
 * Shows one post and a threaded list of its replies, and lets the user vote, reply, change the
 * sort order and step through audio posts. onCreateView reads either the post or a post id from
 * the arguments, puts the post at row 0 and calls loadReplies for page 0. Later pages arrive
 * through loadMoreReplyOnScroll until a short page sets isAllOnScrollLoaded. postId,
 * targetCommentId and orderBy are shared by all requests: loadReplies drops answers for a postId
 * that has since changed, and reloadReplies clears every row below row 0 before starting over.
 * showVoizeItem swaps the whole page to another post for the voize next and previous buttons.
 */
package com.vr.heymandi.controller.zlip.zlipDetails

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.BaseZlipItemHandlingFragment
import com.vr.heymandi.controller.zlip.ZlipGeneralAdapter
import com.vr.heymandi.controller.zlip.media.SharedWaveformPlayback
import com.vr.heymandi.controller.zlip.model.VoizePoolViewModel
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.viewHolder.ZlipDetailParentViewHolder
import com.vr.heymandi.databinding.FragmentZlipDetailBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.zlip.ReplyBody
import com.vr.heymandi.fetch.models.zlip.VoteBody
import com.vr.heymandi.utils.UiUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import retrofit2.Response

/**
 * A post (row 0) and its replies, threaded up to depth 3, paged on scroll and sorted by "score" or
 * "timestamp". Replies go to the post or to the reply picked with its reply button. The post's
 * voize player steps through the shared VoizePoolViewModel detail session.
 */
class ZlipDetailFragment : BaseZlipItemHandlingFragment<ZlipItem>(), ZlipItemDetailItemListener,
    ZlipReplySortingBottomSheetDialog.ReplySortingListener {

    companion object {
        const val TAG = "ZLIP_DETAIL_FRAG"
        private const val EXTRA_ZLIP_ITEM = "EXTRA_ZLIP_ITEM"
        private const val EXTRA_POST_ID = "EXTRA_POST_ID"
        private const val EXTRA_COMMENT_ID = "EXTRA_COMMENT_ID"
        private const val EXTRA_CAN_REPLY = "EXTRA_CAN_REPLY"
        private const val EXTRA_SHOULD_SHOW_KEYBOARD = "EXTRA_SHOULD_SHOW_KEYBOARD"
        /**
         * Page size for reply requests. A page that returns fewer depth-1 replies than this ends
         * scroll loading.
         */
        private const val REPLY_PAGE_SIZE = 20

        /**
         * The post is already known here, so it shows at once; a depth-0 item in the first reply
         * page then replaces it.
         */
        fun newInstance(item: ZlipItem, canReply: Boolean, shouldShowKeyboard: Boolean): ZlipDetailFragment {
            return ZlipDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_ZLIP_ITEM, item)
                    putBoolean(EXTRA_CAN_REPLY, canReply)
                    putBoolean(EXTRA_SHOULD_SHOW_KEYBOARD, shouldShowKeyboard)
                }
            }
        }

        /**
         * commentId names a reply to show inside its complete thread; 0 opens the post alone.
         */
        fun newInstanceFromPostID(postId: Long, commentId: Int, canReply: Boolean, shouldShowKeyboard: Boolean): ZlipDetailFragment {
            return ZlipDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_POST_ID, postId)
                    putInt(EXTRA_COMMENT_ID, commentId)
                    putBoolean(EXTRA_CAN_REPLY, canReply)
                    putBoolean(EXTRA_SHOULD_SHOW_KEYBOARD, shouldShowKeyboard)
                }
            }
        }
    }

    lateinit var binding: FragmentZlipDetailBinding
    /**
     * Scoped to the activity, so the voize session is shared at activity level rather than living
     * only with this fragment.
     */
    private val voizeVm: VoizePoolViewModel by createViewModelLazy(VoizePoolViewModel::class, ActivityViewModelStoreProducer(this), ActivityExtrasProducer(null, this), ActivityFactoryProducer(this))
    private lateinit var scrollListener: ZlipDetailScrollListener

    /**
     * The post shown in row 0. While it is null, submitReply and the more button do nothing.
     */
    var zlipParentItem: ZlipItem? = null
    /**
     * Set when a page returns fewer depth-1 replies than REPLY_PAGE_SIZE; reloadReplies clears it.
     */
    var isAllOnScrollLoaded = false
    /**
     * True while a top-level page request is running; swipe refresh does not reload meanwhile.
     */
    var isLoadingReplies = false

    private var postId = 0L
    /**
     * The comment to open inside its thread. It is used only for page 0, and 0 means none.
     */
    private var targetCommentId = 0
    /**
     * The sort key sent with every reply request, either "score" or "timestamp".
     */
    private var orderBy = "score"
    /**
     * The reply being answered. Null means the reply goes straight to the post.
     */
    private var replyTarget: ZlipItem? = null

    /**
     * Kept as a single lambda instance so that the same reference can be removed in onDestroyView.
     */
    private val playPauseListener: (Boolean) -> Unit = { isPlaying ->
        adapter.updatePlaybackUiStateForDetail(SharedWaveformPlayback.getCurrentMediaUri(), isPlaying)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZlipDetailBinding.inflate(inflater, container, false)
        val args = requireArguments()
        val item = args.getParcelable<ZlipItem>(EXTRA_ZLIP_ITEM)
        // A passed item takes priority over EXTRA_POST_ID. With neither, postId stays 0.
        postId = item?.postID ?: args.getLong(EXTRA_POST_ID)
        targetCommentId = args.getInt(EXTRA_COMMENT_ID, 0)

        adapter = ZlipGeneralAdapter(arrayListOf(), this, requireActivity(), TAG)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        scrollListener = ZlipDetailScrollListener(this, binding.recyclerView.layoutManager, 5)
        binding.recyclerView.addOnScrollListener(scrollListener)

        binding.layoutZlipSwipeRefresh.setOnRefreshListener {
            // The refresh spinner is dismissed at once, and the reload is skipped if a page is
            // already loading.
            binding.layoutZlipSwipeRefresh.isRefreshing = false
            if (!isLoadingReplies) reloadReplies()
        }
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.btnMore.setOnClickListener { zlipParentItem?.let { onZlipItemMoreClicked(0, it) } }
        binding.viewInput.btnSend.setOnClickListener { submitReply() }
        setSendButtonLoading(false)

        item?.let {
            showParent(it)
            // A voize session starts for this post only if no session is active and the post has a
            // single audio attachment, so a session already running is kept.
            if (!voizeVm.hasActiveSession() && it.attachments?.audioSingle != null) voizeVm.startHomeDetailSession(it)
        }
        // When replies are allowed, the input starts aimed at the post itself, with the reply-to
        // label hidden.
        if (args.getBoolean(EXTRA_CAN_REPLY)) setReplyTarget(null)
        if (args.getBoolean(EXTRA_SHOULD_SHOW_KEYBOARD)) {
            binding.viewInput.etTextInput.requestFocus()
            // The keyboard request is posted so it runs after the focus request has taken effect.
            binding.viewInput.etTextInput.post { UiUtils.showKeyboard(binding.viewInput.etTextInput, activity) }
        }
        // Registered here and removed in onDestroyView, so the listener lives exactly as long as
        // the view.
        SharedWaveformPlayback.addPlayPauseListener(playPauseListener)
        loadReplies(0)
        return binding.root
    }

    override fun onDestroyView() {
        SharedWaveformPlayback.removePlayPauseListener(playPauseListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The detail session ends with the fragment itself, not with its view.
        voizeVm.endDetailSession()
        super.onDestroy()
    }

    private fun showParent(item: ZlipItem) {
        // The current sort is stored on the post item, so row 0 renders with it.
        item.orderBy = orderBy
        zlipParentItem = item
        // Row 0 holds the post: it is inserted when the list is empty and replaced in place
        // otherwise, so the replies below stay.
        if (adapter.list.isEmpty()) {
            adapter.addItemToPosition(item, 0)
        } else {
            adapter.list[0] = item
            adapter.notifyItemChanged(0)
        }
        binding.tvUserId.text = item.username
        binding.tvZlipPostTime.text = DateUtils.getRelativeTimeSpanString(item.createdAt.time)
        binding.imgAvatar.setImageDrawable(ZlipUtils.getAvatarDrawable(item.avatar, requireContext()))
        // The post is expired only when expireAt is in the past; a null expireAt never expires.
        // Expired posts hide the reply input.
        val isExpired = item.expireAt?.before(Date()) == true
        binding.tvExpiredHint.isVisible = isExpired
        binding.viewInput.root.isVisible = !isExpired
    }

    /**
     * The first page carries the post itself (depth 0) ahead of its replies; with a target comment
     * it holds that comment's complete thread.
     */
    private fun loadReplies(page: Int) {
        isLoadingReplies = true
        // Only page 0 asks for the target comment's thread; later pages pass 0.
        val commentId = if (page == 0) targetCommentId else 0
        // Captured so that an answer for a post which showVoizeItem has since replaced is dropped.
        val requestPostId = postId
        val callback = object : FetchCallbackWrapper<Response<List<ZlipItem>>>(TAG) {
            override fun onSuccess(response: Response<List<ZlipItem>>?) {
                // A stale answer leaves isLoadingReplies alone, because the flag now belongs to
                // the newer request.
                if (requestPostId != postId) return
                isLoadingReplies = false
                val items = response?.body() ?: return
                if (!isAdded) return
                // For example, items at depths 0, 1, 2, 1 split into the post and three replies,
                // and the post refreshes row 0.
                val (posts, replies) = items.partition { it.depth == 0 }
                posts.firstOrNull()?.let { showParent(it) }
                // Without a post in row 0 there is nothing to attach the replies to, so they are
                // discarded.
                if (adapter.list.isEmpty()) return
                // Rows already shown are skipped through contains, which depends on ZlipItem
                // equality.
                adapter.addItemsToEnd(replies.filter { !adapter.list.contains(it) })
                // Only depth-1 replies count toward a full page. For example, 12 top-level replies
                // out of 20 requested ends scrolling, however many nested replies came with them.
                if (replies.count { it.depth == 1 } < REPLY_PAGE_SIZE) isAllOnScrollLoaded = true
            }

            override fun onFail(errorResponse: ErrorResponse?) {
                if (requestPostId == postId) isLoadingReplies = false
            }
        }
        zlipApi.getZlipCompleteTreeRepliesFromParent(
            postId, commentId, REPLY_PAGE_SIZE, page, null, if (commentId != 0) 1 else null, orderBy
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    fun loadMoreReplyOnScroll(page: Int) {
        loadReplies(page)
    }

    private fun reloadReplies() {
        val list = adapter.list
        // Every row after row 0 is removed, and the adapter is told the exact range so the post
        // row is not redrawn.
        if (list.size > 1) {
            val removed = list.size - 1
            list.subList(1, list.size).clear()
            adapter.notifyItemRangeRemoved(1, removed)
        }
        isAllOnScrollLoaded = false
        // The scroll listener's state is reset before page 0 is requested again.
        scrollListener.resetState()
        loadReplies(0)
    }

    /**
     * The button sits on the last loaded row of a thread; the missing replies belong to the row
     * above it at parentDepth, and are inserted after that row's loaded thread.
     */
    private fun loadMoreThreadReplies(position: Int, parentDepth: Int) {
        val list = adapter.list
        // Row 0 is the post, so it cannot be a thread row; positions out of range are ignored.
        if (position !in 1 until list.size) return
        // Walks upward from the button row to the nearest row at parentDepth. For example, a
        // button on row 7 with parentDepth 1 finds the depth-1 reply at row 5 if rows 6 and 7 are
        // deeper.
        val parent = (position downTo 1).map { list[it] }.firstOrNull { it.depth == parentDepth } ?: return
        val callback = object : FetchCallbackWrapper<Response<List<ZlipItem>>>(TAG) {
            override fun onSuccess(response: Response<List<ZlipItem>>?) {
                val replies = response?.body() ?: return
                // The index is looked up again because the list may have changed while the request
                // ran.
                val parentIndex = adapter.list.indexOf(parent)
                if (!isAdded || parentIndex < 0) return
                var insertAt = parentIndex + 1
                // Moves forward while rows are deeper than the parent. For example, a depth-1
                // parent at row 5 with depth-2 rows 6 to 8 gives insertAt 9.
                while (insertAt < adapter.list.size && adapter.list[insertAt].depth > parent.depth) insertAt++
                parent.replyCurrentPage++
                adapter.addItemsToPosition(replies.filter { it.depth > 0 && !adapter.list.contains(it) }, insertAt)
                // Rows from the parent downward are rebound so they redraw with the new rows in
                // place.
                adapter.notifyItemRangeChanged(parentIndex, adapter.list.size - parentIndex)
            }

            override fun onFail(errorResponse: ErrorResponse?) {}
        }
        // Requests the parent's next reply page using its own commentID and page counter.
        zlipApi.getZlipCompleteTreeRepliesFromParent(
            postId, parent.commentID, REPLY_PAGE_SIZE, parent.replyCurrentPage, null, null, orderBy
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    private fun setReplyTarget(target: ZlipItem?) {
        replyTarget = target
        // The reply-to label shows only for a reply target, never for the post.
        binding.viewInput.tvReplyTo.isVisible = target != null
        target?.let { binding.viewInput.tvReplyTo.text = getString(R.string.zlip_reply_to, it.username) }
        binding.viewInput.etTextInput.requestFocus()
    }

    private fun submitReply() {
        val parent = zlipParentItem ?: return
        val text = binding.viewInput.etTextInput.text.toString().trim()
        // Nothing is sent if the text is blank or a send is already running, which shows as a
        // visible spinner.
        if (text.isEmpty() || binding.viewInput.progressbarSend.isVisible) return
        setSendButtonLoading(true)
        // A postID of -1 marks a post known only by its uuid, so the uuid is sent instead.
        val postIdOrUuid = if (parent.postID == -1L) parent.uuid else parent.postID.toString()
        // A comment id of 0 means the reply goes directly to the post.
        zlipApi.replyZlip(ReplyBody(postIdOrUuid, text, (replyTarget?.commentID ?: 0).toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReplySubmitCallbackWrapper(this, TAG))
    }

    fun setSendButtonLoading(isLoading: Boolean) {
        binding.viewInput.progressbarSend.isVisible = isLoading
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.viewInput.btnSend.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The new reply goes right under the row it answers (under the post for a direct reply), and
     * the answered row and the post count it.
     */
    fun insertSubmittedReply(reply: ZlipItem) {
        if (!isAdded || adapter.list.isEmpty()) return
        // Only an index above 0 is kept. If there is no target, or the target is no longer in the
        // list, the result is null and the reply goes under the post.
        val targetIndex = replyTarget?.let { adapter.list.indexOf(it) }?.takeIf { it > 0 }
        targetIndex?.let {
            adapter.list[it].commentsCount++
            adapter.notifyItemChanged(it)
        }
        // The post's count goes up for every reply, whether direct or nested.
        zlipParentItem?.let { it.commentsCount++ }
        adapter.notifyItemChanged(0)
        // For example, a target at row 4 puts the reply at row 5, and no target puts it at row 1.
        val position = (targetIndex ?: 0) + 1
        adapter.addItemToPosition(reply, position)

        binding.viewInput.etTextInput.text.clear()
        // After each reply the input is cleared and the target is reset to the post.
        setReplyTarget(null)
        UiUtils.hideKeyboard(binding.viewInput.etTextInput, activity)
        binding.recyclerView.scrollToPosition(position)
    }

    private fun showVoizeItem(item: ZlipItem) {
        // The post changes in place, and the new postId makes any request still running for the
        // old post drop its answer.
        postId = item.postID
        targetCommentId = 0
        // Each new item starts with the default sort and no target comment.
        orderBy = "score"
        showParent(item)
        reloadReplies()
    }

    override fun onZlipItemClicked(position: Int, zlipItem: ZlipItem) {}

    override fun onZlipItemReplyButtonClicked(position: Int, zlipItem: ZlipItem) {
        // Tapping reply on the post itself targets the post, which is stored as null.
        setReplyTarget(if (position == 0) null else zlipItem)
        UiUtils.showKeyboard(binding.viewInput.etTextInput, activity)
    }

    override fun onZlipItemVoted(position: Int, zlipItem: ZlipItem, voteAction: Int?) {
        val postIdOrUuid = if (zlipItem.postID == -1L) zlipItem.uuid else zlipItem.postID.toString()
        val voteBody = VoteBody(postIdOrUuid, zlipItem.commentID.toString(), voteAction)
        // Only the post is shown on other screens, so only its vote is shared with them.
        if (position == 0) {
            voteZlip(position, voteBody, null)
        } else {
            voteZlip(position, voteBody, VoteCallbackWrapper(TAG))
        }
    }

    override fun onZlipSortingButtonClicked(parentViewHolder: ZlipDetailParentViewHolder) {
        ZlipReplySortingBottomSheetDialog.newInstance(this, parentViewHolder)
            .show(childFragmentManager, ZlipReplySortingBottomSheetDialog.TAG)
    }

    override fun onClickSorting(parentViewHolder: ZlipDetailParentViewHolder, sortBy: String) {
        // Choosing the sort already in use does nothing, so no reload happens.
        if (sortBy == orderBy) return
        orderBy = sortBy
        zlipParentItem?.orderBy = sortBy
        adapter.notifyItemChanged(0)
        reloadReplies()
    }

    override fun onVoizeNextClicked() {
        // A prepared next item is shown at once. Otherwise one more voize is fetched and shown,
        // provided the page is still attached.
        voizeVm.nextDetail()?.let { return showVoizeItem(it) }
        voizeVm.ensureVoize(count = 1, pageSize = REPLY_PAGE_SIZE, onComplete = {
            if (isAdded) voizeVm.nextDetail()?.let { showVoizeItem(it) }
        })
    }

    override fun onVoizePreviousClicked() {
        // When prevDetail has nothing, the page stays as it is.
        voizeVm.prevDetail()?.let { showVoizeItem(it) }
    }

    override fun onVoizeSpeedClicked() {
        // Row 0 is rebound after a speed is chosen, because the post row holds the voize player.
        VoizeSpeedBottomSheetDialog { adapter.notifyItemChanged(0) }
            .show(childFragmentManager, "VOIZE_SPEED_BOTTOM_SHEET")
    }

    override fun onZlipItemLevel2MoreReplyClicked(position: Int) {
        // A level-2 button loads more replies of the depth-1 reply above it, and a level-3 button
        // loads more of the depth-2 reply above it.
        loadMoreThreadReplies(position, 1)
    }

    override fun onZlipItemLevel3MoreReplyClicked(position: Int) {
        loadMoreThreadReplies(position, 2)
    }
}
