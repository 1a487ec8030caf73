/*
 * Holds one poll choice: a nullable numeric id, a uuid, display text and a mutable vote count,
 * with JSON keys mapped by Gson. For parcelling, writeToParcel and CREATOR share a fixed field
 * order. The nullable id needs a presence flag in front of it. Poll depends on this record layout
 * to read each option from its own parcel.
 */
package com.vr.heymandi.controller.zlip.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PollOption(

        @SerializedName("option_id")
        val optionId: Int?,

        @SerializedName("option_uuid")
        val optionUuid: String,

        @SerializedName("text")
        val optionText: String,

        @SerializedName("votes")
        var voteCount: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PollOption> {
            override fun createFromParcel(parcel: Parcel): PollOption =
                    PollOption(
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString() ?: "",
                            parcel.readString() ?: "",
                            parcel.readInt())

            override fun newArray(size: Int): Array<PollOption?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a missing id; otherwise 1 is followed by the id.
        if (optionId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(optionId)
        }
        dest.writeString(optionUuid)
        dest.writeString(optionText)
        // The vote count is written last, matching the last read in CREATOR.
        dest.writeInt(voteCount)
    }
}
