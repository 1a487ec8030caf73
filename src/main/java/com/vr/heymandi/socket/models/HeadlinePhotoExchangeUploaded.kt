/*
 * Fair-swap headline that adds one photo id, read from the JSON field photo_id.
 */
package com.vr.heymandi.socket.models

import com.google.gson.annotations.SerializedName

class HeadlinePhotoExchangeUploaded: HeadlineFairSwap() {

    @SerializedName("photo_id")
    var photoID: Int? = null
}
