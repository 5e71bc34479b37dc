/*
 * Represents one message in a claim conversation, with optional author, text, attachment and
 * timestamp, plus a formatted date for display.
 */
package ru.elrorel.npfalliance.android.data.model.common

import ru.elrorel.npfalliance.android.data.dto.common.FileDto
import ru.elrorel.npfalliance.android.extension.dateUsingPattern

data class ClaimMessageModel(
    val author: String? = null,
    val text: String? = null,
    val file: FileDto? = null,
    val date: Long? = null,
    val isFundAnswer: Boolean? = null,
    val dateTitle: String? = null
) {
    /**
     * Yields an empty string, never null, when date is missing or formatting returns null.
     */
    val fullDateCreated: String
        get() {
            if (date != null) {
                return date.dateUsingPattern("dd MM yyyy HH:mm") ?: ""
            }
            return ""
        }
}
