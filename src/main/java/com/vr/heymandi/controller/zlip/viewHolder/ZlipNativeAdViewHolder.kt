/*
 * Shows one native ad in a RecyclerView row and collapses or restores that row. bindViewHolder
 * undoes any collapse left by setAdPending, makes the row visible and, when the item carries a
 * loaded NativeAd, keeps it in mNativeAd and fills the views from it. setNativeAd registers the
 * headline, body, call-to-action and advertiser views on the root ad view, fills or hides each
 * from the ad's assets, and passes the ad to zlipItemNativeAdView last. setAdPending and
 * bindViewHolder share the row's height: a height of 0 marks a collapsed row.
 */
package com.vr.heymandi.controller.zlip.viewHolder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.vr.heymandi.controller.zlip.model.ZlipNativeAdItem
import com.vr.heymandi.databinding.ZlipNativeAdBinding

class ZlipNativeAdViewHolder(val binding: ZlipNativeAdBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set on every bindViewHolder call; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adItem: ZlipNativeAdItem
    /**
     * Replaced only when the bound item has a non-null ad, so binding an item without an ad leaves
     * the previous ad here.
     */
    var mNativeAd: NativeAd? = null

    fun bindViewHolder(adItem:ZlipNativeAdItem, context: Context){
        this.adItem = adItem

        // Only a height of exactly 0, the marker left by setAdPending, is reset to WRAP_CONTENT;
        // any other height is kept.
        val params = binding.root.layoutParams
        params?.let{ pms ->
            if(pms.height == 0){
                pms.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.layoutParams = pms
            }
        }

        binding.root.visibility = View.VISIBLE

        adItem.nativeAd?.let {
            mNativeAd = it
            setNativeAd()
        }


    }

    /**
     * Hides the row and sets its height to 0 so it takes no space in the list until bindViewHolder
     * restores it.
     */
    fun setAdPending(){
        binding.root.visibility = View.GONE
        val params = binding.root.layoutParams
        params?.let{
            it.height = 0
            binding.root.layoutParams = it
        }
    }

    private fun setNativeAd(){
        mNativeAd?.let { nativeAd ->
            val adView = binding.root

            binding.tvBody.text = nativeAd.body ?: ""
            adView.headlineView = binding.tvTitle
            adView.bodyView = binding.tvBody
            adView.callToActionView = binding.nativeAdCallToActionText
            adView.advertiserView = binding.tvAdAdvertiser

            nativeAd.responseInfo?.let {

                // For ads mediated through the Facebook adapter, the headline view shows the
                // advertiser name when there is one.
                if(it.mediationAdapterClassName == FacebookMediationAdapter::class.java.name) {
                    // facebook
                    nativeAd.advertiser?.let {adAdvertiser->
                        (binding.zlipItemNativeAdView.headlineView as TextView).text = adAdvertiser
                    }
                } else if (it.mediationAdapterClassName == AdMobAdapter::class.java.name){
                    (binding.zlipItemNativeAdView.advertiserView as TextView).text = nativeAd.advertiser
                    (binding.zlipItemNativeAdView.advertiserView as TextView).visibility = View.VISIBLE

                }

            }

            // With no advertiser the view goes INVISIBLE rather than GONE, so it still takes up
            // space.
            nativeAd.advertiser?.let {advertiser ->
                (adView.advertiserView as TextView).text = advertiser
                (adView.advertiserView as TextView).visibility = View.VISIBLE
            } ?: (adView.advertiserView as TextView).run {
                visibility = View.INVISIBLE
            }

            (nativeAd.advertiser?.takeIf { nativeAd.responseInfo?.mediationAdapterClassName == FacebookMediationAdapter::class.java.name } ?: nativeAd.headline)?.takeIf { it.trim().isNotEmpty() }?.let {
                (adView.headlineView as TextView).visibility = View.VISIBLE
                (adView.headlineView as TextView).text = it
            } ?: (adView.headlineView as TextView).run {
                // The headline is the advertiser for Facebook-mediated ads with an advertiser,
                // otherwise the ad's headline; if that is null or blank after trimming, such as "
                // ", the view is hidden.
                visibility = View.GONE
            }


            // A body that is only whitespace counts as empty and hides the view.
            nativeAd.body?.takeIf { it.trim().isNotEmpty() }?.let {
                (adView.bodyView as TextView).visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            } ?: (adView.bodyView as TextView).run {
                visibility = View.GONE
            }
            nativeAd.callToAction?.let {
                (adView.callToActionView as TextView).visibility = View.VISIBLE
                (adView.callToActionView as TextView).text = nativeAd.callToAction
            } ?: (adView.callToActionView as TextView).run {
                visibility = View.INVISIBLE
            }
            // Without an icon the avatar is removed from the layout entirely.
            nativeAd.icon?.let {
                binding.imgAvatar.visibility = View.VISIBLE
                binding.imgAvatar.setImageDrawable(it.drawable)
            } ?: binding.imgAvatar.run {
                visibility = View.GONE
            }
            // Runs after all asset views are registered and filled.
            binding.zlipItemNativeAdView.setNativeAd(nativeAd)
        }
    }

    /**
     * Drops the icon drawable so a recycled row stops holding the previous ad's image.
     */
    fun clearAdIcon(){
        binding.imgAvatar.setImageDrawable(null)
    }
}
