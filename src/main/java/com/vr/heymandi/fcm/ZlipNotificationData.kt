/*
 * Carries a zlip notification's post, comment, type and timestamp, mapped from JSON by Gson and
 * passed between Android components as a Parcelable.
 */
package com.vr.heymandi.fcm

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ZlipNotificationData(
    @SerializedName("post_id")
    val postID: Long,
    @SerializedName("comment_id")
    val commentID: Int,
    @SerializedName("notification_type")
    val notificationType: Int,
    val timestamp: Long) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them (Long, Int, Int, Long); reordering
     * either side corrupts every field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(postID)
        parcel.writeInt(commentID)
        parcel.writeInt(notificationType)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field Android looks up to rebuild
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ZlipNotificationData> {
        override fun createFromParcel(parcel: Parcel): ZlipNotificationData {
            return ZlipNotificationData(parcel)
        }

        override fun newArray(size: Int): Array<ZlipNotificationData?> {
            return arrayOfNulls(size)
        }
    }

}
