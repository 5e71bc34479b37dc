/*
 * Text-change callback that accepts a string, ignores it, and returns Unit.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
