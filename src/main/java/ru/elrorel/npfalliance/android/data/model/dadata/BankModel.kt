/*
 * Holds one bank's name, BIC, INN and correspondent account as plain strings.
 */
package ru.elrorel.npfalliance.android.data.model.dadata

data class BankModel(
    val name: String,
    val bic: String,
    val inn: String,
    val corrAccount: String,
)
