/*
 * Maps an AccountDto to AccountModel, replacing each missing amount with zero.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.home.AccountModel

fun AccountDto.toAccountModel() = AccountModel(
    vznos = vznos ?: 0,
    invest = invest ?: 0,
    all = all ?: 0
)
