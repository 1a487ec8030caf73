/*
 * Runs the school-email code step of registration. On view creation it either sends a code or
 * resumes the resend countdown, using the last request time kept in the activity's
 * SharedPreferences. The request and verify calls run on an IO thread and report back on the main
 * thread through FetchCallbackWrapper. While a CountDownTimer counts the remaining seconds, the
 * resend link is disabled. onStop cancels the timer and saves the request time, and onStart or
 * onCreateView rebuilds the countdown from it. The host must be RegistrationActivity, because the
 * fragment casts requireActivity() to get prefs, api and finishRegistration.
 */
package com.vr.heymandi.controller.registration

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.vr.heymandi.R
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.databinding.FragmentSchoolEmailOtpVerificationBinding
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.SchoolEmailOtpVerifyBody
import com.vr.heymandi.fetch.models.SchoolEmailRequestBody
import com.vr.heymandi.fetch.models.VerificationResponse
import com.vr.heymandi.utils.CountDownTimer
import com.vr.heymandi.utils.LanguageUtils
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.Date
import java.util.concurrent.TimeUnit

class SchoolEmailVerificationFragment : Fragment() {

    lateinit var binding: FragmentSchoolEmailOtpVerificationBinding

    lateinit var emailAddress: String

    lateinit var api: FetchAPI

    /**
     * Time of the last code request. It is null until a request is made or a time is restored from
     * prefs, and every remaining-wait calculation starts from it.
     */
    var mLastOtpRequestTime: Date? = null
    /**
     * Starting value for the next countdown. shouldRequestNewOtp or onClickRequestCode set it
     * before startResetCountDownTimer reads it.
     */
    var otpResendRemainingTimeSeconds: Int = 0
    var countDownTimer: CountDownTimer? = null
    /**
     * True only when onStop cancelled a running timer, so onStart rebuilds the countdown in that
     * case alone.
     */
    private var timerStoppedInOnStop = false

    lateinit var pref: SharedPreferences

    /**
     * Passing true hides the confirm label behind a spinner and blocks clicks while verification
     * is in flight; passing false restores the button.
     */
    private fun enableConfirmButtonProgressBar(yes: Boolean) {
        if (yes) {
            binding.otpConfirmBtn.isClickable = false
            binding.otpConfirmBtn.text = ""
            binding.confirmOtpLoading.visibility = View.VISIBLE
        } else {
            binding.otpConfirmBtn.isClickable = true
            binding.otpConfirmBtn.text = getString(R.string.confirm)
            binding.confirmOtpLoading.visibility = View.GONE
        }
    }

    private fun onClickRequestCode() {
        emailAddress

        // The time is stamped before the call, so the countdown and the saved time also cover
        // requests that later fail.
        mLastOtpRequestTime = Date()

        //retrofit request
        val skipCallbackMessages = ArrayList<String>()
        // These messages are handed to FetchCallbackWrapper. The onFail below reacts only to
        // invalid_email_domain, by showing a dialog.
        skipCallbackMessages.add("invalid_email_domain")
        skipCallbackMessages.add("invalid_email_format")
        api.requestSchoolEmailOtp(SchoolEmailRequestBody(emailAddress, LanguageUtils.getDeviceLanguage(requireContext()).language))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FetchCallbackWrapper<Response<Void>>(
                skipCallbackMessages, RegistrationActivity::class.java.simpleName) {
                // onFail runs later on the main thread, after startResetCountDownTimer below has
                // already assigned countDownTimer, so the cancel here has a timer to stop.
                override fun onFail(e: ErrorResponse) {
                    e.message
                    if (e.message?.equals("invalid_email_domain") == true) {
                        val bottomSheet =
                            ConfirmationBottomSheetDialogFragment.newInstance()
                        bottomSheet.title(getString(R.string.registration_school_email_not_in_whitelist_title))
                        bottomSheet.body(getString(R.string.registration_school_email_not_in_whitelist_content))
                        bottomSheet.positiveButton(getString(R.string.btn_okay), null)
                        bottomSheet.show(requireActivity().supportFragmentManager,
                            "school_email_whitelist"
                        )
                    }
                    //reset cancel count down time
                    countDownTimer!!.cancel()
                    // Puts the send text back in place of the cancelled countdown text.
                    binding.otpCantReceive.text = getString(R.string.sms_send)
                }

                override fun onSuccess(rs: Response<Void>) {
                    rs.message()
                }
            })

        //start count down timer
        otpResendRemainingTimeSeconds = Companion.REQUEST_INTERVAL_SECONDS
        // The countdown starts at once for the full interval, without waiting for the server's
        // answer.
        startResetCountDownTimer()
    }

    /**
     * Returns true when no request exists or the interval has passed, and sets
     * otpResendRemainingTimeSeconds as a side effect. For example, with a request 45.4 s ago,
     * 60000 - 45400 = 14600 ms, which gives 14 s, so the result is false and the timer runs from
     * 14. With a request 70 s ago, -10000 ms gives -10, so the start value becomes 60 and the
     * result is true. Integer division truncates, so under a second left counts as 0 and returns
     * true.
     */
    private fun shouldRequestNewOtp(): Boolean {
        return if (mLastOtpRequestTime == null) {
            otpResendRemainingTimeSeconds = Companion.REQUEST_INTERVAL_SECONDS
            true
        } else {
            val timeBeforeResenPermittedMillis =
                mLastOtpRequestTime!!.time + TimeUnit.SECONDS.toMillis(Companion.REQUEST_INTERVAL_SECONDS.toLong()) - Date().time
            val remainingTimeSeconds = (timeBeforeResenPermittedMillis / 1000L).toInt()
            otpResendRemainingTimeSeconds = if (remainingTimeSeconds < 0) {
                Companion.REQUEST_INTERVAL_SECONDS
            } else {
                remainingTimeSeconds
            }
            remainingTimeSeconds <= 0
        }
    }

    private fun startResetCountDownTimer() {
        binding.otpCantReceive.text = String.format(
            getString(R.string.sms_cant_receive_counting),
            otpResendRemainingTimeSeconds
        )
        // The link stays unclickable until onFinish or onStart enables it.
        binding.otpCantReceive.isClickable = false
        // Ticks once per second for otpResendRemainingTimeSeconds, whatever was last set
        // there.
        val timer: CountDownTimer = object : CountDownTimer(1L,
            TimeUnit.SECONDS,
            otpResendRemainingTimeSeconds
        ) {
            // Re-enables the resend link once the countdown reaches its end.
            override fun onFinish() {
                binding.otpCantReceive.text = getString(R.string.sms_send)
                binding.otpCantReceive.isClickable = true
                cancel()
            }

            override fun onTick(remainingSeconds: Int) {
                binding.otpCantReceive.text = String.format(
                    getString(R.string.sms_cant_receive_counting),
                    remainingSeconds
                )
            }
        }
        // Replaces the field with the new timer. onStop, onStart and the request failure path all
        // act through this reference.
        countDownTimer = timer
        countDownTimer!!.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //inflate view
        binding = FragmentSchoolEmailOtpVerificationBinding.inflate(inflater, container, false)
        UiUtils.setupWindowsInsetForView(binding.root)

        val bundle: Bundle = requireArguments()
        // If the argument is missing, the address falls back to an empty string.
        emailAddress = bundle.getString(BUNDLE_SCHOOL_EMAIL, "")

        pref = (requireActivity() as RegistrationActivity).prefs
        // -1 means no request time has been saved.
        val lastOtpRequestTimeLong = pref.getLong(LAST_EMAIL_OTP_REQUEST_TIME, -1)
        if (lastOtpRequestTimeLong != -1L) {
            mLastOtpRequestTime = Date(lastOtpRequestTimeLong)
        }

        api = (requireActivity() as RegistrationActivity).api

        //send request or resume count down timer
        if (shouldRequestNewOtp()) {
            // A new screen with no recent request sends a code immediately.
            onClickRequestCode()
        } else {
            startResetCountDownTimer()
        }

        //code text watcher
        binding.etvVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Confirm is enabled only while the code field has text.
                binding.otpConfirmBtn.isEnabled = s!!.isNotEmpty()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        //back button
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        //request OTP again button
        binding.otpCantReceive.setOnClickListener {
            onClickRequestCode()
        }
        //confirm OTP button
        binding.otpConfirmBtn.setOnClickListener {
            // The spinner is cleared only in onFail; on success the activity takes over.
            enableConfirmButtonProgressBar(true)

            //retrofit request
            val skipCallbackMessages = ArrayList<String>()
            skipCallbackMessages.add("invalid_otp_value")
            val verifyCall = api.verifySchoolEmailOtp(
                SchoolEmailOtpVerifyBody(emailAddress, binding.etvVerificationCode.text.toString())
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            verifyCall.subscribe(object : FetchCallbackWrapper<Response<VerificationResponse>>(
                skipCallbackMessages,
                RegistrationActivity::class.java.simpleName
            ) {
                override fun onFail(e: ErrorResponse) {
                    e.message
                    // A wrong code produces a warning snackbar. The button is restored for every
                    // failure.
                    if (e.message?.equals("invalid_otp_value") == true) {
                        SnackBarUtils.createWarningSnackBar(
                            binding.root,
                            R.string.sms_wrong_otp,
                            false
                        ).show()
                    }
                    enableConfirmButtonProgressBar(false)
                }

                override fun onSuccess(rs: Response<VerificationResponse>) {
                    // The response body is passed as is to the activity's finishRegistration,
                    // which completes registration.
                    rs.message()
                    (requireActivity() as RegistrationActivity).finishRegistration(rs.body())
                }
            })
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (timerStoppedInOnStop) {
            timerStoppedInOnStop = false
            // If the interval ran out while the fragment was stopped, the link is simply
            // re-enabled rather than sending a new code automatically.
            if (countDownTimer?.isCounting != true) {
                if (shouldRequestNewOtp()) {
                    binding.otpCantReceive.text = getString(R.string.sms_send)
                    binding.otpCantReceive.isClickable = true
                } else {
                    startResetCountDownTimer()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The timer is only cancelled here. On return, onStart or onCreateView rebuilds it from
        // the request time.
        if (countDownTimer != null && countDownTimer!!.isCounting) {
            countDownTimer!!.cancel()
            timerStoppedInOnStop = true
        }
        // Saving the time lets a recreated fragment resume the countdown in onCreateView instead
        // of sending a new code.
        if (mLastOtpRequestTime != null) {
            (requireActivity() as RegistrationActivity).prefs.edit {
                putLong(LAST_EMAIL_OTP_REQUEST_TIME, mLastOtpRequestTime!!.time)
            }
        }
    }

    companion object {
        const val TAG = "SCHOOL_EMAIL_VERIFICATION_FRAGMENT"
        const val BUNDLE_SCHOOL_EMAIL = "SCHOOL_EMAIL"
        const val LAST_EMAIL_OTP_REQUEST_TIME = "LAST_EMAIL_OTP_REQUEST_TIME"
        /**
         * Minimum wait between code requests, in seconds. It also sets the length of the
         * countdown.
         */
        const val REQUEST_INTERVAL_SECONDS = 60

        /**
         * Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         *
         * @return A new instance of fragment SchoolEmailVerificationFragment.
         */
        fun newInstance(bundle: Bundle): SchoolEmailVerificationFragment {
            // The bundle should carry the address under BUNDLE_SCHOOL_EMAIL, which onCreateView
            // reads.
            val fragment = SchoolEmailVerificationFragment().apply {
                arguments = bundle
            }
            return fragment
        }
    }
}
