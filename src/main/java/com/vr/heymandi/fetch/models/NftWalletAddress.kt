/*
 * Wraps one wallet address, serialized under the key wallet_address.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class NftWalletAddress(
        @field:SerializedName("wallet_address") val walletAddress: String)
