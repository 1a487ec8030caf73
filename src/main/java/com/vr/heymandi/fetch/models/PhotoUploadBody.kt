/*
 * Bundles a multipart photo upload: the conversation id as a RequestBody and the photo as a
 * MultipartBody part.
 */
package com.vr.heymandi.fetch.models

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Part

class PhotoUploadBody(
        @Part("conversation_id") val conversationID: RequestBody,
        @Part("photo") val photo: MultipartBody.Part
)
