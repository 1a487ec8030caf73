/*
 * Collects a school email address during registration and asks the backend to send a one-time code
 * to it. The confirm button sends the address and the device language through the host
 * RegistrationActivity's api. On success the request time is saved in the activity's prefs and a
 * verification fragment is pushed carrying the address. Two known error messages lead instead to
 * either a whitelist dialog or a warning snackbar, and the answer from that dialog goes back to
 * the backend as a whitelist request. The request paths cast requireActivity() to
 * RegistrationActivity, so the fragment must be hosted by it.
 */
package com.vr.heymandi.controller.registration

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.get
import com.vr.heymandi.R
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.databinding.FragmentSchoolEmailRegistrationBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.SchoolEmailRequestBody
import com.vr.heymandi.fetch.models.SchoolEmailWhitelistRequestBody
import com.vr.heymandi.utils.LanguageUtils
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import retrofit2.Response

class SchoolEmailRegistrationFragment : Fragment() {

    companion object {
        const val TAG = "SCHOOL_EMAIL_REGISTRATION_FRAGMENT"

        fun newInstance(): SchoolEmailRegistrationFragment =
                SchoolEmailRegistrationFragment()
    }

    /**
     * Set in onCreateView; every method here reads it, so none of them may run before the view has
     * been created.
     */
    lateinit var binding: FragmentSchoolEmailRegistrationBinding

    /**
     * Swaps the confirm button between a loading state (blank label, spinner shown, clicks
     * ignored) and its normal labelled state. It toggles isClickable only, leaving isEnabled to
     * the text watcher in onCreateView.
     */
    internal fun enableConfirmButtonProgressBar(enable: Boolean) {
        if (enable) {
            binding.btnConfirm.isClickable = false
            binding.btnConfirm.text = ""
            binding.confirmLoading.visibility = View.VISIBLE
        } else {
            binding.btnConfirm.isClickable = true
            binding.btnConfirm.text = getString(R.string.confirm)
            binding.confirmLoading.visibility = View.GONE
        }
    }

    private fun onClickRequestCode() {
        // Locks the button first so a second tap cannot start another request while this one is in
        // flight.
        enableConfirmButtonProgressBar(true)

        // These two strings are handed to FetchCallbackWrapper and are the same messages that
        // onFail matches below.
        val successCodes = ArrayList<String>()
        successCodes.add("invalid_email_domain")
        successCodes.add("invalid_email_format")
        val rxCallback = object : FetchCallbackWrapper<Response<Void>>(
                successCodes,
                RegistrationActivity::class.java.simpleName
        ) {
            override fun onSuccess(rs: Response<Void>) {
                val prefs = (requireActivity() as RegistrationActivity).prefs
                // Stores the current epoch time in milliseconds under LAST_EMAIL_OTP_REQUEST_TIME
                // before moving on to verification.
                prefs.edit().putLong("LAST_EMAIL_OTP_REQUEST_TIME", Date().time).apply()
                transitToVerification()
                enableConfirmButtonProgressBar(false)
            }

            override fun onFail(e: ErrorResponse) {
                // Restores the button before branching, so it is usable again whatever message
                // came back, including one matched by neither branch below.
                enableConfirmButtonProgressBar(false)
                if (e.message == "invalid_email_domain") {
                    val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
                    dialog.title(getString(R.string.registration_school_email_not_in_whitelist_title))
                    dialog.body(getString(R.string.registration_school_email_not_in_whitelist_content))
                    // Both answers send a whitelist request and differ only in the confirmed flag.
                    // Because isCancelable is false below, the sheet cannot be dismissed without
                    // choosing one of them.
                    dialog.positiveButton(getString(R.string.btn_agree), { requestWhitelist(true) })
                    dialog.negativeButton(getString(R.string.iap_no_thanks), { requestWhitelist(false) })
                    dialog.isCancelable = false
                    dialog.show(requireActivity().supportFragmentManager, "school_email_whitelist")
                }
                if (e.message == "invalid_email_format") {
                    SnackBarUtils.createWarningSnackBar(binding.root, R.string.registration_school_email_invalid_email_format, false).show()
                }
            }
        }

        // The address is read at tap time and sent exactly as typed, with no trimming.
        val schoolEmail = binding.etSchoolEmail.text.toString()
        // The call runs on the io scheduler and its result is observed on the main thread, so the
        // callback can update views directly.
        val language = LanguageUtils.getDeviceLanguage(requireContext()).language
        (requireActivity() as RegistrationActivity).api.requestSchoolEmailOtp(SchoolEmailRequestBody(schoolEmail, language))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxCallback)
    }

    /**
     * Reads the email field again rather than reusing the value from the code request, so any
     * edits made since then are what gets sent. Both the success and the error result are
     * discarded, and the screen does not change afterwards.
     */
    internal fun requestWhitelist(confirmed: Boolean) {
        val schoolEmail = binding.etSchoolEmail.text.toString()

        (requireActivity() as RegistrationActivity).api.requestSchoolEmailWhitelist(SchoolEmailWhitelistRequestBody(schoolEmail, confirmed))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
    }

    internal fun transitToVerification() {
        val activity = requireActivity()
        val fm = activity.supportFragmentManager
        // Looking up the tag first keeps a second verification screen from being stacked; if one
        // is already present, nothing happens.
        val targetFragment = fm.findFragmentByTag("SCHOOL_EMAIL_VERIFICATION_FRAGMENT")
        if (targetFragment == null) {
            val bundle = Bundle()
            // The verification fragment receives the address under the SCHOOL_EMAIL key.
            bundle.putString("SCHOOL_EMAIL", binding.etSchoolEmail.text.toString())
            val newTargetFragment = SchoolEmailVerificationFragment.newInstance(bundle)

            fm.beginTransaction().apply {
                // Enter slides in from the right and pop-exit slides out to the right. The exit
                // and pop-enter slots are 0, so this screen itself does not animate.
                setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                // Adds the fragment over android.R.id.content instead of replacing this one, so
                // this fragment and its field stay underneath. The back stack entry lets Back
                // remove the verification screen and return here.
                add(android.R.id.content, newTargetFragment, "SCHOOL_EMAIL_VERIFICATION_FRAGMENT")
                addToBackStack("SCHOOL_EMAIL_VERIFICATION_FRAGMENT")
                commit()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSchoolEmailRegistrationBinding.inflate(inflater, container, false)
        UiUtils.setupWindowsInsetForView(binding.root)

        binding.etSchoolEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only while the field holds at least one character; for
                // example, deleting the last character disables it.
                binding.btnConfirm.isEnabled = s!!.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.btnConfirm.setOnClickListener {
            onClickRequestCode()
        }

        binding.btnBack.setOnClickListener {
            // Routes through the dispatcher so that any registered back callbacks run, just as for
            // a system Back press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Reads the remote config value as a Long and formats it into the gift title string; for
        // example, a value of 3 fills the string's placeholder with 3.
        val schoolEmailNumOfFreeInvite =
            remoteConfig["school_email_free_super_invite_number"].asLong()
        binding.freeGiftTitle.text = getString(
            R.string.registration_welcome_offer_free_gift_title,
            schoolEmailNumOfFreeInvite
        )

        return binding.root
    }
}
