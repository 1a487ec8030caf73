package com.vr.heymandi.utils.ZlipUtils

import android.net.Uri

object ZlipDeepLinkBuilder {
    private const val SCHEME="zlip"
    private const val HOST="open"
    const val PAGE_CREATE="create"
    const val PAGE_HOME="home"
    const val PAGE_DETAIL="details"
    const val PAGE_PROFILE="profile"

    fun buildDeepLink(page:String, postId:String?=null):Uri{
        val builder=Uri.Builder()
            .scheme(SCHEME)
            .authority(HOST)
            .appendQueryParameter("page", page)
        if(postId!=null){
            builder.appendQueryParameter("post_id",postId)
        }
        return builder.build()
    }
}
