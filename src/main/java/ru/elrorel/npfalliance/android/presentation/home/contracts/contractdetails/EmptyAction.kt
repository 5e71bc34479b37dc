/*
 * A no-argument callback that does nothing when invoked.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

class EmptyAction : () -> Unit {

    override fun invoke() {
    }

}
