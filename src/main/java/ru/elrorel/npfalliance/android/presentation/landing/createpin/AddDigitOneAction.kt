/*
 * Invoking it passes digit "1" to the view model, if one is set.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

internal class AddDigitOneAction(
    private val viewModel: CreatePinViewModel?,
) {

    operator fun invoke() {
        viewModel?.addDigit("1")
    }

}
