/*
 * Shows the user's referral link and their referral history. It fires two API requests when the
 * view is created: one fills the share-link text, and the other fills the history list, toggles
 * the empty-state label and animates the total reward count. Both subscriptions go into one
 * CompositeDisposable, which is cleared in onDestroyView so late responses cannot touch a
 * destroyed view. The share, copy and back buttons all work from the link text currently on
 * screen.
 */
package com.vr.heymandi.controller.referral

import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentReferralBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.ReferralHistory
import com.vr.heymandi.utils.SnackBarUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class ReferralFragment : Fragment() {
    lateinit var binding: FragmentReferralBinding

    /**
     * Assigned later in onCreateView than the list request is started. This is safe because the
     * response is delivered on the main thread only after onCreateView has returned.
     */
    lateinit var referralHistoryAdapter: ReferralHistoryAdapter

    /**
     * Holds both request subscriptions so they can be cancelled together when the view is
     * destroyed.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentReferralBinding.inflate(inflater, container, false)

        val getReferralLinkObserver =
            object : FetchCallbackWrapper<Response<JsonObject>>(
                null,
                MainActivity::class.java.simpleName,
            ) {
                override fun onSuccess(result: Response<JsonObject>) {
                    // Non-2xx responses and empty bodies are skipped, so the link text keeps its
                    // layout default.
                    if (result.isSuccessful && result.body() != null) {
                        val response = result.body()
                        // If the body has no referral_link field, the lookup yields null and
                        // asString throws a NullPointerException.
                        binding.tvShareLink.text = response!!["referral_link"].asString
                    }
                }

                override fun onFail(error: ErrorResponse?) {
                }
            }
        val activity = requireActivity() as MainActivity?
        activity!!.api
            .getReferralLink()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(getReferralLinkObserver)

        val getReferralListObserver =
            object : FetchCallbackWrapper<Response<ReferralHistory?>>(
                null,
                MainActivity::class.java.simpleName,
            ) {
                override fun onSuccess(result: Response<ReferralHistory?>) {
                    if (result.isSuccessful && result.body() != null) {
                        val referralHistory = result.body()!!

                        // The empty-state label is driven by the server's list, not by the
                        // adapter's current contents.
                        if (referralHistory.refereeList.isEmpty()) {
                            binding.tvNoReferralHistory.visibility = View.VISIBLE
                        } else {
                            binding.tvNoReferralHistory.visibility = View.GONE
                        }
                        referralHistoryAdapter.updateReferralList(referralHistory.refereeList)

                        // The animation counts from the number currently shown to the new total
                        // over 3000 ms. For example, shown "0" and total 12 counts 0, 1, ... 12.
                        // If the label text is not numeric, toInt throws. A total of 0 or less
                        // leaves the label untouched.
                        if (referralHistory.totalRewardGranted > 0) {
                            val animator =
                                ValueAnimator.ofInt(
                                    binding.tvTotalEarnedSuperInvite.text.toString().toInt(),
                                    referralHistory.totalRewardGranted,
                                )
                            animator.duration = 3000
                            animator.addUpdateListener { animation ->
                                binding.tvTotalEarnedSuperInvite.text = animation.animatedValue.toString()
                            }
                            animator.start()
                        }
                    }
                }

                override fun onFail(error: ErrorResponse?) {
                }
            }

        (requireActivity() as MainActivity).api
            .getReferralList(20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(getReferralListObserver)

        // The adapter starts with an empty list, so the check below always shows the empty-state
        // label until the history response arrives.
        referralHistoryAdapter = ReferralHistoryAdapter(mutableListOf())
        binding.recyclerViewReferralHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewReferralHistory.adapter = referralHistoryAdapter

        if (referralHistoryAdapter.refereeList.isEmpty()) {
            binding.tvNoReferralHistory.visibility = View.VISIBLE
        } else {
            binding.tvNoReferralHistory.visibility = View.GONE
        }

        // Shares whatever the link text shows through the system chooser. If the link request has
        // not succeeded, that is the layout default.
        binding.buttonShare.setOnClickListener {
            val sendIntent =
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, binding.tvShareLink.text)
                    type = "text/plain"
                }

            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }

        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Copies the displayed link to the clipboard. If the clipboard service is unavailable, the
        // copy is skipped, but the confirmation snackbar still appears.
        binding.layoutShareLink.setOnClickListener {
            val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            val clip = ClipData.newPlainText("", binding.tvShareLink.text)
            clipboard?.setPrimaryClip(clip)

            SnackBarUtils
                .createGeneralSnackBar(
                    binding.root,
                    getString(R.string.referral_link_copied),
                    Snackbar.LENGTH_LONG,
                ).show()
        }

        return binding.root
    }

    /**
     * clear() cancels both requests but leaves the container usable, so a re-created view can add
     * new subscriptions to it.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "REFERRAL_FRAGMENT"

        /**
         * The fragment takes no parameters; the bundle is empty.
         */
        fun newInstance(): ReferralFragment {
            val args = Bundle()
            val fragment = ReferralFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
