/*
 * Shows a dialog for reporting a user or a photo: it lists report categories fetched from the
 * server and posts the chosen category with free-text remarks. `openFlagDialog` inflates the
 * dialog and shows it with the Flag button disabled. It then loads the categories and fills a
 * radio group, naming each one in the device language and pre-checking the lowest id. Pressing
 * Flag hands the checked category and the remarks to `submitFlagReport`. That method logs an
 * analytics event, sends a `FlagSuspect` built from the constructor's target fields, and on
 * success can swap the candidate out, shows a Snackbar and notifies the listener.
 * `selectedFlagCat` is the state shared between the radio listener and the Flag button.
 * `setFlagDialogListener` must be called before `openFlagDialog` for `onShow` to reach the
 * listener.
 */
package com.vr.heymandi.utils

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.candidate.Candidate
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.FlagCategory
import com.vr.heymandi.fetch.models.FlagSuspect
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * The constructor used decides which kind of report is sent. A `photoID` selects the photo form of
 * `FlagSuspect`, and the candidate list, tags and `shouldRandom` go only into the candidate form.
 */
class FlagUtils {
    val activity: Activity
    val api: FetchAPI
    /**
     * Read each time a report is built, not when it is constructed, so setting it after
     * construction still switches later reports to the photo form.
     */
    var photoID: Int? = null
    private val currentCandidateIDList: List<Long>?
    private val tagList: List<String>?
    private val shouldRandom: Boolean
    /**
     * Stays -1 until a radio button is checked, then holds the checked view id. Because each
     * radio's id is set to its category id, this is the category id that gets sent.
     */
    var selectedFlagCat: Int = -1
    private var flagListener: FlagDialogListener? = null

    /**
     * Reports a candidate with no candidate list or tags, and `shouldRandom` false.
     */
    constructor(activity: Activity, api: FetchAPI) {
        this.activity = activity
        this.api = api
        this.currentCandidateIDList = null
        this.tagList = null
        this.shouldRandom = false
    }

    /**
     * Reports a photo, so every report from this instance uses the four-argument `FlagSuspect`.
     */
    constructor(photoID: Int, activity: Activity, api: FetchAPI) {
        this.activity = activity
        this.api = api
        this.currentCandidateIDList = null
        this.tagList = null
        this.photoID = photoID
        this.shouldRandom = false
    }

    /**
     * Reports a candidate and passes along the currently shown candidate ids, the tags and
     * `shouldRandom` for the server to use.
     */
    constructor(
        activity: Activity,
        api: FetchAPI,
        currentCandidateIDList: List<Long>?,
        tagList: List<String>?,
        shouldRandom: Boolean
    ) {
        this.activity = activity
        this.api = api
        this.currentCandidateIDList = currentCandidateIDList
        this.tagList = tagList
        this.shouldRandom = shouldRandom
    }

    /**
     * Second-step dialog that asks for remarks after a category has been chosen in
     * `categoryFlagDialog`. Back re-shows the category dialog, and Flag logs the event and sends
     * the report; the dialog stays open until the request succeeds.
     */
    private fun openFlagRemarks(
        id: Long,
        targetCandidatePremiumType: Int,
        categoryID: Int,
        categoryFlagDialog: AlertDialog,
        positionToBeReplaced: Int?,
        rootView: View,
        replaceCandidate: ((position: Int?) -> Unit)?,
        screenName: String
    ) {
        val dialog = AlertDialog.Builder(activity)
        val linearLayout = LinearLayout(activity)
        linearLayout.orientation = LinearLayout.VERTICAL
        val layoutParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Converts 20dp to pixels and rounds to nearest by adding 0.5 before truncating. For
        // example, density 2.0 gives 40.5, which becomes 40.
        val margin =
            (20 * activity.resources.displayMetrics.density + 0.5f).toInt()
        layoutParam.setMargins(margin, margin, margin, margin)
        val etRemarks = EditText(activity)
        etRemarks.setHint(R.string.flag_dialog_remarks_hint)
        etRemarks.setHintTextColor(
            UiUtils.themeAttributeToColor(
                R.attr.color_popup_flag_remarks_hint_text,
                activity,
                R.color.color_gray_200
            )
        )

        etRemarks.layoutParams = layoutParam
        etRemarks.gravity = Gravity.TOP or Gravity.LEFT
        etRemarks.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE

        linearLayout.addView(etRemarks, layoutParam)

        dialog.setTitle(R.string.flag_dialog_title)
            .setMessage(R.string.flag_dialog_content)
            .setView(linearLayout)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_flag) { _, _ -> }
            .setNegativeButton(R.string.btn_back_step) { _, _ ->
                categoryFlagDialog.window!!.attributes.windowAnimations = R.style.FirstDialogBackTo
                categoryFlagDialog.show()
            }


        val flagConfirmationDialog = dialog.create()
        flagConfirmationDialog.window!!.attributes.windowAnimations = R.style.SecondDialogOpen

        val inflater = activity.layoutInflater
        val convertView = inflater.inflate(R.layout.custom_flag_dialog_bg, null)
        flagConfirmationDialog.window!!.setBackgroundDrawable(convertView.background)

        // `getButton` returns the buttons only after the dialog is shown, so the colouring below
        // must follow `show()`.
        flagConfirmationDialog.show()

        flagConfirmationDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(
                UiUtils.themeAttributeToColor(
                    R.attr.md_color_button_text,
                    activity,
                    R.color.color_primary
                )
            )


        flagConfirmationDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(
                UiUtils.themeAttributeToColor(
                    R.attr.md_color_button_text,
                    activity,
                    R.color.color_primary
                )
            )

        val s = MainActivity::class.java.simpleName
        val callback = object : FetchCallbackWrapper<Response<Candidate>>(s) {
            override fun onFail(e: ErrorResponse) {
                e.localThrowable?.printStackTrace()
            }

            override fun onSuccess(rs: Response<Candidate>?) {
                if (rs?.body() != null) {
                    if (replaceCandidate != null && positionToBeReplaced != null) {
                        replaceCandidate(positionToBeReplaced)
                    }
                }

                Snackbar.make(
                    rootView,
                    activity.getString(R.string.flag_success),
                    Snackbar.LENGTH_SHORT
                ).show()
                if (flagListener != null) flagListener!!.onDismiss()
                flagConfirmationDialog.dismiss()
            }
        }
        // -1 is `BUTTON_POSITIVE`. Replacing its click listener keeps the dialog open through the
        // request; it is dismissed only in `onSuccess`, so on failure it stays up with the entered
        // text.
        flagConfirmationDialog.getButton(-1)
            .setOnClickListener {
                val params = Bundle()
                params.putString("category_type", categoryID.toString())
                params.putString(
                    "counterpart_premium_type",
                    SubscriptionFragment.PremiumType.fromInteger(targetCandidatePremiumType).name
                )
                if (screenName == "CandidateList") {
                    FirebaseAnalytics.getInstance(activity)
                        .logEvent("flag_candidate", params)
                } else if (screenName == "ConversationDetails") {
                    FirebaseAnalytics.getInstance(activity)
                        .logEvent("flag_conversation", params)
                }

                // Remarks are read at click time, so whatever the user typed last is sent.
                val flagSuspect = if (photoID == null) FlagSuspect(
                    id,
                    shouldRandom,
                    currentCandidateIDList,
                    categoryID,
                    etRemarks.text.toString(),
                    tagList
                ) else FlagSuspect(id, categoryID, etRemarks.text.toString(), photoID)
                api.flag(flagSuspect)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback)
            }
    }

    /**
     * Sends a report straight from the category dialog, with the remarks already read by the
     * caller. Flow: analytics event, then the asynchronous `api.flag` call, then on success the
     * optional candidate replacement, a Snackbar, the listener's `onDismiss` and dismissal of the
     * category dialog.
     */
    private fun submitFlagReport(
        id: Long,
        targetCandidatePremiumType: Int,
        categoryID: Int,
        categoryFlagDialog: AlertDialog,
        positionToBeReplaced: Int?,
        rootView: View,
        replaceCandidate: ((position: Int?) -> Unit)?,
        screenName: String,
        remarksText: String
    ) {
        val s = MainActivity::class.java.simpleName
        val callback = object : FetchCallbackWrapper<Response<Candidate>>(s) {
            override fun onFail(e: ErrorResponse) {
                e.localThrowable?.printStackTrace()
            }

            override fun onSuccess(rs: Response<Candidate>?) {
                // The candidate is replaced only when the response has a body and both the
                // callback and a position were supplied. The Snackbar below shows on every
                // success, including with an empty body.
                if (rs?.body() != null) {
                    if (replaceCandidate != null && positionToBeReplaced != null) {
                        replaceCandidate(positionToBeReplaced)
                    }
                }

                Snackbar.make(
                    rootView,
                    activity.getString(R.string.flag_success),
                    Snackbar.LENGTH_SHORT
                ).show()
                flagListener?.onDismiss()
                // The category dialog is passed in so this callback can close it, even though the
                // request outlives the click that started it.
                categoryFlagDialog.dismiss()
            }
        }

        val params = Bundle()
        params.putString("category_type", categoryID.toString())
        params.putString(
            "counterpart_premium_type",
            SubscriptionFragment.PremiumType.fromInteger(targetCandidatePremiumType).name
        )
        // Any other screen name sends the report without logging an analytics event.
        if (screenName == "CandidateList") {
            FirebaseAnalytics.getInstance(activity)
                .logEvent("flag_candidate", params)
        } else if (screenName == "ConversationDetails") {
            FirebaseAnalytics.getInstance(activity)
                .logEvent("flag_conversation", params)
        }

        val flagSuspect = if (photoID == null) FlagSuspect(
            id,
            shouldRandom,
            currentCandidateIDList,
            categoryID,
            remarksText,
            tagList
        ) else FlagSuspect(id, categoryID, remarksText, photoID)
        api.flag(flagSuspect)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    /**
     * Shorthand for screens that have no list position to replace; it passes null for both the
     * position and the replacement callback.
     */
    fun openFlagDialog(
        targetCandidateID: Long,
        targetCandidatePremiumType: Int,
        rootView: View,
        screenName: String
    ) {
        openFlagDialog(
            targetCandidateID,
            null,
            targetCandidatePremiumType,
            rootView,
            null,
            screenName
        )
    }

    fun setFlagDialogListener(flagListener: FlagDialogListener) {
        this.flagListener = flagListener
    }

    /**
     * `positionToBeReplaced` and `replaceCandidate` let a list screen remove the reported
     * candidate once the server accepts the report. The dialog's contents arrive asynchronously
     * from `getFlagCategory`.
     */
    fun openFlagDialog(
        targetCandidateID: Long,
        positionToBeReplaced: Int?,
        targetCandidatePremiumType: Int,
        rootView: View,
        replaceCandidate: ((position: Int?) -> Unit)?,
        screenName: String
    ) {
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.flag_popup_cat, null)

        val radioGroup = dialogView.findViewById(R.id.flag_radio_group) as RadioGroup
        // Also fires when the first button is checked in code during loading, so `selectedFlagCat`
        // holds the first category's id without any user tap.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedFlagCat = checkedId

            val text = checkedId.toString()
        }
        val radioGroupScrollView = dialogView.findViewById(R.id.radio_group_scroll_view) as ScrollView

        val etRemarks = dialogView.findViewById(R.id.flag_remarks) as EditText

        val progressBar = dialogView.findViewById(R.id.flag_loading) as ProgressBar

        dialogBuilder
            .setTitle(R.string.flag_dialog_title)
            .setMessage(R.string.flag_dialog_content)
            .setView(dialogView)
            .setCancelable(false)

        val flagDialog = dialogBuilder.create()
        val inflaterDialogTheme = activity.layoutInflater
        val convertViewDialogTheme = inflaterDialogTheme.inflate(R.layout.custom_flag_dialog_bg, null)
        flagDialog.window!!.setBackgroundDrawable(convertViewDialogTheme.background)

        // Buttons set through `setButton` dismiss the dialog on click. `selectedFlagCat` and the
        // remarks text are captured at that moment and passed to `submitFlagReport`.
        flagDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            activity.getString(R.string.btn_flag)
        ) { _, _ ->
            submitFlagReport(
                targetCandidateID,
                targetCandidatePremiumType,
                selectedFlagCat,
                flagDialog,
                positionToBeReplaced,
                rootView,
                replaceCandidate,
                screenName,
                etRemarks.text.toString()
            )
        }
        flagDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            activity.getString(R.string.btn_cancel)
        ) { _, _ ->
            flagListener?.onDismiss()
            flagDialog.dismiss()

            // Collapses the category list to zero height on cancel; `onSuccess` below is what
            // expands it to 200dp.
            val layoutParams = radioGroupScrollView.layoutParams
            layoutParams.height = 0
            radioGroupScrollView.layoutParams = layoutParams
        }

        flagDialog.window!!.attributes.windowAnimations = R.style.FirstDialogOpen

        // Registered before `show()` so the listener is told when the dialog actually appears.
        flagDialog.setOnShowListener {
            flagListener?.onShow()
        }
        flagDialog.show()
        // Flag stays disabled until at least one category has loaded and been checked. With an
        // empty category list it never becomes enabled.
        flagDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false


        flagDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(
                UiUtils.themeAttributeToColor(
                    R.attr.md_color_button_text,
                    activity,
                    R.color.color_primary
                )
            )

        flagDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(
                UiUtils.themeAttributeToColor(
                    R.attr.md_color_button_text,
                    activity,
                    R.color.color_primary
                )
            )

        val s = MainActivity::class.java.simpleName
        // On failure nothing changes: the progress bar stays visible and Flag stays disabled.
        val callback = object : FetchCallbackWrapper<Response<List<FlagCategory>>>(null, s) {
            override fun onFail(e: ErrorResponse?) {
            }

            override fun onSuccess(rs: Response<List<FlagCategory>>?) {
                var body = rs?.body()!!
                progressBar.visibility = View.GONE

                val layoutParams = radioGroupScrollView.layoutParams
                // Gives the scroll view a fixed 200dp height once the categories exist, so a long
                // list scrolls inside the dialog instead of growing it.
                layoutParams.height = UiUtils.convertDpToPx(200F, activity).toInt()
                radioGroupScrollView.layoutParams = layoutParams

                // Sorting by id makes the pre-checked default the lowest-id category, whatever
                // order the server returns.
                body = body.sortedBy { flagCategory -> flagCategory.id }
                val locale = LanguageUtils.locale(activity)
                val language = locale.language.lowercase()
                for (i in body.indices) {
                    val radioButton = RadioButton(activity)

                    // Only Chinese gets special handling; every other language, English included,
                    // shows `enName`.
                    when (language.lowercase()) {
                        // Chinese: simplified names for the Hans script or, without a script, for SG/CN
                        "zh" -> {
                            val script = locale.script.lowercase()
                            // With no script subtag the country decides: `zh-CN` and `zh-SG` get
                            // `scName` and, for example, `zh-TW` gets `tcName`. With a script,
                            // `zh-Hans-HK` gets `scName` and `zh-Hant-CN` gets `tcName`.
                            if (script.trim().isEmpty()) {
                                val country = locale.country.lowercase()
                                radioButton.text = if (country == "sg" || country == "cn") {
                                    body[i].scName
                                } else {
                                    body[i].tcName
                                }
                            } else
                                radioButton.text = if (script == "hans") {
                                    body[i].scName
                                } else {
                                    body[i].tcName
                                }
                        }

                        "en" -> {
                            radioButton.text = body[i].enName
                        }

                        else -> {
                            radioButton.text = body[i].enName
                        }
                    }
                    radioButton.setTextColor(UiUtils.getColorDarkGray(activity))
                    // Using the category id as the view id lets the checked-change listener report
                    // the category directly, with no lookup table.
                    radioButton.id = body[i].id.toInt()




                    radioGroup.addView(radioButton)

                    // Checking the first button triggers the group listener and sets
                    // `selectedFlagCat`. Flag is enabled only once a selection exists.
                    if (i == 0) {
                        radioButton.isChecked = true
                        flagDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
                    }
                }
            }
        }
        // Fetches on the IO scheduler and delivers on the main thread, because `onSuccess` adds
        // views to the dialog.
        api.getFlagCategory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)


    }

    /**
     * Lets the caller react to the dialog's lifetime. `onShow` fires when the category dialog
     * appears, and `onDismiss` fires on cancel or after a successful report.
     */
    interface FlagDialogListener {
        fun onShow()
        fun onDismiss()
    }
}
