package ru.elrorel.npfalliance.android.data.dto.dadata

/**
 * One address suggestion; the search shows value, the full form is in unrestrictedValue.
 */
data class DaDataAddressDto(
    val value: String?,
    val unrestrictedValue: String?,
)
