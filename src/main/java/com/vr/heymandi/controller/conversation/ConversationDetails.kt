/*
 * Holds the summary of one conversation and moves it between processes and storage in two forms:
 * Android Parcel and Gson JSON. The Parcel constructor and writeToParcel must read and write the
 * fields in the same order and with the same types, and the CREATOR companion is the entry point
 * Android uses to rebuild instances. The nested Gson handler writes every field as a JSON property
 * and reads them back field by field. When reading, a missing or malformed field is logged to
 * Crashlytics and replaced by a default, so one bad field does not lose the whole record.
 */
package com.vr.heymandi.controller.conversation

import android.os.Parcel
import android.os.Parcelable
import com.annimon.stream.Stream
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.vr.heymandi.fetch.models.Tag
import java.lang.reflect.Type
import java.util.Date

/**
 * Immutable value object; tags is non-null, so an absent tag list is represented by an empty list
 * rather than null.
 */
class ConversationDetails(
    val conversationID: Int,
    val contactCid: Long,
    val contactTitle: String?,
    val selfTitle: String?,
    val timestamp: Date?,
    val contactGender: Int,
    val distance: Int,
    val tags: List<Tag>,
    val premiumType: Int,
    val isClosed: Boolean,
    val address: String?,
    val ageProfile: String?,
    val invitationType: Int,
    val nftProfile: String?,
    ) :
    Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping or adding a field on
     * only one side shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Date::class.java.classLoader) as? Date,
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(Tag.CREATOR)!!,
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(conversationID)
        parcel.writeLong(contactCid)
        parcel.writeString(contactTitle)
        parcel.writeString(selfTitle)
        parcel.writeValue(timestamp)
        parcel.writeInt(contactGender)
        parcel.writeInt(distance)
        parcel.writeTypedList(tags)
        parcel.writeInt(premiumType)
        // Paired with the readInt() == 1 check in the Parcel constructor.
        parcel.writeInt(if (isClosed) 1 else 0)
        parcel.writeString(address)
        parcel.writeString(ageProfile)
        parcel.writeInt(invitationType)
        parcel.writeString(nftProfile)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gson adapter for the whole object; Tag values inside it are handled by Tag.TagGsonHandler
     * through a locally built Gson instance in both directions.
     */
    class ConversationDetailsGsonHandler :
        JsonSerializer<ConversationDetails?>, JsonDeserializer<ConversationDetails?> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ConversationDetails {
            // A fresh Gson with the Tag adapter is built on each call, because the incoming
            // context is not used for nested tags.
            val gson = GsonBuilder().registerTypeAdapter(Tag::class.java, Tag.TagGsonHandler()).create()
            val jsonObject = json?.asJsonObject
            // timestamp is the only required field: it is read as epoch milliseconds, and if it is
            // missing the non-null assertion throws and deserialization fails instead of falling
            // back to a default.
            val date = Date(jsonObject?.get("timestamp")?.asLong!!)
            val listType: Type = object : TypeToken<List<Tag?>?>() {}.type
            // A missing or unparsable tags array yields an empty list and, unlike the other
            // fields, is not logged.
            val tagsList: List<Tag> = try {
                gson.fromJson<List<Tag>?>(jsonObject.getAsJsonArray("tags"), listType)!!
            } catch (e: Exception) {
                ArrayList()
            }

            // Every field below follows the same pattern: a missing key makes get return null and
            // the accessor throw, and a JSON null or wrong type also throws. The exception is
            // recorded as a non-fatal and a default is used. Example: {"timestamp": 1000} produces
            // conversationID -1, contactCid -1, empty titles, gender and distance -1, premiumType
            // 0, isClosed false, null address, ageProfile and nftProfile, invitationType 0, and
            // twelve recorded exceptions.
            val conversationID = try {
                jsonObject.get("conversationID").asInt
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                -1
            }

            val contactCid = try {
                jsonObject.get("contactCid").asLong
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                -1L
            }

            val contactTitle = try {
                jsonObject.get("contactTitle").asString
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                ""
            }

            val selfTitle = try {
                jsonObject.get("selfTitle").asString
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                ""
            }

            val contactGender = try {
                jsonObject.get("contactGender").asInt
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                -1
            }

            val distance = try {
                jsonObject.get("distance").asInt
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                -1
            }

            val premiumType = try {
                jsonObject.get("premiumType").asInt
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                0
            }

            val isClosed = try {
                jsonObject.get("isClosed").asBoolean
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                false
            }

            val address = try {
                jsonObject.get("address").asString
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }

            val ageProfile = try {
                jsonObject.get("ageProfile").asString
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }

            val invitationType = try {
                jsonObject.get("invitationType").asInt
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                0
            }

            val nftProfile = try {
                jsonObject.get("nftProfile").asString
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }

            return ConversationDetails(
                conversationID,
                contactCid,
                contactTitle,
                selfTitle,
                date,
                contactGender,
                distance,
                tagsList,
                premiumType,
                isClosed,
                address,
                ageProfile,
                invitationType,
                nftProfile
            )
        }

        /**
         * Writes each field under the same key that deserialize reads, and a null value becomes a
         * JSON null.
         */
        override fun serialize(
            src: ConversationDetails?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            val jsonObject = JsonObject()
            jsonObject.addProperty("conversationID", src?.conversationID)
            jsonObject.addProperty("contactCid", src?.contactCid)
            jsonObject.addProperty("contactTitle", src?.contactTitle)
            jsonObject.addProperty("selfTitle", src?.selfTitle)
            // Stored as epoch milliseconds, the form deserialize reads back with asLong.
            jsonObject.addProperty("timestamp", src?.timestamp?.time)
            jsonObject.addProperty("contactGender", src?.contactGender)
            jsonObject.addProperty("distance", src?.distance)
            val gson = GsonBuilder().registerTypeAdapter(Tag::class.java, Tag.TagGsonHandler()).create()

            val tags = ArrayList<Tag>()
            // Copies each non-null tag into a new Tag built from only tagID and tag, so only those
            // two values reach the JSON.
            Stream.of(src?.tags.orEmpty()).forEach {
                if (it != null) tags.add(Tag(it.tagID, it.tag))
            }
            tags.toString()
            // Tags are serialized through the Tag adapter registered on the local Gson, matching
            // how deserialize reads them.
            jsonObject.add("tags", gson.toJsonTree(tags))
            jsonObject.addProperty("premiumType", src?.premiumType)
            jsonObject.addProperty("isClosed", src?.isClosed)
            jsonObject.addProperty("address", src?.address)
            jsonObject.addProperty("ageProfile", src?.ageProfile)
            jsonObject.addProperty("invitationType", src?.invitationType)
            jsonObject.addProperty("nftProfile", src?.nftProfile)
            return jsonObject
        }

    }

    /**
     * The companion is named CREATOR so that Android finds the static CREATOR field required for
     * Parcelable classes.
     */
    companion object CREATOR : Parcelable.Creator<ConversationDetails> {
        override fun createFromParcel(parcel: Parcel): ConversationDetails {
            return ConversationDetails(parcel)
        }

        override fun newArray(size: Int): Array<ConversationDetails?> {
            return arrayOfNulls(size)
        }
    }

}
