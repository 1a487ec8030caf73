package com.vr.heymandi.utils

import android.content.Context

import com.vr.heymandi.controller.MyObjectBox
import com.vr.heymandi.controller.candidate.Invitation
import com.vr.heymandi.controller.conversation.RealmMessage
import com.vr.heymandi.fetch.models.Conversation
import com.vr.heymandi.fetch.models.ConversationUser
import com.vr.heymandi.fetch.models.Conversation_

import io.objectbox.BoxStore

import kotlin.comparisons.compareBy
import kotlin.comparisons.thenBy
import kotlin.comparisons.thenByDescending

/**
 * Single process-wide holder for the BoxStore. Callers must run init before get or any persist
 * method.
 */
object ObjectBox {
    private const val PREF_DUPLICATE_CONVERSATION_CLEANUP_DONE = "duplicate_conversation_cleanup_v1_done"
    private const val TAG = "ObjectBox"
    @JvmStatic
    var store: BoxStore? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        // The application context is used so the store never holds on to an Activity.
        store = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()
    }

    /**
     * Throws NullPointerException if init has not run yet.
     */
    @JvmStatic
    fun get(): BoxStore = store!!

    /**
     * Removes duplicate Conversation rows that share the same server conversation id, together
     * with their invitor and chosen users. Keeps a single winner: prefers threads that are not
     * first-enter, then unread threads, then latest activity, then lowest local key for stability.
     * Runs only once.
     */
    @JvmStatic
    fun cleanupDuplicateConversations(context: Context) {
        // Mode 0 is MODE_PRIVATE. This is the same "heymandi" file that RetentionTrackingManager
        // reads the cid from.
        val prefs = context.getSharedPreferences("heymandi", 0)
        if (prefs.getBoolean(PREF_DUPLICATE_CONVERSATION_CLEANUP_DONE, false)) {
            return
        }
        val s = store!!
        var removed = 0
        // All removals share one transaction. If it throws, the flag below is never written, so
        // cleanup runs again on the next call.
        s.runInTx {
            val convBox = s.boxFor(Conversation::class.java)
            val userBox = s.boxFor(ConversationUser::class.java)
            val all = convBox.all
            // Rows without a server id are never grouped, so they are never removed.
            val withServerId = all.filter { it.id != null }
            val groups = withServerId.groupBy { it.id }
            val duplicateGroups = groups.values.filter { it.size > 1 }
            // minWithOrNull keeps the smallest row: not first-enter (0) before first-enter (1),
            // then higher unread, then newer timestamp, then lower _id. For example, with unread 2
            // against unread 0, the row with 2 is kept.
            val pickWinner = compareBy<Conversation> { if (it.isFirstEnter) 1 else 0 }
                .thenByDescending { it.unread ?: 0 }
                .thenByDescending { it.lastMessageTimestamp?.time ?: 0L }
                .thenBy { it._id }
            for (group in duplicateGroups) {
                // Every group here has at least two rows, so the continue never runs.
                val winner = group.minWithOrNull(pickWinner) ?: continue
                for (c in group) {
                    if (c._id != winner._id) {
                        // An id of 0 means no linked user. Only the losers' users are removed; the
                        // winner's users stay.
                        if (c.invitorId != 0L) userBox.remove(c.invitorId)
                        if (c.chosenId != 0L) userBox.remove(c.chosenId)
                        convBox.remove(c._id)
                        removed++
                    }
                }
            }
        }
        prefs.edit().putBoolean(PREF_DUPLICATE_CONVERSATION_CLEANUP_DONE, true).apply()
    }

    /**
     * Persists a single Conversation with its invitor and chosen users so relations are set,
     * unless a conversation with the same id already exists. Returns whether it was added.
     */
    @JvmStatic
    fun persistConversationWithUsers(conversation: Conversation): Boolean {
        val s = store!!
        var wasAdded = false
        s.runInTx {
            val convBox = s.boxFor(Conversation::class.java)
            // The conversation id must be non-null, or this throws before the transaction does
            // anything.
            val alreadyExists = convBox.query(
                Conversation_.id.equal(conversation.id!!.toInt())
            ).build().findFirst() != null
            if (alreadyExists) {
                return@runInTx
            }
            val userBox = s.boxFor(ConversationUser::class.java)
            // The user is put first, so it has its own id before the conversation relation is
            // stored with it.
            conversation.invitor?.let {
                userBox.put(it)
                conversation.invitor = it
            }
            conversation.chosen?.let {
                userBox.put(it)
                conversation.chosen = it
            }
            convBox.put(conversation)
            wasAdded = true
        }
        return wasAdded
    }

    /**
     * Persists a list of Conversations with their invitor and chosen users so relations are set.
     * Conversations whose id already exists are skipped.
     */
    @JvmStatic
    fun persistConversationsWithUsers(conversations: List<Conversation>) {
        val s = store!!
        s.runInTx {
            val convBox = s.boxFor(Conversation::class.java)
            val userBox = s.boxFor(ConversationUser::class.java)

            // return@forEach skips only this conversation; the rest of the list is still persisted
            // in the same transaction.
            conversations.forEach { conversation ->
                val alreadyExists = convBox.query(
                    Conversation_.id.equal(conversation.id!!.toInt())
                ).build().findFirst() != null
                
                if (alreadyExists) {
                    return@forEach
                }
                
                conversation.invitor?.let {
                    userBox.put(it)
                    conversation.invitor = it
                }
                conversation.chosen?.let {
                    userBox.put(it)
                    conversation.chosen = it
                }
                convBox.put(conversation)
            }
        }
    }

    /**
     * Removes all data from ObjectBox (conversations, messages, users, invitations).
     */
    @JvmStatic
    fun removeAllData() {
        // Does nothing if init was never called.
        val s = store ?: return
        s.boxFor(RealmMessage::class.java).removeAll()
        s.boxFor(Conversation::class.java).removeAll()
        s.boxFor(ConversationUser::class.java).removeAll()
        s.boxFor(Invitation::class.java).removeAll()
    }
}
