/*
 * Carries a query text and an integer count for DaData.
 */
package ru.elrorel.npfalliance.android.data.rdo.dadata

data class DaDataRdo(
    val query: String,
    val count: Int
)
