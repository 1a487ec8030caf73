/*
 * A bottom sheet that asks for a star rating. Submitting logs the rating to Firebase Analytics
 * and, for 4 stars or more, starts the Play in-app review before dismissing. Any dismissal stores
 * IS_USER_RATED, so the companion eligibility check returns false from then on. That check also
 * needs the review popup flag, a registration date at least 3 days old and an app-open day count
 * of at least 3.
 */
package com.vr.heymandi.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.appsflyer.AppsFlyerLib
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vr.heymandi.databinding.BottomSheetAppRatingBinding
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.IllegalInstantException
import org.joda.time.format.DateTimeFormat

class AppRatingBottomSheetDialogFragment : BottomSheetDialogFragment() {
    lateinit var binding: BottomSheetAppRatingBinding

    lateinit var pref: SharedPreferences

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        //Whenever pop is dismissed, user won't to show again
        pref.edit().putBoolean("IS_USER_RATED", true).apply()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetAppRatingBinding.inflate(layoutInflater, container, false)

        // pref must be assigned here, before onCancel or onDismiss can run, or the lateinit access
        // there throws.
        pref = requireActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE)

        binding.btnPositive.setOnClickListener {
            val params = Bundle()
            params.putFloat("rating", binding.ratingBar.rating)
            FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("custom_rating", params)

            // Lower ratings are only logged, and the Play review flow is offered only from 4 stars
            // up.
            if (binding.ratingBar.rating >= 4f) {
                openGooglePlayRating(requireActivity())
            }
            dismiss()
        }

        // Starts disabled so a zero rating can't be submitted; the listener below enables it once
        // the rating reaches 0.5.
        binding.btnPositive.isEnabled = false

        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            binding.btnPositive.isEnabled = rating >= 0.5
        }

        // Back presses and outside touches don't close the sheet, so the only exits are the submit
        // and close buttons.
        isCancelable = false

        binding.generalBkgLayout.btnCloseDialog.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    /**
     * This runs for every dismissal, including the submit and close buttons, so the flag is stored
     * whether or not a rating was given.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        //Whenever pop is dismissed, user won't to show again
        pref.edit().putBoolean("IS_USER_RATED", true).apply()
    }

    companion object {

        const val TAG = "App_rating"

        fun newInstance(): AppRatingBottomSheetDialogFragment {
            val fragment = AppRatingBottomSheetDialogFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        fun isAppRatingDialogIfConditionsMeet(pref: SharedPreferences): Boolean {

            val isReviewPopUpEnable = pref.getBoolean("IS_REVIEW_POPUP_ENABLE", false)

            val hasRated = pref.getBoolean("IS_USER_RATED", false)
            if (!isReviewPopUpEnable || hasRated) {
                return false
            }

            // Without a stored registration date the dialog is never eligible.
            val registrationDate = pref.getString("REGISTRATION_DATE", null) ?: return false

            val fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

            //convert registration date to DateTime
            val startDateTime = try {
                DateTime.parse(registrationDate, fmt)
            } catch (ex: IllegalInstantException) {
                //fallback to current if something wrong, in this case showing dialog won't happen never
                DateTime()
            }


            val presentTime = DateTime()

            val appOpenDaysCount = pref.getInt("APP_OPEN_DAY_COUNT", 0)

            // daysBetween counts only whole days. Registered at 10:00 three days ago and checked
            // at 09:59 gives 2, so the result is still false.
            val days = Days.daysBetween(startDateTime, presentTime)
            val daysDiffCount = days.days

            return (daysDiffCount >= 3 && appOpenDaysCount >= 3)
        }

        /**
         * Requests review info from Play, then launches the in-app review; both steps finish
         * asynchronously through listeners. Completion logs the AppsFlyer "rated_the_app" event
         * even though the API does not say whether a review was left, and a failure at either step
         * is recorded in Crashlytics.
         */
        fun openGooglePlayRating(activity: Activity) {
            val reviewManager = ReviewManagerFactory.create(activity)
            val task = reviewManager.requestReviewFlow()

            task.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We got the ReviewInfo
                    val reviewInfo = task.result

                    val flow = reviewManager.launchReviewFlow(activity, reviewInfo)

                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    flow.addOnCompleteListener {
                        val params = HashMap<String?, Any?>()
                        AppsFlyerLib.getInstance().logEvent(activity, "rated_the_app", params)
                    }
                    flow.addOnFailureListener {
                        FirebaseCrashlytics.getInstance().recordException(Exception("Unable_to_rate"))
                    }

                } else {
                    // There was some problem, continue regardless of the result.
                    FirebaseCrashlytics.getInstance().recordException(Exception("Unable_to_rate"))
                }
            }
        }
    }
}
