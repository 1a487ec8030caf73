/*
 * Declares the storage contract for pairings keyed by Topic: insert, lookup, listing, expiry
 * update, activation, deletion and an existence check.
 */
package com.walletconnect.android.internal.common.storage

import com.walletconnect.android.internal.common.model.Expiry
import com.walletconnect.android.internal.common.model.Pairing
import com.walletconnect.foundation.common.model.Topic

interface PairingStorageRepositoryInterface {
    fun insertPairing(pairing: Pairing)
    /**
     * The nullable result lets callers handle a topic with no stored pairing.
     */
    fun getPairingOrNullByTopic(topic: Topic): Pairing?
    fun getListOfPairings(): List<Pairing>
    fun updateExpiry(topic: Topic, expiry: Expiry)
    fun deletePairing(topic: Topic)
    fun activatePairing(topic: Topic)
    fun hasTopic(topic: Topic): Boolean
}
