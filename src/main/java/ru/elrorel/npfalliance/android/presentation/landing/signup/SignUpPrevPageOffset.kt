/*
 * Mirrors SignUpNextPageOffset with the sign flipped: half the height, negative unless isNextPage
 * is true, so a null state with height 800 gives -400.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class SignUpPrevPageOffset(private val state: SignUpState?) : (Int) -> Int {
    override fun invoke(height: Int): Int = (
            if (state?.isNextPage != true) -height
            else height
            ) / 2
}
