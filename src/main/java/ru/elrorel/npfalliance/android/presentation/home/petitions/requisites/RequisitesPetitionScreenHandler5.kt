/*
 * Single shared string callback; it ignores its argument and does nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

internal object RequisitesPetitionScreenHandler5 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
