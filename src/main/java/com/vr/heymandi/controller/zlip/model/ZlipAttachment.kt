/*
 * Wraps an optional list of post audio, exposing its first entry as audioSingle, and carries it
 * through a Parcel.
 */
package com.vr.heymandi.controller.zlip.model

import android.os.Parcel
import android.os.Parcelable

data class ZlipAttachment(
    val audio: List<VoizeAudio>?
) : Parcelable {
    val audioSingle: VoizeAudio? get() = audio?.firstOrNull()

    /**
     * Reads the layout writeToParcel writes: a 0 or 1 null flag, then the size, then that many
     * VoizeAudio entries, so the two must change together.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null
        else List(parcel.readInt()) { VoizeAudio.CREATOR.createFromParcel(parcel) })

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (audio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audio.size)
            audio.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ZlipAttachment> {
        override fun createFromParcel(parcel: Parcel) = ZlipAttachment(parcel)
        override fun newArray(size: Int): Array<ZlipAttachment?> = arrayOfNulls(size)
    }
}
