/*
 * Immutable value with required period and type, while id, address and quantity default to null.
 */
package ru.elrorel.npfalliance.android.data.rdo.petition

data class NdflRdo (
    val id: String? = null,
    val period: Int,
    val type: String,
    val address: String? = null,
    val quantity: Int? = null
)
