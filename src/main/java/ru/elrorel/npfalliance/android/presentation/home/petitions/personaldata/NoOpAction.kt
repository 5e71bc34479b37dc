/*
 * A shared callback that does nothing, for places that need a lambda.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
