package com.vr.heymandi;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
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
 * Handles the app config fetch. Only a successful response with a body is used: values are cached
 * in preferences, mirrored into activity fields and the profile tab, and the app is then marked as
 * synced. Failures are ignored.
 */
class MainActivity$8 extends FetchCallbackWrapper<Response<AppConfig>> {
    final MainActivity this$0;

    MainActivity$8(MainActivity activity, String str) {
        super(str);
        this.this$0 = activity;
    }

    @Override
    protected void onFail(ErrorResponse errorResponse) {
    }

    @Override
    protected void onSuccess(Response<AppConfig> response) {
        SharedPreferences.Editor edit;
        GenderSelection.Gender fromInteger;
        // A failed or empty response writes nothing, so the values cached by an earlier sync stay
        // in place.
        if (response.isSuccessful() && response.body() != null) {
            edit = this.this$0.pref.edit();
            Gson gson = new Gson();
            MainActivity.setMaxActiveConversation(this.this$0, response.body().getConversationActiveMax());
            edit.putInt("max_active_conversation", MainActivity.getMaxActiveConversation(this.this$0));
            Double conversationInterstitialPopRate = response.body().getConversationInterstitialPopRate();
            if (conversationInterstitialPopRate != null) {
                // SharedPreferences has no double type, so the raw bits are stored as a long
                edit.putLong("conversation_interstitial_ad_popup_rate", Double.doubleToRawLongBits(conversationInterstitialPopRate));
            }
            // When the server sends no list, the fixed default list is stored, so this key always
            // holds a JSON array after a sync.
            edit.putString("distance_list", response.body().getDistanceList() != null ? gson.toJson(response.body().getDistanceList()) : "[5, 10, 15, 20, 25, 50, 75, 100, 150, 200]");
            MainActivity.setInviteSuperSendFreeRemaining(this.this$0, response.body().getInviteSuperSendFreeRemaining());
            MainActivity.setInviteSuperSendIapRemaining(this.this$0, response.body().getInviteSuperSendIapRemaining());
            // Reads the region cached by the previous sync. The new region put below is not
            // visible until apply().
            MainActivity.setRegion(this.this$0, this.this$0.pref.getInt("REGION", 1));
            edit.putInt("SUPER_INVITE_RESET_WEEKDAY", response.body().getSuperInviteResetWeekday());
            // These two values come from the activity's current fields, not from this response.
            edit.putInt("SUPER_INVITE_COUNT", MainActivity.getSuperInviteCount(this.this$0));
            edit.putInt("INVITE_SUPER_SEND_IAP", MainActivity.getInviteSuperSendIap(this.this$0));
            edit.putInt("INVITE_SUPER_SEND_TOTAL_REMAINING", response.body().getInviteSuperSendRemaining());
            edit.putInt("USER_MAX_SUPER_INVITE_COUNT", response.body().getInviteSuperSendFreeMax());
            edit.putInt("USER_MAX_NORMAL_INVITE_COUNT", response.body().getInviteNormalConcurrentSendMax());
            MainActivity.setMaxNormalInviteCount(this.this$0, response.body().getInviteNormalConcurrentSendMax());
            edit.putInt("USER_MAX_SUPER_INVITE_INVITATION_COUNT", response.body().getInviteSuperConcurrentSendMax());
            MainActivity.setMaxSuperInviteInvitationCount(this.this$0, response.body().getInviteSuperConcurrentSendMax());
            edit.putString("DETECTION_MESSAGE_REGEX", response.body().getRegexDetection().get("regex").getAsString());
            edit.putString("sp_swear_words_regex", response.body().getRegexCensor().get("regex").getAsString());
            edit.putBoolean("should_allow_region_switch", response.body().getShouldAllowRegionSwitch());
            edit.putString("RESET_HOUR", response.body().getResetHour());
            int pastInviteNormalAcceptRemaining = response.body().getPastInviteNormalAcceptRemaining();
            edit.putInt("PAST_INVITE_NORMAL_ACCEPT_REMAINING", pastInviteNormalAcceptRemaining);
            MainActivity.setPastInviteNormalAcceptRemaining(this.this$0, pastInviteNormalAcceptRemaining);
            int pastInviteNormalAcceptMax = response.body().getPastInviteNormalAcceptMax();
            edit.putInt("PAST_INVITE_TOTAL_UNREAD", response.body().getPastInviteTotalUnread());
            edit.putInt("ACCOUNT_GENDER", response.body().getGender());
            edit.putBoolean("IS_SOFT_BANNED", response.body().isSoftBanned());
            edit.putBoolean("IS_HARD_BANNED", response.body().isHardBanned());
            edit.putBoolean("IS_FAIR_SWAP_ENABLE", response.body().isFairSwapEnable());
            edit.putInt("REGION", response.body().getRegion());
            edit.putString("REGISTRATION_DATE", response.body().getRegistrationDate());
            edit.putBoolean("IS_REVIEW_POPUP_ENABLE", response.body().isReviewPopupEnable());
            edit.putInt("REWARD_AD_DAILY_QUOTA", response.body().getRewardAdDailyQuota());
            edit.putBoolean("IS_AIRDROP_AVAILABLE", response.body().isAirdropAvailable());
            long j = response.body().getSmsRetirement().get("phrase_1").getAsLong();
            long j2 = response.body().getSmsRetirement().get("phrase_2").getAsLong();
            edit.putLong("SMS_RETIREMENT_1_TIMESTAMP", j);
            edit.putLong("SMS_RETIREMENT_2_TIMESTAMP", j2);
            // Every successful sync resets this timestamp to 0.
            edit.putLong("LAST_SMS_RETIREMENT_CTA_TIMESTAMP", 0);
            boolean isAgeRewardAvailable = response.body().isAgeRewardAvailable();
            edit.putBoolean("IS_AGE_REWARD_AVAILABLE", isAgeRewardAvailable);
            boolean isGeoRewardAvailable = response.body().isGeoRewardAvailable();
            edit.putBoolean("IS_GEO_REWARD_AVAILABLE", isGeoRewardAvailable);
            ((ProfileFragment) MainActivity.getViewPagerAdapter(this.this$0).getItem(3)).setGeoAgeRewardAvailability(isAgeRewardAvailable, isGeoRewardAvailable);
            String callbackPromotionStatus = response.body().getCallbackPromotionStatus();
            if (callbackPromotionStatus != null) {
                edit.putString("CALLBACK_PROMOTION_STATUS", callbackPromotionStatus);
                // The tag lookup stops a second dialog from stacking when a sync returns while the
                // first is still showing.
                if (callbackPromotionStatus.equals("granted_now") && this.this$0.getSupportFragmentManager().findFragmentByTag("callback_promotion_get") == null) {
                    MainActivity mainActivity = this.this$0;
                    final ConfirmationBottomSheetDialogFragment newInstance = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
                    newInstance.title(mainActivity.getString(R.string.callback_promotion_free_super_invite_title)).body(mainActivity.getString(R.string.callback_promotion_free_super_invite_body)).positiveButton(mainActivity.getString(R.string.btn_invite_now), dialog -> {
                        mainActivity.binding.viewPager.setCurrentItem(0, true);
                        return null;
                    });
                    // Back presses and outside taps do not dismiss the dialog.
                    newInstance.setCancelable(false);
                    // Plays a looping confetti animation over the dialog once it is shown
                    newInstance.addOnShowListeners(dialog -> {
                        LottieAnimationView lottieAnimationView = new LottieAnimationView(mainActivity);
                        lottieAnimationView.setId(View.generateViewId());
                        lottieAnimationView.setAnimation(R.raw.confetti);
                        // A repeat count of -1 makes the animation loop indefinitely.
                        lottieAnimationView.setRepeatCount(-1);
                        lottieAnimationView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        lottieAnimationView.setAdjustViewBounds(true);
                        newInstance.binding.getRoot().addView(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        return null;
                    });
                    newInstance.show(mainActivity.getSupportFragmentManager(), "callback_promotion_get");
                }
            }
            // URL of the first matching event that has a non-empty URL
            String str = null;
            if (response.body().getEvents() != null) {
                for (AppEvent appEvent : response.body().getEvents()) {
                    // Events are matched by exact name, and only the first match with a non-empty
                    // URL is used.
                    if ("my-friend-ho-lan-jeng".equals(appEvent.getName()) && appEvent.getUrl() != null && !appEvent.getUrl().isEmpty()) {
                        str = appEvent.getUrl();
                        break;
                    }
                }
            }
            if (str != null) {
                edit.putString("IRL_EVENT_URL", str);
            } else {
                // Removing the key keeps a URL from an earlier sync from lingering; the profile
                // tab receives null.
                edit.remove("IRL_EVENT_URL");
            }
            ((ProfileFragment) MainActivity.getViewPagerAdapter(this.this$0).getItem(3)).setIrlEventUrl(str);
            // The interstitial settings are overwritten only when present, so absent fields keep
            // their previously cached values. The doubles must be read back with
            // Double.longBitsToDouble.
            if (response.body().getConversationInterstitialMinOpenTimes() != null) {
                edit.putInt("CONVERSATION_INTERSTITIAL_MIN_OPEN_TIMES", response.body().getConversationInterstitialMinOpenTimes());
            }
            if (response.body().getConversationInterstitialDisplayIntervalMinutes() != null) {
                edit.putLong("CONVERSATION_INTERSTITIAL_DISPLAY_INTERVAL_MINUTES", Double.doubleToRawLongBits(response.body().getConversationInterstitialDisplayIntervalMinutes()));
            }
            if (response.body().getConversationInterstitialBaseDisplayRate() != null) {
                edit.putLong("CONVERSATION_INTERSTITIAL_BASE_DISPLAY_RATE", Double.doubleToRawLongBits(response.body().getConversationInterstitialBaseDisplayRate()));
            }
            if (response.body().getConversationInterstitialDisplayRateIncrement() != null) {
                edit.putLong("CONVERSATION_INTERSTITIAL_DISPLAY_RATE_INCREMENT", Double.doubleToRawLongBits(response.body().getConversationInterstitialDisplayRateIncrement()));
            }
            // A missing list is stored as an empty string rather than an empty JSON array.
            edit.putString("DETECTION_SCAM_ACCOUNTS", response.body().getDetectionScamAccounts() != null ? gson.toJson(response.body().getDetectionScamAccounts()) : "");
            // The variable now holds the unread total; the remaining count was already stored
            // above.
            pastInviteNormalAcceptRemaining = response.body().getPastInviteTotalUnread();
            // The badge is refreshed only when the count has changed.
            if (MainActivity.ViewPagerAdapter.getPastInvitationBadge(MainActivity.getViewPagerAdapter(this.this$0)).getNumber() != pastInviteNormalAcceptRemaining) {
                MainActivity.getViewPagerAdapter(this.this$0).updatePastInvitationBadgeNumbers(pastInviteNormalAcceptRemaining);
            }
            // All preference writes are committed together and asynchronously; the tracking and
            // analytics calls that follow do not depend on them.
            edit.apply();
            AppConfigExposureTracker.trackAppConfigExposure(this.this$0, "past_invitation_daily_limit", String.valueOf(pastInviteNormalAcceptMax), "internal_api");
            // An unrecognised gender code yields null, and the gender user property is then left
            // unset.
            fromInteger = GenderSelection.Gender.fromInteger(response.body().getGender());
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.this$0);
            if (fromInteger != null) {
                instance.setUserProperty("hmd_gender", fromInteger.name());
            }
            instance.setUserProperty("hmd_premium_type", MainActivity.getPremiumType(this.this$0).name());
            // Passes -1 through when no cid has been stored.
            long j3 = this.this$0.pref.getLong("cid", -1);
            AnalyticsUtils.Companion.setUserId(this.this$0, j3);
            ((HeyMandiApplication) this.this$0.getApplication()).setIsAppConfigSynced(true);
        }
    }
}
