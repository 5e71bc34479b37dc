/*
 * Bundles registration input into one immutable value.
 */
package ru.elrorel.npfalliance.android.data.rdo.authentication

import ru.elrorel.npfalliance.android.data.rdo.DocumentExRdo

/**
 * Only snils, phone and email are required; all other fields default to null.
 */
data class RegistrationRdo(
	val lastName: String? = null,
	val firstName: String? = null,
	val secondName: String? = null,
	val birthdate: String? = null,
	val snils: String,
	val document: DocumentExRdo? = null,
	val sex: String? = null,
	val phone: String,
	val email: String,
)
