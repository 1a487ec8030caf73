/*
 * Gson model of a flag category: a numeric ID with names in Traditional Chinese, Simplified
 * Chinese and US English.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

class ZlipFlagCategory(var id: Int,
                       @SerializedName("name_zh_hant")
                       var nameTc: String,
                       @SerializedName("name_zh_hans")
                       var nameSc: String,
                       @SerializedName("name_en_us")
                       var nameEn: String)
