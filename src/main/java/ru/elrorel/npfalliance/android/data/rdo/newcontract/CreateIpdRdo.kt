/*
 * Immutable data holder that gathers a person's identity, passport, addresses and contacts into
 * one object, with every field required and non-null.
 */
package ru.elrorel.npfalliance.android.data.rdo.newcontract

import ru.elrorel.npfalliance.android.data.rdo.DocumentExRdo

data class CreateIpdRdo(
    val snils: String,
    val lastName: String,
    val firstName: String,
    val secondName: String,
    val lastNameBirth: String,
    val firstNameBirth: String,
    val secondNameBirth: String,
    val sex: String,
    val birthdate: String,
    val addressBirth: String,
    val passport: DocumentExRdo,
    val addressReg: String,
    val addressKorr: String,
    val email: String,
    val phone: String
)
