package com.vr.heymandi.controller.zlip.model

/**
 * Response of the post share endpoint: the link to share.
 */
data class PostShareUrl(val url: String?)
