/*
 * Describes an audio clip by id, uuid, waveform string, processed URL and duration, with Gson
 * mapping the waveform and processed_url keys. It is parcelled as an int, three strings and a
 * long. CREATOR reads them in exactly the order writeToParcel writes them.
 */
package com.vr.heymandi.controller.zlip.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VoizeAudio(
    val id: Int,
    val uuid: String,
    @SerializedName("waveform")
    val waveform: String,
    @SerializedName("processed_url")
    val processedUrl: String,
    val duration: Long

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoizeAudio> {

            override fun createFromParcel(parcel: Parcel) = VoizeAudio(
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<VoizeAudio>(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeString(uuid)
            writeString(waveform)
            writeString(processedUrl)
            // Duration is written as a long to match readLong in CREATOR.
            writeLong(duration)
        }
    }


}
