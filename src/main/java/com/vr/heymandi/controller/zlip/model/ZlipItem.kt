/*
 * Holds one post or comment, filled from JSON by Gson through the SerializedName keys, or built
 * directly by the short or full constructor. Every field except orderBy goes through the full
 * constructor, which copy and the Parcel constructor both call. writeToParcel writes those fields
 * in one fixed order, and the Parcel constructor reads them back in that same order, with CREATOR
 * as the entry point Android uses. Two items are equal when their comment IDs match, or when their
 * UUIDs match if either lacks a comment ID.
 */
package com.vr.heymandi.controller.zlip.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

open class ZlipItem : Parcelable {
    @SerializedName("post_id")
    var postID: Long = 0
    /**
     * Like the other lateinit fields, this throws UninitializedPropertyAccessException if it is
     * read before a constructor or Gson assigns it.
     */
    lateinit var username: String
    var content: String? = null
    @SerializedName("created_at")
    lateinit var createdAt: Date
    @SerializedName("up_vote")
    var upvote = 0
    @SerializedName("down_vote")
    var downvote = 0
    @SerializedName("comment_count")
    var commentsCount = 0
    lateinit var uuid: String
    @SerializedName("user_id")
    var userID: Int = 0
    /**
     * The short constructor always sets this to 0; only the full constructor and the parcel path
     * carry a real value.
     */
    var exposure: Long = 0
    lateinit var avatar: String

    @SerializedName("expire_at")
    var expireAt: Date? = null

    @SerializedName("comment_id")
    var commentID = 0

    @SerializedName("parent_comment_id")
    var parentCommentID = 0

    @SerializedName("depth")
    var depth: Int = 0

    var status = 0

    @SerializedName("updated_at")
    lateinit var updatedAt: Date
    var tags: List<ZlipTag>? = null
    /**
     * isAllRepliesShown and replyCurrentPage have no SerializedName, so Gson matches them by field
     * name, while copy and the parcel keep them.
     */
    var isAllRepliesShown: Boolean = false
    var replyCurrentPage: Int = 0
    var parentUuid: String? = ""

    @SerializedName("reply_to_comment_id")
    var replyToCommentID: String? = "-1"

    @SerializedName("reply_to_comment_username")
    var replyToCommentUsername: String? = null

    @SerializedName("user_vote")
    var userVote = 0

    @SerializedName("user_follow")
    var userFollow = 0

    var attachments: ZlipAttachment? = null

    var theme: String? = null

    @SerializedName("user_mute")
    var userMute = 0

    var poll: Poll? = null

    /**
     * Kept non-null: the full constructor maps a null argument to "", and the Parcel constructor
     * maps a null read to "".
     */
    @SerializedName("source_type")
    var sourceType = ""

    /**
     * Not passed to any constructor, not copied and not parcelled, so a copy or a parcel round
     * trip always resets it to "score".
     */
    var orderBy = "score"
    
    /**
     * Fills the fields that are not parameters with fixed values. userVote, userFollow, userMute,
     * sourceType, isAllRepliesShown and replyCurrentPage keep their initializers.
     */
    constructor(
        postID: Long, username: String, content: String?, createdAt: Date,
        upvote: Int = 0, downvote: Int = 0, commentsCount: Int = 0, uuid: String,
        userID: Int, expireAt: Date?, commentID: Int, parentCommentID: Int, depth: Int,
        poll: Poll? = null,
        attachments: ZlipAttachment? = null,
        theme: String? = null
    ) {
        this.postID = postID
        this.username = username
        this.content = content
        this.createdAt = createdAt
        this.upvote = upvote
        this.downvote = downvote
        this.commentsCount = commentsCount
        this.uuid = uuid
        this.userID = userID
        this.exposure = 0
        this.avatar = ""
        this.expireAt = expireAt
        this.commentID = commentID
        this.parentCommentID = parentCommentID
        this.depth = depth
        this.status = 0
        // A new item starts with updatedAt set to the same Date instance as createdAt.
        this.updatedAt = createdAt
        this.tags = mutableListOf()
        this.parentUuid = ""
        this.replyToCommentID = "-1"
        this.poll = poll
        this.attachments = attachments
        this.theme = theme
    }

    /**
     * Takes every parcelled field in parcel order, and is the single constructor behind both copy
     * and the Parcel constructor.
     */
    constructor(
        postID: Long, username: String, content: String?, createdAt: Date, upvote: Int, downvote: Int,
        commentsCount: Int, uuid: String, userID: Int, exposure: Long, avatar: String, expireAt: Date?,
        commentID: Int, parentCommentID: Int, depth: Int, status: Int, updatedAt: Date, tags: List<ZlipTag>?,
        isAllRepliesShown: Boolean, replyCurrentPage: Int, parentUuid: String? = "", replyToCommentID: String? = "",
        replyToCommentUsername: String?, userVote: Int, sourceType: String? = "", userFollow: Int = 0,
        attachments: ZlipAttachment? = null,
        theme: String? = null,
        userMute: Int, poll: Poll?) {
        this.postID = postID
        this.username = username
        this.content = content
        this.createdAt = createdAt
        this.upvote = upvote
        this.downvote = downvote
        this.commentsCount = commentsCount
        this.uuid = uuid
        this.userID = userID
        this.exposure = exposure
        this.avatar = avatar
        this.expireAt = expireAt
        this.commentID = commentID
        this.parentCommentID = parentCommentID
        this.depth = depth
        this.status = status
        this.updatedAt = updatedAt
        this.tags = tags
        this.isAllRepliesShown = isAllRepliesShown
        this.replyCurrentPage = replyCurrentPage
        this.parentUuid = parentUuid
        this.replyToCommentID = replyToCommentID
        this.replyToCommentUsername = replyToCommentUsername
        this.userVote = userVote
        if (sourceType == null) {
            this.sourceType = ""
        } else {
            this.sourceType = sourceType
        }
        this.userFollow = userFollow
        this.attachments = attachments
        this.theme = theme
        this.userMute = userMute
        this.poll = poll
    }

    /**
     * Each read must match the write order in writeToParcel. A null read becomes "" for username,
     * uuid, avatar, parentUuid, replyToCommentID and sourceType, but content and
     * replyToCommentUsername stay null. expireAt comes back null when the sentinel was written.
     * Tags always come back as a non-null ArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString(),
        Date(parcel.readLong()),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readLong().let { if (it == Long.MIN_VALUE) null else Date(it) },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        Date(parcel.readLong()),
        ArrayList<ZlipTag>().apply { parcel.readList(this, ZlipTag::class.java.classLoader) },
        parcel.readInt() == 1,
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readParcelable(ZlipAttachment::class.java.classLoader),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(Poll::class.java.classLoader)
        ) {
    }

    /**
     * Makes a shallow copy: tags, attachments, poll and the Date objects are shared with the
     * original, so changing them in place affects both items.
     */
    fun copy(
        postID: Long = this.postID,
        username: String = this.username,
        content: String? = this.content,
        createdAt: Date = this.createdAt,
        upvote: Int = this.upvote,
        downvote: Int = this.downvote,
        commentsCount: Int = this.commentsCount,
        uuid: String = this.uuid,
        userID: Int = this.userID,
        exposure: Long = this.exposure,
        avatar: String = this.avatar,
        expireAt: Date? = this.expireAt,
        commentID: Int = this.commentID,
        parentCommentID: Int = this.parentCommentID,
        depth: Int = this.depth,
        status: Int = this.status,
        updatedAt: Date = this.updatedAt,
        tags: List<ZlipTag>? = this.tags,
        isAllRepliesShown: Boolean = this.isAllRepliesShown,
        replyCurrentPage: Int = this.replyCurrentPage,
        parentUuid: String? = this.parentUuid,
        replyToCommentID: String? = this.replyToCommentID,
        replyToCommentUsername: String? = this.replyToCommentUsername,
        userVote: Int = this.userVote,
        sourceType: String? = this.sourceType,
        userFollow: Int = this.userFollow,
        attachments: ZlipAttachment? = this.attachments,
        theme: String? = this.theme,
        userMute: Int = this.userMute,
        poll: Poll? = this.poll
    ): ZlipItem {
        // Because this goes through the full constructor, a null sourceType becomes "" in the
        // copy.
        return ZlipItem(postID, username, content, createdAt, upvote, downvote, commentsCount, uuid, userID, exposure,
            avatar, expireAt, commentID, parentCommentID, depth, status, updatedAt, tags,
            isAllRepliesShown, replyCurrentPage, parentUuid, replyToCommentID, replyToCommentUsername, userVote, sourceType,
            userFollow, attachments, theme, userMute, poll)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: items with commentIDs 5 and 5 are equal even with different uuids. Items with
     * commentIDs -1 and 5 fall back to uuid comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ZlipItem) {
            // Compare by comment ID when both items have one (-1 means none), otherwise by UUID
            return if (other.commentID != -1 && this.commentID != -1) other.commentID == this.commentID else other.uuid == this.uuid
        }
        // A non-ZlipItem reaches Any.equals, which compares identity, so the result is false.
        return super.equals(other)
    }

    // Equality can match on either comment ID or UUID, so no single field hashes consistently with it.
    override fun hashCode(): Int {
        // All items share one hash, so HashSet and HashMap lookups fall back to checking equals
        // against every entry.
        return 0
    }

    /**
     * The write order here is the wire format; any added field needs a matching read at the same
     * position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(postID)
        parcel.writeString(username)
        parcel.writeString(content)
        // Dates travel as epoch milliseconds and are rebuilt with Date(long).
        parcel.writeLong(createdAt.time)
        parcel.writeInt(upvote)
        parcel.writeInt(downvote)
        parcel.writeInt(commentsCount)
        parcel.writeString(uuid)
        parcel.writeInt(userID)
        parcel.writeLong(exposure)
        parcel.writeString(avatar)
        // A null expireAt is written as Long.MIN_VALUE, which the Parcel constructor reads back as
        // null.
        parcel.writeLong(expireAt?.time ?: Long.MIN_VALUE)
        parcel.writeInt(commentID)
        parcel.writeInt(parentCommentID)
        parcel.writeInt(depth)
        parcel.writeInt(status)
        parcel.writeLong(updatedAt.time)
        parcel.writeList(tags)
        // The Boolean is written as 1 or 0, and the reader treats only 1 as true.
        parcel.writeInt(if (isAllRepliesShown) 1 else 0)
        parcel.writeInt(replyCurrentPage)
        parcel.writeString(parentUuid)
        parcel.writeString(replyToCommentID)
        parcel.writeString(replyToCommentUsername)
        parcel.writeInt(userVote)
        parcel.writeString(sourceType)
        parcel.writeInt(userFollow)
        // writeParcelable accepts null, and readParcelable returns null in that case, so
        // attachments and poll survive as absent.
        parcel.writeParcelable(attachments, flags)
        parcel.writeString(theme)
        parcel.writeInt(userMute)
        parcel.writeParcelable(poll, flags)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Android
     * Parcelable framework looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ZlipItem> {
        override fun createFromParcel(parcel: Parcel): ZlipItem {
            return ZlipItem(parcel)
        }

        override fun newArray(size: Int): Array<ZlipItem?> {
            // Slots start null; the framework fills them afterwards.
            return arrayOfNulls(size)
        }
    }
}
