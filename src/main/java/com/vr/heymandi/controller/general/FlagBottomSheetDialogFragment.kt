/*
 * Shows a bottom sheet where the user reports a candidate, or one of their photos, under a
 * category loaded from the server, with optional free-text remarks. onCreateView starts the
 * category fetch and adds the flag layout to the parent confirmation sheet, between its body text
 * and its positive button. When the fetch returns, loadFlagCategory adds one radio button per
 * category, named in the user's language. The positive button calls submitFlagReport only after a
 * category is checked. That method logs an analytics event, sends a FlagSuspect request, and on
 * success runs replaceCandidate and shows a snackbar on originRootView. Every input arrives
 * through fields that newInstance sets, not through the arguments bundle.
 */
package com.vr.heymandi.controller.general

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
import com.vr.heymandi.controller.candidate.Candidate
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.FlagCategory
import com.vr.heymandi.fetch.models.FlagSuspect
import com.vr.heymandi.utils.LanguageUtils
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class FlagBottomSheetDialogFragment : ConfirmationBottomSheetDialogFragment() {
    var api: FetchAPI? = null
    var targetCandidateID: Long? = null
    var stringForCallback: String? = null

    /**
     * Runs only after a successful report, and only when both this lambda and intForCallBack are
     * non-null. It receives intForCallBack and stringForCallback; stringForCallback may be null.
     */
    var replaceCandidate: ((Int?, String?) -> Unit?)? = null
    var intForCallBack: Int? = null
    var targetCandidatePremiumType: Int? = null
    /**
     * A view outside the sheet that hosts the success snackbar. newInstance requires it, and
     * onSuccess dereferences it with !!.
     */
    private var originRootView:View?=null
    private val disposables = CompositeDisposable()

    /**
     * shouldRandom, currentCandidateIDList and tagList go into the request only when photoID is
     * null. A non-null photoID selects the photo form of FlagSuspect, which leaves them out.
     */
    private var shouldRandom:Boolean = true
    private var photoID:Int? = null

    private var currentCandidateIDList: MutableList<Long>? = ArrayList<Long>()
    private var tagList: MutableList<String>? = ArrayList<String>()

    var screenName: String? = null

    /**
     * -1 means no category is checked. Otherwise this holds the checked radio button's id, which
     * loadFlagCategory sets to the category id.
     */
    var selectedFlagCat: Int = -1

    companion object {
        const val TAG = "flag"

        /**
         * Copies every parameter into a field and leaves the arguments bundle empty.
         */
        fun newInstance(
            api: FetchAPI? = null,
            targetCandidateID: Long? = null,
            intForCallBack: Int? = null,
            targetCandidatePremiumType: Int? = null,
            replaceCandidate: ((Int?, String?) -> Unit?)? = null,
            stringForCallback: String? = null,
            screenName: String? = null,

            currentCandidateIDList: MutableList<Long>? = null,
            tagList: MutableList<String>? = null,
            shouldRandom: Boolean=true,
            photoID: Int?=null,

            originRootView: View
        ) : FlagBottomSheetDialogFragment {
            val args = Bundle()
            val fragment = FlagBottomSheetDialogFragment()
            fragment.arguments = args
            fragment.api = api
            fragment.targetCandidateID = targetCandidateID
            fragment.intForCallBack = intForCallBack
            fragment.targetCandidatePremiumType = targetCandidatePremiumType
            fragment.replaceCandidate = replaceCandidate
            fragment.stringForCallback = stringForCallback
            fragment.screenName = screenName

            fragment.currentCandidateIDList = currentCandidateIDList
            fragment.tagList = tagList

            fragment.shouldRandom = shouldRandom
            fragment.photoID = photoID

            fragment.originRootView=originRootView
            return fragment
        }
    }

    /**
     * Sorts categories by id so that the lowest id is checked first. The label column comes from
     * the locale. For Chinese, script "hans" uses scName and any other non-blank script uses
     * tcName. Chinese with no script uses scName for country sg or cn and tcName otherwise.
     * English and every other language use enName. Examples: zh-Hant-HK gives tcName, zh-CN with
     * no script gives scName, fr-FR gives enName.
     */
    private fun loadFlagCategory(radioGrp: RadioGroup, flagCategories: List<FlagCategory>) {
        val flagCatList = flagCategories.sortedBy { it.id }

        val locale = LanguageUtils.locale(requireContext())

        when(locale.language.lowercase()) {
            "zh" -> {
                val script = locale.script.lowercase()
                when {
                    script == "hans" -> {
                        for (i in flagCatList.indices) {
                            val rb = RadioButton(activity)
                            rb.text = flagCatList[i].scName
                            rb.setTextColor(UiUtils.getColorDarkGray(activity))
                            // The button id is the category id cut to Int, so the radio group
                            // reports the category id itself as the checked id.
                            rb.id = flagCatList[i].id.toInt()
                            radioGrp.addView(rb)
                            if (i == 0) {
                                rb.isChecked = true
                            }
                        }
                    }

                    // Reached for any non-blank script other than "hans", such as "hant".
                    script.trim().isNotEmpty() -> {
                        for (i in flagCatList.indices) {
                            val rb = RadioButton(activity)
                            rb.text = flagCatList[i].tcName
                            rb.setTextColor(UiUtils.getColorDarkGray(activity))
                            rb.id = flagCatList[i].id.toInt()
                            radioGrp.addView(rb)
                            if (i == 0) {
                                rb.isChecked = true
                            }
                        }
                    }

                    else -> {
                        when(locale.country.lowercase()){
                            //for chinese users using cn or sg locale without script
                            "sg", "cn" -> {
                                for (i in flagCatList.indices) {
                                    val rb = RadioButton(activity)
                                    rb.text = flagCatList[i].scName
                                    rb.setTextColor(UiUtils.getColorDarkGray(activity))
                                    rb.id = flagCatList[i].id.toInt()
                                    radioGrp.addView(rb)
                                    if (i == 0) {
                                        rb.isChecked = true
                                    }
                                }
                            }

                            //other chinese locales without script
                            else -> {
                                for (i in flagCatList.indices) {
                                    val rb = RadioButton(activity)
                                    rb.text = flagCatList[i].tcName
                                    rb.setTextColor(UiUtils.getColorDarkGray(activity))
                                    rb.id = flagCatList[i].id.toInt()
                                    radioGrp.addView(rb)
                                    if (i == 0) {
                                        rb.isChecked = true
                                    }
                                }
                            }
                        }
                    }
                }
            }

            "en" -> {
                for (i in flagCatList.indices) {
                    val rb = RadioButton(activity)
                    rb.text = flagCatList[i].enName
                    rb.setTextColor(UiUtils.getColorDarkGray(activity))
                    rb.id = flagCatList[i].id.toInt()
                    radioGrp.addView(rb)
                    if (i == 0) {
                        rb.isChecked = true
                    }
                }
            }

            else -> {
                for (i in flagCatList.indices) {
                    val rb = RadioButton(activity)
                    rb.text = flagCatList[i].enName
                    rb.setTextColor(UiUtils.getColorDarkGray(activity))
                    rb.id = flagCatList[i].id.toInt()
                    radioGrp.addView(rb)
                    if (i == 0) {
                        rb.isChecked = true
                    }
                }
            }
        }
    }

    /**
     * Called once, from the positive button. Both callbacks close the sheet, so each tap of the
     * button yields one request and one dismissal.
     */
    private fun submitFlagReport(remarks: String) {
        val callback = object : FetchCallbackWrapper<Response<Candidate>>(
            MainActivity::class.java.simpleName,
        ) {
            override fun onFail(error: ErrorResponse) {
                // On failure the sheet closes with no snackbar and without calling
                // replaceCandidate.
                error.localThrowable?.printStackTrace()
                dismiss()
            }

            override fun onSuccess(response: Response<Candidate>) {
                if (replaceCandidate != null && intForCallBack != null) {
                    replaceCandidate!!(intForCallBack, stringForCallback)
                }

                SnackBarUtils.createGeneralSnackBar(originRootView!!, originRootView!!.context.getString(R.string.flag_success), Snackbar.LENGTH_SHORT).show()

                dismiss()
            }
        }

        val bundle = Bundle()
        // The category id is logged as a string, with the name of the counterpart's premium type.
        // targetCandidatePremiumType must be set, because it is unwrapped with !!.
        bundle.putString("category_type", selectedFlagCat.toString())
        bundle.putString("counterpart_premium_type", SubscriptionFragment.PremiumType.fromInteger(targetCandidatePremiumType!!).name)
        // Only these two screen names log an event. For any other value the report is still sent,
        // but nothing is logged.
        if ( this.screenName == "CandidateList"){
            FirebaseAnalytics.getInstance(requireContext()).logEvent("flag_candidate", bundle)
        }else if ( this.screenName == "ConversationDetails"  ){
            FirebaseAnalytics.getInstance(requireContext()).logEvent("flag_conversation", bundle)
        }

        // A null photoID flags the candidate, and a set one flags that photo of targetCandidateID.
        val flagReq = if (photoID==null){
            FlagSuspect(targetCandidateID, shouldRandom, currentCandidateIDList, selectedFlagCat, remarks, tagList)
        }else{
            FlagSuspect(targetCandidateID, selectedFlagCat, remarks, photoID)
        }

        // The request runs on the io scheduler, and the callback runs on the main thread, where
        // dismiss and the snackbar must run.
        api!!.flag(flagReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The system recreated the sheet without its fields (they are not in the arguments), so
        // there is nothing to report and it closes.
        if (api == null) {
            dismiss()
            return null
        }

        // Inflated without a parent; the view is added to the bottom sheet layout below
        val root = inflater.inflate(R.layout.flag_popup_cat, null)
        val radioGrp = root.findViewById<RadioGroup>(R.id.flag_radio_group)
        val remarksLayout = root.findViewById<EditText>(R.id.flag_remarks)

        // Checking the first button in loadFlagCategory fires this listener, so selectedFlagCat
        // already holds the lowest category id once the list appears.
        radioGrp.setOnCheckedChangeListener { _, checkedId ->
            selectedFlagCat = checkedId
        }

        val callback = object : FetchCallbackWrapper<Response<List<FlagCategory>>>(
            null, MainActivity::class.java.simpleName){
            // On failure the sheet closes, so no report is sent without a category.
            override fun onFail(response: ErrorResponse) {
                dismiss()
            }

            override fun onSuccess(response: Response<List<FlagCategory>>) {
                // With a null body no buttons are added but the spinner still hides.
                // selectedFlagCat then stays -1, so the flag button does nothing.
                if (response.body() != null)
                    loadFlagCategory(radioGrp, response.body()!!)

                root.findViewById<ProgressBar>(R.id.flag_loading).visibility= View.GONE
            }
        }

        // The subscription is added to disposables, so onDestroyView can cancel a fetch still in
        // flight.
        api!!.getFlagCategory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(callback)


        // These texts are assigned before super.onCreateView runs below.
        title = getString(R.string.flag_dialog_title)
        body = getString(R.string.flag_dialog_content)
        positiveButtonText = getString(R.string.btn_flag)
        negativeButtonText = getString(R.string.btn_cancel)

        val ret = super.onCreateView(inflater, container, savedInstanceState)
        // Keeps the sheet open after the tap. It is closed instead by dismiss() in the report
        // callbacks.
        autoCloseAfterPositiveButtonClicked = false
        positiveButtonListener.add {
            // No report goes out before the categories have loaded and one is checked.
            if (selectedFlagCat == -1) return@add
            // Removing the listeners first stops repeated taps from sending duplicate reports
            // while the request is pending.
            clearPositiveListeners()
            submitFlagReport(remarksLayout.text.toString())
        }

        val ll = binding.bottomSheetGeneralComponentLayout
        val cL = ConstraintSet()
        // The view is added before clone so that the ConstraintSet includes the new child.
        ll.addView(root)
        cL.clone(ll)

        // Chains the body, then the flag options, then the positive button, so the options sit
        // between the existing text and the buttons.
        cL.connect(
            R.id.layout_flag_options,
            ConstraintSet.TOP,
            R.id.body,
            ConstraintSet.BOTTOM
        )

        cL.connect(
            R.id.btn_positive,
            ConstraintSet.TOP,
            R.id.layout_flag_options,
            ConstraintSet.BOTTOM
        )

        cL.applyTo(ll)

        return ret
    }

    override fun onDestroyView() {
        // Cancels a pending category fetch so its callback cannot touch the destroyed view.
        disposables.clear()
        super.onDestroyView()
    }
}
