/*
 * Handles the result of a reply submission for ZlipDetailFragment. Both outcomes clear the send
 * button's loading state; success inserts the returned reply and failure shows a warning snackbar.
 */
package com.vr.heymandi.controller.zlip.zlipDetails

import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.utils.SnackBarUtils
import retrofit2.Response

class ReplySubmitCallbackWrapper(
    private val fragment: ZlipDetailFragment,
    tag: String?
) : FetchCallbackWrapper<Response<ZlipItem>>(tag) {
    override fun onSuccess(response: Response<ZlipItem>?) {
        fragment.setSendButtonLoading(false)

        // A null response or an empty body ends here with the reply list unchanged.
        val newReply = response?.body() ?: return
        fragment.insertSubmittedReply(newReply)

    }

    override fun onFail(errorResponse: ErrorResponse?) {
        SnackBarUtils.createWarningSnackBar(
            fragment.binding.root, fragment.getString(R.string.error), false
        ).show()

        fragment.setSendButtonLoading(false)
    }
}
