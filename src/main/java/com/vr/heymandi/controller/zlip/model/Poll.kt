/*
 * Models a poll read by Gson from JSON keys, where totalVotes comes from the voted_users key, and
 * lets it travel between Android components as a Parcelable. writeToParcel writes the voted option
 * strings, then the option count followed by each PollOption, then totalVotes. CREATOR reads the
 * values back in that same order.
 */
package com.vr.heymandi.controller.zlip.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Poll(

        @SerializedName("voted_options")
        var votedOptions: List<String>,

        @SerializedName("poll_options")
        var options: List<PollOption>,

        @SerializedName("voted_users")
        var totalVotes: Int
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Poll> {
            override fun createFromParcel(parcel: Parcel): Poll =
                    Poll(parcel.createStringArrayList() ?: emptyList(),
                            (0 until parcel.readInt()).map { PollOption.CREATOR.createFromParcel(parcel) },
                            parcel.readInt()
                    )

            override fun newArray(size: Int): Array<Poll?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeStringList(votedOptions)
            writeInt(options.size)
            options.forEach { it.writeToParcel(dest, flags) }
            writeInt(totalVotes)
        }
    }
}
