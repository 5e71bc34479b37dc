/*
 * Keypad callback adding digit 8 to the PIN; no-op without view model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

class AddDigit8(private val viewModel: CreatePinViewModel?) : () -> Unit {
    override fun invoke() = viewModel?.addDigit("8") ?: Unit
}
