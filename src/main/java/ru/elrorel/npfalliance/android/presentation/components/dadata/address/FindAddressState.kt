/*
 * Holds address suggestions and the chosen one, both empty by default.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.address

data class FindAddressState(
    val addresses: List<String> = emptyList(),
    val selectedAddress: String = ""
)
