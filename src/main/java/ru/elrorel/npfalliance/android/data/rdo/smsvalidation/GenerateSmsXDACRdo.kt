package ru.elrorel.npfalliance.android.data.rdo.smsvalidation

/**
 * Same as GenerateSmsRdo plus the operation type string.
 */
data class GenerateSmsXDACRdo (
    val id: String,
    val type: String
)
