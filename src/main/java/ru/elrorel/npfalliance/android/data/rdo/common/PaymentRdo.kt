/*
 * Only idSharer is required, and callback and fromApplication fall back to fixed defaults.
 */
package ru.elrorel.npfalliance.android.data.rdo.common

data class PaymentRdo(
    val idSharer: Long,
    val callback: String = "/payment-result",
    val fromApplication: Boolean = true
)
