/*
 * Base fragment for Zlip feed screens: it keeps a ZlipGeneralAdapter list in sync with edits made
 * on other screens, and runs the item actions (vote, poll vote, mute, hide, block, follow, share,
 * report) offered from each item and its more-options sheet. Local edits change the adapter list
 * first. They are then broadcast through the activity-scoped UpdatedZlipItemViewModel as a
 * ZlipItemPartialUpdate tagged with this fragment's hashCode. Other fragments receive that update,
 * while the sender filters out its own. Network calls go through zlipApi on the io scheduler, with
 * results observed on the main thread; mute, hide and block are only sent after a confirmation
 * bottom sheet.
 */
package com.vr.heymandi.controller.zlip

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.controller.zlip.media.FloatingWaveformManager
import com.vr.heymandi.controller.zlip.media.SharedWaveformPlayback
import com.vr.heymandi.controller.zlip.model.PostShareUrl
import com.vr.heymandi.controller.zlip.model.VoteOnPollBody
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.model.ZlipItemPartialUpdate
import com.vr.heymandi.controller.zlip.viewModel.UpdatedZlipItemViewModel
import com.vr.heymandi.controller.zlip.zlipDetails.ZlipDetailFragment
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.zlip.BlockZlipUserBody
import com.vr.heymandi.fetch.models.zlip.FollowUserBody
import com.vr.heymandi.fetch.models.zlip.VoteBody
import com.vr.heymandi.fetch.models.zlip.ZlipHideMuteBody
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

import retrofit2.Response

/**
 * Subclasses must assign adapter before the view is created, because the update collector and
 * every action index into adapter.list.
 */
abstract class BaseZlipItemHandlingFragment<T : ZlipItem> : ZlipBaseFragment(), ZlipItemMoreOptionListener {

    /**
     * Read and written by position from the action handlers below, and replaced item by item in
     * onZlipItemUpdated.
     */
    lateinit var adapter: ZlipGeneralAdapter<T>
    var lastUpdatedZlipPartialItem: ZlipItemPartialUpdate? = null
        private set

    /**
     * Shared by every fragment in the same activity, which is how a vote or mute on one screen
     * reaches the others.
     */
    val updatedZlipItemViewModel: UpdatedZlipItemViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reattach shared waveform playback to the host activity.
        SharedWaveformPlayback.attachToActivity(requireActivity())

        // The same hashCode is passed as the sender tag in every updateZlipItem call below, so
        // this value lets the filter recognise the fragment's own broadcasts.
        val fgid = this.hashCode()
        // Collecting in the view lifecycle scope stops the collection when the view is destroyed,
        // so no update touches a torn-down adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            updatedZlipItemViewModel.updatedZlipItemPartial
                // Skip updates that this fragment posted itself
                .filter {
                    it.second != fgid
                }.collect {
                    onZlipItemUpdated(it.first)
                }
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun onZlipItemUpdated(updatedZlipItemPartial: ZlipItemPartialUpdate) {
        // The collector calls this for every update it receives, so adapter must already be
        // initialised or the lateinit access throws.
        val list = adapter.list

        // Collect the indices of the items matching the update
        val matchingIndices = list.mapIndexedNotNull { index, item ->
            val commentIdMatches = item.commentID == updatedZlipItemPartial.commentID
            // A postID of -1 on either side acts as a wildcard. For example, an update with postID
            // -1 and commentID 5 matches every item whose commentID is 5, provided the uuid rule
            // also passes.
            val postIdMatches = item.postID == updatedZlipItemPartial.postID || (item.postID == -1L) || (updatedZlipItemPartial.postID == -1L)
            // A null uuid on either side likewise matches anything. So item (42, 0, null) matches
            // update (42, 0, "abc").
            val uuidMatches = item.uuid == updatedZlipItemPartial.uuid || item.uuid == null || updatedZlipItemPartial.uuid == null

            // commentID must always be equal. Several rows can match, for example the same post
            // shown twice, and each of them is updated.
            index.takeIf { commentIdMatches && postIdMatches && uuidMatches }
        }

        // Apply partial update to each matching item
        matchingIndices.forEach { idx ->
            val itemToUpdate = adapter.list[idx] // Determine new values, setting null value with existing value, else update with updated partial
            // Null fields in the partial keep the item's current value. A follow broadcast has
            // only ids, so every field stays the same and only the redraw happens.
            val updatedItem = itemToUpdate.copy(
                upvote = updatedZlipItemPartial.upvote ?: itemToUpdate.upvote,
                downvote = updatedZlipItemPartial.downvote ?: itemToUpdate.downvote,
                userVote = updatedZlipItemPartial.userVote ?: itemToUpdate.userVote,
                userMute = updatedZlipItemPartial.userMute ?: itemToUpdate.userMute,
                poll = updatedZlipItemPartial.poll ?: itemToUpdate.poll,
            )
            // Update adapter list directly
            adapter.list[idx] = updatedItem as T
            // Notify adapter that the item has changed
            adapter.notifyItemChanged(idx)
        }
    }

    /**
     * The options-sheet callbacks pass the item's position through unchanged, so a list that
     * changed while the sheet was open can point at a different row.
     */
    override fun onClickReportZlip(postId: Long, commentId: Int, position: Int) {
        reportZlip(postId, commentId)
    }

    override fun onClickHideZlip(postId: Long, commentId: Int, position: Int) {
        hideZlip(postId, commentId, position, this)
    }

    override fun onClickBlockZlipUser(userId: Int, position: Int) {
        blockZlipUser(userId, position, this)
    }

    override fun onClickMuteZlip(postId: Long, commentId: Int, position: Int) {
        // Passes the item's current userMute so that muteZlip can choose between the mute and
        // unmute wording.
        muteZlip(postId, commentId, adapter.list[position].userMute, position)
    }

    override fun onClickShare(postIDorUUID: String) {
        // Shares the server-provided URL through the system chooser; a missing body or a failed
        // request shows a generic error snackbar instead.
        val observer = object : FetchCallbackWrapper<Response<PostShareUrl>>(MainActivity::class.java.simpleName) {
            override fun onSuccess(response: Response<PostShareUrl>?) {
                // The response can arrive after the view is gone, where requireView would throw,
                // so the callback returns early.
                if (view == null) return
                val postShareUrl = response?.body()
                if (postShareUrl != null) {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, postShareUrl.url)
                    sendIntent.type = "text/plain"
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.zlip_post_share_link_choose_title)))
                    return
                }

                SnackBarUtils.createWarningSnackBar(requireView().rootView, R.string.error, false).show()
            }

            override fun onFail(errorResponse: ErrorResponse) {
                if (view == null) return
                SnackBarUtils.createWarningSnackBar(requireView().rootView, R.string.error, false,).show()
            }
        }

        zlipApi.getPostShareURL(postIDorUUID).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
            observer
        )
    }

    /**
     * Overridable local effect of a confirmed hide; by default it drops the row right away,
     * without waiting for the server.
     */
    open fun onCompleteHideZlip(postId: Long, commentId: Int, position: Int) {
        adapter.removeItemAt(position)
    }

    /**
     * Writes the new mute value into the row and broadcasts only userMute, so other screens
     * showing the same item change too.
     */
    open fun onCompleteMuteZlip(position: Int, commentId: Int, muteValue: Int) {
        adapter.list[position].userMute = muteValue
        val mutedItem = adapter.list[position]
        val partialZlipItem = ZlipItemPartialUpdate(mutedItem.postID, mutedItem.commentID, mutedItem.uuid, userMute = mutedItem.userMute)
        updatedZlipItemViewModel.updateZlipItem(partialZlipItem, hashCode())
    }

    open fun onCompleteBlockZlipUser(userId: Int, position: Int) {
        adapter.removeItemAt(position)
    }

    override fun onConfirmHideZlip(postId: Long, commentId: Int, position: Int) {}

    /**
     * The default callback broadcasts whatever upvote, downvote and userVote the row holds when
     * the response arrives. If a caller passes its own callback, nothing is broadcast.
     */
    fun voteZlip(adapterPosition: Int, voteBody: VoteBody, callback: FetchCallbackWrapper<Response<Void>>?) {
        // A null direction is rejected before any request, with a long snackbar anchored to the
        // activity content view.
        if (voteBody.direction == null) {
            val view = requireActivity().window.decorView.findViewById<View>(android.R.id.content)
           SnackBarUtils.createGeneralSnackBar(view, getString(R.string.zlip_error_engage_when_disappeared), Snackbar.LENGTH_LONG).show()
            return
        }
        val wrapper = callback ?: object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.simpleName) {
            override fun onSuccess(response: Response<Void>?) {
                // Share the item's current vote state with other screens
                try {
                    // The list may have shrunk since the vote was sent, so an index error here is
                    // caught and only printed.
                    val updatedZlipItem = adapter.list[adapterPosition]
                    val partialZlipItem = ZlipItemPartialUpdate(
                        updatedZlipItem.postID,
                        updatedZlipItem.commentID,
                        updatedZlipItem.uuid,
                        upvote = updatedZlipItem.upvote,
                        downvote =  updatedZlipItem.downvote,
                        userVote = updatedZlipItem.userVote,
                    )
                    updatedZlipItemViewModel.updateZlipItem(partialZlipItem, this@BaseZlipItemHandlingFragment.hashCode())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(errorResponse: ErrorResponse) {
                // Errors are ignored
            }
        }

        zlipApi.voteZlip(voteBody)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(wrapper)
    }

    override fun onZlipItemUsernameClicked(userId: Int) {
        (requireActivity() as MainActivity).openZlipProfileFragment(userId)
    }

    /**
     * Opens the detail screen by ids alone, over the activity's content view, on the back stack
     * under the tag ZLIP_DETAIL_FRAG so Back removes it.
     */
    fun openZlipDetailByPostIDAndReplyToComment(targetPostId: Long, targetCommentId:Int, canReply: Boolean, shouldShowKeyboard: Boolean) {
        val fragment = ZlipDetailFragment.newInstanceFromPostID(targetPostId, targetCommentId, canReply, shouldShowKeyboard)
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "ZLIP_DETAIL_FRAG")
            .addToBackStack("ZLIP_DETAIL_FRAG")
            .commit()
    }

    fun openZlipDetailFragment(targetZlipItem: ZlipItem, canReply: Boolean, shouldShowKeyboard: Boolean) {

        // Any floating waveform player is released and hidden before the detail screen opens over
        // it.
        if (FloatingWaveformManager.isShowing()) {
            SharedWaveformPlayback.release()
            FloatingWaveformManager.hide()
        }
        val newZlipCommentFragment = ZlipDetailFragment.newInstance(targetZlipItem, canReply, shouldShowKeyboard)
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
            .add(android.R.id.content, newZlipCommentFragment, "ZLIP_DETAIL_FRAG")
            .addToBackStack("ZLIP_DETAIL_FRAG")
            .commit()
    }

    /**
     * Hands the API and this fragment's view to the flag sheet; the third id argument is always
     * null here.
     */
    fun reportZlip(postId: Long, commentId: Int) {
        val newFragment = ZlipFlagBottomSheetDialogFragment.newInstance(
            zlipApi,
            postId,
            commentId,
            null,
            requireView()
        )
        newFragment.show(requireActivity().supportFragmentManager, "zlip_flag")
    }

    /**
     * Removes the row first and then sends the block request. The success and failure handlers are
     * empty, so a failed request does not restore the row.
     */
    fun blockZlipUser(userId: Int, position: Int, listener: ZlipItemMoreOptionListener) {
        val blockCallback = object : FetchCallbackWrapper<Response<Void>>(
            MainActivity::class.java.simpleName
        ) {
            override fun onSuccess(response: Response<Void>?) {

            }

            override fun onFail(errorResponse: ErrorResponse) {

            }
        }

        val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
        dialog
            .positiveButton(getString(R.string.btn_block)) {
                it.clearPositiveListeners()
                onCompleteBlockZlipUser(userId, position)
                zlipApi.blockZlipUser(
                    BlockZlipUserBody(userId)
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(blockCallback)
            }
            .negativeButton(getString(R.string.btn_cancel), null)
            .title(getString(R.string.zlip_block_confirmation_title))
            .body(getString(R.string.zlip_block_confirmation_body))

        dialog.show(requireActivity().supportFragmentManager, "zlip_block")
    }

    /**
     * Broadcasts a partial with only the ids set, which makes other screens redraw the matching
     * rows without changing any field. The follow request is sent with no result handling, and
     * isFollowing is not read.
     */
    fun followZlipUser(position: Int, userId: Int, isFollowing: Boolean) {
        val followedItem = adapter.list[position]
        val partialZlipItem = ZlipItemPartialUpdate(followedItem.postID, followedItem.commentID, followedItem.uuid)
        updatedZlipItemViewModel.updateZlipItem(partialZlipItem, hashCode())
        zlipApi.followZlipUser(FollowUserBody(userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * The same muteZlip endpoint is called for both directions; the body carries only postId and
     * commentId, never the new value.
     */
    fun muteZlip(postId: Long, commentId: Int, currentMuteValue: Int, position: Int) {
        val muteCallback = object : FetchCallbackWrapper<Response<Void>>(
            MainActivity::class.java.simpleName
        ) {
            override fun onSuccess(response: Response<Void>?) {

            }

            override fun onFail(errorResponse: ErrorResponse) {

            }
        }

        var warningTitle = getString(R.string.zlip_mute_confirmation_title)
        var warningBody = getString(R.string.zlip_mute_confirmation_body)
        var buttonString = getString(R.string.btn_mute)

        // Only a current value of exactly 1 selects the unmute wording; any other value gets the
        // mute wording.
        if (currentMuteValue == 1) {
            warningTitle = getString(R.string.zlip_unmute_confirmation_title)
            warningBody = getString(R.string.zlip_unmute_confirmation_body)
            buttonString = getString(R.string.zlip_more_options_unmute)
        }

        val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
        dialog
            .positiveButton(buttonString) {
                it.clearPositiveListeners()
                // Toggles the value locally: 0 becomes 1, and any other value (1 included) becomes
                // 0.
                onCompleteMuteZlip(position, commentId, if (currentMuteValue == 0) 1 else 0)
                zlipApi.muteZlip(
                    ZlipHideMuteBody(postId, commentId)
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(muteCallback)
            }
            .negativeButton(getString(R.string.btn_cancel)) {
                // On cancel, the unchanged value is written back, and this still sends a broadcast
                // carrying it.
                onCompleteMuteZlip(position, commentId, currentMuteValue)
            }
            .title(warningTitle)
            .body(warningBody)

        dialog.show(requireActivity().supportFragmentManager, "zlip_mute")
    }
    /**
     * Like blocking, the row is removed locally before the request, and a failure leaves it
     * removed.
     */
    fun hideZlip(postId: Long, commentId: Int, position: Int, listener: ZlipItemMoreOptionListener) {
        val hideCallback = object : FetchCallbackWrapper<Response<Void>>(
            MainActivity::class.java.simpleName
        ) {
            override fun onSuccess(response: Response<Void>?) {

            }

            override fun onFail(errorResponse: ErrorResponse) {

            }
        }

        val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
        dialog
            .positiveButton(getString(R.string.btn_hide)) {
                onCompleteHideZlip(postId, commentId, position)
                it.clearPositiveListeners()
                zlipApi.hideZlip(
                    ZlipHideMuteBody(postId, commentId)
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(hideCallback)
            }
            .negativeButton(getString(R.string.btn_cancel), null)
            .title(getString(R.string.zlip_hide_confirmation_title))
            .body(getString(R.string.zlip_hide_confirmation_body))

        dialog.show(requireActivity().supportFragmentManager, "zlip_hide")
    }
    /**
     * Only userId is forwarded; username, avatar and canContactUser are not used.
     */
    fun openProfileFragment(userId: Int, username: String, avatar: String, canContactUser: Boolean) {
        (requireActivity() as MainActivity).openZlipProfileFragment(userId)
    }
    override fun onZlipItemMoreClicked(position: Int, item: ZlipItem) {
        // Compares the item's author with the signed-in Zlip profile so the sheet can offer
        // owner-specific options.
        val isZlipUser = item.userID == (requireActivity() as MainActivity).mZlipUserProfile.userID
        val dialog = ZlipMoreOptionsBottomSheetDialog.newInstance(item.postID, item.commentID, item.userID, "ZLIP_FRAGMENT", position, item.userMute, isZlipUser)
        // Setting the listener to this routes the sheet's choices back to the onClick handlers
        // above.
        dialog.listener = this
        dialog.show(requireActivity().supportFragmentManager, "ZLIP_MORE_OPTIONS_BOTTOM_SHEET")
    }
    /**
     * The postId parameter is used as the adapter index of the row being voted on; postIDorUUID
     * and optionIDorUuid go to the request.
     */
    override fun onVoteOnPoll(postId: Int, postIDorUUID: String, optionIDorUuid: String) {
        val mainActivity = requireActivity() as MainActivity
        // Without a valid Zlip profile, the user is sent to choose a username and no vote is
        // recorded.
        if (!mainActivity.isZlipUserProfileValid()) {
            mainActivity.openZlipUsernameEditFragment(null, false)
            return
        }

        // Updates the poll in place before the server answers. votedOptions becomes just this
        // option, totalVotes goes up by one, and the option whose id (as a string) or uuid equals
        // optionIDorUuid gets one more vote.
        val item = adapter.list[postId].also { zlipItem ->
            zlipItem.poll?.votedOptions = (mutableListOf (optionIDorUuid))
            zlipItem.poll?.totalVotes = zlipItem.poll?.totalVotes!! + 1
            zlipItem.poll?.options?.first {
                option -> option.optionId.toString() == optionIDorUuid ||
                        option.optionUuid == optionIDorUuid
            }?.apply {
                this.voteCount = this.voteCount!! + 1
            }
        }

        adapter.list[postId] = item
        adapter.notifyItemChanged(postId)

        // Create update to send via ViewModel to other screen
        val partialZlipItem = ZlipItemPartialUpdate(
            item.postID,
            item.commentID,
            item.uuid,
            poll = item.poll
        )
        // Only the poll is broadcast, so other screens replace their poll object and keep their
        // vote counts.
        updatedZlipItemViewModel.updateZlipItem(partialZlipItem, this@BaseZlipItemHandlingFragment.hashCode())

        // The call-to-action sheet opens before the request is sent, regardless of how the request
        // turns out.
        ZlipUtils.openZlipPollCtaBottomSheet(requireActivity())

        val postVoteObserver = object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName) {
            override fun onSuccess(response: Response<Void>?) {}

            override fun onFail(errorResponse: ErrorResponse) {
                errorResponse.message
            }
        }

        // The request carries a single-option list, matching the single entry set in votedOptions
        // above.
        zlipApi.voteOnPoll(VoteOnPollBody(postIDorUUID, listOf(optionIDorUuid)))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(postVoteObserver)
    }
}
