/*
 * Bundles a phone, an operation id and an SmsValidationType; all three are required and have no
 * defaults.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.model

import ru.elrorel.npfalliance.android.data.enums.SmsValidationType

data class PetitionValidationState(
    val phone: String,
    val operationId: String,
    val validationType: SmsValidationType
)
