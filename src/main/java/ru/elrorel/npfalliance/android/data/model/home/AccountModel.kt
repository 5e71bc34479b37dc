/*
 * Groups three Long amounts, vznos, invest and all, with nothing computed between them.
 */
package ru.elrorel.npfalliance.android.data.model.home

data class AccountModel(
    val vznos: Long,
    val invest: Long,
    val all: Long
)
