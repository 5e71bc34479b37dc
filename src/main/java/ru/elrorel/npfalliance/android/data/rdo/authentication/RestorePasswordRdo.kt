/*
 * Pairs a phone number and snils for a password-restore request.
 */
package ru.elrorel.npfalliance.android.data.rdo.authentication

data class RestorePasswordRdo(
	val phone: String,
	val snils: String
)
