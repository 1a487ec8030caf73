package com.vr.heymandi.controller.nft

import com.walletconnect.ck6

/**
 * All three fields are nullable; a null shows as empty text in the list row.
 */
class NftAttribute(
    @ck6("trait_type") var traitType:String?, var value : String?, var percentage : String?)
