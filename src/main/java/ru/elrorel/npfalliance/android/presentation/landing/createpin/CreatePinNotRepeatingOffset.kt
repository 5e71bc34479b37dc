/*
 * Gives the slide-in offset, negating the full width unless the code is being repeated.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

internal class CreatePinNotRepeatingOffset(
    private val viewModel: CreatePinViewModel?,
) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        return if (viewModel?.isRepeatingCode != true) {
            -index
        } else index
    }
}
