/*
 * Identity function from Int to Int that returns its argument unchanged.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal object NewContractFormScreenLambda8 : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
