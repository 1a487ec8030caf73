/*
 * Headline for a granted referral reward, with the reward amount and the referee's email.
 */
package com.vr.heymandi.socket.models

import com.google.gson.annotations.SerializedName

class HeadlineReferralRewardGranted: HeadlineMessage() {


    /**
     * Has no SerializedName, so Gson fills it from a JSON field named exactly amount.
     */
    var amount: Int? = null

    @SerializedName("referee_email")
    var refereeEmail: String? =  null
}
