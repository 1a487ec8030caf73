/*
 * Moves an account's sign-in from SMS codes to a Google or Facebook login. The user requests a
 * one-time code, types it, then picks a provider; the verification id from the code request, the
 * provider token and the typed code all collect in smsMigrationBody, which verifyMigration sends
 * to the server. A reply of existing_account opens a confirmation that resends with targetOverride
 * set, while success caches the returned registration info and either restarts into EnrollActivity
 * or updates the settings screen. isCounting links the resend countdown to requestOtp and onStop,
 * and isForceMigration with isMigrationSuccess decides whether onDestroy wipes the local session.
 */
package com.vr.heymandi.controller.setting

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.vr.heymandi.HeyMandiApplication
import com.vr.heymandi.MainActivity
import com.vr.heymandi.EnrollActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.conversation.fairSwap.FairSwapUtils
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.databinding.FragmentMigrationSmsRetireBinding
import com.vr.heymandi.fcm.CustomFirebaseMessagingService
import com.vr.heymandi.fetch.Fetch
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.RegistrationInfo
import com.vr.heymandi.fetch.models.SmsMigrationRequestBody
import com.vr.heymandi.fetch.models.SmsMigrationVerifyBody
import com.vr.heymandi.utils.DateUtils
import com.vr.heymandi.utils.LanguageUtils
import com.vr.heymandi.utils.ObjectBox
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import retrofit2.Response

class MigrationSmsRetireFragment : Fragment() {

  /**
   * Length of the resend countdown in seconds; requestOtp passes it to startSendRequestTimer, so
   * the resend control stays disabled for ten one-second ticks.
   */
  val SMS_INTERVAL = 10
  /**
   * onActivityResult compares incoming results against this code to route them to Google sign-in
   * handling.
   */
  val GOOGLE_REQUEST_CODE = 97
  lateinit var binding: FragmentMigrationSmsRetireBinding
  lateinit var pref: SharedPreferences
  /**
   * True while a countdown runs; requestOtp returns early while it is set, and clearing it makes
   * the interval's takeUntil end the countdown at its next tick.
   */
  var isCounting = false
  /**
   * Set only by a verifyMigration reply with a body; onDestroy skips the sign-out wipe once it is
   * true.
   */
  var isMigrationSuccess = false
  var isForceMigration = false

  var fbLoginCallbackManager: CallbackManager? = null
  var api: FetchAPI? = null
  private var mGoogleSignInClient: GoogleSignInClient? = null

  /**
   * One body reused across attempts: requestOtp fills otpVerificationId, the provider callbacks
   * fill the target type and token, the confirmation sets targetOverride, and verifyMigration
   * copies in the typed code before each send, so once targetOverride is true it stays true.
   */
  val smsMigrationBody = SmsMigrationVerifyBody()

  /**
   * Turns the "G" and "F" codes written by the sign-in handlers into display names; any other
   * code, including an unset type, yields an empty string.
   */
  private fun getNewSigninMethodName(signInMethod: String): String {
    return when (signInMethod) {
      "G" -> {
        "Google"
      }
      "F" -> {
        "Facebook"
      }
      else -> {
        ""
      }
    }
  }

  /**
   * Emits 0, 1, 2 and so on once a second, capped at skipTime values; with 10 it emits 0 to 9 and
   * completes. takeUntil is checked against each emitted value, so clearing isCounting stops the
   * stream at most a second later, after that value has still reached onNext.
   */
  private fun getObservable(skipTime: Int): Observable<Long> {
    return Observable.interval(1, TimeUnit.SECONDS)
      .take(skipTime.toLong())
      .takeUntil { !isCounting }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  private fun getObserver(smsInterval: Int): Observer<Long> {
    return object : Observer<Long> {
      /**
       * Also runs when the countdown is cut short, and it is what re-enables the control that
       * startSendRequestTimer disabled.
       */
      override fun onComplete() {
        isCounting = false
        binding.smsCantReceive.text = getString(R.string.sms_send)
        binding.smsCantReceive.isEnabled = true
      }

      override fun onError(e: Throwable) {
        isCounting = false
        binding.smsCantReceive.text = getString(R.string.sms_send)
      }

      /**
       * Shows the full interval at once, before the first tick arrives a second later.
       */
      override fun onSubscribe(d: Disposable) {
        binding.smsCantReceive.text = String.format(
          getString(R.string.sms_cant_receive_counting),
          DateUtils.formatSeconds(smsInterval)
        )
      }

      override fun onNext(t: Long) {
        // t is a zero-based tick index, so with an interval of 10 the label reads 9 at t = 0 and 0
        // at t = 9, after which onComplete restores the send label.
        val remaining = smsInterval - t - 1
        binding.smsCantReceive.text = String.format(
          getString(R.string.sms_cant_receive_counting),
          DateUtils.formatSeconds(remaining.toInt())
        )
      }
    }
  }

  /**
   * Fetches registration info, caches it as JSON under "registration_info", then reruns
   * setExistingRegistrationInfo so the hint picks it up. A null body returns without caching and
   * failures are ignored, so the hint keeps its placeholder.
   */
  private fun getRegistrationInfo() {
    val cls = MainActivity::class.java

    val callback = object : FetchCallbackWrapper<Response<RegistrationInfo>>(cls.simpleName) {

      override fun onSuccess(t: Response<RegistrationInfo>?) {
        val registrationInfo = t?.body() ?: return

        // A NullPointerException while caching or rendering is sent to Crashlytics instead of
        // being thrown.
        try {
          pref.edit().putString("registration_info", Gson().toJson(registrationInfo)).apply()
          setExistingRegistrationInfo()
        } catch (e: NullPointerException) {
          FirebaseCrashlytics.getInstance().recordException(e)
        }
      }

      override fun onFail(response: ErrorResponse) {}
    }

    api!!.getRegistrationInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback)
  }

  /**
   * getResult throws ApiException when sign-in failed; otherwise the account's ID token is sent as
   * a "G" target through verifyMigration. For exceptions, a network error shows a timeout warning,
   * the two listed codes stay silent, and anything else shows the Google error; every exception
   * path ends the Google loading state.
   */
  private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
    try {
      val account = completedTask.getResult(ApiException::class.java)
      account!!.idToken
      smsMigrationBody.targetVerificationType = "G"
      smsMigrationBody.targetAuthCode = account.idToken!!
      verifyMigration()
    } catch (e: ApiException) {
      when (e.statusCode) {
        CommonStatusCodes.NETWORK_ERROR ->
          SnackBarUtils.createWarningSnackBar(
            binding.root,
            R.string.error_timeout,
            true
          )
            ?.show()
        12501,
        12502 -> {
          // Sign in cancelled or in progress
        }
        else -> SnackBarUtils.createWarningSnackBar(
          binding.root,
          R.string.login_google_error,
          true
        )
          ?.show()
      }

      e.statusCode
      setGoogleLoadingEnabled(false)
    }
  }

  /**
   * The countdown starts before the request is sent, so repeated taps while it is in flight are
   * dropped by the isCounting check. A body supplies otp_verification_id for verifyMigration; an
   * empty body or a failure clears isCounting, which ends the countdown at its next tick and
   * re-enables the control.
   */
  private fun requestOtp() {
    if (isCounting) return
    startSendRequestTimer(SMS_INTERVAL)
    val callback = object : FetchCallbackWrapper<Response<JsonObject>>(MainActivity::class.java.simpleName) {
      override fun onSuccess(t: Response<JsonObject>) {
        if (t.body() == null) {
          isCounting = false
        } else {
          smsMigrationBody.otpVerificationId = t.body()!!.get("otp_verification_id").asString
        }
      }

      override fun onFail(response: ErrorResponse) {
        SnackBarUtils.createWarningSnackBar(
          binding.root,
          R.string.error,
          false
        )?.show()
        isCounting = false
      }
    }
    val language = LanguageUtils.getDeviceLanguage(requireContext())
    api!!.requestMigrationOtp(SmsMigrationRequestBody(language.language)).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(callback)
  }

  /**
   * Shows the cached phone identifier in the hint. With nothing cached, or JSON that Gson cannot
   * parse, it falls back to fetching from the server instead.
   */
  private fun setExistingRegistrationInfo() {
    val jsonRegistration = pref.getString("registration_info", null)
    if (jsonRegistration == null) {
      getRegistrationInfo()
      return
    }

    try {
      val registrationInfo = Gson().fromJson(jsonRegistration, RegistrationInfo::class.java)
      binding.tvSentSmsHint.text = getString(
        R.string.pref_retire_sms_phone_number_hint,
        registrationInfo.identifier
      )
    } catch (e: JsonSyntaxException) {
      FirebaseCrashlytics.getInstance().recordException(e)
      getRegistrationInfo()
    } catch (e: NullPointerException) {
      FirebaseCrashlytics.getInstance().recordException(e)
      getRegistrationInfo()
    }
  }

  private fun setFbBtnEnabled(isEnable: Boolean) {
    binding.btnRegistrationFbLogin.isEnabled = isEnable
  }

  /**
   * Creates the callback manager that onActivityResult forwards to and registers the login
   * callback. Success sends the access token as an "F" target through verifyMigration; cancel
   * restores the buttons; an error logs out a current token when authorization failed, restores
   * the buttons and warns.
   */
  private fun setFbLoginManager() {
    fbLoginCallbackManager = CallbackManager.Factory.create()
    LoginManager.getInstance()
      .registerCallback(fbLoginCallbackManager, object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
          result.accessToken.token
          smsMigrationBody.targetVerificationType = "F"
          smsMigrationBody.targetAuthCode = result.accessToken.token
          verifyMigration()
        }

        override fun onCancel() {
          setFbLoadingEnabled(false)
        }

        override fun onError(exception: FacebookException) {
          if (exception is FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
              LoginManager.getInstance().logOut()
            }
          }
          setFbLoadingEnabled(false)
          SnackBarUtils.createWarningSnackBar(binding.root, R.string.error, false)?.show()
          exception.printStackTrace()
        }
      })
  }

  /**
   * Enabled shows dark grey text on the Google button, disabled shows white.
   */
  private fun setGoogleBtnEnabled(isEnable: Boolean) {
    binding.btnRegistrationGoogleLogin.isEnabled = isEnable
    if (isEnable) {
      binding.googleLoginTextview.setTextColor(resources.getColor(R.color.btn_text_color_dark_grey))
    } else {
      binding.googleLoginTextview.setTextColor(resources.getColor(R.color.btn_text_color_white))
    }
  }

  /**
   * Shown when the server answers existing_account. Continue sets targetOverride and resends the
   * same body; Cancel signs out of Google, restores both provider buttons and dismisses. The
   * dialog cannot be cancelled, so one of the two must be chosen, and both placeholders in the
   * body receive the same provider name.
   */
  private fun showMigrateAcConfirmation(signInMethod: String) {
    val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
    dialog.title(
      requireContext().getString(
        R.string.sms_retire_confirmation_title
      )
    )
      .body(
        requireContext().getString(
          R.string.sms_retire_confirmation_body,
          getNewSigninMethodName(signInMethod),
          getNewSigninMethodName(signInMethod)
        )
      )
      .positiveButton(
        requireContext().getString(
          R.string.text_continue
        )
      ) {
        smsMigrationBody.targetOverride = true
        verifyMigration()
      }
      .negativeButton(requireContext().getString(R.string.btn_cancel)) {
        // Runs whichever provider was used, including after a Facebook attempt; the client is
        // created in onCreateView, so it is set by the time this dialog can appear.
        mGoogleSignInClient!!.signOut()
        setGoogleLoadingEnabled(false)
        setFbLoadingEnabled(false)
        dialog.dismiss()
      }
      .setCancelable(false)
    dialog.show(requireActivity().supportFragmentManager, "retire_sms_confirmation")
  }

  /**
   * Confirms the new provider by name; OK pops the back stack to leave this screen.
   */
  private fun showMigrationSuccessDialog() {
    val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
    dialog.title(requireContext().getString(R.string.sms_retire_success_title))
      .body(
        requireContext().getString(
          R.string.sms_retire_success_body,
          getNewSigninMethodName(smsMigrationBody.targetVerificationType)
        )
      )
      .positiveButton(requireContext().getString(R.string.btn_okay)) {
        dialog.dismiss()
        requireActivity().supportFragmentManager.popBackStack()
      }
      .setCancelable(false)
    dialog.show(requireActivity().supportFragmentManager, "retire_sms_confirmation")
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The Facebook manager sees every result first; only results carrying GOOGLE_REQUEST_CODE are
    // also passed to handleGoogleSignInResult.
    fbLoginCallbackManager!!.onActivityResult(requestCode, resultCode, data)
    if (requestCode == GOOGLE_REQUEST_CODE) {
      val task = GoogleSignIn.getSignedInAccountFromIntent(data)
      handleGoogleSignInResult(task)
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentMigrationSmsRetireBinding.inflate(inflater, container, false)
    binding.tvSentSmsHint.visibility = View.VISIBLE
    UiUtils.setupWindowsInsetForView(binding.root)

    pref = requireContext().getSharedPreferences(
      "heymandi",
      Context.MODE_PRIVATE
    )

    pref.edit().putBoolean("test", true).apply()
    // The stored server region picks the gateway the API client is built for, defaulting to
    // "ASIA"; onDestroy reads the same key.
    val registrationGateway = pref.getString("selected_server_region", "ASIA")
    api = Fetch(registrationGateway).retrofit.create(FetchAPI::class.java)

    // Placeholder shown until registration info is loaded.
    binding.tvSentSmsHint.text = getString(R.string.pref_retire_sms_phone_number_hint, "-")
    // requireArguments throws when the fragment has no arguments, so it must be created through
    // newInstance.
    isForceMigration = requireArguments().getBoolean(IS_FORCE_MIGRATION_EXTRA)
    if (isForceMigration) {
      binding.tvExplanation.visibility = View.VISIBLE
    } else {
      binding.tvExplanation.visibility = View.GONE
    }
    UiUtils.hideKeyboard(binding.root, requireActivity())
    // Both provider buttons start disabled; the text watcher enables them once the code field
    // holds at least five characters.
    setFbBtnEnabled(false)
    setGoogleBtnEnabled(false)

    setExistingRegistrationInfo()
    setFbLoginManager()

    val gso =
      GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestIdToken(getString(R.string.google_login_server_client_token))
        .build()

    mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

    binding.btnRegistrationFbLogin.setOnClickListener {
      setFbLoadingEnabled(true)
      // Clears any current Facebook access token before starting a new login for the email
      // permission; the result comes back through onActivityResult to the registered callback.
      LoginManager.getInstance().logOut()
      LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
      UiUtils.hideKeyboard(binding.root, requireActivity())
    }

    binding.btnRegistrationGoogleLogin.setOnClickListener {
      setGoogleLoadingEnabled(true)
      val signInIntent = mGoogleSignInClient!!.signInIntent
      // Launched with GOOGLE_REQUEST_CODE so onActivityResult can route the result to
      // handleGoogleSignInResult.
      startActivityForResult(signInIntent, GOOGLE_REQUEST_CODE)
      UiUtils.hideKeyboard(binding.root, requireActivity())
    }
    binding.btnBack.setOnClickListener {
      requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    binding.smsCantReceive.setOnClickListener {
      requestOtp()
    }
    binding.etvVerificationCode.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // For example "1234" keeps both buttons disabled and "12345" enables them; deleting back
        // below five disables them again.
        setGoogleBtnEnabled(s.length >= 5)
        setFbBtnEnabled(s.length >= 5)
      }

      override fun afterTextChanged(s: Editable) {}
    })

    return binding.root
  }

  override fun onDestroy() {
    // Leaving a forced migration without success signs the user out: local data, auth token, FCM
    // token, prefs and FairSwap files are all wiped. Setting isMigrationSuccess or a configuration
    // change skips this.
    if (isForceMigration && !isMigrationSuccess && !requireActivity().isChangingConfigurations) {
      ObjectBox.removeAllData()
      val registrationGateway =
        pref.getString("selected_server_region", "ASIA")
      val fetch = Fetch(registrationGateway)
      fetch.clearAuthenticationToken()
      // The commit below is synchronous, so the preferences are already empty when onDestroy
      // returns.
      fetch.refreshAuthenticationToken("", requireContext())
      (requireActivity().application as HeyMandiApplication).setIsAppConfigSynced(false)
      // Subscribed with no handlers, so the result and any error of unregistering are not
      // observed.
      CustomFirebaseMessagingService.unregisterFCMToken(requireContext())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io()).subscribe()
      pref.edit().clear().commit()
      FairSwapUtils.deleteAllFiles(requireContext())
    }

    super.onDestroy()
  }

  override fun onStop() {
    super.onStop()
    // Ends a running countdown at its next tick, whose onComplete restores the send label and
    // re-enables the control.
    isCounting = false
  }

  /**
   * Loading hides the Facebook label, shows the spinner and makes the Facebook, Google and resend
   * controls unclickable so no second flow starts; false reverses all of it. It changes
   * isClickable, not isEnabled, so the enabled state set by the text watcher is kept.
   */
  fun setFbLoadingEnabled(isLoading: Boolean) {
    if (!isLoading) {
      binding.facebookLoginTextview.setText(R.string.registration_login_fb)
      binding.btnRegistrationFbLogin.isClickable = true
      binding.btnRegistrationGoogleLogin.isClickable = true
      binding.smsCantReceive.isClickable = true
      binding.facebookLoginLoading.visibility = View.GONE
    } else {
      binding.facebookLoginTextview.text = ""
      binding.btnRegistrationFbLogin.isClickable = false
      binding.btnRegistrationGoogleLogin.isClickable = false
      binding.smsCantReceive.isClickable = false
      binding.facebookLoginLoading.visibility = View.VISIBLE
    }
  }

  /**
   * Same as the Facebook version for the Google button; leaving either loading state makes all
   * three controls clickable again.
   */
  fun setGoogleLoadingEnabled(isLoading: Boolean) {
    if (!isLoading) {
      binding.googleLoginTextview.setText(R.string.registration_login_google)
      binding.btnRegistrationFbLogin.isClickable = true
      binding.btnRegistrationGoogleLogin.isClickable = true
      binding.smsCantReceive.isClickable = true
      binding.googleLoginLoading.visibility = View.GONE
    } else {
      binding.googleLoginTextview.text = ""
      binding.btnRegistrationFbLogin.isClickable = false
      binding.btnRegistrationGoogleLogin.isClickable = false
      binding.smsCantReceive.isClickable = false
      binding.googleLoginLoading.visibility = View.VISIBLE
    }
  }

  /**
   * Sets isCounting and disables the resend control before subscribing, so requestOtp's guard is
   * already in place; requestOtp ignores the returned observer.
   */
  fun startSendRequestTimer(smsInterval: Int): Observer<*> {
    isCounting = true
    binding.smsCantReceive.isEnabled = false
    val observer = getObserver(smsInterval)
    getObservable(smsInterval).subscribe(observer)
    return observer
  }

  fun verifyMigration() {
    val cls = MainActivity::class.java
    // Passed to the wrapper as the one error message listed in excludedSnackBars; onFail handles
    // that message with the confirmation dialog.
    val excludedSnackBars = listOf("existing_account")
    val callback =
      object : FetchCallbackWrapper<Response<RegistrationInfo>>(excludedSnackBars, cls.simpleName) {
        override fun onSuccess(t: Response<RegistrationInfo>) {
          // A reply without a body counts as a failure to finish: both buttons are restored and
          // nothing is stored.
          if (t.body() == null) {
            setGoogleLoadingEnabled(false)
            setFbLoadingEnabled(false)
            return
          }
          // Set before the isAdded check, so onDestroy skips the wipe even when the fragment is
          // detached by the time the reply arrives.
          isMigrationSuccess = true
          if (!isAdded) return
          try {
            val heyMandiSharedPreference =
              requireActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = heyMandiSharedPreference.edit()
            editor.putString(
              "registration_info",
              Gson().toJson(t.body()!!)
            )
            editor.apply()

            // In a forced migration EnrollActivity starts with the task cleared and this activity
            // finishes; otherwise a SettingsFragment found under the "Setting_Fragment" tag, if
            // any, receives the new registration info.
            if (isForceMigration) {
              val intent = Intent(requireActivity(), EnrollActivity::class.java)
              intent.flags =
                (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
              startActivity(intent)
              requireActivity().finish()
            } else {
              val settingFragment =
                requireActivity().supportFragmentManager.findFragmentByTag("Setting_Fragment")
              if (settingFragment != null) {
                (settingFragment as SettingsFragment).updateRegistrationInfo(
                  t.body()!!
                )
              }
            }

          } catch (e: NullPointerException) {
            // Recorded to Crashlytics; the success dialog below is still shown.
            FirebaseCrashlytics.getInstance().recordException(e)
          }
          showMigrationSuccessDialog()
        }

        override fun onFail(e: ErrorResponse) {
          // The server reports that the chosen provider account is already in use; the user is
          // asked whether to override it before anything is reset.
          if (e.message == "existing_account") {
            showMigrateAcConfirmation(smsMigrationBody.targetVerificationType)
            return
          }
          SnackBarUtils.createWarningSnackBar(
            binding.root,
            R.string.error,
            false
          )?.show()
          setGoogleLoadingEnabled(false)
          setFbLoadingEnabled(false)
        }
      }
    // The otp is read from the field at send time, so a resend from the confirmation dialog uses
    // whatever the field then holds.
    smsMigrationBody.otp = binding.etvVerificationCode.text.toString()
    api!!.verifyMigration(smsMigrationBody)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(callback)
  }

  companion object {
    /**
     * The flag is stored under IS_FORCE_MIGRATION_EXTRA, which onCreateView reads into
     * isForceMigration.
     */
    fun newInstance(isMigration: Boolean): MigrationSmsRetireFragment {
      val bundle = Bundle()
      val fragment = MigrationSmsRetireFragment()
      bundle.putBoolean(IS_FORCE_MIGRATION_EXTRA, isMigration)
      fragment.arguments = bundle
      return fragment
    }

    const val IS_FORCE_MIGRATION_EXTRA = "IS_FORCE_MIGRATION_EXTRA"
    const val TAG = "MIGRATION_SMS_REQUEST_FRAG"

  }

}
