/*
 * Closes only for a non-null state whose claim was not created; a null state does nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

class CloseIfNotCreated(private val state: NewClaimState?, private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (state?.claimWasCreated == false) {
            onClose()
        }
    }
}
