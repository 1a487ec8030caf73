/*
 * Picks the first real screen at launch from the "heymandi" prefs. With a saved token it refreshes
 * both API clients, then opens EnrollActivity if a gender was chosen, else
 * GenderSelectionActivity. Without a token it opens RegistrationActivity.
 */
package com.vr.heymandi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.vr.heymandi.controller.registration.GenderSelectionActivity;
import com.vr.heymandi.controller.registration.RegistrationActivity;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.ZlipFetch;
import com.vr.heymandi.utils.ServerRegion;

public class LandingActivity extends AppCompatActivity
{
    /**
     * Defaults to false, so a token holder who never completed gender selection is sent there.
     */
    boolean isGenderSelected()
    {
        SharedPreferences sp = getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        return sp.getBoolean("gender_selected", false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        String selectedServerRegion = sp.getString("selected_server_region", ServerRegion.ASIA.name());
        final Fetch fetch = new Fetch(selectedServerRegion);
        final String token = sp.getString("TOKEN", null);

        if (token != null) {
            fetch.refreshAuthenticationToken(token, this);
            ZlipFetch.INSTANCE.refreshAuthenticationToken(token, this);

            if (isGenderSelected()) {
                transitToEnrollActivity();
            } else {
                transitToGenderActivity(false);
            }
        } else {
            transitToRegistrationActivity();
        }
    }

    /**
     * Each transit starts its target and finishes this activity, so Back from the target does not
     * return here.
     */
    void transitToEnrollActivity()
    {
        startActivity(new Intent(this, EnrollActivity.class));
        finish();
    }

    void transitToGenderActivity(boolean genderSelected)
    {
        startActivity(new Intent(this, GenderSelectionActivity.class));
        finish();
    }


    void transitToRegistrationActivity()
    {
        startActivity(new Intent(this, RegistrationActivity.class));
        finish();
    }
}
