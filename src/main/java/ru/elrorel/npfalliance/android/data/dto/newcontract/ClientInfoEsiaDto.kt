/*
 * Carries a client's three name parts and a document, each nullable and defaulting to null.
 */
package ru.elrorel.npfalliance.android.data.dto.newcontract

import ru.elrorel.npfalliance.android.data.dto.common.DocumentExDto

data class ClientInfoEsiaDto(
    val lastName: String? = null,
    val firstName: String? = null,
    val secondName: String? = null,
    val document: DocumentExDto? = null
)
