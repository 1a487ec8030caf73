/*
 * Builds in-app top banners with the Alerter library for four events: an accepted invitation, a
 * new invitation, a new message and an accepted referral. Each builder reads the vibration and
 * sound switches from the "heymandi" shared preferences, both defaulting to on, and creates an
 * Alerter with a banner layout, transparent background, slide animations, swipe-to-dismiss and a
 * timed display. It adds the default notification sound when enabled and resolvable, then fills
 * the layout's views. The builders return the configured Alerter without calling show, so the
 * caller decides when it appears.
 */
package com.vr.heymandi.utils

import android.app.Activity
import android.content.Context
import android.media.RingtoneManager
import android.view.View
import android.widget.ImageView
import androidx.emoji2.widget.EmojiTextView
import com.tapadoo.alerter.Alerter
import com.vr.heymandi.R
import com.vr.heymandi.controller.candidate.Invitation

/**
 * Only companion functions are defined; no instance state is kept between calls.
 */
class AlerterUtils {

    companion object {





        /**
         * Show when someone accepted your invitation
         */
        fun createAcceptedInvitationAlerter(activity: Activity, inviteType: Int, pastFlag: Int, acceptorTitle: String): Alerter {
            // Preferences are read on every call, so a changed vibration or sound setting applies
            // to the next banner built.
            val sharedPreferences = activity.getSharedPreferences("heymandi", Context.MODE_PRIVATE)

            val isVibrateEnabled = sharedPreferences.getBoolean("PREF_NOTIFICATION_VIBRATE", true)
            val isSoundEnabled = sharedPreferences.getBoolean("PREF_NOTIFICATION_SOUND", true)

            // setEnableInfiniteDuration(false) keeps the banner on timed dismissal instead of
            // staying until it is swiped away.
            val alerterBuilder = Alerter.create(activity, R.layout.alerter_top_accepted_invitation)
                    .setBackgroundColorRes(R.color.transparent)
                    .setEnterAnimation(R.anim.in_app_notification_slide_in_from_top)
                    .setExitAnimation(R.anim.in_app_notification_slide_out_to_top)
                    .enableSwipeToDismiss()
                    .enableVibration(isVibrateEnabled)
                    .setEnableInfiniteDuration(false)

            // The sound is attached only if a Ringtone can be created for the default notification
            // URI; on a device with no usable notification tone the banner stays silent.
            if (isSoundEnabled) {
                val alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(activity, alertSound)
                if (r != null)
                    alerterBuilder.setSound(alertSound)
            }

            // layoutContainer and each view lookup are null-safe, so a missing view simply leaves
            // its text unset instead of throwing.
            val layout = alerterBuilder.layoutContainer
            val alertTitle: EmojiTextView? = layout?.findViewById(R.id.alert_title)
            val alertContent: EmojiTextView? = layout?.findViewById(R.id.alert_content)


            alertTitle?.text = acceptorTitle

            // pastFlag 1 picks the past-invitation wording and any other value the current
            // wording; inviteType 0 picks the plain invitation string and any other value the
            // super-invite string. Example: pastFlag 0 with inviteType 2 shows
            // noti_snackbar_accepted_super_invite.
            if (pastFlag == 1) {
                if (inviteType == 0) {
                    alertContent?.text = activity.getString(R.string.noti_snackbar_accepted_past_invitation)
                } else {
                    alertContent?.text = activity.getString(R.string.noti_snackbar_accepted_past_super_invite)
                }
            } else {


                if (inviteType == 0) {
                    alertContent?.text = activity.getString(R.string.noti_snackbar_accepted_invitation)
                } else {
                    alertContent?.text = activity.getString(R.string.noti_snackbar_accepted_super_invite)
                }
            }

            return alerterBuilder
        }



        /**
         * Show when someone's created new Invitation
         */
        fun createInvitationAlerter(activity: Activity, invitation: Invitation): Alerter {
            val sharedPreferences = activity.getSharedPreferences("heymandi", Context.MODE_PRIVATE)

            val isVibrateEnabled = sharedPreferences.getBoolean("PREF_NOTIFICATION_VIBRATE", true)
            val isSoundEnabled = sharedPreferences.getBoolean("PREF_NOTIFICATION_SOUND", true)

            // Same builder setup as the accepted-invitation banner, but with the invitation
            // layout, which also has two image views.
            val alerterBuilder = Alerter.create(activity, R.layout.alerter_top_invitation)
                    .setBackgroundColorRes(R.color.transparent)
                    .setEnterAnimation(R.anim.in_app_notification_slide_in_from_top)
                    .setExitAnimation(R.anim.in_app_notification_slide_out_to_top)
                    .enableSwipeToDismiss()
                    .enableVibration(isVibrateEnabled)
                    .setEnableInfiniteDuration(false)

            // Same sound rule as the other builders: the tone is set only when the device can
            // resolve a ringtone for it.
            if (isSoundEnabled) {
                val alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(activity, alertSound)
                if (r != null)
                    alerterBuilder.setSound(alertSound)
            }

            val layout = alerterBuilder.layoutContainer
            val alertTitle: EmojiTextView? = layout?.findViewById(R.id.alert_title)
            val alertContent: EmojiTextView? = layout?.findViewById(R.id.alert_content)
            val alertImage: ImageView? = layout?.findViewById(R.id.alert_image)
            val alertSuperInviteImage: ImageView? = layout?.findViewById(R.id.alert_super_invite_image)


            alertTitle?.text = invitation.message

            // Only invitationType 1 shows the super-invite badge and text; null or any other value
            // hides the badge with GONE, so it takes no space in the layout.
            if (invitation.invitationType != null && invitation.invitationType == 1) {
                alertSuperInviteImage?.visibility = View.VISIBLE
                alertContent?.text = activity.getString(R.string.noti_snackbar_new_super_invite_invitation)
            } else {
                alertSuperInviteImage?.visibility = View.GONE
                alertContent?.text = activity.getString(R.string.noti_snackbar_new_invitation)
            }


            // A null gender becomes "disabled", which, like any other unmatched value, selects the
            // unknown icon. Example: "female" gives ic_quote_female_borderless.
            val gender = invitation.gender ?: "disabled"
            val imageRes = when (gender) {
                "others" -> R.drawable.ic_quote_other_borderless
                "male" -> R.drawable.ic_quote_male_borderless
                "female" -> R.drawable.ic_quote_female_borderless
                else -> R.drawable.ic_quote_unknown_borderless
            }

            // Unlike the other lookups this one is force-unwrapped, so the layout must contain
            // alert_image or a NullPointerException is thrown here.
            alertImage!!.setImageResource(imageRes)
            return alerterBuilder
        }



        /**
         * Show when someone sent you new Message
         */
        fun createNewMessageAlerter(activity: Activity, title: String, content: String, bkgRes: Int, gender: Int): Alerter {

            val sharedPreferences = activity.getSharedPreferences("heymandi", Context.MODE_PRIVATE)

            val isVibrateEnabled = sharedPreferences.getBoolean("PREF_NOTIFICATION_VIBRATE", true)
            val isSoundEnabled = sharedPreferences.getBoolean("PREF_NOTIFICATION_SOUND", true)

            // Uses the message layout, which adds an avatar background image and a first-character
            // text view to the title and content.
            val alerterBuilder = Alerter.create(activity, R.layout.alerter_top_message)
                    .setBackgroundColorRes(R.color.transparent)
                    .setEnterAnimation(R.anim.in_app_notification_slide_in_from_top)
                    .setExitAnimation(R.anim.in_app_notification_slide_out_to_top)
                    .enableSwipeToDismiss()
                    .enableVibration(isVibrateEnabled)
                    .setEnableInfiniteDuration(false)

            // Same sound rule as the other builders; a disabled preference skips the ringtone
            // lookup entirely.
            if (isSoundEnabled) {
                val alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(activity, alertSound)
                if (r != null)
                    alerterBuilder.setSound(alertSound)
            }

            val layout = alerterBuilder.layoutContainer
            val alertTitle: EmojiTextView? = layout?.findViewById(R.id.alert_title)
            val alertContent: EmojiTextView? = layout?.findViewById(R.id.alert_content)


            // The avatar views are optional like the text views; if either is missing, only that
            // part of the avatar is skipped.
            val alertIconBkg: ImageView? = layout?.findViewById(R.id.icon_bkg)
            val alertIconFirstCharacter: EmojiTextView? = layout?.findViewById(R.id.icon_first_character)

            alertTitle?.text = title
            alertContent?.text = content

            alertIconBkg?.setImageResource(bkgRes)
            // The avatar letter is taken from the title, via UiUtils.getFirstCharacterOfString,
            // and drawn over the bkgRes image, so both depend on the sender text the caller
            // passes.
            alertIconFirstCharacter?.text = UiUtils.getFirstCharacterOfString(title)
            alertIconFirstCharacter?.visibility = View.VISIBLE

            return alerterBuilder
        }

        /**
         * Show when someone's accepted your referral code
         */
        fun createReferralAcceptedAlerter(activity: Activity, refereeEmail: String?): Alerter {
            val sharedPreferences = activity.getSharedPreferences("heymandi", Context.MODE_PRIVATE)

            val isVibrateEnabled = sharedPreferences.getBoolean("PREF_NOTIFICATION_VIBRATE", true)
            val isSoundEnabled = sharedPreferences.getBoolean("PREF_NOTIFICATION_SOUND", true)

            // Reuses the accepted-invitation layout, so only its title and content views are
            // filled, both from string resources.
            val alerterBuilder = Alerter.create(activity, R.layout.alerter_top_accepted_invitation)
                .setBackgroundColorRes(R.color.transparent)
                .setEnterAnimation(R.anim.in_app_notification_slide_in_from_top)
                .setExitAnimation(R.anim.in_app_notification_slide_out_to_top)
                .enableSwipeToDismiss()
                .enableVibration(isVibrateEnabled)
                .setEnableInfiniteDuration(false)

            // Same sound rule as the other builders.
            if (isSoundEnabled) {
                val alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(activity, alertSound)
                if (r != null)
                    alerterBuilder.setSound(alertSound)
            }

            val layout = alerterBuilder.layoutContainer
            val alertTitle: EmojiTextView? = layout?.findViewById(R.id.alert_title)
            val alertContent: EmojiTextView? = layout?.findViewById(R.id.alert_content)


            alertTitle?.text = activity.getString(R.string.push_referral_accepted_title)
            // refereeEmail is passed as the format argument of push_referral_accepted_body, so the
            // body text is formatted with the email at the position the resource declares.
            alertContent?.text = activity.getString(R.string.push_referral_accepted_body, refereeEmail)
            return alerterBuilder
        }


    }


}
