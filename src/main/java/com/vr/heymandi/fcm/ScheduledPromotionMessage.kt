/*
 * Gson model of a scheduled promotion that maps snake_case JSON keys onto nullable fields. It also
 * holds the enum of click actions that the worker routes on.
 */
package com.vr.heymandi.fcm

import com.google.gson.annotations.SerializedName
import java.util.Date

open class ScheduledPromotionMessage(
    val title: String?,
    val body: String?,
    @SerializedName("click_action")
    val clickAction: String?,
    @SerializedName("click_action_payload")
    val clickActionPayload: String?,
    @SerializedName("schedule_time")
    val scheduleTime: Date?
    ) {
    enum class PromotionClickAction(val action: String) {
        DEFAULT("default"),
        ENROL("enrol"),
        CANDIDATE("candidate"),
        PAST_INVITATION("past_invitation"),
        CHAT_LIST("chat_list"),
        PROFILE("profile"),
        ADD_TAG("add_tag"),
        IAP("iap"),
        CONVERSATION("conversation"),
        ZLIP("zlip");

        companion object {
            /**
             * Case-insensitive match on the action string. Null or unknown input, such as
             * "banner", returns DEFAULT, so callers always get a value.
             */
            fun fromString(action: String?): PromotionClickAction {
                val promotionAction = values().firstOrNull { value ->
                    value.action.equals(action, ignoreCase = true)
                }
                return promotionAction?: DEFAULT
            }
        }
    }
}
