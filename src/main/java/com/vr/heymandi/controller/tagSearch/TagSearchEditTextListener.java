/*
 * Callback that TagSearchEditText calls when its number of matched hashtags changes.
 */
package com.vr.heymandi.controller.tagSearch;

public interface TagSearchEditTextListener {

    void onChangeTagsCount(int count);
}
