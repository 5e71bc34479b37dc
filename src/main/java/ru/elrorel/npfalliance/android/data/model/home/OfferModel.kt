/*
 * Offer record pairing a type and program with a show flag.
 */
package ru.elrorel.npfalliance.android.data.model.home

data class OfferModel(
    val type: String,
    val program: String,
    val show: Boolean,
)
