/*
 * Handles the response of an app configuration request for the main activity. On a successful
 * response with a body, it copies server limits, flags, regexes and ad settings into the
 * activity's static fields and into a single SharedPreferences editor. It also refreshes the
 * profile page and the past-invitation badge, and may show a promotion dialog. All preference
 * writes are batched on that one editor and committed with one apply, after which analytics user
 * properties are set and the application is marked as synced. A failed call does nothing, so
 * nothing is stored and the synced flag is left as it was.
 */
package com.vr.heymandi;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.profile.ProfileFragment;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.models.AppConfig;
import com.vr.heymandi.fetch.models.AppEvent;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.fetch.models.GenderSelection;
import com.vr.heymandi.utils.AnalyticsUtils;
import com.vr.heymandi.utils.AppConfigExposureTracker;

import retrofit2.Response;

/**
 * The callback's only state is the owning activity; the tag goes to the wrapper unchanged.
 */
class MainActivity$8 extends FetchCallbackWrapper<Response<AppConfig>> {
    final MainActivity activity;

    MainActivity$8(MainActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    /**
     * Failures are ignored: stored preferences keep their previous values and the application's
     * synced flag is not set here.
     */
    @Override
    protected void onFail(ErrorResponse errorResponse) {
    }

    @Override
    protected void onSuccess(Response<AppConfig> response) {
        SharedPreferences.Editor editor;
        GenderSelection.Gender gender;
        // Everything below runs only for a 2xx response with a parsed body; a 2xx response without
        // a body is ignored just like a failure.
        if (response.isSuccessful() && response.body() != null) {
            editor = this.activity.pref.edit();
            Gson gson = new Gson();
            // The activity field is set first and then read back through its getter, so the stored
            // value is whatever the activity holds after the setter runs.
            MainActivity.setMaxActiveConversation(this.activity, response.body().getConversationActiveMax());
            editor.putInt("max_active_conversation", MainActivity.getMaxActiveConversation(this.activity));
            Double conversationInterstitialPopRate = response.body().getConversationInterstitialPopRate();
            if (conversationInterstitialPopRate != null) {
                // SharedPreferences has no double type, so the raw bits are stored as a long
                editor.putLong("conversation_interstitial_ad_popup_rate", Double.doubleToRawLongBits(conversationInterstitialPopRate));
            }
            // The list is stored as JSON text; when the server sends no list, a fixed JSON array
            // of ten distances is stored instead.
            editor.putString("distance_list", response.body().getDistanceList() != null ? gson.toJson(response.body().getDistanceList()) : "[5, 10, 15, 20, 25, 50, 75, 100, 150, 200]");
            MainActivity.setInviteSuperSendFreeRemaining(this.activity, response.body().getInviteSuperSendFreeRemaining());
            MainActivity.setInviteSuperSendIapRemaining(this.activity, response.body().getInviteSuperSendIapRemaining());
            // This reads REGION before this editor's new REGION is applied, so the activity gets
            // the value saved by the previous sync, or 1 if none was stored yet.
            MainActivity.setRegion(this.activity, this.activity.pref.getInt("REGION", 1));
            editor.putInt("SUPER_INVITE_RESET_WEEKDAY", response.body().getSuperInviteResetWeekday());
            // These two counts come from the activity's current state, not from the response.
            editor.putInt("SUPER_INVITE_COUNT", MainActivity.getSuperInviteCount(this.activity));
            editor.putInt("INVITE_SUPER_SEND_IAP", MainActivity.getInviteSuperSendIap(this.activity));
            editor.putInt("INVITE_SUPER_SEND_TOTAL_REMAINING", response.body().getInviteSuperSendRemaining());
            editor.putInt("USER_MAX_SUPER_INVITE_COUNT", response.body().getInviteSuperSendFreeMax());
            editor.putInt("USER_MAX_NORMAL_INVITE_COUNT", response.body().getInviteNormalConcurrentSendMax());
            // Both the normal and the super concurrent-send maxima are stored and also copied into
            // the activity's static fields.
            MainActivity.setMaxNormalInviteCount(this.activity, response.body().getInviteNormalConcurrentSendMax());
            editor.putInt("USER_MAX_SUPER_INVITE_INVITATION_COUNT", response.body().getInviteSuperConcurrentSendMax());
            MainActivity.setMaxSuperInviteInvitationCount(this.activity, response.body().getInviteSuperConcurrentSendMax());
            // Both regexes are read as strings from the "regex" key of JSON objects carried in the
            // response.
            editor.putString("DETECTION_MESSAGE_REGEX", response.body().getRegexDetection().get("regex").getAsString());
            editor.putString("sp_swear_words_regex", response.body().getRegexCensor().get("regex").getAsString());
            editor.putBoolean("should_allow_region_switch", response.body().getShouldAllowRegionSwitch());
            editor.putString("RESET_HOUR", response.body().getResetHour());
            // The remaining past-invite accept count is written both to preferences and to the
            // activity.
            int pastInviteNormalAcceptRemaining = response.body().getPastInviteNormalAcceptRemaining();
            editor.putInt("PAST_INVITE_NORMAL_ACCEPT_REMAINING", pastInviteNormalAcceptRemaining);
            MainActivity.setPastInviteNormalAcceptRemaining(this.activity, pastInviteNormalAcceptRemaining);
            // The daily accept maximum is not stored in preferences; it is used only for exposure
            // tracking after the apply.
            int pastInviteNormalAcceptMax = response.body().getPastInviteNormalAcceptMax();
            editor.putInt("PAST_INVITE_TOTAL_UNREAD", response.body().getPastInviteTotalUnread());
            editor.putInt("ACCOUNT_GENDER", response.body().getGender());
            editor.putBoolean("IS_SOFT_BANNED", response.body().isSoftBanned());
            editor.putBoolean("IS_HARD_BANNED", response.body().isHardBanned());
            editor.putBoolean("IS_FAIR_SWAP_ENABLE", response.body().isFairSwapEnable());
            editor.putInt("REGION", response.body().getRegion());
            editor.putString("REGISTRATION_DATE", response.body().getRegistrationDate());
            editor.putBoolean("IS_REVIEW_POPUP_ENABLE", response.body().isReviewPopupEnable());
            editor.putInt("REWARD_AD_DAILY_QUOTA", response.body().getRewardAdDailyQuota());
            editor.putBoolean("IS_AIRDROP_AVAILABLE", response.body().isAirdropAvailable());
            // Both timestamps are read as longs from the phrase_1 and phrase_2 keys of the same
            // JSON object.
            long smsRetirement1Timestamp = response.body().getSmsRetirement().get("phrase_1").getAsLong();
            long smsRetirement2Timestamp = response.body().getSmsRetirement().get("phrase_2").getAsLong();
            editor.putLong("SMS_RETIREMENT_1_TIMESTAMP", smsRetirement1Timestamp);
            editor.putLong("SMS_RETIREMENT_2_TIMESTAMP", smsRetirement2Timestamp);
            // Every successful sync resets the last call-to-action timestamp to 0.
            editor.putLong("LAST_SMS_RETIREMENT_CTA_TIMESTAMP", 0);
            boolean isAgeRewardAvailable = response.body().isAgeRewardAvailable();
            editor.putBoolean("IS_AGE_REWARD_AVAILABLE", isAgeRewardAvailable);
            // Both reward flags are stored and then pushed to the page at adapter position 3,
            // which must be a ProfileFragment or the cast throws ClassCastException.
            boolean isGeoRewardAvailable = response.body().isGeoRewardAvailable();
            editor.putBoolean("IS_GEO_REWARD_AVAILABLE", isGeoRewardAvailable);
            ((ProfileFragment) MainActivity.getViewPagerAdapter(this.activity).getItem(3)).setGeoAgeRewardAvailability(isAgeRewardAvailable, isGeoRewardAvailable);
            String callbackPromotionStatus = response.body().getCallbackPromotionStatus();
            if (callbackPromotionStatus != null) {
                editor.putString("CALLBACK_PROMOTION_STATUS", callbackPromotionStatus);
                // The dialog is shown only for the "granted_now" status and only when no fragment
                // with this tag is already in the fragment manager, so repeated syncs do not stack
                // dialogs.
                if (callbackPromotionStatus.equals("granted_now") && this.activity.getSupportFragmentManager().findFragmentByTag("callback_promotion_get") == null) {
                    MainActivity mainActivity = this.activity;
                    final ConfirmationBottomSheetDialogFragment callbackPromotionDialog = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
                    // The positive button moves the view pager to page 0 with smooth scrolling;
                    // the dialog's callbacks are value-returning functions, so each lambda returns
                    // null.
                    callbackPromotionDialog.title(mainActivity.getString(R.string.callback_promotion_free_super_invite_title)).body(mainActivity.getString(R.string.callback_promotion_free_super_invite_body)).positiveButton(mainActivity.getString(R.string.btn_invite_now), dialog -> {
                        mainActivity.binding.viewPager.setCurrentItem(0, true);
                        return null;
                    });
                    // The dialog is not cancelable, so back presses and outside touches do not
                    // dismiss it.
                    callbackPromotionDialog.setCancelable(false);
                    // Plays a looping confetti animation over the dialog once it is shown
                    callbackPromotionDialog.addOnShowListeners(dialog -> {
                        LottieAnimationView lottieAnimationView = new LottieAnimationView(mainActivity);
                        // A generated id gives the runtime-created view an id that does not clash
                        // with resource ids.
                        lottieAnimationView.setId(View.generateViewId());
                        lottieAnimationView.setAnimation(R.raw.confetti);
                        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                        lottieAnimationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        lottieAnimationView.setAdjustViewBounds(true);
                        // The full-size view is added as the last child of the dialog root, so it
                        // draws over the existing content and repeats without end.
                        callbackPromotionDialog.binding.getRoot().addView(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        return null;
                    });
                    callbackPromotionDialog.show(mainActivity.getSupportFragmentManager(), "callback_promotion_get");
                }
            }
            // URL of the first matching event that has a non-empty URL
            String irlEventUrl = null;
            // Events may be absent; the loop stops at the first event with the literal name and a
            // non-empty URL, so later matches are ignored.
            if (response.body().getEvents() != null) {
                for (AppEvent appEvent : response.body().getEvents()) {
                    if ("my-friend-ho-lan-jeng".equals(appEvent.getName()) && appEvent.getUrl() != null && !appEvent.getUrl().isEmpty()) {
                        irlEventUrl = appEvent.getUrl();
                        break;
                    }
                }
            }
            // Removing the key when no event matches keeps a URL from an earlier sync from
            // lingering; in that case the profile page receives null.
            if (irlEventUrl != null) {
                editor.putString("IRL_EVENT_URL", irlEventUrl);
            } else {
                editor.remove("IRL_EVENT_URL");
            }
            ((ProfileFragment) MainActivity.getViewPagerAdapter(this.activity).getItem(3)).setIrlEventUrl(irlEventUrl);
            // Each interstitial setting is written only when present, so a missing value leaves
            // the earlier stored value in place; the doubles are saved as raw long bits and must
            // be read back with Double.longBitsToDouble.
            if (response.body().getConversationInterstitialMinOpenTimes() != null) {
                editor.putInt("CONVERSATION_INTERSTITIAL_MIN_OPEN_TIMES", response.body().getConversationInterstitialMinOpenTimes());
            }
            if (response.body().getConversationInterstitialDisplayIntervalMinutes() != null) {
                editor.putLong("CONVERSATION_INTERSTITIAL_DISPLAY_INTERVAL_MINUTES", Double.doubleToRawLongBits(response.body().getConversationInterstitialDisplayIntervalMinutes()));
            }
            if (response.body().getConversationInterstitialBaseDisplayRate() != null) {
                editor.putLong("CONVERSATION_INTERSTITIAL_BASE_DISPLAY_RATE", Double.doubleToRawLongBits(response.body().getConversationInterstitialBaseDisplayRate()));
            }
            if (response.body().getConversationInterstitialDisplayRateIncrement() != null) {
                editor.putLong("CONVERSATION_INTERSTITIAL_DISPLAY_RATE_INCREMENT", Double.doubleToRawLongBits(response.body().getConversationInterstitialDisplayRateIncrement()));
            }
            // When the server sends no scam-account data, an empty string is stored rather than
            // JSON.
            editor.putString("DETECTION_SCAM_ACCOUNTS", response.body().getDetectionScamAccounts() != null ? gson.toJson(response.body().getDetectionScamAccounts()) : "");
            int pastInviteTotalUnread = response.body().getPastInviteTotalUnread();
            // The badge is refreshed only when the number it shows differs from the server's
            // unread count.
            if (MainActivity.ViewPagerAdapter.getPastInvitationBadge(MainActivity.getViewPagerAdapter(this.activity)).getNumber() != pastInviteTotalUnread) {
                MainActivity.getViewPagerAdapter(this.activity).updatePastInvitationBadgeNumbers(pastInviteTotalUnread);
            }
            // Commits every put above in one asynchronous write; reads through pref before this
            // point still see the old values.
            editor.apply();
            AppConfigExposureTracker.trackAppConfigExposure(this.activity, "past_invitation_daily_limit", String.valueOf(pastInviteNormalAcceptMax), "internal_api");
            // When fromInteger gives null, the gender user property is not set.
            gender = GenderSelection.Gender.fromInteger(response.body().getGender());
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.activity);
            if (gender != null) {
                analytics.setUserProperty("hmd_gender", gender.name());
            }
            analytics.setUserProperty("hmd_premium_type", MainActivity.getPremiumType(this.activity).name());
            // A missing cid is passed on as -1.
            long cid = this.activity.pref.getLong("cid", -1);
            AnalyticsUtils.Companion.setUserId(this.activity, cid);
            ((HeyMandiApplication) this.activity.getApplication()).setIsAppConfigSynced(true);
        }
    }
}
