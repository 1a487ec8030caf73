/*
 * Lets the user choose or change a username, checks it with the server while they type, and
 * registers it on confirm. Each edit in onCreateView's text watcher goes through
 * afterTextChangedDelayed and startValidationTimer to validateUsername, whose result drives
 * setUsernameValid and setLoadingBarEnable. The confirm button calls registerUserName, which
 * applies a three-day cooldown kept in preferences, sends the request, then stores the returned
 * profile and the edit time. mDisposables exists only between onStart and onStop, so both network
 * calls must run while the fragment is started. onStop also cancels the timer, and onStart
 * restarts it if a check was still pending.
 */
package com.vr.heymandi.controller.zlip

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentZlipUsernameEditBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.zlip.RegisterBody
import com.vr.heymandi.fetch.models.zlip.ZlipUserProfile
import com.vr.heymandi.utils.CountDownTimer
import com.vr.heymandi.utils.DateUtils
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils

import java.util.concurrent.TimeUnit

import io.reactivex.disposables.CompositeDisposable

import org.joda.time.DateTime
import org.joda.time.Seconds

import retrofit2.Response

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ZlipUsernameEditFragment: ZlipBaseFragment() {

    /**
     * Stays empty when no name was passed in. It picks the hint text, lets registerUserName skip
     * the request when nothing changed, and makes setUsernameValid accept the current name.
     */
    private var originalUsername: String = ""
    /**
     * Null until the first onStart. validateUsername and registerUserName dereference it with !!,
     * so calling them before that throws.
     */
    private var mDisposables: CompositeDisposable? = null
    /**
     * Read from arguments. It chooses where registerUserName navigates after a successful
     * registration.
     */
    private var shouldOpenZlipList: Boolean = false

    private var userProfileChangedListener: ZlipUserProfileChangedListener? = null

    private var validationTimer: CountDownTimer? = null
    /**
     * Holds the check for the most recent edit. Each edit replaces it, so only the last text is
     * sent. It is never cleared, which is why onStart also checks the loading bar before rerunning
     * it.
     */
    private var pendingValidation: (() -> Unit)? = null

    lateinit var binding: FragmentZlipUsernameEditBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZlipUsernameEditBinding.inflate(layoutInflater,container, false)

        UiUtils.setupWindowsInsetForView(binding.root)

        if (arguments != null) {
            originalUsername = requireArguments().getString(CURRENT_USERNAME,"")
            if (originalUsername.isNotEmpty()) {
                binding.etUsername.setText(originalUsername)
            }

            shouldOpenZlipList = requireArguments().getBoolean(SHOULD_OPEN_ZLIP_LIST,false)
        }

        if (originalUsername.isEmpty()) {
            binding.tvUsernameSetupHint.setText(R.string.zlip_username_setup_username_new_user_hint)
        } else {
            binding.tvUsernameSetupHint.setText(R.string.zlip_username_setup_username_hint)
        }

        binding.tvUsernameErrorMsg.visibility = View.GONE
        // The initial state mirrors the pre-filled name: confirm and delete are usable only when a
        // name is present.
        binding.btnConfirm.setEnabled(binding.etUsername.text.isNotEmpty())
        binding.btnUsernameDelete.visibility = if (binding.etUsername.text.isNotEmpty()) View.VISIBLE else View.GONE

        binding.etUsername.requestFocus()

        UiUtils.showKeyboard(binding.etUsername, requireActivity())

        afterTextChangedDelayed(binding.etUsername) { changedText ->
            if (binding.etUsername.text.isEmpty()) {
                setLoadingBarEnable(false)
                binding.btnUsernameDelete.visibility = View.GONE
                binding.imgUsernameValid.visibility = View.GONE
                binding.btnConfirm.setEnabled(false)
                binding.etUsername.background = AppCompatResources.getDrawable(requireContext(), R.drawable.bkg_grey_rounded_outline)
            } else {
                validateUsername(changedText)
            }
        }

        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.btnConfirm.setOnClickListener {
            val newUsername = binding.etUsername.text.toString()
            registerUserName(newUsername)
        }

        binding.btnUsernameDelete.setOnClickListener {
            // Clearing the text fires the watcher, so after the delay the empty branch above
            // resets the UI.
            binding.etUsername.setText("")
            binding.etUsername.requestFocus()
        }

        return binding.root
    }

    // Invokes afterTextChanged one second after the last edit; each new edit restarts the timer.
    private fun afterTextChangedDelayed(editText: TextView, afterTextChanged: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // The bar shows at once and disables confirm, so a name cannot be submitted while
                // its check is pending.
                setLoadingBarEnable(true)
                validationTimer?.cancel()

                // editable.toString() runs when the lambda runs, not when it is built, so it reads
                // the field's text at the time the timer fires.
                pendingValidation = { afterTextChanged.invoke(editable.toString()) }
                startValidationTimer()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun startValidationTimer() {
        // Replaces the reference to the timer that afterTextChanged just cancelled. onStart uses
        // the same method to resume a pending check.
        validationTimer = object : CountDownTimer(1L, TimeUnit.SECONDS, 1) {
            override fun onTick(millisUntilFinished: Int) {}

            override fun onFinish() {
                pendingValidation?.invoke()
            }
        }.also { it.start() }
    }

    private fun validateUsername(username: String) {
        val errorCompatibleTags: ArrayList<String> = ArrayList()
        // This tag list is handed to the callback wrapper together with the activity name.
        errorCompatibleTags.add("duplicate username")

        val callback: FetchCallbackWrapper<Response<Void>> = object : FetchCallbackWrapper<Response<Void>>(
            errorCompatibleTags,
            MainActivity::class.java.simpleName)
        {
            // Any success response means the name is accepted. setLoadingBarEnable(false)
            // re-enables confirm first, and setUsernameValid then sets its final state.
            override fun onSuccess(response: Response<Void>) {
                setLoadingBarEnable(false)
                setUsernameValid(true)
            }

            // The order matters: setUsernameValid(false) runs last, so it disables the confirm
            // button that setLoadingBarEnable(false) has just enabled.
            override fun onFail(errorResponse: ErrorResponse) {
                setLoadingBarEnable(false)
                setUsernameValid(false)
            }
        }

        // Registering the callback lets onStop dispose it. The request runs on the IO scheduler
        // and results come back on the main thread, where the views are updated.
        mDisposables!!.add(callback)
        (requireActivity() as MainActivity).zlipApi.validateUsername(username)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    private fun registerUserName(username: String) {
        // Confirming the unchanged current name only goes back. It sends no request and ignores
        // the cooldown.
        if (binding.etUsername.text.isNotEmpty() && binding.etUsername.text.toString() == originalUsername) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return
        }

        // The username may only be changed once every minDays days.
        val minDays = 3

        val pref = (requireActivity() as MainActivity).pref
        // -1 means no edit has been recorded, and the cooldown check is skipped.
        val lastEditTime = pref.getLong("LAST_ZLIP_USERNAME_EDIT_TIME", -1)
        val lastEditTimeDateTime = DateTime(lastEditTime)
        // Example: last edit on day 0 at 12:00, now day 1 at 12:00. Day 3 at 12:00 is still ahead,
        // so the snackbar shows 172800 remaining seconds formatted as relative time. At day 3
        // 12:00:01 the check fails and the request goes ahead.
        if (lastEditTime > -1 && lastEditTimeDateTime.plusDays(minDays).isAfterNow) {
            SnackBarUtils.createGeneralSnackBar(
                binding.root,
                getString(
                    R.string.zlip_username_error_too_early,
                    DateUtils.formatToRelativeTime(
                        Seconds.secondsBetween(
                            DateTime.now(),
                            lastEditTimeDateTime.plusDays(minDays)
                        ).seconds,
                        3,
                        requireContext(),
                        false
                    )
                ),
                Snackbar.LENGTH_LONG
            ).show()
            return
        }

        // Disabling confirm while the request runs prevents a double submit.
        setConfirmButtonLoadingEnable(true)

        val callback: FetchCallbackWrapper<Response<JsonObject>> = object : FetchCallbackWrapper<Response<JsonObject>>(
            MainActivity::class.java.simpleName)
        {
            override fun onSuccess(response: Response<JsonObject>?) {
                val editor = (requireActivity() as MainActivity).pref.edit()

                val gson = Gson()
                val zlipUser = ZlipUserProfile()
                // The !! calls throw if the response or its body is null.
                zlipUser.loadFromJson(response!!.body()!!)

                (requireActivity() as MainActivity).updateUserProfile(zlipUser)

                editor.putString("ZLIP_USER_PROFILE", gson.toJson(zlipUser))
                // This timestamp feeds the cooldown check in later calls.
                editor.putLong("LAST_ZLIP_USERNAME_EDIT_TIME", DateTime.now().millis)
                editor.apply()

                (requireActivity() as MainActivity).onZlipUserRegistered()

                // When SHOULD_OPEN_ZLIP_LIST is set, it opens the list and removes this fragment
                // instead of popping back.
                if (shouldOpenZlipList) {
                    (requireActivity() as MainActivity).openZlipFragment(null)
                    (requireActivity() as MainActivity).supportFragmentManager.beginTransaction().remove(this@ZlipUsernameEditFragment).commit()
                } else {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

                setConfirmButtonLoadingEnable(false)
            }

            // The confirm button is restored so the user can retry.
            override fun onFail(errorResponse: ErrorResponse) {
                setConfirmButtonLoadingEnable(false)
                SnackBarUtils.createWarningSnackBar(binding.root, R.string.error, true).show()
            }
        }

        mDisposables!!.add(callback)
        (requireActivity() as MainActivity).zlipApi.registerZlipUsername(RegisterBody(username))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    /**
     * Applies one of two view states: a grey outline with the tick and confirm enabled, or a red
     * outline with the error text, the delete button, and confirm disabled.
     */
    internal fun setUsernameValid(valid: Boolean) {
        // The user's current username always counts as valid.
        val isValid = valid || binding.etUsername.text.toString() == originalUsername

        val context = requireContext()
        if (isValid) {
            binding.etUsername.background = AppCompatResources.getDrawable(context, R.drawable.bkg_grey_rounded_outline)
            binding.tvUsernameErrorMsg.visibility = View.GONE
            binding.btnConfirm.setEnabled(true)
            binding.imgUsernameValid.visibility = View.VISIBLE
            binding.btnUsernameDelete.visibility = View.GONE
        } else {
            binding.etUsername.background = AppCompatResources.getDrawable(context, R.drawable.bkg_red_rounded_outline)
            binding.tvUsernameErrorMsg.visibility = View.VISIBLE
            binding.btnConfirm.setEnabled(false)
            binding.imgUsernameValid.visibility = View.GONE
            binding.btnUsernameDelete.visibility = View.VISIBLE
        }
    }

    /**
     * Turning the bar off enables confirm regardless of validity, so callers must set the final
     * state afterwards.
     */
    internal fun setLoadingBarEnable(loading: Boolean) {
        if (loading) {
            binding.loadingBarUsernameEdit.visibility = View.VISIBLE
            binding.btnUsernameDelete.visibility = View.GONE
            binding.imgUsernameValid.visibility = View.GONE
            binding.btnConfirm.isEnabled = false
        } else {
            binding.loadingBarUsernameEdit.visibility = View.GONE
            binding.btnConfirm.isEnabled = true
        }
    }

    /**
     * The button text is blanked so the spinner can show in its place.
     */
    private fun setConfirmButtonLoadingEnable(loading: Boolean) {
        if (loading) {
            binding.confirmLoading.visibility = View.VISIBLE
            binding.btnConfirm.text = ""
            binding.btnConfirm.isEnabled = false
        } else {
            binding.confirmLoading.visibility = View.GONE
            binding.btnConfirm.text = getString(R.string.btn_confirm)
            binding.btnConfirm.isEnabled = true
        }
    }

    companion object {
        const val TAG = "ZLIP_USERNAME_EDIT_FRAG"
        const val CURRENT_USERNAME = "CURRENT_USERNAME"
        const val SHOULD_OPEN_ZLIP_LIST = "SHOULD_OPEN_ZLIP_LIST"

        /**
         * A null username leaves CURRENT_USERNAME unset, so onCreateView reads "" and shows the
         * new-user hint.
         */
        fun newInstance(username: String?, shouldOpenZlipList: Boolean): ZlipUsernameEditFragment {
            val fragment = ZlipUsernameEditFragment()
            val args = Bundle()
            username?.let { args.putString(CURRENT_USERNAME, it) }
            args.putBoolean(SHOULD_OPEN_ZLIP_LIST, shouldOpenZlipList)

            fragment.arguments = args

            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // A new composite is built on each start because onStop disposes the previous one, and a
        // disposed CompositeDisposable disposes anything added to it later.
        mDisposables = CompositeDisposable()

        // A visible bar with a stored check means the timer was cancelled in onStop before it
        // fired, so the check is rerun.
        if (pendingValidation != null && binding.loadingBarUsernameEdit.visibility == View.VISIBLE) {
            startValidationTimer()
        }

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ZlipUsernameEdit")
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onStop() {
        super.onStop()
        // Disposing drops in-flight validate and register results, so no callback touches the
        // views while the fragment is stopped.
        mDisposables?.dispose()
        validationTimer?.cancel()
    }
}
