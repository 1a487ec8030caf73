/*
 * Lets a new account pick male, female or other, then submits the choice before moving on to
 * enrollment. Tapping an option calls selectGender, which records the choice, highlights only that
 * option and enables Next. Next calls submitGender, which sends the enum's numeric value through
 * the API client built in onCreate for the stored region. On success, the flag and the numeric
 * value are saved and EnrollActivity replaces the whole task; on failure, Next is re-enabled and a
 * warning is shown. isSubmitting blocks a second request while one is running.
 */
package com.vr.heymandi.controller.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr.heymandi.EnrollActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.fetch.models.GenderSelection;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * Onboarding step for accounts without a gender: the choice is sent to the server, stored as
 * gender_selected and ACCOUNT_GENDER, and the user goes on to EnrollActivity.
 */
public class GenderSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind fills these view fields in onCreate; they are null before that call.
     */
    @BindView(R.id.registration_gender_male_btn)
    RelativeLayout mBtnMale;

    @BindView(R.id.registration_gender_female_btn)
    RelativeLayout mBtnFemale;

    @BindView(R.id.registration_gender_others_btn)
    RelativeLayout mBtnOthers;

    @BindView(R.id.registration_gender_male_icon)
    ImageView mImgMale;

    @BindView(R.id.registration_gender_female_icon)
    ImageView mImgFemale;

    @BindView(R.id.registration_gender_others_icon)
    ImageView mImgOthers;

    @BindView(R.id.registration_gender_next)
    Button mBtnNext;

    /**
     * Null until an option is tapped; Next stays disabled while it is null.
     */
    private GenderSelection.Gender mSelectedGender;
    /**
     * Set to true when a request goes out and back to false only when it fails; on success the
     * activity finishes instead.
     */
    private boolean isSubmitting = false;
    private FetchAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the layout
        // inflates with it.
        setTheme(UiUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_selection);
        ButterKnife.bind(this);

        String serverRegion = getSharedPreferences("heymandi", MODE_PRIVATE)
                .getString("selected_server_region", ServerRegion.ASIA.name());
        // The API client is built once for this activity, using the region chosen earlier or ASIA
        // if none was chosen.
        api = new Fetch(serverRegion).getRetrofit().create(FetchAPI.class);

        mBtnMale.setOnClickListener(this);
        mBtnFemale.setOnClickListener(this);
        mBtnOthers.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        // Starts with nothing selected: all three options are drawn unselected and Next is
        // disabled.
        selectGender(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.registration_gender_male_btn) {
            selectGender(GenderSelection.Gender.male);
        } else if (id == R.id.registration_gender_female_btn) {
            selectGender(GenderSelection.Gender.female);
        } else if (id == R.id.registration_gender_others_btn) {
            selectGender(GenderSelection.Gender.other);
        } else if (id == R.id.registration_gender_next) {
            submitGender();
        }
    }

    void selectGender(GenderSelection.Gender gender) {
        mSelectedGender = gender;
        setOptionSelected(mBtnMale, gender == GenderSelection.Gender.male);
        setOptionSelected(mBtnFemale, gender == GenderSelection.Gender.female);
        setOptionSelected(mBtnOthers, gender == GenderSelection.Gender.other);
        // Next is enabled only when a choice exists and no request is running, so picking another
        // option during a submit keeps it disabled.
        mBtnNext.setEnabled(gender != null && !isSubmitting);
    }

    private void setOptionSelected(View option, boolean selected) {
        option.setSelected(selected);
        // Both the selected state and the background are set, so each option shows one of exactly
        // two looks.
        option.setBackgroundResource(selected ? R.drawable.bkg_super_invite_selected_rounded : R.drawable.bkg_grey_rounded_outline);
    }

    // Without a choice, or while a request is running, Next does nothing.
    void submitGender() {
        if (mSelectedGender == null || isSubmitting) return;
        isSubmitting = true;
        mBtnNext.setEnabled(false);
        // The value is captured here so the callback saves the number that was sent, even if the
        // user taps another option while the request runs.
        final int genderValue = mSelectedGender.getValue();

        api.setGender(new GenderSelection(genderValue))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchCallbackWrapper<Response<Void>>(GenderSelectionActivity.class.getSimpleName()) {
                    @Override
                    protected void onSuccess(Response<Void> response) {
                        SharedPreferences.Editor editor = getSharedPreferences("heymandi", MODE_PRIVATE).edit();
                        editor.putBoolean("gender_selected", true);
                        // The number stored is the value from GenderSelection.Gender.getValue, the
                        // same value sent to the server.
                        editor.putInt("ACCOUNT_GENDER", genderValue);
                        editor.apply();
                        transitToEnrollActivity();
                    }

                    @Override
                    protected void onFail(ErrorResponse err) {
                        isSubmitting = false;
                        // Next comes back only if a choice still exists. The warning snackbar is
                        // anchored to the Next button.
                        mBtnNext.setEnabled(mSelectedGender != null);
                        SnackBarUtils.createWarningSnackBar(mBtnNext, R.string.error, true).show();
                    }
                });
    }

    void transitToEnrollActivity() {
        Intent intent = new Intent(this, EnrollActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and every activity beneath it,
        // so back from enrollment cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
