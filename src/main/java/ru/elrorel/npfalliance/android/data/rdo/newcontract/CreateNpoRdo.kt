/*
 * Immutable data holder for personal, passport, address and contact details plus a type string,
 * with no birth-name fields.
 */
package ru.elrorel.npfalliance.android.data.rdo.newcontract

import ru.elrorel.npfalliance.android.data.rdo.DocumentExRdo

data class CreateNpoRdo (
    val type: String,
    val snils: String,
    val lastName: String,
    val firstName: String,
    val secondName: String,
    val sex: String,
    val birthdate: String,
    val addressBirth: String,
    val passport: DocumentExRdo,
    val addressReg: String,
    val addressKorr: String,
    val email: String,
    val phone: String,
    val retentionDateStart: String? = null,
    val persPayPerc: Int? = null
)
