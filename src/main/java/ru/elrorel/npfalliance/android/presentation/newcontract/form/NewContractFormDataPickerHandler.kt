/*
 * Remembered handler that passes a picked value to the picker callback the state holds at call
 * time, and skips the call when the state or the callback is null.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun dataPickerHandler(state: NewContractFormState?): (String) -> Unit = remember<(String) -> Unit> {
    { state?.setDataPickerCallback?.invoke(it) }
}
