/*
 * Decides whether to ask the user for a rating and shows a dialog with a rating bar when it does.
 * showAppRatingDialogIfConditionsMeet reads flags, the registration date and an app-open day count
 * from SharedPreferences, then calls create and shows the result. Submitting logs the rating and,
 * for high ratings, calls openGooglePlayRating to start the Play in-app review. Both dialog
 * buttons store IS_USER_RATED, which stops the dialog from being offered again.
 */
package com.vr.heymandi.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatRatingBar
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.vr.heymandi.R
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.HashMap
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.IllegalInstantException
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class AppRatingDialog {
    companion object {

        fun create(activity: Activity, pref: SharedPreferences): AlertDialog {
            val inflater = activity.layoutInflater
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)

            // custom view
            val tempView = inflater.inflate(R.layout.custom_dialog_bg, null)
            val view = inflater.inflate(R.layout.dialog_app_rating, null)
            val ratingBar = view.findViewById<AppCompatRatingBar>(R.id.rating_bar)
            builder.setView(view)

            // Every submit logs the rating, but only 4.0 or more opens the Play review; a 3.5 is
            // logged and marked rated without it.
            builder.setPositiveButton(R.string.btn_submit) { dialog: DialogInterface, id: Int ->
                val bundle = Bundle()
                bundle.putFloat("rating", ratingBar.rating)
                FirebaseAnalytics.getInstance(activity).logEvent("custom_rating", bundle)
                if (ratingBar.rating >= 4.0f) {
                    openGooglePlayRating(activity)
                }
                pref.edit().putBoolean("IS_USER_RATED", true).apply()
            }
            builder.setNegativeButton(R.string.btn_cancel) { dialog: DialogInterface, id: Int ->
                pref.edit().putBoolean("IS_USER_RATED", true).apply()
            }

            var alertDialog = builder.create()
            // Enables submit once at least half a star is set, undoing the disable made when the
            // dialog is shown.
            ratingBar.setOnRatingBarChangeListener { ratingBar: RatingBar?, rating: Float, fromUser: Boolean ->
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = rating >= 0.5
            }
            // Dialog buttons exist only once the dialog is shown, so the initial disable is
            // applied here.
            alertDialog.setOnShowListener {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
            }
            val window = alertDialog.window!!
            window.setBackgroundDrawable(tempView.background)
            // Back and outside taps do not close it, so the user leaves through a button, and each
            // button sets IS_USER_RATED.
            alertDialog.setCancelable(false)
            return alertDialog
        }

        /**
         * Review info is requested asynchronously, and the flow is launched only after that
         * request succeeds.
         */
        fun openGooglePlayRating(activity: Activity) {
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo!!)
                    // A completion listener runs after both success and failure, so a failed flow
                    // also reaches the failure listener below.
                    flow.addOnCompleteListener {
                        AppsFlyerLib.getInstance().logEvent(activity, "rated_the_app",HashMap())
                    }
                    flow.addOnFailureListener {
                        FirebaseCrashlytics.getInstance().recordException(Exception("Unable_to_rate"))
                    }
                } else {
                    FirebaseCrashlytics.getInstance().recordException(Exception("Unable_to_rate"))
                }
            }
        }

        fun showAppRatingDialogIfConditionsMeet(activity: Activity, pref: SharedPreferences) {
            val showAppReviewDialogFromRemote = pref.getBoolean("IS_REVIEW_POPUP_ENABLE", false)
            val isUserRated = pref.getBoolean("IS_USER_RATED", false)
            // Exits unless the remote-enabled flag is true and the user has not yet rated.
            if (!showAppReviewDialogFromRemote || isUserRated) {
                return
            }
            val registrationDate: String =
                pref.getString("REGISTRATION_DATE", null) ?: return
            pref.edit()

            val formatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
            var regDate: DateTime
            // Falling back to the current time gives an age of zero days, so the dialog is not
            // shown on this run.
            regDate = try {
                DateTime.parse(registrationDate, formatter)
            } catch (e: IllegalInstantException) {
                DateTime()
            }
            val today = DateTime()
            val appOpenDays = pref.getInt("APP_OPEN_DAY_COUNT", 0)
            val regAge: Days = Days.daysBetween(regDate, today)
            // daysBetween counts whole days, and both values must reach 3; for example, 5 days
            // since registration with 2 open days shows nothing.
            if (regAge.days >= 3 && appOpenDays >= 3) {
                //show app rating dialog
                val appRatingDialog = create(activity, pref)
                appRatingDialog.show()
            }
        }
    }
}
