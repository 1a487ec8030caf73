/*
 * Shows one native ad as a row in a RecyclerView reply list. bindViewHolder stores the item and
 * its ad, and resets the row's views when the item has no ad. When there is an ad, setNativeAd
 * registers the row's child views as the ad's asset slots and fills each one from the ad, showing
 * or hiding it. It then attaches the ad to the NativeAdView.
 */
package com.vr.heymandi.controller.zlip.viewHolder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.vr.heymandi.controller.zlip.model.ZlipNativeAdItem
import com.vr.heymandi.databinding.ZlipDetailReplyNativeAdBinding

class ZlipDetailReplyNativeAdViewHolder(val binding: ZlipDetailReplyNativeAdBinding) :
    RecyclerView.ViewHolder(binding.getRoot()) {
    /**
     * The ad being shown, or null. bindViewHolder sets it before calling setNativeAd, and
     * setNativeAd does nothing when it is null.
     */
    var mNativeAd: NativeAd? = null
    /**
     * Set on every bind; reading it before the first bindViewHolder call throws.
     */
    lateinit var adItem: ZlipNativeAdItem

    private fun setNativeAd() {
        val nativeAd = mNativeAd ?: return
        // The binding root is the NativeAdView. The asset views must be registered here first,
        // because every later step reads them back through the view's getters and casts.
        val nativeAdView: NativeAdView = binding.getRoot()
        binding.tvBody.setText(nativeAd.getBody() ?: "")
        nativeAdView.setHeadlineView(binding.tvTitle)
        nativeAdView.setBodyView(binding.tvBody)
        nativeAdView.setCallToActionView(binding.nativeAdCallToActionText)
        nativeAdView.setIconView(binding.imgAvatar)
        nativeAdView.setAdvertiserView(binding.tvAdAdvertiser)

        // Facebook-mediated ads show the advertiser in the headline slot
        val responseInfo: ResponseInfo? = nativeAd.getResponseInfo()
        if (responseInfo != null) {
            // The mediation source is found by comparing the adapter's class name with each
            // adapter class's fully qualified name.
            if (responseInfo.getMediationAdapterClassName() == FacebookMediationAdapter::class.java.name) {
                if (nativeAd.getAdvertiser() != null) {
                    (binding.zlipItemNativeAdView.getHeadlineView() as TextView).setText(nativeAd.getAdvertiser())
                }
            } else if (responseInfo.getMediationAdapterClassName() == AdMobAdapter::class.java.name) {
                (binding.zlipItemNativeAdView.getAdvertiserView() as TextView).setText(nativeAd.getAdvertiser())
                (binding.zlipItemNativeAdView.getAdvertiserView() as TextView).setVisibility(View.VISIBLE)
            }
        }

        // A missing advertiser makes its view INVISIBLE, so it keeps its layout space. The
        // headline and body use GONE, which collapses them.
        if (nativeAd.getAdvertiser() != null) {
            (nativeAdView.getAdvertiserView() as TextView).setText(nativeAd.getAdvertiser())
            (nativeAdView.getAdvertiserView() as TextView).setVisibility(View.VISIBLE)
        } else {
            (nativeAdView.getAdvertiserView() as TextView).setVisibility(View.INVISIBLE)
        }
        val headline = nativeAd.getHeadline()
        // Blank text counts as missing: a headline of "   " trims to length 0, so its view is
        // hidden with GONE.
        if (headline != null && headline.trim().length != 0) {
            (nativeAdView.getHeadlineView() as TextView).setVisibility(View.VISIBLE)
            (nativeAdView.getHeadlineView() as TextView).setText(nativeAd.getHeadline())
        } else {
            (nativeAdView.getHeadlineView() as TextView).setVisibility(View.GONE)
        }
        val body = nativeAd.getBody()
        if (body != null && body.trim().length != 0) {
            (nativeAdView.getBodyView() as TextView).setVisibility(View.VISIBLE)
            (nativeAdView.getBodyView() as TextView).setText(nativeAd.getBody())
        } else {
            (nativeAdView.getBodyView() as TextView).setVisibility(View.GONE)
        }

        // A missing call to action also uses INVISIBLE, which keeps the row's layout stable.
        if (nativeAd.getCallToAction() == null) {
            (nativeAdView.getCallToActionView() as TextView).setVisibility(View.INVISIBLE)
        } else {
            (nativeAdView.getCallToActionView() as TextView).setVisibility(View.VISIBLE)
            (nativeAdView.getCallToActionView() as TextView).setText(nativeAd.getCallToAction())
        }
        // With an icon present, its drawable goes straight into the avatar ImageView; with none,
        // the avatar collapses.
        if (nativeAd.getIcon() == null) {
            (nativeAdView.getIconView() as ImageView).setVisibility(View.GONE)
        } else {
            (nativeAdView.getIconView() as ImageView).setVisibility(View.VISIBLE)
            (nativeAdView.getIconView() as ImageView).setImageDrawable(
                nativeAd.getIcon()!!.getDrawable()
            )
        }

        // Done last, after every asset view is registered and filled, so the ad attaches to a
        // fully prepared view.
        binding.zlipItemNativeAdView.setNativeAd(nativeAd)
    }

    /**
     * With no ad on the item, mNativeAd and the views are cleared of whatever an earlier bind of
     * this recycled holder left.
     */
    fun bindViewHolder(adItem: ZlipNativeAdItem, context: Context) {
        this.adItem = adItem
        if (adItem.nativeAd != null) {
            this.mNativeAd = adItem.nativeAd
            setNativeAd()
        } else {
            this.mNativeAd = null
            binding.tvTitle.setText("")
            binding.tvBody.setText("")
            binding.tvAdAdvertiser.setText("")
            binding.nativeAdCallToActionText.setText("")
            binding.imgAvatar.setImageDrawable(null)
        }
    }

}
