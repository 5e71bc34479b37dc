/*
 * Keypad callback adding digit 9 to the PIN; no-op without view model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

class AddDigit9(private val viewModel: CreatePinViewModel?) : () -> Unit {
    override fun invoke() = viewModel?.addDigit("9") ?: Unit
}
