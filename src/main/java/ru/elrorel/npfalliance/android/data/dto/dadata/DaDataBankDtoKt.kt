/*
 * Flattens a DaDataBankDto into a BankModel of name, BIC, INN and correspondent account, with an
 * empty string wherever a value or its parent is null.
 */
@file:JvmName("DaDataBankDtoKt")

package ru.elrorel.npfalliance.android.data.dto.dadata

import ru.elrorel.npfalliance.android.data.model.dadata.BankModel

fun DaDataBankDto.toBankModel(): BankModel {
    val bankName = this.data?.name?.payment ?: ""
    val bankBic = this.data?.bic ?: ""
    val bankInn = this.data?.inn ?: ""
    val bankKorSchet = this.data?.correspondent_account ?: ""

    return BankModel(
        bankName,
        bankBic,
        bankInn,
        bankKorSchet,
    )
}
