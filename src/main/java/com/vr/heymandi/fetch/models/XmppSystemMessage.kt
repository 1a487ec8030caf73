/*
 * Models a system message carried over XMPP and builds it from JSON through a Gson deserializer
 * for the type. The deserializer reads the type and the sender and receiver ids. It then parses
 * created_at as a UTC timestamp, first with milliseconds, then without a fraction, and falls back
 * to the current time.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class XmppSystemMessage {
        var senderCid: Long? = null
        var receiverCid: Long? = null
        var messageType: String? = null
        var createdAt: Date? = null


        class XmppSystemMessageGsonHandler : JsonDeserializer<XmppSystemMessage> {
            override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): XmppSystemMessage {
                // Expects a non-null JSON object; message_type, sender_id and receiver_id are read
                // without checks below.
                val jsonObj = json!!.asJsonObject
                val msg = XmppSystemMessage()

                msg.messageType = jsonObj.get("message_type").asString
                msg.senderCid = jsonObj.get("sender_id").asLong
                msg.receiverCid = jsonObj.get("receiver_id").asLong
                // parsing created_at which is of variable format and is a text:
                // with or without microseconds.

                val formatter1 = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH
                )
                formatter1.timeZone = TimeZone.getTimeZone("UTC")

                // Covers timestamps with no fractional part, which the first pattern rejects.
                val formatter2 = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                )
                formatter2.timeZone = TimeZone.getTimeZone("UTC")

                // Example: a fraction of .123456 is cut to .123, so the result keeps 123 ms.
                try {
                    // Keep only the millisecond digits of the fraction, since the pattern reads them as milliseconds.
                    msg.createdAt = formatter1.parse(
                        jsonObj.get("created_at").asString.replace(Regex("(\\.\\d{3})\\d+"), "\$1")
                    )
                } catch (e: ParseException) {
                    try {
                        msg.createdAt = formatter2.parse(jsonObj.get("created_at").asString)
                    } catch (e: ParseException) {
                        // still can't parse?? use the current time.
                        msg.createdAt = Date()
                        // Reached only when both patterns fail, leaving the parse time in place of
                        // the message's own.
                        e.printStackTrace()
                    }
                }

                return msg
            }
        }
    }
