/*
 * Text callback that ignores every string it receives and returns Unit.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

internal object RequisitesPetitionIgnoreText : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
