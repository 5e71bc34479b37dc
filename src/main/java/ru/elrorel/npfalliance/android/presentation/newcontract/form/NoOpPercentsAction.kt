package ru.elrorel.npfalliance.android.presentation.newcontract.form

/**
 * No-argument callback for the percents control that does nothing when invoked.
 */
internal object NoOpPercentsAction : () -> Unit {
    override fun invoke() = Unit
}
