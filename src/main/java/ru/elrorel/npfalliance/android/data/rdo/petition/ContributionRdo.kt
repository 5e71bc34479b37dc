/*
 * Immutable value with required idSharer, period and type, while id, address and quantity default
 * to null.
 */
package ru.elrorel.npfalliance.android.data.rdo.petition

data class ContributionRdo(
    val id: String? = null,
    val idSharer: Long,
    val period: Int,
    val type: String,
    val address: String? = null,
    val quantity: Int? = null
)
