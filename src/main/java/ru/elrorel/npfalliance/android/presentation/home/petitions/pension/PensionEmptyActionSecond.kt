/*
 * Stateless no-op callback for slots that require a parameterless action.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

internal object PensionEmptyActionSecond : () -> Unit {
    override fun invoke() {
    }
}
