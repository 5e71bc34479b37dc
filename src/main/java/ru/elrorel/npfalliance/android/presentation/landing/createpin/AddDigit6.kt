/*
 * Keypad callback adding digit 6 to the PIN; no-op without view model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

class AddDigit6(private val viewModel: CreatePinViewModel?) : () -> Unit {
    override fun invoke() = viewModel?.addDigit("6") ?: Unit
}
