/*
 * Gives the slide-out offset, negating the full width only while the code is being repeated.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

internal class CreatePinRepeatingOffset(
    private val viewModel: CreatePinViewModel?,
) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        return if (viewModel?.isRepeatingCode == true) {
            -index
        } else index
    }
}
