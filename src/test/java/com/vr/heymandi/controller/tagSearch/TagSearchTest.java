/*
 * Runs a full app against several users enrolled through StandIns, each with a title and optional
 * tags. It checks that searching by a tag narrows the candidate feed and stays in the search
 * history until removed, and that tags picked from suggestions while editing the profile are
 * saved. shownText polls a fragment found by tag until a shown view has the given text, and tagRow
 * steps from that text up to its clickable row. Each test closes its StandIns through
 * try-with-resources.
 */
package com.vr.heymandi.controller.tagSearch;

import static com.vr.heymandi.StandIns.await;
import static com.vr.heymandi.StandIns.find;
import static com.vr.heymandi.StandIns.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tags against the REST stand-in: searching candidates by a tag, the tag lists, and the profile's own tags. */
@RunWith(RobolectricTestRunner.class)
public class TagSearchTest {
    /**
     * Set by each test before shownText runs; shownText looks its fragments up in this activity.
     */
    private MainActivity main;

    private View shownText(String tag, String text) throws InterruptedException {
        // Yields null until the fragment, its view and a shown view with the text all exist, which
        // await treats as not ready.
        return await(() -> {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
            View view = fragment == null ? null : fragment.getView();
            View found = view == null ? null : find(view, text);
            return found != null && found.isShown() ? found : null;
        });
    }

    /** The tag row of a suggestion list showing this text (its parent is the row). */
    private static View tagRow(View title) {
        return (View) title.getParent();
    }

    @Test
    public void searchingByATagNarrowsTheFeedAndTheSearchStaysInTheHistoryUntilRemoved() throws Exception {
        try (StandIns standIns = new StandIns()) {
            StandIns.User me = standIns.enrolled("reads novels");
            standIns.enrolled("likes the outdoors", "hiking");
            standIns.enrolled("plays chess", "chess");
            main = standIns.app(me);
            RecyclerView list = main.getViewPagerAdapter().getItem(0).requireView().findViewById(R.id.search_candidate_recyclerview);
            // The chess player appearing in the feed confirms that the unfiltered candidates
            // loaded.
            await(() -> StandIns.seek(list, R.id.title, "plays chess"));

            main.binding.mainToolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
            idle();
            // Before any query the search screen lists featured tags; #chess among them shows the
            // screen is ready.
            shownText("FRAGMENT_CANDIDATE_SEARCH_TAG", "#chess"); // the featured tags
            ((SearchView) main.findViewById(R.id.action_search_tag)).setQuery("hik", false);
            // The typed query counts as answered once exactly three successful tag search requests
            // are logged.
            await(() -> standIns.server.log().stream().filter("GET /api/tagging/search -> 200"::equals).count() == 3 ? true : null);
            tagRow(shownText("FRAGMENT_CANDIDATE_SEARCH_TAG", "#hiking")).performClick();

            // The filter has taken effect once the chess player is gone and the hiking user is
            // found; the tag label and a candidates-by-tag request confirm it.
            await(() -> StandIns.row(list, R.id.title, "plays chess") == null ? StandIns.seek(list, R.id.title, "likes the outdoors") : null);
            assertEquals("#hiking", main.binding.searchedTag.getText().toString());
            assertTrue(standIns.server.log().contains("GET /api/tagging/candidates -> 200"));

            // the search is in the history tab until the user removes it
            main.binding.mainToolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
            idle();
            com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tag_search_tab_layout);
            // Tab 1 is the history, where the earlier #hiking search appears with a clear button.
            tabs.getTabAt(1).select();
            idle();
            tagRow(shownText("FRAGMENT_CANDIDATE_SEARCH_TAG", "#hiking")).findViewById(R.id.btn_tag_clear).performClick();
            // Either 204 or 200 is accepted for the history delete; afterwards the user's searched
            // tags in the store must be empty.
            await(() -> standIns.server.log().contains("DELETE /api/tagging/history -> 204") || standIns.server.log().contains("DELETE /api/tagging/history -> 200") ? true : null);
            assertTrue(standIns.server.store.byUid(me.uid).searchedTags.isEmpty());
            main.getOnBackPressedDispatcher().onBackPressed();
            idle();

            // Clearing the tag brings back the unfiltered feed, with the chess player in it.
            main.binding.btnClearTag.performClick();
            await(() -> StandIns.seek(list, R.id.title, "plays chess"));
        }
    }

    @Test
    public void tagsPickedFromTheSuggestionsAreSavedWithTheProfile() throws Exception {
        try (StandIns standIns = new StandIns()) {
            StandIns.User me = standIns.enrolled("reads novels");
            standIns.enrolled("likes the outdoors", "hiking");
            main = standIns.app(me);
            main.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_profile);
            idle();
            // The profile is at view pager index 3; tapping its tag area opens the tag editor.
            main.getViewPagerAdapter().getItem(3).requireView().findViewById(R.id.tag_layout).performClick();
            idle();

            EditText tags = main.findViewById(R.id.tags_edit_text);
            tags.setText("#hik");
            // The caret goes at index 4, right after "#hik", so suggestions follow the word being
            // typed; choosing #hiking replaces it and adds a space.
            tags.setSelection(4);
            tagRow(shownText("TAG_SEARCH_FRAGMENT_TAG", "#hiking")).performClick();
            assertTrue(tags.getText().toString().startsWith("#hiking "));
            main.<androidx.appcompat.widget.Toolbar>findViewById(R.id.tag_search_toolbar).getMenu().performIdentifierAction(R.id.tags_action_confirm, 0);
            idle();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("TAG_SEARCH_FRAGMENT_TAG"));

            // Confirming closed the editor; leaving the profile tab sends the tags, which the
            // stored profile must then contain.
            main.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_candidate);
            await(() -> standIns.server.store.byUid(me.uid).profile.has("tags")
                    && standIns.server.store.byUid(me.uid).profile.get("tags").toString().contains("hiking") ? true : null);
        }
    }
}
