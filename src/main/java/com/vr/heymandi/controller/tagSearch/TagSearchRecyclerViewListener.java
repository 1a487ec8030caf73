/*
 * Callbacks for choosing a tag suggestion and for asking to remove one.
 */
package com.vr.heymandi.controller.tagSearch;

import com.vr.heymandi.fetch.models.TagSuggestion;

public interface TagSearchRecyclerViewListener {

    void onItemClick(TagSuggestion tag);

    void onClickItemRemove(TagSuggestion tagSuggestion);
}
