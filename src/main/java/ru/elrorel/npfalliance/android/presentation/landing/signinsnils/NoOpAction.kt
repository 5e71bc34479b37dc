/*
 * Private singleton action that does nothing and returns Unit when invoked.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

private object NoOpAction : () -> Unit {

    override fun invoke() = Unit
}
