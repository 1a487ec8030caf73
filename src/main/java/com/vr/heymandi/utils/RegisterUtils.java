/*
 * Reads sign-up state from the app's private "heymandi" preferences and limits a registration
 * check to one per calendar day, recording when it last allowed one.
 */
package com.vr.heymandi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.joda.time.DateTime;

public class RegisterUtils {
    public static boolean isGenderSelected(Context context) {
        return context.getSharedPreferences("heymandi", Context.MODE_PRIVATE).getBoolean("gender_selected", false);
    }

    public static boolean shouldRegisterToday(Context context) {
        boolean result = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        String prevDate = sharedPreferences.getString("register_check_time", null);
        if(prevDate != null) {
            // The stored ISO timestamp and the current time are both cut to midnight in the
            // default zone, so only the calendar dates are compared.
            DateTime dt = new DateTime(prevDate).withTimeAtStartOfDay();
            DateTime today = new DateTime().withTimeAtStartOfDay();
            result = !dt.isEqual(today);
        }
        if(result) {
            // The timestamp is saved only when true is returned, so the first call of a day
            // returns true and later calls that day return false.
            sharedPreferences.edit().putString("register_check_time", new DateTime().toString()).apply();
        }
        return result;
    }
}
