/*
 * A hashtag with an optional numeric id, passed between components as a Parcelable and converted
 * to and from JSON by TagGsonHandler. Both forms keep tagID nullable: the parcel writes it as a
 * boxed value, and the JSON writes a null as JSON null.
 */
package com.vr.heymandi.fetch.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * A hashtag. Gson reads and writes the fields under their own names, tagID and tag.
 */
public class Tag implements Parcelable {
    private Long tagID;
    private String tag;

    public Tag(Long tagID, String tag) {
        this.tagID = tagID;
        this.tag = tag;
    }

    /**
     * Leaves tagID null; the parcel and JSON paths carry that null through.
     */
    public Tag(String tag) {
        this.tag = tag;
    }

    protected Tag(Parcel in) {
        // Fields must be read in the order writeToParcel writes them: tagID first, then tag.
        tagID = (Long) in.readValue(Long.class.getClassLoader());
        tag = in.readString();
    }

    public Long getTagID() {
        return tagID;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue rather than writeLong, so a null tagID survives the round trip.
        dest.writeValue(tagID);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    /**
     * A missing or null tagID or tag stays null.
     */
    public static class TagGsonHandler implements JsonSerializer<Tag>, JsonDeserializer<Tag> {
        @Override
        public Tag deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Any JSON other than an object makes getAsJsonObject throw IllegalStateException.
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement tagID = jsonObject.get("tagID");
            JsonElement tag = jsonObject.get("tag");
            return new Tag(tagID == null || tagID.isJsonNull() ? null : tagID.getAsLong(),
                    tag == null || tag.isJsonNull() ? null : tag.getAsString());
        }

        @Override
        public JsonElement serialize(Tag src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            // addProperty writes a null tagID or tag as JSON null rather than dropping the key,
            // which deserialize reads back as null.
            jsonObject.addProperty("tagID", src.getTagID());
            jsonObject.addProperty("tag", src.getTag());
            return jsonObject;
        }
    }
}
