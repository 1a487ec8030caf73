/*
 * Background WorkManager job that resends queued conversation messages and marks the ones the
 * server accepts as acknowledged in the local ObjectBox store. doWork reads the token and region
 * from the "heymandi" shared preferences, decodes the pending-message map from the work input as
 * JSON, converts it into request bodies and subscribes one Rx request per body. Each response with
 * a body passes its success list of stanza ids to markRealmMessageSent, which updates the matching
 * stored messages. doWork returns as soon as the requests are subscribed and does not wait for any
 * response.
 */
package com.vr.heymandi.socket

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vr.heymandi.controller.conversation.PendingMessage
import com.vr.heymandi.controller.conversation.RealmMessage
import com.vr.heymandi.controller.conversation.RealmMessage_
import com.vr.heymandi.fetch.Fetch
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ConversationMessageResendApiResponse
import com.vr.heymandi.fetch.models.ConversationMessageWorkerBody
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.utils.ObjectBox
import io.objectbox.query.Query
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class ResendMessageWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    companion object {
        /**
         * Input-data key whose value is a JSON object of string keys mapped to PendingMessage
         * entries, decoded by doWork with Gson.
         */
        const val MSG_IN_QUEUE_KEY = "msg_in_queue"
    }

    override suspend fun doWork(): Result {
        val sharedPreferences = applicationContext.getSharedPreferences(
            "heymandi",
            Context.MODE_PRIVATE
        )
        val token: String? = sharedPreferences.getString("TOKEN", null)
        // Result.failure tells WorkManager not to reschedule this work, so a missing token ends
        // the job for good.
        if (token == null) {
            // no need to retry
            return Result.failure()
        }

        // Falls back to "ASIA" when no region is saved; the value is passed to Fetch to build the
        // Retrofit client used for every resend.
        val selectedRegion = sharedPreferences
            .getString("selected_server_region", "ASIA")
        val fetchAPI = Fetch(selectedRegion).retrofit.create(FetchAPI::class.java)

        val messageInQueueString = inputData.getString(MSG_IN_QUEUE_KEY)
        // The anonymous TypeToken subclass keeps the generic Map type at runtime, so Gson builds
        // PendingMessage values instead of untyped maps.
        val messageInQueueType = object: TypeToken<Map<String?, PendingMessage?>?>() {}.type
        val messageInQueue = Gson().fromJson<Map<String, PendingMessage>>(messageInQueueString, messageInQueueType)

        // An empty JSON object gives an empty map, so there is nothing to send and the job ends as
        // failed.
        if (messageInQueue.isEmpty()) {
            // no need to retry
            return Result.failure()
        }

        // One network call is made per returned body, in list order; the map keys are dropped and
        // only the values are converted.
        val bodies = ConversationMessageWorkerBody.convertPendingMessagesToMessageWorkerBodyList(messageInQueue.values.toList())
        for (body in bodies) {
            // Callbacks run on the main thread because of observeOn below; a failure is only
            // reported to Crashlytics, so those messages keep their current local state.
            val fetchCallback = object :
                FetchCallbackWrapper<Response<ConversationMessageResendApiResponse>>("Worker") {
                override fun onFail(e: ErrorResponse) {
                    FirebaseCrashlytics.getInstance().recordException(Exception(e.message))
                }

                override fun onSuccess(rs: Response<ConversationMessageResendApiResponse>) {
                    // Only a parsed body is handled; its success list holds the stanza ids the
                    // server accepted.
                    if (rs.body() != null) {
                        markRealmMessageSent(rs.body()!!.success)
                    }
                }
            }

            // subscribe starts the request asynchronously on the IO scheduler, so the loop moves
            // on without waiting for this body's response.
            fetchAPI.sendMessage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fetchCallback)
        }

        // Success is reported before any response arrives, so a failed send does not make
        // WorkManager retry this job.
        return Result.success()
    }

    /**
     * For each id, finds the first RealmMessage whose xmpp field equals it, sets its state to
     * acknowledged and saves it; ids with no stored message are skipped. Example: ["a", "b"] with
     * only "a" stored updates one row.
     */
    fun markRealmMessageSent(successMsgStanzaIdList: List<String>) {
        val realmMessageBox = ObjectBox.get().boxFor(RealmMessage::class.java)
        for (stanzaId in successMsgStanzaIdList) {
            val query: Query<RealmMessage> = realmMessageBox.query(
                RealmMessage_.xmpp.equal(
                    stanzaId
                )).build()
            val message: RealmMessage? = query.findFirst()

            if (message != null) {
                message.setSendMessageState(RealmMessage.SendMessageState.acknowledged)
                // put writes the changed object back to the box; without it the new state would
                // exist only on this in-memory copy.
                realmMessageBox.put(message)
            }
        }
    }
}
