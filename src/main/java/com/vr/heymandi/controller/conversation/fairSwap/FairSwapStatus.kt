/*
 * Lists the fair-swap stages as integer codes. They run from progress below its maximum, through
 * the normal and instant max-reached cases, to each side's upload and then each side's viewing.
 * fromInteger maps a stored or received code back to its constant.
 */
package com.vr.heymandi.controller.conversation.fairSwap

/**
 * For every constant, status equals its ordinal, 0 through 9.
 */
enum class FairSwapStatus (val status: kotlin.Int) {

    not_max_progress(0),
    max_progress_reached(1),
    max_progress_reached_instant_by_self(2),
    max_progress_reached_instant_by_other(3),
    invitor_uploaded(4),
    chosen_uploaded(5),
    both_side_uploaded(6),
    invitor_photo_viewed(7),
    chosen_photo_viewed(8),
    both_side_viewed(9);

    companion object {
        /**
         * Null and any code outside 0 to 9 fall back to not_max_progress instead of failing. For
         * example, 12 reads as the first stage.
         */
        fun fromInteger(integer: Int?): FairSwapStatus {
            when(integer) {
                0 -> {
                    return not_max_progress
                }

                1 -> {
                    return max_progress_reached
                }
                2 -> {
                    return max_progress_reached_instant_by_self
                }

                3 -> {
                    return max_progress_reached_instant_by_other
                }

                4 -> {
                    return invitor_uploaded
                }

                5 -> {
                    return chosen_uploaded
                }

                6 -> {
                    return both_side_uploaded
                }

                7 -> {
                    return invitor_photo_viewed
                }
                8 -> {
                    return chosen_photo_viewed
                }
                9 -> {
                    return both_side_viewed
                }
                else -> return not_max_progress
            }
        }
    }
}
