/*
 * Checks getHeyID, which needs a Context, and decodePrefix.
 */
package com.vr.heymandi.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeyIdEncoderTest {

    @Test
    public void heyIdIsSevenTimesTheIdBehindItsThreeLetterPrefix() {
        Context context = RuntimeEnvironment.getApplication();
        // For ID 1 the digits are 7 and the prefix is AAH, which decodePrefix below maps back to
        // 7.
        assertEquals("AAH7", HeyIdEncoder.INSTANCE.getHeyID(context, 1));
        // the prefix wraps at 26^3: 7 * 2511 = 17577 = 17576 + 1
        assertEquals("AAB17577", HeyIdEncoder.INSTANCE.getHeyID(context, 2511));
        // ID 0 gives an empty string, not a prefix followed by 0.
        assertEquals("", HeyIdEncoder.INSTANCE.getHeyID(context, 0));
        assertEquals(7, HeyIdEncoder.INSTANCE.decodePrefix("AAH"));
    }
}
