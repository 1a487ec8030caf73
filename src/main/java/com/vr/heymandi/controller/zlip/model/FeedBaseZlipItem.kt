package com.vr.heymandi.controller.zlip.model

import com.google.gson.annotations.SerializedName

/**
 * Abstracts commonly shared properties of a Zlip.
 */
open class FeedBaseZlipItem(

        @SerializedName("post_id")
        var postID: Long = -1L,

        val viewType: Int = -1
)
