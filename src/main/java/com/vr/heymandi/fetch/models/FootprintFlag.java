package com.vr.heymandi.fetch.models;

import android.util.Log;

import com.google.gson.j_2;
import com.google.gson.k_2;
import com.google.gson.l_2;
import com.google.gson.o_2;
import com.google.gson.p_2;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The deserializer always sets a timestamp, using the current time if reading or parsing fails.
 */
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
    public static class FootprintFlagGsonHandler implements k_2<FootprintFlag> {
        @Override
        public FootprintFlag deserialize(l_2 json, Type typeOfT, j_2 context) throws p_2 {
            o_2 jsonObject = json.h();
            FootprintFlag footprintFlag = new FootprintFlag();

            // A new format is built on every call, so no SimpleDateFormat instance is shared. The
            // pattern has no zone field, so the text is read as UTC.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Get and parse `timestamp`, falling back to the current time
            try {
                String dateStr = jsonObject.A("timestamp").o();
                Date date = dateFormat.parse(dateStr);
                footprintFlag.setTimestamp(date);
            } catch (NullPointerException e) {
                Date defaultDate = new Date();
                footprintFlag.setTimestamp(defaultDate);
            } catch (ParseException parseException) {

                // A malformed timestamp also falls back to the current time, but this case is
                // logged.
                Date defaultDate = new Date();
                footprintFlag.setTimestamp(defaultDate);
                Log.e(Conversation.class.getName(),"Unable to parse footprint date", parseException);
            }

            // Get `flag_type`
            footprintFlag.setFlagType(jsonObject.A("flag_type").f());

            return footprintFlag;
        }
    }

}
