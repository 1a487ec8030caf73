/*
 * Callback for a vote request that takes no action on either outcome. Success needs no UI change,
 * and a failure is not shown to the user.
 */
package com.vr.heymandi.controller.zlip.zlipDetails

import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import retrofit2.Response

class VoteCallbackWrapper(tag: String?) :
    FetchCallbackWrapper<Response<Void>>(tag) {
    override fun onSuccess(voidResponse: Response<Void>) {
        // successful vote, nothing need to be done
    }

    override fun onFail(errorResponse: ErrorResponse) {
    }
}
