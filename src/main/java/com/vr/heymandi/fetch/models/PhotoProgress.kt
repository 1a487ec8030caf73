/*
 * Current progress and its maximum, read from progress and max_progress.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class PhotoProgress(
        val progress: Int,
        @field:SerializedName("max_progress") val maxProgress: Int)
