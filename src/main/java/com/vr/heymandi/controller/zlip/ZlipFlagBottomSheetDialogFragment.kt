/*
 * Shows a bottom sheet for reporting a zlip post or comment, built on the shared confirmation
 * sheet. onCreateView fetches the flag categories and fills a radio group through
 * loadFlagCategory, and each checked button stores its category id in selectedFlagCat. Tapping the
 * positive button calls submitFlagReport, which logs an analytics event and posts the report; both
 * of its callbacks close the sheet. The API, the target ids and the screen name are plain fields
 * set by newInstance, so they exist only on the instance it created.
 */
package com.vr.heymandi.controller.zlip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.ZlipFetchAPI
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.zlip.FlagZlipBody
import com.vr.heymandi.fetch.models.zlip.ZlipFlagCategory
import com.vr.heymandi.utils.LanguageUtils
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class ZlipFlagBottomSheetDialogFragment : ConfirmationBottomSheetDialogFragment() {

    companion object {

        const val TAG = "zlip_flag"

        fun newInstance(api: ZlipFetchAPI? = null,
                        targetZlipPostID: Long? = null,
                        targetZlipCommentID: Int? = null,
                        screenName: String? = null,
                        originRootView: View): ZlipFlagBottomSheetDialogFragment {

            // The bundle stays empty, and every value goes into a plain field on the instance
            // instead.
            val args = Bundle()

            val fragment = ZlipFlagBottomSheetDialogFragment()
            fragment.arguments = args
            fragment.api = api
            fragment.targetZlipPostID = targetZlipPostID
            fragment.targetZlipCommentID = targetZlipCommentID
            fragment.screenName = screenName
            fragment.originRootView = originRootView
            return fragment
        }

    }

    var targetZlipPostID: Long? = null
    var targetZlipCommentID: Int? = null
    var screenName: String? = null
    /**
     * -1 means no category is checked yet; the positive listener ignores taps while it holds this
     * value.
     */
    var selectedFlagCat: Int = -1

    private var originRootView: View? = null
    var api: ZlipFetchAPI? = null

    private fun loadFlagCategory(flagRadioGroup: RadioGroup, categories: List<ZlipFlagCategory>) {
        // sort
        val flagCategories = categories.sortedBy { it.id }

        val locale = LanguageUtils.locale(requireContext())

        val lang = locale.language.lowercase()
        val total: Int = flagCategories.size
        for (x in 0 until total) {
            val radioButton = RadioButton(activity)
            // For a "zh" locale, the script picks the label: "hans" gives the simplified name and
            // any other script gives the traditional one. With no script, the country decides
            // instead, so zh_CN first gets nameTc and then nameSc. Every other language gets the
            // English name.
            when (lang.lowercase()) {
                "zh" -> {
                    when (locale.script.lowercase()) {
                        "hans" -> radioButton.text = flagCategories[x].nameSc
                        else -> radioButton.text = flagCategories[x].nameTc
                    }

                    if (locale.script.lowercase().trim().isEmpty()) {
                        when (locale.country.lowercase()) {
                            "sg", "cn" -> radioButton.text = flagCategories[x].nameSc
                            else -> radioButton.text = flagCategories[x].nameTc
                        }
                    }
                }
                "en" -> {
                    radioButton.text = flagCategories[x].nameEn
                }
                else -> {
                    radioButton.text = flagCategories[x].nameEn
                }
            }
            radioButton.setTextColor(UiUtils.getColorDarkGray(activity))

            // The button id is the category id, so the group's checked-change listener receives
            // that id directly as the selected category.
            radioButton.id = flagCategories[x].id
            flagRadioGroup.addView(radioButton)
            if (x == 0) {
                // Checking the first button makes the group report it, so selectedFlagCat holds a
                // real id as soon as categories load.
                radioButton.isChecked = true
            }
        }
    }

    private fun submitFlagReport(remarks: String) {


        val callbackWrapper = object :
            FetchCallbackWrapper<Response<Void>>(MainActivity::class.java.simpleName) {

            override fun onSuccess(response: Response<Void>) {
                // The sheet may have been closed while the report was sent.
                val act = activity ?: return
                // The snack bar is attached to the activity's content view rather than the sheet,
                // so it stays visible after dismiss closes the sheet.
                SnackBarUtils.createGeneralSnackBar(act.window.decorView.findViewById(android.R.id.content), act.getString(R.string.flag_success), Snackbar.LENGTH_SHORT).show()
                dismiss()
            }

            override fun onFail(errorResponse: ErrorResponse) {
                errorResponse.localThrowable?.printStackTrace()
                dismiss()
            }

        }

        val bundle = Bundle()
        // The analytics event is named after screenName and is skipped when none was given; the
        // category id is sent as a string.
        bundle.putString("category_type", "${selectedFlagCat}")
        if (screenName != null) FirebaseAnalytics.getInstance(requireContext()).logEvent(screenName!!, bundle)

        val body = FlagZlipBody(targetZlipPostID, targetZlipCommentID, selectedFlagCat, remarks)
        // Both targets go in the body as given, so either id may be null. The request runs on the
        // io scheduler and its callbacks run on the main thread, where they touch views.
        api!!.flagZlip(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callbackWrapper)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The system recreated the sheet without its fields (they are not in the arguments), so
        // there is nothing to report and it closes.
        if (api == null) {
            dismiss()
            return null
        }

        // The report options are inflated on their own here and added to the base sheet's layout
        // further down.
        val rootView = inflater.inflate(R.layout.flag_popup_cat, null)

        val flagCat = rootView.findViewById<RadioGroup>(R.id.flag_radio_group)
        val flagRemarks = rootView.findViewById<EditText>(R.id.flag_remarks)

        flagCat.setOnCheckedChangeListener { _, checkedId -> // checkedId is the RadioButton selected

            selectedFlagCat = checkedId
        }

        val callbackWrapper = object :
            FetchCallbackWrapper<Response<*>>(null, MainActivity::class.java.simpleName) {
            override fun onSuccess(response: Response<*>?) {
                // The response can arrive after the sheet has gone, so nothing is touched unless
                // the fragment is still added.
                if (!isAdded) return
                // With an empty body, no buttons are added and selectedFlagCat stays -1, so the
                // flag button does nothing. The loader is hidden in either case.
                if (response!!.body() != null)
                    loadFlagCategory(flagCat!!, response.body()!! as List<ZlipFlagCategory>)
                rootView.findViewById<ProgressBar>(R.id.flag_loading).visibility = View.GONE
            }

            override fun onFail(errorResponse: ErrorResponse?) {
                errorResponse?.localThrowable?.printStackTrace()
                if (isAdded) dismiss()
            }
        }

        api!!.getZlipFlagOptions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callbackWrapper)

        // These texts are assigned before super.onCreateView is called; binding is used only after
        // that call.
        title = this.getString(R.string.zlip_report_this_zlip)
        body = this.getString(R.string.flag_dialog_content)
        positiveButtonText = this.getString(R.string.btn_flag)
        negativeButtonText = this.getString(R.string.btn_cancel)
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The sheet stays open after the tap, because the report callbacks close it with dismiss
        // once the request ends.
        autoCloseAfterPositiveButtonClicked = false
        positiveButtonListener.add {
            // No report goes out before the categories have loaded and one is checked.
            if (selectedFlagCat == -1) return@add
            // The listeners are removed before sending, so a second tap cannot send a second
            // report.
            clearPositiveListeners()
            submitFlagReport(flagRemarks.text.toString())
        }

        binding.bottomSheetGeneralComponentLayout.apply {
            val set = ConstraintSet()
            addView(rootView)
            // The set is cloned after addView, so it includes the new child. It then puts the
            // options below the body text and the positive button below the options.
            set.clone(this)
            set.connect(R.id.layout_flag_options, ConstraintSet.TOP, R.id.body, ConstraintSet.BOTTOM)
            set.connect(R.id.btn_positive, ConstraintSet.TOP, R.id.layout_flag_options, ConstraintSet.BOTTOM)
            set.applyTo(this)
        }

        return view
    }
}
