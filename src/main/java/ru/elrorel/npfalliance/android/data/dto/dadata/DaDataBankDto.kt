/*
 * Holds a bank lookup result as nested data classes: two top-level strings plus a data block with
 * name variants, codes, accounts, state and address. Every field is nullable, so any absent part
 * stays null until toBankModel maps it.
 */
package ru.elrorel.npfalliance.android.data.dto.dadata

data class DaDataBankDto(
    val value: String?,
    val unrestrictedValue: String?,
    val data: DaDataBankDataDto?,
) {
    data class DaDataBankDataDto(
        val opf: DaDataBankDataOpfDto?,
        val name: DaDataBankDataNameDto?,
        val bic: String?,
        val swift: String?,
        val inn: String?,
        val kpp: String?,
        val correspondent_account: String?,
        val registration_number: String?,
        val payment_city: String?,
        val state: DaDataBankDataStateDto?,
        val address: DaDataBankDataAddressDto?,
    )

    data class DaDataBankDataOpfDto(
        val type: String?,
    )

    /**
     * Holds three name variants; toBankModel reads only payment and ignores full and short.
     */
    data class DaDataBankDataNameDto(
        val payment: String?,
        val full: String?,
        val short: String?,
    )

    data class DaDataBankDataStateDto(
        val status: String?,
        val registration_date: Long?,
        val actuality_date: Long?,
    )

    data class DaDataBankDataAddressDto(
        val value: String?,
    )
}
