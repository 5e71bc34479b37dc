/*
 * Groups personal, birth-name, address and contact strings with a DocumentExRdo passport into one
 * immutable value, and as a data class it gets field-wise equals, hashCode, copy and toString.
 */
package ru.elrorel.npfalliance.android.data.rdo.newcontract

import ru.elrorel.npfalliance.android.data.rdo.DocumentExRdo

/**
 * Every field except passport is a non-null String, so a Kotlin caller must supply all fifteen
 * values, and the single phone field here is named phone1.
 */
data class CreateOpsRdo(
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
    val phone1: String
)
