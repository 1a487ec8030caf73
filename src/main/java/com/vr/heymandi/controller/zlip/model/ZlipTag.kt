/*
 * Holds one tag name that Gson maps from the name key and that is parcelled as that single string.
 */
package com.vr.heymandi.controller.zlip.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ZlipTag(@SerializedName("name") var name: String) : Parcelable {
    /**
     * Throws if the parcel holds null at this position.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ZlipTag> {
        override fun createFromParcel(parcel: Parcel): ZlipTag {
            return ZlipTag(parcel)
        }

        /**
         * The Parcelable framework fills the returned all-null array.
         */
        override fun newArray(size: Int): Array<ZlipTag?> {
            return arrayOfNulls(size)
        }
    }
}
