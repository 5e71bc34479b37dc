/*
 * Three nullable Long amounts; toAccountModel turns each null into zero.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class AccountDto(
    val vznos: Long? = null,
    val invest: Long? = null,
    val all: Long? = null,
)
