/*
 * Shows a bottom sheet with up to three NFT avatar actions, but only the buttons whose option
 * codes the caller passed. newInstance packs the code list and a wallet address into the arguments
 * bundle. onCreateView reads them back, makes each listed button visible with this fragment as its
 * click listener, and hides the rest. onClick closes the sheet and then does one of three things:
 * opens the collections page for the stored wallet, opens the connect-wallet page, or asks
 * MainActivity to remove the avatar.
 */
package com.vr.heymandi.controller.nft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.BottomSheetNftAvatarOptionsBinding

class NftAvatarOptionsBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var binding : BottomSheetNftAvatarOptionsBinding
    /**
     * Read from the arguments in onCreateView. onClick needs it to open the collections page.
     */
    private var walletAddress : String? = null

    companion object {
        const val TAG = "NFT_AVATAR_OPTIONS_BOTTOM_SHEET_DIALOG"

        /**
         * For example, passing [1, 3] shows Change avatar and Remove avatar and hides Change
         * wallet. Codes that match no NftAvatarOptions entry are ignored.
         */
        fun newInstance(listOfOptions : ArrayList<Int>, walletAddress: String): NftAvatarOptionsBottomSheetDialogFragment {
            return NftAvatarOptionsBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putIntegerArrayList(NftAvatarOptionsBottomSheetDialogFragment.OPTIONS_LIST, listOfOptions)
                    // This key is a literal here and in onCreateView, so both spellings must match
                    // for the address to come back.
                    putString("NFT_WALLET_ADDRESS", walletAddress)
                }
            }
        }

        const val OPTIONS_LIST = "OPTIONS_LIST"
    }

    //enum for the option code as to which button to show and which button to hide
    enum class NftAvatarOptions(val optionCode : Int) {
        CHANGE_AVATAR(1),
        CHANGE_WALLET(2),
        REMOVE_AVATAR(3)
    }

    override fun onClick(v: View?) {

        // A null view is ignored and the sheet stays open.
        if(v == null) {
            return
        }
        // The sheet is dismissed before any of the three branches runs.
        dismiss()
        when(v.id) {
            binding.btnChangeAvatar.id -> {

                //navigate to nft collections page
                val nftCollectionsFragment = NftCollectionsFragment.newInstance(walletAddress ?: return)
                // The page is added on top of R.id.main_root rather than replacing its content.
                // The back stack entry lets Back pop it with the slide-out-right animation.
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_right,
                        0, 0,
                        R.anim.slide_out_right)
                    .add(R.id.main_root, nftCollectionsFragment, "NFT_COLLECTIONS_FRAGMENT")
                    .addToBackStack("NFT_COLLECTIONS_FRAGMENT")
                    .commit()

            }
            binding.btnChangeWallet.id -> {
                //navigate to nft connect wallet page
                val nftConnectWalletFragment = NftConnectWalletFragment.newInstance()
                // Uses the same add-and-back-stack pattern, but the page slides up from the bottom
                // and slides back down when popped.
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_bottom_full,
                        0,
                        0,
                        R.anim.slide_out_bottom_full
                    )
                    .add(R.id.main_root, nftConnectWalletFragment, "NFT_CONNECT_WALLET_FRAGMENT")
                    .addToBackStack("NFT_CONNECT_WALLET_FRAGMENT")
                    .commit()
            }

            binding.btnRemoveAvatar.id -> {

                //notify the server and remove the nft avatar
                (requireActivity() as MainActivity).notifyServerAndRemoveNFTAvatar()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = BottomSheetNftAvatarOptionsBinding.inflate(inflater, container, false)

        // If the list key is missing, the !! below throws, so the sheet must be created through
        // newInstance.
        val listOfOptionsFromArgs = requireArguments().getIntegerArrayList(OPTIONS_LIST)

        walletAddress = requireArguments().getString("NFT_WALLET_ADDRESS")

        //get the missing options from NftAvatarOptions
        val missingOptions = ArrayList<NftAvatarOptions>()
        // Each enum option is tested once against the passed codes. Duplicate codes in the list
        // change nothing because contains is only a yes/no test.
        NftAvatarOptions.values().forEach { option ->
            val isOptionAvailable = listOfOptionsFromArgs!!.contains(option.optionCode)
            //if listOfOptionsFromArgs contains the option show it, else add to missingOptions
            if(isOptionAvailable) {
                    when (option.optionCode) {
                        NftAvatarOptions.CHANGE_AVATAR.optionCode -> {
                            binding.btnChangeAvatar.visibility = View.VISIBLE
                            binding.btnChangeAvatar.setOnClickListener(this)
                        }
                        NftAvatarOptions.CHANGE_WALLET.optionCode -> {
                            binding.btnChangeWallet.visibility = View.VISIBLE
                            binding.btnChangeWallet.setOnClickListener(this)
                        }
                        NftAvatarOptions.REMOVE_AVATAR.optionCode -> {
                            binding.btnRemoveAvatar.visibility = View.VISIBLE
                            binding.btnRemoveAvatar.setOnClickListener(this)
                        }
                    }


            } else {
                missingOptions.add(option)
            }

        }

        //now hide the buttons of all the missingOptions
        missingOptions.forEach { missingOption ->
            when(missingOption.optionCode) {
                // Setting GONE explicitly for missing options means the layout's default
                // visibility for these buttons has no effect on the result.
                NftAvatarOptions.CHANGE_AVATAR.optionCode -> binding.btnChangeAvatar.visibility = View.GONE
                NftAvatarOptions.CHANGE_WALLET.optionCode -> binding.btnChangeWallet.visibility = View.GONE
                NftAvatarOptions.REMOVE_AVATAR.optionCode -> binding.btnRemoveAvatar.visibility = View.GONE
            }
        }

        return binding.root
    }

}
