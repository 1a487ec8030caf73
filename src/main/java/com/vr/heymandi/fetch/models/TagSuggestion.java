package com.vr.heymandi.fetch.models;

/**
 * A tag with its use count, as listed by the tag search and suggestion endpoints.
 */
public class TagSuggestion {
    private String tag;
    private int count;

    public String getTag() {
        return tag;
    }

    public int getCount() {
        return count;
    }
}
