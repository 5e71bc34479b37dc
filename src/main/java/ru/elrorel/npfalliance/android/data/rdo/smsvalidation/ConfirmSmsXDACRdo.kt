/*
 * Carries id, smsCode and type, all required non-null strings, compared by value.
 */
package ru.elrorel.npfalliance.android.data.rdo.smsvalidation

data class ConfirmSmsXDACRdo (
    val id: String,
    val smsCode: String,
    val type: String
)
