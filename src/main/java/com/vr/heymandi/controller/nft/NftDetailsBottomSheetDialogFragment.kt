/*
 * Shows one NFT profile in a bottom sheet. newInstance stores the profile as JSON in the
 * arguments, and onCreateView reads it back, parses its attributes into a two-column grid, fills
 * in the name, project, contract address and thumbnail, and collapses a long description behind a
 * see-more control. onStart logs a screen view and connects the close button to onClick, which
 * dismisses the sheet. Both lateinit fields are set in onCreateView, so code that uses them must
 * run after it.
 */
package com.vr.heymandi.controller.nft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vr.heymandi.databinding.BottomSheetNftDetailsBinding
import com.vr.heymandi.fetch.models.NftProfile

class NftDetailsBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var binding: BottomSheetNftDetailsBinding
    private lateinit var nftProfile: NftProfile

    companion object {
        const val TAG = "NFT_DETAILS_BOTTOM_SHEET_DIALOG"
        const val NFT_PROFILE_BUNDLE = "NFT_PROFILE_BUNDLE"

        /**
         * A description that lays out to more lines than this is cut to this many lines and shows
         * the see-more control.
         */
        private const val NFT_DESCRIPTION_MAX_LINE = 4

        /**
         * The profile travels in the arguments as a string from Gson().toJson and is read back with
         * Gson().fromJson in onCreateView.
         */
        fun newInstance(nftProfile: NftProfile): NftDetailsBottomSheetDialogFragment {
            val fragment = NftDetailsBottomSheetDialogFragment()
            val args = Bundle()
            args.putString(NFT_PROFILE_BUNDLE, Gson().toJson(nftProfile))
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetNftDetailsBinding.inflate(inflater, container, false)
        // requireArguments throws if the fragment was created without arguments, so instances need
        // to come from newInstance.
        val string = requireArguments().getString(NFT_PROFILE_BUNDLE)
        nftProfile = Gson().fromJson(string, NftProfile::class.java)
        // The TypeToken keeps the generic element type, so Gson can build NftAttribute objects
        // from the attributes JSON string.
        val type = object : TypeToken<List<NftAttribute>>() {}.type
        // If the attributes string fails to parse, the sheet shows an empty grid instead of
        // crashing.
        val nftAttributes: ArrayList<NftAttribute> = try {
            Gson().fromJson(nftProfile.attributes, type)
        } catch (e: Exception) {
            arrayListOf()
        }

        val nftAttributeRecyclerViewAdapter =
            NftAttributeRecyclerViewAdapter(nftAttributes, requireContext())
        val attributesRecyclerView = binding.attributesRecyclerView
        attributesRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.attributesRecyclerView.adapter = nftAttributeRecyclerViewAdapter

        // With no attributes, the properties heading is hidden so it does not sit above an empty
        // grid.
        if (nftAttributes.size == 0) {
            binding.nftPropertiesTitle.visibility = View.GONE
        } else {
            binding.nftPropertiesTitle.visibility = View.VISIBLE
        }

        binding.nftProjectName.text = nftProfile.contractName
        // An empty name falls back to the token ID.
        binding.nftItemName.text = if (nftProfile.name.isEmpty()) {
            nftProfile.tokenID
        } else {
            nftProfile.name
        }
        // The description arrives with escaped newlines and quotes
        val newLine: String? = System.getProperty("line.separator")
        val nftDescription = newLine?.let {
            // Each two-character sequence of backslash and n becomes a real line separator, so
            // "a\\nb" shows as two lines.
            nftProfile.description.replace("\\n", it, false)
        }

        val sanitizedNftDescription =
            nftDescription!!.replace("\\\"", "\"", false)
        binding.nftProjectDescription.text = sanitizedNftDescription

        // The check is posted so it runs after layout, when the TextView's layout and its line
        // count are available.
        binding.nftProjectDescription.post {
            if (binding.nftProjectDescription.layout.lineCount > NFT_DESCRIPTION_MAX_LINE) {
                binding.nftProjectDescription.maxLines = NFT_DESCRIPTION_MAX_LINE
                binding.nftProjectDescriptionSeeMore.visibility = View.VISIBLE
                binding.nftProjectDescriptionSeeMore.setOnClickListener {
                    // Expanding raises the limit to 100 lines and hides the see-more control.
                    binding.nftProjectDescription.maxLines = 100
                    binding.nftProjectDescriptionSeeMore.visibility = View.GONE
                }
            } else {
                binding.nftProjectDescriptionSeeMore.visibility = View.GONE
            }
        }
        binding.nftItemContractAddressTextView.text = nftProfile.contractAddress
        // Glide.with(this) ties the load to this fragment's lifecycle. centerCrop fills the avatar
        // view and dontAnimate skips the fade-in.
        val builder = Glide.with(this).load(nftProfile.thumbnailURL).centerCrop().dontAnimate()
        builder
            .into(binding.imgNftAvatar)
        return binding.root
    }

    /**
     * Only the close button is given this listener, so the view argument is not checked.
     */
    override fun onClick(v: View) {
        dismiss()
    }

    /**
     * onStart runs each time the sheet becomes visible, so the screen view is logged on every
     * start.
     */
    override fun onStart() {
        super.onStart()
        val logScreenNameBundle = Bundle()
        logScreenNameBundle.putString("screen_name", "nftDetails")
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, logScreenNameBundle)
        binding.btnCloseDialog.setOnClickListener(this)
    }
}
