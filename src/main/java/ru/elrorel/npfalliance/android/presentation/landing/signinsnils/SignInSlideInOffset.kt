/*
 * Horizontal start offset for content sliding in, either the full width or its negation.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

internal class SignInSlideInOffset(
    private val state: SignInSnilsState?,
) : (Int) -> Int {

    override fun invoke(fullWidth: Int) =
        if (state?.isSignInSelected == true) {
            -fullWidth
        } else {
            // A null state counts as not selected, so a width of 300 gives 300 here.
            fullWidth
        }
}
