/*
 * A ZlipItem tied to a post id that holds a native ad instead of post content, with fixed negative
 * ids and empty text.
 */
package com.vr.heymandi.controller.zlip.model

import com.google.android.gms.ads.nativead.NativeAd
import java.util.Date

class ZlipDetailReplyNativeAdItem(postId: Long) : ZlipItem(
    postID = postId,
    username = "",
    content = "",
    createdAt = Date(),
    uuid = "",
    userID = -999,
    expireAt = Date(),
    commentID = -99,
    parentCommentID = 0,
    depth = 0
) {
    /**
     * Null until an ad is assigned.
     */
    var nativeAd: NativeAd? = null
}
