/*
 * Horizontal end offset for content sliding out, mirroring the slide-in offset: a width of 300
 * gives 300 when sign-in is selected and -300 otherwise.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

internal class SignInSlideOutOffset(
    private val state: SignInSnilsState?,
) : (Int) -> Int {

    override fun invoke(fullWidth: Int) =
        if (state?.isSignInSelected == true) {
            fullWidth
        } else {
            -fullWidth
        }
}
