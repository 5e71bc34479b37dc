/*
 * Holds a claim document's type, description and an optional file id.
 */
package ru.elrorel.npfalliance.android.data.model.common

data class ClaimDocumentModel(
    val type: String,
    val description: String,
    val fileId: String? = null
)
