/*
 * Linear layout manager that reports support for predictive item animations. RecyclerView then
 * runs a pre-layout pass, so rows inserted or removed by the adapter's range notifications animate
 * in and out from their real positions. The constructors pass straight through.
 */
package com.vr.heymandi.controller.pastInvitations;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class PastInvitationLinearLayoutManager extends LinearLayoutManager {
    public PastInvitationLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

    public PastInvitationLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PastInvitationLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
