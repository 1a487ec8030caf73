/*
 * Fair-swap headline carrying the ids of the invitor's photo and of the chosen photo, each null
 * when absent from the JSON.
 */
package com.vr.heymandi.socket.models

import com.google.gson.annotations.SerializedName

class HeadlinePhotoExchangeReady: HeadlineFairSwap() {


    @SerializedName("invitor_photo_id")
    var invitorPhotoID: Int? = null


    @SerializedName("chosen_photo_id")
    var chosenPhotoID: Int? = null
}
