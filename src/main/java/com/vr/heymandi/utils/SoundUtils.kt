/*
 * Plays in-chat alert sounds and notification ringtone or vibration. Each is gated by a flag in
 * the "heymandi" preferences, which is on when unset. The public alerts also need normal ringer
 * mode and create a fresh MediaPlayer per call that releases itself when done. Failures go to
 * Crashlytics instead of propagating.
 */
package com.vr.heymandi.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator

import com.facebook.FacebookSdk
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vr.heymandi.R

import kotlin.math.log

/**
 * The private constructor means everything is used through the companion object.
 */
class SoundUtils private constructor() {

    companion object {
        private const val MAX_VOLUME = 100
        /**
         * Waveform timings alternate off and on: no delay, a 250 ms buzz, a 250 ms pause, then a
         * 250 ms buzz.
         */
        private val DEFAULT_VIBRATE_PATTERN = longArrayOf(0, 250, 250, 250)

        private fun performRingtone(context: Context) {
            if (context.getSharedPreferences("heymandi", 0).getBoolean("PREF_NOTIFICATION_SOUND", true)) {
                try {
                    val notification: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    // The ringtone is fetched with the Facebook SDK's application context, not the
                    // context passed in.
                    val r = RingtoneManager.getRingtone(FacebookSdk.getApplicationContext(), notification)
                    r.play()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

        private fun performVibration(context: Context) {
            if (context.getSharedPreferences("heymandi", 0).getBoolean("PREF_NOTIFICATION_VIBRATE", true)) {
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Repeat index -1 plays the pattern once.
                vibrator.vibrate(VibrationEffect.createWaveform(DEFAULT_VIBRATE_PATTERN, -1))
            }
        }

        private fun ringerMode(context: Context): Int {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Silent and vibrate modes fail the RINGER_MODE_NORMAL checks below, so no in-chat
            // sound plays then.
            return audioManager.ringerMode
        }

        fun performIncomingMessageAlert(context: Context) {
            val preferences = context.getSharedPreferences("heymandi", 0)

            // Check if the ringer mode is normal.
            // Check if the preferences allow for playing a sound during conversations.
            if (ringerMode(context) == AudioManager.RINGER_MODE_NORMAL &&
                preferences.getBoolean("PREF_IN_CHAT_SOUND", true)) {
                try {
                    val mp = MediaPlayer.create(context, R.raw.message_incoming_alert)
                    mp.setOnCompletionListener { it.release() }

                    // Calculate the appropriate volume based on allowed values
                    val adjustedVolume = 50
                    // Log base 100 of 50 is about 0.85, so the volume is near 0.15. A smaller
                    // adjustedVolume gives a louder result.
                    val volume = (1 - log(adjustedVolume.toDouble(), MAX_VOLUME.toDouble())).toFloat()

                    mp.setVolume(volume, volume)
                    mp.start()
                } catch (e: Exception) {
                    // MediaPlayer.create returns null on failure, and the error that follows ends
                    // up here.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

        fun performOutgoingMessageAlert(context: Context) {
            val preferences = context.getSharedPreferences("heymandi", 0)

            // Check if the ringer mode is normal.
            // Check if the preferences allow for playing a sound during conversations.
            if (ringerMode(context) == AudioManager.RINGER_MODE_NORMAL &&
                preferences.getBoolean("PREF_IN_CHAT_SOUND", true)) {
                try {
                    val mp = MediaPlayer.create(context, R.raw.message_outgoing_alert)
                    mp.setOnCompletionListener { it.release() }

                    // Calculate the appropriate volume based on allowed values
                    val adjustedVolume = 20
                    // With 20, the log is about 0.65, so the volume is about 0.35. That is louder
                    // than the incoming alert.
                    val volume = (1 - log(adjustedVolume.toDouble(), MAX_VOLUME.toDouble())).toFloat()

                    mp.setVolume(volume, volume)
                    mp.start()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
