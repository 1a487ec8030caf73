/*
 * Shows the regions read from the dial_code raw JSON in a scrolling list and returns the tapped
 * one to the caller. onCreate parses the whole file with Gson into DialCode objects before it sets
 * up the list. RegionAdapter binds a flag, a name and a "+"-prefixed dial code to each row, and
 * wires the row click to onRegionSelected. onRegionSelected sets RESULT_OK with dial_code and
 * country_code extras and then finishes.
 */
package com.vr.heymandi.controller.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr.heymandi.R;
import com.vr.heymandi.databinding.RegionSelectionListItemBinding;
import com.vr.heymandi.utils.UiUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Lists the regions of res/raw/dial_code.json. Tapping one returns its dial_code and country_code
 * to the caller; back returns nothing.
 */
public class SmsRegionSelectActivity extends AppCompatActivity {

    @BindView(R.id.choose_region_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.region_select_toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the list inflates with
        // it.
        setTheme(UiUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_select);
        ButterKnife.bind(this);

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24);
        // The back arrow finishes without calling setResult, so the caller receives
        // RESULT_CANCELED with no data.
        mToolbar.setNavigationOnClickListener(v -> finish());

        List<DialCode> dialCodes;
        // try-with-resources closes the raw resource stream. The reader decodes with the platform
        // default charset, which is UTF-8 on Android.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.dial_code)))) {
            // The anonymous TypeToken subclass keeps the List<DialCode> element type, which a
            // plain class literal would lose to erasure.
            dialCodes = new Gson().fromJson(
                    reader,
                    new TypeToken<List<DialCode>>() {
                    }.getType());
        } catch (IOException e) {
            // If the bundled file cannot be read, the screen crashes instead of showing an empty
            // list.
            throw new RuntimeException(e);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RegionAdapter(dialCodes));
    }

    void onRegionSelected(DialCode dialCode) {
        Intent data = new Intent();
        // The dial code is returned without the "+" that the list shows.
        data.putExtra("dial_code", dialCode.getDialCode());
        data.putExtra("country_code", dialCode.getCountryCode());
        setResult(RESULT_OK, data);
        finish();
    }

    private class RegionAdapter extends RecyclerView.Adapter<RegionViewHolder> {
        private final List<DialCode> dialCodes;

        RegionAdapter(List<DialCode> dialCodes) {
            this.dialCodes = dialCodes;
        }

        @NonNull
        @Override
        public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RegionViewHolder(RegionSelectionListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
            DialCode dialCode = dialCodes.get(position);
            holder.binding.regionFlag.setText(UiUtils.countryCodeToEmoji(dialCode.getCountryCode()));
            holder.binding.regionName.setText(dialCode.getName());
            holder.binding.dialCode.setText("+" + dialCode.getDialCode());
            // Each bind sets a new listener that captures this row's DialCode, so a recycled view
            // never returns a stale region.
            holder.itemView.setOnClickListener(v -> onRegionSelected(dialCode));
        }

        @Override
        public int getItemCount() {
            return dialCodes.size();
        }
    }

    /**
     * Being static, it keeps no reference to the activity; it only holds the row binding for
     * onBindViewHolder.
     */
    private static class RegionViewHolder extends RecyclerView.ViewHolder {
        final RegionSelectionListItemBinding binding;

        RegionViewHolder(RegionSelectionListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
