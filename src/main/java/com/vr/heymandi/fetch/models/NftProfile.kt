/*
 * NFT profile model that stores its active and verified flags as integers, with helpers converting
 * them to and from Boolean.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class NftProfile(
        @field:SerializedName("contract_name") val contractName: String, @field:SerializedName("contract_address") val contractAddress: String, @field:SerializedName("is_active") var isActive: Int, @field:SerializedName("is_verified") var isVerified: Int, val attributes: JsonElement, val description: String,
        val name: String, @field:SerializedName("nft_id") val nftID: Int, @field:SerializedName("content_url") val contentURL: String, @field:SerializedName("thumbnail_url") val thumbnailURL: String,
        @field:SerializedName("token_id") val tokenID: String, @field:SerializedName("wallet_address") val walletAddress: String) {

    fun getIsActive(): Boolean {
        // Only exactly 1 counts as true; 0, 2 or any other value yields false.
        return isActive == 1
    }

    fun getIsVerified(): Boolean {
        return isVerified == 1
    }

    /**
     * Writes 1 for true and 0 for false, so getIsActive reads back the same value.
     */
    fun setIsActive(select: Boolean) {
        if (select) {
            isActive = 1;
        } else {
            isActive = 0;
        }
    }
}
