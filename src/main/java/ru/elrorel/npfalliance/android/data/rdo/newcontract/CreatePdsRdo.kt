/*
 * Holds the same fifteen fields as CreateOpsRdo, in the same order, as an immutable data class
 * with field-wise equals, hashCode, copy and toString.
 */
package ru.elrorel.npfalliance.android.data.rdo.newcontract

import ru.elrorel.npfalliance.android.data.rdo.DocumentExRdo

/**
 * Differs from CreateOpsRdo only in naming its phone field phone rather than phone1, so the two
 * types are not interchangeable and values must be copied field by field between them.
 */
data class CreatePdsRdo(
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
