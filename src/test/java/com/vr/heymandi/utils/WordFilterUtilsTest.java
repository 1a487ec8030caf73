/*
 * Checks wordFilter with the built-in regional lists and with a server regex stored in
 * preferences.
 */
package com.vr.heymandi.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordFilterUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void masksRegionalWordsWithOneStarPerPatternCharacter() {
        // Each match here becomes as many stars as it has characters, so SEX gives three and s.p.
        // gives four. Case is ignored and the surrounding spaces stay.
        assertEquals("  hello *** ****  ", WordFilterUtils.wordFilter("  hello SEX s.p.  ", ServerRegion.ASIA.name(), context));
        // the NA list is shorter: it keeps this word
        assertEquals("hello sex", WordFilterUtils.wordFilter("hello sex", ServerRegion.NA.name(), context));
    }

    @Test
    public void serverRegexFromPreferencesWinsAndTrims() {
        context.getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putString("sp_swear_words_regex", "\bdarn\b").commit();
        // "sex" stays unmasked even for ASIA, which shows the stored regex replaces the regional
        // list. "darned" survives and the outer spaces are trimmed.
        assertEquals("* it, sex, darned", WordFilterUtils.wordFilter("  darn it, sex, darned ", ServerRegion.ASIA.name(), context));
    }
}
