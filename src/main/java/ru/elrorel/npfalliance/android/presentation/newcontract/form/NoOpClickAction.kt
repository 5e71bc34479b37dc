package ru.elrorel.npfalliance.android.presentation.newcontract.form

/**
 * No-argument click callback that does nothing and simply returns Unit.
 */
internal object NoOpClickAction : () -> Unit {
    override fun invoke() = Unit
}
