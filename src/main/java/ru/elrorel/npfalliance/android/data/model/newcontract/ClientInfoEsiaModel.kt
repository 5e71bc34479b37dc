/*
 * Holds a client's last, first and second names and a document; only the document may be null.
 */
package ru.elrorel.npfalliance.android.data.model.newcontract

import ru.elrorel.npfalliance.android.data.model.home.DocumentModel

data class ClientInfoEsiaModel (
    val lastName: String,
    val firstName: String,
    val secondName: String,
    val document: DocumentModel?
)
