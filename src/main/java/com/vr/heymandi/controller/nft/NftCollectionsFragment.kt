/*
 * Shows the NFTs of a wallet in a three-column grid and lets the user pick one as an avatar.
 * onCreateView sets up the grid and takes a first page, either from a serialized response in the
 * arguments or from the network. fetchNftList then keeps requesting pages by cursor, gathering
 * them in nftCollectionsListToBeAdd until the cursor is empty, and hands the whole list to the
 * adapter at once. A tap opens NftConfirmAvatarFragment on top. isTransitedToConfirmFragment then
 * blocks further taps until a back stack listener sees the count return to backstackPosition,
 * clears the flag and shows the whitelist reminder snackbar again.
 */
package com.vr.heymandi.controller.nft

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentNftCollectionsBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.NftCollectionsResponse
import com.vr.heymandi.fetch.models.NftSelectBody
import com.vr.heymandi.utils.GridSpacingItemDecoration
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import retrofit2.Response

class NftCollectionsFragment : Fragment(), NftSelectionDelegate {

    /**
     * Negative positions are ignored. The flag stops a second tap from stacking another confirm
     * screen before the back stack listener resets it.
     */
    override fun onItemClicked(position: Int) {
        if (isTransitedToConfirmFragment || position < 0) return
        isTransitedToConfirmFragment = true

        val selectedItem = mAdapter!!.getItemByIndex(position)
        val selectedAvatar = NftSelectBody(
            selectedItem.contractAddress, selectedItem.tokenID, "",
            "Allow Heymandi to show this NFT?"
        )

        val fragment =
            NftConfirmAvatarFragment.newInstance(
                selectedItem.imageURL,
                selectedItem.thumbnailUrl,
                selectedAvatar,
                approvedSessionTopic
            )

        // Using add rather than replace keeps this fragment and its view under the confirm screen.
        // Pushing an entry raises the back stack count above backstackPosition, for example from 2
        // to 3, so the listener's condition only matches again once that entry is popped.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "NFT_CONFIRM_AVATAR")
            .addToBackStack("NFT_CONFIRM_AVATAR")
            .commit()

        // The indefinite reminder is hidden while the confirm screen is shown, and the back stack
        // listener shows it again on return.
        whitelistedSnackbar?.dismiss()
    }


    /**
     * Set in onCreateView; onItemClicked and the last page of fetchNftList dereference it with !!.
     */
    var mAdapter: NftCollectionsAdapter? = null
    /**
     * Accumulates the items from every page; the adapter only receives it after the last page
     * arrives.
     */
    var nftCollectionsListToBeAdd: ArrayList<NftCollectionsItem> = arrayListOf()
    /**
     * Holds the next-page cursor; an empty string means there are no more pages.
     */
    var nftCollectionsCursor: String? = null
    lateinit var walletAddress: String
    var approvedSessionTopic: String? = null
    lateinit var binding: FragmentNftCollectionsBinding
    var whitelistedSnackbar: Snackbar? = null
    /**
     * The back stack count at which this fragment is on top: 2 when opened with a preloaded
     * response, otherwise 1.
     */
    var backstackPosition: Int = 1
    /**
     * Set by onItemClicked and cleared by the back stack listener.
     */
    var isTransitedToConfirmFragment: Boolean = false
    /**
     * Kept so onDestroyView can unregister the listener added in onCreateView.
     */
    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    override fun onStart() {
        super.onStart()
        Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "nftCollection")
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener lives on the activity's manager, which outlives this view. Without removal,
        // each recreated view would add another listener that holds this fragment.
        backStackChangedListener?.let { activity?.supportFragmentManager?.removeOnBackStackChangedListener(it) }
        backStackChangedListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // An indefinite snackbar does not dismiss itself, so it is cleared here.
        whitelistedSnackbar?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNftCollectionsBinding.inflate(inflater, container, false)

        binding.nftCollectionToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24)
        binding.nftCollectionToolbar.navigationIcon?.setColorFilter(
            UiUtils.themeAttributeToColor(
                R.attr.color_conversation_toolbar_back_btn,
                requireContext(),
                R.color.color_white
            ), PorterDuff.Mode.SRC_IN
        )
        binding.nftCollectionToolbar.setNavigationOnClickListener {
            // With exactly two entries, one is popped first and the activity's back handling then
            // runs as well.
            if ((requireActivity() as MainActivity).supportFragmentManager.backStackEntryCount == 2) {
                (requireActivity() as MainActivity).supportFragmentManager.popBackStack()
            }
            (requireActivity() as MainActivity).onBackPressed()
        }

        binding.nftCollectionRecyclerview.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.nftCollectionRecyclerview.setHasFixedSize(true)
        // The span count of 3 matches the grid's column count, and 4dp is converted to pixels for
        // the spacing.
        binding.nftCollectionRecyclerview.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                UiUtils.convertDpToPx(4.0F, context).toInt(),
                false
            )
        )
        mAdapter = NftCollectionsAdapter(requireContext(), nftCollectionsListToBeAdd, this)

        val gson = Gson()
        // Without arguments, no fetch starts and the fields keep their defaults.
        if (arguments != null) {
            // A serialized response supplies the first page, and its cursor decides whether more
            // pages are fetched or the loading view is hidden at once.
            if (requireArguments().containsKey(NFT_WALLET_RESPONSE)) {
                val nftCollectionsResponse: NftCollectionsResponse =
                    gson.fromJson(
                        arguments?.getString(NFT_WALLET_RESPONSE, ""),
                        NftCollectionsResponse::class.java
                    )

                nftCollectionsCursor = nftCollectionsResponse.cursor
                for (nft in nftCollectionsResponse.data) {
                    nftCollectionsListToBeAdd.add(NftCollectionsItem.parse(nft))
                }

                if (nftCollectionsCursor!!.isNotEmpty()) {
                    fetchNftList(nftCollectionsCursor)
                } else {
                    binding.nftCollectionLoading.visibility = View.GONE
                }
            } else {
                // Without a preloaded response, loading starts from the first page with a null
                // cursor.
                nftCollectionsListToBeAdd = arrayListOf()
                fetchNftList(null)
            }

            if (requireArguments().containsKey(APPROVED_SESSION_TOPIC)) {
                // Present only when the first newInstance built the arguments; the value is passed
                // on to the confirm screen.
                approvedSessionTopic = arguments?.getString(APPROVED_SESSION_TOPIC, "")!!
            }

            walletAddress = arguments?.getString(NFT_WALLET_ADDRESS, "")!!
            // Falls back to 1 when BACK_STACK_POS is absent, as happens with the first newInstance
            // and a null response.
            backstackPosition = arguments?.getInt(BACK_STACK_POS, 1)!!
        }

        binding.nftCollectionRecyclerview.adapter = mAdapter

        // Show the reminder again when the back stack returns to this fragment
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(
            object :
                FragmentManager.OnBackStackChangedListener {
                override fun onBackStackChanged() {
                    // The listener is registered on the activity's manager and can fire while
                    // this fragment is not added. Without this guard, requireActivity would throw.
                    if (!isAdded) return
                    // isVisible keeps the reminder from showing when the count matches but this
                    // fragment is hidden. For example, when opened with backstackPosition 2, a tap
                    // pushes the confirm entry to make 3, and popping it back to 2 re-enables taps
                    // and shows the reminder.
                    if (requireActivity().supportFragmentManager.backStackEntryCount == backstackPosition && isVisible) {
                        isTransitedToConfirmFragment = false
                        showWhitelistedReminderSnackbar()
                    }
                }
            }.also { backStackChangedListener = it })

        return binding.root
    }


    // Loads pages of collections until the returned cursor is empty
    fun fetchNftList(cursor: String?) {
        // Each request asks for 20 items. The call is subscribed on the IO scheduler and its
        // results are delivered on the main thread, where views can be touched.
        val localClassName = requireActivity().localClassName
        (requireActivity() as MainActivity)
            .api.getNftCollections(20, cursor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FetchCallbackWrapper<Response<NftCollectionsResponse>>(localClassName) {
                override fun onFail(e: ErrorResponse?) {
                    e?.localThrowable?.printStackTrace()
                    // The callback may arrive after the fragment is detached, when getString would
                    // throw.
                    if (!isAdded) {
                        return
                    }
                    SnackBarUtils.createGeneralSnackBar(
                        binding.root,
                        getString(R.string.error),
                        Snackbar.LENGTH_LONG
                    ).show()
                }

                override fun onSuccess(result: Response<NftCollectionsResponse>?) {
                    if (!isAdded) {
                        return
                    }
                    // A null body skips the page entirely: nothing is added, no further page is
                    // requested and the loading view stays.
                    result!!.body()?.let { nftCollectionsResponse ->
                        nftCollectionsResponse.toString()
                        for (nft in result.body()!!.data) {
                            nftCollectionsListToBeAdd.add(NftCollectionsItem.parse(nft))
                        }
                        if (nftCollectionsResponse.cursor.isNotEmpty()) {
                            // Each page requests the next one from its own callback, so pages load
                            // one after another. For example, 45 items served as pages of 20, 20
                            // and 5, with the last cursor empty, take three requests and end with
                            // one adapter update of 45 items.
                            fetchNftList(nftCollectionsResponse.cursor)
                        } else {
                            mAdapter!!.updateNftCollectionsList(nftCollectionsListToBeAdd)
                            binding.nftCollectionLoading.visibility = View.GONE
                            // An empty result across all pages shows the no-whitelist reminder
                            // instead of an empty grid.
                            if (nftCollectionsListToBeAdd.size == 0)
                                binding.nftNoWhitelistReminder.visibility = View.VISIBLE
                            else
                                binding.nftNoWhitelistReminder.visibility = View.GONE
                        }
                        // Runs after every page, not only the last, and shows the same snackbar
                        // instance again each time.
                        showWhitelistedReminderSnackbar()
                    }
                }

            })
    }

    fun showWhitelistedReminderSnackbar() {
        // The snackbar is created once and reused, so repeated calls do not stack snackbars. It
        // stays tied to the binding root of the view it was first created on.
        if (whitelistedSnackbar == null)
            whitelistedSnackbar = SnackBarUtils.createGeneralSnackBar(
                binding.root,
                requireActivity().getString(R.string.nft_only_whitelisted_snackbar),
                Snackbar.LENGTH_INDEFINITE
            )
        whitelistedSnackbar!!.show()
    }

    companion object {
        const val TAG = "NFT_COLLECTIONS_FRAGMENT"
        private const val NFT_WALLET_RESPONSE = "NFT_WALLET_RESPONSE"
        const val NFT_WALLET_ADDRESS = "NFT_WALLET_ADDRESS"
        const val APPROVED_SESSION_TOPIC = "APPROVED_SESSION_TOPIC"
        const val HEYMEOW_ADDRESS = "0x39e9024c0cf02a72fc60f2a59919185c9c1d99ca"
        const val BACK_STACK_POS = "BACK_STACK_POS"
        /**
         * A non-null response also sets BACK_STACK_POS to 2, so the listener expects two back
         * stack entries while this fragment is on top.
         */
        fun newInstance(
            bindWalletResponse: String?,
            walletAddress: String,
            approvedSessionTopic: String
        ): NftCollectionsFragment {
            val fragment = NftCollectionsFragment()
            // When the response is null, only the response and back stack position are left out.
            val args = Bundle().apply {
                bindWalletResponse?.let { putString(NFT_WALLET_RESPONSE, it) }
                putString(NFT_WALLET_ADDRESS, walletAddress)
                putString(APPROVED_SESSION_TOPIC, approvedSessionTopic)
                if (bindWalletResponse != null) putInt(BACK_STACK_POS, 2)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Carries no response and no session topic, so onCreateView fetches from the first page
         * and approvedSessionTopic stays null.
         */
        fun newInstance(
            walletAddress: String,
        ): NftCollectionsFragment {
            val fragment = NftCollectionsFragment()
            val args = Bundle().apply {
                putString(NFT_WALLET_ADDRESS, walletAddress)
                putInt(BACK_STACK_POS, 1)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
