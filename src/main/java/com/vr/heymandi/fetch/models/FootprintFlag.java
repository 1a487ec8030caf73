/*
 * A flag type and timestamp pair, filled by a custom Gson deserializer that parses a UTC timestamp
 * string with millisecond precision and reads flag_type as an int.
 */
package com.vr.heymandi.fetch.models;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FootprintFlag {

    private int flagType;

    private Date timestamp;

    public int getFlagType() {
        return flagType;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setFlagType(int flagType) {
        this.flagType = flagType;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    // Custom deserializer to handle `timestamp` format
    public static class FootprintFlagGsonHandler implements JsonDeserializer<FootprintFlag> {
        @Override
        public FootprintFlag deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            FootprintFlag footprintFlag = new FootprintFlag();

            // A new format on each call avoids sharing SimpleDateFormat, which is not thread-safe.
            // The pattern takes exactly three fraction digits and reads the time as UTC.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Get and parse `timestamp`, falling back to the current time
            try {
                String dateStr = jsonObject.get("timestamp").getAsString();
                // Cuts fraction digits beyond three. Example: for 2020-01-02T03:04:05.123456 the
                // dot is at 19 and the length 26 exceeds 23, so the string becomes
                // 2020-01-02T03:04:05.123. A string with no dot is not trimmed, then fails to
                // parse.
                int dot = dateStr.indexOf('.');
                if (dot >= 0 && dateStr.length() > dot + 4) {
                    dateStr = dateStr.substring(0, dot + 4);
                }
                Date date = dateFormat.parse(dateStr);
                footprintFlag.setTimestamp(date);
            } catch (NullPointerException e) {
                Date defaultDate = new Date();
                footprintFlag.setTimestamp(defaultDate);
            } catch (ParseException parseException) {

                // An unparseable string also falls back to the current time, but unlike a missing
                // key it is logged.
                Date defaultDate = new Date();
                footprintFlag.setTimestamp(defaultDate);
                Log.e(Conversation.class.getName(),"Unable to parse footprint date", parseException);
            }

            // Get `flag_type`
            footprintFlag.setFlagType(jsonObject.get("flag_type").getAsInt());

            return footprintFlag;
        }
    }

}
