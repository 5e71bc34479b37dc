/*
 * Forwards a picked string to the state's data picker callback, and does nothing if the state or
 * the callback is null.
 */
package ru.elrorel.npfalliance.android.presentation.home

@Suppress("FunctionName")
internal fun dataPickerCallback(
    state: MainScreenState?,
) = object : (String) -> Unit {
    override fun invoke(it: String) {
        state?.setDataPickerCallback?.invoke(it)
    }
}
