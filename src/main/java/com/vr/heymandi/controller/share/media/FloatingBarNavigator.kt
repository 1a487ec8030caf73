/*
 * Lets a floating bar scroll a shown detail to the top, or open a detail from a snapshot.
 */
package com.vr.heymandi.controller.share.media

import com.vr.heymandi.domain.model.FloatingVoizeZlipSnapshot

interface FloatingBarNavigator {
    fun scrollDetailToTopIfVisible(zlipId: String)
    fun openDetailFromFloatingBar(zlip: FloatingVoizeZlipSnapshot)
}
