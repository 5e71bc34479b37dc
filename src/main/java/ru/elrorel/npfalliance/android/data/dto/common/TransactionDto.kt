/*
 * A raw transaction record whose date is still an unparsed string.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class TransactionDto(
    val date: String? = null,
    val sum: Long? = null,
    val type: String? = null
)
