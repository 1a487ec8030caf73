/*
 * Upload result: the new photo id plus face and nudity flags kept as raw integers, not Booleans.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class PhotoUploadResponse (@field:SerializedName("photo_id") val photoID: Int,
                           @field:SerializedName("is_face") val isFace: Int,
                           @field:SerializedName("is_nudity") val isNudity: Int)
