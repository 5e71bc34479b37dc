/*
 * A width of 1080 exits to -540 when moving forward, else to 540.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal fun pageExitOffsetFunction(state: NewContractFormState?): (Int) -> Int = {
    (if (state?.isNextPage == true) -it else it) / 2
}
