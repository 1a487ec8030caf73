/*
 * Holds one NFT's names, image links, contract address and token ID, built by parse from one JSON
 * object of a collections response.
 */
package com.vr.heymandi.controller.nft

import com.google.gson.JsonObject

class NftCollectionsItem(
    val itemName: String, val projectName: String,
    val thumbnailUrl: String?, val contractAddress: String, val tokenID: String, val imageURL: String
) {
    companion object {
        /**
         * Every field is read with asString, so a missing key throws. The "name" key becomes
         * itemName, "contract_name" becomes projectName and "content_url" becomes imageURL.
         */
        fun parse(collectionJsonObject: JsonObject): NftCollectionsItem {
            val contractName = collectionJsonObject["contract_name"].asString
            val tokenName = collectionJsonObject["name"].asString
            val thumbnailUrl = collectionJsonObject["thumbnail_url"].asString
            val contentUrl = collectionJsonObject["content_url"].asString
            val contractAddress = collectionJsonObject["contract_address"].asString
            val tokenId = collectionJsonObject["token_id"].asString

            return NftCollectionsItem(
                tokenName, contractName, thumbnailUrl, contractAddress, tokenId, contentUrl
            )
        }
    }
}
