/*
 * A width of 1080 enters from 540 when moving forward, else from -540.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal fun pageEnterOffsetFunction(state: NewContractFormState?): (Int) -> Int = {
    (if (state?.isNextPage == true) it else -it) / 2
}
