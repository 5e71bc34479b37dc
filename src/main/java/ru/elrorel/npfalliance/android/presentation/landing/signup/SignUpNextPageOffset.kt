/*
 * Gives half the given height as an offset, negated while isNextPage is true: height 800 gives
 * -400 then, otherwise +400, including for a null state.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class SignUpNextPageOffset(private val state: SignUpState?) : (Int) -> Int {
    override fun invoke(height: Int): Int =
            (if (state?.isNextPage == true) -height else height) / 2
}
