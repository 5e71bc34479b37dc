/*
 * Private singleton click action whose invocation does nothing and returns Unit.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

private object NoOpClickAction : () -> Unit {

    override fun invoke() = Unit
}
