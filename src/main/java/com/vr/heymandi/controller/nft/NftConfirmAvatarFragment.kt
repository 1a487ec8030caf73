/*
 * Shows a chosen NFT's image so the user can confirm it as their avatar, then records that choice
 * with the server, asking the wallet for a signature first when the stored verification flag is
 * unset. newInstance packs the image URLs, the selected NFT as JSON and a session topic into
 * arguments. onCreateView reads them, loads the images with Glide, starts a background download
 * that saves the full-size image, and registers a sign-client listener. Confirming calls
 * notifyServerNftAsAvatar directly or goes through signToVerifyWalletOwner, whose wallet reply
 * arrives through the listener, fills in the signature and then notifies the server. While a step
 * is pending, setConfirmButtonClicked swaps the confirm button for a spinner.
 */
package com.vr.heymandi.controller.nft

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentNftConfirmAvatarBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.NftProfile
import com.vr.heymandi.fetch.models.NftSelectBody
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.walletconnect.android.CoreClient
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.nio.file.Files

import retrofit2.Response

class NftConfirmAvatarFragment: Fragment(), View.OnClickListener {

    lateinit var binding: FragmentNftConfirmAvatarBinding
    /**
     * Starts as the remote URL from the arguments; saveImageToInternal replaces it with the local
     * file path. What gets stored as NFT_AVATAR_URL therefore depends on whether that download
     * finished before the server replied.
     */
    private var avatarImageURL: String? = null
    private var avatarThumbnailURL: String? = null
    private var selectedNft: NftSelectBody? = null
    /**
     * Topic of the approved wallet session; the signature request in signToVerifyWalletOwner
     * requires it to be non-null.
     */
    private var approvedSessionTopic: String? = null
    private var isConfirmClicked = false
    /**
     * Mirrors the NFT_IS_VERIFIED preference, re-read in onCreateView and onResume, and set true
     * once a signature comes back; when true, confirming goes straight to the server.
     */
    private var isVerified = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNftConfirmAvatarBinding.inflate(inflater, container, false)
        // Arguments are null when newInstance got a null image URL; then nothing loads and
        // selectedNft stays null.
        arguments?.let {
            avatarImageURL = it.getString(AVATAR_IMAGE_URL, null)
            avatarThumbnailURL = it.getString(AVATAR_THUMBNAIL_URL, null)

            // The thumbnail hides the loading spinner as soon as it is ready; returning false lets
            // Glide still put the drawable into the view.
            avatarThumbnailURL?.let { url ->
                Glide.with(requireContext()).load(url)
                    .listener(object: RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.nftConfirmAvatarLoading.visibility = View.GONE
                            return false
                        }
                    })
                    .centerCrop()
                    .into(binding.imgAvatar)
            }

            avatarImageURL?.let { url ->
                val imageUrl = URL(url)
                // keep a local copy of the full-size avatar
                val scope = Thread {
                    try {
                        // Wrapping the connection lets Firebase Performance record this request.
                        val conn = FirebasePerfUrlConnection.instrument(imageUrl.openConnection()) as URLConnection
                        conn.getInputStream().use { input ->
                            val bm = BitmapFactory.decodeStream(input)
                            // decodeStream yields null for bytes it cannot decode as an image;
                            // then nothing is saved and the remote URL is kept.
                            if (bm != null) saveImageToInternal("nft_avatar", bm)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                scope.start()

                Glide.with(requireContext()).load(url)
                    .listener(object: RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // If the full-size image cannot load, the screen closes itself by
                            // popping the back stack.
                            requireActivity().supportFragmentManager.popBackStack()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.nftConfirmAvatarLoading.visibility = View.GONE
                            return false
                        }
                    })
                    .centerCrop()
                    .into(binding.imgAvatar)
            }

            it.getString(SELECTED_NFT, null)?.let { selectedNftString ->
                val sl = Gson()
                // Rebuilds the NftSelectBody from the JSON that newInstance wrote with Gson.
                selectedNft = sl.fromJson(selectedNftString, NftSelectBody::class.java)
            }

            approvedSessionTopic = it.getString("APPROVED_SESSION_TOPIC", null)
        }

        binding.imgConfirm.setOnClickListener(this)
        binding.imgCancel.setOnClickListener(this)

        // The preferences come from MainActivity, so this fragment must be hosted there or the
        // cast throws.
        val pref = (requireActivity() as MainActivity).pref
        isVerified = pref.getBoolean("NFT_IS_VERIFIED", false)
        // onResume repeats this check, so coming back from the wallet app re-reads the flag.
        if (!isVerified) addSignClientListener()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val pref = (requireActivity() as MainActivity).pref
        isVerified = pref.getBoolean("NFT_IS_VERIFIED", false)
        if (!isVerified) addSignClientListener()

        // Dark system bars are used while this screen is visible; onStop switches back to light
        // bars unless the app is in dark theme.
        UiUtils.setDarkStatusBar(requireActivity().window.decorView, requireActivity(), false)
        UiUtils.setDarkNavigationBar(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        if (!UiUtils.isDarkTheme(requireContext())) {
            UiUtils.setLightStatusBar(requireActivity().window.decorView, requireActivity(), false)
            UiUtils.setLightNavigationBar(requireActivity())
        }
    }

    private fun addSignClientListener() {
        // Of all the callbacks, only the session request response is acted on here.
        NftWalletSignClientDAppDelegate.getInstance(requireContext()).setListener(object: NftWalletSignListener {
            override fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession) {}

            override fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession) {}

            override fun onSessionUpdate(updatedSession: Sign.Model.UpdatedSession) {}

            override fun onSessionExtend(session: Sign.Model.Session) {}

            override fun onSessionEvent(sessionEvent: Sign.Model.SessionEvent) {}

            override fun onSessionDelete(deletedSession: Sign.Model.DeletedSession) {}

            override fun onSessionRequestResponse(response: Sign.Model.SessionRequestResponse) {
                // A JsonRpcResult carries the signature string; any other result, such as a wallet
                // error, re-enables the confirm button.
                when (response.result) {
                    is Sign.Model.JsonRpcResponse.JsonRpcResult -> {
                        // The signature is stored on selectedNft so the server request sends it
                        // along.
                        selectedNft!!.signature = (response.result as Sign.Model.JsonRpcResponse.JsonRpcResult).result
                        isVerified = true
                        notifyServerNftAsAvatar()
                    }
                    else -> {
                        setConfirmButtonClicked(false)
                    }
                }
            }

            override fun onConnectionStateChange(state: Sign.Model.ConnectionState) {}

            override fun onError(error: Sign.Model.Error) {}

        })
    }

    private fun signToVerifyWalletOwner() {
        // Reuses the first existing pairing, otherwise creates one; if creation returns null the
        // request is abandoned.
        val pairing = if (CoreClient.Pairing.getPairings().isNotEmpty()) {
            CoreClient.Pairing.getPairings()[0]
        } else {
            CoreClient.Pairing.create(onError =  { error ->
                setConfirmButtonClicked(false)
                error.throwable.printStackTrace()
            }) ?: return
        }
        val byteArray = SIGN_MESSAGE.toByteArray()
        // personal_sign takes the message as hex of its bytes, for example "Al" gives 0x416c.
        val hex = "0x${byteArray.joinToString("") { "%02x".format(it)}}"
        val pref = (requireActivity() as MainActivity).pref
        val address = pref.getString("NFT_WALLET_ADDRESS", "")

        val method = "personal_sign"
        // The params are a JSON array string with the message first and the wallet address second.
        val params = "[\"$hex\", \"$address\"]"

        // "eip155:1" is the CAIP-2 chain id for Ethereum mainnet.
        val sign = Sign.Params.Request(
            approvedSessionTopic!!,
            method,
            params,
            "eip155:1"
        )
        // On success the pairing URI is opened so a wallet app can prompt the user; the signature
        // arrives later through the listener.
        SignClient.request(
            request = sign,
            onSuccess = {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(pairing.uri))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                requireActivity().startActivity(intent)
            },
            onError = {
                setConfirmButtonClicked(false)
            }
        )
    }

    private fun notifyServerNftAsAvatar() {
        val callback = object : FetchCallbackWrapper<Response<NftProfile>>(requireActivity().localClassName) {
            override fun onSuccess(response: Response<NftProfile>) {
                // Only a successful response with a body updates local state; anything else shows
                // an error snackbar.
                if (response.isSuccessful && response.body() != null) {
                    val pref = (requireActivity() as MainActivity).pref
                    val edit = pref.edit()
                    edit.putString("NFT_AVATAR_URL", avatarImageURL)

                    val sl = Gson()
                    // The stored profile is a JSON string; its nft_profile member is replaced with
                    // the serialized server reply.
                    val profileJson = sl.fromJson(pref.getString("profile", null), JsonObject::class.java)
                    profileJson.remove("nft_profile")
                    profileJson.add("nft_profile", sl.toJsonTree(response.body()))
                    edit.putString("profile", sl.toJson(profileJson))
                    // The flag comes from the server's answer, so signing is skipped later only if
                    // the server marked the NFT verified.
                    edit.putBoolean("NFT_IS_VERIFIED", response.body()!!.getIsVerified())
                    edit.apply()
                    setConfirmButtonClicked(false)

                    (requireActivity() as MainActivity).loadNFTAvatarToProfile(avatarImageURL)
                    // Popping with POP_BACK_STACK_INCLUSIVE and a null name clears every
                    // back-stack entry, not just this screen.
                    requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } else {
                    SnackBarUtils.createGeneralSnackBar(binding.root, getString(R.string.error), 0).show()
                    setConfirmButtonClicked(false)
                }
            }

            override fun onFail(response: ErrorResponse?) {
                // Ignores the failure once the fragment is detached, since the snackbar needs
                // binding and resources.
                if (!isAdded) return
                SnackBarUtils.createGeneralSnackBar(binding.root, getString(R.string.error), 0).show()
                setConfirmButtonClicked(false)
            }
        }

        (requireActivity() as MainActivity)
            .api.selectNftAsAvatar(selectedNft)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    fun setConfirmButtonClicked(isClicked: Boolean) {
        // Posted to the UI thread because sign-client callbacks may arrive on other threads.
        requireActivity().runOnUiThread {
            isConfirmClicked = isClicked
            if(isClicked) {
                binding.confirmBtnLoading.visibility = View.VISIBLE
                binding.imgConfirm.visibility = View.GONE
            } else {
                binding.confirmBtnLoading.visibility = View.GONE
                binding.imgConfirm.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(view: View?) {
        if(view==null) return
        when (view.id) {
            R.id.img_cancel -> {
                requireActivity().supportFragmentManager.popBackStack()
            }
            // Confirm shows the spinner first, hiding the button against repeat taps, then either
            // goes to the server directly or asks the wallet to sign.
            R.id.img_confirm -> {
                setConfirmButtonClicked(true)
                // this contract skips the wallet signature step
                if(isVerified || (selectedNft!!.contractAddress.trim() == "0x39e9024c0cf02a72fc60f2a59919185c9c1d99ca")) {
                    notifyServerNftAsAvatar()
                } else {
                    signToVerifyWalletOwner()
                }
            }
        }
    }

    @Throws(IOException::class)
    fun saveImageToInternal(imgName: String, bm: Bitmap) {
        if(!isAdded) return
        val filedir = requireActivity().filesDir
        var file = File(filedir, "avatar")
        if(!file.exists()) {
            // java.nio.file.Files needs Android API 26 or later.
            file = Files.createDirectory(file.toPath()).toFile()
        }
        file = File(file, imgName)
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            bm.compress(Bitmap.CompressFormat.PNG, 100, out)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                out!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // From here on, avatarImageURL points at the saved file, and that path is what the
        // server-success handler stores and passes to loadNFTAvatarToProfile.
        avatarImageURL = file.absolutePath
    }

    companion object {
        const val TAG = "NFT_CONFIRM_AVATAR"

        private const val SELECTED_NFT = "SELECTED_NFT"
        private const val AVATAR_IMAGE_URL = "AVATAR_IMAGE_URL"
        private const val AVATAR_THUMBNAIL_URL = "AVATAR_THUMBNAIL_URL"
        /**
         * The text the wallet is asked to sign; it is hex-encoded before being sent.
         */
        const val SIGN_MESSAGE = "Allow Heymandi to show this NFT?"

        /**
         * Arguments are set only when avatarImageURL is non-null; the thumbnail and topic may be
         * null, and the topic key is added only when present.
         */
        fun newInstance(
            avatarImageURL: String?,
            thumbnailURL: String?,
            selectedNft: NftSelectBody,
            approvedSessionTopic: String?
        ) : NftConfirmAvatarFragment {
            val fragment = NftConfirmAvatarFragment()
            avatarImageURL?.let { url ->
                val bundle = Bundle()
                bundle.putString(AVATAR_IMAGE_URL, url)
                bundle.putString(AVATAR_THUMBNAIL_URL, thumbnailURL)
                bundle.putString(SELECTED_NFT, Gson().toJson(selectedNft))
                approvedSessionTopic?.let {
                    bundle.putString("APPROVED_SESSION_TOPIC", approvedSessionTopic)
                }
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
