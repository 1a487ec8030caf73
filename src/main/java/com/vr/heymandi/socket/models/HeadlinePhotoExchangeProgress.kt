/*
 * Fair-swap headline that adds a nullable progress value to the inherited conversation id and
 * message.
 */
package com.vr.heymandi.socket.models

class HeadlinePhotoExchangeProgress(val progress: Int?): HeadlineFairSwap()
