/*
 * Offers response: contracts may be null, petitions defaults to empty, and OfferDto fields are
 * required.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class AvailableOffersDto(
    val contracts: List<OfferDto>? = null,
    val petitions: List<String> = mutableListOf(),
) {
    data class OfferDto(
        val type: String,
        val program: String,
        val show: Boolean,
    )
}
