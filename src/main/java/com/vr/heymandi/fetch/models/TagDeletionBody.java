/*
 * Holds a tag and its type, both fixed at construction, with no accessors.
 */
package com.vr.heymandi.fetch.models;

public class TagDeletionBody {
    private String tag;
    private String type;

    public TagDeletionBody(String tag, String type) {
        this.tag = tag;
        this.type = type;
    }
}
