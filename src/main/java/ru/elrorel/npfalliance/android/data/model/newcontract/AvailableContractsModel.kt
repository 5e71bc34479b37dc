/*
 * Four availability flags, one per contract kind; each is true unless set otherwise.
 */
package ru.elrorel.npfalliance.android.data.model.newcontract

data class AvailableContractsModel(
    val npoAvailable: Boolean = true,
    val opsAvailable: Boolean = true,
    val ipdAvailable: Boolean = true,
    val pdsAvailable: Boolean = true
)
