/*
 * Shows a list of subscription upgrade banners, one per SubscriptionBannerItem. Each banner's look
 * depends on its premium type. The host registers an OnClickUpgradeListener, and a tap on either
 * the banner background or its action button reports that banner's premium type to the listener.
 * The listener is held in a lateinit field and is read only when a tap happens, so it must be
 * registered before the user can tap a banner.
 */
package com.vr.heymandi.controller.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.vr.heymandi.R
import com.vr.heymandi.databinding.SubscriptionBannerItemBinding

/**
 * The context is used when binding, to resolve drawables and colors for each banner's premium
 * type.
 */
class SubscriptionBannerAdapter(
    val subscriptionBannerList: List<SubscriptionBannerItem>,
    val context: Context,
) : RecyclerView.Adapter<SubscriptionBannerAdapter.SubscriptionBannerViewHolder>() {

    /**
     * Reading this before registerOnClickUpgradeListener has run throws
     * UninitializedPropertyAccessException, so the first banner tap would crash.
     */
    lateinit var onClickUpgradeListener: OnClickUpgradeListener

    override fun getItemCount(): Int = subscriptionBannerList.size

    fun registerOnClickUpgradeListener(listener: OnClickUpgradeListener) {
        this.onClickUpgradeListener = listener
    }

    override fun onBindViewHolder(holder: SubscriptionBannerViewHolder, position: Int) {
        holder.bindItem(subscriptionBannerList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SubscriptionBannerViewHolder {
        val binding = SubscriptionBannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubscriptionBannerViewHolder(binding)
    }

    /**
     * The class is inner so bindItem can reach the adapter's context and click listener.
     */
    inner class SubscriptionBannerViewHolder(private val binding: SubscriptionBannerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind replaces both click listeners with ones that capture the current item, so a
         * recycled holder reports the type of the banner it now shows.
         */
        fun bindItem(subscriptionBannerItem: SubscriptionBannerItem) {
            binding.btnIapSubAction.setOnClickListener {
                onClickUpgradeListener.onClickUpgrade(subscriptionBannerItem.premiumType)
            }

            binding.subBannerBkg.setOnClickListener {
                onClickUpgradeListener.onClickUpgrade(subscriptionBannerItem.premiumType)
            }

            // Type 0 gets the ad-free styling, 1 the silver styling and 2 the gold styling. Any
            // other value sets nothing here, so a recycled view keeps whatever styling it last
            // had.
            when (subscriptionBannerItem.premiumType) {
                0 -> {
                    binding.subLogo.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_ad_free_logo,
                        ),
                    )
                    binding.subBannerBkg.setBackgroundResource(R.drawable.bkg_banner_no_ad)
                    binding.btnIapSubAction.setTextColor(context.getColor(R.color.color_primary))
                }

                1 -> {
                    binding.subLogo.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_hey_silver_logo,
                        ),
                    )
                    binding.subBannerBkg.setBackgroundResource(R.drawable.bkg_banner_hey_silver)
                    binding.btnIapSubAction.setTextColor(context.getColor(R.color.color_silver_update_button))
                }

                2 -> {
                    binding.subLogo.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_hey_gold_logo,
                        ),
                    )
                    binding.subBannerBkg.setBackgroundResource(R.drawable.bkg_banner_hey_gold)
                    binding.btnIapSubAction.setTextColor(context.getColor(R.color.color_gold_gradient_start))
                }
            }
        }
    }

    /**
     * Implemented by the host to react to an upgrade tap. premiumType is the same value that chose
     * the banner's styling.
     */
    interface OnClickUpgradeListener {
        fun onClickUpgrade(premiumType: Int)
    }
}
