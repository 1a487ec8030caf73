/*
 * Connects the user's wallet through WalletConnect and links its address to the account. A tap on
 * the connect button creates a pairing, proposes a personal_sign session on the single chain in
 * CHAIN_ID, and opens the pairing URI in an app that can handle it. The wallet's answer comes back
 * through the sign delegate, whose listener this fragment registers in onResume. bindWallet sends
 * the approved address to the server and saves the address and session topic in the heymandi
 * preferences before adding the collections page. Failures go through onConnectFailed, which
 * clears the loading state on the UI thread.
 */
package com.vr.heymandi.controller.nft

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.gson.JsonObject
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentNftConnectWalletBinding
import com.vr.heymandi.fetch.Fetch
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.NftWalletAddress
import com.vr.heymandi.utils.ServerRegion
import com.vr.heymandi.utils.SnackBarUtils
import com.walletconnect.android.CoreClient
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * Pairs with the user's wallet app over WalletConnect. Once the wallet approves a session on
 * eip155:1, its address is bound on the server and the returned collections open in
 * NftCollectionsFragment, stacked over this page.
 */
class NftConnectWalletFragment : Fragment(), View.OnClickListener, NftWalletSignListener {

    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: FragmentNftConnectWalletBinding

    companion object {
        const val TAG = "NFT_CONNECT_WALLET_FRAGMENT"
        /**
         * The only chain in the proposal, written in CAIP-2 form.
         */
        private const val CHAIN_ID = "eip155:1"

        fun newInstance(): NftConnectWalletFragment {
            return NftConnectWalletFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNftConnectWalletBinding.inflate(inflater, container, false)
        binding.btnConnectWallet.setOnClickListener(this)
        binding.imgCancel.setOnClickListener(this)
        // Starts idle, with the loading spinner hidden and the connect button enabled.
        setConnecting(false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The delegate holds one listener; the confirm page takes it over while it is open.
        NftWalletSignClientDAppDelegate.getInstance(requireContext().applicationContext).setListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Cancel pops the top entry of the activity's back stack.
            R.id.img_cancel -> requireActivity().supportFragmentManager.popBackStack()
            R.id.btn_connect_wallet -> connectWallet()
        }
    }

    private fun connectWallet() {
        // The button is disabled first, so a second tap cannot start another pairing while this
        // one runs.
        setConnecting(true)
        // create reports its own errors through this lambda. A null pairing ends the attempt here.
        val pairing = CoreClient.Pairing.create { onConnectFailed() } ?: return
        // The proposal holds one namespace: the chain in CHAIN_ID, personal_sign as the only
        // method, and the chain and account change events.
        val namespaces = mapOf(
            "eip155" to Sign.Model.Namespace.Proposal(
                chains = listOf(CHAIN_ID),
                methods = listOf("personal_sign"),
                events = listOf("chainChanged", "accountsChanged")
            )
        )
        // connect only sends the proposal over the pairing. The approved session arrives later
        // through onSessionApproved, not through onSuccess here.
        SignClient.connect(
            Sign.Params.Connect(namespaces = namespaces, pairing = pairing),
            onSuccess = {
                activity?.runOnUiThread {
                    try {
                        // If no installed app can open the pairing URI, the attempt is reported as
                        // failed instead of crashing.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pairing.uri)))
                    } catch (e: ActivityNotFoundException) {
                        onConnectFailed()
                    }
                }
            },
            onError = { onConnectFailed() }
        )
    }

    private fun bindWallet(address: String, sessionTopic: String) {
        // Uses the same preference file and region key that GenderSelectionActivity reads, with
        // ASIA as the fallback when no region is stored.
        val pref = requireContext().getSharedPreferences("heymandi", Context.MODE_PRIVATE)
        val region = pref.getString("selected_server_region", ServerRegion.ASIA.name)
        val api = Fetch(region).retrofit.create(FetchAPI::class.java)

        // The server answers the bind with a JSON body, which is passed on as a string to the
        // collections page.
        api.bindWallet(NftWalletAddress(address))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FetchCallbackWrapper<Response<JsonObject>>(TAG) {
                override fun onSuccess(response: Response<JsonObject>?) {
                    val collections = response?.body()
                    // The response can arrive after this page has been removed; in that case
                    // nothing is touched.
                    if (!isAdded) return
                    // A missing body counts as a failure, so the address and topic are saved only
                    // after a body arrives.
                    if (collections == null) return onConnectFailed()
                    pref.edit()
                        .putString("NFT_WALLET_ADDRESS", address)
                        .putString("APPROVED_SESSION_TOPIC", sessionTopic)
                        .apply()
                    setConnecting(false)
                    // Using add rather than replace keeps this page underneath, so going back from
                    // the collections page returns here with the button enabled again.
                    requireActivity().supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                        .add(
                            R.id.main_root,
                            NftCollectionsFragment.newInstance(collections.toString(), address, sessionTopic),
                            NftCollectionsFragment.TAG
                        )
                        .addToBackStack(NftCollectionsFragment.TAG)
                        .commit()
                }

                override fun onFail(err: ErrorResponse?) {
                    onConnectFailed()
                }
            })
    }

    private fun setConnecting(isConnecting: Boolean) {
        binding.connectWalletLoading.visibility = if (isConnecting) View.VISIBLE else View.GONE
        binding.btnConnectWallet.isEnabled = !isConnecting
    }

    // WalletConnect may call back off the main thread and after this page is gone.
    private fun onConnectFailed() {
        activity?.runOnUiThread {
            // isAdded is checked inside the posted block, because the page can be removed between
            // posting the block and running it.
            if (!isAdded) return@runOnUiThread
            setConnecting(false)
            SnackBarUtils.createWarningSnackBar(binding.root, R.string.error, false).show()
        }
    }

    override fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession) {
        // Accounts are CAIP-10 ids, "eip155:1:<address>".
        val address = approvedSession.accounts.firstOrNull()?.substringAfterLast(":")
        activity?.runOnUiThread {
            if (!isAdded) return@runOnUiThread
            // A missing or empty address aborts the attempt. Otherwise the session topic goes
            // along with the address so both can be stored together.
            if (address.isNullOrEmpty()) onConnectFailed() else bindWallet(address, approvedSession.topic)
        }
    }

    override fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession) {
        onConnectFailed()
    }

    override fun onError(error: Sign.Model.Error) {
        onConnectFailed()
    }

    /**
     * This page does not react to the remaining delegate events.
     */
    override fun onSessionUpdate(updatedSession: Sign.Model.UpdatedSession) {}

    override fun onSessionExtend(session: Sign.Model.Session) {}

    override fun onSessionEvent(sessionEvent: Sign.Model.SessionEvent) {}

    override fun onSessionDelete(deletedSession: Sign.Model.DeletedSession) {}

    override fun onSessionRequestResponse(response: Sign.Model.SessionRequestResponse) {}

    override fun onConnectionStateChange(state: Sign.Model.ConnectionState) {}
}
