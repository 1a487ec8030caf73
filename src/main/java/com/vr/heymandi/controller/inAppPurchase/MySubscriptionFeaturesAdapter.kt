/*
 * Shows subscription features as list rows, each with a coloured ball and a description.
 * onCreateViewHolder inflates one row binding per holder, and onBindViewHolder fills that row from
 * the item at the given position. It first styles the ball and text by the item's validity and the
 * premium tier. It then picks the description string by feature. The list, tier, super invite
 * config and context are fixed at construction and read on every bind.
 */
package com.vr.heymandi.controller.inAppPurchase

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vr.heymandi.R
import com.vr.heymandi.databinding.MySubsFeatureItemBinding
import com.vr.heymandi.utils.UiUtils

class MySubscriptionFeaturesAdapter(
    val featureList: List<MySubscriptionFeaturesItem>,
    val premiumType: SubscriptionFragment.PremiumType?,
    /**
     * Provides the super invite count shown for an active plan.
     * */
    val superInviteResetConfig: SuperInviteResetConfig,
    val context: Context
) :
    RecyclerView.Adapter<MySubscriptionFeaturesAdapter.MySubscriptionFeaturesViewHolder>() {
    /**
     * Holds the inflated row binding so each bind reaches the ball and description views without
     * looking them up.
     */
    inner class MySubscriptionFeaturesViewHolder(val binding: MySubsFeatureItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return featureList.size
    }

    override fun onBindViewHolder(holder: MySubscriptionFeaturesViewHolder, position: Int) {
        // Styling and text below are set together on every bind, because recycled holders keep
        // whatever the previous row left in them.
        val mySubscriptionFeature = featureList[position]

        //This will change the ball icon on the feature according to a type of plan and also will
        //change the text color on the feature if its valid or not
        if (mySubscriptionFeature.isValid) {
            // Only valid rows get a tier drawable: gold and silver use their own gradients, and
            // any other tier, null included, falls to the green gradient.
            when (premiumType) {
                SubscriptionFragment.PremiumType.gold -> {
                    holder.binding.mySubsFeatureBallBkg.setBackgroundResource(R.drawable.bkg_gold_gradient_oval)
                }
                SubscriptionFragment.PremiumType.silver -> {
                    holder.binding.mySubsFeatureBallBkg.setBackgroundResource(R.drawable.bkg_silver_gradient_oval)
                }
                else -> {
                    holder.binding.mySubsFeatureBallBkg.setBackgroundResource(R.drawable.bkg_primary_green_gradient_oval)
                }
            }
            holder.binding.mySubsFeatureDescription.setTextColor(
                UiUtils.themeAttributeToColor(
                    R.attr.color_text_primary,
                    context,
                    R.color.color_text_primary_light
                )
            )
        } else {
            // Invalid rows keep their background and only tint the ball with the theme's tertiary
            // text colour, falling back to the light variant when the attribute is not resolved.
            val defaultColor = UiUtils.themeAttributeToColor(
                R.attr.color_text_tertiary,
                context,
                R.color.color_text_tertiary_light
            )
            holder.binding.mySubsFeatureBallBkg.backgroundTintList =
                ColorStateList.valueOf(defaultColor)
            holder.binding.mySubsFeatureDescription.setTextColor(
                UiUtils.themeAttributeToColor(
                    R.attr.color_text_intermediate,
                    context,
                    R.color.color_text_intermediate_light
                )
            )
        }

        // Features with no branch here, such as super_invite and multiple_super_invite, reach the
        // empty else and leave the description text untouched.
        when (mySubscriptionFeature.iapFeature) {
            IapFeaturesItem.IapFeature.free_super_invite -> {

                // A valid row shows the count from the config passed in for the active plan.
                if (mySubscriptionFeature.isValid) {//Active plan
                    holder.binding.mySubsFeatureDescription.text =
                        context.getString(
                            R.string.my_subs_feature_more_super_invite,
                            superInviteResetConfig.resetValue
                        )
                } else {//Super invite count of the gold plan
                    // An invalid row shows the count looked up for the fixed gold subscription
                    // SKU, so a user without that plan sees the gold count instead.
                    val freeSuperInvite =
                        SuperInviteUtils.getSuerInviteResetTimeAndCountBySku(
                            "com.vr.sayheymandi.subscription.v2.gold"
                        )
                    holder.binding.mySubsFeatureDescription.text =
                        context.getString(
                            R.string.my_subs_feature_more_super_invite,
                            freeSuperInvite.resetValue
                        )
                }
            }

            IapFeaturesItem.IapFeature.accept_anytime -> {
                holder.binding.mySubsFeatureDescription.text =
                    context.getString(R.string.iap_feature_accept_past_invitation_detail)
            }
            IapFeaturesItem.IapFeature.ad_free -> {
                holder.binding.mySubsFeatureDescription.text =
                    context.getString(R.string.iap_feature_no_ad_title)
            }
            IapFeaturesItem.IapFeature.boost -> {
                holder.binding.mySubsFeatureDescription.text =
                    context.getString(R.string.iap_feature_more_exposure_title)
            }
            IapFeaturesItem.IapFeature.fancy_look -> {
                holder.binding.mySubsFeatureDescription.text =
                    context.getString(R.string.iap_feature_fancy_look_title)
            }
            IapFeaturesItem.IapFeature.multiple_invite -> {
                holder.binding.mySubsFeatureDescription.text =
                    context.getString(R.string.iap_feature_multiple_invites_detail)
            }
            IapFeaturesItem.IapFeature.more_chats -> {
                // Only a valid silver row gets the limited "more chats" text. For example, a
                // silver row that is not valid, or any gold row, shows the unlimited text instead.
                if (premiumType == SubscriptionFragment.PremiumType.silver && mySubscriptionFeature.isValid)
                    holder.binding.mySubsFeatureDescription.text =
                        context.getString(R.string.iap_feature_more_chats_title)
                else
                    holder.binding.mySubsFeatureDescription.text =
                        context.getString(R.string.iap_feature_unlimited_chats_title)

            }
            IapFeaturesItem.IapFeature.view_unavailable_users -> {
                holder.binding.mySubsFeatureDescription.text =
                    context.getString(R.string.iap_feature_view_unavailable_title)
            }
            IapFeaturesItem.IapFeature.instant_fairswap -> {
                holder.binding.mySubsFeatureDescription.text =
                    context.getString(R.string.iap_feature_instant_fairswap_title)
            }
            else -> {
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MySubscriptionFeaturesViewHolder {
        // Inflates against the parent for layout params but does not attach, since the
        // RecyclerView adds the view itself.
        val binding = MySubsFeatureItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MySubscriptionFeaturesViewHolder(binding)
    }
}
