package com.vr.heymandi.controller.candidate;

import android.view.View;
import android.widget.TextView;

import com.vr.heymandi.databinding.CandidateHeaderItemBinding;

import eu.davidea.viewholders.b_2;

public class CandidateListHeaderViewHolder extends b_2 {

    TextView headerTitle;
    CandidateHeaderItemBinding binding;

    public CandidateListHeaderViewHolder(View view, eu.davidea.flexibleadapter.b_2 adapter) {
        super(view, adapter);
        binding = CandidateHeaderItemBinding.bind(view);
        // headerTitle is the invitationHeader view from the binding, and bindViewHolder sets its
        // text.
        headerTitle = binding.invitationHeader;

    }
}
