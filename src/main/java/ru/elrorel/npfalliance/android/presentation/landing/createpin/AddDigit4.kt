/*
 * Keypad callback adding digit 4 to the PIN; no-op without view model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

class AddDigit4(private val viewModel: CreatePinViewModel?) : () -> Unit {
    override fun invoke() = viewModel?.addDigit("4") ?: Unit
}
