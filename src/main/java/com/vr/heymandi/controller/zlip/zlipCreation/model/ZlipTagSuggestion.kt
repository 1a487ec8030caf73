/*
 * Holds one suggested tag with its count and moves it through a Parcel. writeToParcel writes the
 * tag and then the count, and the Parcel constructor reads them back in that same order.
 */
package com.vr.heymandi.controller.zlip.zlipCreation.model

import android.os.Parcel
import android.os.Parcelable

class ZlipTagSuggestion(tag: String?, count: Int = 0): Parcelable {

    val tag: String? = tag
    val count: Int = count

    /**
     * The reads must stay in the same order as the writes in writeToParcel, or the tag and count
     * get swapped or corrupted.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt()) {}

    fun getSuggestibleId(): Int {
        // A null tag gives id 0.
        return tag?.hashCode() ?: 0
    }

    fun getSuggestiblePrimaryText(): String {
        // Throws NullPointerException when tag is null, as getDisplayText does.
        return tag!!
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
        dest.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<ZlipTagSuggestion> {
        override fun createFromParcel(parcel: Parcel): ZlipTagSuggestion {
            return ZlipTagSuggestion(parcel)
        }

        override fun newArray(size: Int): Array<ZlipTagSuggestion?> {
            return arrayOfNulls(size)
        }
    }

    fun getDisplayText(): String {
        return "#" + tag!!
    }

}
