/*
 * Keypad callback adding digit 5 to the PIN; no-op without view model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

class AddDigit5(private val viewModel: CreatePinViewModel?) : () -> Unit {
    override fun invoke() = viewModel?.addDigit("5") ?: Unit
}
