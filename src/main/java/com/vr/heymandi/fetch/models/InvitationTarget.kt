package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

// client -> server json body request
class InvitationTarget @JvmOverloads constructor(val cid: Long, @field:SerializedName("invitation_type") val invitationType: Int, @field:SerializedName("list_type") val listType: Int, val version: Int = 3)
