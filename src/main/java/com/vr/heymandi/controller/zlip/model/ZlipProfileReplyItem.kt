/*
 * Adds a type string and a post expiry date to ZlipItem for profile replies. Gson fills
 * postExpireAt from post_expire_at.
 */
package com.vr.heymandi.controller.zlip.model

import android.os.Parcel

import com.google.gson.annotations.SerializedName

import java.util.Date

open class ZlipProfileReplyItem : ZlipItem {

    var type: String? = ""
    @SerializedName("post_expire_at")
    var postExpireAt: Date? = null


    /**
     * ZlipItem reads its fields first, then this reads expiry millis and then type, so the parcel
     * must hold them in that order.
     */
    constructor(parcel: Parcel) : super(parcel) {
        // Always creates a Date here, so postExpireAt is never null after unparcelling.
        postExpireAt = Date(parcel.readLong())
        type = parcel.readString()
    }

    /**
     * The type field keeps its default empty string on this path.
     */
    constructor(
        postID: Long, username: String, comment: String?, createdAt: Date, upvote: Int, downvote: Int,
        userVote: Int, uuid: String, commentID: Int, expireAt: Date, replyCount: Int, likeCount: Int,
        shareCount: Int,
        postExpireAt: Date?
    ) : super(
        postID, username, comment, createdAt, upvote, downvote, userVote, uuid, commentID,
        expireAt, replyCount, likeCount, shareCount
    ) { this.postExpireAt = postExpireAt }

}
