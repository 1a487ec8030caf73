/*
 * One NFT trait with its name (JSON key trait_type), value and percentage.
 */
package com.vr.heymandi.controller.nft

import com.google.gson.annotations.SerializedName

class NftAttribute(
    @SerializedName("trait_type") var traitType:String?, var value : String?, var percentage : String?)
