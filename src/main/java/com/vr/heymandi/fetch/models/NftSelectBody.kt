/*
 * Selects an NFT by contract and token id; the signature is required and the message is nullable.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class NftSelectBody // base constructor

(@field:SerializedName("contract_address") var contractAddress: String, @field:SerializedName("token_id") var tokenID: String, var signature: String, var message: String?)
