/*
 * Pairs an id with an smsCode, both required non-null strings, compared by value.
 */
package ru.elrorel.npfalliance.android.data.rdo.smsvalidation

data class ConfirmSmsRdo (
    val id: String,
    val smsCode: String
)
