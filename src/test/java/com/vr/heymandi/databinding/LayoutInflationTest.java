/*
 * Inflates one view binding for each screen area of the app with a themed inflater and checks that
 * each has a root view. A layout that no longer inflates, or no longer matches its binding, fails
 * here.
 */
package com.vr.heymandi.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.vr.heymandi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void oneLayoutPerScreenAreaInflatesThroughItsBinding() {
        // The app theme wraps the application context, so layouts that read theme attributes can
        // resolve them while inflating.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // bind() throws when a view the binding needs is missing or of another type
        assertNotNull(ActivityRegistrationBinding.inflate(inflater).getRoot());
        assertNotNull(ActivityEnrollBinding.inflate(inflater).getRoot());
        assertNotNull(ActivityMainBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentCandidateListBinding.inflate(inflater).getRoot());
        assertNotNull(ConversationToolbarBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentConversationDialogBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentPastInvitationBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentCandidateTagSearchBinding.inflate(inflater).getRoot());
        assertNotNull(DialogProfileImagePopupBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentSettingsBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentIapSubscriptionsBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentReferralBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentNftCollectionsBinding.inflate(inflater).getRoot());
        // Each single-argument inflate call inflates without a parent, so each layout is checked
        // on its own.
        assertNotNull(FragmentZlipBinding.inflate(inflater).getRoot());
    }
}
