/*
 * Collects fixed string identifiers in one place: preference keys, remote config keys, analytics
 * event names, and analytics parameter names and values. Each one is a compile-time String
 * constant in a companion object. The outer class and its four nested classes hold no instance
 * state and no methods, so callers read the values statically; for example,
 * Constants.RemoteConfigKey.ZLIP_ENABLE yields "is_zlip_enabled". The nested classes are not
 * inner, so no Constants instance is needed to reach them. Every value is the literal text shown,
 * so any code that matches on these strings depends on that text, not on the constant's name.
 */
package com.vr.heymandi.utils

/**
 * Carries only its companion object and nested holder classes. It can be constructed, but the
 * resulting object has no members of its own.
 */
class Constants {

    companion object {
        /**
         * APP_INSTALL_DATE and PREF_INSTALL_DATE_MS are different strings, so they name separate
         * entries even though both mention the install date. Reading with one will not find a
         * value written under the other.
         */
        const val APP_INSTALL_DATE: String = "APP_INSTALL_DATE"

        /**
         * The _ms suffix is part of the key text only; nothing here fixes the unit of the stored
         * value.
         */
        const val PREF_INSTALL_DATE_MS = "pref_install_date_ms"
        const val PREF_APPSFLYER_UID = "pref_appsflyer_uid"
        const val SAFE_BROWSING_API_KEY = "YOUR_SAFE_BROWSING_API_KEY"
        const val APPLOVIN_BANNER_KEY = "YOUR_APPLOVIN_BANNER_KEY"
        const val CID = "cid"
    }

    /**
     * Holds a single key. Preference-style keys also sit in the outer companion
     * (PREF_INSTALL_DATE_MS, PREF_APPSFLYER_UID), so searching only this group misses them.
     */
    class SharePreferenceKey {
        companion object {
            const val VOIZE_SPEED = "voize_speed"
        }
    }

    /**
     * Each constant holds only an identifier string; no default value for any of these keys is
     * defined here. Several constant names differ from their strings, so a search by key text must
     * use the value.
     */
    class RemoteConfigKey {
        companion object {
            const val IS_SCHOOL_EMAIL_REGISTRATION_ENABLED = "is_school_email_registration_enabled"
            const val SCHOOL_EMAIL_FREE_SUPER_INVITE_NUMBER = "school_email_free_super_invite_number"

            /**
             * The number in each constant name matches the number inside its key string (20, 5,
             * 50). The strings hold no product id, only the key text.
             */
            const val IAP_SUPER_INVITE_20_PRODUCT_ID = "android_iap_super_invite_20_product_id"
            const val IAP_SUPER_INVITE_5_PRODUCT_ID = "android_iap_super_invite_5_product_id"
            const val IAP_SUPER_INVITE_50_PRODUCT_ID = "android_iap_super_invite_50_product_id"

            const val AD_REWARD_AD_UNIT_ID = "android_reward_ad_super_invite_unit_id"
            const val AD_INTERSTITIAL_CONVERSATION_AD_UNIT_ID = "android_interstitial_conversation_ad_unit_id"
            const val AD_BANNER_CONVERSATION_AD_UNIT_ID = "android_banner_conversation_ad_unit_id"
            const val AD_BANNER_CANDIDATE_LIST_AD_UNIT_ID = "android_banner_candidate_list_ad_unit_id"
            const val AD_NATIVE_CHAT_LIST_AD_UNIT_ID = "android_native_ad_chat_list_unit_id"
            const val AD_NATIVE_CANDIDATE_LIST_AD_UNIT_ID = "android_native_ad_candidate_list_unit_id"
            const val MIN_CANDIDATE_REFRESH_COUNT_TO_GET_NATIVE_AD = "min_candidate_refresh_count_to_get_native_ad"

            const val SMS_REQUEST_CONFIG ="sms_request_config"

            /**
             * The sec in these keys is part of the text only; nothing in this file converts
             * seconds or checks the interval.
             */
            const val CHAT_LIST_NATIVE_AD_REFRESH_SEC_INTERVAL = "chat_list_native_ad_refresh_sec_interval"
            const val CANDIDATE_LIST_NATIVE_AD_REFRESH_SEC_INTERVAL = "candidate_list_native_ad_refresh_sec_interval"

            const val SUB_HEY_SILVER_PRODUCT_ID = "android_sub_hey_silver_product_id"
            const val SUB_HEY_GOLD_PRODUCT_ID = "android_sub_hey_gold_product_id"
            const val SUB_AD_FREE_PRODUCT_ID = "android_sub_ad_free_product_id"

            const val ENROLL_CAROUSEL_CANDIDATE_HANT = "enroll_carousel_candidate_hant"
            const val ENROLL_CAROUSEL_CANDIDATE_HK = "enroll_carousel_candidate_hk"
            const val ENROLL_CAROUSEL_CANDIDATE_HANS = "enroll_carousel_candidate_hans"
            const val ENROLL_CAROUSEL_CANDIDATE_EN = "enroll_carousel_candidate_en"

            const val IS_CENTER_BTN_ENABLED = "is_center_btn_enabled"

            /**
             * The name says ENABLED, but the key text is "candidate_feed_scroll_mode". Renaming
             * the constant keeps the key, while editing the string points to a different key.
             */
            const val CANDIDATE_FEED_INFINITE_SCROLL_ENABLED = "candidate_feed_scroll_mode"
            const val CANDIDATE_FEED_INFINITE_SCROLL_ZLIP_PREVIEW_INTERVAL = "candidate_feed_infinite_scroll_zlip_preview_interval"
            const val CANDIDATE_FEED_INFINITE_SCROLL_NATIVE_AD_INTERVAL = "candidate_feed_infinite_scroll_native_ad_interval"
            const val CANDIDATE_FEED_INFINITE_SCROLL_FETCH_THRESHOLD = "candidate_feed_infinite_scroll_fetch_threshold"
            const val CANDIDATE_FEED_EXCLUDE_LIST_THRESHOLD = "candidate_feed_exclude_list_threshold"

            /**
             * These four keys share the conversation_interstitial_ prefix; no counts, rates or
             * minutes are set here, only the key texts.
             */
            const val CONVERSATION_INTERSTITIAL_MIN_OPEN_TIMES = "conversation_interstitial_min_open_times"
            const val CONVERSATION_INTERSTITIAL_BASE_DISPLAY_RATE = "conversation_interstitial_base_display_rate"
            const val CONVERSATION_INTERSTITIAL_DISPLAY_RATE_INCREMENT = "conversation_interstitial_display_rate_increment"
            const val CONVERSATION_INTERSTITIAL_DISPLAY_INTERVAL_MINUTES = "conversation_interstitial_display_interval_minutes"

            /**
             * Constant names put ZLIP_ first, but several key strings do not. For example,
             * ZLIP_ENABLE is "is_zlip_enabled" and ZLIP_SHOULD_CHECK_REGION is
             * "should_check_region_for_zlip", so searching keys by a zlip_ prefix misses some of
             * them.
             */
            const val ZLIP_ENABLE = "is_zlip_enabled"
            const val ZLIP_IS_CREATE_ZLIP_ALLOWED = "is_create_zlip_allowed"
            const val ZLIP_VOIZE_ENABLE = "is_voize_enabled"
            const val ZLIP_TAG_ENABLE = "is_zlip_tag_enabled"
            const val ZLIP_LIST_REFRESH_INTERVAL = "zlip_list_refresh_interval"
            const val ZLIP_NATIVE_AD_FIRST_INDEX = "zlip_native_ad_first_index"
            const val ZLIP_NATIVE_AD_INTERVAL = "zlip_native_ad_interval"
            const val ZLIP_AD_ENABLE = "is_zlip_ad_enabled"
            const val ZLIP_SHOULD_CHECK_REGION = "should_check_region_for_zlip"
            const val ZLIP_SHOULD_FORCE_DOWNLOAD_ZLIP = "should_force_download_zlip"
            /**
             * The name adds _DAYS, but the key text is just "zlip_download_interval", so the unit
             * is not encoded in the key.
             */
            const val ZLIP_DOWNLOAD_INTERVAL_DAYS = "zlip_download_interval"
            const val ZLIP_VOIZE_FORCE_DOWNLOAD = "should_voize_force_download_zlip"

        }
    }

    /**
     * The recorded event name is each constant's value, not its identifier, and several of them
     * differ.
     */
    class AnalyticsEvent {
        companion object {
            const val ON_CLICK_REGISTRATION = "on_click_registration"

            const val APP_CONFIG_EXPOSURE = "app_config_exposure"
            const val ON_VERIFY_REGISTRATION = "on_verify_registration"
            /**
             * Unlike ON_VERIFY_REGISTRATION and ON_REFRESH, this value carries no on_ prefix:
             * ON_ENROLL is "enroll".
             */
            const val ON_ENROLL = "enroll"
            const val ON_REFRESH = "on_refresh"
            const val ON_INVITE = "on_invite"

            const val ACCEPT_INVITATION = "accept_invitation"
            const val IGNORE_INVITATION = "ignore_invitation"
            const val REJECT_INVITATION = "reject_invitation"

            const val YOUR_TURN_EXPOSURE = "your_turn_exposure"
            const val YOUR_TURN_REPLIED = "your_turn_replied"

            /**
             * BLOCK_CANDIDATE is "ignore_candidate" and REPORT_CANDIDATE is "flag_candidate". Look
             * for these values, not the constant names, when tracing the events.
             */
            const val BLOCK_CANDIDATE = "ignore_candidate"
            const val REPORT_CANDIDATE = "flag_candidate"
            const val MSG_OVER_50 = "mandi_msg_over_50"
            const val SWITCH_REGION = "switch_region"
            const val FIRST_START_CONVERSATION = "first_start_conversation"
            const val LOGOUT = "logout"
            const val DELETE_ACCOUNT = "delete_account"

            const val SUPER_INVITE_GUIDE = "super_invite_guide"
            const val IGNORE_CONVERSATION = "ignore_conversation"

            const val CONSUMABLE_PURCHASED = "consumable_purchased"
            const val CONSUMABLE_DECISION_MADE = "consumable_decision_made"
            const val SUBSCRIPTION_PURCHASED = "subscription_purchased"
            const val SUBSCRIPTION_DECISION_MADE = "subscription_decision_made"

            const val FAIR_SWAP_PHOTO_CAPTURED = "fairswap_photo_captured"
            const val FAIR_SWAP_PHOTO_VIEWED = "fairswap_photo_viewed"
            const val FAIR_SWAP_PHOTO_UPLOADED = "fairswap_photo_uploaded"
            const val FAIR_SWAP_MAX_PROGRESS_REACHED = "fairswap_max_progress_reached"

            /**
             * Four separate events, one per day count (3, 7, 14, 30), with the day count written
             * into each event's text.
             */
            const val USER_RETENT_3D = "user_retent_3d"
            const val USER_RETENT_7D = "user_retent_7d"
            const val USER_RETENT_14D = "user_retent_14d"
            const val USER_RETENT_30D = "user_retent_30d"

            const val RATED_THE_APP = "rated_the_app"
            const val CUSTOM_RATING = "custom_rating"

            /**
             * Some constants here declare the String type explicitly and others rely on inference;
             * both forms give the same String constant.
             */
            const val APP_INSTALL_DETECTED: String = "app_install_detected"

            const val NFT_CONNECT_WALLET: String = "nft_click_connect"

            const val ACCEPT_PAST_INVITATION: String = "accept_past_invitation"
            const val DELETE_PAST_INVITATION: String = "delete_past_invitation"
            /**
             * The value is "show_reset_alert", without the past_invitation wording that the name
             * carries.
             */
            const val SHOW_PAST_INVITATION_RESET_ALERT: String = "show_reset_alert"

            const val CLICK_TAG_LIST_ITEM: String = "click_tag_list_item"
            const val PUSH_NOTIFICATION_RECEIVED: String = "push_notification_received"
            const val PUSH_NOTIFICATION_SHOWN: String = "push_notification_shown"
            const val PUSH_NOTIFICATION_TAPPED: String = "push_notification_tapped"

            const val TUTORIAL_NORMAL_INVITE_SEND_DONE = "tutorial_normal_invite_send_done"
            const val TUTORIAL_NORMAL_INVITE_ACCEPT_DONE = "tutorial_normal_invite_accept_done"
            const val TUTORIAL_SUPER_INVITE_SEND_DONE = "tutorial_super_invite_send_done"
            const val TUTORIAL_SUPER_INVITE_ACCEPT_DONE = "tutorial_super_invite_accept_done"
            const val TUTORIAL_PAST_NORMAL_INVITE_DONE = "tutorial_past_normal_invite_done"
            const val TUTORIAL_PAST_SUPER_INVITE_DONE = "tutorial_past_super_invite_done"

            const val TAP_NOTIFICATION = "tap_notification"

            // Zlip
            const val ZLIP_CTA_CLICKED = "zlip_cta_clicked"
            const val ZLIP_CTA_SHOWN = "zlip_cta_shown"

            const val ZLIP_POLL_CTA_CLICKED = "zlip_poll_cta_clicked"
            const val ZLIP_POLL_CTA_SHOWN = "zlip_poll_cta_shown"

            const val ZLIP_NOTIFICATION_REFRESH = "zlip_notification_refresh"
            const val ZLIP_DETAIL_REFRESH = "zlip_detail_refresh"
            const val ZLIP_PROFILE_REFRESH = "zlip_profile_refresh"
            const val ZLIP_ON_REFRESH = "zlip_on_refresh"

            const val CLICK_CONVERSATION_DETAIL = "click_conversation_detail"
            const val CLICK_LEAVE_CONVERSATION = "click_leave_conversation"
            /**
             * LEAVE_CONVERSATION_AT_DETAILS is just "leave", so its text alone does not show where
             * the leave happened. CLICK_LEAVE_CONVERSATION above is a different string and a
             * different event.
             */
            const val LEAVE_CONVERSATION_AT_DETAILS = "leave"
            const val FLAG_CONVERSATION = "flag_conversation"
            const val CLICK_CLEAR_IGNORE = "click_clear_ignore"
            const val CLICK_RESTORE = "click_restore"
        }
    }

    /**
     * Holds both parameter names (such as NOTIFICATION_TYPE, REPLY_TYPE and ACTION) and the values
     * that go with them (such as NOTIFICATION_TYPE_CHAT_MSG). Both kinds are plain strings, so a
     * name and its values are linked only by naming.
     */
    class AnalyticsParams {

        companion object {
            const val INVITATION_TYPE_NORMAL = "normal"
            const val INVITATION_TYPE_SUPER = "super"
            const val PAST_INVITATION_CLICK_ACCEPT_BUTTON = "click_accept_button"
            const val NOTIFICATION_TYPE_CHAT_MSG = "chat_message"
            const val NOTIFICATION_TYPE_INVITATION = "invitation"
            const val NOTIFICATION_TYPE_INVITATION_REPLY = "invitation_reply"
            const val NOTIFICATION_TYPE_PAST_INVITATION_REPLY = "past_invitation_reply"
            const val NOTIFICATION_TYPE = "notification_type"
            const val REPLY_TYPE = "reply_type"
            /**
             * REPLY_TYPE_NORMAL and INVITATION_TYPE_NORMAL are both "normal", so they compare
             * equal. Only the parameter name each is paired with tells them apart.
             */
            const val REPLY_TYPE_NORMAL = "normal"
            const val REPLY_TYPE_PAST = "past"
            const val DURATION = "duration_minutes"
            const val DURATION_DAYS = "duration_days"
            /**
             * A format pattern rather than a fixed name. String.format(MY_TAG, 2) gives
             * "my_tag_2", so this one constant yields a parameter name per index. Passing a
             * non-integer argument for %d throws IllegalFormatConversionException.
             */
            const val MY_TAG = "my_tag_%d"

            const val RECEIVE_PUSH: String = "receive_push"

            const val INVITATION_TYPE = "invitation_type"

            const val ACTION_INVITE = "invite"
            const val ACTION_ACCEPT = "accept"
            const val REFRESH_WITH_TAGS: String = "with_tags"

            const val ACTION = "action"

            const val CHATROOM_ID = "chatroom_id"
            const val SUBSCRIPTION_ITEM = "subscription_item"

            /**
             * Screen names are case-sensitive literals in mixed styles. Most are PascalCase like
             * "CandidateList", while SCREEN_NFT_COLLECTION and SCREEN_NFT_DETAILS are
             * "nftCollection" and "nftDetails".
             */
            const val SCREEN_CANDIDATE_LIST = "CandidateList"
            const val SCREEN_FAIR_SWAP = "FairSwap"
            const val SCREEN_SUBSCRIPTION_GOLD = "SubscriptionGold"
            const val SCREEN_SUBSCRIPTION_SILVER = "SubscriptionSilver"
            const val SCREEN_SUBSCRIPTION_AD_FREE = "SubscriptionAdFree"
            const val SCREEN_MY_SUBSCRIPTION = "MySubscription"
            const val SCREEN_REGISTRATION = "Registration"
            const val SCREEN_CONVERSATION = "Conversation"
            const val SCREEN_CHAT_LIST = "ChatList"
            const val SCREEN_CONVERSATION_DETAILS = "ConversationDetails"
            const val SCREEN_PROFILE = "Profile"
            const val SCREEN_SETTING = "Setting"
            const val SCREEN_NOTIFICATION_SETTING = "NotificationSetting"
            const val SCREEN_TAG_SEARCH = "TagSearch"
            const val SCREEN_ADD_TAG = "AddTag"
            const val SCREEN_GENDER_SELECTION = "GenderSelection"
            const val SCREEN_ENROLL = "Enroll"
            const val SCREEN_PAST_INVITATION_LIST = "PastInvitationList"

            const val SCREEN_CONSUMABLES_SUPER_INVITE = "ConsumablesSuperInvite"
            const val SCREEN_NFT_COLLECTION = "nftCollection"
            const val SCREEN_NFT_DETAILS = "nftDetails"
            const val SCREEN_SMS_VERIFICATION = "SmsVerification"
            const val SCREEN_SMS_REGISTRATION = "SmsRegistration"

            /**
             * The value "ConnectWallet" drops the NFT part of the constant's name.
             */
            const val SCREEN_NFT_CONNECT_WALLET = "ConnectWallet"

            const val SCREEN_ZLIP_LIST = "ZlipList"
            /**
             * The value "ZlipUsernameEdit" ends in Edit, although the constant name does not.
             */
            const val SCREEN_ZLIP_USERNAME = "ZlipUsernameEdit"
            const val SCREEN_ZLIP_CREATION = "ZlipCreation"
            const val SCREEN_ZLIP_DETAILS = "ZlipDetails"
            const val SCREEN_ZLIP_PROFILE_ZLIP = "ZlipProfileZlip"
            const val SCREEN_ZLIP_PROFILE_REPLIES = "ZlipProfileReplies"
            const val SCREEN_ZLIP_NOTIFICATION_CENTER = "ZlipNotificationCenter"

            const val GEO_MAX_DISTANCE = "geo_max_distance"
            const val PREFERRED_GENDER = "preferred_gender"
            const val SHOW_MY_GENDER = "show_my_gender"
            const val RATING = "rating"
            /**
             * REFRESH_GESTURE is the parameter name, and the two constants below it are its
             * values, "pull" and "click".
             */
            const val REFRESH_GESTURE = "gesture"
            const val REFRESH_GESTURE_PULL = "pull"
            const val REFRESH_GESTURE_CLICK = "click"

            const val COUNT = "count"

            const val THEME = "theme"
            const val THEME_LIGHT = "light"
            const val THEME_DARK = "dark"

            /**
             * CONFIG_SOURCE pairs with the two source values below it; CONFIG_VERSION has no value
             * constants here.
             */
            const val CONFIG_VERSION = "config_version"
            const val CONFIG_SOURCE = "config_source"
            const val CONFIG_SOURCE_FIREBASE_REMOTE_CONFIG = "firebase_remote_config"
            const val CONFIG_SOURCE_INTERNAL_API = "internal_api"

            /**
             * CONFIG_KEY and CONFIG_VALUE name parameters. CONFIG_KEY_PAST_INVITATION_DAILY_LIMIT
             * is a value for CONFIG_KEY, and RemoteConfigKey contains no matching string.
             */
            const val CONFIG_KEY = "config_key"
            const val CONFIG_VALUE = "config_value"
            const val CONFIG_KEY_PAST_INVITATION_DAILY_LIMIT = "past_invitation_daily_limit"

            const val REGION = "region"
            const val REGION_ASIA = "Asia"
            const val REGION_NA = "NA"

            const val REMAINING_TIME = "remaining_time"

            /**
             * The value is "is_closed", with none of the leave wording the name carries.
             */
            const val LEAVE_CONVERSATION_IS_CLOSED = "is_closed"
            const val FLAG_CATEGORY_TYPE: String = "category_type"

            const val SHOW_PREMIUM_BADGE = "show_premium_badge"

            const val REGISTRATION_TYPE = "registration_type"
            /**
             * Registration type values keep their capitalisation ("Facebook", "Google", "SMS"),
             * which string comparisons must match exactly.
             */
            const val REGISTRATION_TYPE_FB = "Facebook"
            const val REGISTRATION_TYPE_GOOGLE = "Google"
            const val REGISTRATION_TYPE_SMS = "SMS"

            /**
             * These are strings, not Booleans. "true" and "false" equal Boolean.toString() output,
             * and PARAMS_OFF adds a third state that a Boolean cannot hold.
             */
            const val PARAMS_TRUE = "true"
            const val PARAMS_FALSE = "false"
            const val PARAMS_OFF = "off"


            const val IS_NEW_USER =  "is_new_user"

            const val CONSUMABLE_ITEM =  "consumable_item"

            /**
             * The _ms suffix is only in the name text; nothing here converts or checks the unit.
             */
            const val TIME_SINCE_READ_MS =  "time_since_read_ms"

            const val TAG_LIST_TYPE: String = "list_type"
            const val TAG_LIST_FROM_PAGE: String = "from_page"

            const val HMD_GENDER = "hmd_gender"

            const val HMD_PREMIUM_TYPE = "hmd_premium_type"
            const val COUNTERPART_PREMIUM_TYPE = "counterpart_premium_type"
            const val SHOW_ME_ON_APP = "show_me_on_app"

            const val IS_SUCCESS = "is_success"
            /**
             * IS_REINSTALL, USER_USED_DAYS and INSTALL_DATE are parameter names. INSTALL_DATE
             * ("install_date") is a different string from APP_INSTALL_DATE and
             * PREF_INSTALL_DATE_MS in the outer companion.
             */
            const val IS_REINSTALL = "is_reinstall"
            const val USER_USED_DAYS = "user_used_days"
            const val INSTALL_DATE = "install_date"
        }
    }
}
