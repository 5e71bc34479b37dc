/*
 * Holds one claim comment as received: author, text, optional file, numeric date and the
 * isFundAnswer flag.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class ClaimMessageDto(
    val author: String?,
    val text: String?,
    val file: FileDto?,
    val date: Long?,
    val isFundAnswer: Boolean?
)
