package ru.elrorel.npfalliance.android.data.rdo.smsvalidation

/**
 * Asks for a new SMS code for the operation id (the pension petition pair).
 */
data class GenerateSmsRdo (
    val id: String
)
