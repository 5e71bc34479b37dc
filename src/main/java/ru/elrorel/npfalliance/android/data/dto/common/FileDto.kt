/*
 * Describes a file by its id, name, type and MIME type; every field may be null.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class FileDto(
    val id: String?,
    val filename: String?,
    val type: String?,
    val mimeType: String?,
)
