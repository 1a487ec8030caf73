/*
 * Shows and edits the user's matching profile (preferred gender, age range filter, location
 * sharing, visibility switches and tags) next to account panels for subscription, super invites
 * and a zlip statistics card. onCreateView wires listeners, builds the API client and restores the
 * controls from the JSON profile kept in the "heymandi" shared preferences through setupProfile.
 * onResume refreshes footprint counters, location, super invite quotas and zlip statistics through
 * Rx requests whose subscribers are collected in mDisposables. confirmProfile reads the controls
 * back into a UserProfile, saves it under the same preference key and posts it to the server; it
 * runs from onPause, from onFragmentInvisible, and when the age or region switch is turned on
 * while that reward is available. The server reply updates the geo and age reward flags, which
 * handleRegionSpecificLogic uses to choose between reward pop-ups and a small reminder row.
 */
package com.vr.heymandi.controller.profile;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.MainActivityListener;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.inAppPurchase.MySubscriptionFragment;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.controller.tagSearch.AddTagFragment;
import com.vr.heymandi.databinding.FragmentProfileBinding;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.models.Address;
import com.vr.heymandi.fetch.models.AgeProfile;
import com.vr.heymandi.fetch.models.AgeProfileDeserializer;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.fetch.models.Footprint;
import com.vr.heymandi.fetch.models.GenderSelection;
import com.vr.heymandi.fetch.models.NftProfile;
import com.vr.heymandi.fetch.models.ProfileUpdateResponseBody;
import com.vr.heymandi.fetch.models.Tag;
import com.vr.heymandi.fetch.models.UserProfile;
import com.vr.heymandi.fetch.models.UserProfileApiPayload;
import com.vr.heymandi.fetch.models.zlip.StatisticResponse;
import com.vr.heymandi.socket.models.ServerMessage;
import com.vr.heymandi.utils.LocationUtils;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class ProfileFragment extends Fragment implements View.OnClickListener
        , MainActivityListener
        , LocationListener
        , CompoundButton.OnCheckedChangeListener
        , BaseOnChangeListener {
    /**
     * Passed under the "from" key in the bundle handed to AddTagFragment by
     * transitToAddTagFragment.
     */
    public static final String TAG = "PROFILE_FRAGMENT";
    public static final String LAST_ASK_TO_RATE_TIMESTAMP = "LAST_ASK_TO_RATE_TIMESTAMP";
    /**
     * Key of a boolean extra on the hosting activity's launch intent; when it is true,
     * onCreateView opens the tag editor straight away.
     */
    public static final String PROFILE_FRAGMENT_ADD_TAG_EXTRA = "PROFILE_FRAGMENT_EXTRA";

    private FragmentProfileBinding binding;
    private SharedPreferences prefs;
    /**
     * Read from MainActivity in onCreateView and compared by getValue() against the normal,
     * ad_free and silver levels to decide which subscription panel, badge row and
     * unavailable-visibility row appear.
     */
    private SubscriptionFragment.PremiumType mPremiumType;
    /**
     * Retrofit interface created in onCreateView for the server region stored in preferences;
     * serves the footprint and profile update requests.
     */
    private FetchAPI api;
    /**
     * Holds the subscriber of every request this fragment starts; cleared in onStop so pending
     * callbacks stop touching views, and disposed for good in onDestroy.
     */
    private CompositeDisposable mDisposables;
    /**
     * Distance choices parsed in onCreateView from the "distance_list" preference, falling back to
     * the built-in list of ten values.
     */
    private List<Integer> mDistanceList = new ArrayList<>();
    /**
     * 1 and 2 select one gender each and 0 selects all; setupProfile starts from 3, which every
     * switch in this class treats the same as 0.
     */
    private int mPreferredGender = 0;
    private ArrayList<String> mTagList = new ArrayList<>();
    /**
     * Gates the age filter switch: without a birth year, turning it on opens the birth year sheet
     * instead. Also sent with the profile and set by onBirthYearSet.
     */
    public boolean isBirthYearSet = false;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * JSON object with "latitude" and "longitude" from the last fix, or whatever LocationUtils
     * returns as a fallback; confirmProfile fills it lazily if it is still null.
     */
    private JsonObject mLocationCoordinateJson;
    /**
     * Address resolved in English from the last fix and sent with the profile; stays null until
     * getLastLocation gets a non-null location.
     */
    private Address address = null;
    /**
     * Last accepted [start, end] of the age slider, which onValueChange uses to put a thumb back
     * when the two get too close. Starts as the slider bounds and is replaced by the saved range
     * in setupProfile.
     */
    private List<Float> sliderCurrentValues = new ArrayList<>();
    /**
     * Both reward flags are restored from preferences in onCreateView and overwritten through
     * setGeoAgeRewardAvailability after each profile update reply.
     */
    private boolean isAgeRewardAvailable = false;
    private boolean isGeoRewardAvailable = false;
    /**
     * Last zlip statistics received; null until the first successful fetch, in which case the zlip
     * card click passes zero counts.
     */
    private StatisticResponse zlipStat;

    /**
     * Updates the collapsed summary row of the gender section: 0 and 3 show the "all" text and
     * icon, 1 and 2 the single-gender ones, and any other value leaves the row as it was.
     */
    private void changeShowMeGenderPlaceholder(int preferredGender) {
        switch (preferredGender) {
            case 1:
                binding.showMeGenderPlaceholderText.setText(getString(R.string.profile_filter_show_me_gender_male));
                binding.showMeGenderPlaceholderIcon.setImageResource(R.drawable.ic_quote_male_borderless);
                break;
            case 3:
            case 0:
                binding.showMeGenderPlaceholderText.setText(getString(R.string.profile_filter_show_me_gender_all));
                binding.showMeGenderPlaceholderIcon.setImageResource(R.drawable.ic_quote_other_borderless);
                break;
            case 2:
                binding.showMeGenderPlaceholderText.setText(getString(R.string.profile_filter_show_me_gender_female));
                binding.showMeGenderPlaceholderIcon.setImageResource(R.drawable.ic_quote_female_borderless);
                break;
        }
    }

    /**
     * Builds the profile from the controls as they are at call time, saves it locally and posts
     * it. Returns early when detached, because the steps below need the activity and context.
     */
    private void confirmProfile() {
        if (!isAdded()) return;

        SharedPreferences prefs = getActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        Locale locale = requireContext().getResources().getConfiguration().locale;

        // The analytics user properties mirror the settings being saved; "geo_max_distance" is
        // reported as "off" on every call.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setUserProperty("geo_max_distance", "off");
        firebaseAnalytics.setUserProperty("preferred_gender", GenderSelection.Gender.fromInteger(mPreferredGender).name());
        firebaseAnalytics.setUserProperty("show_me_on_app", String.valueOf(binding.switchShowMe.isChecked()));
        // The badge is reported as shown only when its switch is on and the plan ranks above
        // ad_free; for lower plans the row is hidden and the switch state is ignored here.
        firebaseAnalytics.setUserProperty("show_premium_badge", String.valueOf(binding.switchShowMyPremiumBadge.isChecked() && mPremiumType.getValue() > SubscriptionFragment.PremiumType.ad_free.getValue()));
        firebaseAnalytics.setUserProperty("show_my_gender", String.valueOf(binding.switchGender.isChecked()));

        Gson gson = new Gson();
        // The range comes from the slider's two thumbs, truncated with intValue (25.0 becomes 25);
        // the enabled flag is 1 when the age switch is on, otherwise 0.
        AgeProfile ageRangeProfile = new AgeProfile(binding.switchAgeFilter.isChecked() ? 1 : 0, binding.ageFilterRangeSlider.getValues().get(0).intValue(), binding.ageFilterRangeSlider.getValues().get(1).intValue());
        ageRangeProfile.setMinimumAge(binding.ageFilterRangeSlider.getValues().get(0).intValue());
        ageRangeProfile.setMaximumAge(binding.ageFilterRangeSlider.getValues().get(1).intValue());

        // Each tag becomes a Tag and a numbered analytics property starting at my_tag_1; slots up
        // to 3 that have no tag get the "(hmd_not_set)" marker. For example, one tag sets my_tag_1
        // to it and my_tag_2 and my_tag_3 to the marker.
        int tagCount = 0;
        List<Tag> tagList = new ArrayList<>();
        for (String tag : mTagList) {
            tagList.add(new Tag(tag));
            tagCount++;
            firebaseAnalytics.setUserProperty(String.format("my_tag_%d", tagCount), tag);
        }
        for (int i = tagCount; i < 3; i++) {
            firebaseAnalytics.setUserProperty(String.format("my_tag_%d", i + 1), "(hmd_not_set)");
        }

        // There is no control for the NFT profile here, so it is read from the previously saved
        // profile JSON and carried into the new one; it is null when nothing was saved yet.
        String profileStr = prefs.getString(getActivity().getString(R.string.profile), null);
        JsonObject jobject = gson.fromJson(profileStr, JsonObject.class);
        NftProfile nftProfile = jobject != null ? gson.fromJson(jobject.get("nft_profile"), NftProfile.class) : null;

        // Falls back to LocationUtils when getLastLocation has not produced coordinates yet.
        if (mLocationCoordinateJson == null) {
            mLocationCoordinateJson = LocationUtils.getLocationLatLongJsonObject(getContext());
        }

        // Switch states are sent as 1 or 0 and the locale as a language tag such as "en-US". The
        // profile is written to preferences before the request, so the local copy changes even if
        // the server call fails.
        UserProfile userProfile = new UserProfile(binding.switchRegion.isChecked() ? 1 : 0, mLocationCoordinateJson, address, mPreferredGender, binding.switchGender.isChecked() ? 1 : 0, binding.switchShowMe.isChecked() ? 1 : 0, binding.switchShowMyPremiumBadge.isChecked() ? 1 : 0, locale.toLanguageTag(), ageRangeProfile, nftProfile, tagList, isBirthYearSet, binding.switchUnavailableVisibility.isChecked() ? 1 : 0);
        prefs.edit()
             .putString(getActivity().getString(R.string.profile), gson.toJson(userProfile))
             .apply();


        // On success MainActivity is told about the new profile first, then the reply's reward
        // fields are applied.
        FetchCallbackWrapper<Response<ProfileUpdateResponseBody>> profileCallbackWrapper = new FetchCallbackWrapper<Response<ProfileUpdateResponseBody>>(MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<ProfileUpdateResponseBody> responseBodyResponse) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).onConfirmProfile(userProfile);
                }

                // The body is null for an unsuccessful HTTP response, in which case only the
                // MainActivity notification above happens.
                if (responseBodyResponse.body() != null) {
                    final boolean isGeoRewardAvailable = responseBodyResponse.body().isGeoRewardAvailable();
                    final boolean isAgeRewardAvailable = responseBodyResponse.body().isAgeRewardAvailable();
                    final boolean isGeoRewardGranted = responseBodyResponse.body().isGeoRewardGranted();
                    final boolean isAgeRewardGranted = responseBodyResponse.body().isAgeRewardGranted();

                    //set profile geo/age reward availablity
                    setGeoAgeRewardAvailability(responseBodyResponse.body().isAgeRewardAvailable(),
                                                responseBodyResponse.body().isGeoRewardAvailable());

                    //inform mainactivity super invite quota changes
                    if (responseBodyResponse.body().isGeoRewardGranted() ||
                        responseBodyResponse.body().isAgeRewardGranted()) {
                        // The previous paid count is read before MainActivity is given the new
                        // quotas, so the completion dialogs can animate from the old number to the
                        // new one, for example 2 to 5.
                        int prevSuperInviteIap = ((MainActivity) requireActivity()).getSuperInviteRemainingIap();
                        ((MainActivity) requireActivity()).setSuperInviteRemaining(responseBodyResponse.body()
                                        .getInviteSuperSendFreeRemaining(),
                                responseBodyResponse.body().getInviteSuperSendIapRemaining());
                        // Geo and age rewards are checked separately, so a reply that grants both
                        // shows both completion dialogs.
                        if (responseBodyResponse.body().isGeoRewardGranted()) {
                            showCompletedGeoCtaDialog(prevSuperInviteIap,
                                    responseBodyResponse.body().getInviteSuperSendIapRemaining());
                        }
                        if (responseBodyResponse.body().isAgeRewardGranted()) {
                            showCompletedAgeCtaDialog(prevSuperInviteIap,
                                    responseBodyResponse.body().getInviteSuperSendIapRemaining());
                        }
                    }
                }
            }

            @Override
            protected void onFail(ErrorResponse errorResponse) {
                // Only errors raised locally are printed; error responses from the server are
                // dropped.
                if (errorResponse.getLocalThrowable() != null) {
                    errorResponse.getLocalThrowable().printStackTrace();
                }
            }
        };
        // Registered before subscribing so onStop and onDestroy stop this callback along with the
        // others.
        mDisposables.add(profileCallbackWrapper);

        UserProfileApiPayload request = UserProfileApiPayload.Companion.from(userProfile);
        String payload = new Gson().toJson(request);

        // Runs the request on the IO scheduler and delivers the result on the main thread, because
        // the callback changes views and opens dialogs.
        api.updateProfile(request)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(profileCallbackWrapper);
    }

    /**
     * Fills the footprint counters from the server. The conversation count text is capped: 100 or
     * more shows "99+", while the progress bar gets the raw count (150 stays 150). A failed
     * request leaves the previous values in place.
     */
    private void getFootprint() {
        FetchCallbackWrapper<Response<Footprint>> callbackWrapper = new FetchCallbackWrapper<Response<Footprint>>(MainActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<Footprint> footprint) {
                if (footprint.body() == null) return;

                Footprint misc = footprint.body();
                binding.inviteSuccessCount.setText(String.valueOf(misc.getInviteSuccessCount()));
                binding.chosenCount.setText(String.valueOf(misc.getChosenCount()));
                if (misc.getConversationCount() < 100) {
                    binding.successRate.setText(String.valueOf(misc.getConversationCount()));
                } else {
                    binding.successRate.setText("99+");
                }
                binding.successRateProgressBar.setProgress(misc.getConversationCount());
            }

            @Override
            protected void onFail(ErrorResponse errorResponse) {
            }
        };
        mDisposables.add(callbackWrapper);

        api.getFootprint()
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(callbackWrapper);
    }

    /**
     * Needs either fine or coarse permission and returns silently without both. A null fix falls
     * back to LocationUtils; otherwise the coordinates go into the field and, as floats, into the
     * LAST_KNOWN_GPS preferences before the region label is built.
     */
    private void getLastLocation() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation()
                            .addOnSuccessListener(new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    Address address;

                                    if (location == null) {
                                        mLocationCoordinateJson = LocationUtils.getLocationLatLongJsonObject(getContext());
                                        return;
                                    } else {
                                        double lon = location.getLongitude();
                                        double lat = location.getLatitude();
                                        mLocationCoordinateJson = new JsonObject();
                                        mLocationCoordinateJson.addProperty("latitude", lat);
                                        mLocationCoordinateJson.addProperty("longitude", lon);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putFloat("LAST_KNOWN_GPS_LAT", (float) lat);
                                        editor.putFloat("LAST_KNOWN_GPS_LONG", (float) lon);
                                        editor.apply();
                                    }

                                    // The coordinates are stored first; building the label needs
                                    // MainActivity's region, so it stops here once the fragment
                                    // has lost its activity.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // The English address is kept in the field and sent with the
                                    // profile, while the local variable holds the variant used
                                    // only for the label, chosen by MainActivity's region number.
                                    int region = ((MainActivity) getActivity()).getRegion();
                                    address = LocationUtils.getAddress(location, region, Locale.ENGLISH, getContext());

                                    ProfileFragment.this.address = address;
                                    Locale locale = getContext().getResources().getConfiguration().locale;

                                    // Region 1: for country codes HK or MO with a Chinese UI
                                    // language the address is geocoded again in Traditional
                                    // Chinese for display, otherwise a copy of the English address
                                    // is used. The city then loses one character from its name
                                    // unless it equals one of the four names listed.
                                    switch (region) {
                                        case 1: {
                                            if (ProfileFragment.this.address.getCountryCode() != null && (ProfileFragment.this.address.getCountryCode().equalsIgnoreCase("HK") || ProfileFragment.this.address.getCountryCode().equalsIgnoreCase("MO")) && locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
                                                address = LocationUtils.getAddress(location, region, Locale.TRADITIONAL_CHINESE, getContext());
                                            } else {
                                                address = new Address(ProfileFragment.this.address.getAdmin(), ProfileFragment.this.address.getCity(), ProfileFragment.this.address.getState(), ProfileFragment.this.address.getCountry(), ProfileFragment.this.address.getCountryCode());
                                            }
                                            if (!address.getCity().equalsIgnoreCase("北區") && !address.getCity().equalsIgnoreCase("中西區") && !address.getCity().equalsIgnoreCase("東區") && !address.getCity().equalsIgnoreCase("南區")) {
                                                address.setCity(address.getCity().replace("區", ""));
                                            }
                                            binding.regionName.setText(String.format(getString(R.string.profile_filter_region_name_hk_tw), address.getCity()));
                                            break;
                                        }
                                        // Region 2: always geocodes again in Traditional Chinese
                                        // and swaps one character variant for another in the city;
                                        // with no city the label is hidden.
                                        case 2: {
                                            address = LocationUtils.getAddress(location, region, Locale.TRADITIONAL_CHINESE, getContext());
                                            if (address.getCity() != null) {
                                                binding.regionName.setText(String.format(getString(R.string.profile_filter_region_name_hk_tw), address.getCity().replace("台", "臺")));
                                            } else {
                                                binding.regionName.setVisibility(View.GONE);
                                            }
                                            break;
                                        }

                                        // Other regions build the label from the English address:
                                        // "city, state" through the format string when both are
                                        // non-empty, only the one that is present otherwise, and
                                        // an empty label when neither is.
                                        default: {
                                            if (ProfileFragment.this.address == null || (ProfileFragment.this.address.getCity() == null || ProfileFragment.this.address.getCity().length() == 0) && (ProfileFragment.this.address.getState() == null || ProfileFragment.this.address.getState().length() == 0)) {
                                                binding.regionName.setText("");
                                            } else if (ProfileFragment.this.address.getCity() != null && ProfileFragment.this.address.getCity().length() != 0) {
                                                if (ProfileFragment.this.address.getState() != null && ProfileFragment.this.address.getState().length() != 0) {
                                                    binding.regionName.setText(String.format(getString(R.string.profile_filter_region_name_default), ProfileFragment.this.address.getCity(), ProfileFragment.this.address.getState()));
                                                } else {
                                                    binding.regionName.setText(ProfileFragment.this.address.getCity());
                                                }
                                            } else {
                                                binding.regionName.setText(ProfileFragment.this.address.getState());
                                            }
                                            break;
                                        }
                                    }
                                    String gps_region = binding.regionName.getText().toString();
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // On failure the coordinates come from LocationUtils and the
                                    // region label is left untouched.
                                    mLocationCoordinateJson = LocationUtils.getLocationLatLongJsonObject(getContext());
                                }
                            });
    }

    /**
     * Fetches zlip statistics only when MainActivity reports both a valid zlip profile and the
     * feature enabled; it goes through MainActivity's zlipApi, not this fragment's api.
     */
    private void getZlipStatistic() {
        if (((MainActivity) requireActivity()).isZlipUserProfileValid() && ((MainActivity) requireActivity()).isZlipFeatureEnabled()) {
            FetchCallbackWrapper<Response<StatisticResponse>> callbackWrapper = new FetchCallbackWrapper<Response<StatisticResponse>>(MainActivity.class.getSimpleName(), true) {
                @Override
                protected void onSuccess(Response<StatisticResponse> result) {
                    if (result.body() == null) return;
                    updateZlipStatistic(result.body());
                }

                @Override
                protected void onFail(ErrorResponse errorResponse) {
                }
            };
            mDisposables.add(callbackWrapper);
            ((MainActivity) requireActivity()).zlipApi
                    .getSelfProfileStatistic()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callbackWrapper);
        }
    }

    /**
     * isAgeFlow decides which reward comes first. A first reward that is available but whose
     * pop-up was never shown gets the pop-up and the reminder is hidden, with the second reward
     * left for another visit. Example with isAgeFlow true: age available and already shown, geo
     * available and not shown, gives the age reminder plus the geo pop-up.
     */
    private void handleRegionSpecificLogic(boolean isAgeFlow) {
        final boolean isGeoRewardCtaPopUpShown = prefs.getBoolean("IS_GEO_REWARD_CTA_POPUP_SHOWN", false);
        final boolean isAgeRewardCtaPopUpShown = prefs.getBoolean("IS_AGE_REWARD_CTA_POPUP_SHOWN", false);

        // Swapping the runnables and flags lets one code path serve both orders.
        final Runnable showFirstRewardCta = isAgeFlow ? this::showRewardedAgeCta : this::showRewardedGeoCta;
        final Runnable showSecondRewardCta = isAgeFlow ? this::showRewardedGeoCta : this::showRewardedAgeCta;

        final boolean isFirstRewardAvailable = isAgeFlow ? isAgeRewardAvailable : isGeoRewardAvailable;
        final boolean isFirstRewardCtaPopUpShown = isAgeFlow ? isAgeRewardCtaPopUpShown : isGeoRewardCtaPopUpShown;
        final boolean isSecondRewardAvailable = isAgeFlow ? isGeoRewardAvailable : isAgeRewardAvailable;
        final boolean isSecondRewardCtaPopUpShown = isAgeFlow ? isGeoRewardCtaPopUpShown : isAgeRewardCtaPopUpShown;

        boolean isSmallReminderSet = false;

        if (isFirstRewardAvailable) {
            if (!isFirstRewardCtaPopUpShown) {
                showFirstRewardCta.run();
                showGeoAgeRewardSmallReminder(RewardReminderType.DISABLED, false);
                return;
            } else {
                showGeoAgeRewardSmallReminder(RewardReminderType.SHOW_PRIMARY, isAgeFlow);
                isSmallReminderSet = true;
            }
        }

        // The secondary reminder is used only when the first reward is not available, so the
        // primary reminder takes precedence when both apply.
        if (isSecondRewardAvailable) {
            if (!isSecondRewardCtaPopUpShown) {
                showSecondRewardCta.run();
            } else if (!isSmallReminderSet && !isFirstRewardAvailable) {
                showGeoAgeRewardSmallReminder(RewardReminderType.SHOW_SECONDARY, isAgeFlow);
                isSmallReminderSet = true;
            }
        }
        // Hides the row whenever neither branch set a reminder, such as when no reward is
        // available.
        if (!isSmallReminderSet) {
            showGeoAgeRewardSmallReminder(RewardReminderType.DISABLED, false);
        }
    }

    /**
     * Checks only coarse permission. When it is missing, a rationale dialog is shown whose Allow
     * button requests it with code 1, handled in onRequestPermissionsResult; the method returns
     * false at once, without waiting for the dialog.
     */
    private boolean hasLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.gps_permission_personalized_title)
                    .setMessage(R.string.gps_permission_personalized_content)
                    .setPositiveButton(R.string.btn_allow, (dialog, which) -> {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                1);
                    }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                dialog.dismiss();
            })
                    .show();
            return false;
        }
        return true;
    }

    /**
     * The notification badge stays hidden until updateZlipNotificationBadge shows a positive
     * count.
     */
    private void initZlipProfileCard() {
        binding.zlipProfileLayout.zlipProfileRoot.setOnClickListener(this);
        binding.zlipProfileLayout.layoutZlipNotificationCount.setVisibility(View.GONE);
    }

    /**
     * Only shows or hides the range views and swaps the hint; the switch itself is not changed.
     */
    private void onAgeFilterSwitchChange(boolean isSwitchOn) {
        binding.ageFilterAgeRangeTextView.setVisibility(isSwitchOn ? View.VISIBLE : View.GONE);
        binding.ageFilterRangeSlider.setVisibility(isSwitchOn ? View.VISIBLE : View.GONE);
        if (isSwitchOn) {
            binding.ageFilterHintText.setText(R.string.profile_filter_age_on_hint);
        } else {
            binding.ageFilterHintText.setText(R.string.profile_filter_age_off_hint);
        }
    }

    /**
     * Stores the choice and shows only the matching check mark, with every value other than 1 and
     * 2 marking "all". The collapsed summary is refreshed later, when onClick collapses the
     * section.
     */
    private void onChangePreferredGender(int preferredGender) {
        mPreferredGender = preferredGender;
        switch (preferredGender) {
            case 1: { //male
                binding.showMeGenderFemaleSelect.setVisibility(ViewGroup.INVISIBLE);
                binding.showMeGenderMaleSelect.setVisibility(ViewGroup.VISIBLE);
                binding.showMeGenderAllSelect.setVisibility(ViewGroup.INVISIBLE);
                break;
            }
            case 2: { //female
                binding.showMeGenderFemaleSelect.setVisibility(ViewGroup.VISIBLE);
                binding.showMeGenderMaleSelect.setVisibility(ViewGroup.INVISIBLE);
                binding.showMeGenderAllSelect.setVisibility(ViewGroup.INVISIBLE);
                break;
            }
            default: {
                binding.showMeGenderFemaleSelect.setVisibility(ViewGroup.INVISIBLE);
                binding.showMeGenderMaleSelect.setVisibility(ViewGroup.INVISIBLE);
                binding.showMeGenderAllSelect.setVisibility(ViewGroup.VISIBLE);
            }
        }
    }

    /**
     * Only shows or hides the region label row and swaps the hint text.
     */
    private void onLocationSwitchChange(boolean isSwitchOn) {
        binding.regionNameLayout.setVisibility(isSwitchOn ? View.VISIBLE : View.GONE);
        if (isSwitchOn) {
            binding.regionHintText.setText(R.string.profile_filter_region_on_hint);
        } else {
            binding.regionHintText.setText(R.string.profile_filter_region_off_hint);
        }
    }

    /**
     * Opens the stored event URL in MainActivity's in-app browser; a missing or empty value does
     * nothing.
     */
    private void openIrlBannerLink() {
        String eventLink = prefs.getString("IRL_EVENT_URL", null);
        if (eventLink != null && !eventLink.isEmpty()) {
            ((MainActivity) requireActivity()).openInAppBrowser(eventLink);
        }
    }

    /**
     * Shown to users at the normal level: a carousel of three subscription banners built with the
     * values 2, 1 and 0.
     */
    private void setupIapViewPager() {
        binding.layoutMySubscriptionRoot.setVisibility(View.GONE);
        binding.carouselView.setVisibility(View.VISIBLE);

        List<SubscriptionBannerItem> itemList = new ArrayList<>();
        itemList.add(new SubscriptionBannerItem(2));
        itemList.add(new SubscriptionBannerItem(1));
        itemList.add(new SubscriptionBannerItem(0));

        SubscriptionBannerAdapter adapter = new SubscriptionBannerAdapter(itemList, requireContext());

        adapter.registerOnClickUpgradeListener(new SubscriptionBannerAdapter.OnClickUpgradeListener() {
            @Override
            public void onClickUpgrade(int position) {
                // Reported positions 2, 1 and 0 open the gold, silver and ad_free plans; nothing
                // opens while MainActivity's isClickedShowSubscription returns true.
                switch (position) {
                    case 2: {
                        if (!((MainActivity) getActivity()).isClickedShowSubscription()) {
                            ((MainActivity) getActivity()).openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
                        }
                        break;
                    }
                    case 1: {
                        if (!((MainActivity) getActivity()).isClickedShowSubscription()) {
                            ((MainActivity) getActivity()).openIapSubscriptionFragment(SubscriptionFragment.PremiumType.silver);
                        }
                        break;
                    }
                    case 0: {
                        if (!((MainActivity) getActivity()).isClickedShowSubscription()) {
                            ((MainActivity) getActivity()).openIapSubscriptionFragment(SubscriptionFragment.PremiumType.ad_free);
                        }
                    }
                }
            }
        });

        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(1);

        // Both values read the same dimension, so the pager's inner RecyclerView gets twice that
        // padding on each side (16 px gives 32 px). With clipToPadding off, neighbouring banners
        // stay visible in the padding.
        final int pageMargin = getResources().getDimensionPixelOffset(R.dimen.subscription_banner_padding);
        final int pagerPadding = getResources().getDimensionPixelOffset(R.dimen.subscription_banner_padding);

        RecyclerView viewPager = (RecyclerView) binding.viewPager.getChildAt(0);
        viewPager.setClipToPadding(false);
        viewPager.setPadding(pagerPadding + pageMargin, 0, pagerPadding + pageMargin, 0);

        // Attached after the adapter is set so the indicator can count the pages.
        binding.dotsIndicator.attachTo(binding.viewPager);

    }

    /**
     * Shown to paid users instead of the carousel: background, logo, ad-free label and button
     * colour follow the plan. A plan not listed in the switch leaves the layout defaults.
     */
    private void setupMySubscriptionView() {
        binding.layoutMySubscriptionRoot.setVisibility(View.VISIBLE);
        binding.carouselView.setVisibility(View.GONE);
        RelativeLayout mySubscriptionLayout = (RelativeLayout) binding.layoutMySubscriptionRoot.findViewById(R.id.layout_my_subscription);
        ImageView premiumLogo = (ImageView) binding.layoutMySubscriptionRoot.findViewById(R.id.img_my_subscription_Logo);
        TextView adFreeText = (TextView) binding.layoutMySubscriptionRoot.findViewById(R.id.tv_my_subscription_ad_free);
        binding.btnMySubDetail.setOnClickListener(this);
        switch (mPremiumType) {
            case gold:
                mySubscriptionLayout.setBackground(AppCompatResources.getDrawable(requireContext(),
                        R.drawable.bkg_banner_hey_gold));
                premiumLogo.setVisibility(View.VISIBLE);
                premiumLogo.setImageDrawable(AppCompatResources.getDrawable(requireContext(),
                        R.drawable.ic_hey_gold_logo));
                adFreeText.setVisibility(View.GONE);
                binding.btnMySubDetail.setTextColor(requireContext().getColor(R.color.color_gold_gradient_start));
                break;
            case silver:
                mySubscriptionLayout.setBackground(AppCompatResources.getDrawable(requireContext(),
                        R.drawable.bkg_banner_hey_silver));
                premiumLogo.setVisibility(View.VISIBLE);
                premiumLogo.setImageDrawable(AppCompatResources.getDrawable(requireContext(),
                        R.drawable.ic_hey_silver_logo));
                adFreeText.setVisibility(View.GONE);
                binding.btnMySubDetail.setTextColor(requireContext().getColor(R.color.color_iap_silver));
                break;
            case ad_free:
                mySubscriptionLayout.setBackground(AppCompatResources.getDrawable(requireContext(),
                        R.drawable.bkg_banner_no_ad));
                adFreeText.setVisibility(View.VISIBLE);
                premiumLogo.setVisibility(View.GONE);
                binding.btnMySubDetail.setTextColor(requireContext().getColor(R.color.color_iap_ad_free));
                break;
        }
    }

    /**
     * The badge row appears only above ad_free. The switch is forced on here, but setupProfile
     * runs afterwards and overwrites it with the saved value when a profile exists.
     */
    private void setupPremiumBadge() {
        if (mPremiumType.getValue() > SubscriptionFragment.PremiumType.ad_free.getValue()) {
            binding.showMyPremiumLayout.setVisibility(View.VISIBLE);
            binding.switchShowMyPremiumBadge.setChecked(true);
        } else {
            binding.showMyPremiumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * First applies defaults (all genders, show me on, unavailable visibility on), then overwrites
     * them from the saved profile JSON if there is one. The listeners are already attached, so any
     * setChecked that changes a switch state also runs onCheckedChanged.
     */
    private void setupProfile() {
        prefs = requireActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        // The maximum free super invite count defaults to 1 when it was never stored.
        binding.superInviteFreeMaxTextView.setText(String.format(getString(R.string.profile_account_super_invite_total), prefs.getInt(getString(R.string.USER_MAX_SUPER_INVITE_COUNT), 1)));

        onChangePreferredGender(3);
        binding.switchShowMe.setChecked(true);
        binding.switchUnavailableVisibility.setChecked(true);

        // AgeProfile needs its own deserializer, so a builder with that type adapter is used
        // instead of a plain Gson.
        Gson gson = new Gson().newBuilder()
                              .registerTypeAdapter(AgeProfile.class, new AgeProfileDeserializer())
                              .create();

        try {
            String savedProfile = prefs.getString(getActivity().getString(R.string.profile), null);
            if (savedProfile != null) {
                UserProfile profile = gson.fromJson(savedProfile, UserProfile.class);
                binding.switchGender.setChecked(profile.isGenderVisible() == 1);

                boolean isLocOn = profile.getGeo() == 1;
                // Restoring the region switch to on runs onCheckedChanged, which checks location
                // permission and may show the rationale dialog.
                binding.switchRegion.setChecked(isLocOn);
                onLocationSwitchChange(isLocOn);

                AgeProfile ageProfile = profile.getAgeProfile();
                List<Float> sliderValue = new ArrayList<>();
                // The saved range is clamped to the bounds from the resource array. For
                // illustration, with an array of {18, 60} and a saved 15..40, the slider gets
                // 18..40; with a saved maximum below the minimum or above 60, the end becomes 60
                // unless it exceeds the slider's valueTo, in which case valueTo is used.
                int[] initialSliderValues = getResources().getIntArray(R.array.initial_slider_values);

                //Age min value of slider
                if (ageProfile.getMinimumAge() < initialSliderValues[0]) {
                    sliderValue.add((float) initialSliderValues[0]);
                } else {
                    sliderValue.add((float) ageProfile.getMinimumAge());
                }

                //Age max value of slider
                if (ageProfile.getMaximumAge() > ageProfile.getMinimumAge() && ageProfile.getMaximumAge() <= initialSliderValues[1]) {
                    if (ageProfile.getMaximumAge() > binding.ageFilterRangeSlider.getValueTo()) {
                        sliderValue.add(binding.ageFilterRangeSlider.getValueTo());
                    } else {
                        sliderValue.add((float) ageProfile.getMaximumAge());
                    }
                } else {
                    if (ageProfile.getMaximumAge() > binding.ageFilterRangeSlider.getValueTo()) {
                        sliderValue.add(binding.ageFilterRangeSlider.getValueTo());
                    } else {
                        sliderValue.add((float) initialSliderValues[1]);
                    }
                }
                sliderCurrentValues = sliderValue;
                binding.ageFilterRangeSlider.setValues(sliderValue);
                //Set age text view after user's age filter data is available
                String maxAge = String.valueOf(sliderValue.get(1).intValue());
                if (sliderValue.get(1).intValue() >= binding.ageFilterRangeSlider.getValueTo()) {
                    maxAge = ((int) binding.ageFilterRangeSlider.getValueTo() - 1) + "+";
                }

                binding.ageFilterAgeRangeTextView.setText(getString(R.string.profile_filter_age_range_text_view,
                        String.valueOf(sliderValue.get(0).intValue()),
                        maxAge));

                isBirthYearSet = profile.isBirthDaySet();
                // The age filter is restored as on only when it was enabled and a birth year
                // exists; otherwise it stays off and its views are hidden.
                binding.switchAgeFilter.setChecked(ageProfile.isAgeRangeEnabled() == 1 && isBirthYearSet);
                onAgeFilterSwitchChange(ageProfile.isAgeRangeEnabled() == 1 && isBirthYearSet);
                binding.switchShowMyPremiumBadge.setChecked(profile.isPremiumBadgeVisible() == 1);
                onChangePreferredGender(profile.getPreferredGender());
                changeShowMeGenderPlaceholder(profile.getPreferredGender());
                binding.switchShowMe.setChecked(profile.isVisible() == 1);
                // Rebuilds the tag list and the "#a #b" label from the saved tags, with a single
                // space between entries.
                mTagList.clear();
                StringBuilder tagText = new StringBuilder();
                List<Tag> tagList = profile.getTags();
                for (int i = 0; i < tagList.size(); i++) {
                    mTagList.add(tagList.get(i).getTag());
                    if (i > 0) {
                        tagText.append(" ");
                    }
                    tagText.append(String.format("#%s", mTagList.get(i)));
                }
                binding.tagsTextView.setText(tagText.toString());

                // The unavailable visibility row is shown for silver and above; this check only
                // runs when a saved profile exists.
                if (mPremiumType.getValue() >= SubscriptionFragment.PremiumType.silver.getValue()) {
                    binding.layoutUnavailableVisibility.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutUnavailableVisibility.setVisibility(View.GONE);
                }
                binding.switchUnavailableVisibility.setChecked(profile.isUnavailableVisible() == 1);
            }
        } catch (JsonParseException e) {
            // When parsing fails with JsonParseException, controls set before the failure keep their
            // new values and the rest keep the defaults.
            e.printStackTrace();
        }
    }

    /**
     * Reads PHYSICAL_REGION from preferences; HK or MO in any letter case puts the age reward
     * first, and anything else, including a missing value, puts geo first.
     */
    private void showAgeGeoRewardCtaIfNeeded() {
        if (!isAdded()) return;

        final String userRegion = prefs.getString("PHYSICAL_REGION", "");

        if ("HK".equalsIgnoreCase(userRegion) || "MO".equalsIgnoreCase(userRegion)) {
            // HK/MO
            handleRegionSpecificLogic(true);
        } else {
            // other region
            handleRegionSpecificLogic(false);
        }
    }

    /**
     * SHOW_PRIMARY shows the title of the flow's first reward and SHOW_SECONDARY the other one, so
     * SHOW_SECONDARY with isAgeFlow false shows the age title. DISABLED hides the row and puts
     * back 16 dp of bottom padding on the super invite box.
     */
    private void showGeoAgeRewardSmallReminder(RewardReminderType type, boolean isAgeFlow) {
        String reminderText = "";
        switch (type) {
            case SHOW_PRIMARY:
                reminderText = isAgeFlow ? getString(R.string.tutorial_age_reward_title) : getString(R.string.tutorial_geo_reward_title);
                break;
            case SHOW_SECONDARY:
                reminderText = isAgeFlow ? getString(R.string.tutorial_geo_reward_title) : getString(R.string.tutorial_age_reward_title);
                break;
            case DISABLED:
                binding.layoutReminderRewardAgeGeo.setVisibility(View.GONE);
                int rootViewPaddingLeft = binding.superInviteRoot.getPaddingLeft();
                int rootViewPaddingTop = binding.superInviteRoot.getPaddingTop();
                int rootViewPaddingRight = binding.superInviteRoot.getPaddingRight();
                int rootViewPaddingBottom = (int) UiUtils.convertDpToPx(16, requireContext());
                binding.superInviteRoot.setPadding(rootViewPaddingLeft, rootViewPaddingTop, rootViewPaddingRight, rootViewPaddingBottom);
                break;
        }

        if (type == RewardReminderType.SHOW_SECONDARY || type == RewardReminderType.SHOW_PRIMARY) {
            // The displayed text also records which reward the row belongs to: onClick and both
            // completion dialogs compare it with the age or geo title.
            binding.layoutReminderRewardAgeGeo.setText(reminderText);

            // The super invite box loses its bottom padding while the reminder row is visible.
            int rootViewPaddingLeft = binding.superInviteRoot.getPaddingLeft();
            int rootViewPaddingTop = binding.superInviteRoot.getPaddingTop();
            int rootViewPaddingRight = binding.superInviteRoot.getPaddingRight();
            int rootViewPaddingBottom = 0;
            binding.superInviteRoot.setPadding(rootViewPaddingLeft, rootViewPaddingTop, rootViewPaddingRight, rootViewPaddingBottom);

            binding.layoutReminderRewardAgeGeo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless the age reward is available. Turn on scrolls to the age switch and
     * checks it, which runs onCheckedChanged; cancelling shows the age reminder; dismissing
     * records the pop-up as shown, so handleRegionSpecificLogic stops opening it automatically.
     */
    private void showRewardedAgeCta() {
        if (!isAgeRewardAvailable) {
            return;
        }
        ConfirmationBottomSheetDialogFragment fragment =
                ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        fragment.title(getString(R.string.tutorial_age_reward_title))
                .body(getString(R.string.tutorial_age_reward_content))
                .positiveButton(getString(R.string.btn_turn_on), (dialog) -> {
                    binding.scrollView.post(() -> {
                        // The switch's drawing rect is in its own coordinates;
                        // offsetDescendantRectToMyCoords converts it to the scroll view's
                        // coordinates so it can be used as a scroll target.
                        final Rect scrollBounds = new Rect();
                        binding.switchAgeFilter.getDrawingRect(scrollBounds);
                        binding.scrollView.offsetDescendantRectToMyCoords(binding.switchAgeFilter, scrollBounds);

                        binding.scrollView.smoothScrollTo(0, scrollBounds.bottom);
                        // Checking the switch 200 ms later gives the smooth scroll time to move
                        // before the switch toggles.
                        binding.scrollView.postDelayed(() -> {
                            binding.switchAgeFilter.setChecked(true);
                        }, 200);
                    });
                    return null;
                })
                .negativeButton(getString(R.string.btn_cancel), null)
                .addOnCancelListeners((dialog) -> {
                    showGeoAgeRewardSmallReminder(RewardReminderType.SHOW_PRIMARY, true);
                    return null;
                })
                .addOnDismissListeners((dialog) -> {
                    prefs.edit()
                         .putBoolean("IS_AGE_REWARD_CTA_POPUP_SHOWN", true)
                         .apply();
                    return null;
                });
        fragment.show(getActivity().getSupportFragmentManager(), "rewarded_age_cta");
    }

    /**
     * Asks the network provider for updates every 1000 ms with no minimum distance, delivered to
     * this fragment's onLocationChanged. A missing permission or provider is swallowed. It is only
     * reached when reading coordinates fails after permission is granted.
     */
    private void startReceivingLocationUpdates() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (null != locationManager) {
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
            } catch (SecurityException e) {
                Log.i("FootprintFragment", "fail to request location update, ignore", e);
            } catch (IllegalArgumentException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Refreshes everything onResume needs. The location is re-read only when the region switch is
     * on and LocationUtils reports permission, so a denied or switched-off location leaves the old
     * label.
     */
    private void updateConfig() {
        getFootprint();

        if (binding.switchRegion.isChecked() && LocationUtils.hasLocationPermission(getContext())) {
            getLastLocation();
        }

        updateSuperInviteConfig();

        updateLimitedOfferBadge();
    }

    /**
     * The banner shows only for a non-empty URL; the click handler reads the URL from preferences
     * again instead of from this argument.
     */
    private void updateIrlBanner(@Nullable String eventLink) {
        if (eventLink != null && !eventLink.isEmpty()) {
            binding.irlBanner.setVisibility(View.VISIBLE);
        } else {
            binding.irlBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the statistics for the card click and shows post and view counts formatted by
     * ZlipUtils.
     */
    private void updateZlipStatistic(StatisticResponse statistic) {
        zlipStat = statistic;
        binding.zlipProfileLayout.tvZlipCount.setText(ZlipUtils.Companion.formatNumber(statistic.getPostCount(), requireContext()));
        binding.zlipProfileLayout.tvViewsCount.setText(ZlipUtils.Companion.formatNumber(statistic.getExposure(), requireContext()));
    }

    /**
     * Called from outside the fragment; the NullPointerException catch covers calls made while no
     * view binding exists, reporting it instead of crashing.
     */
    public void clearZlipNotificationBadge() {
        try {
            binding.zlipProfileLayout.tvZlipNotificationCount.setText("0");
            binding.zlipProfileLayout.layoutZlipNotificationCount.setVisibility(View.GONE);
        } catch (final NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            mTagList = data.getStringArrayListExtra("tags");

            StringBuilder tagText = new StringBuilder();
            if (mTagList != null) {
                for (int i = 0; i < mTagList.size(); i++) {
                    if (i > 0) {
                        tagText.append(" ");
                    }
                    // The tag text uses the tag_hash string resource here, while setupProfile
                    // formats with a literal "#%s".
                    tagText.append(String.format(getString(R.string.tag_hash), mTagList.get(i)));
                }
                binding.tagsTextView.setText(tagText);
            }
        }
    }

    /**
     * Marks the birth year as known and refreshes the range label from the current thumbs with the
     * same "N+" rule; it does not turn the age switch on, which setAgeFilterChecked does.
     */
    public void onBirthYearSet() {
        this.isBirthYearSet = true;
        String maxAge = String.valueOf(binding.ageFilterRangeSlider.getValues().get(1).intValue());
        if (binding.ageFilterRangeSlider.getValues().get(1).intValue() >= binding.ageFilterRangeSlider.getValueTo()) {
            maxAge = ((int) binding.ageFilterRangeSlider.getValueTo() - 1) + "+";
        }
        binding.ageFilterAgeRangeTextView.setText(getString(R.string.profile_filter_age_range_text_view, String.valueOf(binding.ageFilterRangeSlider.getValues().get(0).intValue()), maxAge));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_age_filter: {
                // Without a birth year the sheet is opened and the switch is forced back off; that
                // setChecked runs this method again with false, which hides the range views before
                // the return.
                if (isChecked && !isBirthYearSet) {
                    BirthYearBottomSheetDialogFragment bottomSheetDialogFragment = new BirthYearBottomSheetDialogFragment();
                    bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), "BOTTOM_SHEET_YEAR_OF_BIRTH");
                    buttonView.setChecked(false);
                    return;
                } else if (isChecked && isBirthYearSet && isAgeRewardAvailable) {
                    confirmProfile();
                }
                onAgeFilterSwitchChange(isChecked);
                break;
            }
            case R.id.switch_region: {
                // The permission check runs whether the switch is turned on or off; without coarse
                // permission the switch is forced off and the rationale dialog appears.
                if (!hasLocationPermission()) {
                    buttonView.setChecked(false);
                } else {
                    // Like the age switch, turning location on while the geo reward is available
                    // saves at once so the reward can be granted.
                    if (isGeoRewardAvailable && isChecked) {
                        confirmProfile();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the gender section: collapsing refreshes the summary from the current
            // choice, while expanding scrolls to the bottom after the next layout pass so the
            // options are visible.
            case R.id.btn_show_me_gender:
                if (binding.showMeGenderLayout.getVisibility() == View.VISIBLE) {
                    changeShowMeGenderPlaceholder(mPreferredGender);
                    binding.showMeGenderLayout.setVisibility(View.GONE);
                    binding.btnShowMeGenderExpandIc.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_forward));
                    binding.showMeGenderSelectedGenderLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.showMeGenderLayout.setVisibility(View.VISIBLE);
                    binding.btnShowMeGenderExpandIc.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_expand));
                    binding.showMeGenderSelectedGenderLayout.setVisibility(View.GONE);
                    binding.scrollView.post(() -> {
                        binding.scrollView.fullScroll(View.FOCUS_DOWN);
                    });
                }
                break;
            case R.id.tag_layout:
                transitToAddTagFragment();
                break;
            case R.id.show_me_gender_all_layout:
                onChangePreferredGender(0);
                break;
            case R.id.show_me_gender_male_layout:
                onChangePreferredGender(1);
                break;
            case R.id.show_me_gender_female_layout:
                onChangePreferredGender(2);
                break;
            case R.id.irl_banner:
                openIrlBannerLink();
                break;
            case R.id.super_invite_root:
                ((MainActivity) getActivity()).openIapSuperInviteFragment();
                break;
            case R.id.btn_my_sub_detail:
                openMySubscription();
                break;
            case R.id.layout_super_invite_hint:
                ConfirmationBottomSheetDialogFragment dialog = new ConfirmationBottomSheetDialogFragment();
                dialog.title(getString(R.string.profile_super_invite_hint_title));
                dialog.body(getString(R.string.profile_super_invite_hint_content));
                dialog.positiveButton(getString(R.string.btn_got_it),
                        R.drawable.btn_purple_color_rounded_ripple,
                        null);
                dialog.show(requireActivity().getSupportFragmentManager(), "super_invite_hint");
                break;
            case R.id.unavailable_visibility_hint_icon:
                ConfirmationBottomSheetDialogFragment hintDialog =
                        new ConfirmationBottomSheetDialogFragment();
                hintDialog.title(getString(R.string.profile_unavailable_user_hint_title));
                hintDialog.body(getString(R.string.profile_unavailable_user_hint_content));
                hintDialog.positiveButton(getString(R.string.btn_got_it),
                        R.drawable.btn_primary_color_gradient_rounded_ripple,
                        null);
                hintDialog.show(requireActivity().getSupportFragmentManager(), "unavailable_hint");
                break;
            // Picks the pop-up from the reminder's text: the age title opens the age pop-up and
            // any other text opens the geo one.
            case R.id.layout_reminder_reward_age_geo:
                if (binding.layoutReminderRewardAgeGeo.getText().equals(getString(R.string.tutorial_age_reward_title))) {
                    showRewardedAgeCta();
                } else {
                    showRewardedGeoCta();
                }
                break;
            // The user id comes from MainActivity's zlip profile, and the counts fall back to 0
            // when no statistics have arrived yet.
            case R.id.zlip_profile_layout:
                long zlipExposure = 0;
                int zlipPostCount = 0;

                int zlipUserId = ((MainActivity) requireActivity()).mZlipUserProfile.getUserID();
                if (zlipStat != null) {
                    zlipExposure = zlipStat.getExposure();
                    zlipPostCount = zlipStat.getPostCount();
                }
                ((MainActivity) requireActivity()).openZlipProfileFragment(zlipUserId, zlipExposure, zlipPostCount);
                break;
        }
    }

    @Override
    public void onClickToolbarButton(int id) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: preferences, disposables and premium type are set before the panels
        // that read them, and the switch listeners are attached before setupProfile restores the
        // saved values.
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        binding = FragmentProfileBinding.bind(v);

        prefs = getActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        mDisposables = new CompositeDisposable();
        mPremiumType = ((MainActivity) getActivity()).getPremiumType();

        binding.switchRegion.setOnCheckedChangeListener(this);
        binding.switchGender.setOnCheckedChangeListener(this);
        binding.switchShowMe.setOnCheckedChangeListener(this);
        binding.switchShowMyPremiumBadge.setOnCheckedChangeListener(this);
        binding.switchAgeFilter.setOnCheckedChangeListener(this);

        // Both sections start collapsed; setupProfile reopens them if the saved profile says so.
        onAgeFilterSwitchChange(false);
        onLocationSwitchChange(false);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // Paid plans get the subscription summary and normal users the upgrade carousel.
        if (mPremiumType.getValue() > SubscriptionFragment.PremiumType.normal.getValue()) {
            setupMySubscriptionView();
        } else {
            setupIapViewPager();
        }

        // The server region stored in preferences picks the API base, with ASIA as the default.
        String region = prefs.getString("selected_server_region", ServerRegion.ASIA.name());
        final Fetch api = new Fetch(region);
        this.api = api.getRetrofit().create(FetchAPI.class);

        Gson gson = new Gson();
        Type integerList = new TypeToken<List<Integer>>() {
        }.getType();
        try {
            // A missing key gives the default list and an empty list is replaced by it. A parse
            // failure, or a null result that makes size() throw, also falls back and is reported.
            mDistanceList = gson.fromJson(prefs.getString("distance_list", "[5, 10, 15, 20, 25, 50, 75, 100, 150, 200]"), integerList);
            if (mDistanceList.size() == 0) {
                mDistanceList = gson.fromJson("[5, 10, 15, 20, 25, 50, 75, 100, 150, 200]", integerList);
            }
        } catch (JsonParseException | NullPointerException e) {
            mDistanceList = gson.fromJson("[5, 10, 15, 20, 25, 50, 75, 100, 150, 200]", integerList);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        binding.showMeGenderFemaleLayout.setOnClickListener(this);
        binding.showMeGenderMaleLayout.setOnClickListener(this);
        binding.showMeGenderAllLayout.setOnClickListener(this);
        binding.superInviteRoot.setOnClickListener(this);
        binding.irlBanner.setOnClickListener(this);
        binding.btnShowMeGender.setOnClickListener(this);
        binding.tagLayout.setOnClickListener(this);
        // The method reference targets the RangeSlider overload, which enforces the minimum gap
        // and updates the label.
        binding.ageFilterRangeSlider.addOnChangeListener(this::onValueChange);
        binding.layoutSuperInviteHint.setOnClickListener(this);
        binding.unavailableVisibilityHintIcon.setOnClickListener(this);
        binding.layoutReminderRewardAgeGeo.setOnClickListener(this);

        // Seeds the last accepted values with the slider bounds so onValueChange has two entries
        // to compare even without a saved profile.
        sliderCurrentValues.add(binding.ageFilterRangeSlider.getValueFrom());
        sliderCurrentValues.add(binding.ageFilterRangeSlider.getValueTo());
        // A thumb at the top of the range is labelled one less with "+", so a value of 66 reads
        // "65+"; lower values show as whole numbers.
        binding.ageFilterRangeSlider.setLabelFormatter(value -> {
            if (value >= binding.ageFilterRangeSlider.getValueTo()) {
                return ((int) value - 1) + "+";
            } else {
                return String.valueOf((int) value);
            }
        });

        //Get reward metadata
        isAgeRewardAvailable = prefs.getBoolean("IS_AGE_REWARD_AVAILABLE", false);
        isGeoRewardAvailable = prefs.getBoolean("IS_GEO_REWARD_AVAILABLE", false);

        setupPremiumBadge();
        setupProfile();
        initZlipProfileCard();

        // Opening from a notification carrying the add-tag extra goes straight to the tag editor.
        if (getActivity().getIntent().getExtras() != null) {
            boolean fromNotification = getActivity().getIntent()
                                                    .getExtras()
                                                    .getBoolean(PROFILE_FRAGMENT_ADD_TAG_EXTRA, false);
            if (fromNotification) {
                transitToAddTagFragment();
            }
        }

        // The zlip card is visible only when the feature is enabled and the zlip profile is valid.
        setLayoutZlipProfile(((MainActivity) requireActivity()).isZlipFeatureEnabled() && ((MainActivity) requireActivity()).isZlipUserProfileValid());
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here, rather than only clearing as onStop does, ends the container for good.
        mDisposables.dispose();
    }

    @Override
    public void onFragmentInvisible() {
        // Saves the profile whenever MainActivity reports that this page is no longer visible.
        confirmProfile();
    }

    @Override
    public void onFragmentVisible() {
        //Pop geo/age pop up only if the profile is visible
        showAgeGeoRewardCtaIfNeeded();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Receives the updates requested in startReceivingLocationUpdates; left blank intentionally
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips saving while MainActivity is logging out; otherwise every pause posts the current
        // profile.
        if (((MainActivity) requireActivity()).isLoggingOut()) return;
        confirmProfile();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onReceiveBroadcastInviteReply(Integer newInviteID) {
    }

    @Override
    public void onReceiveRemoteChat(Integer convID) {
    }

    @Override
    public void onReceiveRemoteNotification(ServerMessage serverMessage, FragmentActivity activity) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 1 comes from hasLocationPermission. When it is granted, the coordinates are read
        // before the switch is turned on, so if LocationUtils throws the switch stays off and
        // network updates are requested instead. Turning it on runs onCheckedChanged again, which
        // now passes the permission check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            mLocationCoordinateJson = LocationUtils.getLocationLatLongJsonObject(getContext());
                            binding.switchRegion.setChecked(true);
                        } catch (SecurityException | NullPointerException e) {
                            startReceivingLocationUpdates();
                        }
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // On denial the switch goes off and a sheet offers this app's details
                        // screen in system settings, where the permission can be granted.
                        binding.switchRegion.setChecked(false);

                        ConfirmationBottomSheetDialogFragment fragment =
                                ConfirmationBottomSheetDialogFragment.Companion.newInstance();
                        fragment.title(getString(R.string.permission_required))
                                .body(getString(R.string.gps_permission_required))
                                .positiveButton(getString(R.string.settings), (dialog) -> {
                                    Intent intentSettings = new Intent();
                                    intentSettings.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(),
                                            null);
                                    intentSettings.setData(uri);

                                    getActivity().startActivity(intentSettings);
                                    return null;
                                })
                                .negativeButton(getString(R.string.btn_cancel), null);
                        fragment.show(getActivity().getSupportFragmentManager(), "gps_location");
                    }
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes only while attached, since each step needs the activity or preferences, then
        // logs a "Profile" screen view.
        if (isAdded()) {
            updateIrlBanner(prefs.getString("IRL_EVENT_URL", null));
            updateConfig();

            getZlipStatistic();

            //Analytics Screen view
            Bundle b = new Bundle();
            b.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Profile");
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, b);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops every pending request callback, including a profile update started in onPause that
        // has not finished; the container stays usable for the next onResume.
        mDisposables.clear();
    }

    @Override
    public void onValueChange(@NonNull Object slider, float value, boolean fromUser) {
        onValueChange((RangeSlider) slider, value, fromUser);
    }

    /**
     * Adds the subscription details on top of the main root with a back stack entry, so back
     * returns to this screen with its view still in place.
     */
    public void openMySubscription() {
        Fragment frag = new MySubscriptionFragment();
        requireActivity().getSupportFragmentManager()
                         .beginTransaction()
                         .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                         .add(R.id.main_root, frag, "SUBSCRIPTION_FRAGMENT")
                         .addToBackStack("SUBSCRIPTION_FRAGMENT")
                         .commit();
    }

    /**
     * Called from outside; checking the switch runs onCheckedChanged as a user toggle would. It
     * does nothing before the view exists.
     */
    public void setAgeFilterChecked(boolean checked) {
        if (binding != null) {
            binding.switchAgeFilter.setChecked(checked);
        }
    }

    /**
     * Keeps both flags in memory and in preferences so the next onCreateView restores them. The
     * second apply on the same editor writes both values again.
     */
    public void setGeoAgeRewardAvailability(boolean isAgeRewardAvalible,
                                            boolean isGeoRewardAvalible) {
        this.isAgeRewardAvailable = isAgeRewardAvalible;
        this.isGeoRewardAvailable = isGeoRewardAvalible;
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IS_GEO_REWARD_AVAILABLE", isGeoRewardAvalible)
              .apply();
        editor.putBoolean("IS_AGE_REWARD_AVAILABLE", isAgeRewardAvalible)
              .apply();
    }

    /**
     * Ignored before the view exists; onResume reads the stored URL then.
     */
    public void setIrlEventUrl(@Nullable String eventUrl) {
        if (binding != null) {
            updateIrlBanner(eventUrl);
        }
    }

    /**
     * Needs the binding, so it must not run before onCreateView has bound the view.
     */
    public void setLayoutZlipProfile(boolean isVisible) {
        if (isVisible) {
            binding.zlipProfileLayout.zlipProfileRoot.setVisibility(View.VISIBLE);
        } else {
            binding.zlipProfileLayout.zlipProfileRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The dialog cannot be cancelled, so the count animation runs only from OK, after scrolling to
     * the top where the super invite box is. If the reminder row currently points at the age
     * reward, it is hidden.
     */
    public void showCompletedAgeCtaDialog(int prevIapSuperInviteCount, int newIapSuperInviteCount) {
        ConfirmationBottomSheetDialogFragment fragment =
                ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        fragment.title(getString(R.string.tutorial_age_reward_completed_title))
                .body(getString(R.string.tutorial_age_reward_completed_content))
                .positiveButton(getString(R.string.btn_okay), (dialog) -> {
                    binding.scrollView.post(() -> {
                        binding.scrollView.smoothScrollTo(0, 0);

                        updateSuperInviteNumberAnimation(prevIapSuperInviteCount, newIapSuperInviteCount);
                    });
                    return null;
                });
        fragment.setCancelable(false);
        fragment.show(getActivity().getSupportFragmentManager(), "completed_reward_age_cta");
        if (binding.layoutReminderRewardAgeGeo.getText().equals(getString(R.string.tutorial_age_reward_title))) {
            showGeoAgeRewardSmallReminder(RewardReminderType.DISABLED, true);
        }
    }

    /**
     * Same as the age version but for geo; the reminder is hidden only when it shows the geo
     * title.
     */
    public void showCompletedGeoCtaDialog(int prevIapSuperInviteCount, int newIapSuperInviteCount) {
        ConfirmationBottomSheetDialogFragment fragment =
                ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        fragment.title(getString(R.string.tutorial_geo_reward_completed_title))
                .body(getString(R.string.tutorial_geo_reward_completed_content))
                .positiveButton(getString(R.string.btn_okay), (dialog) -> {
                    binding.scrollView.post(() -> {
                        binding.scrollView.smoothScrollTo(0, 0);

                        updateSuperInviteNumberAnimation(prevIapSuperInviteCount, newIapSuperInviteCount);
                    });
                    return null;
                });
        fragment.setCancelable(false);
        fragment.show(getActivity().getSupportFragmentManager(), "completed_reward_geo_cta");
        if (binding.layoutReminderRewardAgeGeo.getText().equals(getString(R.string.tutorial_geo_reward_title))) {
            showGeoAgeRewardSmallReminder(RewardReminderType.DISABLED, false);
        }
    }

    /**
     * Mirrors showRewardedAgeCta for the region switch, scrolling to the switch's top edge and
     * checking it after 200 ms, and records IS_GEO_REWARD_CTA_POPUP_SHOWN on dismiss.
     */
    public void showRewardedGeoCta() {
        if (!isGeoRewardAvailable) {
            return;
        }
        ConfirmationBottomSheetDialogFragment fragment =
                ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        fragment.title(getString(R.string.tutorial_geo_reward_title))
                .body(getString(R.string.tutorial_geo_reward_content))
                .positiveButton(getString(R.string.btn_turn_on), (dialog) -> {
                    binding.scrollView.post(() -> {
                        final Rect scrollBounds = new Rect();
                        binding.switchRegion.getDrawingRect(scrollBounds);
                        binding.scrollView.offsetDescendantRectToMyCoords(binding.switchRegion, scrollBounds);

                        binding.scrollView.smoothScrollTo(0, scrollBounds.top);
                        binding.scrollView.postDelayed(() -> {
                            binding.switchRegion.setChecked(true);
                        }, 200);
                    });
                    return null;
                })
                .negativeButton(getString(R.string.btn_cancel), null)
                .addOnCancelListeners((dialog) -> {
                    showGeoAgeRewardSmallReminder(RewardReminderType.SHOW_PRIMARY, false);
                    return null;
                })
                .addOnDismissListeners((dialog) -> {
                    prefs.edit()
                         .putBoolean("IS_GEO_REWARD_CTA_POPUP_SHOWN", true)
                         .apply();
                    return null;
                });
        fragment.show(getActivity().getSupportFragmentManager(), "rewarded_geo_cta");
    }

    /**
     * Passes the current tags and this screen's TAG, and sets this fragment as target with code 7
     * so the edited list comes back through onActivityResult. The editor replaces the main root
     * with a back stack entry.
     */
    public void transitToAddTagFragment() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("tags", mTagList);
        bundle.putString("from", ProfileFragment.TAG);
        Fragment frag = new AddTagFragment();
        frag.setArguments(bundle);
        frag.setTargetFragment(this, 7);
        getActivity().getSupportFragmentManager()
                     .beginTransaction()
                     .replace(R.id.main_root,
                             frag,
                             "TAG_SEARCH_FRAGMENT_TAG")
                     .addToBackStack("TAG_SEARCH_FRAGMENT_TAG")
                     .commit();
    }

    public void updateLimitedOfferBadge() {
        if (getActivity() != null) {
            boolean showLimitedOfferBadge = ((MainActivity) getActivity()).isEligibleToLimitedOffer();
            if (showLimitedOfferBadge) {
                mPremiumType.getValue();
                SubscriptionFragment.PremiumType.normal.getValue();
            }
        }
    }

    /**
     * Shows the free and paid counts from MainActivity and the free cap from preferences (default
     * 1). A stored weekday of -1 means a daily reset, anything else weekly; the weekday name shown
     * comes from the reset time itself, formatted with "EEE" in the UI locale, for example "Mon".
     */
    public void updateSuperInviteConfig() {
        //Show IAP super invite count
        binding.superInviteFreeCountTextView.setText(String.valueOf(((MainActivity) requireActivity()).getSuperInviteRemainingFree()));
        binding.superInviteIapCountTextView.setText(String.valueOf(((MainActivity) requireActivity()).getSuperInviteRemainingIap()));

        //Refresh free quota max cap in profile
        binding.superInviteFreeMaxTextView.setText(String.format(getString(R.string.profile_account_super_invite_total), prefs.getInt("USER_MAX_SUPER_INVITE_COUNT", 1)));

        //Show free weekly/daily quota refresh reminder
        ZonedDateTime superInviteResetTimeLocal = ((MainActivity) requireActivity()).getDateTimeResetTimeWithLocalTimeZone();
        int resetWeekDay = prefs.getInt("SUPER_INVITE_RESET_WEEKDAY", -1);

        if (resetWeekDay == -1) {
            // daily refresh
            binding.textViewSuperInviteFreeResetTitle.setText(R.string.profile_account_super_invite_free_daily_quota);
            binding.textViewSuperInviteFreeResetContent.setText(Html.fromHtml(getString(R.string.profile_account_super_invite_reset_daily, superInviteResetTimeLocal.getHour(), superInviteResetTimeLocal.getMinute())));
        } else {
            // weekly refresh
            String resetWeekDayStr = superInviteResetTimeLocal.format(DateTimeFormatter.ofPattern("EEE", requireContext().getResources().getConfiguration().locale));

            binding.textViewSuperInviteFreeResetTitle.setText(R.string.profile_account_super_invite_free_weekly_quota);
            binding.textViewSuperInviteFreeResetContent.setText(Html.fromHtml(getString(R.string.profile_account_super_invite_reset_weekly, superInviteResetTimeLocal.getHour(), superInviteResetTimeLocal.getMinute(), resetWeekDayStr)));
        }
    }

    /**
     * Counts the paid super invite label from the old to the new value over 1000 ms (2 to 5 shows
     * 2, 3, 4, 5), plays the overlay animation and hides it when it ends, and shows a snackbar
     * with the difference, here 3.
     */
    public void updateSuperInviteNumberAnimation(int prevIapSuperInviteCount, int newIapSuperInviteCount) {
        ValueAnimator animator = ValueAnimator.ofInt(prevIapSuperInviteCount, newIapSuperInviteCount);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                binding.superInviteIapCountTextView.setText(animation.getAnimatedValue()
                                                                     .toString());
            }
        });
        animator.start();
        final LottieAnimationView superInviteAnimation =
                getView().findViewById(R.id.anim_super_invite);
        superInviteAnimation.setVisibility(View.VISIBLE);
        superInviteAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                superInviteAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }
        });
        superInviteAnimation.playAnimation();

        View rootView = requireActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        SnackBarUtils.createGeneralSnackBar(rootView, getString(R.string.iap_super_invite_purchase_success, newIapSuperInviteCount - prevIapSuperInviteCount), 0).show();
    }

    /**
     * Shows MainActivity's zlip notification count on the card; zero or negative hides the badge.
     * Ignored while detached.
     */
    public void updateZlipNotificationBadge() {
        if (!isAdded()) return;

        int zlipNotiCount = ((MainActivity) requireActivity()).mZlipNotificationBadgeCount;
        if (zlipNotiCount <= 0) {
            binding.zlipProfileLayout.layoutZlipNotificationCount.setVisibility(View.GONE);
        } else {
            binding.zlipProfileLayout.layoutZlipNotificationCount.setVisibility(View.VISIBLE);
            binding.zlipProfileLayout.tvZlipNotificationCount.setText(String.valueOf(zlipNotiCount));
        }
    }

    /**
     * Keeps the thumbs at least 4 apart. When a drag closes the gap, the thumb that moved goes
     * back: with an old range of 20..30, dragging the start to 28 leaves the end unchanged, so the
     * start returns to 20. Programmatic changes, including setValues from setupProfile and from
     * this method, are skipped by the fromUser check.
     */
    public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {

        if (!fromUser) return; //Only handle user interaction

        List<Float> currentValues = slider.getValues();
        float currentStartValue = currentValues.get(0);
        float currentEndValue = currentValues.get(1);

        float oldStartValue = sliderCurrentValues.get(0);
        float oldEndValue = sliderCurrentValues.get(1);

        final float maxDifferenceBetweenTwoSliders = 4;

        if (currentEndValue - currentStartValue < maxDifferenceBetweenTwoSliders) {
            if (currentEndValue == oldEndValue) {
                //First slider moved too close, restore its previous value
                currentValues.set(0, sliderCurrentValues.get(0));
            }

            if (currentStartValue == oldStartValue) {
                currentValues.set(1, sliderCurrentValues.get(1));
            }
            slider.setValues(currentValues);
        }

        // The accepted values become the reference for the next drag, and the label is refreshed
        // with the same "N+" rule as the thumb labels.
        sliderCurrentValues = currentValues;

        String maxValue = String.valueOf(currentValues.get(1).intValue());
        if (currentValues.get(1) >= binding.ageFilterRangeSlider.getValueTo()) {
            maxValue = ((int) binding.ageFilterRangeSlider.getValueTo() - 1) + "+";
        }
        binding.ageFilterAgeRangeTextView.setText(getString(R.string.profile_filter_age_range_text_view, String.valueOf(currentValues.get(0).intValue()), maxValue));
    }

    /**
     * SHOW_PRIMARY names the reward that comes first in the current flow, SHOW_SECONDARY the other
     * one, and DISABLED hides the reminder row.
     */
    enum RewardReminderType {
        SHOW_PRIMARY,
        SHOW_SECONDARY,
        DISABLED
    }
}
