/*
 * Checks that app startup on an empty install sets both one-time migration flags and leaves
 * ObjectBox open.
 */
package com.vr.heymandi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr.heymandi.controller.candidate.Invitation;

import io.objectbox.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmToObjectBoxMigrationTest {

    @Test
    public void aFreshInstallIsMarkedMigratedAndTheAppsStoreStaysOpen() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("realm_to_objectbox_migration_done", false));
        assertTrue(prefs.getBoolean("duplicate_conversation_cleanup_v1_done", false));

        Box<Invitation> invitations = ObjectBox.get().boxFor(Invitation.class);
        // The new store starts empty. A put that raises the count to 1 shows that writes still
        // work after the migration step runs at startup.
        assertEquals(0, invitations.count());
        invitations.put(new Invitation());
        assertEquals(1, invitations.count());
    }
}
