/*
 * Maps a transaction DTO to its model: the date string is parsed as dd.MM.yyyy, a missing sum
 * becomes 0, and a missing type becomes empty text.
 */
@file:JvmName("TransactionDtoKt")

package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.home.TransactionModel
import ru.elrorel.npfalliance.android.extension.timestamp

fun TransactionDto.toModel(): TransactionModel {
    return TransactionModel(
        // Fallback timestamp used when the date is missing
        date = this.date?.timestamp("dd.MM.yyyy") ?: -30580707771L,
        sum = this.sum ?: 0L,
        type = this.type.orEmpty()
    )
}
